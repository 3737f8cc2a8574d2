/*
 * Fills six view fields of GridInputCalculatorActivity from a root view and routes clicks on
 * ll_save to target.save(). DebouncingOnClickListener drops repeat clicks that arrive in quick
 * succession, which keeps a double tap from saving twice. unbind nulls the fields and detaches the
 * click listener, and it may be called only once.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorOptionView;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;

public class GridInputCalculatorActivity_ViewBinding implements Unbinder {
  private GridInputCalculatorActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View llSaveView;

  @UiThread
  public GridInputCalculatorActivity_ViewBinding(GridInputCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridInputCalculatorActivity_ViewBinding(final GridInputCalculatorActivity target, View source) {
    this.target = target;

    target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
    target.calculatorOptionView = Utils.findRequiredViewAsType(source, R.id.calculatorOptionView, "field 'calculatorOptionView'", CalculatorOptionView.class);
    target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.blutoothInuptView = Utils.findRequiredViewAsType(source, R.id.blutoothInuptView, "field 'blutoothInuptView'", BlutoothInuptView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    // This throws if ll_save is missing. The text "method 'save'" names the handler in that error.
    llSaveView = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    llSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GridInputCalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list_datas = null;
    target.calculatorOptionView = null;
    target.rv_list_diameter = null;
    target.tv_total_volume = null;
    target.blutoothInuptView = null;
    target.fl_ad_content = null;

    // Removes the listener so the ll_save view no longer reaches the activity through it.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
