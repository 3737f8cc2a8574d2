/*
 * Connects ChooseBiaozhunActivity's lv_list field to the view with id lv_list, searching the
 * window's decor view when no source is given, and clears the field again in unbind.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ChooseBiaozhunActivity_ViewBinding implements Unbinder {
  private ChooseBiaozhunActivity target;

  public ChooseBiaozhunActivity_ViewBinding(ChooseBiaozhunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBiaozhunActivity_ViewBinding(ChooseBiaozhunActivity target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseBiaozhunActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
