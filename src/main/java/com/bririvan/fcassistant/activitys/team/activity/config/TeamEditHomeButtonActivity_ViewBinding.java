/*
 * Assigns TeamEditHomeButtonActivity's rv_list from the view with that id under a root view and
 * sets it back to null in unbind; the one-argument constructor uses the window's decor view as
 * root, and the lookup fails at once when the view is absent or not a RecyclerView.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamEditHomeButtonActivity_ViewBinding implements Unbinder {
    private TeamEditHomeButtonActivity target;

    public TeamEditHomeButtonActivity_ViewBinding(TeamEditHomeButtonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamEditHomeButtonActivity_ViewBinding(TeamEditHomeButtonActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamEditHomeButtonActivity target = this.target;
        // Calling unbind twice throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
    }
}
