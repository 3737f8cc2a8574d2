/*
 * Keeps one lazily created instance that hooks a splash card listener onto a CSJSplashAd. When the
 * ad reports its card is ready, the caller's callback hears onStart, the splash view is taken off
 * its parent, and the ad draws the card into the activity's content view. Closing the card goes to
 * the callback; clicks are ignored.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏卡片：开屏广告结束后，在页面上展示的卡片
 */
public class SplashCardManager {

    private static SplashCardManager instance;

    public interface Callback {
        void onStart();

        void onClose();
    }

    /**
     * synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized SplashCardManager getInstance() {
        if (instance == null) {
            instance = new SplashCardManager();
        }
        return instance;
    }

    /**
     * When the ad has a card ready, it replaces splashView on the activity's content, and
     * callback hears when it starts and when it is closed.
     */
    public void init(final Activity activity, CSJSplashAd splashAd, final View splashView, final Callback callback) {
        splashAd.setSplashCardListener(new CSJSplashAd.SplashCardListener() {
            @Override
            public void onSplashCardReadyToShow(CSJSplashAd ad) {
                callback.onStart();
                // The view is removed only when its parent is a ViewGroup; a view already detached
                // is left as it is.
                if (splashView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                ad.showSplashCardView((ViewGroup) activity.findViewById(android.R.id.content), activity);
            }

            @Override
            public void onSplashCardClick() {
            }

            @Override
            public void onSplashCardClose() {
                callback.onClose();
            }
        });
    }
}
