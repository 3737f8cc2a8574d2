/*
 * Wires the views of a calculator detail screen into fields of the activity and connects its two
 * save buttons to the activity's handlers. The constructor looks up each view by id under a root
 * view, assigns it to a field on the target, and attaches click listeners. unbind() undoes this by
 * clearing those fields and listeners, and it may be called only once per binding.
 */
package com.bririvan.fcassistant.activitys.jucai2;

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

public class JuCaiCalculatorDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), where it is set to null; that null is what marks the
   * bindings as cleared.
   */
  private JuCaiCalculatorDetailActivity2 target;

  /**
   * Kept so unbind() can detach the click listener, since the activity has no field for this view.
   */
  private View saveAndPrintView;
  private View saveView;

  public JuCaiCalculatorDetailActivity2_ViewBinding(JuCaiCalculatorDetailActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public JuCaiCalculatorDetailActivity2_ViewBinding(final JuCaiCalculatorDetailActivity2 target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", DetailTableTitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
    target.yuanmu_config = Utils.findRequiredViewAsType(source, R.id.yuanmu_config, "field 'yuanmu_config'", ChuCaiLvYuanMuConfigView.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", DetailCostConfigView.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_and_print, "method 'buttonsaveDataPrint'");
    saveAndPrintView = view;
    // The debouncing listener filters rapid repeated taps, so the save-and-print handler runs once
    // per burst.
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
    JuCaiCalculatorDetailActivity2 target = this.target;
    // A second unbind() fails here rather than touching views that were already released.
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

    // Removes the listeners, which capture the activity, so the views stop referencing it.
    saveAndPrintView.setOnClickListener(null);
    saveAndPrintView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
