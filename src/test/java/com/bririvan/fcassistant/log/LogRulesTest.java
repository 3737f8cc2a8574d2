/*
 * Checks the calculations the log screens rest on, without any screen: CaiJiUtil volume formulas,
 * the in-range volume of CalculatorDetailItem, and YuanmuPriceUtils price lookup and totals. It
 * also checks total-price rounding through SystemConfig and the ExcelUtils volume table export.
 * setUp runs freshState, then App.initApp, so rows, caches and settings written in one test are
 * gone in the next.
 */
package com.bririvan.fcassistant.log;

import static org.junit.Assert.assertEquals;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils.YuanmuUnitPrice;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorDetailItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.ExcelUtils;
import com.bririvan.fcassistant.util.SpecialCaijiConfigUtil;
import com.bririvan.fcassistant.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the log jobs rest on: volume standards, the percentage range, price lookup, rounding. */
@RunWith(RobolectricTestRunner.class)
public class LogRulesTest {

    @Before
    public void setUp() throws Exception {
        LogScreens.freshState();
        App.initApp();
    }

    /** GB/T 4814-2013's four cases, worked by hand; d ≤ 7 keeps four decimals, the rest three. */
    @Test
    public void gbT4814_2013CoversItsFourLengthAndDiameterCases() {
        // 0.8 × 1.5 × (10 + 0.75)² = 138.675 cm²·m; × 0.0001 = 0.0139 → 0.014 m³.
        assertEquals(0.014, CaiJiUtil.getCaiJi2013(1.5, 10), 0);   // L ≤ 1.9: 0.8L(d+0.5L)²
        // 0.7854 × 4 × (12 + 1.8 + 0.2)² = 3.1416 × 196 = 615.75; × 0.0001 → 0.062.
        assertEquals(0.062, CaiJiUtil.getCaiJi2013(4, 12), 0);     // L ≤ 10, d ≤ 13: 0.7854L(d+0.45L+0.2)²
        assertEquals(0.160, CaiJiUtil.getCaiJi2013(4, 20), 0);     // L ≤ 10, d ≥ 14: long formula
        // 0.8 × 12 × (30 + 6)² = 9.6 × 1296 = 12441.6; × 0.0001 → 1.244.
        assertEquals(1.244, CaiJiUtil.getCaiJi2013(12, 30), 0);    // L > 10: 0.8L(d+0.5L)²
        // d 6, L 2: 0.7854 × 2 × (6 + 0.9 + 0.2)² = 79.18; × 0.0001 = 0.0079 at four decimals.
        assertEquals(0.0079, CaiJiUtil.getCaiJi2013(2, 6), 0);
    }

    /** JAS: below 6 m d²L; from 6 m (d + (L′ − 4)/2)²L, L′ the whole metres. */
    @Test
    public void jasUsesWholeMetresLessFourFromSixMetres() {
        // 30 cm = 0.3 m, and 0.3² × 4 = 0.36.
        assertEquals(0.36, CaiJiUtil.getCaiJi("日本 JAS", null, 4, 30), 0);
        // L′ = 8: (30 + 2)² × 8 = 8192 cm²·m, or 0.8192 m³.
        assertEquals(0.8192, CaiJiUtil.getCaiJi("日本 JAS", null, 8, 30), 0);
        assertEquals(0.8704, CaiJiUtil.getCaiJi("日本 JAS", null, 8.5, 30), 0); // (30+2)²×8.5
    }

    /** Only diameters inside the range (both ends included) count toward the percentage. */
    @Test
    public void percentageCountsTheRangeWithBothEnds() {
        List<CalculatorDetailData> rows = new ArrayList<>(Arrays.asList(
                new CalculatorDetailData("杉木", 2.0, "一级", 20, 3),
                new CalculatorDetailData("杉木", 2.0, "一级", 30, 2)));
        CalculatorDetailItem item = new CalculatorDetailItem(App.app, new CalculatorDetailKeyData("杉木", 2.0, "一级"),
                rows, new ZhanBiConf("u", "20-28", 20, 28), -1);
        // 3 × 0.072 + 2 × 0.158 at 2 m.
        assertEquals(0.532, item.getTotal_volume(), 1e-9);
        // The range 20-28 keeps only the 20 cm row, 3 × 0.072 = 0.216, so the range's lower end
        // counts; 30 falls outside.
        assertEquals(0.216, item.getBaifenbi_select_volume(), 1e-9);
    }

