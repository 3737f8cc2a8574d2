/*
 * Checks the rules the standing-tree calculators depend on: half-up rounding of per-area figures,
 * exact-diameter matching in typed user tables, duplicate lines and names, rejection of a table
 * with a bad line, and refusal of a zero tree height. Each test drives the screens under
 * Robolectric and reads results from the shown text, the latest toast, the greenDAO session or
 * OneParameterCaijiUtils.getCaiji. typeTable fills the manual-add dialog for every table test and
 * returns it so a test can check it stayed open.
 */
package com.bririvan.fcassistant.limu;

import static com.bririvan.fcassistant.limu.Limu.tap;
import static com.bririvan.fcassistant.limu.Limu.tapDiameter;
import static com.bririvan.fcassistant.limu.Limu.text;
import static com.bririvan.fcassistant.limu.Limu.typeHeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunjiActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParamGridCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.TwoParameterCalculatorActivity;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the standing-tree jobs rest on: per-area figures, user tables, heights. */
@RunWith(RobolectricTestRunner.class)
public class LimuRulesTest {

    @Test
    public void perAreaFiguresRoundHalfUpToFourPlacesAndWholeTreesAndShowOnlyWithAnArea() {
        OneParamGridCalculatorActivity calc = Robolectric.buildActivity(OneParamGridCalculatorActivity.class).setup().get();
        EditText area = calc.findViewById(R.id.et_area);
        tapDiameter(calc, 0, 20);                       // one tree of 0.1699 m³
        area.setText("0.4");                            // 0.42475 m³ and 2.5 trees per unit
        // Both figures round half up: 0.42475 to 0.4248 and 2.5 trees to 3.
        assertEquals("蓄积量：0.4248m³/公顷 3株/公顷", text(calc, R.id.tv_total_volume2));
        area.setText("3");                              // a third of a tree is none
        // 0.1699 / 3 = 0.056633 is shown as 0.0566, and 1 / 3 = 0.33 trees is shown as 0.
        assertEquals("蓄积量：0.0566m³/公顷 0株/公顷", text(calc, R.id.tv_total_volume2));

        // Changing the unit to 亩 changes only its label; the figures stay as computed.
        calc.findViewById(R.id.tv_unit).performClick();
        AlertDialog unit = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.find(unit.getWindow().getDecorView(), EditText.class).setText("亩");
        unit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("蓄积量：0.0566m³/亩 0株/亩", text(calc, R.id.tv_total_volume2));

        area.setText("");
        // Without an area the per-area line is hidden while the total line still shows.
        assertEquals(View.GONE, calc.findViewById(R.id.tv_total_volume2).getVisibility());
        assertEquals("共计：1株 0.1699m³", text(calc, R.id.tv_total_volume));
    }

    @Test
    public void userTablesMatchExactDiametersAndALaterValueReplacesTheEarlierOne() throws Exception {
        LimuBiaozhunjiActivity tables = openTables();
        typeTable(tables, "精确表", "20=0.5\n20=0.52\n24=0.7");
        // Two lines for 20 cm are accepted, and the toast reports that the later one replaced the
        // earlier.
        assertEquals("导入成功，相同项已被新数据覆盖！", ShadowToast.getTextOfLatestToast());

        LimuBiaozhunjiInfo set = new LimuBiaozhunjiInfo("精确表", "样地实测");
        LimuBiaozhunInfo table = new LimuBiaozhunInfo("杉木", "杉木一元材积");
        // getCaiji looks up the volume by set name, table name and diameter, so 20 cm gives the
        // later value 0.52.
        assertEquals(0.52, OneParameterCaijiUtils.getCaiji(set, table, 20), 0);
        assertEquals(0, OneParameterCaijiUtils.getCaiji(set, table, 22), 0);   // between 20 and 24: none
        assertEquals(0, OneParameterCaijiUtils.getCaiji(set, new LimuBiaozhunInfo("松木", "松木"), 20), 0);

        // A second set with an existing name is refused.
        Dialog again = typeTable(tables, "精确表", "20=0.6");
        assertEquals("标准集名称已存在，请修改名称重新命名！", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        // The refused import leaves the earlier value 0.52 in place.
        assertEquals(0.52, OneParameterCaijiUtils.getCaiji(set, table, 20), 0);
    }

    @Test
    public void aTypedTableWithABadLineKeepsNoneOfItsValues() throws Exception {
        LimuBiaozhunjiActivity tables = openTables();
        typeTable(tables, "半截表", "20=0.5\n22=");
        assertEquals("导入失败！请检查导入值后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq("半截表")).count());
    }

    @Test
    public void aTreeHeightOfZeroIsRefused() {
        TwoParameterCalculatorActivity calc = Robolectric.buildActivity(TwoParameterCalculatorActivity.class).setup().get();
        tapDiameter(calc, 0, 20);
        // A height of 0 is typed into the prompt opened by the diameter tap.
        typeHeight("0");
        assertEquals("树高不能为0", ShadowToast.getTextOfLatestToast());
        // The height prompt stays open for another try and no tree is counted.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共计：0株 0m³", text(calc, R.id.tv_total_volume));
    }

    private static LimuBiaozhunjiActivity openTables() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_limu_biaozhun).performClick();
        return AppDriver.follow(settings, LimuBiaozhunjiActivity.class, 5000);
    }

    /** 手动添加 a one-parameter set with one table 杉木 of the given lines, then 完成. */
    private static Dialog typeTable(LimuBiaozhunjiActivity tables, String set, String lines) {
        // No spinner selection is made, so the set keeps the dialog's default kind.
        Limu.menu(tables, "手动添加");
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.et_biaozhunji_name)).setText(set);
        ((EditText) typed.findViewById(R.id.et_biaozhunji_desc)).setText("样地实测");
        ((EditText) typed.findViewById(R.id.et_biaozhun_name)).setText("杉木");
        ((EditText) typed.findViewById(R.id.et_biaozhun_desc)).setText("杉木一元材积");
        ((EditText) typed.findViewById(R.id.et_biaozhun_value)).setText(lines);
        // The dialog is returned so a caller can check whether a refused import left it open.
        tap(typed, "完成");
        return typed;
    }
}
