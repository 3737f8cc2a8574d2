/*
 * Connects UpdateVersionActivity to its layout. The constructor fills the tab layout and pager
 * fields and hooks the back and add views to onBack and onAdd. It keeps both clickable views so
 * that unbind can detach their listeners. After unbind the activity's fields are null, and a
 * second unbind throws.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.tabs.TabLayout;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
  private UpdateVersionActivity target;

  private View ivBack;

  private View btAdd;

  @UiThread
  public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an error naming the field, instead
    // of leaving the field null.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, for both the back and add views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onAdd'");
    btAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are cleared as well as fields, because each anonymous listener still refers to
    // target.
    ivBack.setOnClickListener(null);
    ivBack = null;
    btAdd.setOnClickListener(null);
    btAdd = null;
  }
}
