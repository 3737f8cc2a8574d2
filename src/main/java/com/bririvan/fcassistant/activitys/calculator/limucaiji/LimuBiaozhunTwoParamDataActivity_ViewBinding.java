/*
 * Binds the excelPanel field of a LimuBiaozhunTwoParamDataActivity to the ExcelPanel view with id
 * excelPanel, found under the window's decor view or under a given root view, and clears that
 * field again in unbind. findRequiredViewAsType fails at binding time if the view is missing or
 * has another type.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.R;

public class LimuBiaozhunTwoParamDataActivity_ViewBinding implements Unbinder {
  private LimuBiaozhunTwoParamDataActivity target;

  @UiThread
  public LimuBiaozhunTwoParamDataActivity_ViewBinding(LimuBiaozhunTwoParamDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimuBiaozhunTwoParamDataActivity_ViewBinding(LimuBiaozhunTwoParamDataActivity target,
      View source) {
    this.target = target;

    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.excelPanel, "field 'excelPanel'", ExcelPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimuBiaozhunTwoParamDataActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excelPanel = null;
  }
}
