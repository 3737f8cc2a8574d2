/*
 * Finds the activity's list view and filter view by id under a root view and assigns them to its
 * fields; unbind clears them. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.HistoryOptionView;

public class SelectCalculatorHistoryActivity_ViewBinding implements Unbinder {
  private SelectCalculatorHistoryActivity target;

  public SelectCalculatorHistoryActivity_ViewBinding(SelectCalculatorHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCalculatorHistoryActivity_ViewBinding(SelectCalculatorHistoryActivity target,
      View source) {
    this.target = target;

    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListView.class);
    target.option_view = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'option_view'", HistoryOptionView.class);
  }

  @Override
  public void unbind() {
    SelectCalculatorHistoryActivity target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listview = null;
    target.option_view = null;
  }
}
