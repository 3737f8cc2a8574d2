/*
 * Holds one chat message record as plain mutable fields: a message type, the owner, the sender and
 * receiver each with username, nick name, head value and VIP flag, the text content, a send
 * status, a message id, a creation time, and read and delete flags. It has no logic. Callers
 * either fill every stored field through the seventeen-argument constructor, or start from the
 * no-argument constructor and use setters. is_voice_playing is the one field the full constructor
 * does not take, so it stays false on any new object until its setter is called.
 */
package com.bririvan.fcassistant.greendao.bean;

public class FCMessage {
  /**
   * A boxed Long, so it stays null until assigned; nothing in this class generates it.
   */
  private Long id;
  private Integer msg_type;
  private String owner_username;
  private String from_username;
  private String from_user_nick_name;
  private String from_user_head;
  /**
   * from_is_vip and to_is_vip are boxed Booleans and may be null, unlike the primitive is_read and
   * is_delete; unboxing a null one into a boolean throws NullPointerException.
   */
  private Boolean from_is_vip;
  private String to_username;
  private String to_user_nick_name;
  private String to_user_head;
  private Boolean to_is_vip;
  private String content;
  /**
   * A boxed code with no constants defined in this class, so any values it takes come from
   * callers.
   */
  private Integer send_status;
  private Integer msg_id;
  /**
   * Stored exactly as given; no unit or clock is applied here.
   */
  private Long create_time_long;
  /**
   * These false initializers only matter for the no-argument constructor, because the full
   * constructor overwrites both fields with its arguments.
   */
  private boolean is_read = false;
  private boolean is_delete = false;

  /**
   * Per-object state that no constructor sets; it defaults to false.
   */
  private boolean is_voice_playing;

  public FCMessage() {
  }

  /**
   * Assigns each argument to the field of the same name with no checks, so null boxed values pass
   * straight through.
   */
  public FCMessage(Long id, Integer msg_type, String owner_username, String from_username, String from_user_nick_name, String from_user_head, Boolean from_is_vip, String to_username, String to_user_nick_name, String to_user_head, Boolean to_is_vip, String content, Integer send_status, Integer msg_id, Long create_time_long, boolean is_read, boolean is_delete) {
    this.id = id;
    this.msg_type = msg_type;
    this.owner_username = owner_username;
    this.from_username = from_username;
    this.from_user_nick_name = from_user_nick_name;
    this.from_user_head = from_user_head;
    this.from_is_vip = from_is_vip;
    this.to_username = to_username;
    this.to_user_nick_name = to_user_nick_name;
    this.to_user_head = to_user_head;
    this.to_is_vip = to_is_vip;
    this.content = content;
    this.send_status = send_status;
    this.msg_id = msg_id;
    this.create_time_long = create_time_long;
    this.is_read = is_read;
    this.is_delete = is_delete;
  }


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getMsg_type() {
    return msg_type;
  }

  public void setMsg_type(Integer msg_type) {
    this.msg_type = msg_type;
  }

  public String getOwner_username() {
    return owner_username;
  }

  public void setOwner_username(String owner_username) {
    this.owner_username = owner_username;
  }

  public String getFrom_username() {
    return from_username;
  }

  public void setFrom_username(String from_username) {
    this.from_username = from_username;
  }

  public String getFrom_user_nick_name() {
    return from_user_nick_name;
  }

  public void setFrom_user_nick_name(String from_user_nick_name) {
    this.from_user_nick_name = from_user_nick_name;
  }

  public String getFrom_user_head() {
    return from_user_head;
  }

  public void setFrom_user_head(String from_user_head) {
    this.from_user_head = from_user_head;
  }

  public Boolean getFrom_is_vip() {
    return from_is_vip;
  }

  public void setFrom_is_vip(Boolean from_is_vip) {
    this.from_is_vip = from_is_vip;
  }

  public String getTo_username() {
    return to_username;
  }

  public void setTo_username(String to_username) {
    this.to_username = to_username;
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

  public Boolean getTo_is_vip() {
    return to_is_vip;
  }

  public void setTo_is_vip(Boolean to_is_vip) {
    this.to_is_vip = to_is_vip;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public Integer getSend_status() {
    return send_status;
  }

  public void setSend_status(Integer send_status) {
    this.send_status = send_status;
  }

  public Integer getMsg_id() {
    return msg_id;
  }

  public void setMsg_id(Integer msg_id) {
    this.msg_id = msg_id;
  }

  public Long getCreate_time_long() {
    return create_time_long;
  }

  public void setCreate_time_long(Long create_time_long) {
    this.create_time_long = create_time_long;
  }

  /**
   * This primitive flag's getter uses the get prefix, while is_voice_playing's uses is; renaming
   * either changes the accessor name that callers depend on.
   */
  public boolean getIs_read() {
    return is_read;
  }

  public void setIs_read(boolean is_read) {
    this.is_read = is_read;
  }

  public boolean getIs_delete() {
    return this.is_delete;
  }

  public void setIs_delete(boolean is_delete) {
    this.is_delete = is_delete;
  }

  public boolean isIs_voice_playing() {
    return is_voice_playing;
  }

  public void setIs_voice_playing(boolean is_voice_playing) {
    this.is_voice_playing = is_voice_playing;
  }
}
