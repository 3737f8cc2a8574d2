/*
 * Accumulates a total volume, a log count and a selected-volume total. Both BigDecimal fields
 * start as null, unlike in TotalInfo2, so they must be set before arithmetic.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import java.math.BigDecimal;

public class TotalInfo {

    BigDecimal total_volume;
    int total_count;
    BigDecimal total_select_volume;

    public BigDecimal getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(BigDecimal total_volume) {
        this.total_volume = total_volume;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public BigDecimal getTotal_select_volume() {
        return total_select_volume;
    }

    public void setTotal_select_volume(BigDecimal total_select_volume) {
        this.total_select_volume = total_select_volume;
    }
}
