/*
 * Turns one PrintData receipt into printer output on whichever thread runs this Runnable, and
 * reports the result through PrintCallBack. run() reads the selected driver name and picks a path.
 * Two names use the Pos object's own text, align and feed calls. Every other name builds a list of
 * raw command byte arrays with DataForSendToPrinterPos58 and writes them through Pos's IO in one
 * pass. Both paths print the same layout and first need a good status query and an open
 * connection. getTableRowStr lays out table rows in fixed columns, and getBitSize measures each
 * cell's width.
 */
package com.bririvan.fcassistant.bluetoothprint.task;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bluetoothprint.bean.DetailValue;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintData;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintValue;
import com.bririvan.fcassistant.bluetoothprint.bean.PrinterDevice;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.util.PrinterUtils;
import com.bririvan.fcassistant.util.Utils;
import com.lvrenyang.io.Pos;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.utils.DataForSendToPrinterPos58;
import net.posprinter.utils.StringUtils;

public class TaskPrint implements Runnable {

    private static  final String CHARSET_UTF8 = "utf-8";
    private static  final String CHARSET_GBK  = "gbk";

    Pos pos;
    PrintData printData;
    private final PrinterDevice device;
    /**
     * 32 dashes, equal to the column widths used by getTableRowStr (6+6+10+10), so separators and
     * table rows are the same printed width.
     */
    private static final String POS_LINE2    = "--------------------------------";
    /**
     * Carriage return followed by line feed; added after each line of text in the byte-list path
     * to end that line.
     */
    private static final byte[] huanhang = Utils.byteArraysToBytes(new byte[][]{{0x0D}, {0x0A}});
    /**
     * Both methods are posted through App.handler, so they run on that handler's thread rather
     * than the print thread.
     */
    public interface PrintCallBack {
        void onPrintCompleted();
        void onError();
    }
    /**
     * Not final: each posted Runnable checks it again for null, because it is read later on the
     * handler's thread.
     */
    PrintCallBack callBack;
    public TaskPrint(PrinterDevice device, Pos pos, PrintData printData, PrintCallBack callBack) {
        this.device = device;
        this.pos = pos;
        this.printData = printData;
        this.callBack = callBack;
    }

    @Override
    public void run() {

        // Exact string match on the driver name. The first two names differ only in the code page
        // passed to POS_TextOut (0 or 1). Any unmatched name, including null, falls through to the
        // UTF-8 byte-list path.
        if ("MP-Ⅱ GBK".equals(PrinterUtils.getSelectDriverName())) {
            mp2_printData(0);
        } else if ("MP-Ⅱ UTF8".equals(PrinterUtils.getSelectDriverName())) {
            mp2_printData(1);
        } else if ("芯烨XPrinter GBK".equals(PrinterUtils.getSelectDriverName())) {
            // The charset is a static setting on the library class, shared by every task, so it is
            // set again on each run before any text is built.
            DataForSendToPrinterPos58.setCharsetName(CHARSET_GBK);
            xprinter_printData();
        } else {
            DataForSendToPrinterPos58.setCharsetName(CHARSET_UTF8);
            xprinter_printData();
        }

    }
    public static int RADIO_PRINT_WIDTH_58 = 384;

