/*
 * Wires the activity's views and click handlers for ButterKnife. The constructor finds each
 * required view by id, casts it and assigns it to the activity's field. It then attaches debounced
 * click listeners that call inputLog() and changeHead(). unbind() nulls every bound field,
 * detaches both listeners, and throws if it is called a second time.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.view.InputView;
import com.bririvan.fcassistant.view.InputViewTable;

public class EditTeamUserActivity_ViewBinding implements Unbinder {
  private EditTeamUserActivity target;

  private View ll_input_edit_log_view;

  private View ll_head_view;

  public EditTeamUserActivity_ViewBinding(EditTeamUserActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public EditTeamUserActivity_ViewBinding(final EditTeamUserActivity target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", InputView.class);
    target.input_contact = Utils.findRequiredViewAsType(source, R.id.input_contact, "field 'input_contact'", InputView.class);
    target.input_contact_phone = Utils.findRequiredViewAsType(source, R.id.input_contact_phone, "field 'input_contact_phone'", InputView.class);
    target.input_address = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'input_address'", InputView.class);
    target.input_desc = Utils.findRequiredViewAsType(source, R.id.input_desc, "field 'input_desc'", InputView.class);
    View view;
    // This one view is both stored in a field and given a listener; the extra reference is kept so
    // unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_input_edit_log, "field 'll_input_edit_log' and method 'inputLog'");
    target.ll_input_edit_log = Utils.castView(view, R.id.ll_input_edit_log, "field 'll_input_edit_log'", LinearLayout.class);
    ll_input_edit_log_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputLog();
      }
    });
    target.iv_record_level = Utils.findRequiredViewAsType(source, R.id.iv_record_level, "field 'iv_record_level'", ImageView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.it_price = Utils.findRequiredViewAsType(source, R.id.it_price, "field 'it_price'", InputViewTable.class);
    // ll_head has no field on the activity; only the click handler is bound, and the view is kept
    // here for unbind().
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'changeHead'");
    ll_head_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHead();
      }
    });
  }

  @Override
  public void unbind() {
    EditTeamUserActivity target = this.target;
    // A null target marks a binding that has already been cleared, so a repeated unbind fails
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.input_name = null;
    target.input_contact = null;
    target.input_contact_phone = null;
    target.input_address = null;
    target.input_desc = null;
    target.ll_input_edit_log = null;
    target.iv_record_level = null;
    target.tv_record = null;
    target.it_price = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    ll_input_edit_log_view.setOnClickListener(null);
    ll_input_edit_log_view = null;
    ll_head_view.setOnClickListener(null);
    ll_head_view = null;
  }
}
