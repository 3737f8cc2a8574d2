/*
 * Keeps a persistent click count in its own MMKV store and uses it to gate the screen opened by
 * showRewardVideoAd. addClickCount and getClickCount share one key through the private
 * getInt/setInt helpers, so the count survives restarts. enableShowWatchVideoForVip compares the
 * count with a threshold, and showRewardVideoAd applies that check only when the channel equals
 * AdUtils.CHANNEL_HUAWEI. A boolean under a separate key backs setShowedClickMsgDialog and
 * isShowedClickMsgDialog.
 */
package com.bririvan.fcassistant.ad.utils;

import android.app.Activity;
import android.content.Intent;

import com.bririvan.fcassistant.activitys.WatchVideoForVipActivity;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.tencent.mmkv.MMKV;

/**
 * 描述:    华为广告工具类
 */
public class HuaweiAdUtils {
    private static final String CONFIGFILE = "huawei_ad_mmkv";
    /**
     * Opened in the static initializer; every key in this class is read from and written to this
     * store.
     */
    private static final MMKV kv = MMKV.mmkvWithID(CONFIGFILE);
    private static final String CLICK_COUNT_KEY = "click_count_key";
    /**
     * The comparison below is strict, so with 20 the 21st recorded click is the first that enables
     * the screen.
     */
    private static int SHOW_WATCH_VIDEO_FOR_VIP_BUTTON_MIN_COUNT = 20;

    public static void addClickCount() {
        // An absent key reads as 0, so the first call stores 1.
        setInt(CLICK_COUNT_KEY,getInt(CLICK_COUNT_KEY,0)+1);
    }

    private static int getClickCount() {
        return getInt(CLICK_COUNT_KEY,0);
    }

    public static boolean enableShowWatchVideoForVip() {
        return getClickCount()>SHOW_WATCH_VIDEO_FOR_VIP_BUTTON_MIN_COUNT;
    }

    private static void setInt(String key, int value) {
        kv.encode(key,value);
    }

    private static int getInt(String key,int defValue) {
        return kv.decodeInt(key,defValue);
    }

    private static void setBool(String key, boolean value) {
        kv.encode(key,value);
    }

    private static boolean getBool(String key,boolean defValue) {
        return kv.decodeBool(key,defValue);
    }

    public static void showRewardVideoAd(Activity activity) {
        // Any other channel opens WatchVideoForVipActivity with no count check.
        if (AdUtils.CHANNEL_HUAWEI.equals(AdUtils.getUmengChannel())) {
            if (HuaweiAdUtils.enableShowWatchVideoForVip()) {
                activity.startActivity(new Intent(activity, WatchVideoForVipActivity.class));
            } else {
                // Below the threshold, a message dialog is shown instead; both buttons are given
                // null callbacks.
                DialogUtil.showMsgDialog(activity,"由于华为应用商店审核限制，此功能暂不可用，请联系管理员","取消",null,"确认",null);
            }
        } else {
            activity.startActivity(new Intent(activity, WatchVideoForVipActivity.class));
        }
    }

    public static void setShowedClickMsgDialog() {
        // Once set, nothing here clears this flag.
        setBool("showed_click_msg_dialog",true);
    }

    public static boolean isShowedClickMsgDialog() {
        return getBool("showed_click_msg_dialog",false);
    }
}
