/*
 * Describes an entry that pairs an owner username with a target user, storing the target's
 * nickname, head and VIP flag and a creation time alongside. Each field is independent storage
 * behind a getter and setter, and the class neither looks up nor refreshes the target's details.
 */
package com.bririvan.fcassistant.http.entry;

public class BlackInfo {

    private int id;
    private String owner_username;
    private String target_username;
    private String target_user_nick_name;
    private String target_user_head;
    private boolean target_is_vip;
    /**
     * The creation time is held twice, as text and as a long; the setters do not keep the two in
     * step, so whoever fills the object must set both if readers use either.
     */
    private String create_time;
    private long create_time_long;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwner_username() {
        return owner_username;
    }

    public void setOwner_username(String owner_username) {
        this.owner_username = owner_username;
    }

    public String getTarget_username() {
        return target_username;
    }

    public void setTarget_username(String target_username) {
        this.target_username = target_username;
    }

    public String getTarget_user_nick_name() {
        return target_user_nick_name;
    }

    public void setTarget_user_nick_name(String target_user_nick_name) {
        this.target_user_nick_name = target_user_nick_name;
    }

    public String getTarget_user_head() {
        return target_user_head;
    }

    public void setTarget_user_head(String target_user_head) {
        this.target_user_head = target_user_head;
    }

    /**
     * Under JavaBeans rules for a primitive boolean, this is-prefixed getter exposes the property
     * as target_is_vip.
     */
    public boolean isTarget_is_vip() {
        return target_is_vip;
    }

    public void setTarget_is_vip(boolean target_is_vip) {
        this.target_is_vip = target_is_vip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time_long() {
        return create_time_long;
    }

    public void setCreate_time_long(long create_time_long) {
        this.create_time_long = create_time_long;
    }
}
