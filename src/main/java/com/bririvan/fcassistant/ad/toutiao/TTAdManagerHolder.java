/*
 * Wraps the ad SDK's static setup. Call init with the app id first, then start, which reports
 * through StartCallBack. The get method returns the SDK's ad manager.
 */
package com.bririvan.fcassistant.ad.toutiao;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化与启动
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";

    public interface StartCallBack {
        void success();

        void fail();
    }

    /**
     * Called from AppIniter.initApp, after the user agreed to the terms and before start.
     */
    public static void init(Context context) {
        // Only the app id is configured. Every other option keeps the SDK default.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The callback is called unconditionally, so it must not be null.
     */
    public static void start(final StartCallBack callBack) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callBack.success();
            }

            @Override
            public void fail(int code, String msg) {
                // The failure code and message are only logged, because StartCallBack.fail carries
                // no details.
                Log.e(TAG, "start fail : " + code + ", " + msg);
                callBack.fail();
            }
        });
    }
}
