/*
 * Wires KeyboardCalculatorActivity to its layout. It fills the activity's five annotated view
 * fields by id and routes clicks on the save area to save() through a debouncing listener.
 * unbind() clears the view fields and detaches the click listener. A second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.FcKeyboardView;
import com.bririvan.fcassistant.view.FcYuanmuInputOptionView;

public class KeyboardCalculatorActivity_ViewBinding implements Unbinder {
  private KeyboardCalculatorActivity target;

  /**
   * Kept so unbind can remove the click listener; otherwise the view would keep a reference to the
   * old activity.
   */
  private View ll_save;

  public KeyboardCalculatorActivity_ViewBinding(KeyboardCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeyboardCalculatorActivity_ViewBinding(final KeyboardCalculatorActivity target,
      View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.fc_key_board = Utils.findRequiredViewAsType(source, R.id.fc_key_board, "field 'fc_key_board'", FcKeyboardView.class);
    target.fc_jucai_input_option = Utils.findRequiredViewAsType(source, R.id.fc_jucai_input_option, "field 'fc_jucai_input_option'", FcYuanmuInputOptionView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    target.fl_ad_content = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'fl_ad_content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    ll_save = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not build and
    // open the receipt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    KeyboardCalculatorActivity target = this.target;
    // A null target means unbind already ran, so the repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.fc_key_board = null;
    target.fc_jucai_input_option = null;
    target.tv_total_volume = null;
    target.fl_ad_content = null;

    // Detaching the listener first, then dropping the reference, leaves no path from the view back
    // to the activity.
    ll_save.setOnClickListener(null);
    ll_save = null;
  }
}
