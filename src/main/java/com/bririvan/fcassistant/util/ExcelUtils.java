/*
 * Builds a log volume table as an .xls file on a background thread and hands the file back through
 * a callback. The header row lists lengths in 0.1 m steps, and each following row gives one
 * diameter with the volume CaiJiUtil computes for each length. The public exportExcel fills a list
 * of ExcelBean rows, and the private exportExcel writes that list with jxl using cell formats that
 * format() sets in shared static fields. The result, which is null if writing failed, is posted
 * through App.handler.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.excel.ExcelBean;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtils {
    /**
     * Static fields shared by all exports. format() creates them again at the start of every
     * write.
     */
    private static WritableFont arial14font = null;
    private static WritableFont arial10font = null;
    private static WritableFont arial12font = null;
    private static WritableCellFormat arial14format = null;
    private static WritableCellFormat arial10format = null;
    private static WritableCellFormat arial12format = null;
    private final static String UTF8_ENCODING = "UTF-8";
    /**
     * Replaces any existing file at xlsPath and writes one sheet from beans. Row i holds bean i,
     * with the diameter in column 0 and its values in columns 1 to n. Any exception gives null.
     * The workbook is closed in finally, which runs before the caller receives the file.
     */
    private static File exportExcel(String xlsPath, String sheetName,
                                    List<ExcelBean> beans) {
        WritableWorkbook writableWorkbook = null;
        try {
            format();
            File file = new File(xlsPath);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            writableWorkbook = Workbook.createWorkbook(file);
            WritableSheet sheet = writableWorkbook.createSheet(sheetName, 0);
            WritableCellFormat cellFormat = null;
            // 0代表列 ，1代表行，从0开始数
            for (int i = 0; i < beans.size(); i++) {
                // Row 0 is the header and uses the bold grey format, and every later row uses the
                // plain bordered format.
                if (i == 0) {
                    cellFormat = arial10format;
                    sheet.setRowView(i, 340);
                } else {
                    cellFormat = arial12format;
                    sheet.setRowView(i, 360);
                }
                ExcelBean excelBean = beans.get(i);
                sheet.addCell(new Label(0, i, excelBean.getDiameter(), cellFormat));
                List<String> values = excelBean.getValues();
                for (int j = 1; j <= values.size(); j++) {
                    sheet.addCell(new Label(j, i, values.get(j - 1), cellFormat));
                }
            }
            writableWorkbook.write();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writableWorkbook != null) {
                try {
                    // 关闭
                    writableWorkbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static void format() {
        try {
            //设置字体颜色,粗体
            arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            arial14font.setColour(Colour.LIGHT_BLUE);
            arial14format = new WritableCellFormat(arial14font);
            //水平对齐
            arial14format.setAlignment(Alignment.CENTRE);
            // 加上边框
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
            //设置背景颜色
            arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);
            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial10format.setBackground(Colour.GRAY_25);
            arial12font = new WritableFont(WritableFont.ARIAL, 10);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setAlignment(Alignment.CENTRE);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread. It builds the header and diameter rows, writes them to a file in the
     * Excel cache folder that is named after the selected standard, and posts the result to
     * callBack.
     */
    public static void exportExcel(double l_start, double l_end, int d_start, int d_end,CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String excelCachePath = FileUtil.getExcelCachePath();
                File file = new File(excelCachePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Slashes in the standard's name are replaced so that the name can be used as part
                // of the file path.
                String currentSelectBiaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName().replaceAll("/", "-");
                String filePath = excelCachePath + "原木材积表" + currentSelectBiaozhunName + ".xls";
                String sheetName = "原木材积表" + currentSelectBiaozhunName;

                List<ExcelBean> list = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // The float divisor 0.1f can make the quotient fall slightly short. For example,
                // 2.0 to 4.0 gives 19.9999997, which truncates to 19, so size2 is 20 and k runs
                // from 0 to 20, giving 21 columns from 2.00m to 4.00m.
                int size = (int) ((l_end - l_start) / 0.1f);
                int size2 = size + 1;
                for (int k = 0; k <= size2; k++) {
                    double v = l_start + k * 0.1;
                    // Two decimals hide floating-point error, so 2.3000000000000003 is shown as
                    // "2.30m".
                    values.add(new DecimalFormat("##0.00").format(v) + "m");
                }
                list.add(new ExcelBean("", values));
                int start = 1;
                // The row step is 2 when diameters must be even, so d_start 4 and d_end 10 give
                // rows 4, 6, 8 and 10.
                if (SystemConfig.isDiameterMustEven()) {
                    start = 2;
                }
                for (int j = d_start; j <= d_end; j = j + start) {
                    values = new ArrayList<>();
                    for (int k = 0; k <= size2; k++) {
                        // Volumes use the length after sisheWuRuLength rounding, while the header
                        // shows the unrounded length.
                        double v = CaiJiUtil.sisheWuRuLength(l_start + k * 0.1);
                        // The slash is replaced in the same way as in currentSelectBiaozhunName so
                        // that the two names can be compared. For these two standards, diameters
                        // above 7 (for example j = 8) get three decimals, and all other cases get
                        // four.
                        String biaozhunN="GB/T4814-2013(新)".replaceAll("/", "-");
                        String biaozhunN2="GB4814-1984(旧)";
                        String format="##0.0000";
                        if(biaozhunN.equals(currentSelectBiaozhunName)||biaozhunN2.equals(currentSelectBiaozhunName)){
                            if(!(j<=7)){
                                format="##0.000";
                            }
                        }
                        double caiJi = CaiJiUtil.getCaiJi(v, j);
                        // A volume of zero or less is left as an empty cell.
                        if(caiJi>0){
                            values.add(new DecimalFormat(format).format(caiJi));
                        }else{
                            values.add("");
                        }
                    }
                    // The first cell of each row is the diameter, and the header's first cell is
                    // empty.
                    list.add(new ExcelBean(j + "", values));
                }
                File file1 = exportExcel(filePath, sheetName, list);
                if (callBack != null){
                    // The result is delivered through App.handler, not on the worker thread. file1
                    // is null when writing failed.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack!=null){
                                callBack.onResult(file1);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    public interface CallBack{
        void onResult(File file);
    }
}
