/*
 * Connects TwoParameterDetailActivity's annotated view fields and its save handler to views found
 * in a layout, and undoes this in unbind. The constructor finds each view by id, throwing when one
 * is missing or of the wrong type, and wires the tv_save click to onClickSave. unbind clears every
 * field and the listener and may run only once.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.LimuDetailTableTitleView;

public class TwoParameterDetailActivity_ViewBinding implements Unbinder {
    private TwoParameterDetailActivity target;

    private View view7f0908e9;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public TwoParameterDetailActivity_ViewBinding(TwoParameterDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TwoParameterDetailActivity_ViewBinding(final TwoParameterDetailActivity target, View source) {
        this.target = target;

        // Each lookup casts to the field's type, and the text names the field in the error raised
        // when the view is missing.
        target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
        target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
        target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", LimuDetailTableTitleView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
        target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
        target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
        View view;
        // Clicks pass through a debouncing listener before reaching onClickSave; the view is kept
        // so unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
        view7f0908e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        TwoParameterDetailActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_tree_content = null;
        target.ll_via = null;
        target.detail_title_view = null;
        target.scroll_view = null;
        target.ll_save = null;
        target.detail_pic_view = null;
        target.ll_total = null;
        target.fl_ad_content = null;

        // Detaching the listener drops its reference to the activity held by the view.
        view7f0908e9.setOnClickListener(null);
        view7f0908e9 = null;
    }
}
