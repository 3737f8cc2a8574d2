/*
 * Looks up the detail screen's views under a root view and stores them in the activity's fields.
 * Taps on tv_print are sent to the activity's print(). The constructor fills every field at once,
 * and unbind later clears them and the click listener; unbind may run only once per instance.
 */
package com.bririvan.fcassistant.activitys.jucai2;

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

public class JucaiHistoryDetailActivity2_ViewBinding implements Unbinder {
  private JucaiHistoryDetailActivity2 target;

  /**
   * Kept so that unbind can remove the click listener from the print view.
   */
  private View view7f0908d2;

  public JucaiHistoryDetailActivity2_ViewBinding(JucaiHistoryDetailActivity2 target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public JucaiHistoryDetailActivity2_ViewBinding(final JucaiHistoryDetailActivity2 target,
      View source) {
    this.target = target;

    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", HistoryDetailTableTitleView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.gl_pics = Utils.findRequiredViewAsType(source, R.id.gl_pics, "field 'gl_pics'", GridLayout.class);
    target.chucai_lv_view = Utils.findRequiredViewAsType(source, R.id.chucai_lv_view, "field 'chucai_lv_view'", ChuCaiLvView.class);
    View view;
    // The description string goes into the exception thrown when the id is not in the layout, so a
    // layout without tv_print fails here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    view7f0908d2 = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // starts print() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  public void unbind() {
    JucaiHistoryDetailActivity2 target = this.target;
    // A second call fails at once instead of nulling the fields again.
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

    // Removing the listener stops the view from keeping the activity reachable through the target
    // captured by the anonymous listener.
    view7f0908d2.setOnClickListener(null);
    view7f0908d2 = null;
  }
}