    /** A price entered on a receipt (cache) beats the 成数 price, which beats the Price table. */
    @Test
    public void unitPriceComesFromCacheThenUnifiedPriceThenPriceTable() {
        App.getDaoSession().getPriceDao().insert(new Price(null, "杉木", 2.0, 30, 50.0, "一级", "元/根"));
        App.getDaoSession().getAnmuSpecialPriceDao().insert(new AnmuSpecialPrice(null, 30, "=", 900.0));
        YuanmuUnitPrice fromTable = YuanmuPriceUtils.getYuanmuUnitPrice("杉木", "一级", 2.0, 30, -1);
        assertEquals(50.0, fromTable.getPrice(), 0);
        // 元/根 prices per log: 50 × 2 logs = 100, with the 0.316 m³ volume playing no part.
        assertEquals(100.0, YuanmuPriceUtils.getYuanmuTotalPrice(fromTable, 0.316, 2, 2.0), 0);

        YuanmuPriceUtils.clearCachePrice();
        // With 1000 passed in, the "=" special price for d 30 replaces it with 900 元/m³.
        YuanmuUnitPrice unified = YuanmuPriceUtils.getYuanmuUnitPrice("杉木", "一级", 2.0, 30, 1000);
        assertEquals(900.0, unified.getPrice(), 0);
        assertEquals("元/m³", unified.getPrice_unit());
        // d 20 has no special price, so the passed 1000 stands.
        assertEquals(1000.0, YuanmuPriceUtils.getYuanmuUnitPrice("杉木", "一级", 2.0, 20, 1000).getPrice(), 0);

        // The cache key is name_length_grade_diameter, matching the lookup that follows.
        YuanmuPriceUtils.setCachePrice("杉木_2.0_一级_30", new YuanmuUnitPrice(12, "元/m"));
        YuanmuUnitPrice cached = YuanmuPriceUtils.getYuanmuUnitPrice("杉木", "一级", 2.0, 30, 1000);
        assertEquals(12.0, cached.getPrice(), 0);
        // 元/m: 12 × 2 logs × 2.0 m = 48.
        assertEquals(48.0, YuanmuPriceUtils.getYuanmuTotalPrice(cached, 0.316, 2, 2.0), 0);
    }

    @Test
    public void totalPriceRoundingFollowsTheSetting() {
        // With no rounding setting the total passes through unchanged.
        assertEquals(1219.35, Utils.getZongJiaJingDu(1219.35), 0);
        SystemConfig.setZJJD("舍去小数(1219.35=1219)");
        assertEquals(1219.0, Utils.getZongJiaJingDu(1219.35), 0);
        SystemConfig.setZJJD("舍去个位(1219.35=1210)");
        assertEquals(1210.0, Utils.getZongJiaJingDu(1219.35), 0);
        SystemConfig.setZJJD("舍去十位(1219.35=1200)");
        assertEquals(1200.0, Utils.getZongJiaJingDu(1219.35), 0);
    }

    /** The volume table export looks lengths up on the 0.1 m grid and writes every length column. */
    @Test
    public void volumeTableExportKeepsEveryLengthAndFindsOverrides() throws Exception {
        SpecialCaijiConfigUtil.setSpecialCaijiEnable(true);
        App.getDaoSession().getSpecialCaijiConfigInfoDao().insert(new SpecialCaijiConfigInfo(null, "ALL（全部）", 2.3, 20, 0.5, true));
        File[] out = {null};
        // Exports lengths 2.0 to 2.5 m for diameter 20 only. The file arrives through the
        // callback, so the test waits up to 10 s for it.
        ExcelUtils.exportExcel(2.0, 2.5, 20, 20, f -> out[0] = f);
        AppDriver.idleUntil(() -> out[0] != null, 10000);
        Sheet sheet = Workbook.getWorkbook(out[0]).getSheet(0);
        // Column c holds length 2.0 + 0.1 × (c − 1), so column 6 is the last length, 2.5 m.
        assertEquals("2.50m", sheet.getCell(6, 0).getContents());
        // Column 4 is 2.3 m, where the override's 0.5 replaces the formula value.
        assertEquals("0.500", sheet.getCell(4, 1).getContents());
        // The last column holds the formula value formatted to three decimals.
        assertEquals(new java.text.DecimalFormat("##0.000").format(CaiJiUtil.getCaiJi2013(2.5, 20)), sheet.getCell(6, 1).getContents());
    }
}
