/*
 * Binds GroupMsgListActivity's rv_list field to the R.id.rv_list RecyclerView and nulls it on
 * unbind. Until the constructor runs, the field is null.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GroupMsgListActivity_ViewBinding implements Unbinder {
  private GroupMsgListActivity target;

  public GroupMsgListActivity_ViewBinding(GroupMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMsgListActivity_ViewBinding(GroupMsgListActivity target, View source) {
    this.target = target;

    // Throws with the field name if the view is missing or is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMsgListActivity target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view reference so the binding does not keep the activity's views alive.
    target.rv_list = null;
  }
}
