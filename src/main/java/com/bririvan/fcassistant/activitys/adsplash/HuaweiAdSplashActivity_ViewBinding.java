/*
 * Looks up splash_ad_view under the given view and stores it in HuaweiAdSplashActivity.splashView,
 * failing when the view is missing or not a SplashView. unbind nulls that field and the stored
 * target. A second unbind throws IllegalStateException because the target has already been
 * cleared.
 */
package com.bririvan.fcassistant.activitys.adsplash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.huawei.hms.ads.splash.SplashView;

public class HuaweiAdSplashActivity_ViewBinding implements Unbinder {
    private HuaweiAdSplashActivity target;

    public HuaweiAdSplashActivity_ViewBinding(HuaweiAdSplashActivity target) {
        // The one-argument form searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HuaweiAdSplashActivity_ViewBinding(HuaweiAdSplashActivity target, View source) {
        this.target = target;

        target.splashView = Utils.findRequiredViewAsType(source, R.id.splash_ad_view, "field 'splashView'", SplashView.class);
    }

    @Override
    public void unbind() {
        HuaweiAdSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashView = null;
    }
}
