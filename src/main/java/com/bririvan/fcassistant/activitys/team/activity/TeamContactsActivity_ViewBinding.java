/*
 * Connects TeamContactsActivity's RecyclerView and RefreshLayout fields to the views with matching
 * ids in the activity's decor view or in a given root, and sets them back to null on unbind.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamContactsActivity_ViewBinding implements Unbinder {
    private TeamContactsActivity target;

    public TeamContactsActivity_ViewBinding(TeamContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamContactsActivity_ViewBinding(TeamContactsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        TeamContactsActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
