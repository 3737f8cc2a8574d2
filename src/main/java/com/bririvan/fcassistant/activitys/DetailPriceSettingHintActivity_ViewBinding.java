package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

/**
 * Binds tv_desc and sends tv_hint clicks to hint(). unbind() may be called only once; a second
 * call throws.
 */
public class DetailPriceSettingHintActivity_ViewBinding implements Unbinder {
  private DetailPriceSettingHintActivity target;

  private View tvHintView;

  public DetailPriceSettingHintActivity_ViewBinding(DetailPriceSettingHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailPriceSettingHintActivity_ViewBinding(final DetailPriceSettingHintActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hint, "method 'hint'");
    tvHintView = view;
    // A debounced listener, so a quick double tap on tv_hint calls hint() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hint();
      }
    });
  }

  @Override
  public void unbind() {
    DetailPriceSettingHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;

    // Removing the listener drops its reference to target, so the activity is not kept alive after
    // unbind.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
  }
}
