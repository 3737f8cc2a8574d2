/*
 * Finds the NewCalculatorItem with id item and assigns it to the holder, failing if the view is
 * missing or has the wrong type; unbind clears the field once.
 */
package com.bririvan.fcassistant.activitys.calculator.newcalculator;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.NewCalculatorItem;

public class CaItemHoder_ViewBinding implements Unbinder {
  private CaItemHoder target;

  public CaItemHoder_ViewBinding(CaItemHoder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", NewCalculatorItem.class);
  }

  @Override
  public void unbind() {
    CaItemHoder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
