/*
 * Carries the input rows of a one-parameter calculation together with the biaozhunji and biaozhun
 * settings they were taken under. It only bundles them for passing on and does no computing.
 */
package com.bririvan.fcassistant.activitys.calculator.bean;

import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

import java.util.List;

public class OneCaData {

    private List<OneParamCalculatorData> datas;
    private LimuBiaozhunjiInfo biaozhunji;
    private LimuBiaozhunInfo biaozhun;

    /**
     * Stores the three references as given. A null list or setting is accepted, and the caller's
     * list is shared, not copied.
     */
    public OneCaData(List<OneParamCalculatorData> datas, LimuBiaozhunjiInfo biaozhunji, LimuBiaozhunInfo biaozhun) {
        this.datas = datas;
        this.biaozhunji = biaozhunji;
        this.biaozhun = biaozhun;
    }

    public List<OneParamCalculatorData> getDatas() {
        return datas;
    }

    public void setDatas(List<OneParamCalculatorData> datas) {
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
