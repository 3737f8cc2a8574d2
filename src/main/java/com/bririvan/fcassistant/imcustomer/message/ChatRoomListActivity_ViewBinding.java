/*
 * Binds ChatRoomListActivity's rv_list and refresh fields to views from its layout, and nulls both
 * on unbind. The lookups run in the constructor, so both fields are set as soon as the binding
 * object exists.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ChatRoomListActivity_ViewBinding implements Unbinder {
  private ChatRoomListActivity target;

  public ChatRoomListActivity_ViewBinding(ChatRoomListActivity target) {
    // The root is the window's decor view, so setContentView must already have run or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public ChatRoomListActivity_ViewBinding(ChatRoomListActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The view must be a SwipeRefreshLayout; any other type throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatRoomListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refresh = null;
  }
}
