/*
 * Drives the standing-tree volume jobs end to end under Robolectric, starting each one from the
 * screen a user would open it from and checking the figures and records it produces. Each test
 * builds activities with Robolectric, clicks real views through the Limu and AppDriver helpers,
 * and follows each started intent to the next activity, so the steps must run in the order a user
 * would take them. Expected volumes are sums of fixed per-tree values, and per-area figures divide
 * those sums by the typed area. Saved records, exported workbooks and imported tables are checked
 * through the greenDAO session and jxl, whose state carries across the steps of a test.
 */
package com.bririvan.fcassistant.limu;

import static com.bririvan.fcassistant.limu.Limu.menu;
import static com.bririvan.fcassistant.limu.Limu.page;
import static com.bririvan.fcassistant.limu.Limu.row;
import static com.bririvan.fcassistant.limu.Limu.tap;
import static com.bririvan.fcassistant.limu.Limu.tapDiameter;
import static com.bririvan.fcassistant.limu.Limu.text;
import static com.bririvan.fcassistant.limu.Limu.typeHeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.TitleConfigsActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.EditLimuTitleTemplateActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.HistoryLimuDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunListActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunOneParamDataActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunTwoParamDataActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunjiActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuOneHistoryListActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuTwoHistoryListActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParamGridCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParameterCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParameterDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.TwoParameterCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.TwoParameterDetailActivity;
import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;
import com.bririvan.fcassistant.greendao.gen.CalculatorLimuHistoryDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The standing-tree (立木) jobs, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LimuJobsTest {

    /** 首页 → 材积计算器 with a calculator already chosen opens it. */
    private static <T extends Activity> T openCalculator(String type, Class<T> cls) throws Exception {
        // Both preferences are set before the tap: with the first-open flag false, 材积计算器 opens the
        // calculator stored under select_calculator_key directly, and follow returns the started
        // activity of class cls.
        SpTools.setBoolean("is_first_open_calculator", false);
        SpTools.setString("select_calculator_key", type);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "材积计算器");
        return AppDriver.follow(main, cls, 5000);
    }

    @Test
    public void oneParameterGridFromTheTypeChooserGivesStandVolumeAndPerAreaFigures() throws Exception {
        // With the first-open flag true the tap starts the type chooser for a result instead, so
        // the test builds the chooser from that intent and passes its result back to MainActivity
        // itself.
        SpTools.setBoolean("is_first_open_calculator", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "材积计算器");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChooseCalculatorTypeActivity chooser = Robolectric.buildActivity(ChooseCalculatorTypeActivity.class, asked.intent).setup().get();
        // Row 5 of the chooser list is the one-parameter grid, and the assertion fails early if
        // that row holds another type.
        View choice = row(chooser.findViewById(R.id.rv_list), 5);
        assertNotNull(Limu.find(choice, "一元立木材积计算"));
        choice.performClick();
        // Handing the chooser's result intent back is what makes MainActivity start the chosen
        // calculator.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        OneParamGridCalculatorActivity calc = AppDriver.follow(main, OneParamGridCalculatorActivity.class, 5000);
        assertNotNull(calc);

        // DB11/T 2153-2023 侧柏: a tree of 20 cm holds 0.1699 m³, one of 22 cm 0.2143 m³
        tapDiameter(calc, 0, 20);
        // Each tap adds one tree, so two taps at 20 cm count two trees.
        tapDiameter(calc, 0, 20);
        tapDiameter(calc, 0, 22);
        ((EditText) calc.findViewById(R.id.et_area)).setText("2");
        // Three trees: 2 × 0.1699 + 0.2143 = 0.5541 m³.
        assertEquals("共计：3株 0.5541m³", text(calc, R.id.tv_total_volume));
        // With an area of 2: 0.5541 / 2 = 0.27705 is shown as 0.2771, and 3 trees / 2 = 1.5 is
        // shown as 2, so both figures round half up.
        assertEquals("蓄积量：0.2771m³/公顷 2株/公顷", text(calc, R.id.tv_total_volume2));
    }

    @Test
    public void oneParameterListCountsPerDiameterAndOffersUnsavedCountsAgain() throws Exception {
        OneParameterCalculatorActivity calc = openCalculator("一元立木材积计算(列表)", OneParameterCalculatorActivity.class);
        RecyclerView rows = page(calc, 0, R.id.rv_list);
        // Row 8 is the 20 cm row and each add click raises its count by one.
        row(rows, 8).findViewById(R.id.iv_add).performClick();   // 20 cm
        row(rows, 8).findViewById(R.id.iv_add).performClick();
        row(rows, 9).findViewById(R.id.iv_add).performClick();   // 22 cm
        assertEquals("共计：3株 0.5541m³", text(calc, R.id.tv_total_volume));

        // A second activity starts at zero but offers the counts the first one left unsaved in a
        // dialog; 载入 restores all three trees.
        OneParameterCalculatorActivity again = Robolectric.buildActivity(OneParameterCalculatorActivity.class).setup().get();
        assertEquals("共计：0株 0m³", text(again, R.id.tv_total_volume));
        tap(ShadowDialog.getLatestDialog(), "载入");
        assertEquals("共计：3株 0.5541m³", text(again, R.id.tv_total_volume));
    }

    @Test
    public void oneParameterListKeepsTheOrderOfTypedDigits() throws Exception {
        OneParameterCalculatorActivity calc = openCalculator("一元立木材积计算(列表)", OneParameterCalculatorActivity.class);
        RecyclerView rows = page(calc, 0, R.id.rv_list);
        // The typed digits must read as 12 trees, not 21: 12 × 0.1699 = 2.0388 m³.
        AppDriver.type(row(rows, 8).findViewById(R.id.et_count), "12");   // 20 cm, 1 then 2
        assertEquals("共计：12株 2.0388m³", text(calc, R.id.tv_total_volume));
    }

    @Test
    public void twoParameterAsksEachTreesHeight() throws Exception {
        TwoParameterCalculatorActivity calc = openCalculator("二元立木材积计算", TwoParameterCalculatorActivity.class);
        // LY/T 1353-1999 东北落叶松: 20 cm and 15 m hold 0.2182 m³, 20 cm and 12 m 0.1689 m³
        tapDiameter(calc, 0, 20);
        // Each diameter tap opens a height prompt, and typeHeight answers it before the next tree
        // is added.
        typeHeight("15");
        tapDiameter(calc, 0, 20);
        typeHeight("12");
        ((EditText) calc.findViewById(R.id.et_area)).setText("0.5");
        // 0.2182 + 0.1689 = 0.3871 m³.
        assertEquals("共计：2株 0.3871m³", text(calc, R.id.tv_total_volume));
        // An area of 0.5 doubles both figures: 0.3871 / 0.5 = 0.7742 and 2 / 0.5 = 4 trees.
        assertEquals("蓄积量：0.7742m³/公顷 4株/公顷", text(calc, R.id.tv_total_volume2));
    }

    @Test
    public void detailSavesTheRecordNamedByItsTemplateWithAreaPhotoAndPerAreaFigures() throws Exception {
        // Built directly rather than through MainActivity, so the calculator starts from its
        // default table.
        OneParamGridCalculatorActivity calc = Robolectric.buildActivity(OneParamGridCalculatorActivity.class).setup().get();
        tapDiameter(calc, 0, 20);
        tapDiameter(calc, 0, 22);
        // This first save opens a detail only to reach the fill-in item configuration.
        calc.findViewById(R.id.ll_save).performClick();
        OneParameterDetailActivity first = AppDriver.follow(calc, OneParameterDetailActivity.class, 5000);
        // a fill-in item of the detail header: 编辑填写项目 → 立木填写配置 → add
        tap(first, "编辑填写项目");
        TitleConfigsActivity configs = AppDriver.follow(first, TitleConfigsActivity.class, 5000);
        // Page 1 of the config screen takes the add click, and answer names the new item 样地编号.
        page(configs, 1, R.id.base_title_configs_fragment_add).performClick();
        answer("样地编号");

        // A second detail, opened after the item exists, is the one the rest of the test works on.
        calc.findViewById(R.id.ll_save).performClick();
        OneParameterDetailActivity detail = AppDriver.follow(calc, OneParameterDetailActivity.class, 5000);
        // the record name template takes the item, then the item is filled in
        tap(detail, "名称");
        // The settings view in the name dialog opens the record name template editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_settings).performClick();
        EditLimuTitleTemplateActivity template = AppDriver.follow(detail, EditLimuTitleTemplateActivity.class, 5000);
        tap(template, "自定义填写项目1");
        tap(template, "保存");
        // findViewById returns the first tv_value in the detail, which is the fill-in item's value
        // field.
        detail.findViewById(R.id.tv_value).performClick();
        Dialog item = ShadowDialog.getLatestDialog();
        ((EditText) item.findViewById(R.id.et_input)).setText("A-01");
        item.findViewById(R.id.tv_done).performClick();
        String name = ((TextView) detail.findViewById(R.id.tv_name)).getText().toString();
        // Only the fixed prefix and the filled-in item at the end are checked, so the middle of
        // the name may vary.
        assertTrue(name, name.startsWith("立木材积-") && name.endsWith("A-01"));

        tap(detail, "样地面积");
        answer("0.5");
        // Two trees: 0.1699 + 0.2143 = 0.3842 m³; over 0.5 that gives 0.7684 m³ and 4 trees per
        // area unit.
        assertTrue(Limu.texts(detail.findViewById(R.id.ll_total)).containsAll(Arrays.asList(
                "总数量：2", "总材积：0.3842", "蓄积量：0.7684m³/公顷", "蓄积量：4株/公顷")));

        // Three bytes are enough for a readable file whose path the picker can return.
        File photo = File.createTempFile("plot", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Matisse.setPickedFiles(Collections.singletonList(photo.getPath()));
        // Granting the media permissions lets the add-picture click go on to the picker.
        shadowOf(App.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        detail.findViewById(R.id.rl_add_pic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // The picker's own result code and intent are passed back, so the detail receives the
        // preset file path.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        tap(detail, "保存");
        // Saving leaves the detail for the one-parameter history list, waited for with a longer
        // timeout of 10000.
        assertNotNull(AppDriver.follow(detail, LimuOneHistoryListActivity.class, 10000));
        // get(0) takes the first stored record with that name.
        CalculatorLimuHistory saved = saved(name).get(0);
        assertEquals(0.5, saved.getArea(), 0);
        // The per-area figures are stored as strings, with the same four-place rounding as the
        // screen.
        assertEquals("0.7684", saved.getXjl_volume());
        assertEquals("4", saved.getXjl_count());
        assertEquals(1, JsonUtil.toList(saved.getImages_json(), String.class).size());
        assertTrue(saved.getCustom_title_config_json().contains("A-01"));
    }

    @Test
    public void twoParameterRecordIsSavedWithItsExcelThenReopenedAndDeleted() throws Exception {
        TwoParameterCalculatorActivity calc = Robolectric.buildActivity(TwoParameterCalculatorActivity.class).setup().get();
        tapDiameter(calc, 0, 20);
        typeHeight("15");
        calc.findViewById(R.id.ll_save).performClick();
        TwoParameterDetailActivity detail = AppDriver.follow(calc, TwoParameterDetailActivity.class, 5000);
        String name = ((TextView) detail.findViewById(R.id.tv_name)).getText().toString();
        // The menu item first asks for a file name, which answer fills with the record name.
        menu(detail, "保存并分享Excel");
        answer(name);
        // The export has finished once a dialog titled 发送到好友 is showing.
        AppDriver.idleUntil(() -> "发送到好友".equals(title(ShadowDialog.getLatestDialog())), 10000);
        // The workbook is read from the Excel cache path under the name given to the file dialog.
        Workbook book = Workbook.getWorkbook(new File(FileUtil.getExcelCachePath() + name + ".xls"));
        // Sheet 0 is named after the calculator type with the index 0 appended.
        assertEquals("二元立木计算0", book.getSheet(0).getName());
        assertNotNull(book.getSheet(0).findCell("0.2182"));

        // The history list is opened from the calculator's menu, not from the detail.
        menu(calc, "历史记录");
        LimuTwoHistoryListActivity list = AppDriver.follow(calc, LimuTwoHistoryListActivity.class, 5000);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Row 0 holds the record just saved, so its title equals the detail's name.
        assertEquals(name, ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        row(rows, 0).findViewById(R.id.ll_content).performClick();
        HistoryLimuDetailActivity reopened = AppDriver.follow(list, HistoryLimuDetailActivity.class, 5000);
        List<String> shown = Limu.texts(reopened.getWindow().getDecorView());
        // One tree of 20 cm at 15 m: total 0.2182 m³ and average height 15.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(name, "总数量：1", "总材积：0.2182", "平均树高：15")));

        // The count is taken before deleting so the check after it does not depend on older
        // records.
        int listed = rows.getAdapter().getItemCount();
        row(rows, 0).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the deletion and the list refresh that follow the confirm run.
        Limu.idle();
        // The reopened detail's intent carries the record id under HistoryLimuDetailActivity.ID.
        long id = reopened.getIntent().getLongExtra(HistoryLimuDetailActivity.ID, -1);
        assertNull(App.getDaoSession().getCalculatorLimuHistoryDao().load(id));
        assertEquals(listed - 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void customTableImportedFromTheXlsTemplateComputesVolumes() throws Exception {
        LimuBiaozhunjiActivity tables = openTables();
        menu(tables, "导出模板");
        // The negative button of the export dialog writes the template into the file cache path,
        // checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Limu.idle();
        File template = new File(FileUtil.getFileCachePath() + "材积计算器一元立木材积表导入模板.xls");
        assertTrue(template.exists());

        // the user fills in the template: set name and description, one table, two diameters
        File filled = new File(FileUtil.getFileCachePath(), "杉木.xls");
        // createWorkbook copies the template so its layout is kept; jxl cells are addressed as
        // (column, row) from zero.
        WritableWorkbook book = Workbook.createWorkbook(filled, Workbook.getWorkbook(template));
        WritableSheet sheet = book.getSheet(0);
        // Column 1 of rows 1 to 4 holds the set name, set description, table name and table
        // description.
        sheet.addCell(new Label(1, 1, "山场杉木表"));
        sheet.addCell(new Label(1, 2, "林场自测"));
        sheet.addCell(new Label(1, 3, "杉木"));
        sheet.addCell(new Label(1, 4, "杉木一元材积"));
        // Rows 5 and 6 hold one table line each, diameter in column 0 and volume in column 1.
        sheet.addCell(new Number(0, 5, 20));
        sheet.addCell(new Number(1, 5, 0.5));
        sheet.addCell(new Number(0, 6, 22));
        sheet.addCell(new Number(1, 6, 0.6));
        // jxl puts the cells into the file on write, and close releases it before the import reads
        // it.
        book.write();
        book.close();

        // all-files access is granted on the phone's shared storage
        ShadowEnvironment.addExternalDir(filled.getParent());
        // Registering the folder as external storage and allowing the all-files operation lets the
        // import read the file from a file Uri.
        shadowOf(App.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                App.app.getApplicationInfo().uid, App.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        menu(tables, "模板导入");
        ShadowActivity.IntentForResult open = shadowOf(tables).getNextStartedActivityForResult();
        // The result is delivered as if a document picker had chosen the filled workbook.
        shadowOf(tables).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(filled)));
        Dialog importer = ShadowDialog.getLatestDialog();
        // tv_type opens the table kind list, and item 0 of that list is picked.
        importer.findViewById(R.id.tv_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        // The name field is filled from the set name in cell (1, 1).
        assertEquals("山场杉木表", ((EditText) importer.findViewById(R.id.et_name)).getText().toString());
        importer.findViewById(R.id.tv_done).performClick();
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());
        // Page 0 of the tables screen lists the imported one-parameter set.
        tap(page(tables, 0, R.id.rv_list), "山场杉木表");
        LimuBiaozhunListActivity set = AppDriver.follow(tables, LimuBiaozhunListActivity.class, 5000);
        tap(set, "杉木");
        LimuBiaozhunOneParamDataActivity values = AppDriver.follow(set, LimuBiaozhunOneParamDataActivity.class, 5000);
        // The values list shows each line as diameter then volume, in row order.
        assertEquals(Arrays.asList("20", "0.5", "22", "0.6"), Limu.texts(values.findViewById(R.id.rv_list)));

        OneParamGridCalculatorActivity calc = Robolectric.buildActivity(OneParamGridCalculatorActivity.class).setup().get();
        Limu.chooseTable(calc, 0, "山场杉木表", "杉木");
        tapDiameter(calc, 0, 20);
        tapDiameter(calc, 0, 22);
        tapDiameter(calc, 0, 22);
        // One tree at 20 cm and two at 22 cm: 0.5 + 2 × 0.6 = 1.7 m³.
        assertEquals("共计：3株 1.7m³", text(calc, R.id.tv_total_volume));
    }

    @Test
    public void customTableTypedAsTextTakesAddedValuesComputesAndIsDeleted() throws Exception {
        LimuBiaozhunjiActivity tables = openTables();
        menu(tables, "手动添加");
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.et_biaozhunji_name)).setText("手填二元表");
        ((EditText) typed.findViewById(R.id.et_biaozhunji_desc)).setText("样地实测");
        ((Spinner) typed.findViewById(R.id.spinner_type)).setSelection(1);
        ((EditText) typed.findViewById(R.id.et_biaozhun_name)).setText("落叶松");
        ((EditText) typed.findViewById(R.id.et_biaozhun_desc)).setText("落叶松二元材积");
        ((EditText) typed.findViewById(R.id.et_biaozhun_value)).setText("20*15=0.25\n20*12=0.2");
        // Spinner position 1 makes a two-parameter set, listed on page 1 below, and each typed
        // line is diameter*height=volume.
        typed.findViewById(R.id.tv_done).performClick();
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());

        // 二元立木材积表 → the set → its table → add a value
        RecyclerView sets = page(tables, 1, R.id.rv_list);
        // Tapping the set name opens its tables.
        tap(sets, "手填二元表");
        LimuBiaozhunListActivity set = AppDriver.follow(tables, LimuBiaozhunListActivity.class, 5000);
        tap(set, "落叶松");
        LimuBiaozhunTwoParamDataActivity values = AppDriver.follow(set, LimuBiaozhunTwoParamDataActivity.class, 5000);
        ((ViewGroup) values.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        // The first child of the title bar's right area opens the add-value dialog.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_biaozhun_value)).setText("22*15=0.3");
        add.findViewById(R.id.tv_done).performClick();

        TwoParameterCalculatorActivity calc = Robolectric.buildActivity(TwoParameterCalculatorActivity.class).setup().get();
        Limu.chooseTable(calc, 0, "手填二元表", "落叶松");
        tapDiameter(calc, 0, 22);
        typeHeight("15");
        tapDiameter(calc, 0, 20);
        typeHeight("12");
        // 22 cm at 15 m uses the added value 0.3 and 20 cm at 12 m the typed 0.2: 0.3 + 0.2 = 0.5
        // m³.
        assertEquals("共计：2株 0.5m³", text(calc, R.id.tv_total_volume));

        // a long press deletes the set
        View listed = Limu.find(sets, "手填二元表");
        // The long press goes to the list item's root view, the direct child of the RecyclerView,
        // so the walk climbs up to it.
        while (!(listed.getParent() instanceof RecyclerView)) {
            listed = (View) listed.getParent();
        }
        listed.performLongClick();
        tap(ShadowDialog.getLatestDialog(), "删除");
        // The set disappears from the list and no row under its name is left in the two-parameter
        // table.
        assertNull(Limu.find(sets, "手填二元表"));
        assertEquals(0, App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq("手填二元表")).count());
    }

    /** 我的 → 设置 → 立木材积表. */
    private static LimuBiaozhunjiActivity openTables() throws Exception {
        // Built directly, settings opens the tables screen from its ll_limu_biaozhun row.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_limu_biaozhun).performClick();
        return AppDriver.follow(settings, LimuBiaozhunjiActivity.class, 5000);
    }

    /** The saved records of that name (the database outlives a test in its sandbox). */
    private static List<CalculatorLimuHistory> saved(String name) {
        // Matching by name rather than id; callers take the first record found.
        return App.getDaoSession().getCalculatorLimuHistoryDao().queryBuilder()
                .where(CalculatorLimuHistoryDao.Properties.Name.eq(name)).list();
    }

    /** Types into the latest input dialog and confirms it. */
    private static void answer(String value) {
        // Assumes the latest dialog is an AlertDialog holding an EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = AppDriver.find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling afterwards lets work posted by the positive button finish before the next step.
        Limu.idle();
    }

    private static String title(Dialog dialog) {
        // Returns the title of an AlertDialog and null for any other dialog; String.valueOf turns
        // a missing title into "null", which never matches an awaited title.
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getTitle()) : null;
    }
}
