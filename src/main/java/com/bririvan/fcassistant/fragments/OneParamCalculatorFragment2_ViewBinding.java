/*
 * Finds the list and the title spinner in the inflated view by id and assigns them to the
 * fragment's fields, failing if either view is missing or has the wrong type.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.TitleLimuSpinner;

public class OneParamCalculatorFragment2_ViewBinding implements Unbinder {
  private OneParamCalculatorFragment2 target;

  public OneParamCalculatorFragment2_ViewBinding(OneParamCalculatorFragment2 target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.titleSpinner = Utils.findRequiredViewAsType(source, R.id.config_spinner, "field 'titleSpinner'", TitleLimuSpinner.class);
  }

  @Override
  public void unbind() {
    OneParamCalculatorFragment2 target = this.target;
    // unbind works once: it clears the target, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.titleSpinner = null;
  }
}
