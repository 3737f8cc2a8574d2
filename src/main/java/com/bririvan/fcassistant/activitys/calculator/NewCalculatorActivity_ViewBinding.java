/*
 * Links NewCalculatorActivity's annotated view fields to their views by id and routes clicks on
 * the save area to its save() method. unbind() reverses this by clearing the fields and the click
 * listener.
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
import com.bririvan.fcassistant.view.NewIndicatorView;

public class NewCalculatorActivity_ViewBinding implements Unbinder {
  private NewCalculatorActivity target;

  private View llSaveView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public NewCalculatorActivity_ViewBinding(NewCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCalculatorActivity_ViewBinding(final NewCalculatorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", NewIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    llSaveView = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    // The debouncing listener ignores rapid repeat clicks, so one tap starts save only once.
    llSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    NewCalculatorActivity target = this.target;
    // A second unbind fails because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator_view = null;
    target.viewPager = null;
    target.tv_total_volume = null;
    target.tv_desc = null;
    target.fl_ad_content = null;

    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
