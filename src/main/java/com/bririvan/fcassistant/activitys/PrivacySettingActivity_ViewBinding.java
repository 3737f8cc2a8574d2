/*
 * Connects PrivacySettingActivity's permission-setting row to its permissionSetting method, and
 * detaches it again in unbind, which may run only once.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  private View llPermissionSettingView;

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks ll_permission_setting; this is the only
    // view bound, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_permission_setting, "method 'permissionSetting'");
    llPermissionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permissionSetting();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops a view that survives the activity from calling back into it.
    llPermissionSettingView.setOnClickListener(null);
    llPermissionSettingView = null;
  }
}
