/*
 * Holds one team user entry: identity and contact text, a prices string, an integer type code, the
 * owning team, the creator's name and two timestamps kept as strings. All members are plain
 * accessors with no parsing or validation.
 */
package com.bririvan.fcassistant.http.entry.team;

public class TeamUserInfo {
    /**
     * Uses the same name as TeamUserRecordInfo.team_user_id, which lets record entries be matched
     * to this entry.
     */
    private int team_user_id;
    private String team_user_name;
    private String team_user_desc;
    private String team_user_address;
    private String team_user_head;
    private String team_user_contacts;
    private String team_user_contacts_phone;
    /**
     * Raw text only; no parsing happens here.
     */
    private String team_user_prices;
    /**
     * An int code that defaults to 0; its allowed values are not defined or checked in this class.
     */
    private int user_type;
    /**
     * team_id and team_user_id are separate ids; this one names the team the entry belongs to.
     */
    private int team_id;
    private String create_user_name;
    /**
     * Both timestamps are plain strings, so ordering them needs parsing; string comparison only
     * works if the format sorts that way.
     */
    private String last_edit_time;
    private String create_time;

    public int getTeam_user_id() {
        return team_user_id;
    }

    public void setTeam_user_id(int team_user_id) {
        this.team_user_id = team_user_id;
    }

    public String getTeam_user_name() {
        return team_user_name;
    }

    public void setTeam_user_name(String team_user_name) {
        this.team_user_name = team_user_name;
    }

    public String getTeam_user_desc() {
        return team_user_desc;
    }

    public void setTeam_user_desc(String team_user_desc) {
        this.team_user_desc = team_user_desc;
    }

    public String getTeam_user_address() {
        return team_user_address;
    }

    public void setTeam_user_address(String team_user_address) {
        this.team_user_address = team_user_address;
    }

    public String getTeam_user_head() {
        return team_user_head;
    }

    public void setTeam_user_head(String team_user_head) {
        this.team_user_head = team_user_head;
    }

    public String getTeam_user_contacts() {
        return team_user_contacts;
    }

    public void setTeam_user_contacts(String team_user_contacts) {
        this.team_user_contacts = team_user_contacts;
    }

    public String getTeam_user_contacts_phone() {
        return team_user_contacts_phone;
    }

    public void setTeam_user_contacts_phone(String team_user_contacts_phone) {
        this.team_user_contacts_phone = team_user_contacts_phone;
    }

    public String getTeam_user_prices() {
        return team_user_prices;
    }

    public void setTeam_user_prices(String team_user_prices) {
        this.team_user_prices = team_user_prices;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getLast_edit_time() {
        return last_edit_time;
    }

    public void setLast_edit_time(String last_edit_time) {
        this.last_edit_time = last_edit_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
