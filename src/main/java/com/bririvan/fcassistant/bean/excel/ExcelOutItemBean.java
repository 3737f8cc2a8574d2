/*
 * Holds one titled block of rows: a label row, a list of content rows, a closing label row and a
 * list of key-value totals, each set and read back through plain accessors with no checks or
 * copying.
 */
package com.bririvan.fcassistant.bean.excel;

import java.util.ArrayList;
import java.util.List;

public class ExcelOutItemBean {
    private String title;
    private ExcelOutItemBeanItem lables;

    private List<ExcelOutItemBeanItem> contents;

    private ExcelOutItemBeanItem endlabels;
    private List<KeyValue> itemTotals;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExcelOutItemBeanItem getLables() {
        return lables;
    }

    public void setLables(ExcelOutItemBeanItem lables) {
        this.lables = lables;
    }

    public List<ExcelOutItemBeanItem> getContents() {
        return contents;
    }

    public void setContents(List<ExcelOutItemBeanItem> contents) {
        this.contents = contents;
    }

    public ExcelOutItemBeanItem getEndlabels() {
        return endlabels;
    }

    public void setEndlabels(ExcelOutItemBeanItem endlabels) {
        this.endlabels = endlabels;
    }

    public List<KeyValue> getItemTotals() {
        return itemTotals;
    }

    public void setItemTotals(List<KeyValue> itemTotals) {
        this.itemTotals = itemTotals;
    }

    /**
     * An ArrayList argument binds to this more specific overload at compile time; it stores the
     * list the same way as the List version.
     */
    public void setItemTotals(ArrayList<KeyValue> itemTotals) {
        this.itemTotals =  itemTotals;
    }

}
