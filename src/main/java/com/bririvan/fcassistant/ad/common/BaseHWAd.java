/*
 * Gives Huawei ad classes short and long toast helpers that use the static App.app context rather
 * than an activity.
 */
package com.bririvan.fcassistant.ad.common;

import android.widget.Toast;

import com.bririvan.fcassistant.App;

/**
 * describe：华为广告基类
 **/
public class BaseHWAd {

    protected void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_LONG).show();
    }
}
