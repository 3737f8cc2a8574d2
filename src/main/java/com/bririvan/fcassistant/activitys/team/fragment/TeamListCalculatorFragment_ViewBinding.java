/*
 * Connects the fragment's two view fields to views found by id in the inflated layout when it is
 * created, and sets them back to null in unbind. Butter Knife's findRequiredViewAsType throws if
 * either view is missing or has the wrong type.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.TeamYmCalculatorOptionView;

public class TeamListCalculatorFragment_ViewBinding implements Unbinder {
  private TeamListCalculatorFragment target;

  public TeamListCalculatorFragment_ViewBinding(TeamListCalculatorFragment target, View source) {
    this.target = target;

    target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.optionView, "field 'optionView'", TeamYmCalculatorOptionView.class);
  }

  @Override
  public void unbind() {
    TeamListCalculatorFragment target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list_diameter = null;
    target.optionView = null;
  }
}
