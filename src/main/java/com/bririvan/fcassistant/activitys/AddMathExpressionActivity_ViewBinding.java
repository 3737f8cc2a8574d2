/*
 * Binds AddMathExpressionActivity's three view fields to views found under a given root, by
 * default the window's decor view, and sets them back to null on unbind.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AddMathExpressionActivity_ViewBinding implements Unbinder {
  private AddMathExpressionActivity target;

  public AddMathExpressionActivity_ViewBinding(AddMathExpressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMathExpressionActivity_ViewBinding(AddMathExpressionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, naming the
    // field in the message.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_v_expression = Utils.findRequiredViewAsType(source, R.id.tv_v_expression, "field 'tv_v_expression'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMathExpressionActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.tv_hint = null;
    target.tv_v_expression = null;
  }
}
