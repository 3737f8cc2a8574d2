/*
 * Holds the sample rate, channel configuration and sample encoding used to set up PCM playback.
 */
package com.bririvan.fcassistant.xfutils;

public class AudioParam
{
    public int mFrequency;
    /**
     * AudioFormat.CHANNEL_CONFIGURATION_STEREO
     */
    public int mChannel;
    /**
     * AudioFormat.ENCODING_PCM_16BIT
     * AudioFormat.ENCODING_PCM_8BIT
     */
    public int mSampBit;
}
