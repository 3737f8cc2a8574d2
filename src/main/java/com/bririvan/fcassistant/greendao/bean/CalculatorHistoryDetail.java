/*
 * greenDAO entity for one line of a saved calculation: a length, diameter and count with its
 * volume and prices. Every value, numbers included, is kept as text. The row points at its parent
 * only through the text key shouliao_id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CalculatorHistoryDetail {
    /**
     * Left null on new objects so the insert lets SQLite assign the key, which greenDAO then
     * writes back into this field.
     */
    @Id(autoincrement = true)
    private Long c_d_id;
    /**
     * No relation annotation ties this to another table, so rows that share this value can only be
     * found by querying on it.
     */
    private String shouliao_id;
    private String length;
    private String diameter;
    /**
     * Count, volume and prices are String columns, so any sum needs a parse first, and the table
     * itself accepts non-numeric text.
     */
    private String count;
    private String volume;
    private String unit_price;
    private String total_price;

    /**
     * Full constructor in column order, the form a greenDAO DAO uses when it builds an entity from
     * a cursor row, as CalculatorLimuHistoryDao.readEntity does.
     */
    public CalculatorHistoryDetail(Long c_d_id, String shouliao_id, String length, String diameter, String count, String volume, String unit_price, String total_price) {
        this.c_d_id = c_d_id;
        this.shouliao_id = shouliao_id;
        this.length = length;
        this.diameter = diameter;
        this.count = count;
        this.volume = volume;
        this.unit_price = unit_price;
        this.total_price = total_price;
    }

    public CalculatorHistoryDetail() {
    }

    public Long getC_d_id() {
        return this.c_d_id;
    }

    public void setC_d_id(Long c_d_id) {
        this.c_d_id = c_d_id;
    }

    public String getShouliao_id() {
        return this.shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDiameter() {
        return this.diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVolume() {
        return this.volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getUnit_price() {
        return this.unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
