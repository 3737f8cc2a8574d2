/*
 * Connects SettingActivity's view fields and click handlers to the views of its inflated layout,
 * in the style of ButterKnife's generated binders, and later tears those connections down. The
 * constructor looks up each view by resource id and casts it where a typed field needs it. For
 * tappable rows it installs a debouncing listener that forwards to a no-argument method on the
 * activity. Every view that gets a listener is also kept in its own viewN field, because unbind
 * needs it to remove that listener. The activity reference lives in target from construction until
 * unbind, which may be called only once.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds no state besides the activity and the clickable views; views that are only assigned to
 * activity fields are not remembered here, since unbind reaches them through target.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that bindings were
   * already cleared.
   */
  private SettingActivity target;
  /**
   * view1 to view29 each keep one view that got a click listener, in the order the constructor
   * wires them, so unbind can detach exactly those listeners.
   */
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;
  private View view10;
  private View view11;
  private View view12;
  private View view13;
  private View view14;
  private View view15;
  private View view16;
  private View view17;
  private View view18;
  private View view19;
  private View view20;
  private View view21;
  private View view22;
  private View view23;
  private View view24;
  private View view25;
  private View view26;
  private View view27;
  private View view28;
  private View view29;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and the delegated constructor throws.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; it may be any view that contains the settings
   * layout, not only the decor view.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so that the view can be cast into a field
    // and handed a listener before moving on.
    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class; a
    // missing view or a wrong type throws, and the quoted text names the field in that error
    // message. A layout change that drops or retypes a view therefore fails here at bind time
    // rather than later.
    target.sb_assistant_voice = Utils.findRequiredViewAsType(source, R.id.sb_assistant_voice, "field 'sb_assistant_voice'", SwitchButton.class);
    target.sb_assistant_vibrate = Utils.findRequiredViewAsType(source, R.id.sb_assistant_vibrate, "field 'sb_assistant_vibrate'", SwitchButton.class);
    target.sb_use_baifenbi_price = Utils.findRequiredViewAsType(source, R.id.sb_use_baifenbi_price, "field 'sb_use_baifenbi_price'", SwitchButton.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox_show_latest = Utils.findRequiredViewAsType(source, R.id.checkbox_show_latest, "field 'checkbox_show_latest'", CheckBox.class);
    target.tv_calculator_start = Utils.findRequiredViewAsType(source, R.id.tv_calculator_start, "field 'tv_calculator_start'", TextView.class);
    target.tv_calculator_end = Utils.findRequiredViewAsType(source, R.id.tv_calculator_end, "field 'tv_calculator_end'", TextView.class);
    target.tv_printer_driver = Utils.findRequiredViewAsType(source, R.id.tv_printer_driver, "field 'tv_printer_driver'", TextView.class);
    target.tv_zongjiamolin = Utils.findRequiredViewAsType(source, R.id.tv_zongjiamolin, "field 'tv_zongjiamolin'", TextView.class);
    target.tv_calculator_zhanbi = Utils.findRequiredViewAsType(source, R.id.tv_calculator_zhanbi, "field 'tv_calculator_zhanbi'", TextView.class);
    target.tv_xiaoji_jinger = Utils.findRequiredViewAsType(source, R.id.tv_xiaoji_jinger, "field 'tv_xiaoji_jinger'", TextView.class);
    target.tv_checkupgrade = Utils.findRequiredViewAsType(source, R.id.tv_checkupgrade, "field 'tv_checkupgrade'", TextView.class);
    target.tv_biaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tv_biaozhun'", TextView.class);
    target.tv_caijijisuan_select = Utils.findRequiredViewAsType(source, R.id.tv_caijijisuan_select, "field 'tv_caijijisuan_select'", TextView.class);
    target.tv_yuanmu_print_title = Utils.findRequiredViewAsType(source, R.id.tv_yuanmu_print_title, "field 'tv_yuanmu_print_title'", TextView.class);
    target.tv_jucai_print_title = Utils.findRequiredViewAsType(source, R.id.tv_jucai_print_title, "field 'tv_jucai_print_title'", TextView.class);
    // Two-step lookup for views that are both a field and a click target: findRequiredView fetches
    // the untyped view (its description names the field and the method for error messages),
    // castView then checks it is a LinearLayout for the field, and the same untyped reference is
    // stored in view1 for unbind.
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'll_logout' and method 'logout'");
    target.ll_logout = Utils.castView(view, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
    this.view1 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread, so a fast double tap runs the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter target, not this.target, so it keeps
        // calling the activity after unbind nulls the field; only removing the listener in unbind
        // stops it.
        target.logout();
      }
    });
    // A plain typed binding placed between clickable rows; the lookups do not depend on each
    // other, so their order only decides which missing view is reported first.
    target.sb_group_mode = Utils.findRequiredViewAsType(source, R.id.sb_group_mode, "field 'sb_group_mode'", SwitchButton.class);
    // ll_def_group is the name of both the field and the activity method it triggers; the
    // description string names them separately so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_def_group, "field 'll_def_group' and method 'll_def_group'");
    target.ll_def_group = Utils.castView(view, R.id.ll_def_group, "field 'll_def_group'", LinearLayout.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_def_group();
      }
    });
    target.tv_def_group = Utils.findRequiredViewAsType(source, R.id.tv_def_group, "field 'tv_def_group'", TextView.class);
    // These four layouts, and ll_detail_config and ll_baifenbi_price_config below, get no click
    // handler here, so they are not stored in a viewN field and unbind clears them only through
    // target.
    target.ll_must_even_number = Utils.findRequiredViewAsType(source, R.id.ll_must_even_number, "field 'll_must_even_number'", LinearLayout.class);
    target.ll_t_l_d = Utils.findRequiredViewAsType(source, R.id.ll_t_l_d, "field 'll_t_l_d'", LinearLayout.class);
    target.ll_d_p_t = Utils.findRequiredViewAsType(source, R.id.ll_d_p_t, "field 'll_d_p_t'", LinearLayout.class);
    target.ll_jc_d_p_t = Utils.findRequiredViewAsType(source, R.id.ll_jc_d_p_t, "field 'll_jc_d_p_t'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_caijijisuan_select, "field 'll_caijijisuan_select' and method 'll_caijijisuan_select'");
    target.ll_caijijisuan_select = Utils.castView(view, R.id.ll_caijijisuan_select, "field 'll_caijijisuan_select'", LinearLayout.class);
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_caijijisuan_select();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_biaozhun, "field 'll_biaozhun' and method 'll_biaozhun'");
    target.ll_biaozhun = Utils.castView(view, R.id.ll_biaozhun, "field 'll_biaozhun'", LinearLayout.class);
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_biaozhun();
      }
    });
    // Here the field ll_special_caiji_config and its handler specialCaijiConfig have different
    // names; the field gets the cast LinearLayout while the listener forwards to the method.
    view = Utils.findRequiredView(source, R.id.ll_special_caiji_config, "field 'll_special_caiji_config' and method 'specialCaijiConfig'");
    target.ll_special_caiji_config = Utils.castView(view, R.id.ll_special_caiji_config, "field 'll_special_caiji_config'", LinearLayout.class);
    this.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.specialCaijiConfig();
      }
    });
    target.ll_detail_config = Utils.findRequiredViewAsType(source, R.id.ll_detail_config, "field 'll_detail_config'", LinearLayout.class);
    target.ll_baifenbi_price_config = Utils.findRequiredViewAsType(source, R.id.ll_baifenbi_price_config, "field 'll_baifenbi_price_config'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaoji_jinger, "field 'll_xiaoji_jinger' and method 'll_xiaoji_jinger'");
    target.ll_xiaoji_jinger = Utils.castView(view, R.id.ll_xiaoji_jinger, "field 'll_xiaoji_jinger'", LinearLayout.class);
    this.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_xiaoji_jinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zongjia_moling, "field 'll_zongjia_moling' and method 'll_zongjia_moling'");
    target.ll_zongjia_moling = Utils.castView(view, R.id.ll_zongjia_moling, "field 'll_zongjia_moling'", LinearLayout.class);
    this.view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_zongjia_moling();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_output_history, "field 'll_output_history' and method 'll_output_history'");
    target.ll_output_history = Utils.castView(view, R.id.ll_output_history, "field 'll_output_history'", LinearLayout.class);
    this.view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_output_history();
      }
    });
    // From here on the rows are wired for clicks only: no activity field receives them, so the
    // untyped view is kept solely in a viewN field and no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_printer_driver, "method 'll_printer_driver'");
    this.view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_printer_driver();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuanmu_print_title, "method 'll_yuanmu_print_title'");
    this.view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_yuanmu_print_title();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jucai_print_title, "method 'll_jucai_print_title'");
    this.view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_jucai_print_title();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_configs, "method 'll_title_configs'");
    this.view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_title_configs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cost_configs, "method 'll_cost_configs'");
    this.view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_cost_configs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_limu_biaozhun, "method 'startLimuBiaozhun'");
    this.view14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startLimuBiaozhun();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checkupgrade, "method 'll_checkupgrade'");
    this.view15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_checkupgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculator_zhanbi, "method 'll_calculator_zhanbi'");
    this.view16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_calculator_zhanbi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_teshu_price, "method 'll_input_teshu_price'");
    this.view17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_input_teshu_price();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'll_about_us'");
    this.view18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_about_us();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_setting, "method 'll_privacy_setting'");
    this.view19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_privacy_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuanmu_price, "method 'll_yuanmu_price'");
    this.view20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_yuanmu_price();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jucai_price, "method 'll_jucai_price'");
    this.view21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_jucai_price();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuanmu_dengji, "method 'll_yuanmu_dengji'");
    this.view22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_yuanmu_dengji();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jucai_dengji, "method 'll_jucai_dengji'");
    this.view23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_jucai_dengji();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jucai_guige, "method 'll_jucai_guige'");
    this.view24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_jucai_guige();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tree_type, "method 'll_tree_type'");
    this.view25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_tree_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_length, "method 'll_length'");
    this.view26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_length();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diameter, "method 'll_diameter'");
    this.view27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_diameter();
      }
    });
    // The start row and the end row below both forward to calculator_start; they still occupy the
    // separate fields view28 and view29, so each listener is detached on its own.
    view = Utils.findRequiredView(source, R.id.ll_calculator_start, "method 'calculator_start'");
    this.view28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calculator_start();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculator_end, "method 'calculator_start'");
    this.view29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calculator_start();
      }
    });
  }

  /**
   * Reverses the constructor: clears every activity field it assigned and detaches every listener
   * it installed, so the views no longer reach the activity through those listeners.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so a repeated call is rejected by the check above; the local
    // copy keeps the activity reachable for the rest of this method.
    this.target = null;

    // Nulls each of the 32 view fields the constructor assigned, including the layouts that also
    // got listeners; any view field the activity reads after this point is null.
    target.sb_assistant_voice = null;
    target.sb_assistant_vibrate = null;
    target.sb_use_baifenbi_price = null;
    target.checkbox1 = null;
    target.checkbox_show_latest = null;
    target.tv_calculator_start = null;
    target.tv_calculator_end = null;
    target.tv_printer_driver = null;
    target.tv_zongjiamolin = null;
    target.tv_calculator_zhanbi = null;
    target.tv_xiaoji_jinger = null;
    target.tv_checkupgrade = null;
    target.tv_biaozhun = null;
    target.tv_caijijisuan_select = null;
    target.tv_yuanmu_print_title = null;
    target.tv_jucai_print_title = null;
    target.ll_logout = null;
    target.sb_group_mode = null;
    target.ll_def_group = null;
    target.tv_def_group = null;
    target.ll_must_even_number = null;
    target.ll_t_l_d = null;
    target.ll_d_p_t = null;
    target.ll_jc_d_p_t = null;
    target.ll_caijijisuan_select = null;
    target.ll_biaozhun = null;
    target.ll_special_caiji_config = null;
    target.ll_detail_config = null;
    target.ll_baifenbi_price_config = null;
    target.ll_xiaoji_jinger = null;
    target.ll_zongjia_moling = null;
    target.ll_output_history = null;

    // For each of the 29 clickable views the listener is removed before the reference is dropped,
    // because nulling the field alone would leave the view holding a listener that points at the
    // activity. No null checks are needed because the constructor either assigned all 29 or threw.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
    view15.setOnClickListener(null);
    view15 = null;
    view16.setOnClickListener(null);
    view16 = null;
    view17.setOnClickListener(null);
    view17 = null;
    view18.setOnClickListener(null);
    view18 = null;
    view19.setOnClickListener(null);
    view19 = null;
    view20.setOnClickListener(null);
    view20 = null;
    view21.setOnClickListener(null);
    view21 = null;
    view22.setOnClickListener(null);
    view22 = null;
    view23.setOnClickListener(null);
    view23 = null;
    view24.setOnClickListener(null);
    view24 = null;
    view25.setOnClickListener(null);
    view25 = null;
    view26.setOnClickListener(null);
    view26 = null;
    view27.setOnClickListener(null);
    view27 = null;
    view28.setOnClickListener(null);
    view28 = null;
    view29.setOnClickListener(null);
    view29 = null;
  }
}
