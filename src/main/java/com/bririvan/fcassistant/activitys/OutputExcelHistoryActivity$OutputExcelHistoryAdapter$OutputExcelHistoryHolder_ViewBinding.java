/*
 * Binds the four views of one export-history row (name, time, icon, checkbox) onto the row
 * holder's fields by resource id, and clears them again on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding, and the lookups fail with an exception if a required
 * view is absent from the row layout.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class OutputExcelHistoryActivity$OutputExcelHistoryAdapter$OutputExcelHistoryHolder_ViewBinding implements Unbinder {
  private OutputExcelHistoryActivity.OutputExcelHistoryAdapter.OutputExcelHistoryHolder target;

  public OutputExcelHistoryActivity$OutputExcelHistoryAdapter$OutputExcelHistoryHolder_ViewBinding(OutputExcelHistoryActivity.OutputExcelHistoryAdapter.OutputExcelHistoryHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OutputExcelHistoryActivity.OutputExcelHistoryAdapter.OutputExcelHistoryHolder target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.iv_head = null;
    target.checkbox = null;
  }
}
