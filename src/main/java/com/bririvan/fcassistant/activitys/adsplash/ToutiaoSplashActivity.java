/*
 * Shows a full-screen splash ad from the openadsdk library inside mSplashContainer and then starts
 * MainActivity. If AdUtils.isShowAd() is true, onCreate requests the ad through loadSplashAd;
 * otherwise it posts jumpToMain on App.handler. A successful render hands the ad to showSplashAd.
 * showSplashAd wires the ad's close listener and SplashCardManager, then puts the ad view into the
 * container. A load or render failure, either close callback, and a resume after onStop all lead
 * to jumpToMain, which finishes the page.
 */
package com.bririvan.fcassistant.activitys.adsplash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.SplashCardManager;
import com.zhihu.matisse.internal.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * 展示开屏广告的页面
 */
public class ToutiaoSplashActivity extends BaseActivity {

    private static final String TAG = "ToutiaoSplashActivity";

    //设置开屏广告加载时间
    private static final int AD_TIME_OUT = 5000;

    /**
     * Host for the ad's view. showSplashAd empties it before adding the view, and the card's
     * onClose empties it again.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    //是否强制跳转到主页面
    private boolean mForceGoMain;

    /**
     * Created once per activity in onCreate from the TTAdSdk manager; only loadSplashAd uses it.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao_splash);
        ButterKnife.bind(this);
        //创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // When ads are off, the jump is posted instead of called, so it runs after onCreate
        // returns, with a 3 ms delay.
        if (AdUtils.isShowAd()) {
            loadSplashAd();
        } else {
            App.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            }, 3);
        }
    }

    /**
     * Called from several callbacks (load or render failure, the ad's close, the card's close, a
     * resume after a stop); only the first starts MainActivity.
     */
    private void jumpToMain() {
        // finish() on the first call makes isFinishing true, so every later caller returns here.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(ToutiaoSplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows Back and Home while the splash is up; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // mForceGoMain is set only by onStop. The first resume therefore continues normally, and a
        // resume after the page was stopped leaves for MainActivity.
        if (mForceGoMain) {
            jumpToMain();
        }
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after each stop so the next onResume leaves the splash instead of showing it again.
        // Nothing in this class clears it.
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        Log.d("TTAdSdkTime", "loadSplashAd 开始 : " + DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")));
        //创建开屏广告请求参数AdSlot
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        UIUtils.getScreenWidthDp(this);
        int pxw = UIUtils.getScreenWidthInPx(this);
        int pxh = UIUtils.getScreenHeight(this);
        UIUtils.px2dip(ToutiaoSplashActivity.this, pxh);
        // The accepted image size is the screen's width and height in pixels, as UIUtils reports
        // them.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_SPLASH_CODE_ID")
                .setImageAcceptedSize(pxw, pxh)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // Load success only logs. The ad is shown only once onSplashRenderSuccess arrives.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d("TTAdSdkTime", "loadSplashAd 成功 : " + DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")));
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("TTAdSdkTime", "loadSplashAd 失败 : " + DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")) + "    Code  ==  " + csjAdError.getCode() + "   msg ==  " + csjAdError.getMsg());
                Log.e(TAG, "Code  ==  " + csjAdError.getCode() + "   msg ==  " + csjAdError.getMsg());
                // A load failure sends the user straight on. The 5000 ms AD_TIME_OUT goes to the
                // SDK as the request's last argument.
                jumpToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("TTAdSdkTime", "loadSplashAd onSplashRenderSuccess : " + DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")));
                // Only a rendered ad reaches showSplashAd, which attaches it to the container.
                showSplashAd(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("TTAdSdkTime", "loadSplashAd onSplashRenderFail : " + DateUtil.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")) + "    Code  ==  " + csjAdError.getCode() + "   msg ==  " + csjAdError.getMsg());
                jumpToMain();

            }
        }, AD_TIME_OUT);
    }

    /**
     * 展示开屏广告
     *
     * @param targetCsjSplashAd ad
     */
    private void showSplashAd(CSJSplashAd targetCsjSplashAd) {
        // This listener's onSplashAdClose is one of the paths to jumpToMain.
        SplashAdListener splashAdListener = new SplashAdListener(this);

        //getInteractionType()==4 时 为下载类广告
        if (targetCsjSplashAd.getInteractionType() == 4) {
            targetCsjSplashAd.setDownloadListener(new SplashDownloadListener());
        }
        // SplashCardManager is given the activity, the ad and the ad's view. Its onStart callback
        // does nothing, and its onClose empties the container and leaves for MainActivity.
        SplashCardManager.getInstance().init(ToutiaoSplashActivity.this, targetCsjSplashAd, targetCsjSplashAd.getSplashView(), new SplashCardManager.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onClose() {
                // 关闭后跳转到主页面
                if (mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                }

                jumpToMain();

            }
        });

        /**
         * 监听开屏广告事件
         */
        targetCsjSplashAd.setSplashAdListener(splashAdListener);
        //渲染开屏
        View splashView = targetCsjSplashAd.getSplashView();
        // The ad view is detached from any earlier parent first, because addView throws
        // IllegalStateException for a view that already has a parent.
        UIUtils.removeFromParent(splashView);
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(splashView);

    }

    /**
     * 开屏广告事件监听
     */
    class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context) {
            mContextRef = new WeakReference<Activity>(context);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Closing the ad leads to MainActivity whatever closeType is reported.
            jumpToMain();
        }
    }

    /**
     * 开屏广告下载事件监听
     */
    class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Lets onDownloadActive log only on its first call, so repeated progress calls produce one
         * log line.
         */
        private boolean hasShow = false; //是否已输出过下载中日志

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String
                appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String
                appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String
                appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

}
