/*
 * Wraps a Tencent unified banner that acts as its own listener. Each constructor stores a size,
 * either given or derived from the screen width, then initAd builds the banner view, empties the
 * container and adds the view, so loadBannerAd only has to request an ad. onDestroy destroys the
 * view and clears the field, after which loading does nothing.
 */
package com.bririvan.fcassistant.ad.qq;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.ad.qq.download.DownloadConfirmHelper;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * describe：广点通横幅广告
 **/
public class TEBannerAd implements UnifiedBannerADListener {
    private static final String TAG = "TEBannerAd";
    private UnifiedBannerView bv;
    private final Activity activity;
    private final FrameLayout fl_ad_content;
    private final String posId;

    /**
     * Pixel size used for the container layout params; fixed once set.
     */
    private final int ad_width;
    private final int ad_height;

    /**
     * 初始化广点通广告信息
     *
     * @param activity      上下文对象
     * @param posId         广告位
     * @param fl_ad_content 容器
     * @param ad_width      画面宽度
     * @param ad_height     画面高度
     */
    public TEBannerAd(Activity activity, String posId, FrameLayout fl_ad_content, int ad_width, int ad_height) {
        this.activity = activity;
        this.posId = posId;
        this.fl_ad_content = fl_ad_content;
        this.ad_width = ad_width;
        this.ad_height = ad_height;
        initAd();
    }

    /**
     * 初始化广点通广告
     *
     * @param activity      上下文对象
     * @param posId         广告位
     * @param fl_ad_content 容器
     */
    public TEBannerAd(Activity activity, String posId, FrameLayout fl_ad_content) {
        this.activity = activity;
        this.posId = posId;
        this.fl_ad_content = fl_ad_content;
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        this.ad_width = screenSize.x;
        // Height is the width divided by 6.4, rounded: a 720 pixel wide screen gives 112.5,
        // rounded to 113.
        this.ad_height = Math.round(screenSize.x / 6.4f);
        initAd();
    }

    //初始化广告
    private void initAd() {
        // The view is created with this object as its listener, so this banner drives the
        // callbacks below.
        bv = new UnifiedBannerView(activity, posId, this);
        // 设置轮播刷新间隔
        bv.setRefresh(30);
        // 将旧的AdView清理
        fl_ad_content.removeAllViews();
        // 将新的AdView添加到容器中
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ad_width, ad_height);
        // Earlier views were removed just before, so the banner is the only child.
        fl_ad_content.addView(bv, lp);
    }

    /**
     * 加载广告
     */
    public void loadBannerAd() {
        if (null != bv) {
            bv.loadAD();
        }
    }

    @Override
    public void onADReceive() {
        // When a banner arrives, its ECPM values are logged. If the custom dialog flag is on, the
        // shared download confirm listener is also set on the view.
        if (null != bv) {
            Log.i(TAG, "onADReceive, ECPM: " + bv.getECPM() + ", ECPMLevel: " + bv.getECPMLevel());
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                bv.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
    }

    @Override
    public void onNoAD(AdError e) {
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClicked() {
    }

    /**
     * 清理广告
     */
    public void onDestroy() {
        if (null != bv) {
            bv.destroy();
            bv = null;
        }
    }
}
