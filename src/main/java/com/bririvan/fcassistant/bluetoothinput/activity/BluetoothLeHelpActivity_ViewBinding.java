/*
 * Binds ll_content from the activity's view tree. findRequiredViewAsType throws when the view is
 * missing. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.bririvan.fcassistant.bluetoothinput.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class BluetoothLeHelpActivity_ViewBinding implements Unbinder {
  private BluetoothLeHelpActivity target;

  /**
   * Uses the window's decor view as the root to search.
   */
  public BluetoothLeHelpActivity_ViewBinding(BluetoothLeHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothLeHelpActivity_ViewBinding(BluetoothLeHelpActivity target,
      View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothLeHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ll_content = null;
  }
}
