/*
 * Holds one group approval event: its id, the logged-in username it belongs to, a creation time,
 * an event type, the sending username and app key, a group id, the target username and uid, a
 * reason, an invited flag, a handling result and a JSON string of the event object. Integer
 * constants name the event types and handling results, but no constructor or setter checks values
 * against them. The full constructor takes its parameters in a different order than the fields are
 * declared, so positional callers must follow the parameter list.
 */
package com.bririvan.fcassistant.greendao.bean;

public class GroupApprovalEventInfo {

  private long eventId;
  private String loginUsername;
  private long createTime;
  private int eventType;
  private int hand_reslut;
  /**
   * Handling result codes 0, 1 and 2. Because 0 is also the int default, an object from the
   * no-argument constructor starts at HAND_RESLUT_DEF until set.
   */
  public static final int HAND_RESLUT_DEF = 0;
  public static final int HAND_RESLUT_JUJUE = 1;
  public static final int HAND_RESLUT_TONGYI = 2;
  /**
   * Event type codes start at 1, so an eventType left at its default 0 matches neither constant.
   */
  public static final int EVENTTYPE_APPLY_JOIN_GROUP = 1;
  public static final int EVENTTYPE_INVITED_INTO_GROUP = 2;
  private String fromUsername;
  private String fromUserAppKey;
  private long fromGid;
  private String toUsername;
  private long toUid;
  private String reason;
  /**
   * Stored separately from eventType; nothing here keeps it consistent with
   * EVENTTYPE_INVITED_INTO_GROUP.
   */
  private boolean isInvited;
  /**
   * Kept as an opaque string; this class neither parses nor builds the JSON.
   */
  private String eventObjJson;

  /**
   * hand_reslut comes after isInvited in this parameter list, although the field is declared right
   * after eventType.
   */
  public GroupApprovalEventInfo(long eventId, String loginUsername, long createTime, int eventType, String fromUsername, String fromUserAppKey, long fromGid, String toUsername, long toUid, String reason, boolean isInvited, int hand_reslut, String eventObjJson) {
    this.eventId = eventId;
    this.loginUsername = loginUsername;
    this.createTime = createTime;
    this.eventType = eventType;
    this.fromUsername = fromUsername;
    this.fromUserAppKey = fromUserAppKey;
    this.fromGid = fromGid;
    this.toUsername = toUsername;
    this.toUid = toUid;
    this.reason = reason;
    this.isInvited = isInvited;
    this.hand_reslut = hand_reslut;
    this.eventObjJson = eventObjJson;
  }

  public GroupApprovalEventInfo() {
  }

  public long getEventId() {
    return this.eventId;
  }

  public void setEventId(long eventId) {
    this.eventId = eventId;
  }

  public String getLoginUsername() {
    return this.loginUsername;
  }

  public void setLoginUsername(String loginUsername) {
    this.loginUsername = loginUsername;
  }

  public long getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public int getEventType() {
    return this.eventType;
  }

  public void setEventType(int eventType) {
    this.eventType = eventType;
  }

  public String getFromUsername() {
    return this.fromUsername;
  }

  public void setFromUsername(String fromUsername) {
    this.fromUsername = fromUsername;
  }

  public String getFromUserAppKey() {
    return this.fromUserAppKey;
  }

  public void setFromUserAppKey(String fromUserAppKey) {
    this.fromUserAppKey = fromUserAppKey;
  }

  public long getFromGid() {
    return this.fromGid;
  }

  public void setFromGid(long fromGid) {
    this.fromGid = fromGid;
  }

  public String getToUsername() {
    return this.toUsername;
  }

  public void setToUsername(String toUsername) {
    this.toUsername = toUsername;
  }

  public long getToUid() {
    return this.toUid;
  }

  public void setToUid(long toUid) {
    this.toUid = toUid;
  }

  public String getReason() {
    return this.reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public boolean getIsInvited() {
    return this.isInvited;
  }

  public void setIsInvited(boolean isInvited) {
    this.isInvited = isInvited;
  }

  public int getHand_reslut() {
    return this.hand_reslut;
  }

  public void setHand_reslut(int hand_reslut) {
    this.hand_reslut = hand_reslut;
  }

  public String getEventObjJson() {
    return this.eventObjJson;
  }

  public void setEventObjJson(String eventObjJson) {
    this.eventObjJson = eventObjJson;
  }
}
