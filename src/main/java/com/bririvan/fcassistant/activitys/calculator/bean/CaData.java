package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * One row of a length page: the length, a diameter and how many logs of it there are. Volumes use
 * the currently selected standard.
 */
public class CaData {

    private double length;
    private int diameter;
    private int count;

    public CaData(double length, int diameter) {
        this.length = length;
        this.diameter = diameter;
    }

    public double getLength() {
        return length;
    }

    public int getDiameter() {
        return diameter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getTotalVolume() {
        return BigUtil.mul(count, CaiJiUtil.getCaiJi(length, diameter));
    }

    /**
     * Same display rule as CaData2: under GB/T4814-2013 and GB4814-1984 diameters above 7 keep
     * three decimals, everything else four.
     */
    public String getTotalVolumeStr() {
        BigDecimal mul = getTotalVolume();
        String biaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
        boolean is2013 = biaozhun.equals("GB/T4814-2013(\u65b0)");
        boolean is1984 = biaozhun.equals("GB4814-1984(\u65e7)");
        String format = "##0.0000";
        if ((is2013 || is1984) && diameter > 7) {
            mul = mul.setScale(3, BigDecimal.ROUND_HALF_UP);
            format = "##0.000";
        } else {
            mul = mul.setScale(4, BigDecimal.ROUND_HALF_UP);
        }
        return new DecimalFormat(format).format(mul.doubleValue());
    }
}
