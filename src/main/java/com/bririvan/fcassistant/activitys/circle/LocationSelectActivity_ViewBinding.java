/*
 * Attaches a LocationSelectActivity to its views: the constructor finds the empty view, the list,
 * the keyword box and the clear icon by id, stores them in the activity's fields, and routes the
 * clear icon's clicks to clear. Without a source view it searches the window's decor view. unbind
 * nulls the fields and removes the listener, and throws if the bindings were already cleared.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

public class LocationSelectActivity_ViewBinding implements Unbinder {
  private LocationSelectActivity target;

  private View view2131296943;

  public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSelectActivity_ViewBinding(final LocationSelectActivity target, View source) {
    this.target = target;

    View view;
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.et_search_kw = Utils.findRequiredViewAsType(source, R.id.et_search_kw, "field 'et_search_kw'", EditText.class);
    // The clear icon is both a field and a click target, so it is found once as a plain view and
    // then cast to ImageView, which throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear' and method 'clear'");
    target.iv_search_kw_clear = Utils.castView(view, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear'", ImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    LocationSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.et_search_kw = null;
    target.iv_search_kw_clear = null;

    // Removing the listener drops the last reference from the view back to the activity held here.
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
  }
}
