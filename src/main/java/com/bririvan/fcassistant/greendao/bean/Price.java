/*
 * Holds one price entry: a Long price_id, a tree name, a length, a diameter, a price with its
 * price_unit string, and a dengji_name. Every field is boxed and may be null. Nothing here looks a
 * price up or rejects duplicate combinations of tree, length, diameter and dengji.
 */
package com.bririvan.fcassistant.greendao.bean;

public class Price {
  private Long price_id;
  private String tree_name;
  private Double length;
  /**
   * An Integer while length is a Double, so a lookup keyed on both must match those types.
   */
  private Integer diameter;
  private Double price;
  /**
   * A plain name string rather than a JucaiDengji reference, so it matches dengji entries only by
   * equal text, the same field JucaiDengji uses for equality.
   */
  private String dengji_name;
  private String price_unit;

  public Price(Long price_id, String tree_name, Double length, Integer diameter, Double price, String dengji_name, String price_unit) {
    this.price_id = price_id;
    this.tree_name = tree_name;
    this.length = length;
    this.diameter = diameter;
    this.price = price;
    this.dengji_name = dengji_name;
    this.price_unit = price_unit;
  }

  public Price() {
  }

  public Long getPrice_id() {
    return price_id;
  }

  public void setPrice_id(Long price_id) {
    this.price_id = price_id;
  }

  public String getTree_name() {
    return tree_name;
  }

  public void setTree_name(String tree_name) {
    this.tree_name = tree_name;
  }

  public Double getLength() {
    return length;
  }

  public void setLength(Double length) {
    this.length = length;
  }

  public Integer getDiameter() {
    return diameter;
  }

  public void setDiameter(Integer diameter) {
    this.diameter = diameter;
  }

  public Double getPrice() {
    return price;
  }

  public void setPrice(Double price) {
    this.price = price;
  }

  public String getDengji_name() {
    return dengji_name;
  }

  public void setDengji_name(String dengji_name) {
    this.dengji_name = dengji_name;
  }

  public String getPrice_unit() {
    return price_unit;
  }

  public void setPrice_unit(String price_unit) {
    this.price_unit = price_unit;
  }
}
