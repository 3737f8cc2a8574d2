/*
 * Looks up SaleAdsListActivity's three bound views by id inside a source view, casts them to their
 * field types, and nulls them on unbind.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SaleAdsListActivity_ViewBinding implements Unbinder {
  private SaleAdsListActivity target;

  public SaleAdsListActivity_ViewBinding(SaleAdsListActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content view
    // must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public SaleAdsListActivity_ViewBinding(SaleAdsListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception that names the field.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SaleAdsListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
