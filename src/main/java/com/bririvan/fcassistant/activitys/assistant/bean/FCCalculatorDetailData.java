/*
 * Data for one diameter row of a sheet, adding a unit price and that price's unit text to the
 * shared row fields: tree type, length, dengji, diameter and count. The constructor sets
 * everything, and the setters leave the price fields mutable afterwards.
 */
package com.bririvan.fcassistant.activitys.assistant.bean;

import com.bririvan.fcassistant.bean.CalculatorDetailData;

public class FCCalculatorDetailData extends CalculatorDetailData {

    // 单价
    private double unit_price;
    // 单价单位
    private String unit_price_unit;

    public FCCalculatorDetailData(String treeType, double length, String dengji, int diameter, int count,
                                  double unit_price, String unit_price_unit) {
        super(treeType, length, dengji, diameter, count);
        this.unit_price = unit_price;
        this.unit_price_unit = unit_price_unit;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price_unit() {
        return unit_price_unit;
    }

    public void setUnit_price_unit(String unit_price_unit) {
        this.unit_price_unit = unit_price_unit;
    }
}
