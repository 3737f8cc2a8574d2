/*
 * Binds a HistoryDetailActivity's layout views to its fields and wires its print button, then
 * releases them on unbind. The constructor looks up each required view by id under the source view
 * and stores it on the target. It also keeps the print view so that view's click listener can be
 * removed later. unbind is meant to run once after construction, and a second call throws.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.HistoryDetailTableTitleView;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
    private HistoryDetailActivity target;

    private View view7f0908d2;

    public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
        // With no source given, lookups search the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has a
        // different type.
        target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
        target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
        target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", HistoryDetailTableTitleView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
        target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
        target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
        // Kept separately so unbind can still detach the listener after target.tv_print is nulled.
        view7f0908d2 = view;
        // Debounced so rapid repeat taps do not trigger print several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.print();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryDetailActivity target = this.target;
        // A null target marks a binding that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_tree_content = null;
        target.ll_via = null;
        target.detail_title_view = null;
        target.scroll_view = null;
        target.ll_total = null;
        target.gl_pics = null;
        target.tv_print = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view7f0908d2.setOnClickListener(null);
        view7f0908d2 = null;
    }
}
