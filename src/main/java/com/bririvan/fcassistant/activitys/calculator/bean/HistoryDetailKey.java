/*
 * Composite key of tree type, length and dengji, used to group history detail rows. Two keys are
 * equal when all three fields match.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import java.util.Objects;

public class HistoryDetailKey {

    private String tree_type;
    private double length;
    private String dengji;

    public HistoryDetailKey(String tree_type, double length, String dengji) {
        this.tree_type = tree_type;
        this.length = length;
        this.dengji = dengji;
    }

    public String getTree_type() {
        return tree_type;
    }

    public void setTree_type(String tree_type) {
        this.tree_type = tree_type;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public String getDengji() {
        return dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    /**
     * Objects.equals lets either string be null. Double.compare treats NaN as equal to NaN and 0.0
     * as different from -0.0, which matches how Objects.hash boxes the length. The setters change
     * fields that feed hashCode, so a key must not be changed while it sits in a hash map or set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HistoryDetailKey that = (HistoryDetailKey) o;
        return Double.compare(that.length, length) == 0 &&
                Objects.equals(tree_type, that.tree_type) &&
                Objects.equals(dengji, that.dengji);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tree_type, length, dengji);
    }
}
