/*
 * Connects AdManagerActivity's tabLayout and viewPager fields and its back and add clicks to views
 * found under a root view, and undoes that in unbind. The one-argument constructor uses the
 * window's decor view as root. Each lookup throws if a required id is absent. Clicks pass through
 * debouncing listeners before onBack or onAdd runs.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.google.android.material.tabs.TabLayout;

public class AdManagerActivity_ViewBinding implements Unbinder {
  private AdManagerActivity target;

  private View view7f090269;

  private View view7f090092;

  public AdManagerActivity_ViewBinding(AdManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdManagerActivity_ViewBinding(final AdManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onAdd'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  public void unbind() {
    AdManagerActivity target = this.target;
    // A null target means unbind has already cleared everything, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners and dropping the view references stops these views from calling into
    // the activity after unbinding.
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
