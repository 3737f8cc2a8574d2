/*
 * Fills the activity's three @BindView fields (refreshLayout, rv_list and empty_view) by looking
 * their ids up in a given view, and nulls them again on unbind.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamJcHistoryListActivity_ViewBinding implements Unbinder {
    private TeamJcHistoryListActivity target;

    public TeamJcHistoryListActivity_ViewBinding(TeamJcHistoryListActivity target) {
        // Without an explicit view, the lookup runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TeamJcHistoryListActivity_ViewBinding(TeamJcHistoryListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    }

    @Override
    public void unbind() {
        TeamJcHistoryListActivity target = this.target;
        // Unbinding works once only. target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
        target.empty_view = null;
    }
}
