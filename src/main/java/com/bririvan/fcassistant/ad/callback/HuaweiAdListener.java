/*
 * Logs each Huawei ad lifecycle callback under the HuaweiAds tag, calling the superclass version
 * first in every override. HWBannerAd attaches it as is, and HWInteractionAd subclasses it to show
 * an interstitial once loaded, calling super so that the log line is kept.
 */
package com.bririvan.fcassistant.ad.callback;

import android.util.Log;

import com.huawei.hms.ads.AdListener;

/**
 * describe：华为广告回调
 **/
public class HuaweiAdListener extends AdListener {
    private final static String TAG = "HuaweiAds";

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.d(TAG, "HuaweiAds onAdClosed");
    }

    @Override
    public void onAdFailed(int i) {
        super.onAdFailed(i);
        // The integer is the SDK failure code, logged raw without any mapping.
        Log.d(TAG, "HuaweiAds onAdFailed = " + i);
    }

    @Override
    public void onAdLeave() {
        super.onAdLeave();
        Log.d(TAG, "HuaweiAds onAdLeave");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Log.d(TAG, "HuaweiAds onAdOpened");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d(TAG, "HuaweiAds onAdLoaded");
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.d(TAG, "HuaweiAds onAdClicked");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.d(TAG, "HuaweiAds onAdImpression");
    }
}
