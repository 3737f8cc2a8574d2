/*
 * Receipt data for an Excel export, held entirely as text and lists. Every field starts null and
 * is filled through setters, so code reading a sheet must expect null for any part that was never
 * set.
 */
package com.bririvan.fcassistant.bean.excel;

import java.util.List;

/**
 * One exported receipt: heading, header fields, table blocks, totals and photos, plus the summary
 * figures used on a multi-receipt summary sheet.
 */
public class ExcelOutBean {
    private String table_title;
    private String name;
    /**
     * The totals are kept as text, not numbers, so summing them across receipts on a summary sheet
     * means parsing them first.
     */
    private String total_count;
    private String total_volume;
    private String total_price;
    private String create_time;
    /**
     * These are header label/value pairs, kept apart from totals, which holds the closing
     * label/value pairs.
     */
    private List<KeyValue> titles;
    private List<ExcelOutItemBean> items;
    private List<KeyValue> totals;
    private List<String> images;

    public String getTable_title() {
        return table_title;
    }

    public void setTable_title(String table_title) {
        this.table_title = table_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<KeyValue> getTitles() {
        return titles;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up here; the same holds for items, totals and images.
     */
    public void setTitles(List<KeyValue> titles) {
        this.titles = titles;
    }

    public List<ExcelOutItemBean> getItems() {
        return items;
    }

    public void setItems(List<ExcelOutItemBean> items) {
        this.items = items;
    }

    public List<KeyValue> getTotals() {
        return totals;
    }

    public void setTotals(List<KeyValue> totals) {
        this.totals = totals;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
