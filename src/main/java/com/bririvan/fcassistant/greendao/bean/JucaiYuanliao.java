/*
 * Holds one yuanliao entry: a Long id, two string keys history_id and calculator_history_id, a
 * name, a type code, a total volume and a page_type code. TYPE_RAW and TYPE_RETURN are defined for
 * type, but no setter checks it. Because TYPE_RAW is 0, an object from the no-argument constructor
 * starts as that type.
 */
package com.bririvan.fcassistant.greendao.bean;

public class JucaiYuanliao {
  private Long id;
  private String history_id;
  private String name;
  /**
   * Kept apart from history_id; this class uses neither key, so which records they point at is
   * decided only by callers.
   */
  private String calculator_history_id;
  private int type;
  private Double total_volume;
  /**
   * page_type has no constants here and defaults to 0.
   */
  private int page_type;

  public static final int TYPE_RAW=0;
  public static final int TYPE_RETURN=1;

  public JucaiYuanliao(Long id, String history_id, String name, String calculator_history_id, int type, Double total_volume, int page_type) {
    this.id = id;
    this.history_id = history_id;
    this.name = name;
    this.calculator_history_id = calculator_history_id;
    this.type = type;
    this.total_volume = total_volume;
    this.page_type = page_type;
  }

  public JucaiYuanliao() {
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCalculator_history_id() {
    return calculator_history_id;
  }

  public void setCalculator_history_id(String calculator_history_id) {
    this.calculator_history_id = calculator_history_id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Double getTotal_volume() {
    return total_volume;
  }

  public void setTotal_volume(Double total_volume) {
    this.total_volume = total_volume;
  }

  public int getPage_type() {
    return page_type;
  }

  public void setPage_type(int page_type) {
    this.page_type = page_type;
  }
}
