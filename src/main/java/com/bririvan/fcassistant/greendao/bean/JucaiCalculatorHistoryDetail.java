/*
 * Holds one line of an order. It stores a Long id, the history_id string of its entry, tree_type,
 * dengji and guige_name, three guige dimensions and a guige_count. It also stores a total count, a
 * total volume, a unit price with its unit string, and a total price. Every value is boxed and
 * stored as given, so any may be null. Nothing here derives the totals from the dimensions, count
 * or unit price, so the caller building the line must compute and store them consistently. Any
 * number of these rows may share one history_id.
 */
package com.bririvan.fcassistant.greendao.bean;

/*
订单明细
 */
public class JucaiCalculatorHistoryDetail {
  private Long id;
  /**
   * Links the line to a JucaiCalculatorHistory only by matching strings; no object reference is
   * held, so changing the key on one side breaks the match.
   */
  private String history_id;
  private String tree_type;
  private String dengji;
  private String guige_name;
  private Double guige_length;
  private Double guige_width;
  private Double guige_height;

  /**
   * guige_count and total_count are separate fields; the class does not keep one tied to the
   * other.
   */
  private Integer guige_count;
  private Integer total_count;
  private Double total_volume;
  private Double unit_price;
  /**
   * A free string stored beside unit_price; the class does not use it to scale any value.
   */
  private String unit_price_unit;
  private Double total_price;

  /**
   * Takes all fourteen fields in declaration order.
   */
  public JucaiCalculatorHistoryDetail(Long id, String history_id, String tree_type, String dengji, String guige_name, Double guige_length, Double guige_width, Double guige_height, Integer guige_count, Integer total_count, Double total_volume, Double unit_price, String unit_price_unit, Double total_price) {
    this.id = id;
    this.history_id = history_id;
    this.tree_type = tree_type;
    this.dengji = dengji;
    this.guige_name = guige_name;
    this.guige_length = guige_length;
    this.guige_width = guige_width;
    this.guige_height = guige_height;
    this.guige_count = guige_count;
    this.total_count = total_count;
    this.total_volume = total_volume;
    this.unit_price = unit_price;
    this.unit_price_unit = unit_price_unit;
    this.total_price = total_price;
  }

  public JucaiCalculatorHistoryDetail() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getHistory_id() {
    return history_id;
  }

  public void setHistory_id(String history_id) {
    this.history_id = history_id;
  }

  public String getTree_type() {
    return tree_type;
  }

  public void setTree_type(String tree_type) {
    this.tree_type = tree_type;
  }

  public String getDengji() {
    return dengji;
  }

  public void setDengji(String dengji) {
    this.dengji = dengji;
  }

  public String getGuige_name() {
    return guige_name;
  }

  public void setGuige_name(String guige_name) {
    this.guige_name = guige_name;
  }

  public Double getGuige_length() {
    return guige_length;
  }

  public void setGuige_length(Double guige_length) {
    this.guige_length = guige_length;
  }

  public Double getGuige_width() {
    return guige_width;
  }

  public void setGuige_width(Double guige_width) {
    this.guige_width = guige_width;
  }

  public Double getGuige_height() {
    return guige_height;
  }

  public void setGuige_height(Double guige_height) {
    this.guige_height = guige_height;
  }

  public Integer getGuige_count() {
    return guige_count;
  }

  public void setGuige_count(Integer guige_count) {
    this.guige_count = guige_count;
  }

  public Integer getTotal_count() {
    return total_count;
  }

  public void setTotal_count(Integer total_count) {
    this.total_count = total_count;
  }

  public Double getTotal_volume() {
    return total_volume;
  }

  public void setTotal_volume(Double total_volume) {
    this.total_volume = total_volume;
  }

  public Double getUnit_price() {
    return unit_price;
  }

  public void setUnit_price(Double unit_price) {
    this.unit_price = unit_price;
  }

  public String getUnit_price_unit() {
    return unit_price_unit;
  }

  public void setUnit_price_unit(String unit_price_unit) {
    this.unit_price_unit = unit_price_unit;
  }

  public Double getTotal_price() {
    return total_price;
  }

  public void setTotal_price(Double total_price) {
    this.total_price = total_price;
  }
}
