/*
 * Builds an .xls workbook with the jxl library from a list of ExcelOutBean records and hands the
 * finished File to a callback. exportExcel runs exportExcelFile on a new thread, then posts the
 * result through App.handler. exportExcelFile chooses the sheet and file names from the type code
 * and recreates the file. When there is more than one bean it adds a summary sheet first, then
 * adds one detail sheet per bean. writeHuizongSheet sums count, volume and price across beans,
 * while writeSheet lays out each bean by advancing a single currentRow cursor block by block. Any
 * exception that reaches exportExcelFile is printed, and the callback then receives null.
 */
package com.bririvan.fcassistant.util;

import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class DetailExcelUtils {

    /**
     * Returns at once and does the export on a new thread. The callback gets the file, or null if
     * the export failed. With a null callback the file is still written, but nothing is posted.
     */
    public static void exportExcel(final int type, final String outFileNameStr, final List<ExcelOutBean> list, final CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final File file = exportExcelFile(type, outFileNameStr, list);
                if (callBack != null) {
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onResult(file);
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Returns the written workbook file, or null when any exception is thrown. A null list also
     * lands here, because list.size() throws inside the try block.
     */
    private static File exportExcelFile(int type, String outFileNameStr, List<ExcelOutBean> list) {

        // Creates the cache directory first, because createNewFile below fails if the parent
        // directory is missing.
        String path = FileUtil.getExcelCachePath();
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The timestamp is only used in the default file names, so two default exports of the same
        // type within one second produce the same path.
        String dateStr = DateUtil.getDateStr(DateUtil.getCurrentTimeInLong(), "yyyy_MM_dd_HH_mm_ss");
        // Type 1, 3 and 4 get their own sheet names. Type 2 and any other value keep the 原木计算
        // default.
        String sheetName = "原木计算";
        if (type == 2) {
            sheetName = "原木计算";
        } else if (type == 1) {
            sheetName = "锯材计算";
        } else if (type == 3) {
            sheetName = "一元立木计算";
        } else if (type == 4) {
            sheetName = "二元立木计算";
        }

        // If the sanitized name comes out empty, a type-based default name plus the timestamp is
        // used. For example, type 1 gives 锯材计算_<timestamp>.xls. Otherwise the file is the
        // sanitized name plus .xls in the cache directory, so an earlier export with the same name
        // is replaced.
        String myName = FileUtil.sanitizeFilename(outFileNameStr);

        String filePath = path + "原木计算_" + dateStr + ".xls";
        if (TextUtils.isEmpty(myName)) {
            filePath = path + "原木计算_" + dateStr + ".xls";
            if (type == 1) {
                filePath = path + "锯材计算_" + dateStr + ".xls";
            } else if (type == 3) {
                filePath = path + "一元立木计算_" + dateStr + ".xls";
            } else if (type == 4) {
                filePath = path + "二元立木计算_" + dateStr + ".xls";
            }
        } else {
            filePath = path + myName + ".xls";
        }
        WritableWorkbook book = null;
        try {
            File file = new File(filePath);
            // An existing file is deleted and recreated so the new workbook does not mix with old
            // content.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            book = Workbook.createWorkbook(file);


            // offIndex shifts the detail sheets past the summary sheet. With three beans the
            // sheets are 汇总, then sheetName1, sheetName2 and sheetName3. With one bean there is no
            // summary, and the only sheet is sheetName0 at index 0.
            int offIndex = 0;
            if (list.size() > 1) {
                //有多页，需要汇总
                WritableSheet sheet1 = book.createSheet("汇总", 0);
                offIndex = 1;

                writeHuizongSheet(type, sheet1, list);
            }
            for (int i = 0; i < list.size(); i++) {
                ExcelOutBean excelOutBean = list.get(i);
                //写具体信息
                WritableSheet sheet = book.createSheet(sheetName + (i + offIndex), i + offIndex);
                writeSheet(sheet, excelOutBean);
            }
            // write() must run before close() or the cells are not saved. The return value is
            // fixed before the finally block closes the workbook, so the caller gets the file only
            // after it has been closed.
            book.write();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (book != null) {
                try {
                    book.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes the summary sheet. Row 0 holds the title merged across columns 0 to 5, and row 1
     * holds the six headers. Row 2 onward has one row per bean, and a totals row follows directly
     * after the last bean.
     */
    private static void writeHuizongSheet(int type, WritableSheet sheet, List<ExcelOutBean> lists) {
        try {
            sheet.getSettings().setHorizontalCentre(true);
            // Column 0 is narrow because it only holds the running index. The other five columns
            // share the same width.
            sheet.setColumnView(0, 6);
            sheet.setColumnView(1, 15);
            sheet.setColumnView(2, 15);
            sheet.setColumnView(3, 15);
            sheet.setColumnView(4, 15);
            sheet.setColumnView(5, 15);
            sheet.setRowView(0, 700);
            // Merging columns 0 to 5 of row 0 lets the title centre across the whole table.
            sheet.mergeCells(0, 0, 5, 0);

            WritableFont wf1 = new WritableFont(WritableFont.ARIAL, 18, WritableFont.BOLD);
            WritableCellFormat header = new WritableCellFormat(wf1);
            header.setAlignment(Alignment.CENTRE);
            header.setVerticalAlignment(VerticalAlignment.CENTRE);
            // setPrintTitlesRow(0, 0) below repeats this title row on every printed page.
            Label text = new Label(0, 0, "汇总", header);
            sheet.addCell(text);

            //设置打印标题行
            sheet.getSettings().setPrintTitlesRow(0, 0);

            WritableFont wc0 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            WritableCellFormat content0 = new WritableCellFormat(wc0);
            content0.setBorder(Border.ALL, BorderLineStyle.THIN);

            content0.setAlignment(Alignment.LEFT);
            content0.setVerticalAlignment(VerticalAlignment.CENTRE);
            content0.setBackground(Colour.GRAY_25);

            // cellFormat is the bold 8-point style used for the header row. content2 is the
            // 9-point style used for the data and totals rows.
            WritableFont wf6 = new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD);
            WritableCellFormat cellFormat = new WritableCellFormat(wf6);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            cellFormat.setAlignment(Alignment.CENTRE);
            cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

            WritableFont wc2 = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD);
            WritableCellFormat content2 = new WritableCellFormat(wc2);
            content2.setBorder(Border.ALL, BorderLineStyle.THIN);

            content2.setAlignment(Alignment.CENTRE);
            content2.setVerticalAlignment(VerticalAlignment.CENTRE);

            //表头
            String[] header_left_str = {"序号", "名称", "数量", "材积（m³）", "小计（元）", "日期"};
            sheet.setRowView(0 + 1, 300);
            sheet.addCell(new Label(0, 0 + 1, header_left_str[0], cellFormat));
            sheet.addCell(new Label(1, 0 + 1, header_left_str[1], cellFormat));
            sheet.addCell(new Label(2, 0 + 1, header_left_str[2], cellFormat));
            sheet.addCell(new Label(3, 0 + 1, header_left_str[3], cellFormat));
            sheet.addCell(new Label(4, 0 + 1, header_left_str[4], cellFormat));
            sheet.addCell(new Label(5, 0 + 1, header_left_str[5], cellFormat));
            //表格内容
            int currentRow = 0 + 1;
            // These running sums feed the totals row.
            double allVolume = 0;
            double allPrice = 0;
            int allCount = 0;
            for (int i = 0; i < lists.size(); i++) {
                ExcelOutBean bean = lists.get(i);
                // temp is the row being written, so the first bean lands on row 2, one below the
                // header.
                int temp = currentRow + 1;
                sheet.setRowView(temp, 300);
                sheet.addCell(new Label(0, temp, String.valueOf(i + 1), content2));
                sheet.addCell(new Label(1, temp, bean.getName() + "", content2));
                String tempCount = bean.getTotal_count();
                // Text that does not parse, null included, is still shown in the cell but left out
                // of the sum. For example, counts "3", "x" and "2" give a total of 5.
                try {
                    allCount += Integer.parseInt(tempCount);
                } catch (Exception e) {

                }
                sheet.addCell(new Label(2, temp, tempCount, content2));
                String tempVolume = bean.getTotal_volume();
                try {
                    allVolume += Double.parseDouble(tempVolume);
                } catch (Exception e) {

                }
                sheet.addCell(new Label(3, temp, tempVolume, content2));
                String singlePrice = bean.getTotal_price();
                try {
                    allPrice += Double.parseDouble(singlePrice);
                } catch (Exception e) {

                }
                sheet.addCell(new Label(4, temp, singlePrice, content2));

                sheet.addCell(new Label(5, temp, bean.getCreate_time(), content2));

                currentRow = temp;
            }

            // The totals row sits right after the last bean row. The count total is written as an
            // integer, while the volume and price sums go through CaiJiUtil.sisheWuRu first.
            int temp = currentRow + 1;
            sheet.setRowView(temp, 300);
            sheet.addCell(new Label(0, temp, "合计", content2));
            sheet.addCell(new Label(1, temp, "/", content2));
            sheet.addCell(new Label(2, temp, String.valueOf(allCount), content2));
            sheet.addCell(new Label(3, temp, String.valueOf(CaiJiUtil.sisheWuRu(allVolume)), content2));
            sheet.addCell(new Label(4, temp, String.valueOf(CaiJiUtil.sisheWuRu(allPrice)), content2));
            sheet.addCell(new Label(5, temp, "/", content2));
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one bean's detail sheet. currentRow always holds the last row used, and each block
     * starts on the row after it. For example, two titles, one group of three contents and no
     * itemTotals give this layout: title on row 0, titles on rows 1 and 2, group tab on row 3,
     * headers on row 4, contents on rows 5 to 7, end row on row 8, then a spacer on row 9.
     */
    private static void writeSheet(WritableSheet sheet, ExcelOutBean bean) {
        try {
            sheet.getSettings().setHorizontalCentre(true);
            sheet.setColumnView(0, 6);
            sheet.setColumnView(1, 15);
            sheet.setColumnView(2, 15);
            sheet.setColumnView(3, 15);
            sheet.setColumnView(4, 15);
            sheet.setColumnView(5, 15);
            sheet.setRowView(0, 700);
            sheet.mergeCells(0, 0, 5, 0);

            WritableFont wf1 = new WritableFont(WritableFont.ARIAL, 18, WritableFont.BOLD);
            WritableCellFormat header = new WritableCellFormat(wf1);
            header.setAlignment(Alignment.CENTRE);
            header.setVerticalAlignment(VerticalAlignment.CENTRE);
            String table_title = bean.getTable_title();
            // An empty or null table title falls back to the default receipt heading.
            if (TextUtils.isEmpty(table_title)) {
                table_title = "木材助手收料单";
            }
            Label text = new Label(0, 0, table_title, header);
            sheet.addCell(text);

            //设置打印标题行
            sheet.getSettings().setPrintTitlesRow(0, 0);

            WritableFont wc = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
            WritableCellFormat content = new WritableCellFormat(wc);
            content.setBorder(Border.ALL, BorderLineStyle.THIN);

            content.setAlignment(Alignment.LEFT);
            content.setVerticalAlignment(VerticalAlignment.CENTRE);

            int currentRow = 0;
            // Each title pair takes one row, with the key merged over columns 0 and 1 and the
            // value merged over columns 2 to 5. A null titles list simply skips the block.
            if (bean.getTitles() != null) {

                for (KeyValue keyValue : bean.getTitles()) {
                    int flag = currentRow + 1;
                    sheet.setRowView(flag, 400);
                    sheet.mergeCells(0, flag, 0 + 1, flag);

                    sheet.mergeCells(2, flag, 5, flag);
                    sheet.addCell(new Label(0, flag, keyValue.getKey(), content));
                    sheet.addCell(new Label(2, flag, keyValue.getValue(), content));
                    currentRow = flag;
                }
            }
            //表头分组的背景颜色
            WritableFont wc0 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            WritableCellFormat content0 = new WritableCellFormat(wc0);
            content0.setBorder(Border.ALL, BorderLineStyle.THIN);

            content0.setAlignment(Alignment.LEFT);
            content0.setVerticalAlignment(VerticalAlignment.CENTRE);
            content0.setBackground(Colour.GRAY_25);

            // getItems(), getLables(), getEndlabels() and getContents() must not be null. A
            // NullPointerException is not caught here, so it reaches exportExcelFile, which
            // returns null.
            List<ExcelOutItemBean> keys = bean.getItems();
            for (int z = 0; z < keys.size(); z++) {
                ExcelOutItemBean itemBean = keys.get(z);
                // These formats are rebuilt for every group, but each group uses the same styles.
                WritableFont wf6 = new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD);
                WritableCellFormat cellFormat = new WritableCellFormat(wf6);
                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
                cellFormat.setAlignment(Alignment.CENTRE);
                cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);


                WritableFont wc2 = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD);
                WritableCellFormat content2 = new WritableCellFormat(wc2);
                content2.setBorder(Border.ALL, BorderLineStyle.THIN);

                content2.setAlignment(Alignment.CENTRE);
                content2.setVerticalAlignment(VerticalAlignment.CENTRE);

                WritableCellFormat cellFormat4 = new WritableCellFormat(wc2);
                cellFormat4.setBorder(Border.ALL, BorderLineStyle.THIN);
                cellFormat4.setAlignment(Alignment.LEFT);
                cellFormat4.setVerticalAlignment(VerticalAlignment.CENTRE);


                //一个分组tab
                sheet.setRowView(currentRow + 1, 400);
                sheet.mergeCells(0, currentRow + 1, 5, currentRow + 1);
                sheet.addCell(new Label(0, ++currentRow, itemBean.getTitle(), content0));
                //表头
                ++currentRow;
                sheet.setRowView(currentRow, 300);
                ExcelOutItemBeanItem labels = itemBean.getLables();
                sheet.addCell(new Label(0, currentRow, labels.getValue0(), cellFormat));
                sheet.addCell(new Label(1, currentRow, labels.getValue1(), cellFormat));
                sheet.addCell(new Label(2, currentRow, labels.getValue2(), cellFormat));
                sheet.addCell(new Label(3, currentRow, labels.getValue3(), cellFormat));
                sheet.addCell(new Label(4, currentRow, labels.getValue4(), cellFormat));
                sheet.addCell(new Label(5, currentRow, labels.getValue5(), cellFormat));
                List<ExcelOutItemBeanItem> contents = itemBean.getContents();
                // Column 0 gets a 1-based index within the group instead of value0. Numbering
                // restarts at 1 for each group.
                for (int i = 0; i < contents.size(); i++) {
                    ExcelOutItemBeanItem contentItem = contents.get(i);
                    ++currentRow;
                    sheet.setRowView(currentRow, 300);
                    sheet.addCell(new Label(0, currentRow, String.valueOf(i + 1), content2));
                    sheet.addCell(new Label(1, currentRow, contentItem.getValue1(), content2));
                    sheet.addCell(new Label(2, currentRow, contentItem.getValue2(), content2));
                    sheet.addCell(new Label(3, currentRow, contentItem.getValue3(), content2));
                    sheet.addCell(new Label(4, currentRow, contentItem.getValue4(), content2));
                    sheet.addCell(new Label(5, currentRow, contentItem.getValue5(), content2));
                }


                // The end row uses the same six values as the header row but in the plain data
                // style, with value0 written here.
                ++currentRow;
                sheet.setRowView(currentRow, 300);
                ExcelOutItemBeanItem endlabels = itemBean.getEndlabels();
                sheet.addCell(new Label(0, currentRow, endlabels.getValue0(), content2));
                sheet.addCell(new Label(1, currentRow, endlabels.getValue1(), content2));
                sheet.addCell(new Label(2, currentRow, endlabels.getValue2(), content2));
                sheet.addCell(new Label(3, currentRow, endlabels.getValue3(), content2));
                sheet.addCell(new Label(4, currentRow, endlabels.getValue4(), content2));
                sheet.addCell(new Label(5, currentRow, endlabels.getValue5(), content2));

                List<KeyValue> itemTotals = itemBean.getItemTotals();
                // Each item total takes one row, with the key in column 0 and the value merged
                // over columns 1 to 5 and left aligned. A null or empty list adds nothing.
                if (itemTotals != null && itemTotals.size() != 0) {
                    for (int i = 0; i < itemTotals.size(); i++) {
                        KeyValue keyValue = itemTotals.get(i);
                        ++currentRow;
                        sheet.setRowView(currentRow, 400);
                        sheet.mergeCells(1, currentRow, 5, currentRow);
                        sheet.addCell(new Label(0, currentRow, keyValue.getKey(), content2));
                        sheet.addCell(new Label(1, currentRow, keyValue.getValue(), cellFormat4));
                    }
                }
            }

            // This low row acts as a visual gap between the groups and the totals.
            ++currentRow;
            sheet.setRowView(currentRow, 100);


            // Totals use the same key and value layout as the title rows at the top.
            if (bean.getTotals() != null) {

                for (KeyValue keyValue : bean.getTotals()) {
                    int flag = currentRow + 1;
                    sheet.setRowView(flag, 400);
                    sheet.mergeCells(0, flag, 0 + 1, flag);

                    sheet.mergeCells(2, flag, 5, flag);
                    sheet.addCell(new Label(0, flag, keyValue.getKey(), content));
                    sheet.addCell(new Label(2, flag, keyValue.getValue(), content));
                    currentRow = flag;
                }
            }


            // A second low spacer row separates the totals from the signature block.
            ++currentRow;
            sheet.setRowView(currentRow, 100);

            WritableFont wf7 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
            WritableCellFormat cellFormat7 = new WritableCellFormat(wf7);
            cellFormat7.setAlignment(Alignment.RIGHT);
            cellFormat7.setVerticalAlignment(VerticalAlignment.CENTRE);

            // cellFormat8 draws only a bottom border, so column 5 shows a line to sign or write
            // on. cellFormat7 right-aligns the captions in column 4.
            WritableFont wf8 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
            WritableCellFormat cellFormat8 = new WritableCellFormat(wf8);
            cellFormat8.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
            cellFormat8.setAlignment(Alignment.CENTRE);
            cellFormat8.setVerticalAlignment(VerticalAlignment.CENTRE);

            sheet.setRowView(++currentRow, 400);
            sheet.addCell(new Label(4, currentRow, "签名：", cellFormat7));
            sheet.addCell(new Label(5, currentRow, "", cellFormat8));

            // The date row is filled with the export date in yyyy.MM.dd format rather than the
            // bean's create time.
            sheet.setRowView(++currentRow, 400);
            sheet.addCell(new Label(4, currentRow, "日期：", cellFormat7));
            String dateStr = DateUtil.getDateStr(DateUtil.getCurrentTimeInLong(), "yyyy.MM.dd");
            sheet.addCell(new Label(5, currentRow, dateStr, cellFormat8));

            List<String> images = bean.getImages();
            // Images are placed five to a row in columns 1 to 5, and each image is anchored to a
            // single cell of a tall row. For example, seven images fill columns 1 to 5 of one row,
            // and then columns 1 and 2 of the next row.
            if (images != null && images.size() > 0) {
                int j = 0;
                for (int i = 0; i < images.size(); i++) {
                    // five images per row, starting from column 1
                    if (i % 5 == 0) {
                        currentRow++;
                        sheet.setRowView(currentRow, 2800);
                        j = 1;
                    } else {
                        j++;
                    }
                    FileInputStream inputStream = null;
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    try {
                        // Each path is read fully into memory because WritableImage takes a byte
                        // array. If a file is missing, the error is printed and that cell stays
                        // empty, because j has already moved on.
                        inputStream = new FileInputStream(images.get(i));

                        byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = inputStream.read(buffer);
                        while (len != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                            len = inputStream.read(buffer);
                        }


                        // The streams are closed here on success. The finally block closes the
                        // input stream again, which also covers the case where reading failed.
                        sheet.addImage(new WritableImage(j, currentRow, 1, 1, byteArrayOutputStream.toByteArray()));
                        inputStream.close();
                        byteArrayOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the exported workbook file, or null when the export threw.
     */
    public interface CallBack {
        void onResult(File file);
    }
}
