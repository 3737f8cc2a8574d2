/*
 * Drives the inspection assistant end to end under Robolectric, against an FcServer started fresh
 * for each test whose base URL reaches the app through the App.SERVER_SETTING system property. The
 * static helpers search views (findText, findAll), wait for work to finish (settle, click, texts),
 * answer dialogs (answer, choose), open title-bar menus (menu) and hand started intents to new
 * activities (launch). openAssistant must run before sheetList, list or longPressSheet, since it
 * stores the AssistantActivity controller that they read. Tests either record logs through the
 * recording screen or insert sheets directly with seedSheet. They then check the volumes and
 * prices shown on the screens, the list rows, the shouliaodan screen and an exported .xls file.
 */
package com.bririvan.fcassistant.assistant;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity;
import com.bririvan.fcassistant.activitys.assistant.AddShouliaoActivity3;
import com.bririvan.fcassistant.activitys.assistant.ChooseAssistantTypeActivity;
import com.bririvan.fcassistant.activitys.assistant.AssistantActivity;
import com.bririvan.fcassistant.activitys.assistant.MakeShouliaoDanActivity;
import com.bririvan.fcassistant.activitys.assistant.SelectAssistantHistoryActivity;
import com.bririvan.fcassistant.cache.ShouLiaoDetailCache;
import com.bririvan.fcassistant.cache.ShouLiaoListCache;
import com.bririvan.fcassistant.activitys.assistant.view.AssistantDiameterItem;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import server.FcServer;

