/*
 * Binds a MakeShouliaoDanActivity to its layout. Seven views are stored in its fields. The print
 * view is both stored as a field and given a debounced listener that calls print(). unbind, which
 * may run only once, nulls those fields and detaches the listener.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;

public class MakeShouliaoDanActivity_ViewBinding implements Unbinder {
  private MakeShouliaoDanActivity target;

  private View tvPrintView;

  public MakeShouliaoDanActivity_ViewBinding(MakeShouliaoDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeShouliaoDanActivity_ViewBinding(final MakeShouliaoDanActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view is of another class.
    target.ll_tree_content = Utils.findRequiredViewAsType(source, R.id.ll_tree_content, "field 'll_tree_content'", LinearLayout.class);
    target.ll_via = Utils.findRequiredViewAsType(source, R.id.ll_via, "field 'll_via'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    View view;
    // Looked up as a plain View first because the same view serves as both the field and the click
    // target; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'print'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    tvPrintView = view;
    // Repeat taps that arrive before the previous one is handled are dropped, so one press calls
    // print once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
    target.detail_title_view = Utils.findRequiredViewAsType(source, R.id.detail_title_view, "field 'detail_title_view'", DetailTableTitleView.class);
    target.detail_cost_config = Utils.findRequiredViewAsType(source, R.id.detail_cost_config, "field 'detail_cost_config'", DetailCostConfigView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws.
    MakeShouliaoDanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_tree_content = null;
    target.ll_via = null;
    target.ll_total = null;
    target.scroll_view = null;
    target.tv_print = null;
    target.detail_title_view = null;
    target.detail_cost_config = null;

    // Dropping the listener releases the anonymous class that captures the activity.
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
  }
}
