/*
 * Holds one system message's text and creation time, both strings filled by reflective mapping.
 */
package com.bririvan.fcassistant.http.entry;

public class SystemMsgInfo {
    private String msg_content;
    private String create_time;

    public String getMsg_content() {
        return msg_content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
