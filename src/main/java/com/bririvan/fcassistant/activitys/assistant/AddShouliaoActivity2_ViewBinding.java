/*
 * Wires an AddShouliaoActivity2 to its layout. The constructor looks up six views by id and stores
 * them in the activity's fields. It then attaches debounced click listeners so taps on five
 * controls call the activity's handler methods. It keeps its own references to those five clicked
 * views so unbind can detach their listeners later. unbind must follow the constructor and run at
 * most once, and it leaves every bound field null, so the activity must not use them afterwards.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;
import com.bririvan.fcassistant.view.spinner.LengthSpinner;
import com.bririvan.fcassistant.view.spinner.TreeTypeSpinner;

public class AddShouliaoActivity2_ViewBinding implements Unbinder {
  private AddShouliaoActivity2 target;

  /**
   * Kept only so unbind can remove this view's listener; the activity holds no field for it.
   */
  private View ivPreView;

  private View ivNextView;

  private View ivTreeTypePreView;

  private View ivTreeTypeNextView;

  private View llSaveView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content is found;
   * the content view must already be set.
   */
  public AddShouliaoActivity2_ViewBinding(AddShouliaoActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShouliaoActivity2_ViewBinding(final AddShouliaoActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so a layout change
    // that drops or retypes one of these views fails here at bind time, not later in use.
    target.spinner_length = Utils.findRequiredViewAsType(source, R.id.spinner_length, "field 'spinner_length'", LengthSpinner.class);
    target.spinner_tree_type = Utils.findRequiredViewAsType(source, R.id.spinner_tree_type, "field 'spinner_tree_type'", TreeTypeSpinner.class);
    target.rv_list_datas = Utils.findRequiredViewAsType(source, R.id.rv_list_datas, "field 'rv_list_datas'", RecyclerView.class);
    target.rv_list_diameter = Utils.findRequiredViewAsType(source, R.id.rv_list_diameter, "field 'rv_list_diameter'", RecyclerView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.blutoothInuptView = Utils.findRequiredViewAsType(source, R.id.blutoothInuptView, "field 'blutoothInuptView'", BlutoothInuptView.class);
    // Reused for each click target in turn; each value is saved to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'iv_pre'");
    ivPreView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a double tap runs iv_pre once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_pre();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'iv_next'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_next();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_type_pre, "method 'iv_tree_type_pre'");
    ivTreeTypePreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_type_pre();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_type_next, "method 'iv_tree_type_next'");
    ivTreeTypeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_type_next();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local before clearing it makes the null check a one-shot guard: the
    // first call sets target to null, so a second call throws.
    AddShouliaoActivity2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.spinner_length = null;
    target.spinner_tree_type = null;
    target.rv_list_datas = null;
    target.rv_list_diameter = null;
    target.tv_total_volume = null;
    target.blutoothInuptView = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, so these
    // views no longer keep it reachable.
    ivPreView.setOnClickListener(null);
    ivPreView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivTreeTypePreView.setOnClickListener(null);
    ivTreeTypePreView = null;
    ivTreeTypeNextView.setOnClickListener(null);
    ivTreeTypeNextView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
  }
}
