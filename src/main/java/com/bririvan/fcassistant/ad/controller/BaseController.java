/*
 * Chooses between Toutiao (1) and Tencent (2) ads for one placement, rotating by the counts that
 * AdUtils returns. The last type shown and the length of its current run are read and written
 * through AdUtils key/value calls under keys built from the placement key, so each subclass
 * rotates on its own.
 */
package com.bririvan.fcassistant.ad.controller;

import com.bririvan.fcassistant.util.AdUtils;

/**
 * describe：广告分配控制器
 **/
public class BaseController {
    //广告标识
    private final String cache_key;

    public BaseController(String key) {
        this.cache_key = key;
    }

    /**
     * 根据配置的广告比例，来决定展示头条广告还是广点通广告
     * 返回 1：头条广告  返回  2：广点通广告
     */
    public int getShowAdType() {
        // Counts of zero or below mean disabled. When only one network is enabled it is returned
        // without touching the stored state.
        int ttAdCount = AdUtils.getTouTiaoCount();
        int geAdCount = AdUtils.getTencentCount();
        if (ttAdCount <= 0 && geAdCount <= 0) {
            //全部返回0的时候默认返回字节广告
            return 1;
        } else {
            if (ttAdCount > 0 && geAdCount <= 0) {
                return 1;
            } else if (ttAdCount <= 0 && geAdCount > 0) {
                return 2;
            } else {
                return getShowAdType(ttAdCount, geAdCount);
            }
        }
    }

    //返回1：头条广告。返回2：广点通广告
    private int getShowAdType(int ttAdCount, int geAdCount) {
        //上一次广告类型
        int type = getCuruntShowAdType();
        //当前类型广告次数
        int count = getCuruntShowAdCount();
        // With ttAdCount 2 and geAdCount 1, starting from the defaults type 1 and count 0,
        // successive calls return 1, 1, 2, 1, 1, 2. A switch stores count 1 because the ad
        // returned is the first of the new run.
        if (type == 1) {
            if (count < ttAdCount) {
                setCuruntShowAdCount(count + 1);
                setCuruntShowAdType(1);
                //继续调用头条广告
                return 1;
            } else {
                setCuruntShowAdCount(1);
                setCuruntShowAdType(2);
                //切换为广点通广告
                return 2;
            }
        } else {
            // Any stored type other than 1 is handled here as Tencent.
            if (count < geAdCount) {
                setCuruntShowAdCount(count + 1);
                setCuruntShowAdType(2);
                //继续调用广点通广告
                return 2;
            } else {
                setCuruntShowAdCount(1);
                setCuruntShowAdType(1);
                //切换为头条广告
                return 1;
            }
        }
    }

    //配置广告次数
    private void setCuruntShowAdCount(int count) {
        AdUtils.setKVInt(getCountKey(), count);
    }

    //配置广告标识
    private void setCuruntShowAdType(int type) {
        AdUtils.setKVInt(getTypeKey(), type);
    }

    //获取广告次数
    private int getCuruntShowAdCount() {
        return AdUtils.getKVInt(getCountKey(), 0);
    }

    //获取广告标识
    private int getCuruntShowAdType() {
        return AdUtils.getKVInt(getTypeKey(), 1);
    }

    private String getTypeKey() {
        return "controller_" + this.cache_key + "_type";
    }

    private String getCountKey() {
        return "controller_" + this.cache_key + "_count";
    }
}
