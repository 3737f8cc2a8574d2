/*
 * Holds a reduced form of a calculator history entry: the same history_id, name, create_time,
 * save_pics and total fields as JucaiCalculatorHistory, without the providing, receiving, car,
 * driver and operator details. Like that class it only stores values: create_time is a primitive
 * that defaults to 0, and the totals are boxed and may be null.
 */
package com.bririvan.fcassistant.greendao.bean;

public class JucaiCalculatorHistory2 {
    private String history_id;
    private String name;
    private long create_time;
    private String save_pics;
    private Integer total_count;
    private Double total_price;
    private Double total_volume;

    /**
     * Assigns the seven arguments in declaration order without any checks.
     */
    public JucaiCalculatorHistory2(String history_id, String name, long create_time, String save_pics, Integer total_count, Double total_price, Double total_volume) {
        this.history_id = history_id;
        this.name = name;
        this.create_time = create_time;
        this.save_pics = save_pics;
        this.total_count = total_count;
        this.total_price = total_price;
        this.total_volume = total_volume;
    }

    public JucaiCalculatorHistory2() {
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
