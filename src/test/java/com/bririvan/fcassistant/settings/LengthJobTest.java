/*
 * Adds a 6.5 m length and unchecks 2.0 m in the length settings. It then opens the multi-length
 * calculator and collects every text on its screen to check that 6.5m is offered as a page and 2m
 * is not. A server is started before the test and stopped after it.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.LengthSettingActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FcServer;

/** 设置 → 长度设置: a length added shows as a calculator page, an unchecked one does not. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class LengthJobTest {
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
    public void addedLengthIsOfferedAndUncheckedOneIsNot() throws Exception {
        MainActivity main = Screens.startApp(server);
        SettingActivity settings = Screens.openSettings(main);
        settings.findViewById(R.id.ll_length).performClick();
        LengthSettingActivity lengths = Screens.open(settings, LengthSettingActivity.class);

        // The title bar's first button opens the add-length dialog.
        Screens.titleButton(lengths);
        androidx.appcompat.app.AlertDialog add = (androidx.appcompat.app.AlertDialog) Screens.dialog();
        AppDriver.find(add.getWindow().getDecorView(), EditText.class).setText("6.5");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 2000 ms for the list to show the new length, written with one decimal as
        // "6.5m".
        AppDriver.idleUntil(() -> Screens.byText(lengths.getWindow().getDecorView(), "6.5m") != null, 2000);
        // The check box sits in the same row as the "2.0m" label, so it is searched from that
        // label's parent; one click unchecks it.
        CheckBox show2 = AppDriver.find((android.view.View) Screens.byText(lengths.getWindow().getDecorView(), "2.0m").getParent(), CheckBox.class);
        show2.performClick();

        // Goes back to the home tab, where the calculator entry is.
        main.findViewById(R.id.tv_main_tab_home).performClick();
        Screens.tap(main, "材积计算器");
        ChooseCalculatorTypeActivity chooser = Screens.open(main, ChooseCalculatorTypeActivity.class);
        Screens.tap(chooser, "多长度计算");
        Screens.returnResult(chooser, main);
        MultiLengthCalculatorActivity2 calculator = Screens.open(main, MultiLengthCalculatorActivity2.class);
        AppDriver.idleUntil(() -> false, 300);
        List<String> texts = new ArrayList<>();
        AppDriver.collectTexts(calculator.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("6.5m"));
        // The calculator is expected to label a 2 m page as "2m", while the settings list shows
        // "2.0m"; every collected text goes into the failure message.
        assertFalse(texts.toString(), texts.contains("2m"));
    }
}
