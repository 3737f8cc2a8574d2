/*
 * Tests saved log receipts under Robolectric: reopening one from history, sharing it as an Excel
 * workbook or as an image, exporting several from the history list into one workbook, deleting,
 * and filtering by date. Each test starts from LogScreens.freshState with one extra package
 * installed, builds receipts with receipt, saves them with saved, and drives menus and dialogs
 * through menu, exportAndSend and titleOf. Exported workbooks are read back with jxl and
 * cellRight, and stored records are counted through the greenDAO session.
 */
package com.bririvan.fcassistant.log;

import static com.bririvan.fcassistant.AppDriver.find;
import static com.bririvan.fcassistant.log.LogJobsTest.inRow;
import static com.bririvan.fcassistant.log.LogScreens.click;
import static com.bririvan.fcassistant.log.LogScreens.decor;
import static com.bririvan.fcassistant.log.LogScreens.findText;
import static com.bririvan.fcassistant.log.LogScreens.latestAlert;
import static com.bririvan.fcassistant.log.LogScreens.next;
import static com.bririvan.fcassistant.log.LogScreens.openCalculator;
import static com.bririvan.fcassistant.log.LogScreens.textStarting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.OutputExcelHistoryActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryListActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.util.FileUtil;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Saved log receipts: reopen, Excel and image share, the history list's export, delete and filter. */
@RunWith(RobolectricTestRunner.class)
public class LogHistoryTest {

    @Before
    public void setUp() throws Exception {
        // Clears what earlier tests stored, so counts and the first loaded record belong to this
        // test alone.
        LogScreens.freshState();
        // a phone with WeChat, so that sharing reaches the system share sheet
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(App.app.getPackageManager()).installPackage(wechat);
    }

    /** One-length receipt 20 cm × 3 and 30 cm × 2 at 1000 元/m³ (total 0.532 m³, 532 元). */
    static CalculatorDetailActivity receipt(int count20) throws Exception {
        // count20 sets the 20 cm count, so 3 gives five logs and 1 gives three.
        CalculatorActivity calc = openCalculator("单长度计算", CalculatorActivity.class);
        // A 提示 dialog may show when the calculator opens; its negative button dismisses it so the
        // count fields can be reached.
        if ("提示".equals(titleOf(ShadowDialog.getLatestDialog()))) {
            LogScreens.press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        }
        ((EditText) inRow(decor(calc), 20, R.id.et_count)).setText(String.valueOf(count20));
        ((EditText) inRow(decor(calc), 30, R.id.et_count)).setText("2");
        // Saving asks for a unit price before opening the detail.
        click(decor(calc), "保存");
        AlertDialog price = latestAlert();
        ((EditText) price.findViewById(R.id.et_price)).setText("1000");
        LogScreens.press(price, DialogInterface.BUTTON_POSITIVE);
        return next(calc, CalculatorDetailActivity.class);
    }

    static HistoryListActivity saved(CalculatorDetailActivity detail) throws Exception {
        // Saving the detail stores the receipt and moves on to the history list.
        click(decor(detail), "保存");
        return next(detail, HistoryListActivity.class);
    }

    /** Opens the title bar's menu and picks label. */
    static void menu(Activity a, String label) {
        View root = decor(a);
        // The first TitleMenu found in the view tree is the title bar's menu.
        TitleMenu menu = find(root, TitleMenu.class);
        assertNotNull("title menu", menu);
        menu.performClick();
        // The latest popup window is the menu just opened, and the label is clicked inside it.
        PopupWindow popup = shadowOf(App.app).getLatestPopupWindow();
        click(popup.getContentView(), label);
    }

