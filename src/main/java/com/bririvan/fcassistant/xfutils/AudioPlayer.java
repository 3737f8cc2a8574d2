package com.bririvan.fcassistant.xfutils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * Plays one buffer of raw PCM (format from AudioParam) through a static AudioTrack. Each
 * prepare() releases the previous track, so the player can be reused with new data. State changes
 * (PlayState codes) are sent to the handler given, when there is one.
 */
public class AudioPlayer implements PlayState {

    private final Handler mHandler;
    private AudioParam mAudioParam;
    private byte[] mData;
    private AudioTrack mAudioTrack;
    private int mPlayState = MPS_UNINIT;

    public AudioPlayer(Handler handler) {
        this.mHandler = handler;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.mAudioParam = audioParam;
    }

    public void setDataSource(byte[] data) {
        this.mData = data;
    }

    /**
     * Builds a track holding the whole buffer. Returns false (and stays uninitialised) without
     * format or data.
     */
    public boolean prepare() {
        release();
        if (mAudioParam == null || mData == null || mData.length == 0) {
            return false;
        }
        // AudioTrack takes whole frames only: e.g. 16-bit stereo is 4 bytes a frame.
        int frameSize = Integer.bitCount(mAudioParam.mChannel)
                * (mAudioParam.mSampBit == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
        int length = mData.length - mData.length % frameSize;
        if (length == 0) {
            return false;
        }
        int minBufSize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit);
        int bufSize = Math.max(length, minBufSize - minBufSize % frameSize);
        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.mFrequency, mAudioParam.mChannel,
                    mAudioParam.mSampBit, bufSize, AudioTrack.MODE_STATIC);
            mAudioTrack.write(mData, 0, length);
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            release();
            return false;
        }
        setPlayState(MPS_PREPARE);
        return true;
    }

    public boolean play() {
        if (mAudioTrack == null || mPlayState == MPS_UNINIT) {
            return false;
        }
        try {
            mAudioTrack.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        setPlayState(MPS_PLAYING);
        return true;
    }

    private void release() {
        if (mAudioTrack != null) {
            try {
                mAudioTrack.stop();
            } catch (IllegalStateException ignored) {
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
        setPlayState(MPS_UNINIT);
    }

    private void setPlayState(int state) {
        mPlayState = state;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(state);
        }
    }
}
