/*
 * Looks up rv_list and empty_view by id, either in the activity's window decor view or in a given
 * root, and stores them in the activity's fields. unbind nulls both fields and the target; a
 * second unbind throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys.calculator.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

public class BaseLimuHistoryListActivity_ViewBinding implements Unbinder {
  private BaseLimuHistoryListActivity target;

  public BaseLimuHistoryListActivity_ViewBinding(BaseLimuHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseLimuHistoryListActivity_ViewBinding(BaseLimuHistoryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    BaseLimuHistoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.empty_view = null;
  }
}