    /** Confirms the file name dialog and sends the export to WeChat: the exported workbook. */
    static File exportAndSend(Activity a, String name) {
        AlertDialog nameDialog = latestAlert();
        EditText et = find(nameDialog.getWindow().getDecorView(), EditText.class);
        et.setText(name);
        LogScreens.press(nameDialog, DialogInterface.BUTTON_POSITIVE);
        // The workbook is written once the 发送到好友 dialog shows; its positive button opens the share
        // sheet.
        AppDriver.idleUntil(() -> "发送到好友".equals(titleOf(ShadowDialog.getLatestDialog())), 10000);
        LogScreens.press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull("the share sheet opens", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri percent-encodes the name, so the expected ending is encoded with
        // Uri.encode as well.
        assertTrue(stream.toString(), stream.toString().endsWith(Uri.encode(name) + ".xls"));
        // The returned file is built from the cache path and name rather than from the stream Uri.
        return new File(FileUtil.getExcelCachePath() + name + ".xls");
    }

    static String titleOf(android.app.Dialog d) {
        // A dismissed dialog returns null, so a wait for a title only ends on a dialog that is
        // showing.
        if (!(d instanceof AlertDialog) || !d.isShowing()) {
            return null;
        }
        android.widget.TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t == null ? null : t.getText().toString();
    }

    static String cellRight(Sheet sheet, String label) {
        Cell c = sheet.findCell(label);
        assertNotNull(label + " in " + sheet.getName(), c);
        // Scans right along the label's row and returns the first non-empty cell, skipping blank
        // cells; an empty string means none was found.
        for (int col = c.getColumn() + 1; col < sheet.getColumns(); col++) {
            if (!sheet.getCell(col, c.getRow()).getContents().isEmpty()) {
                return sheet.getCell(col, c.getRow()).getContents();
            }
        }
        return "";
    }

    @Test
    public void reopenedReceiptIsSharedAsExcel() throws Exception {
        // The cost config is stored before the receipt is built, so the detail shows a 运费 row
        // whose "-" turns the entered 32 into a deduction.
        App.getDaoSession().getCostConfigsDao().insert(new CostConfigs(null, "运费", "-"));
        CalculatorDetailActivity detail = receipt(3);
        detail.findViewById(R.id.detail_cost_config).findViewById(R.id.tv_value).performClick();
        AlertDialog cost = latestAlert();
        find(cost.getWindow().getDecorView(), EditText.class).setText("32");
        LogScreens.press(cost, DialogInterface.BUTTON_POSITIVE);
        HistoryListActivity history = saved(detail);
        // After freshState the only stored receipt is this one, so row 0 holds its name.
        String name = App.getDaoSession().getCalculatorHistoryNewDao().loadAll().get(0).getName();

        click(decor(history), name);
        HistoryDetailActivity reopened = next(history, HistoryDetailActivity.class);
        assertEquals("总数量：5", textStarting(decor(reopened), "总数量"));
        assertEquals("运费：-32元", textStarting(decor(reopened), "运费："));
        // 532 元 less the 32 元 cost: 500 元.
        assertEquals("总价格：500.0元", textStarting(decor(reopened), "总价格"));
        assertNotNull(findText(decor(reopened), "316"));

        menu(reopened, "分享Excel");
        File xls = exportAndSend(reopened, "收料单一");
        Workbook book = Workbook.getWorkbook(xls);
        // A single receipt exports as a single sheet.
        assertEquals(1, book.getNumberOfSheets());
        Sheet sheet = book.getSheet(0);
        assertEquals(name, cellRight(sheet, "收料名称"));
        assertEquals("5", cellRight(sheet, "总数量"));
        assertEquals("0.532", cellRight(sheet, "总材积(m³)"));
        assertEquals("-32", cellRight(sheet, "运费"));
        // The workbook writes the total as 500, without the .0 the screen shows.
        assertEquals("500", cellRight(sheet, "总价(元)"));
        book.close();
    }

    @Test
    public void receiptIsSavedAndSharedAsImage() throws Exception {
        CalculatorDetailActivity detail = receipt(3);
        menu(detail, "保存并分享图片");
        // The receipt is saved first; the negative button of the 生成收料单 dialog then leads to the
        // share sheet.
        AppDriver.idleUntil(() -> "生成收料单".equals(titleOf(ShadowDialog.getLatestDialog())), 5000);
        LogScreens.press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Exactly one receipt is stored by the image share.
        assertEquals(1, App.getDaoSession().getCalculatorHistoryNewDao().count());
    }

    /** Two receipts: select all → one workbook with a 汇总 sheet; then delete one from its row. */
    @Test
    public void historyExportsSelectedReceiptsAndDeletes() throws Exception {
        // Receipts of 5 and 3 logs, 0.532 and 0.388 m³; each 20 cm log is (0.532 − 0.388) / 2 =
        // 0.072 m³.
        saved(receipt(3));
        HistoryListActivity history = saved(receipt(1));
        click(decor(history), "选择");
        click(decor(history), "全选");
        View export = null;
        // The export button is taken as the first shown image view among the toolbar's touchables.
        for (View v : history.findViewById(R.id.base_title_toolbar).getTouchables()) {
            if (v instanceof androidx.appcompat.widget.AppCompatImageView && v.isShown() && export == null) {
                export = v;
            }
        }
        export.performClick();
        File xls = exportAndSend(history, "两车");
        Workbook book = Workbook.getWorkbook(xls);
        assertEquals("汇总", book.getSheet(0).getName());
        // The 汇总 sheet comes first, followed by one sheet per selected receipt.
        assertEquals(3, book.getNumberOfSheets());
        Cell total = book.getSheet(0).findCell("合计");
        // In the 合计 row, column 2 is the count 5 + 3 = 8 and column 3 the volume 0.532 + 0.388 =
        // 0.92.
        assertEquals("8", book.getSheet(0).getCell(2, total.getRow()).getContents());
        assertEquals("0.92", book.getSheet(0).getCell(3, total.getRow()).getContents());
        book.close();

        // Leaving selection mode lets the row delete button take the click.
        click(decor(history), "取消");
        // findViewById returns the first delete button in the tree, the first row's.
        View delete = decor(history).findViewById(R.id.iv_delete);
        delete.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that never holds just idles for 100, letting the deletion run.
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(1, App.getDaoSession().getCalculatorHistoryNewDao().count());

        // A newly built export history lists the workbook just exported.
        OutputExcelHistoryActivity exported = Robolectric.buildActivity(OutputExcelHistoryActivity.class).setup().get();
        assertNotNull(findText(decor(exported), "两车.xls"));
    }

    @Test
    public void historyFiltersByDate() throws Exception {
        HistoryListActivity history = saved(receipt(3));
        String recent = App.getDaoSession().getCalculatorHistoryNewDao().loadAll().get(0).getName();
        com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew old = new com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew();
        old.setHistory_id("old");
        old.setName("上月的单");
        // Forty days back in milliseconds: 40 × 24 × 3600 × 1000 = 3,456,000,000, more than an int
        // holds, hence the long literal.
        old.setCreate_time(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        old.setTotal_count(1);
        old.setTotal_volume(0.072);
        old.setTotal_price(72.0);
        old.setBaifenbi("100.0%");
        App.getDaoSession().getCalculatorHistoryNewDao().insert(old);
        // A newly built list reloads from the database and so includes the inserted record.
        history = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        assertNotNull(findText(decor(history), "上月的单"));

        click(decor(history), "日期");
        android.widget.ListView options = shadowOf(App.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Option 1 of the date popup is the last-7-days filter.
        options.performItemClick(null, 1, 1);
        AppDriver.idleUntil(() -> false, 100);
        assertEquals("近7天", ((android.widget.TextView) history.findViewById(R.id.tv_option3)).getText().toString());
        // The 40-day-old record drops out while the one just saved stays.
        assertEquals(null, findText(decor(history), "上月的单"));
        assertNotNull(findText(decor(history), recent));
    }
}
