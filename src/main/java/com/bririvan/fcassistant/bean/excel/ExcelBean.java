package com.bririvan.fcassistant.bean.excel;

import java.util.List;

/**
 * One row of the volume chart sheet: the diameter cell and the cells that follow it.
 */
public class ExcelBean {
    private String diameter;
    private List<String> values;

    public ExcelBean(String diameter, List<String> values) {
        this.diameter = diameter;
        this.values = values;
    }

    public String getDiameter() {
        return diameter;
    }

    public List<String> getValues() {
        return values;
    }
}
