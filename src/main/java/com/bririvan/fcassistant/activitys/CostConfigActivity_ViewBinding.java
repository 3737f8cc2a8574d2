/*
 * Binds CostConfigActivity's list and empty-view fields to their views, and routes clicks on the
 * fab view to the activity's add method through a DebouncingOnClickListener. The fab view is kept
 * in view7f09018d so that unbind can detach its listener. unbind nulls the fields and throws if it
 * is called twice.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

public class CostConfigActivity_ViewBinding implements Unbinder {
  private CostConfigActivity target;

  private View view7f09018d;

  public CostConfigActivity_ViewBinding(CostConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CostConfigActivity_ViewBinding(final CostConfigActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
    view7f09018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    CostConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.empty_view = null;

    // Detaching the listener drops the click handler's reference to the activity.
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
  }
}
