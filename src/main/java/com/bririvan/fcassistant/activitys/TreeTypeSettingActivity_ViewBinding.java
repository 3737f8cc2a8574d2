/*
 * Finds the list view with id lv_list and assigns it to TreeTypeSettingActivity's listView field,
 * then sets that field back to null on unbind.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TreeTypeSettingActivity_ViewBinding implements Unbinder {
  private TreeTypeSettingActivity target;

  public TreeTypeSettingActivity_ViewBinding(TreeTypeSettingActivity target) {
    // With no root view given, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TreeTypeSettingActivity_ViewBinding(TreeTypeSettingActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TreeTypeSettingActivity target = this.target;
    // Unbinding works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
