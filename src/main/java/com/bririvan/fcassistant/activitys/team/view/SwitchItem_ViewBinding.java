/*
 * Fills a SwitchItem's label and switch fields by id from the item's own view tree and sets them
 * back to null on unbind.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchItem_ViewBinding implements Unbinder {
  private SwitchItem target;

  public SwitchItem_ViewBinding(SwitchItem target) {
    this(target, target);
  }

  public SwitchItem_ViewBinding(SwitchItem target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.sb_switch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sb_switch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SwitchItem target = this.target;
    // Unbinding twice throws because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.sb_switch = null;
  }
}
