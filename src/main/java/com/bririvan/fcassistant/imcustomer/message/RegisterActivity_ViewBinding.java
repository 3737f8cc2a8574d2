/*
 * Wires RegisterActivity's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up seven required views and two clickable views in the given root. The
 * clickable views are kept in fields so that unbind can later detach their listeners. unbind
 * clears the activity's fields and listeners and may run only once per binding.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131297679;

  private View view2131298530;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, lookups search the whole window from the decor view, so the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view is not of the
    // stated class, so a layout change surfaces here rather than later as a null field.
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    // The layout id is checkbox1 while the field is checkbox; renaming either side must keep this
    // pairing.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox'", CheckBox.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", AutoLinkTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131298530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_name = null;
    target.et_pwd = null;
    target.et_pwd2 = null;
    target.et_code = null;
    target.tv_send_code = null;
    target.checkbox = null;
    target.tv_xieyi = null;

    // Listeners are removed from the saved views so those views no longer hold the anonymous
    // listeners that reference the activity.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131298530.setOnClickListener(null);
    view2131298530 = null;
  }
}
