/*
 * Binds four views of VersionActivity by id and sends clicks on tv_check_version to the activity's
 * tv_check_version() method. Unbinding sets every bound field back to null and removes the click
 * listener, which is why that view is also kept in checkVersionView.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View checkVersionView;

  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version_desc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'tv_version_desc'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Looked up as a plain View first because it is used both for the field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_check_version, "field 'tv_check_version' and method 'tv_check_version'");
    target.tv_check_version = Utils.castView(view, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    checkVersionView = view;
    // This listener drops rapid repeat clicks before calling the activity method, so a double tap
    // does not start two checks or downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_version();
      }
    });
    target.ll_content_msg = Utils.findRequiredViewAsType(source, R.id.ll_content_msg, "field 'll_content_msg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    // Unbinding works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_desc = null;
    target.tv_version = null;
    target.tv_check_version = null;
    target.ll_content_msg = null;

    // Removing the listener stops the view from keeping a reference back to the activity.
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
  }
}
