/*
 * Wires SaoActivity's bt_wechat_login button to wechatLogin with a debouncing listener, and unbind
 * detaches it once; a second unbind throws.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class SaoActivity_ViewBinding implements Unbinder {
  private SaoActivity target;

  private View btWechatLoginView;

  public SaoActivity_ViewBinding(SaoActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SaoActivity_ViewBinding(final SaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_wechat_login, "method 'wechatLogin'");
    btWechatLoginView = view;
    // Repeat taps are ignored until the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  public void unbind() {
    SaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btWechatLoginView.setOnClickListener(null);
    btWechatLoginView = null;
  }
}
