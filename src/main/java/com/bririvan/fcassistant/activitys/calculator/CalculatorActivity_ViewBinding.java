/*
 * Connects CalculatorActivity to its layout. It looks up each annotated view by id in a source
 * view, stores it in the matching activity field, and sends clicks on ll_save to save() through
 * ButterKnife's DebouncingOnClickListener. unbind() clears those fields and the listener, and may
 * run only once.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.spinner.BaiFenBiSpinner;
import com.bririvan.fcassistant.view.spinner.LengthSpinner;
import com.bririvan.fcassistant.view.spinner.TreeTypeSpinner;
import com.bririvan.fcassistant.view.spinner.YuanmuDengjiSpinner;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  private View viewSave;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculatorActivity_ViewBinding(final CalculatorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type.
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", TreeTypeSpinner.class);
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", LengthSpinner.class);
    target.spinner_dengji = Utils.findRequiredViewAsType(source, R.id.spinner_dengji, "field 'spinner_dengji'", YuanmuDengjiSpinner.class);
    target.spinner_baifenbi = Utils.findRequiredViewAsType(source, R.id.spinner_baifenbi, "field 'spinner_baifenbi'", BaiFenBiSpinner.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    // Kept so unbind() can detach the click listener.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CalculatorActivity target = this.target;
    // A second unbind() call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_length = null;
    target.spinner_dengji = null;
    target.spinner_baifenbi = null;
    target.ll_content = null;
    target.tv_total_volume = null;
    target.fl_ad_content = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
