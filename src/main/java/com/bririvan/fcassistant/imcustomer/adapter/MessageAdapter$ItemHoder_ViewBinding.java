/*
 * Binds the six views of MessageAdapter.ItemHoder by id when constructed and sets them to null on
 * unbind. There are no click bindings here, because MessageAdapter sets its own click listeners on
 * item views.
 */
package com.bririvan.fcassistant.imcustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class MessageAdapter$ItemHoder_ViewBinding implements Unbinder {
  private MessageAdapter.ItemHoder target;

  public MessageAdapter$ItemHoder_ViewBinding(MessageAdapter.ItemHoder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is of another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_unread_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg_count, "field 'tv_unread_msg_count'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ItemHoder target = this.target;
    // target is cleared first, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_desc = null;
    target.tv_unread_msg_count = null;
    target.iv_head = null;
    target.iv_vip = null;
  }
}
