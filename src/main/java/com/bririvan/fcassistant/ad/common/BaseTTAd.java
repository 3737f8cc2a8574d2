/*
 * Holds what each Toutiao ad wrapper shares: the host activity, the ad slot code id, and a
 * TTAdNative that TTAdManagerHolder.get() creates for that activity at construction. Subclasses
 * use these protected fields directly and show toasts against the activity.
 */
package com.bririvan.fcassistant.ad.common;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bririvan.fcassistant.ad.toutiao.TTAdManagerHolder;

/**
 * describe：头条广告基类
 **/
public class BaseTTAd {
    private final static String TAG = "TTAdNativeAd";

    protected final Activity mActivity;
    protected final String mCodeId;
    protected final TTAdNative mTTAdNative;

    public BaseTTAd(Activity activity, String codeId) {
        this.mActivity = activity;
        this.mCodeId = codeId;
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    protected void toastShort(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }
}
