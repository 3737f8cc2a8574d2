/*
 * greenDAO entity for one line of a saved calculation. It holds three dimensions chang, kuan and
 * hou, a piece count, and the stored total volume, unit price and total price. The line is linked
 * to its parent by the text key history_id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class JucaiCalculatorHistoryDetail2 {
    /**
     * Null before insert; greenDAO fills it with the SQLite row id afterwards.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * No relation annotation backs this, so all lines of one history are found by querying on this
     * value.
     */
    private String history_id;
    /**
     * All numeric fields are boxed, so each column is nullable, and unboxing a null one in
     * arithmetic throws NullPointerException.
     */
    private Double chang;
    private Double kuan;
    private Double hou;
    private Integer total_count;
    /**
     * Totals are saved as fields, not derived on read. They keep whatever was computed when the
     * row was written, even if a dimension setter is called later.
     */
    private Double total_volume;
    private Double unit_price;
    private Double total_price;

    public JucaiCalculatorHistoryDetail2(Long id, String history_id, Double chang, Double kuan, Double hou, Integer total_count, Double total_volume, Double unit_price, Double total_price) {
        this.id = id;
        this.history_id = history_id;
        this.chang = chang;
        this.kuan = kuan;
        this.hou = hou;
        this.total_count = total_count;
        this.total_volume = total_volume;
        this.unit_price = unit_price;
        this.total_price = total_price;
    }

    public JucaiCalculatorHistoryDetail2() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory_id() {
        return this.history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public Double getChang() {
        return this.chang;
    }

    public void setChang(Double chang) {
        this.chang = chang;
    }

    public Double getKuan() {
        return this.kuan;
    }

    public void setKuan(Double kuan) {
        this.kuan = kuan;
    }

    public Double getHou() {
        return this.hou;
    }

    public void setHou(Double hou) {
        this.hou = hou;
    }

    public Integer getTotal_count() {
        return this.total_count;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Double getTotal_volume() {
        return this.total_volume;
    }

    public void setTotal_volume(Double total_volume) {
        this.total_volume = total_volume;
    }

    public Double getUnit_price() {
        return this.unit_price;
    }

    public void setUnit_price(Double unit_price) {
        this.unit_price = unit_price;
    }

    public Double getTotal_price() {
        return this.total_price;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }
}
