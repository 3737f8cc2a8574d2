/*
 * Holds one diameter class and its log count, and turns them into a volume and a display string.
 * getVolume asks CaiJiUtil for the volume of one log from the given Length and the diameter.
 * getTotalVolume multiplies that by count. getTotalVolumeStr rounds and formats the total, with
 * the number of decimals set by the currently selected standard.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CaData2 {

    private int diameter;
    private int count;

    public CaData2(int diameter) {
        this.diameter = diameter;
    }

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A null Length, or a Length whose getLength() is null, is passed to CaiJiUtil as length 0
     * rather than failing.
     */
    public double getVolume(Length length) {
        return CaiJiUtil.getCaiJi(length == null || length.getLength() == null ? 0 : length.getLength(), diameter);
    }

    public BigDecimal getTotalVolume(Length length) {
        return BigUtil.mul(count, getVolume(length));
    }

    /**
     * Under either of the two GB 4814 standard names, diameters up to 7 keep 4 decimals and larger
     * ones keep 3. Any other standard always keeps 4. For example, a total of 0.12345 with
     * diameter 8 rounds HALF_UP to 0.123 and formats as "0.123". With diameter 6 it becomes
     * "0.1235".
     */
    public String getTotalVolumeStr(Length length) {
        BigDecimal mul = getTotalVolume(length);
        String biaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
        boolean is2013 = biaozhun.equals("GB/T4814-2013(\u65b0)");
        boolean is1984 = biaozhun.equals("GB4814-1984(\u65e7)");
        // The pattern must match the scale chosen below, or DecimalFormat would pad or cut the
        // digits that setScale kept.
        String format = "##0.0000";
        if (is2013 || is1984) {
            if (diameter <= 7) {
                mul = mul.setScale(4, BigDecimal.ROUND_HALF_UP);
            } else {
                mul = mul.setScale(3, BigDecimal.ROUND_HALF_UP);
                format = "##0.000";
            }
        } else {
            mul = mul.setScale(4, BigDecimal.ROUND_HALF_UP);
        }
        DecimalFormat df1 = new DecimalFormat(format);
        String s = df1.format(mul.doubleValue());
        return s;
    }
}
