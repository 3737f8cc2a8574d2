/*
 * Plain holder for one diameter-and-height row of a saved record, carrying diameter, height, tree
 * count, total volume, area and area unit through getters and setters, with no logic of its own.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

/**
 * One saved row of a two-parameter (diameter and height) standing-tree record.
 */
public class TwoHistoryItemInfo {
    private int diameter;
    /**
     * Height is an int like diameter, so a row cannot hold a fractional height.
     */
    private int height;
    private int count;
    private double total_volume;
    /**
     * The area value and its unit label are set separately, and the unit is free text with no
     * check on its content.
     */
    private double area;
    private String area_unit;

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(double total_volume) {
        this.total_volume = total_volume;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getArea_unit() {
        return area_unit;
    }

    public void setArea_unit(String area_unit) {
        this.area_unit = area_unit;
    }
}
