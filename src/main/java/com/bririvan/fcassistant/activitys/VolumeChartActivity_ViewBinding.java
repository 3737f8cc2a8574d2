/*
 * Binds VolumeChartActivity's excelPanel and fl_ad_content to their layout views by id; each
 * lookup is required and checked against the field's type.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.R;

public class VolumeChartActivity_ViewBinding implements Unbinder {
  private VolumeChartActivity target;

  public VolumeChartActivity_ViewBinding(VolumeChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VolumeChartActivity_ViewBinding(VolumeChartActivity target, View source) {
    this.target = target;

    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'excelPanel'", ExcelPanel.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VolumeChartActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excelPanel = null;
    target.fl_ad_content = null;
  }
}
