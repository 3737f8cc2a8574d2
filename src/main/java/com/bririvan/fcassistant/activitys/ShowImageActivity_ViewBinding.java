/*
 * Binds the PhotoView into ShowImageActivity.iv_photo and makes a tap on it call close(). unbind
 * nulls the field and removes the listener, and throws if called twice.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View view7f0902a7;

  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, because they use the same view.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'close'");
    // castView checks that the view is a PhotoView and names the field in its error otherwise.
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", PhotoView.class);
    view7f0902a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the activity's field after this.target is cleared.
    ShowImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;

    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
  }
}