/** The inspection assistant (检尺助手), from the home tab: sheets, logs one by one, the 收料单. */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {

    private FcServer server;
    /**
     * Set by openAssistant and read by sheetList, list and longPressSheet; it is null until
     * openAssistant has run.
     */
    private ActivityController<AssistantActivity> assistant;

    @Before
    public void startServer() throws Exception {
        server = FcServer.start(0);
        // The property is set before any activity starts, so the app talks to this test's server.
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from pointing at a server that has already
        // stopped.
        System.clearProperty(App.SERVER_SETTING);
    }

    // ---- driving helpers ----

    static View findText(View root, String text) {
        // Pre-order, depth-first search for the first TextView whose text equals the given text
        // exactly, or null when none matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Collects every view of class cls in pre-order. A matching view's children are not searched,
     * so a match nested inside another match is not returned.
     */
    static <T extends View> List<T> findAll(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /**
     * The condition is never true, so idleUntil has no early exit and runs its whole 60-unit span
     * each time.
     */
    static void settle() {
        AppDriver.idleUntil(() -> false, 60);
    }

    /**
     * Goes through AppDriver.clickable, so a caller may pass a label inside a clickable row, then
     * settles so the click's effects are visible.
     */
    static void click(View v) {
        AppDriver.clickable(v).performClick();
        settle();
    }

    /**
     * Settles first, so pending adapter and text updates are applied before the texts are read.
     */
    static List<String> texts(View root) {
        settle();
        return AppDriver.texts(root);
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Callers rely on the latest dialog being an androidx AlertDialog; any other dialog type fails
     * the cast.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    static void answer(String text) {
        AlertDialog d = dialog();
        // Fills the first EditText that AppDriver.find returns under the dialog, so this suits
        // dialogs with a single field.
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks an entry of the latest list dialog by its label. */
    static void choose(String item) {
        AlertDialog d = dialog();
        ListView lv = d.getListView();
        // Items are matched by their String.valueOf form, and the first equal one is clicked with
        // a null view. When no item matches, the AssertionError names the label that was asked
        // for.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Opens a title-bar menu and picks an entry by its label. */
    static void menu(Activity a, String item) {
        // first-run guides pop up shortly after a screen opens: tap them away first
        AppDriver.idleUntil(() -> false, 300);
        PopupWindow popup;
        // Guides may appear one after another, so each dismissal is followed by another idle and a
        // fresh look at the latest popup.
        while ((popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup.isShowing()) {
            popup.dismiss();
            AppDriver.idleUntil(() -> false, 300);
        }
        click(find(a.findViewById(R.id.base_title_right), TitleMenu.class));
        // After the TitleMenu click, the latest popup is the menu's own, and its entry is found by
        // exact label.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(findText(popup.getContentView(), item));
    }

    /** Starts the activity `from` started last, as the system would. */
    static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> cls) {
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = {null};
        // Waits up to 10000 units for the activity that `from` started. The class check below
        // fails the test if a different screen was started.
        AppDriver.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertNotNull("started " + cls.getSimpleName(), next[0]);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // The new activity is built from the captured intent, so it receives the same extras the
        // app put there.
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /** From the start: agreement, main screen, its 检尺助手 entry. */
    AssistantActivity openAssistant() throws Exception {
        MainActivity main = AppDriver.startApp();
        // The 检尺助手 entry is waited for first, because the main screen may show it only after
        // start-up work has finished.
        AppDriver.idleUntil(() -> findText(main.getWindow().getDecorView(), "检尺助手") != null, 10000);
        click(findText(main.getWindow().getDecorView(), "检尺助手"));
        assistant = launch(main, AssistantActivity.class);
        return assistant.get();
    }

    /** Back on the sheet list: what its rows show. */
    List<String> sheetList() {
        // Cycling the stored activity through pause and resume, as returning to it would, lets the
        // list show rows inserted or changed since it was last drawn.
        assistant.pause().resume();
        return texts(assistant.get().findViewById(R.id.lv_list));
    }

    ListView list() {
        return assistant.get().findViewById(R.id.lv_list);
    }

    void longPressSheet(int position) {
        // getChildAt indexes the children currently on screen, so position must be visible; tests
        // only pass 0 with the list at its top.
        ListView lv = list();
        settle();
        // The long-click listener is called directly with the row's view and position, as a real
        // long press would call it.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(position), position, position);
        settle();
    }

    static void tapDiameter(AddShouliaoActivity3 a, int d) {
        RecyclerView rv = a.findViewById(R.id.rv_list_diameter);
        // Each adapter position is scrolled to before lookup, because RecyclerView binds holders
        // only for visible rows. findViewHolderForAdapterPosition returns null for the others.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            settle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            // The diameter is matched as the exact text of the row's tv_text, for example "20" for
            // d = 20.
            if (h != null && String.valueOf(d).contentEquals(((TextView) h.itemView.findViewById(R.id.tv_text)).getText())) {
                h.itemView.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no diameter " + d);
    }

    /** A sheet as recording leaves it: header row plus one detail row per log (length, diameter). */
    static void seedSheet(String id, String name, String biaozhun, double[][] logs) {
        long now = System.currentTimeMillis();
        // The header row takes the given id and name, the current time for both of its time
        // fields, and empty strings or -1L for the rest. Its last two fields are the standard's
        // name and the expression BiaozhunUtils holds for it, so the sheet carries its own
        // formula.
        App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(id, name, now, now, "", "", -1L, "", "", "", -1L,
                "", "", "", "", "", "", biaozhun, BiaozhunUtils.getBiaozhunExpression(biaozhun)));
        for (double[] log : logs) {
            // Each log is stored as 杉木, grade 一级, price 0 in 元/m³. Its length comes from log[0]
            // and its diameter is log[1] truncated to int, so {2.5, 30} becomes 2.5 m and 30 cm.
            App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, id, "杉木", log[0], (int) log[1],
                    now, now, "一级", 0d, "元/m³"));
        }
    }

    // ---- jobs ----

    @Test
    public void createASheetRecordLogsInTwoDiametersAndLengthsAndSeeItsTotalsInTheList() throws Exception {
        AssistantActivity a = openAssistant();
        assertTrue(texts(a).contains("暂无数据"));
        click(a.findViewById(R.id.fab));
        answer("一号车");
        AddShouliaoActivity3 add = launch(a, AddShouliaoActivity3.class).get();
        // The recording screen starts at length 2m. iv_length_next then moves it to the next
        // length, 2.5m, before the 30 cm log.
        assertTrue(texts(add).contains("2m"));
        tapDiameter(add, 20);
        tapDiameter(add, 20);
        click(add.findViewById(R.id.iv_length_next));
        tapDiameter(add, 30);
        // GB/T 4814-2013: 20cm × 2m = 0.072 m³ each, 30cm × 2.5m = 0.202 m³
        assertTrue(texts(add).toString(), texts(add).contains(" 共计：3根 0.346m³ 100.0%"));
        ShouLiao sheet = App.getDaoSession().getShouLiaoDao().loadAll().get(0);
        assertEquals("默认供货", sheet.getShouliao_provide());
        assertEquals("默认收料", sheet.getShouliao_receive());
        assertEquals("GB/T4814-2013(新)", sheet.getBiaozhun_name());
        // Finishing the recording screen comes before sheetList, so the list is read on the
        // assistant screen with the new sheet saved.
        add.finish();

        List<String> rows = sheetList();
        assertTrue(rows.toString(), rows.contains("一号车"));
        assertTrue(rows.toString(), rows.contains("3件  0.346m³  100.0%"));
    }

    @Test
    public void renameClearAndDeleteASheetFromItsMenu() throws Exception {
        openAssistant();
        // The sheet is seeded after openAssistant, so it appears only once sheetList cycles the
        // activity.
        seedSheet("s1", "二号车", "GB/T4814-2013(新)", new double[][]{{4, 20}, {4, 24}});
        assertTrue(sheetList().contains("2件"));

        longPressSheet(0);
        choose("重命名");
        answer("三号车");
        List<String> rows = sheetList();
        assertTrue(rows.toString(), rows.contains("三号车"));

        longPressSheet(0);
        choose("清空收料单");
        rows = sheetList();
        // Clearing keeps the sheet's row under its new name but drops all its logs, so the count
        // reads 0件.
        assertTrue(rows.toString(), rows.contains("三号车") && rows.contains("0件"));

        longPressSheet(0);
        choose("删除收料单");
        assertTrue(texts(assistant.get()).contains("暂无数据"));
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void makeTheShouliaodanWithPricesAndACostLineAndReadItsTotal() throws Exception {
        // The cost line is added before the assistant opens, so it already exists when the
        // shouliaodan screen is built. The test expects its value shown as "-10元" and subtracted
        // from the total.
        App.getDaoSession().getCostConfigsDao().insert(new CostConfigs(null, "运费", "-"));
        openAssistant();
        seedSheet("s2", "四号车", "GB/T4814-2013(新)", new double[][]{{2, 20}, {2, 20}, {2.5, 30}});
        sheetList();
        longPressSheet(0);
        choose("查看详情");
        MakeShouliaoDanActivity dan = launch(assistant.get(), MakeShouliaoDanActivity.class).get();
        assertTrue(texts(dan).contains("总材积：0.346m³"));

        List<AssistantDiameterItem> rows = findAll(dan.findViewById(R.id.ll_tree_content), AssistantDiameterItem.class);
        // rows is looked up again after each answer instead of reusing the earlier list. The two
        // prices go to the first and second diameter rows.
        click(rows.get(0).findViewById(R.id.tv_unit_price));
        answer("1000");
        rows = findAll(dan.findViewById(R.id.ll_tree_content), AssistantDiameterItem.class);
        click(rows.get(1).findViewById(R.id.tv_unit_price));
        answer("1200");
        click(dan.findViewById(R.id.detail_cost_config).findViewById(R.id.tv_value));
        answer("10");
        // 0.144 m³ × 1000 + 0.202 m³ × 1200 − 10
        List<String> t = texts(dan);
        assertTrue(t.toString(), t.contains("运费：-10元"));
        // 0.144 × 1000 = 144, 0.202 × 1200 = 242.4, and 144 + 242.4 − 10 = 376.4.
        assertTrue(t.toString(), t.contains("总价格：376.4元"));
    }

    @Test
    public void shareTheShouliaodanAsXlsAndReadItBack() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With the WeChat package registered, the export offers "发送到好友"; its positive button is
        // pressed below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Registers the standard under the name the seeded sheet refers to, with the formula
        // D*D*L/5000.
        BiaozhunUtils.addBiaozhun("本地标准", "D*D*L/5000");
        openAssistant();
        // the sheet keeps its own standard while the app's current one is GB/T4814-2013
        seedSheet("s3", "五号车", "本地标准", new double[][]{{4, 20}, {4, 20}, {4, 30}});
        sheetList();
        longPressSheet(0);
        choose("查看详情");
        MakeShouliaoDanActivity dan = launch(assistant.get(), MakeShouliaoDanActivity.class).get();

        menu(dan, "Excel分享");
        answer("五号车");
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && findText(dialog().getWindow().getDecorView(), "发送到好友") != null, 10000);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent chooser;
        // The chooser may not be the first activity started from this screen, so earlier starts
        // are skipped until one with ACTION_CHOOSER turns up.
        do {
            chooser = shadowOf(dan).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        List<String> cells = new ArrayList<>();
        // the shared content URI names the exported file in the app's Excel folder
        assertEquals("五号车.xls", uri.getLastPathSegment());
        // The exported file is read directly from the Excel cache folder under the name the URI
        // carries, then every cell of the first sheet is flattened in row order.
        try (InputStream in = new FileInputStream(new File(FileUtil.getExcelCachePath(), uri.getLastPathSegment()))) {
            Sheet sheet = Workbook.getWorkbook(in).getSheet(0);
            for (int r = 0; r < sheet.getRows(); r++) {
                for (jxl.Cell c : sheet.getRow(r)) {
                    cells.add(c.getContents());
                }
            }
        }
        // rows and totals by the sheet's D*D*L/5000 at 4 m: 20 cm 0.32 m³ (two), 30 cm 0.72 m³
        assertTrue(cells.toString(), cells.contains("五号车"));
        assertTrue(cells.toString(), cells.contains("本地标准"));
        int labels = cells.indexOf("小计(元)");
        // Positions are counted from the "小计(元)" label. The four cells after it form the first
        // diameter row (index, diameter, count, volume), and the four cells starting seven after
        // it form the second.
        assertEquals(cells.toString(), List.of("1", "20", "2", "0.64"), cells.subList(labels + 1, labels + 5));
        assertEquals(cells.toString(), List.of("2", "30", "1", "0.72"), cells.subList(labels + 7, labels + 11));
        // The total volume sits two cells after the "总材积(m³)" label: 0.64 + 0.72 = 1.36.
        assertEquals("1.36", cells.get(cells.indexOf("总材积(m³)") + 2));
    }

    @Test
    public void oldCachedSheetsMoveIntoTheListOnce() throws Exception {
        // Two logs go into the cache under one sheet name and id before the assistant opens, so
        // the move happens on its first start.
        ShouLiaoDetailCache.addItem("旧单", "old-1", "杉木", 4f, 20);
        ShouLiaoDetailCache.addItem("旧单", "old-1", "杉木", 4f, 24);
        openAssistant();
        List<String> rows = sheetList();
        assertTrue(rows.toString(), rows.contains("旧单") && rows.contains("2件"));
        // An empty cache list after the move means the same logs are not moved a second time.
        assertTrue(ShouLiaoListCache.getCacheList().isEmpty());

        // Tapping a row, instead of long-pressing it, opens that sheet's recording screen.
        list().performItemClick(list().getChildAt(0), 0, 0);
        AddShouliaoActivity3 add = launch(assistant.get(), AddShouliaoActivity3.class).get();
        // GB/T 4814-2013 at 4 m: 20 cm 0.16 m³, 24 cm 0.225 m³
        assertTrue(texts(add).toString(), texts(add).contains(" 共计：2根 0.385m³ 100.0%"));
    }

    // ---- rules ----

    @Test
    public void eachSheetCountsItsVolumeWithItsOwnStandard() throws Exception {
        BiaozhunUtils.addBiaozhun("本地标准", "D*D*L/5000");
        openAssistant();
        seedSheet("s4", "六号车", "本地标准", new double[][]{{4, 20}, {4, 20}});
        sheetList();
        longPressSheet(0);
        choose("查看详情");
        MakeShouliaoDanActivity dan = launch(assistant.get(), MakeShouliaoDanActivity.class).get();
        // 20 × 20 × 4 / 5000 = 0.32 m³ each, not the current standard's 0.16
        assertTrue(texts(dan).toString(), texts(dan).contains("总材积：0.64m³"));

        // The history picker is built directly, with no intent, and must show the same total, so
        // it also uses the sheet's own standard.
        SelectAssistantHistoryActivity pick = Robolectric.buildActivity(SelectAssistantHistoryActivity.class).setup().get();
        assertTrue(texts(pick).toString(), texts(pick).contains("2件  0.64m³"));
    }

    @Test
    public void recordingSpeaksAndVibratesOnlyWhileTheirSwitchesAreOn() throws Exception {
        AssistantActivity a = openAssistant();
        // a cached reading of "20。" (the default voice mode speaks the diameter), played as PCM
        File voice = new File(FileUtil.getCachePath(a) + File.separator + "XFSpeech", "20。.pcm");
        voice.getParentFile().mkdirs();
        // The file holds just 64 bytes. The listener counts writes to an AudioTrack, not their
        // content.
        Files.write(voice.toPath(), new byte[64]);
        List<byte[]> played = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));

        click(a.findViewById(R.id.fab));
        answer("七号车");
        ActivityController<AddShouliaoActivity3> add = launch(a, AddShouliaoActivity3.class);
        menu(add.get(), "设置");
        SettingActivity settings = launch(add.get(), SettingActivity.class).get();
        // This first pair of clicks turns both switches off, as the silent, still first tap below
        // shows.
        settings.findViewById(R.id.sb_assistant_voice).performClick();
        settings.findViewById(R.id.sb_assistant_vibrate).performClick();
        settings.finish();
        // The recording screen is paused and resumed, as if returning from settings, before it
        // records again.
        add.pause().resume();
        tapDiameter(add.get(), 20);
        assertTrue(played.isEmpty());
        assertEquals(0, vibrator.getMilliseconds());

        menu(add.get(), "设置");
        settings = launch(add.get(), SettingActivity.class).get();
        // The second pair of clicks turns both switches back on, so the next tap plays the cached
        // voice once and vibrates for 50 ms.
        settings.findViewById(R.id.sb_assistant_voice).performClick();
        settings.findViewById(R.id.sb_assistant_vibrate).performClick();
        settings.finish();
        add.pause().resume();
        tapDiameter(add.get(), 20);
        assertEquals(1, played.size());
        assertEquals(50, vibrator.getMilliseconds());
        // Two 20 cm logs at 2 m: 2 × 0.072 = 0.144 m³.
        assertTrue(texts(add.get()).contains(" 共计：2根 0.144m³ 100.0%"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchTheRecordingScreenToTheOldVersionAndKeepTheSheet() throws Exception {
        AssistantActivity a = openAssistant();
        click(a.findViewById(R.id.fab));
        answer("八号车");
        AddShouliaoActivity3 add = launch(a, AddShouliaoActivity3.class).get();
        tapDiameter(add, 20);
        menu(add, "切换版本");
        ChooseAssistantTypeActivity choose = launch(add, ChooseAssistantTypeActivity.class).get();
        RecyclerView rv = choose.findViewById(R.id.rv_list);
        click(findText(rv, "检尺助手1"));
        assertTrue(choose.isFinishing());
        // The chooser screen's result code and data are handed to the recording screen by hand, as
        // the system would on return, since both were built separately.
        shadowOf(add).receiveResult(new Intent(add, ChooseAssistantTypeActivity.class),
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        AddShouliaoActivity old = launch(add, AddShouliaoActivity.class).get();
        assertTrue(add.isFinishing());
        // The sheet survives the switch: the old screen starts with the one 20 cm log, 0.072 m³.
        assertTrue(texts(old).toString(), texts(old).contains("共计1根 0.072m³"));
        // version 1 records logs with 添加 and lists them on a phone-size screen
        click(old.findViewById(R.id.bt_add));
        ListView diameters = find(old.findViewById(R.id.select_diameter), ListView.class);
        // Row 10 of the diameter list is picked by position with a null view, as the old screen's
        // own list would click it.
        diameters.performItemClick(null, 10, 10);
        click(old.findViewById(R.id.bt_add));
        assertEquals(List.of("1", "杉木  2.0米  一级  20cm  0.072m³", "2", "杉木  2.0米  一级  10cm  0.019m³",
                "3", "杉木  2.0米  一级  30cm  0.158m³"), texts(old.findViewById(R.id.lv_list_content)));
        // 0.072 + 0.019 + 0.158 = 0.249 m³. At 2.0 m a 30 cm log is 0.158 m³, against 0.202 m³ at
        // 2.5 m earlier.
        assertTrue(texts(old).contains("共计3根 0.249m³"));
    }
}
