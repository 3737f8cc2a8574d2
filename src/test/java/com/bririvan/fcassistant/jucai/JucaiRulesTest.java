/*
 * Robolectric tests of the calculation rules behind the lumber screens, reusing JucaiDriver and
 * the receipt builders in JucaiJobsTest. Each test prepares its data either by tapping spec tiles
 * or by inserting sheets into the greenDAO database, then drives the screen. It checks either the
 * strings shown or the cells of an exported .xls. Settings such as subtotal precision and the
 * current calculator version are stored through SystemConfig and JucaiUtils before the app is
 * opened, so the screens read them from the start.
 */
package com.bririvan.fcassistant.jucai;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static com.bririvan.fcassistant.AppDriver.withText;
import static com.bririvan.fcassistant.jucai.JucaiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.SelectAssistantHistoryActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.jucai.JucaiHistoryListActivity;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorActivity2;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorDetailActivity2;
import com.bririvan.fcassistant.activitys.jucai2.utils.JucaiUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.util.FileUtil;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the lumber jobs rest on: price units, yield with returned logs, subtotals, multi-export. */
@RunWith(RobolectricTestRunner.class)
public class JucaiRulesTest {

    @Test
    public void priceUnitsCountPiecesLengthsAndAreas() throws Exception {
        JuCaiCalculatorActivity calc = openFromHome(JuCaiCalculatorActivity.class);
        RecyclerView grid = calc.findViewById(R.id.rv_list_guige);
        tap(grid, 0); // 规格1 50×10×2.5cm ×30根
        tap(grid, 0);
        tap(grid, 1); // 规格2 60×10×2.5cm ×30根
        tap(grid, 2); // 规格3 70×10×2.5cm ×30根
        calc.findViewById(R.id.ll_save).performClick();
        JuCaiCalculatorDetailActivity detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity.class, 10000);
        // 元/m prices the total length: 规格1 is 50cm long, or 0.5m per 根.
        setUnitPrice(detail, "规格1", "3", "元/m");   // 2件 × 30根 × 0.5m × 3 = 90
        setUnitPrice(detail, "规格2", "100", "元/件"); // 1件 × 100 = 100
        // 元/㎡ uses length × width of each 根, counted over the 30根 of the single 件.
        setUnitPrice(detail, "规格3", "5", "元/㎡");   // 0.7m × 0.1m × 30根 × 5 = 10.5
        String texts = texts(detail);
        // The row reads name | size | 件 | m³ | price and unit | amount; 2件 of 规格1 come to 0.075m³.
        assertTrue(texts, texts.contains("规格1|50×10×2.5×30根|2|0.075|3元/m|90"));
        // 90 + 100 + 10.5 = 200.5.
        assertTrue(texts, texts.contains("总价格：200.5元"));
    }

    @Test
    public void yieldTakesReturnedLogsOffTheRawLogs() throws Exception {
        // The sheet's biaozhun_name names the standard by which its logs' volume is worked out for
        // the 0.16m³ per log used below.
        ShouLiao sheet = new ShouLiao();
        sheet.setShouliao_id("sheet-1");
        sheet.setShouliao_name("检尺单1");
        sheet.setCreate_time(System.currentTimeMillis());
        sheet.setBiaozhun_name("GB/T4814-2013(新)");
        App.getDaoSession().getShouLiaoDao().insert(sheet);
        for (int i = 0; i < 2; i++) {
            ShouLiaoDetail log = new ShouLiaoDetail();
            // Each log joins the sheet through the same shouliao_id.
            log.setShouliao_id("sheet-1");
            log.setLength(4d);
            log.setDiameter(20);
            App.getDaoSession().getShouLiaoDetailDao().insert(log);
        }
        JuCaiCalculatorDetailActivity detail = JucaiJobsTest.v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        detail.findViewById(R.id.iv_yuanliao_add).performClick();
        // Entry 1 of the raw-log dialog takes a sheet from the 检尺助手 history; the picker's row 0 is
        // the sheet inserted above.
        pickFromListDialog(1); // 从检尺助手历史记录中选取
        answerPicker(detail, SelectAssistantHistoryActivity.class, picker -> tap(picker.findViewById(R.id.rv_list), 0));
        detail.findViewById(R.id.iv_tuiliao_add).performClick();
        // Entry 2 is manual entry; 0.32 matches the whole sheet, so raw minus returned is 0.
        pickFromListDialog(2);
        typeIntoDialog("0.32");
        // two logs of 4m × 20cm are 2 × 0.160m³ (GB/T 4814-2013), all returned: no division, 0%
        String texts = texts(detail);
        assertTrue(texts, texts.contains("检尺单1|0.32m³"));
        // With nothing left to divide by, the yield shows as 0% instead of failing.
        assertTrue(texts, texts.contains("原料：0m³  出材率：0%"));

        LinearLayout returns = detail.findViewById(R.id.ll_tuiliao_content);
        // Deleting the only returned entry restores the raw 0.32m³: 0.12 ÷ 0.32 = 0.375, shown as
        // 37.5%.
        returns.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // 0.12 ÷ 0.32
        assertTrue(texts(detail), texts(detail).contains("原料：0.32m³  出材率：37.5%"));
    }

    @Test
    public void version2SubtotalsFollowThePersonalSubtotalSetting() throws Exception {
        SystemConfig.setXJJD(SystemConfig.XIAOJI_JINDU_XS_NAME); // 舍去小数
        // With version 2 stored as current, the home button opens JuCaiCalculatorActivity2
        // directly.
        JucaiUtils.setCurrentVersionName("锯材版本2");
        JuCaiCalculatorActivity2 calc = openFromHome(JuCaiCalculatorActivity2.class);
        // 10×5×200×10根×2件 ÷ 10⁶ = 0.2m³.
        JucaiJobsTest.typeRow(calc, "5", "10", "200", "10", "2", "1000.5"); // 0.2m³ × 1000.5 = 200.1
        calc.findViewById(R.id.ll_save).performClick();
        JuCaiCalculatorDetailActivity2 detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity2.class, 10000);
        assertNotNull(detail);
        String texts = texts(detail);
        // The row shows 20 for 10根 × 2件 and 200 for the subtotal of 200.1, with its decimals
        // dropped. The total follows the dropped subtotal rather than the exact 200.1.
        assertTrue(texts, texts.contains("10×5|20|0.2|1000.5|200"));
        assertTrue(texts, texts.contains("总价格：200元"));
    }

    @Test
    public void historyListExportsTheSelectedReceipts() throws Exception {
        JuCaiCalculatorDetailActivity detail = JucaiJobsTest.v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        detail.findViewById(R.id.tv_save).performClick();
        JucaiHistoryListActivity list = AppDriver.follow(detail, JucaiHistoryListActivity.class, 10000);
        assertNotNull(list);
        // 选择 switches the list into selection mode, so the tap on row 0 that follows selects that
        // receipt instead of opening it.
        clickable(withText(list.getWindow().getDecorView(), "选择")).performClick();
        ListView rows = list.findViewById(R.id.lv_listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_content).performClick();
        // base_title_right holds the title bar's buttons in the order they are added.
        View send = list.findViewById(R.id.base_title_right);
        // the title bar's buttons in the order added: 选择/全选, send (导出), delete, cancel
        ((LinearLayout) send).getChildAt(1).performClick();
        // The export asks for a file name; the .xls suffix is added under
        // FileUtil.getExcelCachePath.
        typeIntoDialog("锯材多选导出");
        File xls = new File(FileUtil.getExcelCachePath(), "锯材多选导出.xls");
        assertTrue("exported", AppDriver.idleUntil(() -> xls.length() > 0 && latestDialog().isShowing(), 10000));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // The export carries the 杉木 A级 label that the price rows use.
        assertNotNull(sheet.findCell("杉木 A级"));
        // The 合计 row holds the 件 count in column index 2 and the volume in column index 3: 3件 and
        // 0.12m³ for the single selected receipt.
        int total = sheet.findCell("合计").getRow();
        assertEquals("3", sheet.getCell(2, total).getContents());
        assertEquals("0.12", sheet.getCell(3, total).getContents());
        // Each spec has its own row, labelled with its size; 规格1 was tapped twice in v1Receipt, so
        // its row shows 2.
        assertEquals("2", sheet.getCell(2, sheet.findCell("规格1(50×10×2.5×30条)").getRow()).getContents());
    }
}
