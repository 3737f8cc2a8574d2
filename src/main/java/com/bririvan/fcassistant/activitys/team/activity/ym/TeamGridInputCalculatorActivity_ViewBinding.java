/*
 * Binds the activity's view fields to views found by id in its layout, and sends clicks on the
 * save row to ll_save; unbind reverses all of this.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamGridInputCalculatorActivity_ViewBinding implements Unbinder {
  private TeamGridInputCalculatorActivity target;

  private View llSaveView;

  @UiThread
  public TeamGridInputCalculatorActivity_ViewBinding(TeamGridInputCalculatorActivity target) {
    // Searches the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamGridInputCalculatorActivity_ViewBinding(TeamGridInputCalculatorActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // error names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'll_save'");
    llSaveView = view;
    // The debouncing listener ignores clicks that come too quickly after one another, so ll_save
    // is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGridInputCalculatorActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_total_volume = null;
    target.tv_desc = null;
    target.fl_ad_content = null;

    // Removing the listener stops the save view from holding on to the activity.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
