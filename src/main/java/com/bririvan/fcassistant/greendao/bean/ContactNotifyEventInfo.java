package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登陆用户收到的添加好友请求
 */
@Entity
public class ContactNotifyEventInfo {
    public static final int HAND_RESLUT_DEF = 0;
    public static final int HAND_RESLUT_JUJUE= 1;
    public static final int HAND_RESLUT_TONGYI = 2;

    @Id
    private long eventId;//id
    private String loginUsername; // 当前登陆的用户名
    private long createTime; // 接受到好友请求的时间戳
    private String reason; // 申请理由
    private String fromUsername; // 申请人的用户名
    private String appkey; // appkey
    private int hand_reslut; // 是否已拒绝0 默认 1 是 2 同意
    private String eventObjJson; // 申请人信息 json

    @Generated(hash = 492620369)
    public ContactNotifyEventInfo(long eventId, String loginUsername, long createTime,
            String reason, String fromUsername, String appkey, int hand_reslut,
            String eventObjJson) {
        this.eventId = eventId;
        this.loginUsername = loginUsername;
        this.createTime = createTime;
        this.reason = reason;
        this.fromUsername = fromUsername;
        this.appkey = appkey;
        this.hand_reslut = hand_reslut;
        this.eventObjJson = eventObjJson;
    }

    @Generated(hash = 1350637338)
    public ContactNotifyEventInfo() {
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getHand_reslut() {
        return hand_reslut;
    }

    public void setHand_reslut(int hand_reslut) {
        this.hand_reslut = hand_reslut;
    }

    public String getEventObjJson() {
        return eventObjJson;
    }

    public void setEventObjJson(String eventObjJson) {
        this.eventObjJson = eventObjJson;
    }
}
