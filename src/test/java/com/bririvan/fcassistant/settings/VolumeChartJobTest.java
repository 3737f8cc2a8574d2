/*
 * Opens the volume table from the home screen and narrows its range through the ⋮ menu's 设置
 * dialog, then reads the table's texts. It then exports the same range through 导出 and reads the
 * written .xls back with jxl. The range helper fills and confirms the dialog in both steps.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.VolumeChartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.FcServer;

/** 材积表: the current standard's volumes over the range set in 设置, and the same range exported as .xls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TALL)
public class VolumeChartJobTest {
    private FcServer server;

    @Before
    public void start() throws Exception {
        server = FcServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fills both length fields and both diameter fields of a range dialog and confirms; 设置 and 导出
     * both use it.
     */
    private static void range(Dialog d, String lStart, String lEnd, String dStart, String dEnd) {
        ((EditText) d.findViewById(R.id.et_l_start)).setText(lStart);
        ((EditText) d.findViewById(R.id.et_l_end)).setText(lEnd);
        ((EditText) d.findViewById(R.id.et_d_start)).setText(dStart);
        ((EditText) d.findViewById(R.id.et_d_end)).setText(dEnd);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void tableShowsTheStandardsVolumesAndExportsThem() throws Exception {
        MainActivity main = Screens.startApp(server);
        Screens.tap(main, "材积表");
        VolumeChartActivity chart = Screens.open(main, VolumeChartActivity.class);
        // the default table lands first: a table still being built when the range changes is added to the new one
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.texts(chart.findViewById(R.id.content_container)).isEmpty(), 10000));

        Screens.menu(chart, "设置");
        range(Screens.dialog(), "1.8", "2.0", "4", "6");
        // Texts are collected row by row: the length headers first, then each diameter label
        // followed by its volumes. For example, L 1.8 m and D 4 cm give 0.8 × 1.8 × (4 + 0.9)² /
        // 10000 ≈ 0.00346, shown as 0.0035.
        List<String> shown = new ArrayList<>();
        AppDriver.idleUntil(() -> {
            // Each poll clears the list first, so only the latest layout is compared.
            shown.clear();
            AppDriver.collectTexts(chart.findViewById(R.id.content_container), shown);
            return shown.contains("6cm") && !shown.contains("2.1m"); // the set range, not the default one
        }, 10000);
        // GB/T 4814-2013: L ≤ 1.9 m takes 0.8·L·(D+0.5L)²/10000, longer logs 0.7854·L·(D+0.45L+0.2)²/10000 for D ≤ 13.
        assertEquals("[1.8m, 1.9m, 2.0m, 4cm, 0.0035, 0.0037, 0.0041, 6cm, 0.0069, 0.0073, 0.0079]",
                shown.subList(shown.indexOf("1.8m"), shown.size()).toString());

        Screens.menu(chart, "导出");
        range(Screens.dialog(), "1.8", "2.0", "4", "6");
        // The export toast carries the file path after "导出成功:". String.valueOf turns a missing
        // toast into "null" so startsWith does not throw, and the path is cut from the toast
        // below.
        assertTrue(AppDriver.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("导出成功:"), 10000));
        File xls = new File(ShadowToast.getTextOfLatestToast().substring("导出成功:".length()));
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        List<String> exported = new ArrayList<>();
        // Reads every cell row by row; getCell takes the column first.
        for (int r = 0; r < sheet.getRows(); r++) {
            for (int c = 0; c < sheet.getColumns(); c++) {
                exported.add(sheet.getCell(c, r).getContents());
            }
        }
        // The sheet starts with an empty corner cell, and it writes lengths with two decimals and
        // diameters without a unit. Its volumes match the screen's.
        assertEquals("[, 1.80m, 1.90m, 2.00m, 4, 0.0035, 0.0037, 0.0041, 6, 0.0069, 0.0073, 0.0079]", exported.toString());
    }
}
