/*
 * Finds the lv_list ListView in the source view and assigns it to the activity's listView field.
 * unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class DiameterSettingActivity_ViewBinding implements Unbinder {
  private DiameterSettingActivity target;

  public DiameterSettingActivity_ViewBinding(DiameterSettingActivity target) {
    // The lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DiameterSettingActivity_ViewBinding(DiameterSettingActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DiameterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
