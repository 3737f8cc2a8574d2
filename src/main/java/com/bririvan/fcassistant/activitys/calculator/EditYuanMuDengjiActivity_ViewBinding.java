/*
 * Binds EditYuanMuDengjiActivity's rv_list field to the RecyclerView with id rv_list found under a
 * root view, and unbind clears it. The one-argument constructor uses the window's decor view as
 * the root.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class EditYuanMuDengjiActivity_ViewBinding implements Unbinder {
  private EditYuanMuDengjiActivity target;

  @UiThread
  public EditYuanMuDengjiActivity_ViewBinding(EditYuanMuDengjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditYuanMuDengjiActivity_ViewBinding(EditYuanMuDengjiActivity target, View source) {
    this.target = target;

    // This throws if the layout lacks a RecyclerView with id rv_list; the quoted text names the
    // field in that error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditYuanMuDengjiActivity target = this.target;
    // Only the first unbind succeeds, because it nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
