package com.bririvan.fcassistant.jucai;

import static com.bririvan.fcassistant.jucai.JucaiDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.SelectCalculatorHistoryActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.jucai.JuCaiCalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.jucai.JucaiHistoryDetailActivity;
import com.bririvan.fcassistant.activitys.jucai.JucaiHistoryListActivity;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.util.FileUtil;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sawn lumber (锯材) jobs, each from the home tab's 锯材计算器. */
@RunWith(RobolectricTestRunner.class)
public class JucaiJobsTest {

    /** Version 1 from home: 规格1 (50×10×2.5cm ×30根) tapped twice, 规格2 (60×10×2.5cm ×30根) once, then 保存. */
    static JuCaiCalculatorDetailActivity v1Receipt(JuCaiCalculatorActivity calc) throws Exception {
        RecyclerView grid = calc.findViewById(R.id.rv_list_guige);
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 1);
        calc.findViewById(R.id.ll_save).performClick();
        JuCaiCalculatorDetailActivity detail = AppDriver.follow(calc, JuCaiCalculatorDetailActivity.class, 10000);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void v1TapsOfTwoSpecsGiveVolumeAndPricedReceipt() throws Exception {
        JuCaiCalculatorActivity calc = openFromHome(JuCaiCalculatorActivity.class);
        JuCaiCalculatorDetailActivity detail = v1Receipt(calc);
        // 50×10×2.5×30×2 ÷ 10⁶ + 60×10×2.5×30 ÷ 10⁶ = 0.075 + 0.045
        assertEquals(" 共计：3件 0.12m³", ((TextView) calc.findViewById(R.id.tv_total_volume)).getText().toString());
        setUnitPrice(detail, "规格1", "2000", "元/m³");
        setUnitPrice(detail, "规格2", "10", "元/根");
        String texts = texts(detail);
        assertTrue(texts, texts.contains("总件数：3件"));
        assertTrue(texts, texts.contains("总材积：0.12m³"));
        // 0.075m³ × 2000 + 1件 × 30根 × 10
        assertTrue(texts, texts.contains("总价格：450元"));
    }

    @Test
    public void yieldFromASavedLogReceiptLessATypedReturn() throws Exception {
        JuCaiCalculatorDetailActivity detail = v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        CalculatorHistoryNew logs = new CalculatorHistoryNew();
        logs.setHistory_id("log-receipt-1");
        logs.setName("原木收料单1");
        logs.setCreate_time(System.currentTimeMillis());
        logs.setTotal_count(10);
        logs.setTotal_volume(0.3);
        logs.setTotal_price(0d);
        App.getDaoSession().getCalculatorHistoryNewDao().insert(logs);

        detail.findViewById(R.id.iv_yuanliao_add).performClick();
        pickFromListDialog(0); // 从材积计算器历史记录中选取
        answerPicker(detail, SelectCalculatorHistoryActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_listview);
            org.robolectric.Shadows.shadowOf(list).performItemClick(0);
        });
        detail.findViewById(R.id.iv_tuiliao_add).performClick();
        pickFromListDialog(2); // 手动输入材积
        typeIntoDialog("0.05");

        String texts = texts(detail);
        assertTrue(texts, texts.contains("原木收料单1"));
        // 0.12 ÷ (0.3 − 0.05)
        assertTrue(texts, texts.contains("原料：0.25m³  出材率：48%"));
        assertTrue(texts, texts.contains("消耗原木：0.25m³"));
    }

    @Test
    public void savedReceiptReopensFromHistoryWithItsYieldAndExports() throws Exception {
        JuCaiCalculatorDetailActivity detail = v1Receipt(openFromHome(JuCaiCalculatorActivity.class));
        detail.findViewById(R.id.iv_yuanliao_add).performClick();
        pickFromListDialog(2);
        typeIntoDialog("0.3");
        detail.findViewById(R.id.tv_save).performClick();

        JucaiHistoryListActivity list = AppDriver.follow(detail, JucaiHistoryListActivity.class, 10000);
        assertNotNull(list);
        ListView rows = list.findViewById(R.id.lv_listview);
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_content).performClick();
        JucaiHistoryDetailActivity reopened = AppDriver.follow(list, JucaiHistoryDetailActivity.class, 10000);
        assertNotNull(reopened);
        String texts = texts(reopened);
        assertTrue(texts, texts.contains("总材积：0.12m³"));
        assertTrue(texts, texts.contains("原料：0.3m³  出材率：40%"));

        menu(reopened, "分享Excel");
        typeIntoDialog("锯材导出1");
        File xls = new File(FileUtil.getExcelCachePath(), "锯材导出1.xls");
        assertTrue("exported", AppDriver.idleUntil(() -> xls.length() > 0 && latestDialog().isShowing(), 10000));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        assertEquals("40%", sheet.getCell(2, sheet.findCell("出材率").getRow()).getContents());
        assertEquals("0.12", sheet.getCell(2, sheet.findCell("总材积(m³)").getRow()).getContents());
    }
}
