/*
 * Binds the activity's three view fields to views found by id under a root view and sends clicks
 * on the refresh icon to searchDevice. unbind clears those fields and the click listener, and can
 * run only once.
 */
package com.bririvan.fcassistant.bluetoothprint.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class SearchPrinterDeviceActivity_ViewBinding implements Unbinder {
  private SearchPrinterDeviceActivity target;

  private View view7f0902ae;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public SearchPrinterDeviceActivity_ViewBinding(SearchPrinterDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPrinterDeviceActivity_ViewBinding(final SearchPrinterDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'searchDevice'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    // Kept so that unbind can detach the listener after the field has been cleared.
    view7f0902ae = view;
    // The debouncing listener ignores a second tap that arrives in the same frame, so a quick
    // double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPrinterDeviceActivity target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tv_text = null;
    target.iv_refresh = null;

    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
