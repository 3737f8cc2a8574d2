/*
 * Loads a Huawei interstitial for one ad slot and shows it as soon as loading succeeds. The
 * constructor creates the InterstitialAd. loadAdAndShow starts a load and attaches a listener
 * whose onAdLoaded shows the ad on the stored activity. onDestroy drops the reference, so later
 * calls do nothing.
 */
package com.bririvan.fcassistant.ad.hw;

import android.app.Activity;

import com.bririvan.fcassistant.ad.callback.HuaweiAdListener;
import com.bririvan.fcassistant.ad.common.BaseHWAd;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

/**
 * describe：华为插屏广告
 **/
public class HWInteractionAd extends BaseHWAd {
    private final Activity mActivity;
    //插屏广告类
    protected InterstitialAd interstitialAd;

    /**
     * 初始化广告信息
     *
     * @param mActivity 上下文对象
     * @param adId      广告位ID
     */
    public HWInteractionAd(Activity mActivity, String adId) {
        this.mActivity = mActivity;
        //创建插屏广告
        interstitialAd = new InterstitialAd(mActivity);
        //设置广告位ID
        interstitialAd.setAdId(adId);
    }

    /**
     * 拉取广告，设置广告监听，然后展示广告
     */
    public void loadAdAndShow() {
        if (null != interstitialAd) {
            //构建广告请求参数
            AdParam adParam = new AdParam.Builder().build();
            //加载广告
            interstitialAd.loadAd(adParam);
            //设置广告监听
            interstitialAd.setAdListener(new HuaweiAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    //广告加载成功的回调
                    if (null != interstitialAd) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show(mActivity);
                        }
                    }
                }
            });
        }
    }

    public void onDestroy() {
        // Only clears the field; it does not destroy the ad. Later loadAdAndShow calls then skip
        // the null ad.
        if (null != interstitialAd) {
            interstitialAd = null;
        }
    }

}
