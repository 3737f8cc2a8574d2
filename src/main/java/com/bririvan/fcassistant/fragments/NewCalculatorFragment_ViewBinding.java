/*
 * Fills NewCalculatorFragment.rv_list from the layout when bound and sets it to null on unbind.
 * The lookup fails if the view is missing or is not a RecyclerView. A second unbind throws.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class NewCalculatorFragment_ViewBinding implements Unbinder {
  private NewCalculatorFragment target;

  public NewCalculatorFragment_ViewBinding(NewCalculatorFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewCalculatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
