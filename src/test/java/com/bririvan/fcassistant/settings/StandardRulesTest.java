/*
 * Checks, without going through the app's start, the rules the standards screens rest on. The
 * formula editor refuses expressions that do not evaluate, and a formula standard computes and can
 * be removed. A fixed volume applies only when it is enabled, matches the standard or ALL, matches
 * the length and diameter, and the switch is on. The range dialog refuses each bad range with its
 * own message, and a table standard lacking its table gives empty cells over its range.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AddMathExpressionActivity;
import com.bririvan.fcassistant.dialog.VolumeChartSettingDialog;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.SpecialCaijiConfigUtil;
import com.bririvan.fcassistant.util.VolumeChartUtils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the standards jobs rest on: formula checks, which fixed volume wins, the volume table's ranges. */
@RunWith(RobolectricTestRunner.class)
public class StandardRulesTest {

    @Test
    public void formulasThatDoNotEvaluateAreRefused() {
        // Each string fails in a different way: a trailing operator, an unclosed bracket, an
        // unknown variable X, and two operands with no operator between them.
        for (String bad : new String[]{"D*L/", "sqrt(D", "D*X", "D L"}) {
            // A new editor is built each time, so one refusal leaves nothing behind for the next.
            AddMathExpressionActivity screen = Robolectric.buildActivity(AddMathExpressionActivity.class,
                    new Intent().putExtra("name", "x")).setup().get();
            ((EditText) screen.findViewById(R.id.et_input)).setText(bad);
            Screens.titleButton(screen);
            // A refused formula leaves the editor open and shows the toast checked next.
            assertFalse(bad, screen.isFinishing());
            assertEquals(bad, "材积计算公式有误", ShadowToast.getTextOfLatestToast());
        }
        // Registers the formula standard directly, without the screens.
        BiaozhunUtils.addBiaozhun("幂", "0.7854*L*(D/100)^2");
        // D 20 cm, L 4 m: 0.7854 × 4 × 0.04, rounded to 4 places.
        assertEquals(0.1257, CaiJiUtil.getCaiJi("幂", BiaozhunUtils.getBiaozhunExpression("幂"), 4, 20), 1e-9);
        BiaozhunUtils.removeBiaozhun("幂");
        // Once the standard is removed, looking up its name gives "0" instead of the old
        // expression.
        assertEquals("0", BiaozhunUtils.getBiaozhunExpression("幂"));
    }

    @Test
    public void onlyAnEnabledOverrideForThisStandardOrAllWinsWhileTheSwitchIsOn() {
        String gb = "GB/T4814-2013(新)";
        // The standard's own volume for L 2 m and D 14 cm, before any fixed volume exists.
        double standard = CaiJiUtil.getCaiJi(gb, "", 2, 14);
        assertEquals(0.036, standard, 1e-9);
        // Enabled, but for another standard.
        App.getDaoSession().getSpecialCaijiConfigInfoDao().insert(new SpecialCaijiConfigInfo(null, "日本 JAS", 2.0, 14, 0.9, true));
        // For this standard, but disabled.
        App.getDaoSession().getSpecialCaijiConfigInfoDao().insert(new SpecialCaijiConfigInfo(null, gb, 2.0, 14, 0.5, false));
        SpecialCaijiConfigUtil.setSpecialCaijiEnable(true);
        // Neither row applies, so the value stays the standard's 0.036.
        assertEquals("other standard's and disabled rows", standard, CaiJiUtil.getCaiJi(gb, "", 2, 14), 1e-9);

        // An enabled ALL row covers every standard, so here it gives 0.07.
        App.getDaoSession().getSpecialCaijiConfigInfoDao().insert(new SpecialCaijiConfigInfo(null, "ALL（全部）", 2.0, 14, 0.07, true));
        assertEquals(0.07, CaiJiUtil.getCaiJi(gb, "", 2, 14), 1e-9);
        // A row only matches its own length, so at L 2.6 m the standard's 0.049 stays.
        assertEquals("other lengths keep the standard", 0.049, CaiJiUtil.getCaiJi(gb, "", 2.6, 14), 1e-9);

        SpecialCaijiConfigUtil.setSpecialCaijiEnable(false);
        // With the switch off, even the enabled ALL row is ignored.
        assertEquals("switch off", standard, CaiJiUtil.getCaiJi(gb, "", 2, 14), 1e-9);
    }

    @Test
    public void rangeDialogRefusesBadRanges() {
        // Each row holds L start, L end, D start, D end and the expected toast, and breaks exactly
        // one rule. For example, 10 to 132 cm spans 122 cm, over the 120 cm limit, and 1 to 12 m
        // spans 11 m, over 10 m.
        String[][] bad = {
                {"2", "1", "10", "20", "原木结束长度必须大于起始长度"},
                {"1", "12", "10", "20", "两长度之差不能大于10m"},
                {"1", "2", "11", "20", "径级必须是偶数"},
                {"1", "2", "20", "20", "起始径级必须小于结束径级"},
                {"1", "2", "10", "132", "两径级之差不能大于120cm"},
                {"0", "2", "10", "20", "原木长度必须大于0.1m"},
        };
        for (String[] r : bad) {
            // A new dialog on a bare activity is made for each row, so no earlier row's values
            // carry over.
            VolumeChartSettingDialog dialog = new VolumeChartSettingDialog(Robolectric.setupActivity(android.app.Activity.class));
            boolean[] accepted = {false};
            // The listener only records acceptance, so a refused range must leave the flag false.
            dialog.setOnPositiveButtonClickListener((ls, le, ds, de) -> accepted[0] = true);
            dialog.setDef_l_start(r[0]);
            dialog.setDef_l_end(r[1]);
            dialog.setDef_d_start(r[2]);
            dialog.setDef_d_end(r[3]);
            dialog.show();
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertFalse(r[4], accepted[0]);
            assertEquals(r[4], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tableStandardWithoutItsTableShowsEmptyCellsOverItsOwnRange() {
        // Choosing this standard sets the default range to its 1 to 9.5 m span.
        BiaozhunUtils.setCurrentSelectBiaozhunName("ISO 4480-83(1-9.5m)");
        VolumeChartUtils.DefVolumeChartValue def = VolumeChartUtils.getDefVolumeChartValue();
        assertEquals(1, def.getStart_l(), 0);
        assertEquals(9.5, def.getEnd_l(), 0);
        List<List<String>> cells = new ArrayList<>();
        List<String> lengths = new ArrayList<>();
        // Asks for L 1 to 2 m and D 20 to 22 cm. The result arrives later through the callback,
        // and onError records nothing, so an error leaves cells empty and the wait below fails.
        VolumeChartUtils.getVolumeChartDatas(1, 2, 20, 22, new VolumeChartUtils.VolumeChartCallBack() {
            @Override
            public void onResult(List<String> rowTitles, List<String> colTitles, List<List<String>> datas) {
                lengths.addAll(rowTitles);
                cells.addAll(datas);
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(AppDriver.idleUntil(() -> !cells.isEmpty(), 5000));
        // ISO 4480-83 steps by 0.5 m; its table (asset iso_83.csv) is not shipped, so every volume is out of range.
        assertEquals("[1.0m, 1.5m, 2.0m]", lengths.toString());
        // Two lists of three, matching the two diameters and three lengths, and all of them empty.
        assertEquals("[[, , ], [, , ]]", cells.toString());
    }
}
