/*
 * Assigns TeamEditHomeAdsActivity's banner, empty view and ads container by looking up their ids
 * under a root view, and sets them back to null in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. findRequiredViewAsType fails at once when a view is
 * absent or of another type.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;

public class TeamEditHomeAdsActivity_ViewBinding implements Unbinder {
    private TeamEditHomeAdsActivity target;

    public TeamEditHomeAdsActivity_ViewBinding(TeamEditHomeAdsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamEditHomeAdsActivity_ViewBinding(TeamEditHomeAdsActivity target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'banner'", ConvenientBanner.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.ll_ads = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'll_ads'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeamEditHomeAdsActivity target = this.target;
        // A second unbind throws instead of passing silently, because target was nulled by the
        // first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.empty_view = null;
        target.ll_ads = null;
    }
}
