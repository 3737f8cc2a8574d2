/*
 * Turns 成数价格 off and adds a batch of per-diameter prices. It then saves two logs from the
 * multi-length calculator and checks the total price on the receipt. The batch dialog turns one
 * start diameter, end diameter and price into rows of the price list, and the receipt must then
 * price the logs with those rows.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AddPriceActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.FcServer;

/** 设置: 成数价格 off, 原木单价设置 → 批量添加: the receipt prices the logs with the price set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class PriceJobTest {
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
    public void batchPriceIsUsedByTheReceipt() throws Exception {
        MainActivity main = Screens.startApp(server);
        SettingActivity settings = Screens.openSettings(main);
        // 成数价格 off: the receipt takes the prices set here instead of asking for one price.
        settings.findViewById(R.id.sb_use_baifenbi_price).performClick();
        settings.findViewById(R.id.ll_yuanmu_price).performClick();
        AddPriceActivity prices = Screens.open(settings, AddPriceActivity.class);
        // Opens the batch dialog, which takes a start diameter, an end diameter and one price for
        // every diameter between them.
        prices.findViewById(R.id.bt_add_mutil_item).performClick();
        AlertDialog batch = (AlertDialog) Screens.dialog();
        ((EditText) batch.findViewById(R.id.et_start)).setText("10");
        ((EditText) batch.findViewById(R.id.et_end)).setText("20");
        ((EditText) batch.findViewById(R.id.et_price)).setText("800");
        // Confirming adds the rows, but the list may fill later, hence the wait below.
        batch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = prices.findViewById(R.id.rv_list);
        // 10, 12, ... 20 cm under 杉木 2.0m 一级, the spinners' first entries.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 6, 5000));

        main.findViewById(R.id.tv_main_tab_home).performClick();
        Screens.tap(main, "材积计算器");
        ChooseCalculatorTypeActivity chooser = Screens.open(main, ChooseCalculatorTypeActivity.class);
        Screens.tap(chooser, "多长度计算");
        Screens.returnResult(chooser, main);
        MultiLengthCalculatorActivity2 calculator = Screens.open(main, MultiLengthCalculatorActivity2.class);
        AppDriver.idleUntil(() -> false, 300);
        View row14 = (View) Screens.byText(calculator.getWindow().getDecorView(), "14").getParent();
        // The "14" label can sit deeper than the view holding the add button, so parents are
        // climbed until one contains iv_add.
        while (row14.findViewById(R.id.iv_add) == null) {
            row14 = (View) row14.getParent();
        }
        // Each click adds one log of D 14 cm, so the two clicks give two logs.
        row14.findViewById(R.id.iv_add).performClick();
        row14.findViewById(R.id.iv_add).performClick();
        // Saving opens the receipt screen.
        calculator.findViewById(R.id.ll_save).performClick();
        CalculatorDetailActivity receipt = Screens.open(calculator, CalculatorDetailActivity.class);
        // A fixed 300 ms wait for the receipt to fill before its texts are read.
        AppDriver.idleUntil(() -> false, 300);
        List<String> texts = new ArrayList<>();
        // 2 × 0.036 m³ = 0.072 m³, and 0.072 × 800 = 57.6 元.
        AppDriver.collectTexts(receipt.getWindow().getDecorView(), texts);
        // 2 logs, D 14 cm, L 2 m: 0.036 m³ each (GB/T 4814-2013) at 800 元/m³.
        assertTrue(texts.toString(), texts.contains("总价格：57.6元"));
    }
}
