/*
 * Binds LocalFragment's list and empty view from its layout and routes fab clicks to add. unbind
 * clears all of this again.
 */
package com.bririvan.fcassistant.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment target;

  private View fab;

  public LocalFragment_ViewBinding(final LocalFragment target, View source) {
    this.target = target;

    View view;
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
    fab = view;
    // DebouncingOnClickListener forwards the click to target.add with the clicked view; taps that
    // come in quick succession do not trigger extra calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.add(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocalFragment target = this.target;
    // Calling unbind a second time throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.empty_view = null;

    // Removing the listener drops the view's reference to the fragment once the binding is
    // cleared.
    fab.setOnClickListener(null);
    fab = null;
  }
}
