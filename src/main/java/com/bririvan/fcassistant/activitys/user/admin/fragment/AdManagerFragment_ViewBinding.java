/*
 * Connects AdManagerFragment's rv_list to the inflated view in the constructor, and clears it in
 * unbind. target is nulled before the field is cleared, so a second unbind throws
 * IllegalStateException instead of repeating.
 */
package com.bririvan.fcassistant.activitys.user.admin.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AdManagerFragment_ViewBinding implements Unbinder {
  private AdManagerFragment target;

  public AdManagerFragment_ViewBinding(AdManagerFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
