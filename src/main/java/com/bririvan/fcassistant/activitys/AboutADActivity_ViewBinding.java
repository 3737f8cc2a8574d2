/*
 * ButterKnife binding for AboutADActivity. The constructor looks up tv_value in the given view, by
 * default the window's decor view. unbind clears the field once; a second unbind throws
 * IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AboutADActivity_ViewBinding implements Unbinder {
  private AboutADActivity target;

  public AboutADActivity_ViewBinding(AboutADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutADActivity_ViewBinding(AboutADActivity target, View source) {
    this.target = target;

    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_value = null;
  }
}
