/*
 * Binds TeamCalculatorDetailActivity's views by id into its fields, using ButterKnife's runtime
 * helpers, and wires the print, save-and-print and save buttons to the activity's handler methods.
 * The required-view lookups throw if the layout lacks an id, so the activity's content must
 * already be set. unbind reverses everything: it clears the fields and listeners, and a second
 * call throws.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.TeamDetailTableTitleView;
import com.bririvan.fcassistant.activitys.team.view.TemDetailFeeConfigView;
import com.bririvan.fcassistant.view.DetailAddPicView;

public class TeamCalculatorDetailActivity_ViewBinding implements Unbinder {
  private TeamCalculatorDetailActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View printView;
  private View saveAndPrintView;
  private View saveView;

  public TeamCalculatorDetailActivity_ViewBinding(TeamCalculatorDetailActivity target) {
    // Searches the whole window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public TeamCalculatorDetailActivity_ViewBinding(final TeamCalculatorDetailActivity target, View source) {
    this.target = target;

    // The quoted description appears in the error ButterKnife raises when the id is missing or has
    // a different view type.
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", TeamDetailTableTitleView.class);
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", TemDetailFeeConfigView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'buttonPrint'");
    printView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first tap is
    // handled, so quick double taps do not print twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPrint();
      }
    });
    // Same pattern as print: save-and-print calls buttonsaveDataPrint.
    view = Utils.findRequiredView(source, R.id.tv_save_and_print, "method 'buttonsaveDataPrint'");
    saveAndPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonsaveDataPrint();
      }
    });
    // Same pattern again: the save button calls buttonsaveData.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'buttonsaveData'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonsaveData();
      }
    });
  }

  @Override
  public void unbind() {
    TeamCalculatorDetailActivity target = this.target;
    // The cleared target marks this binding as used, so a second unbind fails loudly instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_title_view = null;
    target.ll_tree_content = null;
    target.ll_total = null;
    target.detail_pic_view = null;
    target.detail_cost_config = null;
    target.scroll_view = null;
    target.ll_save = null;
    target.ll_via = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    printView.setOnClickListener(null);
    printView = null;
    saveAndPrintView.setOnClickListener(null);
    saveAndPrintView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
