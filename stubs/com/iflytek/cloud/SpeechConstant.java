// Stand-in for the unserved iFlytek speech SDK: parameter names and values.
package com.iflytek.cloud;

public final class SpeechConstant {
    public static final String APPID = "appid";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String TTS_AUDIO_PATH = "tts_audio_path";

    private SpeechConstant() {
    }
}
