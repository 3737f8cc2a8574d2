/*
 * Fills the fragment's bound view fields from the inflated layout and sends add-button clicks to
 * its bt_add method; unbind nulls those fields and removes the click listener.
 */
package com.bririvan.fcassistant.activitys.team.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BaseTeamUserFragment_ViewBinding implements Unbinder {
  private BaseTeamUserFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btAddView;

  public BaseTeamUserFragment_ViewBinding(final BaseTeamUserFragment target, View source) {
    this.target = target;

    target.et_search_kw = Utils.findRequiredViewAsType(source, R.id.et_search_kw, "field 'et_search_kw'", EditText.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    View view;
    // The add button is looked up once and serves as both the bt_add field and the click source.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'bt_add'");
    target.bt_add = Utils.castView(view, R.id.bt_add, "field 'bt_add'", FloatingActionButton.class);
    btAddView = view;
    // A debouncing listener, so fast repeated taps do not open several new-contact screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_add();
      }
    });
  }

  @Override
  public void unbind() {
    BaseTeamUserFragment target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_kw = null;
    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
    target.bt_add = null;

    // Clearing the listener removes its reference to the fragment held by the view.
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
