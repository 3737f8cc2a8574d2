/*
 * Connects UserDetailActivity's view fields to views looked up by id under a root view, and sends
 * clicks on seven views to the activity's handler methods. The one-argument constructor uses the
 * window's decor view as that root, so it must run after the content view is set. Lookups are
 * required, so a layout lacking any id fails during binding. unbind reverses everything and may
 * run only once.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.appbar.AppBarLayout;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here means the bindings are already
   * gone.
   */
  private UserDetailActivity target;

  /**
   * Each clickable view is kept in its own field only so unbind can detach its listener.
   */
  private View view2131296929;

  private View view2131296870;

  private View view2131298433;

  private View view2131298544;

  private View view2131297723;

  private View view2131297720;

  private View view2131296963;

  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Views that serve as both a field and a click target are looked up once, cast for the field,
    // stored, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_menu_right, "field 'iv_menu_right' and method 'iv_menu_right'");
    target.iv_menu_right = Utils.castView(view, R.id.iv_menu_right, "field 'iv_menu_right'", ImageView.class);
    view2131296929 = view;
    // Debouncing means a burst of rapid taps reaches the handler only once, so it does not open
    // duplicate screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_menu_right();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'iv_avatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_avatar();
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_last_login = Utils.findRequiredViewAsType(source, R.id.tv_last_login, "field 'tv_last_login'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_settings, "field 'tv_follow_settings' and method 'tv_follow_settings'");
    target.tv_follow_settings = Utils.castView(view, R.id.tv_follow_settings, "field 'tv_follow_settings'", TextView.class);
    view2131298433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_follow_settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'tv_send_msg'");
    target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
    view2131298544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_send_msg();
      }
    });
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip' and method 'iv_vip'");
    target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_vip();
      }
    });
    // The two count containers have no field in the activity and are found only to attach their
    // click handlers.
    view = Utils.findRequiredView(source, R.id.ll_fans_num, "method 'll_fans_num'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_fans_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow_num, "method 'll_follow_num'");
    view2131297723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_follow_num();
      }
    });
  }

  /**
   * Clears the target first, so a second call throws instead of running on stale fields.
   */
  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of its layout.
    target.appBarLayout = null;
    target.toolbar = null;
    target.tv_title = null;
    target.iv_menu_right = null;
    target.viewPager = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_username = null;
    target.tv_last_login = null;
    target.tv_desc = null;
    target.tv_follow_settings = null;
    target.tv_send_msg = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.iv_vip = null;

    // Removing each listener releases the anonymous listener's hold on the activity before the
    // view reference is dropped.
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131298433.setOnClickListener(null);
    view2131298433 = null;
    view2131298544.setOnClickListener(null);
    view2131298544 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
  }
}
