/*
 * Assigns the lv_list ListView, found under the decor view or a given source view, to the
 * activity's listView. unbind nulls that field and throws IllegalStateException on a second call.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class LengthSettingActivity_ViewBinding implements Unbinder {
  private LengthSettingActivity target;

  public LengthSettingActivity_ViewBinding(LengthSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LengthSettingActivity_ViewBinding(LengthSettingActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    LengthSettingActivity target = this.target;
    // The null check makes unbind a one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
