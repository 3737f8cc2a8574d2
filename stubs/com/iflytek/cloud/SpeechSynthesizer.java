// Stand-in for the unserved iFlytek speech SDK: the cloud speech engine is out of reach and
// speaking is the device's job, so startSpeaking makes no audio (and writes no TTS_AUDIO_PATH
// file); it reports the start and the end of the speech to the listener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    /** ErrorCode.SUCCESS */
    private static final int SUCCESS = 0;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(SUCCESS);
        }
        return synthesizer;
    }

    /** Voice, speed, volume and the rest shape audio that the stand-in does not make. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onSpeakBegin();
            listener.onSpeakProgress(100, 0, text.length());
            listener.onCompleted(null);
        });
        return SUCCESS;
    }
}
