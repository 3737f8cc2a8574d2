/*
 * Looks up tv_value under the activity's decor view, or under a given source view, and stores it
 * in the activity. unbind nulls the field and throws on a repeat call, since target is already
 * null by then.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class HomeTextAdActivity_ViewBinding implements Unbinder {
  private HomeTextAdActivity target;

  public HomeTextAdActivity_ViewBinding(HomeTextAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeTextAdActivity_ViewBinding(HomeTextAdActivity target, View source) {
    this.target = target;

    // Fails when the id is absent or is not a TextView, naming the field in the message.
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTextAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_value = null;
  }
}
