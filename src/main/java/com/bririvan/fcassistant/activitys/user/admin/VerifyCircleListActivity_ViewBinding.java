/*
 * Connects VerifyCircleListActivity to its layout by looking up the empty view, the list and the
 * refresh layout under a root view and storing them in the activity's fields. unbind sets those
 * fields back to null. No click listeners are attached here, because the activity adds its buttons
 * in its own code.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VerifyCircleListActivity_ViewBinding implements Unbinder {
  private VerifyCircleListActivity target;

  @UiThread
  public VerifyCircleListActivity_ViewBinding(VerifyCircleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCircleListActivity_ViewBinding(VerifyCircleListActivity target, View source) {
    // target stays set until unbind, which uses a null target to detect a second call.
    this.target = target;

    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    // RefreshLayout is an interface, so the found view must implement it; otherwise the lookup
    // fails instead of storing a view of the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCircleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
