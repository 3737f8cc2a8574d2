/*
 * Binds MultiLengthCalculatorActivity2's views by id, using the ButterKnife library. It also wires
 * the save row to the activity's save method, and unbind releases both again. The constructor must
 * run after the layout is set, because lookups of missing views fail right away.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.IndicatorView2;

public class MultiLengthCalculatorActivity2_ViewBinding implements Unbinder {
  private MultiLengthCalculatorActivity2 target;

  private View llSaveView;

  public MultiLengthCalculatorActivity2_ViewBinding(MultiLengthCalculatorActivity2 target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MultiLengthCalculatorActivity2_ViewBinding(final MultiLengthCalculatorActivity2 target,
      View source) {
    this.target = target;

    // Each lookup fails at once with the field name if the view is missing or has another type.
    target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", IndicatorView2.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    llSaveView = view;
    // A debouncing listener, so rapid repeat taps do not start save more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    MultiLengthCalculatorActivity2 target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.indicator_view = null;
    target.viewPager = null;
    target.tv_total_volume = null;
    target.tv_desc = null;
    target.fl_ad_content = null;

    // Detaches the click listener so the view no longer holds the activity.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
