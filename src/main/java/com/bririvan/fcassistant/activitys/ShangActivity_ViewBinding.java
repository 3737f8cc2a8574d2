/*
 * Assigns ShangActivity's two image fields from the layout and clears them again on unbind; unlike
 * the settings binder it installs no listeners, so it keeps no view references of its own.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ShangActivity_ViewBinding implements Unbinder {
  private ShangActivity target;

  public ShangActivity_ViewBinding(ShangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShangActivity_ViewBinding(ShangActivity target, View source) {
    this.target = target;

    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    target.iv_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'iv_zhifubao'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShangActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_weixin = null;
    target.iv_zhifubao = null;
  }
}
