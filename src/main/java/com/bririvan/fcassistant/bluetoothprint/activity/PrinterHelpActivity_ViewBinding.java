/*
 * Connects PrinterHelpActivity's ll_content field to the layout view with that id, by default
 * searching the window's decor view. unbind clears the field again.
 */
package com.bririvan.fcassistant.bluetoothprint.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class PrinterHelpActivity_ViewBinding implements Unbinder {
  private PrinterHelpActivity target;

  public PrinterHelpActivity_ViewBinding(PrinterHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrinterHelpActivity_ViewBinding(PrinterHelpActivity target, View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or the view is not a
    // LinearLayout.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrinterHelpActivity target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
