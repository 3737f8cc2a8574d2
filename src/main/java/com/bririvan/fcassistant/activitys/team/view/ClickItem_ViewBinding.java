/*
 * Looks up the three child views of a ClickItem by id and stores them in its package-visible
 * fields, then sets them back to null on unbind.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ClickItem_ViewBinding implements Unbinder {
  private ClickItem target;

  public ClickItem_ViewBinding(ClickItem target) {
    // Uses the item itself as the view to search, so the ids must exist in its own inflated
    // layout.
    this(target, target);
  }

  public ClickItem_ViewBinding(ClickItem target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClickItem target = this.target;
    // A second unbind throws rather than clearing twice, since the target reference is dropped on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_value = null;
    target.iv_arrow_right = null;
  }
}
