/*
 * Binds the list, refresh layout and add button of a TeamUserDetailActivity, and sends clicks on
 * the button to its bt_add method through a debouncing listener. unbind nulls the three fields and
 * removes the click listener; a second call throws because target is already null.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamUserDetailActivity_ViewBinding implements Unbinder {
  private TeamUserDetailActivity target;

  /**
   * The add button is kept here so unbind can detach the listener that the constructor set on it.
   */
  private View view7f090092;

  public TeamUserDetailActivity_ViewBinding(TeamUserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamUserDetailActivity_ViewBinding(final TeamUserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The button is looked up as a plain View so one reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'bt_add'");
    target.bt_add = Utils.castView(view, R.id.bt_add, "field 'bt_add'", FloatingActionButton.class);
    view7f090092 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before calling
    // bt_add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_add();
      }
    });
  }

  @Override
  public void unbind() {
    TeamUserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.bt_add = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
