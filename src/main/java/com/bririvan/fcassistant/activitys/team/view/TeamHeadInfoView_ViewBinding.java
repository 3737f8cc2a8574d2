/*
 * Binding that ButterKnife.bind uses for TeamHeadInfoView. It assigns the avatar and two text
 * fields and routes clicks on the head, name and description rows to the view's handlers. A
 * missing or mistyped id makes the constructor throw. unbind reverses every assignment and
 * listener, and can run only once.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamHeadInfoView_ViewBinding implements Unbinder {
  private TeamHeadInfoView target;

  private View llHeadView;

  private View llNameView;

  private View llDescView;

  public TeamHeadInfoView_ViewBinding(TeamHeadInfoView target) {
    // The view acts as its own source, which is the form ButterKnife.bind(view) takes.
    this(target, target);
  }

  public TeamHeadInfoView_ViewBinding(final TeamHeadInfoView target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onHeadClick'");
    llHeadView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not launch two pickers or input screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onNameClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onDescClick'");
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeamHeadInfoView target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_desc = null;

    // Clearing the listeners drops the anonymous classes' references to the old target.
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
  }
}
