/*
 * Holds one feedback entry and the admin's reply, filled only by reflective mapping since it has
 * no setters or constructor. Whether a reply exists shows only through admin_reply and reply_time
 * themselves, so a caller has to test those strings.
 */
package com.bririvan.fcassistant.http.entry;

public class FeedbackInfo {
    private int feedback_id;
    private String user_name;
    private String contact;
    private String from_app;
    private String feedback_content;
    private String create_time;
    private String admin_reply;
    private String reply_time;

    public int getFeedback_id() {
        return feedback_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getContact() {
        return contact;
    }

    public String getFrom_app() {
        return from_app;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAdmin_reply() {
        return admin_reply;
    }

    public String getReply_time() {
        return reply_time;
    }
}
