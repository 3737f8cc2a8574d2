/*
 * Connects the four buttons in ShareActivity's layout to its handlers: the two WX share buttons,
 * the QQ button and the cancel button. Construction looks up each required view in the source view
 * and stores it. It then installs a debouncing click listener that calls the matching method on
 * the target. unbind clears the target and every listener, and works only once.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0902b3;

  private View view7f0902b5;

  private View view7f0902b2;

  private View view7f090097;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the text names the method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'share2WX'");
    view7f0902b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WX();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechatfavorite, "method 'share2WXTimeLine'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WXTimeLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'share2QQ'");
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2QQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onBackPressed'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the references that the anonymous listeners hold to the
    // activity.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
