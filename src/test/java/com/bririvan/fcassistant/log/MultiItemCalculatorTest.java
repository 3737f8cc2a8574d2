package com.bririvan.fcassistant.log;

import static com.bririvan.fcassistant.log.LogJobsTest.inRow;
import static com.bririvan.fcassistant.log.LogJobsTest.receiptOf;
import static com.bririvan.fcassistant.log.LogScreens.decor;
import static com.bririvan.fcassistant.log.LogScreens.openCalculator;
import static com.bririvan.fcassistant.log.LogScreens.textStarting;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.NewCalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The multi-item (多项输入) calculator from the home tab; its pages set spinners while their list lays out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinnerShadow.class)
public class MultiItemCalculatorTest {

    @Before
    public void setUp() throws Exception {
        LogScreens.freshState();
    }

    /** The multi-item page at its default 2 m: 20 cm × 3, 30 cm × 2. */
    @Test
    public void multiItemCalculatorCountsItsPage() throws Exception {
        NewCalculatorActivity calc = openCalculator("多项输入计算", NewCalculatorActivity.class);
        View root = decor(calc);
        ((EditText) inRow(root, 20, R.id.et_count)).setText("3");
        decor(calc);
        ((EditText) inRow(root, 30, R.id.et_count)).setText("2");
        AppDriver.idleUntil(() -> false, 100);
        assertEquals(" 共计：5根 0.532m³ 100.0%", textStarting(decor(calc), " 共计"));
        assertEquals("总件数：5根 总材积：0.532m³", receiptOf(calc));
    }

}
