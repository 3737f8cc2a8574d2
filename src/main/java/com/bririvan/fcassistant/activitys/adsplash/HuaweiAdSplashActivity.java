/*
 * Shows a full-screen splash ad in a SplashView and then starts MainActivity and finishes.
 * onCreate binds the view, builds a timeout handler and calls loadAd. loadAd locks the
 * orientation, starts the ad load and arms a delayed timeout message. A load failure, the ad's
 * dismissal, the timeout while the window has focus, and a restart after a stop all route to jump.
 * jump's hasPaused flag lets only one of them start MainActivity until onRestart clears the flag.
 * onStop cancels the pending timeout and sets the flag, so nothing navigates while the page is
 * hidden.
 */
package com.bririvan.fcassistant.activitys.adsplash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

public class HuaweiAdSplashActivity extends BaseActivity {

    /**
     * 开屏广告加载超时时间，单位MS。
     */
    private static final int AD_TIMEOUT = 10 * 1000;

    /**
     * 开屏广告位ID
     */
    private static final String AD_ID = "YOUR_HUAWEI_SPLASH_AD_ID";

    /**
     * 加载广告超时消息
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Filled in by ButterKnife.bind in onCreate; onDestroy still checks it for null before
     * destroying the view.
     */
    @BindView(R.id.splash_ad_view)
    SplashView splashView;
    /**
     * Gate for jump: once true, jump does nothing. It is set by jump itself and by onStop, and
     * only onRestart clears it.
     */
    private boolean hasPaused = false;
    private Handler timeoutHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows Back and Home so the splash can't be left before it hands off to MainActivity;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_splash);
        ButterKnife.bind(this);
        // 初始化加载超时Handler
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 超时后，页面仍在前台时跳转至首页
                if (hasWindowFocus()) {
                    jump();
                }
                return false;
            }
        });

        loadAd();
    }


    /**
     * 加载广告
     */
    private void loadAd() {
        // 请求广告
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // 广告加载成功
                Log.d("HuaweiAds", "SplashView  onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 广告加载失败
                Log.d("HuaweiAds", "SplashView onAdFailed onAdFailedToLoad = " + errorCode);
                jump();
            }

            @Override
            public void onAdDismissed() {
                Log.d("HuaweiAds", "SplashView  onAdDismissed");
                // 广告消失回调，开屏结束，调用jump跳转至应用主页面，并结束该页面。
                jump();
            }
        };
        // 锁定当前屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Read after the orientation is locked, so the load request uses the orientation the
        // screen is now held in.
        int orientation = getScreenOrientation();
        // 设置slogan图片及音频焦点类型
        splashView.setSloganResId(R.drawable.splash_holder);
        splashView.setAudioFocusType(1);
        // 调用load()方法拉取开屏广告
        splashView.load(AD_ID, orientation, adParam, loadListener);
        // 设置加载超时定时器
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // The removeMessages call above drops any earlier timeout, so only one is pending. After
        // 10 000 ms the handler calls jump if the page still has focus.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT,
                AD_TIMEOUT);
    }

    private int getScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        int screenOrientation;
        // Maps the Configuration value onto the ActivityInfo constant the load call takes.
        // Anything other than landscape, including undefined, becomes portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return screenOrientation;
    }


    /**
     * 默认直接跳转到主页
     */
    private void jump() {
        // Setting the flag before starting the activity makes a second caller a no-op, for example
        // a timeout that fires after onAdDismissed.
        if (!hasPaused) {
            hasPaused = true;
            Intent intent = new Intent(HuaweiAdSplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onStop() {
        // 防止开屏页跳转后再次跳转首页
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Set after the timeout is removed, so a late load-failure or dismissal callback can't
        // start MainActivity while the page is stopped.
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag so the following jump goes through. Coming back to the splash after a
        // stop therefore goes straight to MainActivity.
        hasPaused = false;
        // 开屏结束，调用jump跳转至应用主页面，并结束该页面
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            splashView.destroyView();
        }
    }


}
