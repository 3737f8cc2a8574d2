/*
 * Binds an AddShouliaoActivity3 to its layout by looking up five views into its fields and sending
 * debounced taps on the save control to save(). unbind reverses both steps and may run only once.
 * It has a single click target, and a calculator option view appears where the
 * AddShouliaoActivity2 binding has length and tree-type controls.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorOptionView;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;

public class AddShouliaoActivity3_ViewBinding implements Unbinder {
  private AddShouliaoActivity3 target;

  private View llSaveView;

  public AddShouliaoActivity3_ViewBinding(AddShouliaoActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShouliaoActivity3_ViewBinding(final AddShouliaoActivity3 target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a CalculatorOptionView.
    target.calculatorOptionView = Utils.findRequiredViewAsType(source, R.id.calculatorOptionView, "field 'calculatorOptionView'", CalculatorOptionView.class);
    target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
    target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.blutoothInuptView = Utils.findRequiredViewAsType(source, R.id.blutoothInuptView, "field 'blutoothInuptView'", BlutoothInuptView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    llSaveView = view;
    // Repeat taps that arrive before the previous one is handled are dropped, so one press calls
    // save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so unbind works only once.
    AddShouliaoActivity3 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.calculatorOptionView = null;
    target.rv_list_datas = null;
    target.rv_list_diameter = null;
    target.tv_total_volume = null;
    target.blutoothInuptView = null;

    // Detaching the listener releases the anonymous class that captures the activity.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
