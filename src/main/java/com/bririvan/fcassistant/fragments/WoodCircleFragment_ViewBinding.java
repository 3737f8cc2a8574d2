/*
 * Connects a WoodCircleFragment to its layout. The tab bar and pager fields are filled by id, and
 * the add button gets a debouncing click listener that calls bt_add. unbind clears both fields,
 * removes the button's listener and drops the view, and a second call throws.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.tabs.TabLayout;

public class WoodCircleFragment_ViewBinding implements Unbinder {
  private WoodCircleFragment target;

  private View btAddView;

  public WoodCircleFragment_ViewBinding(final WoodCircleFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'bt_add'");
    // The button view is kept so unbind can detach its listener later.
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_add();
      }
    });
  }

  @Override
  public void unbind() {
    WoodCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops clicks after unbind from reaching a fragment whose bindings are
    // cleared.
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
