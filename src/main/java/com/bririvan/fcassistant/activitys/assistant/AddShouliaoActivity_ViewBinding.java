/*
 * Binds an AddShouliaoActivity to its layout. Six views are looked up into the activity's fields,
 * and six controls get debounced listeners that call its handler methods. Each clicked view is
 * also kept here so unbind can detach its listener. Two handlers, addPiLiang and add, receive the
 * tapped view, and the others take no argument. After unbind, which may run only once, every bound
 * field on the activity is null.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;
import com.bririvan.fcassistant.view.DiameterSelectView;
import com.bririvan.fcassistant.view.LengthSelectView;
import com.bririvan.fcassistant.view.TypeSelectView;

public class AddShouliaoActivity_ViewBinding implements Unbinder {
  private AddShouliaoActivity target;

  /**
   * One field per click target, held only so unbind can clear that view's listener and then drop
   * the reference.
   */
  private View ivInfoView;

  private View ivSettingView;

  private View ivSwitchView;

  private View tvAddPiliangView;

  private View ivLanyaView;

  private View btAddView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public AddShouliaoActivity_ViewBinding(AddShouliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShouliaoActivity_ViewBinding(final AddShouliaoActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has another class, so a layout mismatch surfaces here
    // rather than at first use.
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", TypeSelectView.class);
    target.select_length = Utils.findRequiredViewAsType(source, R.id.select_length, "field 'select_length'", LengthSelectView.class);
    target.select_diameter = Utils.findRequiredViewAsType(source, R.id.select_diameter, "field 'select_diameter'", DiameterSelectView.class);
    target.lv_list_content = Utils.findRequiredViewAsType(source, R.id.lv_list_content, "field 'lv_list_content'", ListView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.blutoothInuptView = Utils.findRequiredViewAsType(source, R.id.blutoothInuptView, "field 'blutoothInuptView'", BlutoothInuptView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'iv_info'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_info();
      }
    });
    // The handler name differs from the id here: taps on iv_setting go to setting().
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'setting'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'iv_switch'");
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_switch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_piliang, "method 'addPiLiang'");
    tvAddPiliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through to the handler, unlike the no-argument handlers above.
        target.addPiLiang(p0);
      }
    });
    // Taps on iv_lanya call startBlueToothInput().
    view = Utils.findRequiredView(source, R.id.iv_lanya, "method 'startBlueToothInput'");
    ivLanyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBlueToothInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'add'");
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // add also receives the tapped view.
        target.add(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the null check act as a one-shot guard: the first call clears the field,
    // and a second one throws.
    AddShouliaoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.select_type = null;
    target.select_length = null;
    target.select_diameter = null;
    target.lv_list_content = null;
    target.tv_total = null;
    target.blutoothInuptView = null;

    // Clearing the listeners releases the anonymous classes that capture the activity.
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvAddPiliangView.setOnClickListener(null);
    tvAddPiliangView = null;
    ivLanyaView.setOnClickListener(null);
    ivLanyaView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
