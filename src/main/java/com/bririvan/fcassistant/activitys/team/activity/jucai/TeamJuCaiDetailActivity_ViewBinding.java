/*
 * Fills TeamJuCaiDetailActivity's view fields from its layout and wires the save-and-print and
 * save buttons to its handler methods. Both button views are kept so unbind can detach their
 * listeners. unbind clears every field and can run only once.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.TeamChuCaiLvYuanMuConfigView;
import com.bririvan.fcassistant.activitys.team.view.TeamJucaiDetailTableTitleView;
import com.bririvan.fcassistant.activitys.team.view.TemDetailFeeConfigView;
import com.bririvan.fcassistant.view.DetailAddPicView;

/**
 * Wires TeamJuCaiDetailActivity's view fields and its two save buttons, as the other detail
 * screens' bindings do.
 */
public class TeamJuCaiDetailActivity_ViewBinding implements Unbinder {
  private TeamJuCaiDetailActivity target;

  private View saveAndPrintView;
  private View saveView;

  public TeamJuCaiDetailActivity_ViewBinding(TeamJuCaiDetailActivity target) {
    // With only the activity given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeamJuCaiDetailActivity_ViewBinding(final TeamJuCaiDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type.
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", TeamJucaiDetailTableTitleView.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", TemDetailFeeConfigView.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.yuanmu_config = Utils.findRequiredViewAsType(source, R.id.yuanmu_config, "field 'yuanmu_config'", TeamChuCaiLvYuanMuConfigView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // Here ll_save is only a field; this binding attaches no click to it, and saving goes through
    // the two text buttons below.
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    // One local variable serves both lookups, so each view is copied to its own field right after
    // it is found.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_and_print, "method 'buttonsaveDataPrint'");
    saveAndPrintView = view;
    // Debouncing keeps a double tap from saving or printing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonsaveDataPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'buttonsaveData'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonsaveData();
      }
    });
  }

  @Override
  public void unbind() {
    TeamJuCaiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else, so a repeated unbind throws at the check above.
    this.target = null;

    target.detail_title_view = null;
    target.detail_cost_config = null;
    target.detail_pic_view = null;
    target.ll_via = null;
    target.ll_content = null;
    target.ll_total = null;
    target.yuanmu_config = null;
    target.scroll_view = null;
    target.ll_save = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    saveAndPrintView.setOnClickListener(null);
    saveAndPrintView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
