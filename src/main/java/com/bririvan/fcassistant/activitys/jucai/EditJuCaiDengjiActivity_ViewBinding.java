/*
 * Connects the activity's rv_list field to the view with id rv_list and disconnects it again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind nulls the field and the held activity, so a second call throws
 * IllegalStateException.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class EditJuCaiDengjiActivity_ViewBinding implements Unbinder {
  private EditJuCaiDengjiActivity target;

  @UiThread
  public EditJuCaiDengjiActivity_ViewBinding(EditJuCaiDengjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditJuCaiDengjiActivity_ViewBinding(EditJuCaiDengjiActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it is not a RecyclerView, instead of
    // leaving the field null.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditJuCaiDengjiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
