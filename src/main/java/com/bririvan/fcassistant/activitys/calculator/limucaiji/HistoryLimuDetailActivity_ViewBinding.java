/*
 * ButterKnife binding that assigns the six annotated view fields of HistoryLimuDetailActivity by
 * id and clears them on unbind. The one-argument constructor searches the window's decor view, so
 * it needs the content view to be set first. Each lookup fails with an exception if an id is
 * missing or has the wrong type.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class HistoryLimuDetailActivity_ViewBinding implements Unbinder {
    private HistoryLimuDetailActivity target;

    public HistoryLimuDetailActivity_ViewBinding(HistoryLimuDetailActivity target) {
        // Uses the activity's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryLimuDetailActivity_ViewBinding(HistoryLimuDetailActivity target, View source) {
        this.target = target;

        target.ll_titles = Utils.findRequiredViewAsType(source, R.id.ll_titles, "field 'll_titles'", LinearLayout.class);
        target.ll_contents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
        target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
        target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
        target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    }

    @Override
    public void unbind() {
        HistoryLimuDetailActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.ll_titles = null;
        target.ll_contents = null;
        target.ll_total = null;
        target.gl_pics = null;
        target.ll_via = null;
        target.scroll_view = null;
    }
}
