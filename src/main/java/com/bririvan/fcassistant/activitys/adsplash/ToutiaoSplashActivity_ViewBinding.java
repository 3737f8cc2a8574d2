/*
 * Looks up splash_container under the given view and stores it in
 * ToutiaoSplashActivity.mSplashContainer, failing when the view is missing or not a FrameLayout.
 * unbind nulls that field and the stored target. A second unbind throws IllegalStateException
 * because the target has already been cleared.
 */
package com.bririvan.fcassistant.activitys.adsplash;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ToutiaoSplashActivity_ViewBinding implements Unbinder {
    private ToutiaoSplashActivity target;

    public ToutiaoSplashActivity_ViewBinding(ToutiaoSplashActivity target) {
        // The one-argument form searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ToutiaoSplashActivity_ViewBinding(ToutiaoSplashActivity target, View source) {
        this.target = target;

        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ToutiaoSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashContainer = null;
    }
}
