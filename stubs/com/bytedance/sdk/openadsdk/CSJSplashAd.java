// Stand-in for the unserved Pangle (CSJ) ad SDK: a loaded splash ad (the stand-in never loads one).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {

    int getInteractionType();

    View getSplashView();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashAdListener(SplashAdListener listener);

    void setSplashCardListener(SplashCardListener listener);

    /** Shows the card that follows the splash in the given parent. */
    void showSplashCardView(ViewGroup parent, Activity activity);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }
}
