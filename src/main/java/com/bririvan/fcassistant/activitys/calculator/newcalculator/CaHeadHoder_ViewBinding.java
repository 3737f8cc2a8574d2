/*
 * Finds the three spinners in the header view by id and assigns them to the CaHeadHoder fields,
 * failing if any view is missing or has the wrong type. unbind clears those fields, and it can run
 * only once per binding.
 */
package com.bririvan.fcassistant.activitys.calculator.newcalculator;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class CaHeadHoder_ViewBinding implements Unbinder {
  private CaHeadHoder target;

  public CaHeadHoder_ViewBinding(CaHeadHoder target, View source) {
    this.target = target;

    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", Spinner.class);
    target.spinner_dengji = Utils.findRequiredViewAsType(source, R.id.spinner_dengji, "field 'spinner_dengji'", Spinner.class);
  }

  @Override
  public void unbind() {
    CaHeadHoder target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_length = null;
    target.spinner_dengji = null;
  }
}
