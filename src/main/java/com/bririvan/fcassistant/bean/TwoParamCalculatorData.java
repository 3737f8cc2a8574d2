package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;

/**
 * Two-parameter standing-tree row: a diameter, a height and how many trees of them.
 */
public class TwoParamCalculatorData {

    private int diameter;
    private int height;
    private int count;

    public TwoParamCalculatorData(int diameter, int height, int count) {
        this.diameter = diameter;
        this.height = height;
        this.count = count;
    }

    public int getDiameter() {
        return diameter;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Single-tree volume from the given set and table, times count.
     */
    public double getTotal_volume(LimuBiaozhunjiInfo biaozhunji, LimuBiaozhunInfo biaozhun) {
        return BigUtil.mul(TwoParameterCaijiUtils.getCaiji(biaozhunji, biaozhun, height, diameter), count).doubleValue();
    }
}
