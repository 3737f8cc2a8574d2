/*
 * Loads one banner sized to the screen width and puts it in the given container once it renders.
 * Only one loaded ad is held at a time, and the previous one is destroyed when a new one arrives.
 * onDestroy releases the ad still held.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.ad.common.BaseTTAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * GroMore banner广告：宽度为屏幕宽度，比例为600 : 90
 */
public class GroMoreBannerAd extends BaseTTAd {
    private static final String TAG = "GroMoreBannerAd";

    /**
     * The banner's only host. Its children are cleared on a failed load and replaced on each
     * successful render.
     */
    private final FrameLayout mExpressContainer;
    /**
     * The ad now shown or being rendered. It is destroyed when replaced or in onDestroy.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * isFamilyAd is taken as TTBannerAd takes isDebug: the banner request has no use for it.
     */
    public GroMoreBannerAd(Activity activity, String codeId, FrameLayout expressContainer, boolean isFamilyAd) {
        super(activity, codeId);
        this.mExpressContainer = expressContainer;
    }

    public void loadBannerAd() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Converts the width to dp for the size request. For example, 1080 px at density 3 gives
        // 360 dp.
        float widthDp = dm.widthPixels / dm.density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, widthDp / 600 * 90)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error : " + code + ", " + message);
                // Removes any earlier banner, so a failed load leaves the container empty.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty result keeps the current banner.
                    return;
                }
                if (mTTAd != null) {
                    // Releases the earlier ad before taking the new one, so only one is held.
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A failed render is only logged, and the container keeps what it showed
                        // before.
                        Log.d(TAG, "render fail : " + code + ", " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clears the container first, so only one banner view is in it.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                // Rendering finishes asynchronously in onRenderSuccess or onRenderFail.
                mTTAd.render();
            }
        });
    }

    /**
     * activity的OnDestroy方法中调用
     */
    public void onDestroy() {
        // The null check makes repeated calls, or a call before any ad loaded, do nothing.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
