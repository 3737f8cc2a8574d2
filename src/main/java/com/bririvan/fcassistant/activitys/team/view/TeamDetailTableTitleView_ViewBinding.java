/*
 * Connects TeamDetailTableTitleView's annotated fields to views found in a source view and routes
 * clicks on ll_name to onClickChangeName through a debouncing listener. unbind clears those fields
 * and the listener, and it may run only once: a second call throws.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamDetailTableTitleView_ViewBinding implements Unbinder {
  private TeamDetailTableTitleView target;

  private View llNameView;

  public TeamDetailTableTitleView_ViewBinding(TeamDetailTableTitleView target) {
    // Uses the target itself as the view to search, which suits a custom view whose layout is
    // inflated into itself.
    this(target, target);
  }

  public TeamDetailTableTitleView_ViewBinding(final TeamDetailTableTitleView target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing or the view has
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_biaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tv_biaozhun'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_user_defined_content = Utils.findRequiredViewAsType(source, R.id.ll_user_defined_content, "field 'll_user_defined_content'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClickChangeName'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeName();
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailTableTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_biaozhun = null;
    target.tv_date = null;
    target.ll_user_defined_content = null;

    // The listener is removed through llNameView, which keeps the ll_name view because the target
    // has no field for it.
    llNameView.setOnClickListener(null);
    llNameView = null;
  }
}
