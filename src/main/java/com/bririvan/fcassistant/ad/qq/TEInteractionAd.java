/*
 * Loads a Tencent unified interstitial for one slot and shows it as soon as it is received. The
 * constructor registers this object as both the ad listener and the media listener. Receiving an
 * ad triggers show, and only click and close are passed on to an optional TEInteractionAdListener.
 * Call loadAndShow to start and onDestroy to release the ad, after which loading does nothing.
 */
package com.bririvan.fcassistant.ad.qq;

import android.app.Activity;

import com.bririvan.fcassistant.ad.qq.download.DownloadConfirmHelper;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * describe：广点通插屏广告
 **/
public class TEInteractionAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static final String TAG = "TEInteractionAd";
    private UnifiedInterstitialAD iad;
    private final Activity activity;
    private final String podid;

    /**
     * Optional callback for the host, which may be set at any time; events that arrive while it is
     * null are dropped.
     */
    public interface TEInteractionAdListener {
        //插屏广告被点击
        void onTeAdClicked();

        //插屏广告关闭
        void onTeAdClosed();
    }

    private TEInteractionAdListener listener;

    public TEInteractionAd(Activity activity, String posId) {
        this.activity = activity;
        this.podid = posId;
        iad = new UnifiedInterstitialAD(activity, posId, this);
        iad.setMediaListener(this);
    }

    /**
     * 设置插屏广告点击、关闭回调
     *
     * @param listener 广点通回调
     */
    public void setTEInteractionAdListener(TEInteractionAdListener listener) {
        this.listener = listener;
    }

    /****************************************广点通广告回调开始********************************************/
    @Override
    public void onADReceive() {
        // 广告加载成功后直接展示
        if (null != iad) {
            // The ad is shown first. The download confirm listener is set afterwards, and only
            // when the custom dialog flag is on.
            iad.show();
        }

        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG && null != iad) {
            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError error) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        // The null check lets hosts skip setting a listener.
        if (null != listener) {
            listener.onTeAdClicked();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (null != listener) {
            listener.onTeAdClosed();
        }
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onVideoCached() {

    }
    /****************************************广点通广告回调结束*****************************************/

    /**
     * 拉取广告，加载完毕后自动进行展示
     */
    public void loadAndShow() {
        // Null after onDestroy, so this does nothing instead of reloading a destroyed ad.
        if (null != iad) {
            iad.loadAD();
        }
    }

    /**
     * 清理广告
     */
    public void onDestroy() {
        if (null != iad) {
            // Destroys the SDK object and clears the field, so later loadAndShow and onADReceive
            // calls skip it.
            iad.destroy();
            iad = null;
        }
    }
}
