/*
 * Describes one team member: membership ids, the user's profile, an owner flag, three permission
 * flags, the team's display name and phone, and a vip flag, all with plain accessors. Several
 * names and types repeat those in JcDetailInfo and TeamInfo, but no type is shared, so a change to
 * one class leaves the others untouched. Nothing here checks that the flags agree with each other
 * or with the owner name.
 */
package com.bririvan.fcassistant.http.entry.team;

/**
 * @Description: 用户所在团队信息
 */

public class TeamMemberInfo {
    private int team_member_id;
    private int team_id;
    /**
     * user_name, user_nick_name and user_im_name are three separate strings; none is derived from
     * another.
     */
    private String user_name;
    /**
     * Authority codes are bare ints defaulting to 0 and are not checked here.
     */
    private int supplier_authority;
    private int customer_authority;
    private String  join_time;
    private int user_id;
    private String user_nick_name;
    private String user_im_name;
    private String user_head;
    private String user_desc;
    private String team_owner_user_name;
    /**
     * A stored flag; nothing compares user_name with team_owner_user_name to set it, so the two
     * can disagree.
     */
    private boolean is_owner;
    /**
     * The permission flags default to false and are independent of is_owner in this class; an
     * owner object can still report false here.
     */
    private boolean permission_add_member;
    private boolean permission_change_news;
    private boolean permission_delete_calculate;

    private String team_show_name;
    private String team_phone;
    /**
     * Uses the same field name as JcDetailInfo.is_vip, but the two are separate.
     */
    private boolean is_vip;

    /**
     * The field starts with is_, hence the accessor name isIs_vip.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getTeam_phone() {
        return team_phone;
    }

    public void setTeam_phone(String team_phone) {
        this.team_phone = team_phone;
    }

    public String getTeam_show_name() {
        return team_show_name;
    }

    public void setTeam_show_name(String team_show_name) {
        this.team_show_name = team_show_name;
    }

    public boolean isPermission_add_member() {
        return permission_add_member;
    }

    public void setPermission_add_member(boolean permission_add_member) {
        this.permission_add_member = permission_add_member;
    }

    public boolean isPermission_change_news() {
        return permission_change_news;
    }

    public void setPermission_change_news(boolean permission_change_news) {
        this.permission_change_news = permission_change_news;
    }

    public boolean isPermission_delete_calculate() {
        return permission_delete_calculate;
    }

    public void setPermission_delete_calculate(boolean permission_delete_calculate) {
        this.permission_delete_calculate = permission_delete_calculate;
    }

    public int getTeam_member_id() {
        return team_member_id;
    }

    public void setTeam_member_id(int team_member_id) {
        this.team_member_id = team_member_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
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

    public String getTeam_owner_user_name() {
        return team_owner_user_name;
    }

    public void setTeam_owner_user_name(String team_owner_user_name) {
        this.team_owner_user_name = team_owner_user_name;
    }

    /**
     * Returns the stored flag as is; nothing here derives it.
     */
    public boolean isIs_owner() {
        return is_owner;
    }

    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }
}
