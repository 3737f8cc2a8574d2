/*
 * Android screen for viewing and editing one team's settings. It reads the team's header fields
 * from the launching Intent and shows them in the header view, then separately loads the team
 * configuration and the current user's member record through TeamUtils. Switches, accuracy lists
 * and the price dialog each post one key/value pair to the team-config endpoint and then reload
 * the configuration, so the screen shows what the server holds. Owner-only controls are enabled by
 * comparing the owner name with the logged-in user. The contact and home-ads entries follow the
 * fetched permission flags, and most other rows open separate editor screens that receive team_id.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamChooseBiaozhunActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditChengshuPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditChengshuSpecialPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDengjiActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDetailFeeConfigActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDetailTitleConfigActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditHomeAdsActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditHomeButtonActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditLengthActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditSpecialVolumeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditTreeTypeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditYmPriceActivity;
import com.bririvan.fcassistant.activitys.team.bean.KeyIntValue;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.ClickItem;
import com.bririvan.fcassistant.activitys.team.view.SwitchItem;
import com.bririvan.fcassistant.activitys.team.view.TeamHeadInfoView;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamManagerActivity extends BaseTitleActivity {
    @BindView(R.id.teamHeadView)
    TeamHeadInfoView teamHeadView;
    @BindView(R.id.ci_my_name)
    ClickItem ci_my_name;
    @BindView(R.id.ci_my_phone)
    ClickItem ci_my_phone;

    @BindView(R.id.si_ym_tongji)
    SwitchItem si_ym_tongji;
    @BindView(R.id.si_jc_tongji)
    SwitchItem si_jc_tongji;
    @BindView(R.id.si_ym_must_even_number)
    SwitchItem si_ym_must_even_number;
    @BindView(R.id.si_ym_price_canedit)
    SwitchItem si_ym_price_canedit;
    @BindView(R.id.si_jc_price_canedit)
    SwitchItem si_jc_price_canedit;
    @BindView(R.id.si_show_add_image)
    SwitchItem si_show_add_image;
    @BindView(R.id.si_anmu_chengshu_price)
    SwitchItem si_anmu_chengshu_price;

    @BindView(R.id.ci_biaozhun)
    ClickItem ci_biaozhun;
    @BindView(R.id.ci_baifenbi)
    ClickItem ci_baifenbi;
    @BindView(R.id.ci_jc_price)
    ClickItem ci_jc_price;
    @BindView(R.id.ci_subtotal_accuracy)
    ClickItem ci_subtotal_accuracy;
    @BindView(R.id.ci_total_accuracy)
    ClickItem ci_total_accuracy;
    @BindView(R.id.ci_contact)
    ClickItem ci_contact;
    @BindView(R.id.ci_home_ads)
    ClickItem ci_home_ads;

    @BindView(R.id.ll_owner_settings)
    LinearLayout ll_owner_settings;
    @BindView(R.id.ll_delete_team)
    LinearLayout ll_delete_team;

    /**
     * Request code for the standard chooser; onActivityResult matches it to tell that result apart
     * from others this screen receives.
     */
    private static final int REQUESTCODE_CHOOSE_BIAOZHUN = 101;

    /**
     * Team identity fields copied from the launching Intent in initView; team_id is sent with
     * every request made from this screen and is -1 when the extra is absent.
     */
    int team_id;
    String team_name;
    String team_owner_user_name;
    String team_img;
    String team_desc;
    String create_time;
    /**
     * Both authority values default to -1 when absent and are only handed to the header view.
     */
    int customer_authority;
    int supplier_authority;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_detail_manager;
    }


    /**
     * Fetched permission flags; they stay false until getMyPermission answers, so until then
     * canAddMember and canEditHomeAds return false and the guarded entries do nothing when
     * clicked.
     */
    private boolean permission_is_owner;
    private boolean permission_add_member;
    private boolean permission_change_news;

    @Override
    protected void initView() {
        super.initView();

        setTitle("组织/团队详情");

        // All extras are read before setHeadData, because the header view is filled from these
        // fields in one call.
        team_id = getIntent().getIntExtra("team_id", -1);
        team_name = getIntent().getStringExtra("team_name");
        team_owner_user_name = getIntent().getStringExtra("team_owner_user_name");
        team_img = getIntent().getStringExtra("team_img");
        team_desc = getIntent().getStringExtra("team_desc");
        create_time = getIntent().getStringExtra("create_time");
        customer_authority = getIntent().getIntExtra("customer_authority", -1);
        supplier_authority = getIntent().getIntExtra("supplier_authority", -1);

        teamHeadView.setHeadData(
                team_id,
                team_name,
                team_owner_user_name,
                team_img,
                team_desc,
                create_time,
                customer_authority,
                supplier_authority);

        // Each switch gets a listener carrying the server config field it controls, so toggling it
        // posts that key with "true" or "false".
        si_ym_tongji.setOnCheckedChangeListener(new MOnCheckedChangeListener("show_ym_tongji"));
        si_jc_tongji.setOnCheckedChangeListener(new MOnCheckedChangeListener("show_jc_tongji"));
        si_ym_must_even_number.setOnCheckedChangeListener(new MOnCheckedChangeListener("ym_must_even_number"));
        si_ym_price_canedit.setOnCheckedChangeListener(new MOnCheckedChangeListener("ym_price_canedit"));
        si_jc_price_canedit.setOnCheckedChangeListener(new MOnCheckedChangeListener("jc_price_canedit"));
        si_show_add_image.setOnCheckedChangeListener(new MOnCheckedChangeListener("is_add_image"));
        si_anmu_chengshu_price.setOnCheckedChangeListener(new MOnCheckedChangeListener("ym_is_chengshu_price"));

        // Ownership here comes from the Intent's owner name matched against the logged-in user,
        // not from the fetched permission_is_owner flag; non-owners get disabled switches and
        // hidden owner and delete sections.
        if (team_owner_user_name.equals(NewLoginUtils.getUserName())) {
            si_ym_tongji.setSwitchEnable(true);
            si_jc_tongji.setSwitchEnable(true);
            si_ym_must_even_number.setSwitchEnable(true);
            si_ym_price_canedit.setSwitchEnable(true);
            si_jc_price_canedit.setSwitchEnable(true);
            si_show_add_image.setSwitchEnable(true);
            si_anmu_chengshu_price.setSwitchEnable(true);

            ll_owner_settings.setVisibility(View.VISIBLE);
            ll_delete_team.setVisibility(View.VISIBLE);
        } else {
            si_ym_tongji.setSwitchEnable(false);
            si_jc_tongji.setSwitchEnable(false);
            si_ym_must_even_number.setSwitchEnable(false);
            si_ym_price_canedit.setSwitchEnable(false);
            si_jc_price_canedit.setSwitchEnable(false);
            si_show_add_image.setSwitchEnable(false);
            si_anmu_chengshu_price.setSwitchEnable(false);

            ll_owner_settings.setVisibility(View.GONE);
            ll_delete_team.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one switch to one config key, so a single listener class serves all seven switches.
     */
    class MOnCheckedChangeListener implements SwitchItem.OnCheckedChangeListener {
        private final String name;

        public MOnCheckedChangeListener(String name) {
            this.name = name;
        }

        @Override
        public void onCheckedChanged(boolean isChecked) {
            // String.valueOf on a boolean yields "true" or "false", which is the value sent for
            // the key.
            updateTeamConfig(name, String.valueOf(isChecked));
        }
    }

    /**
     * Posts team_id plus a single config key. The callback reloads the configuration on success
     * and on error alike, so a switch whose change did not save is set back to the server's value.
     */
    private void updateTeamConfig(String key, String value) {
        OkHttpUtils.post().url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams(key, value)
                .build()
                .execute(new ObjCallBack(this, false, false) {
                    @Override
                    public void onResponse(Object response, int err_code, String msg) {
                        // Reloading rather than trusting the local state keeps every row
                        // consistent with the stored configuration.
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        refreshData();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();

        // The two loads run independently and their callbacks may arrive in any order; each
        // updates a separate set of views, so neither depends on the other.
        refreshData();
        getMyPermission();
    }

    @OnClick(R.id.ll_delete_team)
    void ll_delete_team() {
        // The delete request is sent only from the confirm-button callback, so dismissing or
        // cancelling the dialog leaves the team untouched.
        DialogUtil.showMsgDialog(this, "解散团队后团队所有数据将被清空，且无法找回，是否继续？", "取消", null, "解散", (v1) -> {
            OkHttpUtils.delete().url("https://app.example/fc_app/team/romove_team")
                    .addParams("team_id", String.valueOf(team_id))
                    .build()
                    .execute(new ObjCallBack(this) {
                        @Override
                        public void onResponse(Object response, int err_code, String msg) {
                            // If the removed team was the locally stored default, group mode is
                            // turned off and the stored defaults are reset to -1 and empty
                            // strings, then the welcome screen is started so the app reloads
                            // without that team.
                            if (team_id == SystemConfig.getDefTeamId()) {
                                //刷新默认团队
                                SystemConfig.setTeamGroupMode(false);
                                SystemConfig.setDefTeamId(-1);
                                SystemConfig.setDefTeamName("");
                                SystemConfig.setDefTeamDesc("");
                                SystemConfig.setDefTeamHead("");
                                SystemConfig.setDefTeamOwnerUserName("");

                                startActivity(new Intent(TeamManagerActivity.this, WelcomeActivity.class));
                            }
                            // Runs after any successful delete, default team or not, since this
                            // team's screen no longer has data behind it.
                            finish();
                        }

                        @Override
                        public void onError(HttpError error) {

                        }
                    });
        });
    }

    @OnClick(R.id.ci_subtotal_accuracy)
    void ci_subtotal_accuracy() {
        // Options 0 to 3, labelled by the same helper refreshData uses, so a list position equals
        // the value sent; picking the third item posts subtotal_accuracy as BigUtil.valueOf(2).
        List<AccuracySelectValue> list = new ArrayList<>();
        list.add(new AccuracySelectValue(TeamConfigBean.getSubtotal_accuracyStr(0), 0));
        list.add(new AccuracySelectValue(TeamConfigBean.getSubtotal_accuracyStr(1), 1));
        list.add(new AccuracySelectValue(TeamConfigBean.getSubtotal_accuracyStr(2), 2));
        list.add(new AccuracySelectValue(TeamConfigBean.getSubtotal_accuracyStr(3), 3));

        DialogUtil.createListSelectDialog2(this, list, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                AccuracySelectValue remot = list.get(position);
                // The chosen value goes through updateTeamConfig, so the row's label is refreshed
                // from the server afterwards.
                updateTeamConfig("subtotal_accuracy", BigUtil.valueOf(remot.getValue()));
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick(R.id.ci_total_accuracy)
    void ci_total_accuracy() {
        // Total accuracy offers six options, 0 to 5, built the same way as the subtotal list;
        // picking the last item posts total_accuracy as BigUtil.valueOf(5).
        List<AccuracySelectValue> list = new ArrayList<>();
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(0), 0));
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(1), 1));
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(2), 2));
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(3), 3));
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(4), 4));
        list.add(new AccuracySelectValue(TeamConfigBean.getTotal_accuracyStr(5), 5));

        DialogUtil.createListSelectDialog2(this, list, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                AccuracySelectValue remot = list.get(position);
                updateTeamConfig("total_accuracy", BigUtil.valueOf(remot.getValue()));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Adapts KeyIntValue to the list dialog: the key string is the shown label and the int value
     * is what gets posted.
     */
    public class AccuracySelectValue extends KeyIntValue implements DialogUtil.ShowText {
        public AccuracySelectValue(String key, int value) {
            super(key, value);
        }

        @Override
        public String showText() {
            return getKey();
        }
    }

    @OnClick(R.id.ci_jc_price)
    void ci_jc_price() {
        // The number dialog is prefilled with the row's current text, and the entered amount is
        // posted as jc_price.
        DialogUtil.showInputNumberDecimalDialog(this, "设置锯材单价", "请输入名称", ci_jc_price.getValue(), new DialogUtil.InputNumberDecimalDialogCallBack() {
            @Override
            public void onInputed(double fee) {
                updateTeamConfig("jc_price", BigUtil.valueOf(fee));
            }
        });
    }

    @OnClick(R.id.ci_my_name)
    void editShowName() {
        DialogUtil.showInputTextDialog(this, "设置团队内显示名称", "请输入名称", ci_my_name.getValue(), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String text) {
                // Empty input is rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(text)) {
                    toastShort("名称不能为空");
                    return;
                }
                // Display name and phone are member-level settings, so they go through
                // editMyTeamInfo rather than the team-config endpoint.
                editMyTeamInfo("team_show_name", text);
            }
        });
    }

    @OnClick(R.id.ci_home_button)
    void editHomeButton() {
        // Uses the same owner-or-add-member check as the contact entry; without the permission the
        // click does nothing.
        if (canAddMember()) {
            Intent intent = new Intent(this, TeamEditHomeButtonActivity.class);
            intent.putExtra("team_id", team_id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ci_home_ads)
    void editHomeAds() {
        // Guarded by owner or change-news permission, the same check refreshManagerPermosionUI
        // uses to show this row.
        if (canEditHomeAds()) {
            Intent intent = new Intent(this, TeamEditHomeAdsActivity.class);
            intent.putExtra("team_id", team_id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ci_contact)
    void editMember() {
        if (canAddMember()) {
            Intent intent = new Intent(this, TeamContactsActivity.class);
            // is_edit opens the contacts screen in its editing mode for this team.
            intent.putExtra("is_edit", true);
            intent.putExtra("team_id", team_id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ci_special_volume)
    void editSpecialVolume() {
        // This and the following editor rows carry no permission check here; each just passes
        // team_id to its screen.
        Intent intent = new Intent(this, TeamEditSpecialVolumeActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_chengshu_special_price)
    void editChengshuSpecialPrice() {
        Intent intent = new Intent(this, TeamEditChengshuSpecialPriceActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_chengshu_pice)
    void editChengshuPrice() {
        Intent intent = new Intent(this, TeamEditChengshuPriceActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_team_tree_type)
    void editTreeType() {
        Intent intent = new Intent(this, TeamEditTreeTypeActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_biaozhun)
    void editBiaozhun() {
        // The chooser receives no team_id; its choice comes back through onActivityResult and is
        // saved from there.
        Intent intent = new Intent(this, TeamChooseBiaozhunActivity.class);
        startActivityForResult(intent, REQUESTCODE_CHOOSE_BIAOZHUN);
    }

    @OnClick(R.id.ci_length)
    void editLength() {
        Intent intent = new Intent(this, TeamEditLengthActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_dengji)
    void editDengji() {
        Intent intent = new Intent(this, TeamEditDengjiActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_price)
    void editPrice() {
        Intent intent = new Intent(this, TeamEditYmPriceActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_detail_title_config)
    void editDetailTitleConfig() {
        Intent intent = new Intent(this, TeamEditDetailTitleConfigActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_detail_fee_config)
    void editDetailFeeConfig() {
        Intent intent = new Intent(this, TeamEditDetailFeeConfigActivity.class);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
    }

    @OnClick(R.id.ci_my_phone)
    void editShowPhone() {
        DialogUtil.showInputTextDialog(this, "设置团队内显示手机号", "请输入手机号", ci_my_phone.getValue(), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String text) {
                // Same empty-input rule as the display name: nothing is posted for blank text.
                if (TextUtils.isEmpty(text)) {
                    toastShort("名称不能为空");
                    return;
                }
                editMyTeamInfo("team_phone", text);
            }
        });
    }

    /**
     * Posts one member-level key for this team; on success getMyPermission reloads the member
     * record so the name and phone rows show the saved values, and on error nothing is reloaded.
     */
    private void editMyTeamInfo(String key, String value) {
        OkHttpUtils.post().url("https://app.example/fc_app/team/update_my_team_member_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams(key, value)
                .build()
                .execute(new ObjCallBack(this, false, false) {
                    @Override
                    public void onResponse(Object response, int err_code, String msg) {
                        getMyPermission();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    /**
     * Fetches the current user's membership in this team; a null result keeps the earlier flags
     * and row values, but the permission UI is still refreshed.
     */
    private void getMyPermission() {
        TeamUtils.getTeamMemberInfo(team_id, new TeamUtils.TeamMemberInfoCallBack() {
            @Override
            public void onResult(TeamMemberInfo bean) {
                if (bean != null) {
                    permission_is_owner = bean.isIs_owner();
                    permission_add_member = bean.isPermission_add_member();
                    permission_change_news = bean.isPermission_change_news();
                    ci_my_name.setValue(bean.getTeam_show_name());
                    ci_my_phone.setValue(bean.getTeam_phone());
                }
                // Called outside the null check so visibility always reflects the current flags,
                // even when they are still the initial false values.
                refreshManagerPermosionUI();
            }
        });
    }

    /**
     * The null checks guard against the views not being bound when the callback arrives.
     */
    private void refreshManagerPermosionUI() {
        if (ci_contact != null) {
            if (canAddMember()) {
                ci_contact.setVisibility(View.VISIBLE);
            } else {
                ci_contact.setVisibility(View.GONE);
            }
        }
        if (ci_home_ads != null) {
            if (canEditHomeAds()) {
                ci_home_ads.setVisibility(View.VISIBLE);
            } else {
                ci_home_ads.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the user owns the team or holds the add-member permission; false otherwise,
     * including before the member record has loaded.
     */
    private boolean canAddMember() {
        if (permission_is_owner) {
            return true;
        }
        if (permission_add_member) {
            return true;
        }
        return false;
    }

    /**
     * True for the owner or a holder of the change-news permission.
     */
    private boolean canEditHomeAds() {
        if (permission_is_owner) {
            return true;
        }
        if (permission_change_news) {
            return true;
        }
        return false;
    }

    /**
     * Loads the team configuration and copies it into the switches and value rows; it is the
     * single place these views are filled, and every config write ends by calling it.
     */
    private void refreshData() {
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfigBean) {
                si_ym_tongji.setChecked(teamConfigBean.isShow_ym_tongji());
                si_jc_tongji.setChecked(teamConfigBean.isShow_jc_tongji());
                si_ym_must_even_number.setChecked(teamConfigBean.isYm_must_even_number());
                si_ym_price_canedit.setChecked(teamConfigBean.isYm_price_canedit());
                si_jc_price_canedit.setChecked(teamConfigBean.isJc_price_canedit());
                si_show_add_image.setChecked(teamConfigBean.isIs_add_image());
                si_anmu_chengshu_price.setChecked(teamConfigBean.isYm_is_chengshu_price());

                ci_biaozhun.setValue(teamConfigBean.getYm_biaozhun());
                // The percentage value is shown through its toString form.
                ci_baifenbi.setValue(teamConfigBean.getYm_baifenbi().toString());
                // A missing price is shown as 0 rather than left blank.
                double jc_price = 0;
                if (null != teamConfigBean.getJc_price()) {
                    jc_price = teamConfigBean.getJc_price().doubleValue();
                }
                ci_jc_price.setValue(BigUtil.valueOf(jc_price));

                // Stored accuracy integers are turned back into labels with the same helpers that
                // build the selection lists.
                ci_subtotal_accuracy.setValue(TeamConfigBean.getSubtotal_accuracyStr(teamConfigBean.getSubtotal_accuracy()));
                ci_total_accuracy.setValue(TeamConfigBean.getTotal_accuracyStr(teamConfigBean.getTotal_accuracy()));
            }

            // On failure the views keep whatever values they last showed.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header view receives every result, before the result code and request code are
        // checked here.
        teamHeadView.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the standard chooser is handled; a null data Intent is
        // ignored.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUESTCODE_CHOOSE_BIAOZHUN) {
                if (null == data) return;

                String ym_biaozhun = data.getStringExtra("ym_biaozhun");
                String ym_biaozhun_formula = data.getStringExtra("ym_biaozhun_formula");

                postEidtBiaozhun(ym_biaozhun, ym_biaozhun_formula);
            }
        }
    }

    /**
     * The standard and its formula are posted together in one request so they are saved as a pair;
     * on success the configuration is reloaded and the standard row shows the new choice.
     */
    private void postEidtBiaozhun(String ym_biaozhun, String ym_biaozhun_formula) {
        OkHttpUtils.post().url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("ym_biaozhun", ym_biaozhun)
                .addParams("ym_biaozhun_formula", ym_biaozhun_formula)
                .build()
                .execute(new ObjCallBack(this, false, false) {
                    @Override
                    public void onResponse(Object response, int err_code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

}
