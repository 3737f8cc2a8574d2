/*
 * Connects SearchUserActivity's annotated fields to views found by id, and attaches click handlers
 * that call searchCancel and clear. unbind undoes all of it. The one-argument constructor searches
 * the activity window's decor view. A view that is missing or of the wrong type makes binding fail
 * at once instead of failing later.
 */
package com.bririvan.fcassistant.activitys.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.bririvan.fcassistant.view.SearchHistoryView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  /**
   * Holds the clear icon so unbind can detach its click listener.
   */
  private View view7f0902af;

  /**
   * Holds the cancel view so unbind can detach its click listener.
   */
  private View view7f0908eb;

  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    target.search_history_view = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'search_history_view'", SearchHistoryView.class);
    target.et_search_kw = Utils.findRequiredViewAsType(source, R.id.et_search_kw, "field 'et_search_kw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'searchCancel'");
    target.tv_search_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    view7f0908eb = view;
    // The debouncing listener ignores clicks repeated in quick succession, then calls searchCancel
    // on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCancel();
      }
    });
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear' and method 'clear'");
    target.iv_search_kw_clear = Utils.castView(view, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // target is set to null on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_history_view = null;
    target.et_search_kw = null;
    target.tv_search_cancel = null;
    target.ll_search = null;
    target.iv_search_kw_clear = null;
    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click handlers.
    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
  }
}
