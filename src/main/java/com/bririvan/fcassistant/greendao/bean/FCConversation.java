package com.bririvan.fcassistant.greendao.bean;

import com.bririvan.fcassistant.imuikit.util.MsgUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FCConversation {
    @Id
    private Long id;
    private String target_username;
    private String target_user_nick_name;
    private String target_user_head;
    private Boolean target_is_vip;
    private String last_msg;
    private Long last_msg_time;
    private Integer msg_type; //1:文本 2:文件 3 :会议
    private Integer unread_msg_count;
    private String owner_username;

    @Generated(hash = 1071198540)
    public FCConversation(Long id, String target_username, String target_user_nick_name,
            String target_user_head, Boolean target_is_vip, String last_msg, Long last_msg_time,
            Integer msg_type, Integer unread_msg_count, String owner_username) {
        this.id = id;
        this.target_username = target_username;
        this.target_user_nick_name = target_user_nick_name;
        this.target_user_head = target_user_head;
        this.target_is_vip = target_is_vip;
        this.last_msg = last_msg;
        this.last_msg_time = last_msg_time;
        this.msg_type = msg_type;
        this.unread_msg_count = unread_msg_count;
        this.owner_username = owner_username;
    }

    @Generated(hash = 247951311)
    public FCConversation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Boolean getTarget_is_vip() {
        return target_is_vip;
    }

    public void setTarget_is_vip(Boolean target_is_vip) {
        this.target_is_vip = target_is_vip;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public Long getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(Long last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    // Unread count is looked up live, not taken from the stored field
    public Integer getUnread_msg_count() {
        return MsgUtils.getConversationUnread_msg_count(target_username);
    }

    public void setUnread_msg_count(Integer unread_msg_count) {
        this.unread_msg_count = unread_msg_count;
    }

    public String getOwner_username() {
        return owner_username;
    }

    public void setOwner_username(String owner_username) {
        this.owner_username = owner_username;
    }
}
