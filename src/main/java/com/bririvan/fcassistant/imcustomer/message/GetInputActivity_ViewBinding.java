/*
 * Binds GetInputActivity's et_input field to the R.id.et_input EditText and nulls it on unbind.
 * The activity's initView calls methods on this field, so binding must happen before then.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class GetInputActivity_ViewBinding implements Unbinder {
  private GetInputActivity target;

  public GetInputActivity_ViewBinding(GetInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetInputActivity_ViewBinding(GetInputActivity target, View source) {
    this.target = target;

    // Throws if the layout has no et_input or the view there is not an EditText.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  public void unbind() {
    GetInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.et_input = null;
  }
}
