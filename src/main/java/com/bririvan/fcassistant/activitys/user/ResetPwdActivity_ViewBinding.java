/*
 * Wires the reset-password screen by filling the activity's phone, password, confirmation, code
 * and send-code fields from the view tree. Clicks on the reset button are sent to resetPwd().
 * unbind() nulls those fields and removes the listener, and it may be called only once.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Remembered so unbind() can take off the listener it set.
   */
  private View tvResetPwdView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'resetPwd'");
    tvResetPwdView = view;
    // Debounced so that a tap arriving before the previous click finishes dispatching does not
    // post a second reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Reaching this with target already null means unbind ran before, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_pwd2 = null;
    target.et_code = null;
    target.tv_send_code = null;

    // Removing the listener releases the anonymous class's captured reference to the activity.
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
  }
}
