/*
 * Holds one saved calculator history entry keyed by a string history_id. Besides a name and
 * creation time, it stores name, address, contact and phone for both the providing side and the
 * receiving side. It also stores car_no, driver, operator, a save_pics string, and totals for
 * count, price and volume. It carries no logic and derives nothing; the totals are whatever the
 * caller stores. JucaiCalculatorHistoryDetail and JucaiYuanliao also carry a history_id string,
 * which is how their rows can point back to one of these entries, though nothing here enforces
 * that link.
 */
package com.bririvan.fcassistant.greendao.bean;

public class JucaiCalculatorHistory {
  /**
   * A String key, unlike the Long ids of the other classes here; nothing generates or checks it,
   * so null or duplicate values are accepted.
   */
  private String history_id;
  private String name;
  /**
   * A primitive long, so it reads 0 rather than null when never set.
   */
  private long create_time;
  private String provide_name;
  private String provide_address;
  private String provide_contact;

  private String provide_contact_phone;
  private String receive_name;
  private String receive_address;
  private String receive_contact;
  private String receive_contact_phone;
  private String car_no;
  private String driver;
  private String operator;
  /**
   * A single string; however it lists pictures, the encoding is up to the caller.
   */
  private String save_pics;
  /**
   * The totals are boxed and may be null. They are not computed here from any detail rows, so
   * whoever saves this object must keep them in step.
   */
  private Integer total_count;
  private Double total_price;
  private Double total_volume;

  /**
   * Takes all eighteen fields in declaration order and assigns them unchanged.
   */
  public JucaiCalculatorHistory(String history_id, String name, long create_time, String provide_name, String provide_address, String provide_contact, String provide_contact_phone, String receive_name, String receive_address, String receive_contact, String receive_contact_phone, String car_no, String driver, String operator, String save_pics, Integer total_count, Double total_price, Double total_volume) {
    this.history_id = history_id;
    this.name = name;
    this.create_time = create_time;
    this.provide_name = provide_name;
    this.provide_address = provide_address;
    this.provide_contact = provide_contact;
    this.provide_contact_phone = provide_contact_phone;
    this.receive_name = receive_name;
    this.receive_address = receive_address;
    this.receive_contact = receive_contact;
    this.receive_contact_phone = receive_contact_phone;
    this.car_no = car_no;
    this.driver = driver;
    this.operator = operator;
    this.save_pics = save_pics;
    this.total_count = total_count;
    this.total_price = total_price;
    this.total_volume = total_volume;
  }

  public JucaiCalculatorHistory() {
  }

  public String getHistory_id() {
    return history_id;
  }

  public void setHistory_id(String history_id) {
    this.history_id = history_id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getCreate_time() {
    return create_time;
  }

  public void setCreate_time(long create_time) {
    this.create_time = create_time;
  }

  public String getProvide_name() {
    return provide_name;
  }

  public void setProvide_name(String provide_name) {
    this.provide_name = provide_name;
  }

  public String getProvide_address() {
    return provide_address;
  }

  public void setProvide_address(String provide_address) {
    this.provide_address = provide_address;
  }

  public String getProvide_contact() {
    return provide_contact;
  }

  public void setProvide_contact(String provide_contact) {
    this.provide_contact = provide_contact;
  }

  public String getProvide_contact_phone() {
    return provide_contact_phone;
  }

  public void setProvide_contact_phone(String provide_contact_phone) {
    this.provide_contact_phone = provide_contact_phone;
  }

  public String getReceive_name() {
    return receive_name;
  }

  public void setReceive_name(String receive_name) {
    this.receive_name = receive_name;
  }

  public String getReceive_address() {
    return receive_address;
  }

  public void setReceive_address(String receive_address) {
    this.receive_address = receive_address;
  }

  public String getReceive_contact() {
    return receive_contact;
  }

  public void setReceive_contact(String receive_contact) {
    this.receive_contact = receive_contact;
  }

  public String getReceive_contact_phone() {
    return receive_contact_phone;
  }

  public void setReceive_contact_phone(String receive_contact_phone) {
    this.receive_contact_phone = receive_contact_phone;
  }

  public String getCar_no() {
    return car_no;
  }

  public void setCar_no(String car_no) {
    this.car_no = car_no;
  }

  public String getDriver() {
    return driver;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public String getSave_pics() {
    return save_pics;
  }

  public void setSave_pics(String save_pics) {
    this.save_pics = save_pics;
  }

  public Integer getTotal_count() {
    return total_count;
  }

  public void setTotal_count(Integer total_count) {
    this.total_count = total_count;
  }

  public Double getTotal_price() {
    return total_price;
  }

  public void setTotal_price(Double total_price) {
    this.total_price = total_price;
  }

  public Double getTotal_volume() {
    return total_volume;
  }

  public void setTotal_volume(Double total_volume) {
    this.total_volume = total_volume;
  }

}
