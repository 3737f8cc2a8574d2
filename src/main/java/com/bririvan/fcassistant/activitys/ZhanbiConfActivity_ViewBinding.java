/*
 * Sets ZhanbiConfActivity.lv_list to the ListView with id lv_list, searching the window's decor
 * view unless a source view is passed; unbind sets the field and the target to null, and a second
 * call throws IllegalStateException.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ZhanbiConfActivity_ViewBinding implements Unbinder {
  private ZhanbiConfActivity target;

  public ZhanbiConfActivity_ViewBinding(ZhanbiConfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when no view has this id or the view is of another type, so the
   * layout must contain this ListView.
   */
  public ZhanbiConfActivity_ViewBinding(ZhanbiConfActivity target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ZhanbiConfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
