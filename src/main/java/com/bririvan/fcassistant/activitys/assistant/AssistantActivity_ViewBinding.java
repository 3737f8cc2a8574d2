/*
 * Looks up the ad container by id into AssistantActivity's fl_ad_content, and clears it again on
 * unbind.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AssistantActivity_ViewBinding implements Unbinder {
  private AssistantActivity target;

  public AssistantActivity_ViewBinding(AssistantActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AssistantActivity_ViewBinding(AssistantActivity target, View source) {
    this.target = target;

    // Throws if the layout has no FrameLayout with this id.
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy and null check make unbind one-shot: a second call throws.
    AssistantActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fl_ad_content = null;
  }
}
