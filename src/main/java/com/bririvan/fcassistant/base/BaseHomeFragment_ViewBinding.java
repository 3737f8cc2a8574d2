/*
 * Binds BaseHomeFragment's view fields to views in the given layout root and routes clicks on the
 * close icon to closeAd; unbind undoes all of it. Every lookup is required, so a layout missing
 * any of these ids fails at bind time rather than later. unbind may run only once.
 */
package com.bririvan.fcassistant.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bririvan.fcassistant.R;

public class BaseHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private BaseHomeFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View ivAdCloseView;

  public BaseHomeFragment_ViewBinding(final BaseHomeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.gridlayout = Utils.findRequiredViewAsType(source, R.id.gridlayout, "field 'gridlayout'", GridLayout.class);
    target.ll_contents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    target.fl_ad_content2 = Utils.findRequiredViewAsType(source, R.id.fl_ad_content2, "field 'fl_ad_content2'", FrameLayout.class);
    target.rl_ad_content2 = Utils.findRequiredViewAsType(source, R.id.rl_ad_content2, "field 'rl_ad_content2'", RelativeLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "method 'closeAd'");
    ivAdCloseView = view;
    // Debounced listener, so rapid repeat taps do not call closeAd several times in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
  }

  @Override
  public void unbind() {
    BaseHomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no view references after unbind.
    target.tv_title = null;
    target.banner = null;
    target.gridlayout = null;
    target.ll_contents = null;
    target.srl_refresh = null;
    target.fl_ad_content = null;
    target.fl_ad_content2 = null;
    target.rl_ad_content2 = null;
    target.iv_ad = null;

    ivAdCloseView.setOnClickListener(null);
    ivAdCloseView = null;
  }
}
