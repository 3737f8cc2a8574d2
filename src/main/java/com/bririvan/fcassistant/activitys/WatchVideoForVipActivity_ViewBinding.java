/*
 * Connects WatchVideoForVipActivity's three TextView fields to the layout and sends clicks on the
 * watch and pay views to the activity's methods of the same names. Both constructors end in the
 * two-argument one; the one-argument form searches the activity's decor view. unbind clears the
 * fields, removes both click listeners and drops the kept views.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class WatchVideoForVipActivity_ViewBinding implements Unbinder {
  private WatchVideoForVipActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners; the pay view has no
   * field in the activity.
   */
  private View tvWatchVideoForVipView;

  private View tvGoPayVipView;

  public WatchVideoForVipActivity_ViewBinding(WatchVideoForVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchVideoForVipActivity_ViewBinding(final WatchVideoForVipActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_watch_video_for_vip, "field 'tv_watch_video_for_vip' and method 'tv_watch_video_for_vip'");
    target.tv_watch_video_for_vip = Utils.castView(view, R.id.tv_watch_video_for_vip, "field 'tv_watch_video_for_vip'", TextView.class);
    tvWatchVideoForVipView = view;
    // DebouncingOnClickListener forwards clicks through doClick to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_watch_video_for_vip();
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_pay_vip, "method 'tv_go_pay_vip'");
    tvGoPayVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_go_pay_vip();
      }
    });
  }

  @Override
  public void unbind() {
    WatchVideoForVipActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_watch_video_for_vip = null;
    target.tv_count = null;
    target.tv_vip_time = null;

    tvWatchVideoForVipView.setOnClickListener(null);
    tvWatchVideoForVipView = null;
    tvGoPayVipView.setOnClickListener(null);
    tvGoPayVipView = null;
  }
}
