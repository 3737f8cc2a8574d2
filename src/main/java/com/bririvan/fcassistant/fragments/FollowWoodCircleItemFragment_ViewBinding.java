/*
 * Binds FollowWoodCircleItemFragment's three view fields from the inflated layout and clears them
 * on unbind.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FollowWoodCircleItemFragment_ViewBinding implements Unbinder {
  private FollowWoodCircleItemFragment target;

  public FollowWoodCircleItemFragment_ViewBinding(FollowWoodCircleItemFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type fails the binding, and
    // the quoted field name is used in that error.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowWoodCircleItemFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
