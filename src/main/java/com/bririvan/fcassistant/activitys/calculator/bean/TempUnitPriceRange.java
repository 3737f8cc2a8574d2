/*
 * Caches the results for one diameter range: the two bounds, totals of count, volume and price,
 * and a unit price with its unit. Every field is public and mutable and is filled in one step
 * through the constructor.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

/**
 * 缓存估价相应胸径范围
 */
public class TempUnitPriceRange {

    /**
     * Which bound is the lower one, and whether each is inclusive, is not enforced here.
     */
    public int diameter1;
    public int diameter2;

    public int total_count;
    public double total_volume;
    public double total_price;
    public double unit_price;
    public String unit_price_unit;

    public TempUnitPriceRange(int diameter1, int diameter2, int total_count, double total_volume, double total_price, double unit_price, String unit_price_unit) {
        this.diameter1 = diameter1;
        this.diameter2 = diameter2;
        this.total_count = total_count;
        this.total_volume = total_volume;
        this.total_price = total_price;
        this.unit_price = unit_price;
        this.unit_price_unit = unit_price_unit;
    }

}
