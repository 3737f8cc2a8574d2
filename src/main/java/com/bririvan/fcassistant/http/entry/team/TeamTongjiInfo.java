/*
 * Carries three aggregate figures: a count as an int, and a volume and a price as doubles.
 */
package com.bririvan.fcassistant.http.entry.team;

public class TeamTongjiInfo {
   private int total_count;
   /**
    * Volume and price are doubles, so values such as 0.1 carry binary rounding and should be
    * formatted before display.
    */
   private double total_volume;
   private double total_price;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(double total_volume) {
        this.total_volume = total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }
}
