// Stand-in for the unserved Huawei Ads SDK: the splash ad view. No ad network here: load
// reports "no ad" on the main thread and the view stays empty.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSloganResId(int resId) {
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void destroyView() {
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdParam.ErrorCode.NO_AD));
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
