/*
 * Connects the three view fields of TeamYmHistoryListActivity to their views by id, and clears
 * them again. A binder constructed from the activity alone looks the views up in the window's
 * decor view. unbind may run only once: a second call throws because the target has already been
 * cleared.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamYmHistoryListActivity_ViewBinding implements Unbinder {
  private TeamYmHistoryListActivity target;

  public TeamYmHistoryListActivity_ViewBinding(TeamYmHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamYmHistoryListActivity_ViewBinding(TeamYmHistoryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is missing or has another type, so the
    // layout must contain all three ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    TeamYmHistoryListActivity target = this.target;
    // target is nulled first, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_list = null;
    target.empty_view = null;
  }
}
