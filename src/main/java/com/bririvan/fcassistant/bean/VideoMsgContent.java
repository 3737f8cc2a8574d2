/*
 * Holds the path and URL strings of a video and its thumbnail, and turns the whole object into one
 * encrypted string through toJsonAES.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.aes.AES;

/**
 * There is only a default constructor, so every field stays null until its setter runs.
 */
public class VideoMsgContent {
    private String video_path;
    private String video_url;
    private String thumb_path;
    private String thumb_url;

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    /**
     * Like VoiceMsgContent: the JSON of this object, AES-encrypted.
     */
    public String toJsonAES() {
        // The object is serialized as it stands, so whatever JsonUtil.toJson emits for the four
        // fields at call time, including unset ones, is what gets encrypted.
        return AES.encrypt(JsonUtil.toJson(this));
    }
}
