/*
 * Integer constants naming playback stages: uninitialised, preparing, playing and paused.
 */
package com.bririvan.fcassistant.xfutils;

public interface PlayState
{
    public static final int MPS_UNINIT = 0;
    public static final int MPS_PREPARE = 1;
    public static final int MPS_PLAYING = 2;
    public static final int MPS_PAUSE = 3;
}
