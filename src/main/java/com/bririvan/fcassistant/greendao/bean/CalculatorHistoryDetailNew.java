package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CalculatorHistoryDetailNew {
    @Id(autoincrement = true)
    private Long id;

    private String history_id;
    private String tree_type;

    private Double length;
    private String dengji;
    private Integer diameter;
    private Integer count;
    private Double volume;

    private Double unit_price;
    private String unit_price_unit;

    private Double total_price;

    @Generated(hash = 498637017)
    public CalculatorHistoryDetailNew(Long id, String history_id, String tree_type, Double length,
            String dengji, Integer diameter, Integer count, Double volume, Double unit_price,
            String unit_price_unit, Double total_price) {
        this.id = id;
        this.history_id = history_id;
        this.tree_type = tree_type;
        this.length = length;
        this.dengji = dengji;
        this.diameter = diameter;
        this.count = count;
        this.volume = volume;
        this.unit_price = unit_price;
        this.unit_price_unit = unit_price_unit;
        this.total_price = total_price;
    }

    @Generated(hash = 572585788)
    public CalculatorHistoryDetailNew() {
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

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public String getDengji() {
        return dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    public Integer getDiameter() {
        return diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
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
