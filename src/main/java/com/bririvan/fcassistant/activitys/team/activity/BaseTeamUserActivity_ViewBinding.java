/*
 * Assigns BaseTeamUserActivity's annotated fields from views found under a source view, and sends
 * clicks on the add button to its bt_add method. unbind undoes both. The one-argument constructor
 * uses the activity window's decor view as the source.
 */
package com.bririvan.fcassistant.activitys.team.activity;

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

public class BaseTeamUserActivity_ViewBinding implements Unbinder {
  private BaseTeamUserActivity target;

  private View btAddView;

  public BaseTeamUserActivity_ViewBinding(BaseTeamUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTeamUserActivity_ViewBinding(final BaseTeamUserActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws an error that names the field if the id is missing or the view
    // has another type.
    target.et_search_kw = Utils.findRequiredViewAsType(source, R.id.et_search_kw, "field 'et_search_kw'", EditText.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'bt_add'");
    target.bt_add = Utils.castView(view, R.id.bt_add, "field 'bt_add'", FloatingActionButton.class);
    btAddView = view;
    // The debouncing listener drops rapid repeat clicks before calling bt_add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_add();
      }
    });
  }

  @Override
  public void unbind() {
    BaseTeamUserActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_kw = null;
    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
    target.bt_add = null;

    // Detaches the click listener so the button no longer reaches the activity.
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
