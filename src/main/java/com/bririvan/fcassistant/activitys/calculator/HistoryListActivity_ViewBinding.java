/*
 * Wires HistoryListActivity to its layout by looking up the list view and the history option view
 * by id and storing them in the activity's fields. The single-argument constructor searches the
 * window's decor view. unbind() clears both fields, and a second call throws
 * IllegalStateException.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.HistoryOptionView;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListView.class);
    target.option_view = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'option_view'", HistoryOptionView.class);
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    // A null target means unbind already ran, so the repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listview = null;
    target.option_view = null;
  }
}
