package com.bririvan.fcassistant.bean;

/**
 * An app choice in the admin dialogs: the display name and the key posted to the server.
 */
public class FcAppInfo {
    private String name;
    private String value;

    public FcAppInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
