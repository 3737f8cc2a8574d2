package com.bririvan.fcassistant.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.util.UIUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-tap login page styles: holds the hosting activity and the auth helper, the
 * screen size in dp for the page's orientation, and the "switch to account login" view.
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Registers the page's click handling, custom views and UI config with mAuthHelper.
     */
    public abstract void configAuthPage();

    /**
     * A centred "switch to account login" text placed marginTop dp from the top of the page.
     */
    protected View initSwitchView(int marginTop) {
        TextView switchTV = new TextView(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(50));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.setMargins(0, UIUtil.dip2px(marginTop), 0, 0);
        switchTV.setText("切换到账号密码登录");
        switchTV.setTextColor(Color.parseColor("#333333"));
        switchTV.setGravity(Gravity.CENTER);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(lp);
        return switchTV;
    }

    /**
     * Sets mScreenWidthDp and mScreenHeightDp for the given screen orientation: portrait takes the
     * shorter side as the width, landscape the longer; any other value keeps the current
     * orientation's sizes.
     */
    protected void updateScreenSize(int orientation) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int widthDp = (int) (dm.widthPixels / dm.density);
        int heightDp = (int) (dm.heightPixels / dm.density);
        int shortDp = Math.min(widthDp, heightDp);
        int longDp = Math.max(widthDp, heightDp);
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                mScreenWidthDp = shortDp;
                mScreenHeightDp = longDp;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                mScreenWidthDp = longDp;
                mScreenHeightDp = shortDp;
                break;
            default:
                mScreenWidthDp = widthDp;
                mScreenHeightDp = heightDp;
                break;
        }
    }
}
