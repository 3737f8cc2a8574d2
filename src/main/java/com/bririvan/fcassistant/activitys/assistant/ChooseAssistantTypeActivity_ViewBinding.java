/*
 * Finds the RecyclerView by id and stores it in ChooseAssistantTypeActivity's rv_list when
 * constructed, then clears it on unbind, which may run only once.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class ChooseAssistantTypeActivity_ViewBinding implements Unbinder {
  private ChooseAssistantTypeActivity target;

  public ChooseAssistantTypeActivity_ViewBinding(ChooseAssistantTypeActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAssistantTypeActivity_ViewBinding(ChooseAssistantTypeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The first call clears target, so a second call finds null and throws.
    ChooseAssistantTypeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_list = null;
  }
}
