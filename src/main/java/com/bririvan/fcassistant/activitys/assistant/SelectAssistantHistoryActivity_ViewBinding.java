/*
 * Assigns the activity's list and empty-view fields from views looked up by id in a source view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that source. findRequiredViewAsType receives each field's name for its error message.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

public class SelectAssistantHistoryActivity_ViewBinding implements Unbinder {
  private SelectAssistantHistoryActivity target;

  public SelectAssistantHistoryActivity_ViewBinding(SelectAssistantHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAssistantHistoryActivity_ViewBinding(SelectAssistantHistoryActivity target,
      View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SelectAssistantHistoryActivity target = this.target;
    // target is nulled below, so a second unbind call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.empty_view = null;
  }
}
