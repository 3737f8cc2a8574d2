/*
 * Records one like on a wood circle item: the like id, the circle id, the liking user's name,
 * nickname, head and VIP flag, and a creation time, each stored in its own field behind a getter
 * and setter.
 */
package com.bririvan.fcassistant.http.entry;

/*
    巅峰足圈点赞信息。
*/
public class WoodCircleLike {
    private int like_id;
    private int wood_circle_id;
    private String user_name;
    private String user_nick_name;
    private String user_head;
    private String create_time;
    /**
     * Primitive boolean, so it reads false until setIs_vip is called; the isIs_vip getter exposes
     * it as the JavaBeans property is_vip.
     */
    private boolean is_vip;

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getWood_circle_id() {
        return wood_circle_id;
    }

    public void setWood_circle_id(int wood_circle_id) {
        this.wood_circle_id = wood_circle_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
