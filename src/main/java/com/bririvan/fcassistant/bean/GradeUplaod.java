/*
 * Mutable bean carrying one row's standard bounds, user and shouliao ids, tree name, length,
 * standard text, prices, count and volume, with a plain getter and setter for each field. Accessor
 * names follow the field names exactly, including tree_legth, so callers must use getTree_legth
 * and setTree_legth.
 */
package com.bririvan.fcassistant.bean;

public class GradeUplaod {
    /**
     * standard_start and standard_end are stored independently, and nothing here checks that start
     * does not exceed end.
     */
    private int standard_start;
    private int standard_end;
    private int user_id;
    private String shouliao_id;
    private String tree_name;
    private double tree_legth;
    private String tree_standard;
    /**
     * Prices and volume are doubles, unlike Grade's BigDecimal amounts, so a value such as 0.1 is
     * held only approximately.
     */
    private double unit_prices;
    /**
     * total_prices is stored as set and is not derived from unit_prices and count, so changing one
     * does not update the other.
     */
    private double total_prices;
    private int count;
    /**
     * total_volume is likewise just a stored value, unlike the calculator rows that compute their
     * volume on demand.
     */
    private double total_volume;

    public int getStandard_start() {
        return standard_start;
    }

    public void setStandard_start(int standard_start) {
        this.standard_start = standard_start;
    }

    public int getStandard_end() {
        return standard_end;
    }

    public void setStandard_end(int standard_end) {
        this.standard_end = standard_end;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getShouliao_id() {
        return shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public double getTree_legth() {
        return tree_legth;
    }

    public void setTree_legth(double tree_legth) {
        this.tree_legth = tree_legth;
    }

    public String getTree_standard() {
        return tree_standard;
    }

    public void setTree_standard(String tree_standard) {
        this.tree_standard = tree_standard;
    }

    public double getUnit_prices() {
        return unit_prices;
    }

    public void setUnit_prices(double unit_prices) {
        this.unit_prices = unit_prices;
    }

    public double getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(double total_prices) {
        this.total_prices = total_prices;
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
}
