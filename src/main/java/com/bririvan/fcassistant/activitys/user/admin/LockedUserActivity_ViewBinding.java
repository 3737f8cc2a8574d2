/*
 * Fills LockedUserActivity's empty view, list and refresh layout fields with views found by id
 * under the source view, then nulls them in unbind. The one-argument constructor searches the
 * activity's decor view, so the content view must be set first. unbind clears target before the
 * fields, so calling it twice throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LockedUserActivity_ViewBinding implements Unbinder {
  private LockedUserActivity target;

  public LockedUserActivity_ViewBinding(LockedUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockedUserActivity_ViewBinding(LockedUserActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here rather than leaving the field null.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LockedUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