    /**
     * Builds the whole receipt as an ordered list of byte arrays, then writes them in order.
     * Nothing reaches the printer until the list is complete.
     */
    private void xprinter_printData() {
        byte[] status = new byte[1];
        // Only a true result lets printing start. A false result goes to the else branch, which
        // reports onError.
        boolean preparePrint = pos.POS_QueryStatus(status, 3000, 2);
        if (preparePrint) {
            Log.d("TaskPrint", "TaskPrint  POS_QueryStatus true");
            // The status query alone is not enough: the IO must also be open, or the task reports
            // an error and returns without writing.
            boolean isConnect = pos.GetIO().IsOpened();
            if (!isConnect) {
                Log.d("TaskPrint", "TaskPrint  Is  NOT Opened");
                if (callBack != null ) {
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null ) {
                                callBack.onError();
                            }
                        }
                    });
                }
                return;
            }
            Log.d("TaskPrint", "TaskPrint  Is Opened");
            List<byte[]> dataList = new ArrayList<>();
            dataList.add(huanhang);
            String title = printData.getPrint_title();
            // Initialization comes after the leading line break, so the title's centring, bold and
            // double size apply only to text sent after it.
            dataList.add(DataForSendToPrinterPos58.initializePrinter());
            dataList.add(DataForSendToPrinterPos58.selectAlignment(1));
            dataList.add(DataForSendToPrinterPos58.selectOrCancelBoldModel(1));
            // double width and double height
            dataList.add(DataForSendToPrinterPos58.selectCharacterSize(0x01 | (0x01 << 4)));

            dataList.add(StringUtils.strTobytes(title));
            dataList.add(huanhang);
            dataList.add(huanhang);
            // Bold is switched off here, but the double size stays until the next
            // initializePrinter at the start of the header loop.
            dataList.add(DataForSendToPrinterPos58.selectOrCancelBoldModel(0));

            List<PrintValue> title_values = printData.getTitle_values();
            // Each header line is printed as "name:value". A null name or value shows as "null",
            // because String.format is used.
            for (PrintValue value : title_values) {
                // Every line below starts with initialize and an absolute position of 0,0, which
                // clears earlier size, bold and alignment so each line prints plain and
                // left-aligned.
                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                String text = String.format("%s:%s", value.getName(), value.getValue());
                dataList.add(StringUtils.strTobytes(text));
                dataList.add(huanhang);
            }

            List<DetailValue> detail_values = printData.getDetail_values();
            // Each detail block prints a separator, the table heading row, another separator, the
            // item rows, the detail title, any unit prices, then the total. A block does not close
            // its own table, because the next block opens with a separator.
            for (int n = 0; n < detail_values.size(); n++) {
                DetailValue value = detail_values.get(n);
                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));

                dataList.add(StringUtils.strTobytes(POS_LINE2));
                dataList.add(huanhang);
                // A null heading row gives an empty line, since getTableRowStr returns "" for
                // null.
                TableRow table_title = value.getTable_title();
                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                dataList.add(StringUtils.strTobytes(getTableRowStr(table_title)));
                dataList.add(huanhang);

                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                dataList.add(StringUtils.strTobytes(POS_LINE2));
                dataList.add(huanhang);
                List<TableRow> items = value.getItems();
                for (TableRow item : items) {
                    dataList.add(DataForSendToPrinterPos58.initializePrinter());
                    dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                    dataList.add(StringUtils.strTobytes(getTableRowStr(item)));
                    dataList.add(huanhang);
                }

                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                dataList.add(StringUtils.strTobytes(value.getDetail_title()));
                dataList.add(huanhang);
                List<String> unitPrices = value.getUnitPrices();
                // unitPrices is the only detail list that may be null or empty; items must not be
                // null.
                if (unitPrices != null && unitPrices.size() != 0) {
                    for (String unitPrice : unitPrices) {
                        dataList.add(DataForSendToPrinterPos58.initializePrinter());
                        dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                        dataList.add(StringUtils.strTobytes(unitPrice));
                        dataList.add(huanhang);
                    }
                }
                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                dataList.add(StringUtils.strTobytes(value.getTotal()));
                dataList.add(huanhang);
                // Adds a closing separator after the last block only. For two blocks this gives
                // five separators: two per block plus this one.
                if (detail_values.size() - 1 == n) {
                    dataList.add(DataForSendToPrinterPos58.initializePrinter());
                    dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                    dataList.add(StringUtils.strTobytes(POS_LINE2));
                    dataList.add(huanhang);
                }
            }

            List<PrintValue> end_values = printData.getEnd_values();
            for (PrintValue value : end_values) {
                dataList.add(DataForSendToPrinterPos58.initializePrinter());
                dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
                String text = String.format("%s:%s", value.getName(), value.getValue());
                dataList.add(StringUtils.strTobytes(text));
                dataList.add(huanhang);
            }
            // Another separator follows the closing pairs, so with detail blocks present the
            // receipt ends its body with two separator lines around the closing pairs.
            dataList.add(DataForSendToPrinterPos58.initializePrinter());
            dataList.add(DataForSendToPrinterPos58.setAbsolutePrintPosition(0,0));
            dataList.add(StringUtils.strTobytes(POS_LINE2));
            dataList.add(huanhang);
            dataList.add(huanhang);
           // Resets the printer, then centres and underlines the footer line. The five line breaks
           // after it feed the paper past the tear point.
           dataList.add(DataForSendToPrinterPos58.initializePrinter());
            dataList.add(DataForSendToPrinterPos58.selectAlignment(1));
            dataList.add(DataForSendToPrinterPos58.selectOrCancelChineseCharUnderLineModel(1));
            byte[] btString = StringUtils.strTobytes("搜索“木材助手”下载App");
            dataList.add(btString);
            dataList.add(huanhang);
            dataList.add(huanhang);
            dataList.add(huanhang);
            dataList.add(huanhang);
            dataList.add(huanhang);

            // All bytes are written in list order. The completion callback below follows the
            // writes directly, with no later status check.
            for (int i = 0; i < dataList.size(); i++) {
                byte[] data = dataList.get(i);
                pos.GetIO().Write(data, 0, data.length);
            }
            if (callBack != null ) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null ) {
                            callBack.onPrintCompleted();
                        }
                    }
                });
            }
        } else {
            Log.d("TaskPrint", "TaskPrint  POS_QueryStatus false");
            if (callBack != null   ) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null   ) {
                            callBack.onError();
                        }
                    }
                });
            }

        }
    }


    /**
     * Prints the same layout through Pos's text calls. codePage is passed to every POS_TextOut
     * call: 0 for the GBK driver name and 1 for the UTF-8 one, as chosen in run().
     */
    private void mp2_printData(int codePage) {

        Log.d("TaskPrint", "TaskPrint  onStart");
        byte[] status = new byte[1];
        boolean issucceed = pos.POS_QueryStatus(status, 3000, 2);
        if (issucceed) {
            Log.d("TaskPrint", "TaskPrint  POS_QueryStatus true");
            if (!pos.GetIO().IsOpened()) {
                Log.d("TaskPrint", "TaskPrint  Is  NOT Opened");

                if (callBack != null ) {
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null ) {
                                callBack.onError();
                            }
                        }
                    });
                }
                return;
            }
            // Reset runs only after the open check, so a closed connection never receives it.
            pos.POS_Reset();
            Log.d("TaskPrint", "TaskPrint  Is Opened");
            pos.POS_FeedLine();
            pos.POS_S_Align(1);
            String title = printData.getPrint_title();
            // The title is the only text with non-zero size and style arguments here. The
            // alignment of 1 set just before centres it.
            pos.POS_TextOut(title, codePage, 0, 1, 1, 0, 0x8);
            pos.POS_FeedLine();
            pos.POS_FeedLine();
            // Alignment is switched back here, so all header, table and closing lines print with
            // alignment 0.
            pos.POS_S_Align(0);
            List<PrintValue> title_values = printData.getTitle_values();
            for (PrintValue value : title_values) {
                String text = String.format("%s:%s", value.getName(), value.getValue());
                pos.POS_TextOut(text, codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
            }

            List<DetailValue> detail_values = printData.getDetail_values();
            // Same block order and closing-separator rule as the byte-list path, with one
            // POS_FeedLine ending each line.
            for (int n = 0; n < detail_values.size(); n++) {
                DetailValue value = detail_values.get(n);
                pos.POS_TextOut(POS_LINE2, codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
                TableRow table_title = value.getTable_title();
                pos.POS_TextOut(getTableRowStr(table_title), codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
                pos.POS_TextOut(POS_LINE2, codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
                List<TableRow> items = value.getItems();
                for (TableRow item : items) {
                    pos.POS_TextOut(getTableRowStr(item), codePage, 0, 0, 0, 0, 0);
                    pos.POS_FeedLine();
                }

                pos.POS_TextOut(value.getDetail_title(), codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();

                List<String> unitPrices = value.getUnitPrices();
                if (unitPrices != null && unitPrices.size() != 0)  {
                    for (String unitPrice : unitPrices) {
                        pos.POS_TextOut(unitPrice, codePage, 0, 0, 0, 0, 0);
                        pos.POS_FeedLine();
                    }
                }
                pos.POS_TextOut(value.getTotal(), codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
                if (detail_values.size() - 1 == n) {
                    pos.POS_TextOut(POS_LINE2, codePage, 0, 0, 0, 0, 0);
                    pos.POS_FeedLine();
                }
            }

            List<PrintValue> end_values = printData.getEnd_values();
            for (PrintValue value : end_values) {
                String text = String.format("%s:%s", value.getName(), value.getValue());
                pos.POS_TextOut(text, codePage, 0, 0, 0, 0, 0);
                pos.POS_FeedLine();
            }
            // Closing separator, then an extra feed to leave a blank line before the centred
            // footer.
            pos.POS_TextOut(POS_LINE2, codePage, 0, 0, 0, 0, 0);
            pos.POS_FeedLine();
            pos.POS_FeedLine();
            pos.POS_S_Align(1);
            // The footer uses a non-zero last argument, unlike the body text, and is centred by
            // the alignment set just above.
            pos.POS_TextOut("搜索“木材助手”下载App", codePage, 0, 0, 0, 0, 0x80);
            pos.POS_FeedLine();
            pos.POS_FeedLine();
            pos.POS_FeedLine();
            pos.POS_FeedLine();
            pos.POS_Beep(1, 5);
            Log.d("TaskPrint", "TaskPrint  print finish post ");
            // Waits for the printer to confirm the ticket. The result is only logged:
            // onPrintCompleted is posted whether it is true or false.
            boolean b = pos.POS_TicketSucceed(0, 30000);
            Log.d("TaskPrint", "TaskPrint  isSucceed = " + b);
            if (callBack != null ) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null ) {
                            callBack.onPrintCompleted();
                        }
                    }
                });
            }
        } else {
            Log.d("TaskPrint", "TaskPrint  POS_QueryStatus false");
            if (callBack != null ) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null  ) {
                            callBack.onError();
                        }
                    }
                });
            }

        }
    }

    /**
     * Joins four cells into one line of 6, 6, 10 and 10 display columns. Example: values
     * "1","2","3","4" give "  1     2      3         4    ", 32 columns. A cell wider than its
     * column is kept whole and pushes the rest of the row right.
     */
    private String getTableRowStr(TableRow row) {
        if (row != null) {
            String value1 = row.getValue1();
            String value2 = row.getValue2();
            String value3 = row.getValue3();
            String value4 = row.getValue4();



            String value1Str = getTableItemStr(value1, 6);
            String value2Str = getTableItemStr(value2, 6);
            String value3Str = getTableItemStr(value3, 10);
            String value4Str = getTableItemStr(value4, 10);

            return String.format("%s%s%s%s", value1Str, value2Str, value3Str, value4Str);
        } else {
            return "";
        }
    }

    // Pads the text with spaces on both sides to centre it in a column of the given width
    private String getTableItemStr(String str, int bitSize) {
        // A null cell is treated as empty, so it becomes a full column of spaces.
        if (str == null) {
            str = "";
        }


        int strBitSize = getBitSize(str);

        // Display columns still free. Zero or negative means the text already fills or exceeds the
        // column, and the text is returned unpadded.
        int space = bitSize - strBitSize;

        if (space > 0) {

            // s spaces go on each side, and one more goes on the left when the gap is odd.
            // Example: "abc" in 6 gives gap 3, s=1, r=1, result "  abc ".
            int r = space % 2;
            int s = space / 2;
            if (s > 0) {
                String space_s = "";
                for (int i = 0; i < s; i++) {
                    space_s = space_s + " ";
                }
                str = space_s + str + space_s;
            }
            if (r > 0) {
                str = " " + str;
            }
        }

        return str;
    }

    /**
     * Counts display columns: 1 for a char whose default-charset encoding is at most 2 bytes, and
     * 2 otherwise. On Android the default charset is UTF-8, so ASCII counts 1 and CJK characters
     * (3 bytes) count 2. Empty or null text gives 0.
     */
    private int getBitSize(String str) {
        int bitSize = 0;
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            Log.d("getBitSize", "chars  length = " + chars.length);
            for (int i = 0; i < chars.length; i++) {
                // Works per UTF-16 char, so a character outside the BMP is split into two
                // surrogates, and each is measured alone.
                String s = String.valueOf(chars[i]);

                Log.d("getBitSize", "chars  c = " + s);
                int length = s.getBytes().length;
                Log.d("getBitSize", "chars  c length = " + length);
                if (length <= 2) {
                    bitSize = bitSize + 1;
                } else {
                    bitSize = bitSize + 2;
                }
            }
        }
        return bitSize;
    }
}
