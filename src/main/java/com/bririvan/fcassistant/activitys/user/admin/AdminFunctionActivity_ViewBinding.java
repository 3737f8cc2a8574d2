/*
 * Wires the eight menu rows of AdminFunctionActivity to its click methods and releases them again
 * in unbind. Each row id is looked up under the source view, and a missing id throws instead of
 * being skipped, so the layout must contain all eight rows. Each found view is kept in its own
 * field only so unbind can clear its listener later. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks, before the activity method named in
 * the lookup's description is called.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AdminFunctionActivity_ViewBinding implements Unbinder {
  private AdminFunctionActivity target;

  private View view2131297806;

  private View view2131297832;

  private View view2131297761;

  private View view2131297798;

  private View view2131297722;

  private View view2131297670;

  private View view2131297839;

  private View view2131297803;

  /**
   * Uses the activity's decor view as the root, so rows anywhere in the window's hierarchy can be
   * found.
   */
  public AdminFunctionActivity_ViewBinding(AdminFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminFunctionActivity_ViewBinding(final AdminFunctionActivity target, View source) {
    this.target = target;

    // The local view is reused for every lookup; the per-row field keeps each reference after the
    // local is overwritten.
    View view;
    // The description string goes into the exception message when the id is missing, naming the
    // method that needed that view.
    view = Utils.findRequiredView(source, R.id.ll_send_system_msg, "method 'sendSystemMsg'");
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSystemMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_verify_circles, "method 'verifyCircles'");
    view2131297832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCircles();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_locked_users, "method 'll_locked_users'");
    view2131297761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_locked_users();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reports, "method 'll_reports'");
    view2131297798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_reports();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedbacks, "method 'll_feedbacks'");
    view2131297722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_feedbacks();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_manager, "method 'll_ad_manager'");
    view2131297670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_ad_manager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vsersion_manager, "method 'll_vsersion_manager'");
    view2131297839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_vsersion_manager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_ad_manager, "method 'll_sale_ad_manager'");
    view2131297803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sale_ad_manager();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets this.target be cleared before the views are touched, and a
    // null here means unbind already ran, so a second call throws.
    AdminFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each stored view has its listener set to null so that a later click cannot reach the
    // finished activity; the order of these eight pairs does not matter.
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297832.setOnClickListener(null);
    view2131297832 = null;
    view2131297761.setOnClickListener(null);
    view2131297761 = null;
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
    view2131297670.setOnClickListener(null);
    view2131297670 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
    view2131297803.setOnClickListener(null);
    view2131297803 = null;
  }
}
