/*
 * Connects CalculatorDetailActivity to its layout. It looks up the table, picture, cost-config,
 * scroll, total and ad views by id in a source view, assigns them to the activity's fields, and
 * routes the print, save-and-print and save buttons to buttonPrint, buttonsaveDataPrint and
 * buttonsaveData. unbind() reverses this by nulling each field and removing the three click
 * listeners.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;

public class CalculatorDetailActivity_ViewBinding implements Unbinder {
  private CalculatorDetailActivity target;

  private View viewPrint;

  private View viewSaveAndPrint;

  private View viewSave;

  /**
   * Uses the window's decor view as the source, which requires the content view to be set first.
   */
  public CalculatorDetailActivity_ViewBinding(CalculatorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculatorDetailActivity_ViewBinding(final CalculatorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view is of a different type, so the layout
    // must contain all these views.
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", DetailTableTitleView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.detail_pic_view = Utils.findRequiredViewAsType(source, R.id.detail_pic_view, "field 'detail_pic_view'", DetailAddPicView.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", DetailCostConfigView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    // Each button gets a debouncing listener, so rapid repeat taps do not run the action twice.
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'buttonPrint'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonPrint();
      }
    });
    // Calls buttonsaveDataPrint, which is separate from the plain save and print handlers.
    view = Utils.findRequiredView(source, R.id.tv_save_and_print, "method 'buttonsaveDataPrint'");
    viewSaveAndPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonsaveDataPrint();
      }
    });
    // The button with id tv_save goes to buttonsaveData, while ll_save is bound only as a field.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'buttonsaveData'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonsaveData();
      }
    });
  }

  @Override
  public void unbind() {
    CalculatorDetailActivity target = this.target;
    // Only the first unbind() call succeeds; a later call throws IllegalStateException because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tree_content = null;
    target.ll_via = null;
    target.detail_title_view = null;
    target.scroll_view = null;
    target.ll_save = null;
    target.detail_pic_view = null;
    target.ll_total = null;
    target.detail_cost_config = null;
    target.fl_ad_content = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding, and nulling
    // the views drops the binding's references to them.
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewSaveAndPrint.setOnClickListener(null);
    viewSaveAndPrint = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
