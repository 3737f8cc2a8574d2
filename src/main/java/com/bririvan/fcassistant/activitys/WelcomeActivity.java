/*
 * Runs the start-up sequence: it counts a visitor, tries auto login, refreshes the ad config, then
 * shows a YongHuXieYiDialog until its agree callback has been stored once in SpTools. After
 * agreement, or after a 200 ms delay on later launches, App.initApp runs and jumpThread starts the
 * ad SDK through TTAdManagerHolder, jumping to the splash screen on success or to the main screen
 * on failure. jumpThread also arms a 25 s fallback that opens main regardless, and onDestroy
 * cancels every pending Runnable. Back and Home key events are consumed here.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.toutiao.TTAdManagerHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.dialog.YongHuXieYiDialog;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.TongjiUtils;

public class WelcomeActivity extends BaseActivity {
    /**
     * Posted once the consent step is settled; it starts the ad SDK.
     */
    private Runnable jumpThread;
    /**
     * Fallback that jumpThread posts, so the main screen opens even if the ad SDK start never
     * calls back.
     */
    private Runnable finalJumpThread;
    /**
     * Created on the thread that builds the activity, so each posted Runnable runs on that
     * thread's looper, the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * 延时打开闪屏的时间.
     */
    private static final long DELAY_TIME = 200;
    /**
     * 最终进入主页的时间延迟
     */
    private static final long FINAL_JUMP_DELAY_TIME = 25000;
    /**
     * 是否已同意用户协议的存储键
     */
    private static final String IS_ACCEPT_XIEYI = "home_is_accept_xieyi5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both Runnables are built before the asynchronous login starts, so they exist by the time
        // its callbacks reach showMianZeXieyi_1.
        this.finalJumpThread = new Runnable() {

            @Override
            public void run() {
                AdUtils.jumpToMain(WelcomeActivity.this);
            }
        };
        this.jumpThread = new Runnable() {

            @Override
            public void run() {

                // Armed before the SDK start: if neither success nor fail arrives within 25 000
                // ms, finalJumpThread still calls jumpToMain; it stays posted until onDestroy
                // removes it.
                handler.postDelayed(finalJumpThread, FINAL_JUMP_DELAY_TIME);

                TTAdManagerHolder.start(new TTAdManagerHolder.StartCallBack() {
                    @Override
                    public void success() {
                        AdUtils.jumpSplash(WelcomeActivity.this);//开屏跳转
                    }

                    @Override
                    public void fail() {
                        AdUtils.jumpToMain(WelcomeActivity.this);
                    }
                });
            }
        };

        setContentView(R.layout.activity_welcome);
        TongjiUtils.addVisitor();
        // The steps run strictly in sequence: consent is asked only after auto login, and then the
        // ad config refresh, have each called done().
        NewLoginUtils.autoLogin(new NewLoginUtils.AutoLoginCallBack() {
            @Override
            public void done() {
                AdUtils.refreshAdConfig(new AdUtils.RefreshAdConfigCallBack() {
                    @Override
                    public void done() {
                        showMianZeXieyi_1();
                    }
                });
            }
        });

    }

    /**
     * 显示免责声明窗口
     */
    private void showMianZeXieyi_1() {
        // The flag is false on first launch and becomes true only in onAgree, so a user who
        // disagrees sees the dialog again on the next launch.
        if (!SpTools.getBoolean(IS_ACCEPT_XIEYI, false)) {
            YongHuXieYiDialog chuShiLiShiLiDialog = new YongHuXieYiDialog(WelcomeActivity.this);
            chuShiLiShiLiDialog.setClickCallBack(new YongHuXieYiDialog.CallBack() {
                @Override
                public void onAgree() {
                    // initApp runs before the jump in both branches; on first launch it waits for
                    // agreement.
                    App.initApp();
                    SpTools.setBoolean(IS_ACCEPT_XIEYI, true);
                    afterXieyiJump();
                }

                @Override
                public void onDisagree() {
                    // Disagreeing closes this screen; nothing has been posted to the handler yet,
                    // so no jump follows.
                    finish();
                }
            });
            chuShiLiShiLiDialog.show();
        } else {
            App.initApp();
            afterXieyiJumpDelayed();
        }
    }

    /**
     * Returning users get a 200 ms pause before jumpThread runs; after a fresh agreement,
     * afterXieyiJump posts it with no delay.
     */
    private void afterXieyiJumpDelayed() {
        handler.postDelayed(jumpThread, DELAY_TIME);
    }

    private void afterXieyiJump() {
        handler.post(jumpThread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending jump, so no screen is opened from a destroyed activity; the null
        // call also clears every other message posted to this handler.
        handler.removeCallbacks(jumpThread);
        handler.removeCallbacks(finalJumpThread);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the start-up sequence can't be left with Back while
        // it is running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
