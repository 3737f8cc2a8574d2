/*
 * Binds the search activity's list, status text and refresh icon to its fields, and routes clicks
 * on the icon to searchDevice. By default the views are looked up in the window's decor view. A
 * view that is missing or of the wrong type fails with a message naming the field. unbind clears
 * the fields and the click listener, and a second call throws.
 */
package com.bririvan.fcassistant.bluetoothinput.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class SearchJuanchiDeviceActivity_ViewBinding implements Unbinder {
  private SearchJuanchiDeviceActivity target;

  /**
   * Kept so that unbind can remove the click listener from the refresh icon.
   */
  private View view7f0902ae;

  public SearchJuanchiDeviceActivity_ViewBinding(SearchJuanchiDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchJuanchiDeviceActivity_ViewBinding(final SearchJuanchiDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // A single lookup serves both the field and the click handler, so the view is cast to
    // ImageView separately.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'searchDevice'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    view7f0902ae = view;
    // The debouncing listener drops rapid repeated clicks, so one tap triggers a single restart of
    // the scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SearchJuanchiDeviceActivity target = this.target;
    // target is nulled below, so calling unbind a second time lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_text = null;
    target.iv_refresh = null;

    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
