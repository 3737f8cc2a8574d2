/*
 * Binds GroupInfoActivity's eleven view fields to their layout ids and nulls all eleven on unbind.
 * Each lookup throws if its id is missing or holds the wrong view type, so the activity's layout
 * must contain every id listed here. The assignments in the constructor and the list in unbind
 * must stay in step whenever a field is added or removed.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Searches the decor view, which only has these children after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    // Uses android.widget.GridLayout, matching the field's declared class; a GridLayout of a
    // different class under this id would make the lookup throw.
    target.gridlayout = Utils.findRequiredViewAsType(source, R.id.gridlayout, "field 'gridlayout'", GridLayout.class);
    target.tv_show_all = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_head_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_head_right_arrow, "field 'iv_head_right_arrow'", ImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.iv_group_name_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_group_name_arrow_right, "field 'iv_group_name_arrow_right'", ImageView.class);
    target.tv_group_desc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tv_group_desc'", TextView.class);
    target.iv_group_desc_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_group_desc_arrow_right, "field 'iv_group_desc_arrow_right'", ImageView.class);
    target.ll_in = Utils.findRequiredViewAsType(source, R.id.ll_in, "field 'll_in'", LinearLayout.class);
    target.ll_out = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'll_out'", LinearLayout.class);
    // Last lookup; if any earlier id fails, the constructor throws before this line and the
    // binding is never returned.
    target.ll_jiesan = Utils.findRequiredViewAsType(source, R.id.ll_jiesan, "field 'll_jiesan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // Throws on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a failure part way through still leaves the binding marked as
    // cleared.
    this.target = null;

    // Dropping these references means the binding no longer keeps the activity's views alive after
    // unbind.
    target.gridlayout = null;
    target.tv_show_all = null;
    target.iv_head = null;
    target.iv_head_right_arrow = null;
    target.tv_group_name = null;
    target.iv_group_name_arrow_right = null;
    target.tv_group_desc = null;
    target.iv_group_desc_arrow_right = null;
    target.ll_in = null;
    target.ll_out = null;
    target.ll_jiesan = null;
  }
}
