/*
 * Connects a calculator detail screen's views to its activity. The constructor finds a scroll
 * view, the title, picture, cost and config views, and four linear layouts under the root, and
 * assigns each to an activity field. It then sets listeners so that the save-and-print and save
 * views call the activity's matching methods. unbind reverses all of this exactly once, clearing
 * the activity's fields and detaching both listeners.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.ChuCaiLvYuanMuConfigView;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;

public class JuCaiCalculatorDetailActivity_ViewBinding implements Unbinder {
  private JuCaiCalculatorDetailActivity target;

  /**
   * This is kept only so unbind can detach its listener. The activity's ll_save field is a
   * separate lookup of a different id than tv_save.
   */
  private View viewSaveAndPrint;

  private View viewSave;

  public JuCaiCalculatorDetailActivity_ViewBinding(JuCaiCalculatorDetailActivity target) {
    // Using the decor view as root lets lookups reach the whole window. Call this only after the
    // activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public JuCaiCalculatorDetailActivity_ViewBinding(
      final JuCaiCalculatorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Custom view classes are type-checked as well, so if the layout's view does not match the
    // class named here, binding throws right away.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", DetailTableTitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
    target.yuanmu_config = Utils.findRequiredViewAsType(source, R.id.yuanmu_config, "field 'yuanmu_config'", ChuCaiLvYuanMuConfigView.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", DetailCostConfigView.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_and_print, "method 'buttonsaveDataPrint'");
    viewSaveAndPrint = view;
    // The debounced listener calls through the captured target, which keeps the activity reachable
    // from this view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonsaveDataPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'buttonsaveData'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonsaveData();
      }
    });
  }

  @Override
  public void unbind() {
    JuCaiCalculatorDetailActivity target = this.target;
    // This guard stops a second unbind from running on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.detail_title_view = null;
    target.ll_content = null;
    target.ll_total = null;
    target.detail_pic_view = null;
    target.yuanmu_config = null;
    target.detail_cost_config = null;
    target.ll_via = null;
    target.ll_save = null;

    // Detaching both listeners means neither clickable view keeps the activity alive after unbind.
    viewSaveAndPrint.setOnClickListener(null);
    viewSaveAndPrint = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
