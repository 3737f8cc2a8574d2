// Stand-in for the unserved Pangle (CSJ) ad SDK: no ad network here. init records the config,
// start answers at once, and the ad requests of getAdManager() report no fill, except the
// full-screen interstitial, which "loads", shows nothing and is closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /**
     * Calls back on the calling thread: success once init has run, fail before.
     */
    public static void start(Callback callback) {
        if (sConfig == null) {
            callback.fail(4000, "TTAdSdk.init has not been called");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
