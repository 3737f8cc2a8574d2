/*
 * Looks up the list view and the master switch in the source view and assigns them to
 * SpecialCaijiConfigActivity's fields. Each lookup checks that the view exists and has the
 * expected type. No click listeners are set here. unbind nulls both fields and throws
 * IllegalStateException on a second call.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SpecialCaijiConfigActivity_ViewBinding implements Unbinder {
  private SpecialCaijiConfigActivity target;

  public SpecialCaijiConfigActivity_ViewBinding(SpecialCaijiConfigActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialCaijiConfigActivity_ViewBinding(SpecialCaijiConfigActivity target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.sb_specicaiji_enable = Utils.findRequiredViewAsType(source, R.id.sb_specicaiji_enable, "field 'sb_specicaiji_enable'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SpecialCaijiConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.sb_specicaiji_enable = null;
  }
}
