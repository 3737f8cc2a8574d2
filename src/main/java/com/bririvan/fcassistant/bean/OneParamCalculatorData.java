package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;

/**
 * One-parameter standing-tree row: a diameter and how many trees of it.
 */
public class OneParamCalculatorData {

    private int diameter;
    private int count;

    public OneParamCalculatorData(int diameter, int count) {
        this.diameter = diameter;
        this.count = count;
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

    /**
     * Single-tree volume from the given set and table, times count.
     */
    public double getTotal_volume(LimuBiaozhunjiInfo biaozhunji, LimuBiaozhunInfo biaozhun) {
        return BigUtil.mul(OneParameterCaijiUtils.getCaiji(biaozhunji, biaozhun, diameter), count).doubleValue();
    }
}
