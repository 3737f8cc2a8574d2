/*
 * Wires TeamYmHistoryDetailActivity's view fields to views found by id under a source view, and
 * routes taps on tv_print to print(). The one-argument constructor uses the activity window's
 * decor view as the source. unbind reverses every assignment and detaches the click listener.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

//团队 - 原木历史记录详情
public class TeamYmHistoryDetailActivity_ViewBinding implements Unbinder {
  private TeamYmHistoryDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the tv_print view.
   */
  private View view7f0908d2;

  public TeamYmHistoryDetailActivity_ViewBinding(TeamYmHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamYmHistoryDetailActivity_ViewBinding(final TeamYmHistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing or the view has
    // the wrong type.
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_biaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tv_biaozhun'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_createer = Utils.findRequiredViewAsType(source, R.id.tv_createer, "field 'tv_createer'", TextView.class);
    target.ll_titles = Utils.findRequiredViewAsType(source, R.id.ll_titles, "field 'll_titles'", LinearLayout.class);
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    View view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    view7f0908d2 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks starts at most one
    // print.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  public void unbind() {
    TeamYmHistoryDetailActivity target = this.target;
    // A second unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.tv_detail_title = null;
    target.tv_name = null;
    target.tv_biaozhun = null;
    target.tv_date = null;
    target.tv_createer = null;
    target.ll_titles = null;
    target.ll_tree_content = null;
    target.ll_total = null;
    target.gl_pics = null;
    target.ll_via = null;
    target.scroll_view = null;
    target.tv_print = null;

    // Detaches the listener so the view no longer calls back into the activity.
    view7f0908d2.setOnClickListener(null);
    view7f0908d2 = null;
  }
}
