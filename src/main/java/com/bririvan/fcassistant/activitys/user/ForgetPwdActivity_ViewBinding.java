/*
 * Wires the forgot-password screen by copying the phone, both password fields, the code field and
 * the send-code button into the activity's fields. Clicks on the reset button are routed to
 * resetPwd(). unbind() reverses both steps, nulling the fields and detaching the listener, and
 * throws if called twice.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept only so unbind() can remove the click listener attached below.
   */
  private View tvResetPwdView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'resetPwd'");
    tvResetPwdView = view;
    // The debouncing listener ignores taps that arrive before the previous click has finished
    // dispatching, so a fast double tap does not start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_pwd2 = null;
    target.et_code = null;
    target.tv_send_code = null;

    // Detaching the listener drops the anonymous listener's reference to target along with the
    // view reference.
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
  }
}
