/*
 * Connects the activity's two Spinner fields and its RecyclerView to the views with matching ids,
 * and later disconnects them. The one-argument constructor uses the window's decor view as the
 * search root, and the other takes any root view. unbind nulls all three fields and the held
 * activity, so it can run only once.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class EditJuCaiPriceActivity_ViewBinding implements Unbinder {
  private EditJuCaiPriceActivity target;

  @UiThread
  public EditJuCaiPriceActivity_ViewBinding(EditJuCaiPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditJuCaiPriceActivity_ViewBinding(EditJuCaiPriceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, so a layout without these ids fails here rather than leaving a null field.
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_dengji = Utils.findRequiredViewAsType(source, R.id.spinner_dengji, "field 'spinner_dengji'", Spinner.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditJuCaiPriceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_dengji = null;
    target.rv_list = null;
  }
}
