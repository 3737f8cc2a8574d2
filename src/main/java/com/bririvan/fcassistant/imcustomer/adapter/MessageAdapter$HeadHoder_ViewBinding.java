/*
 * Binds the views of MessageAdapter.HeadHoder. The constructor finds the ad container and the two
 * unread-count labels by id and stores them in the holder's fields. It then attaches debounced
 * click listeners to four rows, each calling one of the holder's click methods. The row views have
 * no holder field, so they are kept here so that unbind can detach their listeners. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.bririvan.fcassistant.imcustomer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class MessageAdapter$HeadHoder_ViewBinding implements Unbinder {
  private MessageAdapter.HeadHoder target;

  private View llSystemMsg;

  private View llWoodCircleMsg;

  private View llMsgGroup;

  private View llBlackList;

  public MessageAdapter$HeadHoder_ViewBinding(final MessageAdapter.HeadHoder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    target.tv_system_msg_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_system_msg_unread_count, "field 'tv_system_msg_unread_count'", TextView.class);
    target.tv_wood_circle_msg_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_wood_circle_msg_unread_count, "field 'tv_wood_circle_msg_unread_count'", TextView.class);
    // ll_system_msg calls onFollowClick and ll_wood_circle_msg calls onFansClick, so the method
    // names do not match the rows they serve.
    view = Utils.findRequiredView(source, R.id.ll_system_msg, "method 'onFollowClick'");
    llSystemMsg = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wood_circle_msg, "method 'onFansClick'");
    llWoodCircleMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_group, "method 'onGroupClick'");
    llMsgGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_list, "method 'onBlackListClick'");
    llBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackListClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageAdapter.HeadHoder target = this.target;
    // target is cleared before the views are released, so a repeated unbind fails here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_ad_content = null;
    target.tv_system_msg_unread_count = null;
    target.tv_wood_circle_msg_unread_count = null;

    // Removing the listeners drops the anonymous classes that hold the holder.
    llSystemMsg.setOnClickListener(null);
    llSystemMsg = null;
    llWoodCircleMsg.setOnClickListener(null);
    llWoodCircleMsg = null;
    llMsgGroup.setOnClickListener(null);
    llMsgGroup = null;
    llBlackList.setOnClickListener(null);
    llBlackList = null;
  }
}
