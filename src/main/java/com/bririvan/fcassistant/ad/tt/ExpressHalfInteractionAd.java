/*
 * Loads a full-screen video ad and shows it once the SDK reports it cached. The interaction
 * listener set at load time forwards show, click and close to adListener. mTTAd links the
 * callbacks: it is set on load, used and cleared when shown, and cleared by onDestroy, so the ad
 * is shown at most once per load.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.util.Log;

import com.bririvan.fcassistant.ad.common.BaseTTAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲半屏插屏广告：加载完成后立即展示
 */
public class ExpressHalfInteractionAd extends BaseTTAd {
    private static final String TAG = "ExpressHalfInteraction";

    private TTAdListener adListener;
    /**
     * Non-null only between a successful load and either its one showing or onDestroy.
     */
    private TTFullScreenVideoAd mTTAd;

    public ExpressHalfInteractionAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    /**
     * Optional. Callers that move on after the ad listen for onAdDismiss.
     */
    public void setAdListener(TTAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows the ad once it is cached. A failed load counts as a dismissed ad, so a screen waiting
     * on onAdDismiss still moves on.
     */
    public void loadAdAndShow() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .build();
        // mCodeId, mTTAdNative and mActivity come from BaseTTAd.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error : " + code + ", " + message);
                if (adListener != null) {
                    // Reports the failed load as a dismissal.
                    adListener.onAdDismiss();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored now but shown only once caching completes.
                mTTAd = ad;
                mTTAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The ad's bar click is passed on as the listener's click event.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adListener != null) {
                            // A closed ad reaches the caller through onAdDismiss, the same as a
                            // failed load.
                            adListener.onAdDismiss();
                        }
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Cached after onDestroy: the page is gone, so nothing is shown.
                if (mTTAd != null && !mActivity.isFinishing()) {
                    // Also skipped while the activity is finishing, since the ad cannot be shown
                    // there.
                    mTTAd.showFullScreenVideoAd(mActivity);
                    // Cleared after showing, so a repeat cached callback cannot show the same ad
                    // again.
                    mTTAd = null;
                }
            }
        });
    }

    /**
     * activity的OnDestroy方法中调用
     */
    public void onDestroy() {
        // With mTTAd cleared, a pending cached callback shows nothing.
        mTTAd = null;
        // Later SDK callbacks then reach no caller, because every forward checks for null.
        adListener = null;
    }

    public interface TTAdListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }
}
