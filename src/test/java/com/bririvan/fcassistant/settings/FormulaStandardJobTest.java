/*
 * Adds a named formula standard through the settings screens, picks it as the current standard,
 * and checks that the multi-length calculator computes with it. The name dialog leads to the
 * formula editor, and that editor's result is handed back to the standards list before the list is
 * searched and clicked. A server is started before the test and stopped after it, and
 * Screens.startApp points the app at it.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AddMathExpressionActivity;
import com.bririvan.fcassistant.activitys.ChooseBiaozhunActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FcServer;

/** 设置 → 计算标准 → 添加公式: a standard written as a formula in D and L, chosen, computes the calculator's volumes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class FormulaStandardJobTest {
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
    public void addedFormulaStandardComputesTheCalculatorsVolumes() throws Exception {
        MainActivity main = Screens.startApp(server);
        SettingActivity settings = Screens.openSettings(main);
        settings.findViewById(R.id.ll_biaozhun).performClick();
        ChooseBiaozhunActivity standards = Screens.open(settings, ChooseBiaozhunActivity.class);

        // The ⋮ menu's 添加公式 item first asks for a name, so the name must be typed before the
        // positive button opens the formula editor.
        Screens.menu(standards, "添加公式");
        AlertDialog name = (AlertDialog) Screens.dialog();
        AppDriver.find(name.getWindow().getDecorView(), EditText.class).setText("试验公式");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddMathExpressionActivity formula = Screens.open(standards, AddMathExpressionActivity.class);
        ((EditText) formula.findViewById(R.id.et_input)).setText("D*L/1000");
        // The title button submits the expression, and only a formula that evaluates lets the
        // editor finish.
        Screens.titleButton(formula);
        assertTrue(formula.isFinishing());
        // Robolectric does not deliver activity results by itself, so without this the list would
        // not show the new standard.
        Screens.returnResult(formula, standards);

        ListView list = standards.findViewById(R.id.lv_list);
        // Every row is checked for the new name and the last match wins. If none matches, row
        // stays -1, getItemAtPosition returns null and the next call throws NullPointerException.
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("试验公式".equals(((BiaozhunInfo) list.getItemAtPosition(i)).getBiaozhun_name())) {
                row = i;
            }
        }
        assertEquals("D*L/1000", ((BiaozhunInfo) list.getItemAtPosition(row)).getBiaozhun_expression());
        // Clicking the row makes it the current standard, which the calculator reads later.
        list.performItemClick(list.getChildAt(row), row, row);

        main.findViewById(R.id.tv_main_tab_home).performClick();
        Screens.tap(main, "材积计算器");
        ChooseCalculatorTypeActivity chooser = Screens.open(main, ChooseCalculatorTypeActivity.class);
        Screens.tap(chooser, "多长度计算");
        Screens.returnResult(chooser, main);
        MultiLengthCalculatorActivity2 calculator = Screens.open(main, MultiLengthCalculatorActivity2.class);
        // The condition is never true, so this only lets the calculator's pending work run for 300
        // ms before its rows are read.
        AppDriver.idleUntil(() -> false, 300);
        // "14" is a diameter label, and its parent is the row holding that diameter's add button
        // and total.
        View row14 = (View) Screens.byText(calculator.getWindow().getDecorView(), "14").getParent();
        row14.findViewById(R.id.iv_add).performClick();
        // First page 2 m: 14 × 2 / 1000.
        assertEquals("0.0280m³", ((TextView) row14.findViewById(R.id.tv_total_volume)).getText().toString());
    }
}
