/*
 * Binds the detail activity's views by id into its fields and wires the print view so a click
 * calls target.print(). unbind() clears those fields and the click listener, and it can run only
 * once.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.ChuCaiLvView;
import com.bririvan.fcassistant.view.HistoryDetailTableTitleView;

public class JucaiHistoryDetailActivity_ViewBinding implements Unbinder {
  private JucaiHistoryDetailActivity target;

  private View view7f0908d2;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set when this runs.
   */
  public JucaiHistoryDetailActivity_ViewBinding(JucaiHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JucaiHistoryDetailActivity_ViewBinding(final JucaiHistoryDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", HistoryDetailTableTitleView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
    target.chucai_lv_view = Utils.findRequiredViewAsType(source, R.id.chucai_lv_view, "field 'chucai_lv_view'", ChuCaiLvView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    // The print view is kept so unbind() can later detach its click listener.
    view7f0908d2 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps do not call print() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  public void unbind() {
    JucaiHistoryDetailActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tree_content = null;
    target.ll_via = null;
    target.detail_title_view = null;
    target.scroll_view = null;
    target.ll_total = null;
    target.gl_pics = null;
    target.chucai_lv_view = null;
    target.tv_print = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view7f0908d2.setOnClickListener(null);
    view7f0908d2 = null;
  }
}
