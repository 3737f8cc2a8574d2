/*
 * Combines the current user's membership (member id, user name, two authority codes, join time)
 * with the team's own data (id, name, owner, image, description, creation time) in one flat
 * object. It has plain accessors only.
 */
package com.bririvan.fcassistant.http.entry.team;

/**
 * @Description: 用户所在团队信息
 */

public class TeamInfo {
    /**
     * Membership row id, separate from team_id further down; the two are set independently.
     */
    private int team_member_id;
    private String user_name;
    /**
     * Both authority values are bare ints that default to 0; nothing here interprets or bounds
     * them.
     */
    private int supplier_authority;
    private int customer_authority;
    /**
     * Kept as a string; no date parsing happens here.
     */
    private String  join_time;



    /**
     * Team-side fields start here; create_time below belongs to this group, not to the membership.
     */
    private int team_id;
    private String team_name;
    private String team_owner_user_name;
    private String team_img;
    private String team_desc;
    private String create_time;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_owner_user_name() {
        return team_owner_user_name;
    }

    public void setTeam_owner_user_name(String team_owner_user_name) {
        this.team_owner_user_name = team_owner_user_name;
    }

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public String getTeam_desc() {
        return team_desc;
    }

    public void setTeam_desc(String team_desc) {
        this.team_desc = team_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getTeam_member_id() {
        return team_member_id;
    }

    public void setTeam_member_id(int team_member_id) {
        this.team_member_id = team_member_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getSupplier_authority() {
        return supplier_authority;
    }

    public void setSupplier_authority(int supplier_authority) {
        this.supplier_authority = supplier_authority;
    }

    public int getCustomer_authority() {
        return customer_authority;
    }

    public void setCustomer_authority(int customer_authority) {
        this.customer_authority = customer_authority;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }
}
