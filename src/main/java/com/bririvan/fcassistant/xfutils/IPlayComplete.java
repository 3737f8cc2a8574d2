/*
 * Single-method callback for signalling that audio playback has finished.
 */
package com.bririvan.fcassistant.xfutils;

public interface IPlayComplete
{
    public void onPlayComplete();
}
