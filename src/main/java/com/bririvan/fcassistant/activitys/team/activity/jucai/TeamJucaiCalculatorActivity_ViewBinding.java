/*
 * Binds four views from the activity's layout onto the activity's fields and routes clicks on the
 * save row to its save method. The constructor does all binding up front, and unbind detaches the
 * click listener and clears every bound field, after which the binding cannot be used again.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.FcJucaiInputOptionView;
import com.bririvan.fcassistant.view.FcKeyboardView;

public class TeamJucaiCalculatorActivity_ViewBinding implements Unbinder {
  private TeamJucaiCalculatorActivity target;

  private View view_ll_save;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  public TeamJucaiCalculatorActivity_ViewBinding(TeamJucaiCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamJucaiCalculatorActivity_ViewBinding(final TeamJucaiCalculatorActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.fc_key_board = Utils.findRequiredViewAsType(source, R.id.fc_key_board, "field 'fc_key_board'", FcKeyboardView.class);
    target.fc_jucai_input_option = Utils.findRequiredViewAsType(source, R.id.fc_jucai_input_option, "field 'fc_jucai_input_option'", FcJucaiInputOptionView.class);
    target.tv_total_volume = Utils.findRequiredViewAsType(source, R.id.tv_total_volume, "field 'tv_total_volume'", TextView.class);
    // Throws if the layout has no ll_save view. The "method 'save'" text only names what needed
    // the view in that error.
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    // Kept so unbind can detach the listener later.
    view_ll_save = view;
    // The debouncing listener drops a quick second tap, so one burst of taps calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    TeamJucaiCalculatorActivity target = this.target;
    // A second unbind throws rather than failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.fc_key_board = null;
    target.fc_jucai_input_option = null;
    target.tv_total_volume = null;

    // Detaching the listener drops the anonymous class, which still refers to the activity.
    view_ll_save.setOnClickListener(null);
    view_ll_save = null;
  }
}
