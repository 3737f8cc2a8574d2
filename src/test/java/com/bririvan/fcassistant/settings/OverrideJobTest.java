/*
 * Adds a fixed volume for L 2 m and D 14 cm in the special-volume settings and turns the feature
 * on. It then checks that one log of that size in the multi-length calculator totals the fixed
 * 0.05 m³ rather than the standard's value. A server is started before the test and stopped after
 * it.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.SpecialCaijiConfigActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FcServer;

/** 设置 → 特殊材积配置: a fixed volume for one length and diameter wins over the standard's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class OverrideJobTest {
    private FcServer server;

    @Before
    public void start() throws Exception {
        server = FcServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fixedVolumeWinsInTheCalculator() throws Exception {
        MainActivity main = Screens.startApp(server);
        SettingActivity settings = Screens.openSettings(main);
        settings.findViewById(R.id.ll_special_caiji_config).performClick();
        SpecialCaijiConfigActivity overrides = Screens.open(settings, SpecialCaijiConfigActivity.class);
        // The screen opens with a notice dialog, and 不再显示 closes it so the title button below can
        // be reached.
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "不再显示");

        Screens.titleButton(overrides);
        // The title button opens the editor dialog, and the row is entered already switched on
        // through sb_enable.
        Dialog edit = Screens.dialog();
        ((EditText) edit.findViewById(R.id.et_length)).setText("2");
        ((EditText) edit.findViewById(R.id.et_diameter)).setText("14");
        ((EditText) edit.findViewById(R.id.et_caiji)).setText("0.05");
        ((SwitchButton) edit.findViewById(R.id.sb_enable)).setChecked(true);
        edit.findViewById(R.id.tv_done).performClick();
        // Lets the save run before the follow-up dialog, taken as the latest one, is tapped.
        AppDriver.idleUntil(() -> false, 100);
        // Choosing 启用 here lets the fixed volume apply; StandardRulesTest shows that with the
        // switch off the standard's value stays.
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "启用");

        main.findViewById(R.id.tv_main_tab_home).performClick();
        Screens.tap(main, "材积计算器");
        ChooseCalculatorTypeActivity chooser = Screens.open(main, ChooseCalculatorTypeActivity.class);
        Screens.tap(chooser, "多长度计算");
        Screens.returnResult(chooser, main);
        MultiLengthCalculatorActivity2 calculator = Screens.open(main, MultiLengthCalculatorActivity2.class);
        AppDriver.idleUntil(() -> false, 300);
        View row14 = (View) Screens.byText(calculator.getWindow().getDecorView(), "14").getParent();
        // One click adds one log of the overridden size, so the row's total is the fixed volume,
        // shown with three decimals.
        row14.findViewById(R.id.iv_add).performClick();
        // GB/T 4814-2013 gives 0.036 m³ for D 14 cm, L 2 m.
        assertEquals("0.050m³", ((TextView) row14.findViewById(R.id.tv_total_volume)).getText().toString());
    }
}
