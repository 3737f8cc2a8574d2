/*
 * Binding that ButterKnife.bind uses for TeamTitleConfigView. It assigns the name and value text
 * fields and sends debounced clicks on the row to onClickItem. A missing id makes the constructor
 * throw. unbind clears those fields and the listener, and throws if called twice.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamTitleConfigView_ViewBinding implements Unbinder {
  private TeamTitleConfigView target;

  private View llConfigView;

  public TeamTitleConfigView_ViewBinding(TeamTitleConfigView target) {
    this(target, target);
  }

  public TeamTitleConfigView_ViewBinding(final TeamTitleConfigView target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_config, "method 'onClickItem'");
    llConfigView = view;
    // Debouncing stops a quick double tap from opening two edit dialogs for the same row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    TeamTitleConfigView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_value = null;

    llConfigView.setOnClickListener(null);
    llConfigView = null;
  }
}
