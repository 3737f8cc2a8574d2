/*
 * Connects the video upload screen's player view to its player() method through a debounced click
 * listener, on top of the base class bindings. unbind removes that listener, drops the references
 * and then calls the base unbind; calling it twice throws.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.base.BaseUploadCircleActivity_ViewBinding;

public class UploadVideoWoodCircleActivity_ViewBinding extends BaseUploadCircleActivity_ViewBinding {
  private UploadVideoWoodCircleActivity target;

  private View view7f0902aa;

  public UploadVideoWoodCircleActivity_ViewBinding(UploadVideoWoodCircleActivity target) {
    // Uses the activity's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public UploadVideoWoodCircleActivity_ViewBinding(final UploadVideoWoodCircleActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with an exception if the layout has no iv_player view.
    view = Utils.findRequiredView(source, R.id.iv_player, "method 'player'");
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.player();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;

    super.unbind();
  }
}
