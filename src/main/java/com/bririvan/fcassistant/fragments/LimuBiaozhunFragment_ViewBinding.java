/*
 * Binds LimuBiaozhunFragment's rv_list from its layout and clears it again on unbind.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LimuBiaozhunFragment_ViewBinding implements Unbinder {
  private LimuBiaozhunFragment target;

  public LimuBiaozhunFragment_ViewBinding(LimuBiaozhunFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LimuBiaozhunFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
