/*
 * Binds PayForVipActivity's views and click handlers through ButterKnife. The source constructor
 * looks up four display views and the checkbox, and wires seven clickable views to the activity's
 * methods, keeping each clickable view in a field of its own. unbind() reverses this exactly once:
 * it nulls the activity's view fields and detaches every listener, and a second call throws.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class PayForVipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null here means the binding has already been released.
   */
  private PayForVipActivity target;

  /**
   * Clickable views are kept here and in the six fields below so unbind() can detach their
   * listeners, including views the activity has no field for.
   */
  private View llVip1View;

  private View llVip2View;

  private View llVip3View;

  private View llUserView;

  private View tvVipXieyiView;

  private View ivBackView;

  private View llPayView;

  public PayForVipActivity_ViewBinding(PayForVipActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout; the
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayForVipActivity_ViewBinding(final PayForVipActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException quoting the field name when the id is
    // missing or the view has another type, so the layout and the fields must stay in step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // The view is found once as a plain View and then cast, so the same instance fills the ll_vip1
    // field and carries the selectVIP1 click handler.
    view = Utils.findRequiredView(source, R.id.ll_vip1, "field 'll_vip1' and method 'selectVIP1'");
    target.ll_vip1 = Utils.castView(view, R.id.ll_vip1, "field 'll_vip1'", LinearLayout.class);
    llVip1View = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled, so a double tap calls selectVIP1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVIP1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip2, "field 'll_vip2' and method 'selectVIP2'");
    target.ll_vip2 = Utils.castView(view, R.id.ll_vip2, "field 'll_vip2'", LinearLayout.class);
    llVip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVIP2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip3, "field 'll_vip3' and method 'selectVIP3'");
    target.ll_vip3 = Utils.castView(view, R.id.ll_vip3, "field 'll_vip3'", LinearLayout.class);
    llVip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVIP3();
      }
    });
    // Layout id checkbox1 maps to the field named checkbox, so renaming either side breaks the
    // lookup.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox'", CheckBox.class);
    // ll_user, tv_vip_xieyi, iv_back and ll_pay get only click handlers; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'll_user'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_xieyi, "method 'tv_vip_xieyi'");
    tvVipXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_vip_xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'll_pay'");
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_pay();
      }
    });
  }

  @Override
  public void unbind() {
    PayForVipActivity target = this.target;
    // The first call cleared target, so a repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree after teardown.
    target.tv_name = null;
    target.tv_desc = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.ll_vip1 = null;
    target.ll_vip2 = null;
    target.ll_vip3 = null;
    target.checkbox = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls back into it.
    llVip1View.setOnClickListener(null);
    llVip1View = null;
    llVip2View.setOnClickListener(null);
    llVip2View = null;
    llVip3View.setOnClickListener(null);
    llVip3View = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    tvVipXieyiView.setOnClickListener(null);
    tvVipXieyiView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
  }
}
