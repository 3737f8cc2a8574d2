/*
 * Holds one user's profile, counters and flags. With private fields and no constructor, values
 * arrive only by reflective mapping, so the field names are the wire keys and renaming one leaves
 * it unfilled. Only is_follow and status have setters, so they are the only values the app can
 * change after mapping.
 */
package com.bririvan.fcassistant.http.entry;

/**
 * A user as the server sends it. user_pwd, user_im_pwd and user_mobile arrive encrypted;
 * last_login_time is "yyyy-MM-dd HH:mm:ss"; status 0 is an active account.
 */
public class FcUserInfo {
    private int user_id;
    private String user_name;
    private String user_im_name;
    private String user_pwd;
    private String user_im_pwd;
    private String user_head;
    private String user_nick_name;
    private boolean is_admin;
    private String user_mobile;
    private boolean is_vip;
    /**
     * Unlike last_login_time, which is text, this expiry is a long, so it is compared as a number
     * rather than parsed as a date.
     */
    private long vip_expiration_time_long;
    private String wx_openid;
    private int follow_num;
    private int fans_num;
    private String user_desc;
    private String last_login_time;
    private boolean is_follow;
    private int status;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_im_name() {
        return user_im_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public String getUser_im_pwd() {
        return user_im_pwd;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public long getVip_expiration_time_long() {
        return vip_expiration_time_long;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this local copy; nothing in this class sends the change to the server.
     */
    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Since status 0 marks an active account, any other value set here makes this copy read as
     * inactive.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
