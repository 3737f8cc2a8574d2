/*
 * Binds AddPriceActivity's spinners and list to views under a given root and wires the clear and
 * batch-add buttons to clearPrice and addPriceItemPiLiang. The two button views are kept in fields
 * so unbind can detach their listeners. As in the other bindings, a required view that is missing
 * or of the wrong class makes construction throw.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;

public class AddPriceActivity_ViewBinding implements Unbinder {
  private AddPriceActivity target;

  private View btClearView;
  private View btAddMutilItemView;

  public AddPriceActivity_ViewBinding(AddPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPriceActivity_ViewBinding(final AddPriceActivity target, View source) {
    this.target = target;

    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", Spinner.class);
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", Spinner.class);
    target.spinner_dengji = Utils.findRequiredViewAsType(source, R.id.spinner_dengji, "field 'spinner_dengji'", Spinner.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_clear, "method 'clearPrice'");
    btClearView = view;
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled on
    // the main thread, so a quick double tap runs clearPrice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_mutil_item, "method 'addPriceItemPiLiang'");
    btAddMutilItemView = view;
    // Same debounced wiring for the batch-add button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPriceItemPiLiang();
      }
    });
  }

  @Override
  public void unbind() {
    AddPriceActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_tree_type = null;
    target.spinner_length = null;
    target.spinner_dengji = null;
    target.rv_list = null;

    // The listeners are removed before the references are dropped, so the buttons can no longer
    // call into the activity once it is released.
    btClearView.setOnClickListener(null);
    btClearView = null;
    btAddMutilItemView.setOnClickListener(null);
    btAddMutilItemView = null;
  }
}
