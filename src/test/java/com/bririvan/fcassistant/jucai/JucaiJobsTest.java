/*
 * End-to-end Robolectric tests that drive the sawn lumber calculators the way a user would. Each
 * test starts the app through JucaiDriver.openFromHome, taps spec tiles or keypad keys, and saves
 * to a receipt screen. It then checks the texts shown, the saved history and the exported files.
 * v1Receipt, pickSavedLogReceipt and typeRow are shared building blocks that JucaiRulesTest also
 * calls, so changing the taps they make shifts the expected numbers there too. Log receipts are
 * inserted straight into the greenDAO database through App.getDaoSession before the picker reads
 * them.
 */
package com.bririvan.fcassistant.jucai;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static com.bririvan.fcassistant.AppDriver.withText;
import static com.bririvan.fcassistant.jucai.JucaiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.HistoryDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.SelectCalculatorHistoryActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiDengjiActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiGuigeActivity;
import com.bririvan.fcassistant.activitys.jucai.EditJuCaiPriceActivity;
import com.bririvan.fcassistant.activitys.jucai.JucaiHistoryDetailActivity;
import com.bririvan.fcassistant.activitys.jucai.JucaiHistoryListActivity;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorActivity2;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorDetailActivity2;
import com.bririvan.fcassistant.activitys.jucai2.JucaiHistoryDetailActivity2;
import com.bririvan.fcassistant.activitys.jucai2.JucaiHistoryListActivity2;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.util.FileUtil;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sawn lumber (锯材) jobs, each from the home tab's 锯材计算器. */
@RunWith(RobolectricTestRunner.class)
public class JucaiJobsTest {

