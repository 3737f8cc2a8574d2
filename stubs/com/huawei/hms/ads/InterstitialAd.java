// Stand-in for the unserved Huawei Ads SDK: an interstitial. No ad network here: loadAd
// "loads" an ad, and show() shows nothing and closes it. Callbacks come on the main thread.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        MAIN.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
