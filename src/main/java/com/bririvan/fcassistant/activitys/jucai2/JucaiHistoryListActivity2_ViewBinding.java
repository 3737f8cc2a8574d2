/*
 * Finds the list screen's RecyclerView under a root view and stores it in rv_list; unbind clears
 * it, and only once.
 */
package com.bririvan.fcassistant.activitys.jucai2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class JucaiHistoryListActivity2_ViewBinding implements Unbinder {
  private JucaiHistoryListActivity2 target;

  public JucaiHistoryListActivity2_ViewBinding(JucaiHistoryListActivity2 target) {
    // Defaults the root to the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public JucaiHistoryListActivity2_ViewBinding(JucaiHistoryListActivity2 target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JucaiHistoryListActivity2 target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
