/*
 * Holds one comment tied to a wood circle id, naming both the author through the by_user fields
 * and the addressed user through the to_user fields, each with nickname, head and VIP flag. It
 * also stores the comment text, an integer type and status, a creation time, and handling text and
 * time. Every member is a plain getter and setter over its own field, so no method checks that the
 * two users differ or that the handling details match the status.
 */
package com.bririvan.fcassistant.http.entry;

/*
    巅峰足圈评论信息。
*/
public class WoodCircleComment {
    /**
     * comment_id and wood_circle_id are separate ints that read 0 until set; nothing here checks
     * that the circle id refers to an existing item.
     */
    private int comment_id;
    private int wood_circle_id;
    private String by_user_name;
    private String by_user_nick_name;
    private String by_user_head;
    /**
     * The to_user fields default to null and, like the by_user fields, are set one by one, so a
     * partly filled addressee is possible.
     */
    private String to_user_name;
    private String to_user_nick_name;
    private String to_user_head;
    private String content;
    /**
     * type and status are raw ints with no named constants or range checks here, so any integer is
     * stored as given.
     */
    private int type;
    private String create_time;
    private int status;
    /**
     * handle_text and handle_time are independent Strings; setting one does not set the other or
     * change status.
     */
    private String  handle_text;
    private String  handle_time;
    private boolean by_user_is_vip;
    private boolean to_user_is_vip;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getWood_circle_id() {
        return wood_circle_id;
    }

    public void setWood_circle_id(int wood_circle_id) {
        this.wood_circle_id = wood_circle_id;
    }

    public String getBy_user_name() {
        return by_user_name;
    }

    public void setBy_user_name(String by_user_name) {
        this.by_user_name = by_user_name;
    }

    public String getBy_user_nick_name() {
        return by_user_nick_name;
    }

    public void setBy_user_nick_name(String by_user_nick_name) {
        this.by_user_nick_name = by_user_nick_name;
    }

    public String getBy_user_head() {
        return by_user_head;
    }

    public void setBy_user_head(String by_user_head) {
        this.by_user_head = by_user_head;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getTo_user_nick_name() {
        return to_user_nick_name;
    }

    public void setTo_user_nick_name(String to_user_nick_name) {
        this.to_user_nick_name = to_user_nick_name;
    }

    public String getTo_user_head() {
        return to_user_head;
    }

    public void setTo_user_head(String to_user_head) {
        this.to_user_head = to_user_head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHandle_text() {
        return handle_text;
    }

    public void setHandle_text(String handle_text) {
        this.handle_text = handle_text;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(String handle_time) {
        this.handle_time = handle_time;
    }

    public boolean isBy_user_is_vip() {
        return by_user_is_vip;
    }

    public void setBy_user_is_vip(boolean by_user_is_vip) {
        this.by_user_is_vip = by_user_is_vip;
    }

    public boolean isTo_user_is_vip() {
        return to_user_is_vip;
    }

    public void setTo_user_is_vip(boolean to_user_is_vip) {
        this.to_user_is_vip = to_user_is_vip;
    }
}
