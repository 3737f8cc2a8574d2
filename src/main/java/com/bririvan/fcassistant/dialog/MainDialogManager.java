/*
 * Runs the main screen's startup steps in a fixed order: the guide hint, then the automatic update
 * check, then the ad. Each step starts from the previous step's finish callback. A separate static
 * flag for permission consent is kept in SpTools.
 */
package com.bririvan.fcassistant.dialog;

import android.view.View;

import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.hint.MainHint;
import com.bririvan.fcassistant.hint.base.BaseHint;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UpdateManager;

public class MainDialogManager {
    private final MainActivity activity;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    private final View hint_anchor;

    public MainDialogManager(MainActivity activity, View hint_anchor) {
        this.activity = activity;
        this.hint_anchor = hint_anchor;
    }


    /**
     * Preference key for the consent flag. isPermissionGranted returns false until
     * setPermissionGranted has stored a value.
     */
    private static final String M_D_M_IS_GRANTED = "m_d_m_is_granted";

    public static void setPermissionGranted(boolean isgranted) {
        SpTools.setBoolean(M_D_M_IS_GRANTED, isgranted);
    }

    public static boolean isPermissionGranted() {
        return SpTools.getBoolean(M_D_M_IS_GRANTED, false);
    }

    public void start() {
        //展示引导文案
        showMainHint_2();
    }

    /**
     * The update check runs only when the hint reports onFinish.
     */
    private void showMainHint_2() {
        MainHint hint = new MainHint(activity, hint_anchor);
        hint.setHintListener(new BaseHint.HintListener() {
            @Override
            public void onFinish() {
                // 自动更新
                showAutoUpdate_3();
            }
        });
        hint.checkAndShowHint();
    }

    private void showAutoUpdate_3() {
        UpdateManager.autoUpdate(activity, new UpdateManager.DialogCallBack() {
            @Override
            public void onFinish() {
                // 广告弹出
                checkAndShowMainAd();
            }
        });
    }

    /**
     * Shows nothing when ads are off. Otherwise it first shows the ad notice dialog when AdUtils
     * asks for one, and shows the ad once that dialog reports done. It is public, so it can run
     * without the hint and update steps.
     */
    public void checkAndShowMainAd() {
        if (AdUtils.isShowAd()) {
            if (AdUtils.needShowAdHintDialog()) {
                DialogUtil.showAdHintMsgDialog(activity, new DialogUtil.AdMsgDialogCallback() {
                    @Override
                    public void done() {
                        showMainAd();
                    }
                });
            } else{
                showMainAd();
            }
        }
    }

    private static final String IS_OLD_LOGIN = "is_old_login";
    /**
     * Checks isShowAd again, because the notice dialog may take time. When it is false, the call
     * goes to AdUtils.checkCreateMainInteractionAd instead of loading the half-screen ad.
     */
    private void showMainAd() {
        if (AdUtils.isShowAd()) {
            expressHalfInteractionAd = new ExpressHalfInteractionAd(activity, "YOUR_AD_SLOT_ID");
            expressHalfInteractionAd.loadAdAndShow();
        } else {
            AdUtils.checkCreateMainInteractionAd(activity);
        }
    }
}
