/*
 * Connects the team manager screen's layout views to fields and click handlers on a
 * TeamManagerActivity, and later undoes that connection. The constructor looks up each required
 * view under a root view, stores it in the activity's field, and for clickable rows attaches a
 * debouncing listener that calls the matching activity method. Every view that gets a listener is
 * also kept in a field here, so unbind can detach those listeners later. unbind clears the
 * activity's fields and these listeners. It may run only once per instance.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.view.ClickItem;
import com.bririvan.fcassistant.activitys.team.view.SwitchItem;
import com.bririvan.fcassistant.activitys.team.view.TeamHeadInfoView;

/**
 * Holds the activity and every clickable view between construction and unbind, so that unbind can
 * undo exactly what the constructor set up.
 */
public class TeamManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. A null value marks the bindings as
     * already cleared.
     */
    private TeamManagerActivity target;

    /**
     * The nineteen view fields below each hold a row that received a click listener. They exist
     * only so unbind can remove those listeners. Views bound without a listener, such as the
     * switch items, are not kept here.
     */
    private View view7f0900da;
    private View view7f0900de;
    private View view7f0900d8;
    private View view7f0900e2;
    private View view7f0900e3;
    private View view7f0900e0;
    private View view7f0900e7;
    private View view7f0900e8;
    private View view7f0905b0;
    private View view7f0900df;
    private View view7f0900e6;
    private View view7f0900e5;
    private View view7f0900d9;
    private View view7f0900e9;
    private View view7f0900e1;
    private View view7f0900db;
    private View view7f0900e4;
    private View view7f0900dc;
    private View view7f0900dd;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set.
     * Otherwise every required lookup fails and the constructor throws.
     */
    public TeamManagerActivity_ViewBinding(TeamManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding goes in layout order, one view at a time. A missing view, or one of the wrong type,
     * aborts the constructor with an exception that includes the quoted description. The fields
     * assigned before that point stay set.
     */
    public TeamManagerActivity_ViewBinding(final TeamManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step. It is used for views that only need
        // a field and no click handler.
        target.teamHeadView = Utils.findRequiredViewAsType(source, R.id.teamHeadView, "field 'teamHeadView'", TeamHeadInfoView.class);
        target.ll_owner_settings = Utils.findRequiredViewAsType(source, R.id.ll_owner_settings, "field 'll_owner_settings'", LinearLayout.class);
        // Clickable rows that also have a field follow a four-step pattern: find the untyped view,
        // cast it into the activity field, keep the untyped view here, and attach the listener.
        // The view is kept before the listener goes on, so unbind always has a reference to detach
        // from.
        view = Utils.findRequiredView(source, R.id.ci_contact, "field 'ci_contact' and method 'editMember'");
        target.ci_contact = Utils.castView(view, R.id.ci_contact, "field 'ci_contact'", ClickItem.class);
        view7f0900da = view;
        // The debouncing listener drops a repeated click that arrives before it re-enables itself.
        // A fast double tap on this row therefore calls editMember once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_home_ads, "field 'ci_home_ads' and method 'editHomeAds'");
        target.ci_home_ads = Utils.castView(view, R.id.ci_home_ads, "field 'ci_home_ads'", ClickItem.class);
        view7f0900de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editHomeAds();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_biaozhun, "field 'ci_biaozhun' and method 'editBiaozhun'");
        target.ci_biaozhun = Utils.castView(view, R.id.ci_biaozhun, "field 'ci_biaozhun'", ClickItem.class);
        view7f0900d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editBiaozhun();
            }
        });
        // This row gets a field but no listener, so any click handling for it must be set up by
        // the activity itself.
        target.ci_baifenbi = Utils.findRequiredViewAsType(source, R.id.ci_baifenbi, "field 'ci_baifenbi'", ClickItem.class);
        view = Utils.findRequiredView(source, R.id.ci_my_name, "field 'ci_my_name' and method 'editShowName'");
        target.ci_my_name = Utils.castView(view, R.id.ci_my_name, "field 'ci_my_name'", ClickItem.class);
        view7f0900e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editShowName();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_my_phone, "field 'ci_my_phone' and method 'editShowPhone'");
        target.ci_my_phone = Utils.castView(view, R.id.ci_my_phone, "field 'ci_my_phone'", ClickItem.class);
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editShowPhone();
            }
        });
        // The handler here has the same name as the field, so the activity has both a ci_jc_price
        // field and a ci_jc_price() method.
        view = Utils.findRequiredView(source, R.id.ci_jc_price, "field 'ci_jc_price' and method 'ci_jc_price'");
        target.ci_jc_price = Utils.castView(view, R.id.ci_jc_price, "field 'ci_jc_price'", ClickItem.class);
        view7f0900e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ci_jc_price();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_subtotal_accuracy, "field 'ci_subtotal_accuracy' and method 'ci_subtotal_accuracy'");
        target.ci_subtotal_accuracy = Utils.castView(view, R.id.ci_subtotal_accuracy, "field 'ci_subtotal_accuracy'", ClickItem.class);
        view7f0900e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ci_subtotal_accuracy();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_total_accuracy, "field 'ci_total_accuracy' and method 'ci_total_accuracy'");
        target.ci_total_accuracy = Utils.castView(view, R.id.ci_total_accuracy, "field 'ci_total_accuracy'", ClickItem.class);
        view7f0900e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ci_total_accuracy();
            }
        });
        // The seven switch rows are bound as fields only. Reacting to their state changes is left
        // to the activity, and unbind has no listener to remove for them.
        target.si_ym_tongji = Utils.findRequiredViewAsType(source, R.id.si_ym_tongji, "field 'si_ym_tongji'", SwitchItem.class);
        target.si_jc_tongji = Utils.findRequiredViewAsType(source, R.id.si_jc_tongji, "field 'si_jc_tongji'", SwitchItem.class);
        target.si_ym_must_even_number = Utils.findRequiredViewAsType(source, R.id.si_ym_must_even_number, "field 'si_ym_must_even_number'", SwitchItem.class);
        target.si_ym_price_canedit = Utils.findRequiredViewAsType(source, R.id.si_ym_price_canedit, "field 'si_ym_price_canedit'", SwitchItem.class);
        target.si_jc_price_canedit = Utils.findRequiredViewAsType(source, R.id.si_jc_price_canedit, "field 'si_jc_price_canedit'", SwitchItem.class);
        target.si_show_add_image = Utils.findRequiredViewAsType(source, R.id.si_show_add_image, "field 'si_show_add_image'", SwitchItem.class);
        target.si_anmu_chengshu_price = Utils.findRequiredViewAsType(source, R.id.si_anmu_chengshu_price, "field 'si_anmu_chengshu_price'", SwitchItem.class);
        // The delete row is a plain LinearLayout rather than a ClickItem. Its click calls the
        // activity's ll_delete_team() method.
        view = Utils.findRequiredView(source, R.id.ll_delete_team, "field 'll_delete_team' and method 'll_delete_team'");
        target.ll_delete_team = Utils.castView(view, R.id.ll_delete_team, "field 'll_delete_team'", LinearLayout.class);
        view7f0905b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_delete_team();
            }
        });
        // From here on, the rows are bound for clicks only. The activity has no field for them, so
        // unbind only detaches their listeners and nulls the local references.
        view = Utils.findRequiredView(source, R.id.ci_home_buttons, "method 'editHomeButton'");
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editHomeButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_special_volume, "method 'editSpecialVolume'");
        view7f0900e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSpecialVolume();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_special_price, "method 'editChengshuSpecialPrice'");
        view7f0900e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editChengshuSpecialPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_chengshu_prices, "method 'editChengshuPrice'");
        view7f0900d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editChengshuPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_tree, "method 'editTreeType'");
        view7f0900e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTreeType();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_length, "method 'editLength'");
        view7f0900e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editLength();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_dengji, "method 'editDengji'");
        view7f0900db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDengji();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_price, "method 'editPrice'");
        view7f0900e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_detail_config_title, "method 'editDetailTitleConfig'");
        view7f0900dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDetailTitleConfig();
            }
        });
        view = Utils.findRequiredView(source, R.id.ci_detail_fee_config, "method 'editDetailFeeConfig'");
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDetailFeeConfig();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work. A second
        // call then hits the null check and throws instead of clearing twice.
        TeamManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout. Any activity code
        // that reads these fields after unbind gets null.
        target.teamHeadView = null;
        target.ll_owner_settings = null;
        target.ci_contact = null;
        target.ci_home_ads = null;
        target.ci_biaozhun = null;
        target.ci_baifenbi = null;
        target.ci_my_name = null;
        target.ci_my_phone = null;
        target.ci_jc_price = null;
        target.ci_subtotal_accuracy = null;
        target.ci_total_accuracy = null;
        target.si_ym_tongji = null;
        target.si_jc_tongji = null;
        target.si_ym_must_even_number = null;
        target.si_ym_price_canedit = null;
        target.si_jc_price_canedit = null;
        target.si_show_add_image = null;
        target.si_anmu_chengshu_price = null;
        target.ll_delete_team = null;

        // Each anonymous listener captures target. Clearing the listeners stops the views from
        // keeping the activity reachable, and nulling the fields releases the views held by this
        // binding.
        view7f0900da.setOnClickListener(null);
        view7f0900da = null;
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
        view7f0900d8.setOnClickListener(null);
        view7f0900d8 = null;
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
        view7f0900e0.setOnClickListener(null);
        view7f0900e0 = null;
        view7f0900e7.setOnClickListener(null);
        view7f0900e7 = null;
        view7f0900e8.setOnClickListener(null);
        view7f0900e8 = null;
        view7f0905b0.setOnClickListener(null);
        view7f0905b0 = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
        view7f0900e5.setOnClickListener(null);
        view7f0900e5 = null;
        view7f0900d9.setOnClickListener(null);
        view7f0900d9 = null;
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
        view7f0900e1.setOnClickListener(null);
        view7f0900e1 = null;
        view7f0900db.setOnClickListener(null);
        view7f0900db = null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
        view7f0900dc.setOnClickListener(null);
        view7f0900dc = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
    }
}
