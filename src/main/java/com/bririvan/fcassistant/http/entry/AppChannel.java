/*
 * Carries one channel record: a numeric id, three text values and two display settings, each
 * behind a plain getter and setter with no checks or conversions.
 */
package com.bririvan.fcassistant.http.entry;

public class AppChannel {
    /**
     * Both show fields are primitive ints, so an instance made with the implicit no-argument
     * constructor reports 0 for each until a setter runs.
     */
    private int show_hour;
    private int show_count;

    public int getShow_hour() {
        return show_hour;
    }

    public void setShow_hour(int show_hour) {
        this.show_hour = show_hour;
    }

    public int getShow_count() {
        return show_count;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    /**
     * The String fields start as null, unlike the ints above, so code reading them before they are
     * set must handle null.
     */
    private int channel_id;
    private String channel_name;
    private String channel_version;
    private String app_name;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_version() {
        return channel_version;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
