/*
 * Looks up the fragment's two RecyclerViews and its option view by id in the inflated layout and
 * assigns them to its fields, then clears them on unbind.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.TeamYmCalculatorOptionView;

public class TeamGridCalculatorFragment_ViewBinding implements Unbinder {
    private TeamGridCalculatorFragment target;

    public TeamGridCalculatorFragment_ViewBinding(TeamGridCalculatorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with the id is absent or of another type.
        target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
        target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
        target.optionView = Utils.findRequiredViewAsType(source, R.id.optionView, "field 'optionView'", TeamYmCalculatorOptionView.class);
    }

    @Override
    public void unbind() {
        TeamGridCalculatorFragment target = this.target;
        // A second unbind throws, because the target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list_datas = null;
        target.rv_list_diameter = null;
        target.optionView = null;
    }
}
