/*
 * Drives each log calculator end to end under Robolectric. LogScreens.openCalculator walks from
 * the main screen through the chooser into one calculator activity. The test then enters diameters
 * and counts through that screen's own widgets and reads the " 共计" summary line. receiptOf reads
 * the receipt that CalculatorDetailActivity shows after saving. setUp resets the static database
 * session and the count and price caches before every test, so no tally leaks between tests. Most
 * tests enter the same tally, three logs of 20 cm and two of 30 cm, so their totals can be
 * compared across calculators.
 */
package com.bririvan.fcassistant.log;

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

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.CalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.KeyboardCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;
import com.bririvan.fcassistant.activitys.calculator.NewCalculatorActivity;
import com.bririvan.fcassistant.fragments.CalculatorFragment2;
import com.bririvan.fcassistant.activitys.calculator.HistoryListActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.util.SpTools;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The log (原木) calculator jobs, each from the main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class LogJobsTest {

    @Before
    public void setUp() throws Exception {
        // freshState nulls App's daoSession field, closes any open database and clears the count
        // caches, the price cache and the grid and keyboard cached data. Without it, rows inserted
        // or counts typed in one test would show up in the next.
        LogScreens.freshState();
    }

    @After
    public void tearDown() {
        // Cleared after every test so that a test which never sets the property gets Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The count field of the row that shows diameter d. */
    static EditText countOf(View root, int d) {
        // scrollTo scrolls every shown RecyclerView by 200 px and re-lays the window out at
        // 720×1280, up to 40 times, until some view shows exactly this text. That is how rows
        // below the first screen get bound.
        View label = LogScreens.scrollTo(root, String.valueOf(d));
        assertNotNull("row " + d, label);
        View row = label;
        // Climbs from the label through its parents until one is a ViewGroup containing an
        // et_count view; that ancestor is the row for this diameter.
        while (!(row instanceof ViewGroup) || row.findViewById(R.id.et_count) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.et_count);
    }

    /** The row under root whose diameter label shows d, and within it the view with id. */
    static <V extends View> V inRow(View root, int d, int id) {
        // Does the same climb as countOf but for any id, so one helper reaches a row's iv_add
        // button or its count field. The first ancestor that holds the id wins.
        View label = LogScreens.scrollTo(root, String.valueOf(d));
        assertNotNull("row " + d, label);
        View row = label;
        while (!(row instanceof ViewGroup) || row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Saves with the prices from settings and reads the receipt's count and volume lines. */
    static String receiptOf(android.app.Activity calc) throws Exception {
        // Choosing the negative button of the dialog that 保存 raises keeps the prices from
        // settings. receiptWithPricesAndCostIsSavedToHistory instead types a price and presses the
        // positive button.
        click(decor(calc), "保存");
        LogScreens.press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        // next waits up to 5 s for the activity the calculator starts and builds it.
        CalculatorDetailActivity detail = next(calc, CalculatorDetailActivity.class);
        // Joins the two lines with one space, e.g. "总件数：5根 总材积：0.532m³".
        return textStarting(decor(detail), "总件数") + " " + textStarting(decor(detail), "总材积");
    }

    /** L = 2 m and 4 m on two pages: 3 × 0.072 + 2 × 0.344 (GB/T 4814-2013, d 30, L 4). */
    @Test
    public void multiLengthCalculatorSumsItsLengthPages() throws Exception {
        MultiLengthCalculatorActivity2 calc = openCalculator("多长度计算", MultiLengthCalculatorActivity2.class);
        View page2 = null, page4 = null;
        // Matching each CalculatorFragment2 on getLength finds the 2 m and 4 m pages whatever
        // their order in the fragment manager.
        for (androidx.fragment.app.Fragment f : calc.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalculatorFragment2) {
                double l = ((CalculatorFragment2) f).getLength().doubleValue();
                if (l == 2.0) page2 = f.getView();
                if (l == 4.0) page4 = f.getView();
            }
        }
        // Lays the window out at phone size so the page lists have bound rows before inRow
        // searches them.
        decor(calc);
        ((EditText) inRow(page2, 20, R.id.et_count)).setText("3");
        click(decor(calc), "4m");
        decor(calc);
        // Two taps on the 30 cm plus button give that row a count of 2, as the total of 5
        // confirms.
        inRow(page4, 30, R.id.iv_add).performClick();
        inRow(page4, 30, R.id.iv_add).performClick();
        // The condition is never true, so the call waits out its full 100 ms before the summary is
        // read.
        AppDriver.idleUntil(() -> false, 100);
        // 3 × 0.072 + 2 × 0.344 = 0.216 + 0.688 = 0.904 m³ over 5 logs. The share is 100.0%
        // because 20 and 30 both lie in the default range.
        assertEquals(" 共计：5根 0.904m³ 100.0%", textStarting(decor(calc), " 共计"));
        assertEquals("总件数：5根 总材积：0.904m³", receiptOf(calc));
    }

    /** Taps on the diameter grid: 20 three times, 30 twice at the default 2 m. */
    @Test
    public void gridCalculatorTalliesTaps() throws Exception {
        GridInputCalculatorActivity calc = openCalculator("矩阵输入计算", GridInputCalculatorActivity.class);
        // Taps go to the diameter grid itself, so a "20" or "30" shown elsewhere on the screen is
        // never hit.
        View grid = calc.findViewById(R.id.rv_list_diameter);
        for (int d : new int[]{20, 20, 20, 30, 30}) {
            // Re-laying out before each tap keeps the grid cells bound after the previous tap's
            // update.
            decor(calc);
            click(grid, String.valueOf(d));
        }
        // At the default 2 m: 3 × 0.072 + 2 × 0.158 = 0.216 + 0.316 = 0.532 m³.
        assertEquals(" 共计：5根 0.532m³ 100.0%", textStarting(decor(calc), " 共计"));
        assertEquals("总件数：5根 总材积：0.532m³", receiptOf(calc));
    }

    /** Keyboard entry diameter × length × count, then 添加: 20 × 4 × 3 and 30 × 4 × 2. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyboardCalculatorAddsTypedEntries() throws Exception {
        KeyboardCalculatorActivity calc = openCalculator("键盘输入计算", KeyboardCalculatorActivity.class);
        // Each key is found by its label inside the fc_key_board view only.
        for (String key : new String[]{"2", "0", "×", "4", "×", "3", "添加", "3", "0", "×", "4", "×", "2", "添加"}) {
            click(calc.findViewById(R.id.fc_key_board), key);
        }
        // At 4 m: 3 × 0.160 + 2 × 0.344 = 0.48 + 0.688 = 1.168 m³. The 0.160 is LogRulesTest's d
        // 20, L 4 case.
        assertEquals(" 共计：5根 1.168m³ 100.0%", textStarting(decor(calc), " 共计"));
        // 径级, 长度, 数量, 材积 of each entry, in the list on a phone-size screen
        assertEquals(List.of("20", "4", "3", "0.48", "30", "4", "2", "0.688"), AppDriver.texts(calc.findViewById(R.id.rv_list)));
        assertEquals("总件数：5根 总材积：1.168m³", receiptOf(calc));
    }

    /** The multi-item page at its default 2 m: 20 cm × 3, 30 cm × 2. */
    @Test
    public void multiItemCalculatorCountsItsPage() throws Exception {
        // a device tells a spinner's listener after layout; Robolectric by default inside setSelection,
        // which these pages do while their list lays out
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        NewCalculatorActivity calc = openCalculator("多项输入计算", NewCalculatorActivity.class);
        View root = decor(calc);
        ((EditText) inRow(root, 20, R.id.et_count)).setText("3");
        // Lays out again after the first count changes, so the 30 cm row is bound when inRow
        // scrolls to it.
        decor(calc);
        ((EditText) inRow(root, 30, R.id.et_count)).setText("2");
        AppDriver.idleUntil(() -> false, 100);
        // Same tally at the same 2 m as the grid test, so the same 0.532 m³.
        assertEquals(" 共计：5根 0.532m³ 100.0%", textStarting(decor(calc), " 共计"));
        assertEquals("总件数：5根 总材积：0.532m³", receiptOf(calc));
    }

    /** A count typed key by key, 1 then 2, reads 12 (not 21) on the multi-length and multi-item pages at 2 m. */
    @Test
    public void countTypedDigitByDigitKeepsItsOrder() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");   // for the multi-item page, as above
        MultiLengthCalculatorActivity2 multi = openCalculator("多长度计算", MultiLengthCalculatorActivity2.class);
        // Unlike setText, type enters the digits one by one, which is what exposes their order.
        AppDriver.type(inRow(decor(multi), 20, R.id.et_count), "12");
        // 12 × 0.072 = 0.864 m³; reversed digits would give 21 × 0.072 = 1.512.
        assertEquals(" 共计：12根 0.864m³ 100.0%", textStarting(decor(multi), " 共计"));

        SpTools.setBoolean("is_first_open_calculator", true);   // 材积计算器 offers the chooser again
        // openCalculator builds a fresh MainActivity, so the second calculator is reached from the
        // main screen again.
        NewCalculatorActivity items = openCalculator("多项输入计算", NewCalculatorActivity.class);
        AppDriver.type(inRow(decor(items), 20, R.id.et_count), "12");
        assertEquals(" 共计：12根 0.864m³ 100.0%", textStarting(decor(items), " 共计"));
    }

    /** GB/T 4814-2013, L = 2 m: d 20 → 0.072 m³, d 30 → 0.158 m³ (worked by hand). */
    @Test
    public void oneLengthCalculatorShowsCountVolumeAndPercentage() throws Exception {
        CalculatorActivity calc = openCalculator("单长度计算", CalculatorActivity.class);
        // Dismisses, through its negative button, the dialog this calculator shows on opening.
        LogScreens.press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        countOf(decor(calc), 20).setText("3");
        // The parent of the 30 cm count field also holds that row's iv_add button.
        View row30 = (View) countOf(decor(calc), 30).getParent();
        row30.findViewById(R.id.iv_add).performClick();
        row30.findViewById(R.id.iv_add).performClick();
        assertEquals(" 共计：5根 0.532m³ 100.0%", textStarting(decor(calc), " 共计"));
        // Ten 8 cm logs bring the count to 15 and the volume to 0.662 m³. The share 0.532 / 0.662
        // ≈ 0.8036 shows as 80.36%.
        countOf(decor(calc), 8).setText("10");
        // 8 cm (0.013 m³) is outside the default 10-1000 range: 0.532 of 0.532 + 10 × 0.013
        assertEquals(" 共计：15根 0.662m³ 80.36%", textStarting(decor(calc), " 共计"));
    }

    /**
     * Save → 成数 price 1000 元/m³ with +200 for 30 cm → receipt; a 运费 cost line −50 and whole-yuan
     * rounding: 0.216 × 1000 + 0.316 × 1200 = 595.2 → 595 − 50 = 545; save moves on to history
     * after the ad stand-in closes.
     */
    @Test
    public void receiptWithPricesAndCostIsSavedToHistory() throws Exception {
        CalculatorActivity calc = openCalculator("单长度计算", CalculatorActivity.class);
        LogScreens.press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        // A "+" 200 special price for 30 cm raises that diameter's unit price above the typed one:
        // 1000 + 200 = 1200.
        App.getDaoSession().getAnmuSpecialPriceDao().insert(new AnmuSpecialPrice(null, 30, "+", 200.0));
        App.getDaoSession().getCostConfigsDao().insert(new CostConfigs(null, "运费", "-"));
        SystemConfig.setZJJD("舍去小数(1219.35=1219)");
        countOf(decor(calc), 20).setText("3");
        countOf(decor(calc), 30).setText("2");
        click(decor(calc), "保存");
        // The dialog that 保存 raises; its et_price field takes the 成数 price.
        androidx.appcompat.app.AlertDialog price = latestAlert();
        ((EditText) price.findViewById(R.id.et_price)).setText("1000");
        LogScreens.press(price, DialogInterface.BUTTON_POSITIVE);
        CalculatorDetailActivity detail = next(calc, CalculatorDetailActivity.class);
        assertEquals("总件数：5根", textStarting(decor(detail), "总件数"));
        assertEquals("总材积：0.532m³", textStarting(decor(detail), "总材积"));
        assertEquals("总价格：595元", textStarting(decor(detail), "总价格"));
        // Tapping the cost line's value opens a dialog whose custom view has the amount field as
        // its first child.
        detail.findViewById(R.id.detail_cost_config).findViewById(R.id.tv_value).performClick();
        androidx.appcompat.app.AlertDialog cost = latestAlert();
        EditText amount = (EditText) ((ViewGroup) cost.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        amount.setText("50");
        LogScreens.press(cost, DialogInterface.BUTTON_POSITIVE);
        AppDriver.idleUntil(() -> false, 100);
        assertEquals("运费：-50元", textStarting(decor(detail), "运费："));
        // The 50 typed as 运费 is subtracted from the rounded 595.
        assertEquals("总价格：545元", textStarting(decor(detail), "总价格"));

        click(decor(detail), "保存");
        HistoryListActivity history = next(detail, HistoryListActivity.class);
        // Saving finishes the detail screen as well as opening the history list.
        assertTrue(detail.isFinishing());
        // The receipt is stored as exactly one CalculatorHistoryNew row carrying the 545 total.
        List<CalculatorHistoryNew> saved = App.getDaoSession().getCalculatorHistoryNewDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(545.0, saved.get(0).getTotal_price(), 0);
        assertNotNull("the saved receipt is listed", findText(decor(history), saved.get(0).getName()));
    }
}
