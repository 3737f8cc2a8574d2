/*
 * Holds one record entry for a team user, linked by team_user_id. It carries user profile fields,
 * the creator's name, a log text with an integer level, three change-log strings and a creation
 * time. All members are plain accessors; nothing is parsed or validated.
 */
package com.bririvan.fcassistant.http.entry.team;

public class TeamUserRecordInfo {
    /**
     * The entry's own id, distinct from team_user_id and user_id.
     */
    private int record_id;
    /**
     * Same name as TeamUserInfo.team_user_id, the value used to match an entry to a team user.
     */
    private int team_user_id;
    /**
     * The user_* fields and create_user_name are set separately; nothing here keeps them
     * consistent.
     */
    private int user_id;
    private String user_nick_name;
    private String user_im_name;
    private String user_head;
    private String user_desc;
    private String create_user_name;
    private String log;
    /**
     * A bare int defaulting to 0, with no range check.
     */
    private int log_level;
    /**
     * The three change-log fields are raw text, returned exactly as stored.
     */
    private String field_change_logs;
    private String head_change_logs;
    private String price_change_logs;
    /**
     * A plain string; no date parsing happens here.
     */
    private String create_time;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getTeam_user_id() {
        return team_user_id;
    }

    public void setTeam_user_id(int team_user_id) {
        this.team_user_id = team_user_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getLog_level() {
        return log_level;
    }

    public void setLog_level(int log_level) {
        this.log_level = log_level;
    }

    public String getField_change_logs() {
        return field_change_logs;
    }

    public void setField_change_logs(String field_change_logs) {
        this.field_change_logs = field_change_logs;
    }

    public String getHead_change_logs() {
        return head_change_logs;
    }

    public void setHead_change_logs(String head_change_logs) {
        this.head_change_logs = head_change_logs;
    }

    public String getPrice_change_logs() {
        return price_change_logs;
    }

    public void setPrice_change_logs(String price_change_logs) {
        this.price_change_logs = price_change_logs;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_im_name() {
        return user_im_name;
    }

    public void setUser_im_name(String user_im_name) {
        this.user_im_name = user_im_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }
}
