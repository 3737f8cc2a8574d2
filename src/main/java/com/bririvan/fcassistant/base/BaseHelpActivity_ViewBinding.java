/*
 * Binds BaseHelpActivity.ll_content from the layout, searching the window's decor view unless
 * another root is passed, and clears that field on unbind.
 */
package com.bririvan.fcassistant.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class BaseHelpActivity_ViewBinding implements Unbinder {
  private BaseHelpActivity target;

  @UiThread
  public BaseHelpActivity_ViewBinding(BaseHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseHelpActivity_ViewBinding(BaseHelpActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHelpActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
