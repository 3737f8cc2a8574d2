/*
 * Binds the report screen's text field into ReportActivity and routes done-button clicks to
 * send(). unbind() clears the field and detaches the listener, and a second call throws.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Held only so unbind() can detach the click listener.
   */
  private View tvDoneView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_done, "method 'send'");
    tvDoneView = view;
    // Debounced, so taps arriving before the previous click finishes dispatching do not submit the
    // same report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
