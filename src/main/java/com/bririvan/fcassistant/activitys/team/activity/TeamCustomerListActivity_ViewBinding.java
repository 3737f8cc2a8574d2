/*
 * Connects TeamCustomerListActivity's TabLayout and ViewPager fields to the views with matching
 * ids in the activity's decor view or in a given root, and sets them back to null on unbind.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.tabs.TabLayout;

public class TeamCustomerListActivity_ViewBinding implements Unbinder {
    private TeamCustomerListActivity target;

    public TeamCustomerListActivity_ViewBinding(TeamCustomerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamCustomerListActivity_ViewBinding(TeamCustomerListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TeamCustomerListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
