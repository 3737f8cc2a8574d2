/*
 * Looks up the history list activity's list view and option view by id into its fields. unbind()
 * nulls both fields, and a second call throws.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.HistoryOptionView;

public class JucaiHistoryListActivity_ViewBinding implements Unbinder {
  private JucaiHistoryListActivity target;

  /**
   * Roots every lookup at the decor view, so the activity's layout must be set before this
   * constructor runs.
   */
  public JucaiHistoryListActivity_ViewBinding(JucaiHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JucaiHistoryListActivity_ViewBinding(JucaiHistoryListActivity target, View source) {
    this.target = target;

    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListView.class);
    target.option_view = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'option_view'", HistoryOptionView.class);
  }

  @Override
  public void unbind() {
    JucaiHistoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listview = null;
    target.option_view = null;
  }
}
