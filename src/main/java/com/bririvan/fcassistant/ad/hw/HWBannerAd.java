/*
 * Creates a Huawei banner of fixed size 360x57, adds it to the supplied container at construction
 * and attaches the logging HuaweiAdListener. Loading is a separate step: loadBannerAd sends a
 * request with default AdParam each time it is called.
 */
package com.bririvan.fcassistant.ad.hw;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.ad.callback.HuaweiAdListener;
import com.bririvan.fcassistant.ad.common.BaseHWAd;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

/**
 * describe：华为横幅广告
 **/
public class HWBannerAd extends BaseHWAd {
    private final BannerView bannerView;

    /**
     * The container is not cleared first, so any views already in it stay beside the banner.
     */
    public HWBannerAd(Activity mActivity, String adId, FrameLayout fl_ad_content) {
        //Banner View
        bannerView = new BannerView(mActivity);
        // 广告位ID
        bannerView.setAdId(adId);
        // 广告尺寸
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        //将bannerView添加到布局中
        fl_ad_content.addView(bannerView);
        // 设置广告监听器
        bannerView.setAdListener(new HuaweiAdListener());
    }

    /**
     * 加载横幅广告
     */
    public void loadBannerAd() {
        //构建广告请求参数
        AdParam adParam = new AdParam.Builder().build();
        //加载广告
        bannerView.loadAd(adParam);
    }
}
