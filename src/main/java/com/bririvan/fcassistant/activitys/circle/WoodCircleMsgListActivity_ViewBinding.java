/*
 * Binds WoodCircleMsgListActivity's three annotated view fields. Each field is looked up by id in
 * the given source view, and binding fails if a view is missing or has the wrong type. unbind
 * nulls those fields and drops the target, so calling it a second time throws.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WoodCircleMsgListActivity_ViewBinding implements Unbinder {
    private WoodCircleMsgListActivity target;

    public WoodCircleMsgListActivity_ViewBinding(WoodCircleMsgListActivity target) {
        // With no source view given, the lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WoodCircleMsgListActivity_ViewBinding(WoodCircleMsgListActivity target, View source) {
        this.target = target;

        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        WoodCircleMsgListActivity target = this.target;
        // A null target means unbind already ran, and clearing the bindings twice is treated as an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.empty_view = null;
        target.rv_list = null;
        target.refreshLayout = null;
    }
}
