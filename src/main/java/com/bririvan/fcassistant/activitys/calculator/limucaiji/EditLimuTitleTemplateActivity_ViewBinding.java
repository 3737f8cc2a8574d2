/*
 * View binding for EditLimuTitleTemplateActivity. It fills the EditText and FlowLayout fields and
 * routes btn_def clicks to the activity, and unbind reverses both.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.FlowLayout;

public class EditLimuTitleTemplateActivity_ViewBinding implements Unbinder {
  private EditLimuTitleTemplateActivity target;

  private View btnDefView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public EditLimuTitleTemplateActivity_ViewBinding(EditLimuTitleTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditLimuTitleTemplateActivity_ViewBinding(final EditLimuTitleTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_def, "method 'btn_def'");
    btnDefView = view;
    // The debouncing listener drops clicks that arrive too close together before they reach
    // btn_def.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_def();
      }
    });
  }

  /**
   * Calling this a second time throws, because target is cleared on the first call. The listener
   * is removed so the button no longer holds a reference to the activity.
   */
  @Override
  public void unbind() {
    EditLimuTitleTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.ll_btn = null;

    btnDefView.setOnClickListener(null);
    btnDefView = null;
  }
}
