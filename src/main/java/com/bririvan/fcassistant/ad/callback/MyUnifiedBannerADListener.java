/*
 * Places a Tencent unified banner into a given FrameLayout as SDK callbacks arrive. The banner
 * view must be passed in through setBannerView before onADReceive fires, or nothing is added. The
 * container is emptied when no ad comes back or when the banner is closed, and the other callbacks
 * only log.
 */
package com.bririvan.fcassistant.ad.callback;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * describe：广点通 Banner广告监听器
 **/
public class MyUnifiedBannerADListener implements UnifiedBannerADListener {
    private static final String TAG = "BannerADListener";
    /**
     * Stays null until setBannerView is called after construction.
     */
    private UnifiedBannerView bv;
    private final Activity activity;
    private final FrameLayout fl_ad_content;

    public MyUnifiedBannerADListener(Activity activity, final FrameLayout fl_ad_content) {
        this.activity = activity;
        this.fl_ad_content = fl_ad_content;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD");
        //清除旧广告
        if (fl_ad_content.getChildCount() != 0) {
            fl_ad_content.removeAllViews();
        }
    }

    public UnifiedBannerView getBannerView() {
        return bv;
    }

    public void setBannerView(UnifiedBannerView bv) {
        this.bv = bv;
    }

    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
        // Adds the banner only when the container is empty, so repeated receive callbacks do not
        // add the same view twice.
        if (fl_ad_content.getChildCount() == 0 && null != bv) {
            fl_ad_content.addView(this.bv, getUnifiedBannerLayoutParams());
        }
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
        // 广告关闭后的回调
        fl_ad_content.removeAllViews();
        // Layout is requested again on the container and its parent so the space the banner took
        // collapses.
        fl_ad_content.forceLayout();
        fl_ad_content.requestLayout();
        fl_ad_content.getParent().requestLayout();
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Uses the full screen width with a 6.4:1 ratio: a 1080 pixel wide screen gives 1080 / 6.4
        // = 168.75, rounded to 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
}
