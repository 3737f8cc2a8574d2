package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;

/**
 * One keyboard entry: diameter, length and count. The volume is worked out with the current
 * standard each time it is read.
 */
public class YuanmuData {

    private int diameter;
    private double length;
    private int count;

    public YuanmuData(int diameter, double length, int count) {
        this.diameter = diameter;
        this.length = length;
        this.count = count;
    }

    public int getDiameter() {
        return diameter;
    }

    public double getLength() {
        return length;
    }

    public int getCount() {
        return count;
    }

    public double getTotal_volume() {
        return BigUtil.mul(CaiJiUtil.getCaiJi(length, diameter), count).doubleValue();
    }
}
