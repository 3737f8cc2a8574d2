/*
 * Bundles the input rows of a two-parameter calculation with the biaozhunji and biaozhun settings
 * they use. It mirrors OneCaData for TwoParamCalculatorData.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.bean.TwoParamCalculatorData;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

import java.util.List;

public class TwoCaData {
    /**
     * Fields are package-private, so classes in this package can read and replace them without the
     * accessors.
     */
    List<TwoParamCalculatorData> datas;
    LimuBiaozhunjiInfo biaozhunji;
    LimuBiaozhunInfo biaozhun;

    public TwoCaData(List<TwoParamCalculatorData> datas, LimuBiaozhunjiInfo biaozhunji, LimuBiaozhunInfo biaozhun) {
        this.datas = datas;
        this.biaozhunji = biaozhunji;
        this.biaozhun = biaozhun;
    }

    public List<TwoParamCalculatorData> getDatas() {
        return datas;
    }

    public void setDatas(List<TwoParamCalculatorData> datas) {
        this.datas = datas;
    }

    public LimuBiaozhunjiInfo getBiaozhunji() {
        return biaozhunji;
    }

    public void setBiaozhunji(LimuBiaozhunjiInfo biaozhunji) {
        this.biaozhunji = biaozhunji;
    }

    public LimuBiaozhunInfo getBiaozhun() {
        return biaozhun;
    }

    public void setBiaozhun(LimuBiaozhunInfo biaozhun) {
        this.biaozhun = biaozhun;
    }
}
