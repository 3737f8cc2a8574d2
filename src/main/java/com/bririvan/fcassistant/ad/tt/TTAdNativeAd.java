/*
 * Requests a batch of template native ads, sized in dp, through the inherited mTTAdNative. On a
 * non-empty result it stores the list in mAds. For every ad it then attaches a logging interaction
 * listener, a download listener and a dislike dialog, starts rendering, and finally notifies the
 * optional AdListener. mAds links the load callback, getAds and onDestroy, so callers should read
 * ads only after onNativeExpressAdLoad fires and must call onDestroy from the activity to release
 * them.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bririvan.fcassistant.ad.common.BaseTTAd;

import java.util.List;

/**
 * 获取native广告
 */
public class TTAdNativeAd extends BaseTTAd {
    private static final String TAG = "TTAdNativeAd";
    private AdListener adListener;
    /**
     * How many ads one request asks for; it is passed straight to setAdCount and fixed per
     * instance.
     */
    private final int load_count;
    private List<TTNativeExpressAd> mAds;

    public TTAdNativeAd(Activity activity, String codeId, int adCount) {
        super(activity, codeId);
        this.load_count = adCount;
    }

    public void loadNativeAd() {
        // Default request size of 350 dp wide by 0 dp high, passed unchanged to
        // setExpressViewAcceptedSize.
        loadNativeAd(350f, 0);
    }

    /**
     * @param expressViewWidth   单位dp
     * @param expressViewHeight dp
     */
    public void loadNativeAd(float expressViewWidth, float expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)//广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .setAdCount(load_count)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求广告失败回调
            @Override
            public void onError(int code, String message) {

            }
            //广告加载回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early, so mAds and getAds keep any earlier batch
                // and the AdListener is not called.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // The new list replaces any earlier one, and getAds returns it from here on.
                mAds = ads;
                //绑定广告监听
                bindAdListener(mAds);
                // By this point render() has been started on every ad in the batch, but render
                // success or failure is reported only to the logging callbacks.
                if (adListener != null){
                    adListener.onNativeExpressAdLoad();
                }
            }
        });
    }


    /**
     * 绑定广告监听器
     */
    private void bindAdListener(List<TTNativeExpressAd> ad) {
        // Each ad gets its own listener and download-listener instances, so no callback state is
        // shared between ads.
        for (TTNativeExpressAd ad1 : ad) {
            ad1.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "nativeAd bindAdListener  onAdClicked  广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(TAG, "nativeAd bindAdListener  onAdShow  广告展示");
                }
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "nativeAd bindAdListener  onRenderFail " + msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d(TAG, "nativeAd bindAdListener  onRenderSuccess  width = " + width + "dp   height = " + height +"dp");
                }
            });

            ad1.setDownloadListener(new MTTAppDownloadListener());
            bindDislike(ad1, false);
            // render() is called last so the interaction, download and dislike hooks are in place
            // before any render callback can arrive.
            ad1.render();
        }

    }

    /**
     * 绑定广告点叉弹出窗口
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // An exception from getDislikeInfo or from building the dialog is caught, leaving this ad
        // without a custom dislike dialog while it still renders.
        try {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            TTDislikeDialog dialog = new TTDislikeDialog(mActivity, dislikeInfo);
            ad.setDislikeDialog(dialog);
        } catch (Exception e) {
        }
    }

    /**
     * The mHasShowDownloadActive flag is per listener and so per ad; it flips to true on the first
     * onDownloadActive and stays true.
     */
    class MTTAppDownloadListener implements TTAppDownloadListener {
        private boolean mHasShowDownloadActive = false;
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {

        }
    }

    /**
     * Returns null until the first non-empty load.
     */
    public List<TTNativeExpressAd> getAds() {
        return mAds;
    }

    /**
     * activity的OnDestroy方法中调用
     */
    public void onDestroy() {
        // Null entries in the list are skipped; every non-null ad from the latest batch is
        // destroyed.
        if (mAds != null) {
            for (TTNativeExpressAd ad : mAds) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface AdListener {
        void onNativeExpressAdLoad();
        void onRemoveAd(TTNativeExpressAd ad);
    }
}
