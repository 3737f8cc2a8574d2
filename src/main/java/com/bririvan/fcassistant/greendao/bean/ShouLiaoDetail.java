/*
 * Holds one detail line as a mutable bean: a Long id, a shouliao_id of the same name and type as
 * the one in ShouLiao, a tree type name, length, diameter, dengji, a unit price with its unit, and
 * two timestamps. It is filled either by the ten-argument constructor or by the no-arg constructor
 * plus setters. No method here validates or computes anything.
 */
package com.bririvan.fcassistant.greendao.bean;

public class ShouLiaoDetail {
    /**
     * Boxed, so it can be null before an id is assigned; nothing in this class assigns one.
     */
    private Long id;

    /**
     * Holds only a String copy of the key; nothing here checks that a ShouLiao with this id
     * exists.
     */
    private String shouliao_id;

    private String tree_type_name;

    /**
     * length is a Double that can hold fractions, while diameter is an Integer holding whole
     * numbers only. Both are boxed and null until set, so arithmetic on their getters needs a null
     * check first.
     */
    private Double length;
    private Integer diameter;
    private Long create_time;
    private Long last_edit_time;
    private String dengji;
    /**
     * A bare number whose meaning depends on unit_price_unit. That unit is stored independently
     * and is never checked against the price.
     */
    private Double unit_price;

    // 价格单位
    private String unit_price_unit;

    public ShouLiaoDetail(Long id, String shouliao_id, String tree_type_name,
                          Double length, Integer diameter, Long create_time, Long last_edit_time,
                          String dengji, Double unit_price, String unit_price_unit) {
        this.id = id;
        this.shouliao_id = shouliao_id;
        this.tree_type_name = tree_type_name;
        this.length = length;
        this.diameter = diameter;
        this.create_time = create_time;
        this.last_edit_time = last_edit_time;
        this.dengji = dengji;
        this.unit_price = unit_price;
        this.unit_price_unit = unit_price_unit;
    }

    /**
     * Leaves every field null, because all fields here are boxed or String.
     */
    public ShouLiaoDetail() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShouliao_id() {
        return this.shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getTree_type_name() {
        return this.tree_type_name;
    }

    public void setTree_type_name(String tree_type_name) {
        this.tree_type_name = tree_type_name;
    }

    public Double getLength() {
        return this.length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Integer getDiameter() {
        return this.diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getLast_edit_time() {
        return this.last_edit_time;
    }

    public void setLast_edit_time(Long last_edit_time) {
        this.last_edit_time = last_edit_time;
    }

    public String getDengji() {
        return this.dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    public Double getUnit_price() {
        return this.unit_price;
    }

    public void setUnit_price(Double unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_unit() {
        return this.unit_price_unit;
    }

    public void setUnit_price_unit(String unit_price_unit) {
        this.unit_price_unit = unit_price_unit;
    }

}
