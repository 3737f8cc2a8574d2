/*
 * Audio message payload of an audio path, an audio url and a duration, which toJsonAES turns into
 * an encrypted JSON string.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.aes.AES;

public class VoiceMsgContent {
    private String audio_path;
    private String audio_url;
    private long duration;

    public String getAudio_path() {
        return audio_path;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Converts this object to JSON through JsonUtil first and then passes that string to
     * AES.encrypt, so the fields should be set before calling.
     */
    public String toJsonAES(){
        return AES.encrypt(JsonUtil.toJson(this));
    }
}
