/*
 * Binding that ButterKnife.bind uses for TeamJucaiDetailTableTitleView. It assigns the title,
 * name, date and row container fields and sends debounced clicks on the name row to
 * onClickChangeName. A missing id makes the constructor throw. unbind nulls those fields and the
 * listener, and throws if called a second time.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamJucaiDetailTableTitleView_ViewBinding implements Unbinder {
  private TeamJucaiDetailTableTitleView target;

  private View llNameView;

  public TeamJucaiDetailTableTitleView_ViewBinding(TeamJucaiDetailTableTitleView target) {
    // The view is used both as the binding target and as the place its child views are looked up.
    this(target, target);
  }

  public TeamJucaiDetailTableTitleView_ViewBinding(final TeamJucaiDetailTableTitleView target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_user_defined_content = Utils.findRequiredViewAsType(source, R.id.ll_user_defined_content, "field 'll_user_defined_content'", LinearLayout.class);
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
    TeamJucaiDetailTableTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_date = null;
    // The container's rows are not cleared here, only the field that refers to it.
    target.ll_user_defined_content = null;

    llNameView.setOnClickListener(null);
    llNameView = null;
  }
}
