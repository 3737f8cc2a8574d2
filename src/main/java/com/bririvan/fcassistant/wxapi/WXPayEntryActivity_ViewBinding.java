/*
 * Connects WXPayEntryActivity's four view fields and two click handlers to its layout, in the
 * ButterKnife style. The constructor looks up each view by id under the source view, stores it in
 * the activity's field, and gives the refresh and done views debouncing click listeners that call
 * tv_refresh() and done(). The two clickable views are kept so unbind can remove their listeners.
 * unbind clears everything and throws if it is called a second time.
 */
package com.bririvan.fcassistant.wxapi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.loadingview.CustomStatusView;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    private View tvRefreshView;
    private View tvDoneView;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // With no source view given, lookups search the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // text argument names the field in that error.
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'tv_refresh'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        tvRefreshView = view;
        // The debouncing listener drops further clicks until its reset is posted back on the main
        // thread, so a double tap starts only one query.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_refresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'done'");
        target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
        tvDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.done();
            }
        });
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomStatusView.class);
    }

    @Override
    public void unbind() {
        WXPayEntryActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second call throws instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_desc = null;
        target.tv_refresh = null;
        target.tv_done = null;
        target.loading_view = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
    }
}
