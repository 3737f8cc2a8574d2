/*
 * Mutable holder for one receipt table block, filled through setters. Every field is null until
 * set; the two list setters keep the caller's lists, not copies.
 */
package com.bririvan.fcassistant.bluetoothprint.bean;

import java.util.List;

/**
 * One table block of a receipt: its column titles, rows, heading line, optional unit price lines
 * and total line.
 */
public class DetailValue {
    /**
     * A TableRow used as the header line above the items rows.
     */
    private TableRow table_title;
    private List<TableRow> items;
    private String detail_title;
    /**
     * Left null when the block has no unit price lines, so code that prints a block must check it
     * before looping.
     */
    private List<String> unitPrices;
    private String total;

    public TableRow getTable_title() {
        return table_title;
    }

    public void setTable_title(TableRow table_title) {
        this.table_title = table_title;
    }

    public List<TableRow> getItems() {
        return items;
    }

    public void setItems(List<TableRow> items) {
        this.items = items;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    public List<String> getUnitPrices() {
        return unitPrices;
    }

    public void setUnitPrices(List<String> unitPrices) {
        this.unitPrices = unitPrices;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
