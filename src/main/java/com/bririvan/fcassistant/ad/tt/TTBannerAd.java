/*
 * Shows a single banner template ad inside a caller-supplied FrameLayout. loadBannerAd clears the
 * container and requests one ad. When it arrives, any previous mTTAd is destroyed, the new ad's
 * listeners are bound, and rendering starts. The rendered view enters the container only in
 * onRenderSuccess, and the dislike dialog's close button clears it again. The activity must call
 * onDestroy to release the current ad.
 */
package com.bririvan.fcassistant.ad.tt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.ad.toutiao.TTAdManagerHolder;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.List;

/**
 * 穿山甲SDK banner广告
 */

public class TTBannerAd {

    private static final String TAG = "loadBannerAd";
    private final FrameLayout mExpressContainer;
    private final Activity mActivity;
    private final String mCodeId;
    private final TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private long startTime;
    /**
     * Shared by every ad this instance loads, so once set it stays true across reloads.
     */
    private boolean mHasShowDownloadActive = false;  //是否显示下载

    public TTBannerAd(Activity activity, String codeId, FrameLayout expressContainer) {
        this(activity, codeId, expressContainer, true);
    }

    public TTBannerAd(Activity activity, String codeId, FrameLayout expressContainer, boolean isDebug) {
        this.mActivity = activity;
        this.mCodeId = codeId;
        this.mExpressContainer = expressContainer;
        // Each banner instance creates its own loader from the shared manager, bound to the given
        // activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }

    /**
     * 加载宽度为屏幕宽度，比例为150 : 600 banner广告
     */
    public void loadBannerAd_600_150() {
        // Height is a quarter of the screen width: a 360 dp wide screen gives 360 / 600 × 150 = 90
        // dp.
        float widthDp = UIUtil.px2dip(App.getScreenWidth());
        float expectedHeight = widthDp / 600 * 150;
        loadBannerAd(widthDp, expectedHeight);
    }

    /**
     * 加载宽度为屏幕宽度，比例为90 : 600 banner广告
     */
    public void loadBannerAd_600_90() {
        float widthDp = UIUtil.px2dip(App.getScreenWidth());
        // Height is 90/600 of the width: a 360 dp wide screen gives 360 / 600 × 90 = 54 dp.
        float expectedHeight = widthDp / 600 * 90;
        loadBannerAd(widthDp, expectedHeight);
    }

    /**
     * 加载banner广告
     */

    public void loadBannerAd(float expressViewWidth, float expressViewHeight) {
        if (mExpressContainer != null) {
            // Clearing before the request means the old banner disappears even if the new request
            // then fails; onError clears it again.
            mExpressContainer.removeAllViews();
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load error : " + code + ", " + message);
                if (mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, "loadBannerAd ==onNativeExpressAdLoad =");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d(TAG, "loadBannerAd ==onNativeExpressAdLoad   ads.size() == " + ads.size());
                // Only one ad is requested, so only the first is kept. A previous mTTAd is
                // destroyed before it is replaced.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // Slide interval of 3000 × 10 = 30000.
                mTTAd.setSlideIntervalTime(3000 * 10);
                bindAdListener(mTTAd);
                // Taken just before render() so both render callbacks can log how long rendering
                // took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "loadBannerAd bindAdListener  onAdClicked  广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "loadBannerAd bindAdListener  onAdShow  广告展示  type = " + type);
            }
            
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the elapsed milliseconds since render() was started.
                Log.e(TAG, "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, " onRenderSuccess  render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                if (mExpressContainer != null && view != null) {
                    // Clearing before addView keeps at most one banner view in the container, even
                    // if success is reported more than once.
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                }
            }
        });
        // The dislike dialog is bound for every ad, before the interaction-type check below can
        // return early.
        bindDislike(ad);
        // 只有下载类交互(4)才绑定下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Writes the instance-level mHasShowDownloadActive, not a per-ad flag.
        ad.setDownloadListener(new TTAppDownloadListener() {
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
        });
    }

    /**
     * 绑定Dislike弹窗，关闭时清空广告容器
     */
    private void bindDislike(TTNativeExpressAd ad) {
        // If getDislikeInfo or the dialog constructor throws, the ad simply gets no custom dislike
        // dialog.
        try {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();

            TTDislikeDialog dialog = new TTDislikeDialog(mActivity, dislikeInfo);
            dialog.setDislikeListener(new TTDislikeDialog.DislikeListener() {
                @Override
                public void onCloseClick() {
                    // Closing only empties the container; mTTAd stays alive until it is replaced
                    // or onDestroy runs.
                    if (mExpressContainer != null) {
                        mExpressContainer.removeAllViews();
                    }
                }
            });
            ad.setDislikeDialog(dialog);
        } catch (Exception e) {
        }
    }

    /**
     * activity的OnDestroy方法中调用
     */
    public void onDestroy() {
        // Only the current ad needs destroying here, because each earlier one was destroyed when
        // the next load replaced it.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
