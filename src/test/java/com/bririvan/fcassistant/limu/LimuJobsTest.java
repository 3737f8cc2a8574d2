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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParamGridCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParameterCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.TwoParameterCalculatorActivity;
import com.bririvan.fcassistant.util.SpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The standing-tree (立木) jobs, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LimuJobsTest {

    /** 首页 → 材积计算器 with a calculator already chosen opens it. */
    private static <T extends Activity> T openCalculator(String type, Class<T> cls) throws Exception {
        SpTools.setBoolean("is_first_open_calculator", false);
        SpTools.setString("select_calculator_key", type);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "材积计算器");
        return AppDriver.follow(main, cls, 5000);
    }

    @Test
    public void oneParameterGridFromTheTypeChooserGivesStandVolumeAndPerAreaFigures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "材积计算器");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChooseCalculatorTypeActivity chooser = Robolectric.buildActivity(ChooseCalculatorTypeActivity.class, asked.intent).setup().get();
        View choice = row(chooser.findViewById(R.id.rv_list), 5);
        assertNotNull(Limu.find(choice, "一元立木材积计算"));
        choice.performClick();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        OneParamGridCalculatorActivity calc = AppDriver.follow(main, OneParamGridCalculatorActivity.class, 5000);
        assertNotNull(calc);

        // DB11/T 2153-2023 侧柏: a tree of 20 cm holds 0.1699 m³, one of 22 cm 0.2143 m³
        tapDiameter(calc, 0, 20);
        tapDiameter(calc, 0, 20);
        tapDiameter(calc, 0, 22);
        ((EditText) calc.findViewById(R.id.et_area)).setText("2");
        assertEquals("共计：3株 0.5541m³", text(calc, R.id.tv_total_volume));
        assertEquals("蓄积量：0.2771m³/公顷 2株/公顷", text(calc, R.id.tv_total_volume2));
    }

    @Test
    public void oneParameterListCountsPerDiameterAndOffersUnsavedCountsAgain() throws Exception {
        OneParameterCalculatorActivity calc = openCalculator("一元立木材积计算(列表)", OneParameterCalculatorActivity.class);
        RecyclerView rows = page(calc, 0, R.id.rv_list);
        row(rows, 8).findViewById(R.id.iv_add).performClick();   // 20 cm
        row(rows, 8).findViewById(R.id.iv_add).performClick();
        row(rows, 9).findViewById(R.id.iv_add).performClick();   // 22 cm
        assertEquals("共计：3株 0.5541m³", text(calc, R.id.tv_total_volume));

        OneParameterCalculatorActivity again = Robolectric.buildActivity(OneParameterCalculatorActivity.class).setup().get();
        assertEquals("共计：0株 0m³", text(again, R.id.tv_total_volume));
        tap(ShadowDialog.getLatestDialog(), "载入");
        assertEquals("共计：3株 0.5541m³", text(again, R.id.tv_total_volume));
    }

    @Test
    public void twoParameterAsksEachTreesHeight() throws Exception {
        TwoParameterCalculatorActivity calc = openCalculator("二元立木材积计算", TwoParameterCalculatorActivity.class);
        // LY/T 1353-1999 东北落叶松: 20 cm and 15 m hold 0.2182 m³, 20 cm and 12 m 0.1689 m³
        tapDiameter(calc, 0, 20);
        typeHeight("15");
        tapDiameter(calc, 0, 20);
        typeHeight("12");
        ((EditText) calc.findViewById(R.id.et_area)).setText("0.5");
        assertEquals("共计：2株 0.3871m³", text(calc, R.id.tv_total_volume));
        assertEquals("蓄积量：0.7742m³/公顷 4株/公顷", text(calc, R.id.tv_total_volume2));
    }
}
