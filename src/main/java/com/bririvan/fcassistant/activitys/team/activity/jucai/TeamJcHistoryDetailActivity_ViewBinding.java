/*
 * Connects TeamJcHistoryDetailActivity to its layout through ButterKnife. The constructor looks up
 * each annotated view by id under a root view and stores it in the matching field, then routes
 * clicks on tv_print to print() through a debouncing listener. unbind clears those fields and the
 * click listener, and may be called only once.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class TeamJcHistoryDetailActivity_ViewBinding implements Unbinder {
  private TeamJcHistoryDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the print view.
   */
  private View view2131298514;

  public TeamJcHistoryDetailActivity_ViewBinding(TeamJcHistoryDetailActivity target) {
    // Uses the window's decor view as the root, so all views are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TeamJcHistoryDetailActivity_ViewBinding(final TeamJcHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // every bound view must exist in the layout.
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_createer = Utils.findRequiredViewAsType(source, R.id.tv_createer, "field 'tv_createer'", TextView.class);
    target.ll_titles = Utils.findRequiredViewAsType(source, R.id.ll_titles, "field 'll_titles'", LinearLayout.class);
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    view2131298514 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one print call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  public void unbind() {
    TeamJcHistoryDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_detail_title = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_createer = null;
    target.ll_titles = null;
    target.ll_tree_content = null;
    target.ll_total = null;
    target.gl_pics = null;
    target.ll_via = null;
    target.scroll_view = null;
    target.tv_print = null;

    view2131298514.setOnClickListener(null);
    view2131298514 = null;
  }
}
