/*
 * Settings page. initView shows the stored values first and only then attaches the listeners that
 * write each toggle straight back to SystemConfig. The team-mode switch goes through refreshLogin
 * instead, which detaches its listener while setting the switch. onResume re-reads the values that
 * other pages edit: the BiaozhunUtils name, the calculator type, the ZhanBiConf count, and the
 * login and team state. Rows with a list or text dialog save and show the choice in place; the
 * other rows open another activity.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.EditAnmuSpecialPriceActivity;
import com.bririvan.fcassistant.activitys.calculator.EditYuanMuDengjiActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunjiActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiDengjiActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiGuigeActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.LoginStatusChangeEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.PrinterUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.WXUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * 设置：开关和选项直接读写 SystemConfig 等本地配置，其余各行打开对应的设置页面。
 * 返回本页时重新读取所有显示的值，因为打开的页面可能已经修改了它们。
 */
public class SettingActivity extends BaseTitleActivity {

    /**
     * These switches and check boxes mirror SystemConfig flags; each one is saved by its own
     * listener, attached in initView.
     */
    @BindView(R.id.sb_assistant_voice)
    SwitchButton sb_assistant_voice;
    @BindView(R.id.sb_assistant_vibrate)
    SwitchButton sb_assistant_vibrate;
    @BindView(R.id.sb_use_baifenbi_price)
    SwitchButton sb_use_baifenbi_price;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox_show_latest)
    CheckBox checkbox_show_latest;
    /**
     * Start and end of the default diameter range; set in initView and again after the range
     * dialog in calculator_start.
     */
    @BindView(R.id.tv_calculator_start)
    TextView tv_calculator_start;
    @BindView(R.id.tv_calculator_end)
    TextView tv_calculator_end;
    /**
     * Shows PrinterUtils' selected driver name; the select dialog updates it.
     */
    @BindView(R.id.tv_printer_driver)
    TextView tv_printer_driver;
    /**
     * Shows SystemConfig.getZJJD(); the dialog in ll_zongjia_moling updates it.
     */
    @BindView(R.id.tv_zongjiamolin)
    TextView tv_zongjiamolin;
    /**
     * Shows the number of ZhanBiConf entries as N项; refreshed in onResume.
     */
    @BindView(R.id.tv_calculator_zhanbi)
    TextView tv_calculator_zhanbi;
    /**
     * Shows SystemConfig.getXJJD(); the dialog in ll_xiaoji_jinger updates it.
     */
    @BindView(R.id.tv_xiaoji_jinger)
    TextView tv_xiaoji_jinger;
    @BindView(R.id.tv_checkupgrade)
    TextView tv_checkupgrade;
    /**
     * Shows BiaozhunUtils.getCurrentSelectBiaozhunName(), re-read in onResume because
     * ChooseBiaozhunActivity opens from this page.
     */
    @BindView(R.id.tv_biaozhun)
    TextView tv_biaozhun;
    /**
     * Shows the value stored under select_calculator_key; refreshed in onResume.
     */
    @BindView(R.id.tv_caijijisuan_select)
    TextView tv_caijijisuan_select;
    @BindView(R.id.tv_yuanmu_print_title)
    TextView tv_yuanmu_print_title;
    @BindView(R.id.tv_jucai_print_title)
    TextView tv_jucai_print_title;
    /**
     * Visible only while logged in.
     */
    @BindView(R.id.ll_logout)
    LinearLayout ll_logout;
    /**
     * Has no listener from initView; refreshLogin attaches groupModeListener.
     */
    @BindView(R.id.sb_group_mode)
    SwitchButton sb_group_mode;
    /**
     * Visible only in team mode; tapping it opens the team list.
     */
    @BindView(R.id.ll_def_group)
    LinearLayout ll_def_group;
    @BindView(R.id.tv_def_group)
    TextView tv_def_group;
    @BindView(R.id.ll_must_even_number)
    LinearLayout ll_must_even_number;
    @BindView(R.id.ll_t_l_d)
    LinearLayout ll_t_l_d;
    @BindView(R.id.ll_d_p_t)
    LinearLayout ll_d_p_t;
    @BindView(R.id.ll_jc_d_p_t)
    LinearLayout ll_jc_d_p_t;
    @BindView(R.id.ll_caijijisuan_select)
    LinearLayout ll_caijijisuan_select;
    @BindView(R.id.ll_biaozhun)
    LinearLayout ll_biaozhun;
    @BindView(R.id.ll_special_caiji_config)
    LinearLayout ll_special_caiji_config;
    @BindView(R.id.ll_detail_config)
    LinearLayout ll_detail_config;
    @BindView(R.id.ll_baifenbi_price_config)
    LinearLayout ll_baifenbi_price_config;
    @BindView(R.id.ll_xiaoji_jinger)
    LinearLayout ll_xiaoji_jinger;
    @BindView(R.id.ll_zongjia_moling)
    LinearLayout ll_zongjia_moling;
    @BindView(R.id.ll_output_history)
    LinearLayout ll_output_history;

    /**
     * Set again after every programmatic setChecked, so refreshing the switch does not count as
     * the user turning team mode on or off.
     */
    private final CompoundButton.OnCheckedChangeListener groupModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onGroupModeChanged(isChecked);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        // The stored values are shown before the listeners are attached, so showing them saves
        // nothing.
        sb_assistant_voice.setChecked(SystemConfig.isAssistantVoice());
        // Setting the check state here fires nothing, since no listener is attached yet.
        sb_assistant_vibrate.setChecked(SystemConfig.isAssistantVibrate());
        sb_use_baifenbi_price.setChecked(SystemConfig.useBaifenbiPrice());
        checkbox1.setChecked(SystemConfig.isDiameterMustEven());
        checkbox_show_latest.setChecked(SystemConfig.isLoadLatest());
        tv_calculator_start.setText(String.valueOf(SystemConfig.getDefCalculatorStart()));
        tv_calculator_end.setText(String.valueOf(SystemConfig.getDefCalculatorEnd()));
        tv_printer_driver.setText(PrinterUtils.getSelectDriverName());
        tv_zongjiamolin.setText(SystemConfig.getZJJD());
        tv_xiaoji_jinger.setText(SystemConfig.getXJJD());
        tv_yuanmu_print_title.setText(BluetoothPrinterUtils.getYuanmuPrintTitle());
        tv_jucai_print_title.setText(BluetoothPrinterUtils.getJucaiPrintTitle());
        tv_checkupgrade.setText(String.format("V%s", "4.4.4"));

        // Each listener saves the new state at once; the page has no save step.
        sb_assistant_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // App.startSpeaking checks this flag on every call, so the next announcement
                // follows the switch.
                SystemConfig.setAssistantVoice(isChecked);
            }
        });
        sb_assistant_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // App.vibrator checks this flag on every call, so key vibration stops or starts at
                // once.
                SystemConfig.setAssistantVibrate(isChecked);
            }
        });
        sb_use_baifenbi_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemConfig.setUseBaifenbiPrice(isChecked);
            }
        });
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checkbox1 stores the setDiameterMustEven flag.
                SystemConfig.setDiameterMustEven(isChecked);
            }
        });
        checkbox_show_latest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemConfig.setLoadLatest(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_biaozhun.setText(BiaozhunUtils.getCurrentSelectBiaozhunName());
        // Shows 多长度计算 when nothing is stored under select_calculator_key.
        tv_caijijisuan_select.setText(SpTools.getString("select_calculator_key", "多长度计算"));
        List<ZhanBiConf> zhanBiConfs = SystemConfig.getZhanbiConf();
        // A null list counts as 0; three entries show 3项.
        tv_calculator_zhanbi.setText(String.format("%d项", zhanBiConfs == null ? 0 : zhanBiConfs.size()));
        refreshLogin();
    }

    /**
     * Login, team mode and the default team change together (logout clears all three, and the
     * team list may set or leave team mode), so they are shown together.
     */
    private void refreshLogin() {
        ll_logout.setVisibility(NewLoginUtils.isLogin() ? View.VISIBLE : View.GONE);
        // Read once, so the switch and the default-team row agree.
        boolean teamGroupMode = SystemConfig.isTeamGroupMode();
        // Without detaching the listener, a setChecked that changes the state would call
        // onGroupModeChanged. That would call refreshLogin again and could open the team list or
        // the login.
        sb_group_mode.setOnCheckedChangeListener(null);
        sb_group_mode.setChecked(teamGroupMode);
        sb_group_mode.setOnCheckedChangeListener(groupModeListener);
        ll_def_group.setVisibility(teamGroupMode ? View.VISIBLE : View.GONE);
        tv_def_group.setText(SystemConfig.getDefTeamName());
    }

    /**
     * Team mode needs a login. Without a default team the team list opens, where one is created or
     * set; leaving that list with no team turns team mode off again. The home page then offers to
     * restart into the chosen mode.
     */
    private void onGroupModeChanged(boolean isChecked) {
        // Turning team mode on while logged out stores nothing. refreshLogin sets the switch back
        // from the unchanged stored flag, and then the login is shown.
        if (isChecked && !NewLoginUtils.isLogin()) {
            toastShort("您还未登录，请先登录");
            refreshLogin();
            // Called after refreshLogin, so the switch is already back off when the login opens.
            NewLoginUtils.showLogin(this, null);
            return;
        }
        // Stored before refreshLogin, so the switch and the default-team row follow the new value.
        // Turning team mode off takes this path with no login check.
        SystemConfig.setTeamGroupMode(isChecked);
        refreshLogin();
        // A negative default team id opens the team list; an id of -1, for example, opens it. When
        // the page returns, onResume's refreshLogin shows whatever state the list left.
        if (isChecked && SystemConfig.getDefTeamId() < 0) {
            startActivity(new Intent(this, TeamListActivity.class));
        }
    }

    @OnClick(R.id.ll_logout)
    void logout() {
        // Only the 退出 button logs out; 取消 has a null listener and just closes the dialog.
        DialogUtil.showMsgDialog(this, "确定要退出登录吗？", "取消", null, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewLoginUtils.logout();
                // The event makes MainActivity redraw its mine view. This class has no @Subscribe
                // method, so it refreshes itself on the next line.
                EventBusUtils.post(new LoginStatusChangeEvent());
                // Hides the logout row and shows the team state that logout left, with the switch
                // listener detached so nothing is saved.
                refreshLogin();
            }
        });
    }

    @OnClick(R.id.ll_def_group)
    void ll_def_group() {
        // Opens the same team list as the team-mode flow; a change made there appears through
        // onResume.
        startActivity(new Intent(this, TeamListActivity.class));
    }

    @OnClick(R.id.ll_caijijisuan_select)
    void ll_caijijisuan_select() {
        // Returning from this page refreshes tv_caijijisuan_select in onResume.
        startActivity(new Intent(this, ChooseCalculatorTypeActivity.class));
    }

    @OnClick(R.id.ll_biaozhun)
    void ll_biaozhun() {
        startActivity(new Intent(this, ChooseBiaozhunActivity.class));
    }

    @OnClick(R.id.ll_special_caiji_config)
    void specialCaijiConfig() {
        startActivity(new Intent(this, SpecialCaijiConfigActivity.class));
    }

    @OnClick(R.id.ll_xiaoji_jinger)
    void ll_xiaoji_jinger() {
        // The chosen label itself is stored, so what is saved and what is shown are the same
        // string; which is the index into items.
        final String[] items = {SystemConfig.XIAOJI_JINDU_DEF_NAME, SystemConfig.XIAOJI_JINDU_XS_NAME};
        new AlertDialog.Builder(this).setTitle(SystemConfig.XIAOJI_JINDU_DIALOG_TITLE)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemConfig.setXJJD(items[which]);
                        tv_xiaoji_jinger.setText(items[which]);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.ll_zongjia_moling)
    void ll_zongjia_moling() {
        // Four choices; which indexes this array, so which 2 stores ZONGJIA_JINDU_GW_NAME.
        final String[] items = {SystemConfig.ZONGJIA_JINDU_DEF_NAME, SystemConfig.ZONGJIA_JINDU_XS_NAME,
                SystemConfig.ZONGJIA_JINDU_GW_NAME, SystemConfig.ZONGJIA_JINDU_SW_NAME};
        new AlertDialog.Builder(this).setTitle(SystemConfig.ZONGJIA_JINDU_DIALOG_TITLE)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemConfig.setZJJD(items[which]);
                        tv_zongjiamolin.setText(items[which]);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.ll_output_history)
    void ll_output_history() {
        startActivity(new Intent(this, OutputExcelHistoryActivity.class));
    }

    @OnClick(R.id.ll_printer_driver)
    void ll_printer_driver() {
        // The callback here only updates the label with the chosen name.
        PrinterUtils.showSelectDialog(this, new PrinterUtils.SelectCallBack() {
            @Override
            public void onSelect(String driverName) {
                tv_printer_driver.setText(driverName);
            }
        });
    }

    @OnClick(R.id.ll_yuanmu_print_title)
    void ll_yuanmu_print_title() {
        // Prefilled with the stored title; the text entered is saved and shown as typed.
        DialogUtil.showInputTextDialog(this, "原木打印标题", "请输入原木打印标题",
                BluetoothPrinterUtils.getYuanmuPrintTitle(), new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String inputText) {
                        BluetoothPrinterUtils.setYuanmuPrintTitle(inputText);
                        tv_yuanmu_print_title.setText(inputText);
                    }
                });
    }

    @OnClick(R.id.ll_jucai_print_title)
    void ll_jucai_print_title() {
        // Same flow as the 原木 title, for the 锯材 print title.
        DialogUtil.showInputTextDialog(this, "锯材打印标题", "请输入锯材打印标题",
                BluetoothPrinterUtils.getJucaiPrintTitle(), new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String inputText) {
                        BluetoothPrinterUtils.setJucaiPrintTitle(inputText);
                        tv_jucai_print_title.setText(inputText);
                    }
                });
    }

    @OnClick(R.id.ll_title_configs)
    void ll_title_configs() {
        startActivity(new Intent(this, TitleConfigsActivity.class));
    }

    @OnClick(R.id.ll_cost_configs)
    void ll_cost_configs() {
        startActivity(new Intent(this, CostConfigActivity.class));
    }

    @OnClick(R.id.ll_limu_biaozhun)
    void startLimuBiaozhun() {
        startActivity(new Intent(this, LimuBiaozhunjiActivity.class));
    }

    @OnClick(R.id.ll_checkupgrade)
    void ll_checkupgrade() {
        startActivity(new Intent(this, VersionActivity.class));
    }

    @OnClick(R.id.ll_calculator_zhanbi)
    void ll_calculator_zhanbi() {
        // The entry count shown in tv_calculator_zhanbi is re-read in onResume when this page
        // returns.
        startActivity(new Intent(this, ZhanbiConfActivity.class));
    }

    @OnClick(R.id.ll_input_teshu_price)
    void ll_input_teshu_price() {
        startActivity(new Intent(this, EditAnmuSpecialPriceActivity.class));
    }

    @OnClick(R.id.ll_about_us)
    void ll_about_us() {
        // The about page is the WeChat mini program's, as in FeedbackActivity.
        if (ShareUtil.isWeixinAvilible(this)) {
            WXUtil.openAboutUsMiniProgram(this);
        } else {
            // Without the app, only a toast is shown and no page opens.
            toastShort("检测到您的手机未安装微信");
        }
    }

    @OnClick(R.id.ll_privacy_setting)
    void ll_privacy_setting() {
        startActivity(new Intent(this, PrivacySettingActivity.class));
    }

    @OnClick(R.id.ll_yuanmu_price)
    void ll_yuanmu_price() {
        startActivity(new Intent(this, AddPriceActivity.class));
    }

    @OnClick(R.id.ll_jucai_price)
    void ll_jucai_price() {
        startActivity(new Intent(this, EditJuCaiPriceActivity.class));
    }

    @OnClick(R.id.ll_yuanmu_dengji)
    void ll_yuanmu_dengji() {
        startActivity(new Intent(this, EditYuanMuDengjiActivity.class));
    }

    @OnClick(R.id.ll_jucai_dengji)
    void ll_jucai_dengji() {
        startActivity(new Intent(this, EditJuCaiDengjiActivity.class));
    }

    @OnClick(R.id.ll_jucai_guige)
    void ll_jucai_guige() {
        startActivity(new Intent(this, EditJuCaiGuigeActivity.class));
    }

    @OnClick(R.id.ll_tree_type)
    void ll_tree_type() {
        startActivity(new Intent(this, TreeTypeSettingActivity.class));
    }

    @OnClick(R.id.ll_length)
    void ll_length() {
        startActivity(new Intent(this, LengthSettingActivity.class));
    }

    @OnClick(R.id.ll_diameter)
    void ll_diameter() {
        startActivity(new Intent(this, DiameterSettingActivity.class));
    }

    /**
     * Both the start and the end row open the one range dialog, which saves the range itself.
     */
    @OnClick({R.id.ll_calculator_start, R.id.ll_calculator_end})
    void calculator_start() {
        DiameterUtils.showSetDefDiameterRange(this, new DiameterUtils.AddAddDiameterRangeCallBack() {
            @Override
            public void onAdded(int startDir, int endDir) {
                // Only the labels change here. The values come from the dialog's callback, so the
                // labels match what the dialog reported.
                tv_calculator_start.setText(String.valueOf(startDir));
                tv_calculator_end.setText(String.valueOf(endDir));
            }
        });
    }
}
