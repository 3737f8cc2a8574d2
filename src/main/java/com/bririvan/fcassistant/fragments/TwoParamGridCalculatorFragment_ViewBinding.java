/*
 * Connects a TwoParamGridCalculatorFragment to its inflated layout. The constructor finds the
 * diameter grid, the data list and the standard spinner by id in the source view and writes them
 * into the fragment's fields. unbind clears those fields so the fragment no longer holds the
 * views.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.TitleLimuSpinner;

public class TwoParamGridCalculatorFragment_ViewBinding implements Unbinder {
  private TwoParamGridCalculatorFragment target;

  public TwoParamGridCalculatorFragment_ViewBinding(TwoParamGridCalculatorFragment target,
      View source) {
    this.target = target;

    target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
    target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
    target.titleSpinner = Utils.findRequiredViewAsType(source, R.id.config_spinner, "field 'titleSpinner'", TitleLimuSpinner.class);
  }

  @Override
  public void unbind() {
    TwoParamGridCalculatorFragment target = this.target;
    // The target reference also marks whether the binding is live: it is nulled first, so calling
    // unbind twice throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list_diameter = null;
    target.rv_list_datas = null;
    target.titleSpinner = null;
  }
}
