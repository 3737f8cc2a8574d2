/*
 * Generated binding that looks up rv_list in the activity's view tree when bound and nulls it on
 * unbind.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class OutputExcelHistoryActivity_ViewBinding implements Unbinder {
  private OutputExcelHistoryActivity target;

  public OutputExcelHistoryActivity_ViewBinding(OutputExcelHistoryActivity target) {
    // With no explicit root, the search starts from the window's decor view, which covers the
    // whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public OutputExcelHistoryActivity_ViewBinding(OutputExcelHistoryActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OutputExcelHistoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
