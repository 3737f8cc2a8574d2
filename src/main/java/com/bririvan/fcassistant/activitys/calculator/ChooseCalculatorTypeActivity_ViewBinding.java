/*
 * Binds ChooseCalculatorTypeActivity's rv_list field to the RecyclerView with id rv_list found
 * under a root view. unbind clears that field again. The one-argument constructor uses the
 * activity window's decor view as the root.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ChooseCalculatorTypeActivity_ViewBinding implements Unbinder {
  private ChooseCalculatorTypeActivity target;

  @UiThread
  public ChooseCalculatorTypeActivity_ViewBinding(ChooseCalculatorTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCalculatorTypeActivity_ViewBinding(ChooseCalculatorTypeActivity target,
      View source) {
    this.target = target;

    // This throws if the layout has no rv_list of type RecyclerView; the quoted text names the
    // field in that error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCalculatorTypeActivity target = this.target;
    // Unbinding is allowed only once, because the first call nulls target and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
