/*
 * Fills AdOwnerAdListActivity's three view fields by looking up their ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup fails with an exception when the id is absent from the layout or the
 * view has a different type.
 */
package com.bririvan.fcassistant.activitys.adowner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AdOwnerAdListActivity_ViewBinding implements Unbinder {
  private AdOwnerAdListActivity target;

  @UiThread
  public AdOwnerAdListActivity_ViewBinding(AdOwnerAdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdOwnerAdListActivity_ViewBinding(AdOwnerAdListActivity target, View source) {
    this.target = target;

    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdOwnerAdListActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
