/*
 * Binds UserHeadActivity's iv_photo field and its tap handler through ButterKnife, and undoes both
 * on unbind, which may run only once.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.github.chrisbanes.photoview.PhotoView;

public class UserHeadActivity_ViewBinding implements Unbinder {
  private UserHeadActivity target;

  private View view2131296935;

  public UserHeadActivity_ViewBinding(UserHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHeadActivity_ViewBinding(final UserHeadActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target; castView then checks that it is a
    // PhotoView and fails with an exception otherwise.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'close'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", PhotoView.class);
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    UserHeadActivity target = this.target;
    // target is nulled before clearing, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
  }
}
