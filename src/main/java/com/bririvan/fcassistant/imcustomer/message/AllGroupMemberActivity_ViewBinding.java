/*
 * Binds AllGroupMemberActivity's rv_list field to the R.id.rv_list view and sets it back to null
 * on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AllGroupMemberActivity_ViewBinding implements Unbinder {
  private AllGroupMemberActivity target;

  public AllGroupMemberActivity_ViewBinding(AllGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllGroupMemberActivity_ViewBinding(AllGroupMemberActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView, and names the field in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllGroupMemberActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
