/*
 * Connects UpdateVersionFragment's rv_list to the inflated view in the constructor, and clears it
 * in unbind. Because target is nulled first, a second unbind throws IllegalStateException instead
 * of silently clearing again.
 */
package com.bririvan.fcassistant.activitys.user.admin.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class UpdateVersionFragment_ViewBinding implements Unbinder {
  private UpdateVersionFragment target;

  public UpdateVersionFragment_ViewBinding(UpdateVersionFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the layout lacks this id or the view is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