    /** Version 1 from home: 规格1 (50×10×2.5cm ×30根) tapped twice, 规格2 (60×10×2.5cm ×30根) once, then 保存. */
    static JuCaiCalculatorDetailActivity v1Receipt(JuCaiCalculatorActivity calc) throws Exception {
        // The grid lists the specs in order: position 0 is 规格1 and position 1 is 规格2. Each tap
        // adds one 件 of that spec, so this sequence gives 2件 of 规格1 and 1件 of 规格2, or 3件 in all.
        RecyclerView grid = calc.findViewById(R.id.rv_list_guige);
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 1);
        // 保存 starts the receipt activity. follow returns that activity, and the assertion fails
        // the test if it never appears.
        calc.findViewById(R.id.ll_save).performClick();
        JuCaiCalculatorDetailActivity detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity.class, 10000);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void v1TapsOfTwoSpecsGiveVolumeAndPricedReceipt() throws Exception {
        JuCaiCalculatorActivity calc = openFromHome(JuCaiCalculatorActivity.class);
        JuCaiCalculatorDetailActivity detail = v1Receipt(calc);
        // 50×10×2.5×30×2 ÷ 10⁶ + 60×10×2.5×30 ÷ 10⁶ = 0.075 + 0.045
        assertEquals(" 共计：3件 0.12m³", ((TextView) calc.findViewById(R.id.tv_total_volume)).getText().toString());
        // Prices are set row by row on the receipt. Giving the two specs different units checks
        // that each row applies its own unit before the rows are summed.
        setUnitPrice(detail, "规格1", "2000", "元/m³");
        setUnitPrice(detail, "规格2", "10", "元/根");
        String texts = texts(detail);
        assertTrue(texts, texts.contains("总件数：3件"));
        assertTrue(texts, texts.contains("总材积：0.12m³"));
        // 0.075m³ × 2000 + 1件 × 30根 × 10
        assertTrue(texts, texts.contains("总价格：450元"));
    }

    /** Saves a log receipt of the given m³ and picks it as raw logs from the log calculator's history. */
    static void pickSavedLogReceipt(JuCaiCalculatorDetailActivity detail, String id, double volume) {
        // Inserted directly through the DAO so the history picker has this receipt to offer. The
        // id is what the yield receipt links back to, as the history test checks through the
        // history_id extra.
        CalculatorHistoryNew logs = new CalculatorHistoryNew();
        logs.setHistory_id(id);
        logs.setName("原木收料单1");
        logs.setCreate_time(System.currentTimeMillis());
        logs.setTotal_count(10);
        // Only the volume enters the yield checks below; the count of 10 and the price of 0 play
        // no part in them.
        logs.setTotal_volume(volume);
        logs.setTotal_price(0d);
        App.getDaoSession().getCalculatorHistoryNewDao().insert(logs);

        // The raw-log add button opens a list dialog of sources; entry 0 takes a receipt from the
        // volume calculator's history.
        detail.findViewById(R.id.iv_yuanliao_add).performClick();
        pickFromListDialog(0); // 从材积计算器历史记录中选取
        // The receipt starts the history picker for a result. answerPicker launches it, taps row 0
        // (the receipt inserted above, when it is the first row) and hands the picker's result
        // back to the receipt.
        answerPicker(detail, SelectCalculatorHistoryActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_listview);
            shadowOf(list).performItemClick(0);
        });
    }

    @Test
    public void yieldFromASavedLogReceiptLessATypedReturn() throws Exception {
        JuCaiCalculatorDetailActivity detail = v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        pickSavedLogReceipt(detail, "log-receipt-1", 0.3);
        detail.findViewById(R.id.iv_tuiliao_add).performClick();
        // Entry 2 of the returned-log dialog is manual entry; the typed 0.05m³ is taken off the
        // 0.3m³ of raw logs.
        pickFromListDialog(2); // 手动输入材积
        typeIntoDialog("0.05");

        // 0.12 ÷ 0.25 = 0.48, shown as 48%. The same 0.25m³ is also shown as 消耗原木.
        String texts = texts(detail);
        assertTrue(texts, texts.contains("原木收料单1"));
        // 0.12 ÷ (0.3 − 0.05)
        assertTrue(texts, texts.contains("原料：0.25m³  出材率：48%"));
        assertTrue(texts, texts.contains("消耗原木：0.25m³"));
    }

    @Test
    public void savedReceiptReopensFromHistoryWithItsYieldAndExports() throws Exception {
        JuCaiCalculatorDetailActivity detail = v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        pickSavedLogReceipt(detail, "log-receipt-2", 0.3);
        // tv_save stores the receipt and moves on to the history list.
        detail.findViewById(R.id.tv_save).performClick();

        JucaiHistoryListActivity list = AppDriver.follow(detail, JucaiHistoryListActivity.class, 10000);
        assertNotNull(list);
        ListView rows = list.findViewById(R.id.lv_listview);
        // Builds row 0's view straight from the adapter instead of from the laid-out list, then
        // taps its ll_content, which is the part of the row that opens the saved receipt.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_content).performClick();
        JucaiHistoryDetailActivity reopened = AppDriver.follow(list, JucaiHistoryDetailActivity.class, 10000);
        assertNotNull(reopened);
        String texts = texts(reopened);
        assertTrue(texts, texts.contains("总材积：0.12m³"));
        // With no returned logs this time, the raw 0.3m³ stays whole: 0.12 ÷ 0.3 = 0.4, shown as
        // 40%.
        assertTrue(texts, texts.contains("原料：0.3m³  出材率：40%"));
        // Tapping the log receipt's name starts HistoryDetailActivity. The test reads the started
        // intent without launching it and checks that it carries the id inserted in
        // pickSavedLogReceipt.
        clickable(withText(reopened.findViewById(R.id.chucai_lv_view), "原木收料单1")).performClick();
        Intent logs = shadowOf(reopened).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals("log-receipt-2", logs.getStringExtra("history_id"));

        // Sharing as Excel first asks for a file name; the file is then written under
        // FileUtil.getExcelCachePath with the .xls suffix added.
        menu(reopened, "分享Excel");
        typeIntoDialog("锯材导出1");
        File xls = new File(FileUtil.getExcelCachePath(), "锯材导出1.xls");
        // Waits up to 10000 ms for both a non-empty file and a showing dialog before the workbook
        // is opened.
        assertTrue("exported", AppDriver.idleUntil(() -> xls.length() > 0 && latestDialog().isShowing(), 10000));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // Finds the row by its label and reads column index 2 of that row. Rows may move without
        // breaking the check, but the value must stay in that column.
        assertEquals("40%", sheet.getCell(2, sheet.findCell("出材率").getRow()).getContents());
        assertEquals("0.12", sheet.getCell(2, sheet.findCell("总材积(m³)").getRow()).getContents());
    }

    /** Types one row on version 2's keyboard: 宽, 厚, 长 (cm), 根/件, 件数, 单价, then 添加. */
    static void typeRow(JuCaiCalculatorActivity2 calc, String... fields) {
        // Each character is pressed as a key: '.' goes to tv_point and a digit d goes to
        // RES_DIGITS[d]. For example, "1000.5" presses tv_1, tv_0, tv_0, tv_0, tv_point, tv_5.
        // Fields may therefore hold only digits and '.'.
        for (String field : fields) {
            for (char c : field.toCharArray()) {
                calc.findViewById(c == '.' ? R.id.tv_point : RES_DIGITS[c - '0']).performClick();
            }
            // Pressed after every field, the last one included, before 添加 is tapped.
            calc.findViewById(R.id.tv_multiply).performClick(); // next field
        }
        calc.findViewById(R.id.tv_add).performClick();
    }

    /**
     * Indexed by digit value, so the ids must stay in order from tv_0 to tv_9.
     */
    static final int[] RES_DIGITS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
            R.id.tv_7, R.id.tv_8, R.id.tv_9};

    /**
     * A fixed screen size and native graphics mode are set for this test, which ends by saving the
     * receipt as an image file.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void v2KeyboardRowsGroupByLengthAndReopenFromHistory() throws Exception {
        JuCaiCalculatorActivity v1 = openFromHome(JuCaiCalculatorActivity.class);
        // 切换版本 in the version 1 menu opens version 2 of the calculator.
        menu(v1, "切换版本");
        JuCaiCalculatorActivity2 calc = AppDriver.follow(v1, JuCaiCalculatorActivity2.class, 10000);
        assertNotNull(calc);
        // The fields are 宽 5, 厚 10, 长 200cm, 10根/件, 2件 and 1000元/m³.
        typeRow(calc, "5", "10", "200", "10", "2", "1000");
        typeRow(calc, "10", "5", "300", "10", "1", "1000");
        // 10×5×200×10×2 ÷ 10⁶ = 0.2m³ and 10×5×300×10×1 ÷ 10⁶ = 0.15m³, at 1000元/m³
        assertEquals(" 共计：30根 3件 0.35m³ 350元", ((TextView) calc.findViewById(R.id.tv_total_volume)).getText().toString());
        RecyclerView rows = calc.findViewById(R.id.rv_list);
        // Waits up to 2000 ms for the rows to be bound before their texts are read.
        AppDriver.idleUntil(() -> !AppDriver.texts(rows).isEmpty(), 2000);
        // Each row gives three texts: its index, its size line and its volume and price line. Rows
        // typed as 5,10 and as 10,5 both show as 10×5.
        assertEquals(List.of("1", "10×5×200×10根/件×2件", "0.2m³ 1000元/m³ 200元",
                "2", "10×5×300×10根/件×1件", "0.15m³ 1000元/m³ 150元"), AppDriver.texts(rows));

        calc.findViewById(R.id.ll_save).performClick();
        JuCaiCalculatorDetailActivity2 detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity2.class, 10000);
        assertNotNull(detail);
        String texts = texts(detail);
        // The receipt groups rows by length, with one heading each for 200cm and 300cm.
        assertTrue(texts, texts.contains("长度：200cm") && texts.contains("长度：300cm"));
        // 30根 is 10×2 + 10×1; the | separates adjacent texts as joined by texts().
        assertTrue(texts, texts.contains("总数量：30根|总材积：0.35m³"));
        assertTrue(texts, texts.contains("总价格：350元"));

        detail.findViewById(R.id.tv_save).performClick();
        JucaiHistoryListActivity2 list = AppDriver.follow(detail, JucaiHistoryListActivity2.class, 10000);
        assertNotNull(list);
        // The version 2 history list is a RecyclerView, so JucaiDriver.tap can open its first
        // saved receipt.
        tap(list.findViewById(R.id.rv_list), 0);
        JucaiHistoryDetailActivity2 reopened = AppDriver.follow(list, JucaiHistoryDetailActivity2.class, 10000);
        assertNotNull(reopened);
        texts = texts(reopened);
        assertTrue(texts, texts.contains("总数量：30根|总材积：0.35m³"));
        assertTrue(texts, texts.contains("总价格：350元"));

        // 分享图片 opens a dialog whose positive button reads 保存到手机; the check polls for that label
        // for up to 5000 ms.
        menu(reopened, "分享图片");
        assertTrue("image dialog", AppDriver.idleUntil(() -> "保存到手机".contentEquals(
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).getText()), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast carries the saved path after the prefix "图片保存成功 ". Stripping the prefix gives
        // the file whose size is checked.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片保存成功 ", "");
        assertTrue(saved, new File(saved).length() > 0);
    }

    @Test
    public void editorsAddASpecAGradeAndAPriceTheCalculatorUses() throws Exception {
        JuCaiCalculatorActivity calc = openFromHome(JuCaiCalculatorActivity.class);
        RecyclerView grid = calc.findViewById(R.id.rv_list_guige);
        // The last tile is the "+" tile, which opens the spec editor instead of adding a 件.
        tap(grid, grid.getAdapter().getItemCount() - 1); // the "+" tile
        EditJuCaiGuigeActivity specs = AppDriver.follow(calc, EditJuCaiGuigeActivity.class, 10000);
        assertNotNull(specs);
        ((ViewGroup) specs.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        Dialog add = latestDialog();
        // Values and field ids are paired by index: name, length, width, height and count.
        String[] values = {"规格5", "100", "20", "5", "10"};
        int[] ids = {R.id.et_name, R.id.et_length, R.id.et_width, R.id.et_height, R.id.et_count};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        ((AlertDialog) add).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The new spec is listed as 100×20×5×10根, in the order length × width × height × count.
        assertTrue(texts(specs), texts(specs).contains("规格5|100×20×5×10根"));

        // The menu is opened on calc again, since each editor is started from the calculator.
        menu(calc, "等级设置");
        EditJuCaiDengjiActivity grades = AppDriver.follow(calc, EditJuCaiDengjiActivity.class, 10000);
        ((ViewGroup) grades.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        typeIntoDialog("特级");
        assertTrue(texts(grades), texts(grades).contains("特级"));

        menu(calc, "价格设置");
        EditJuCaiPriceActivity prices = AppDriver.follow(calc, EditJuCaiPriceActivity.class, 10000);
        assertNotNull(prices);
        RecyclerView priceRows = prices.findViewById(R.id.rv_list);
        tap(priceRows, priceRows.getAdapter().getItemCount() - 1); // 规格5, 杉木 A级
        Dialog price = latestDialog();
        ((EditText) price.findViewById(R.id.et_price)).setText("20");
        ((Spinner) price.findViewById(R.id.spinner_price_unit)).setSelection(1); // 元/件
        ((AlertDialog) price).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The price row now shows 20.0 with the unit 元/件, which spinner index 1 selected.
        assertTrue(texts(prices), texts(prices).contains("规格5|100×20×5×10根|20.0|元/件"));

        // onResume is called directly so the calculator reloads its tiles after the edits; the
        // assertion on 规格5 that follows depends on that.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(calc);
        assertTrue(texts(calc), texts(calc).contains("规格5"));
        // With "+" as the last tile, count − 2 is the new 规格5. Tapping it twice gives 2件.
        tap(grid, grid.getAdapter().getItemCount() - 2);
        tap(grid, grid.getAdapter().getItemCount() - 2);
        calc.findViewById(R.id.ll_save).performClick();
        // 2件 × 0.1m³ gives the 0.2 in the row, and 2件 × 20元/件 gives the amount of 40.
        JuCaiCalculatorDetailActivity detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity.class, 10000);
        // 100×20×5×10 ÷ 10⁶ = 0.1m³ a 件; 2件 × 20元
        assertTrue(texts(detail), texts(detail).contains("规格5|100×20×5×10根|2|0.2|20元/件|40"));
    }
}
