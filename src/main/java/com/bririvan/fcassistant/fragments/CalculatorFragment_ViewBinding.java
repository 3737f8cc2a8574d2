/*
 * Sets CalculatorFragment's ll_content from the required LinearLayout with that id under the given
 * root view, and clears the field again on unbind.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class CalculatorFragment_ViewBinding implements Unbinder {
  private CalculatorFragment target;

  public CalculatorFragment_ViewBinding(CalculatorFragment target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalculatorFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
