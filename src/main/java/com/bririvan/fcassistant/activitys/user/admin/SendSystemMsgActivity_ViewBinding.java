/*
 * Connects SendSystemMsgActivity to its layout. The constructor looks up the content field and the
 * done view under a root view and routes clicks on the done view to send. unbind undoes both, so
 * the activity and its view no longer hold each other.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class SendSystemMsgActivity_ViewBinding implements Unbinder {
  private SendSystemMsgActivity target;

  private View tvDone;

  @UiThread
  public SendSystemMsgActivity_ViewBinding(SendSystemMsgActivity target) {
    // When only the activity is given, the window's decor view is the search root, so any id in
    // the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendSystemMsgActivity_ViewBinding(final SendSystemMsgActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is not an EditText, the lookup fails with an error that
    // names the field, rather than leaving it null.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'send'");
    tvDone = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    SendSystemMsgActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    tvDone.setOnClickListener(null);
    tvDone = null;
  }
}
