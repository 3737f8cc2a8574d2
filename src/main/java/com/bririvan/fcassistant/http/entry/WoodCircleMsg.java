/*
 * Describes one message about a wood circle item. It combines the message's own id, type, content
 * and time with the by_user details (name, id, IM name, nickname, head, description), the circle
 * owner and to_user names, and the circle's text, video, cover and images. Each value sits in its
 * own field with a plain getter and setter, so the object holds whatever mix of values was set and
 * derives nothing from one field to another.
 */
package com.bririvan.fcassistant.http.entry;

/*
    巅峰足圈动态未读信息。
*/

public class WoodCircleMsg {
    private int msg_id;
    private int wood_circle_id;
    private String circle_owner_user_name;
    /**
     * The by_user is identified twice, by by_user_name as a String and by by_user_id as an int;
     * the setters keep no link between them, so code filling one should fill the other if readers
     * rely on both.
     */
    private String by_user_name;
    private String by_user_nick_name;
    private String by_user_im_name;
    private String by_user_head;
    private String by_user_desc;
    private String to_user_name;
    /**
     * msg_type is a raw int with no constants or checks here; any value, including the default 0,
     * is stored and returned unchanged.
     */
    private int msg_type;
    private String create_time;
    private String circle_video_url;
    private String circle_video_cover_url;
    /**
     * circle_images is a single String rather than a collection; the class does not split or parse
     * it, so any format for several images is left to the code that reads and writes it.
     */
    private String circle_images;
    private int by_user_id;

    public String getBy_user_im_name() {
        return by_user_im_name;
    }

    public void setBy_user_im_name(String by_user_im_name) {
        this.by_user_im_name = by_user_im_name;
    }

    public int getBy_user_id() {
        return by_user_id;
    }

    public void setBy_user_id(int by_user_id) {
        this.by_user_id = by_user_id;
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

    public String getBy_user_desc() {
        return by_user_desc;
    }

    public void setBy_user_desc(String by_user_desc) {
        this.by_user_desc = by_user_desc;
    }

    /**
     * These two fields are declared below the accessors above but are ordinary instance fields
     * that default to null like the other Strings.
     */
    private String msg_content;
    private String circle_content;

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getWood_circle_id() {
        return wood_circle_id;
    }

    public void setWood_circle_id(int wood_circle_id) {
        this.wood_circle_id = wood_circle_id;
    }

    public String getCircle_owner_user_name() {
        return circle_owner_user_name;
    }

    public void setCircle_owner_user_name(String circle_owner_user_name) {
        this.circle_owner_user_name = circle_owner_user_name;
    }

    public String getBy_user_name() {
        return by_user_name;
    }

    public void setBy_user_name(String by_user_name) {
        this.by_user_name = by_user_name;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCircle_content() {
        return circle_content;
    }

    public void setCircle_content(String circle_content) {
        this.circle_content = circle_content;
    }

    public String getCircle_video_url() {
        return circle_video_url;
    }

    public void setCircle_video_url(String circle_video_url) {
        this.circle_video_url = circle_video_url;
    }

    public String getCircle_video_cover_url() {
        return circle_video_cover_url;
    }

    public void setCircle_video_cover_url(String circle_video_cover_url) {
        this.circle_video_cover_url = circle_video_cover_url;
    }

    public String getCircle_images() {
        return circle_images;
    }

    public void setCircle_images(String circle_images) {
        this.circle_images = circle_images;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
