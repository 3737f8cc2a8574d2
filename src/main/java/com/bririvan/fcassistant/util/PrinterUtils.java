/*
 * Stores the chosen printer driver name and lets the user pick one of four names in a dialog. The
 * choice is saved as the tapped row's displayed text, so each row label must match its public
 * constant exactly for highlighting and later comparisons to work. getSelectDriverName falls back
 * to the MP-Ⅱ UTF8 name when nothing is saved. showSelectDialog builds the list in code, marks the
 * current choice in red, and on a tap saves it, reports it and closes the dialog.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;

public class PrinterUtils {
    public static final String MP2_DRIVER_UTF8 = "MP-Ⅱ UTF8";
    public static final String MP2_DRIVER_GBK = "MP-Ⅱ GBK";
    public static final String XPRINTER_DRIVER_UTF8 = "芯烨XPrinter UTF8";
    public static final String XPRINTER_DRIVER_GBK = "芯烨XPrinter GBK";
    private static final String SELECT_DRIVER_NAME_KEY = "select_driver_name_key";

    public PrinterUtils() {
    }

    public static String getSelectDriverName() {
        // The default literal equals MP2_DRIVER_UTF8, so with nothing saved that row is the one
        // shown in red.
        return SpTools.getString(SELECT_DRIVER_NAME_KEY, "MP-Ⅱ UTF8");
    }

    private static void setSelectDriverName(String driverName) {
        SpTools.setString(SELECT_DRIVER_NAME_KEY, driverName);
    }

    public static void showSelectDialog(Activity mContext, final SelectCallBack callBack) {
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setPadding(Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        TextView mp2Gbk = new TextView(mContext);
        mp2Gbk.setPadding(Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        mp2Gbk.setText("MP-Ⅱ GBK");
        // A row turns red only when its text equals the stored name; a stored value matching none
        // of the four leaves every row in #212325.
        if ("MP-Ⅱ GBK".equals(getSelectDriverName())) {
            mp2Gbk.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            mp2Gbk.setTextColor(Color.parseColor("#212325"));
        }

        mLinearLayout.addView(mp2Gbk);
        TextView mp2utf8 = new TextView(mContext);
        mp2utf8.setPadding(Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        mp2utf8.setText("MP-Ⅱ UTF8");
        if ("MP-Ⅱ UTF8".equals(getSelectDriverName())) {
            mp2utf8.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            mp2utf8.setTextColor(Color.parseColor("#212325"));
        }

        mLinearLayout.addView(mp2utf8);
        TextView xprinterGbk = new TextView(mContext);
        xprinterGbk.setPadding(Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        xprinterGbk.setText("芯烨XPrinter GBK");
        if ("芯烨XPrinter GBK".equals(getSelectDriverName())) {
            xprinterGbk.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            xprinterGbk.setTextColor(Color.parseColor("#212325"));
        }

        mLinearLayout.addView(xprinterGbk);
        TextView xprinterUtf8 = new TextView(mContext);
        xprinterUtf8.setPadding(Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        xprinterUtf8.setText("芯烨XPrinter UTF8");
        if ("芯烨XPrinter UTF8".equals(getSelectDriverName())) {
            xprinterUtf8.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            xprinterUtf8.setTextColor(Color.parseColor("#212325"));
        }

        mLinearLayout.addView(xprinterUtf8);
        // Only a cancel button is attached: tapping a row is what confirms, and cancelling keeps
        // the stored name.
        final AlertDialog dialog = (new AlertDialog.Builder(mContext)).setTitle("打印机驱动选择").setView(mLinearLayout).setNegativeButton("取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        // One listener serves all four rows and reads the tapped row's text, so saving and the
        // callback get exactly that label. Saving comes first, so a callback calling
        // getSelectDriverName already sees the new value.
        View.OnClickListener mItemOnClick = (v) -> {
            if (v instanceof TextView) {
                String driverName = ((TextView)v).getText().toString();
                setSelectDriverName(driverName);
                if (callBack != null) {
                    callBack.onSelect(driverName);
                }

                // dialog is assigned before any row can be tapped, since listeners are attached
                // after create and the dialog is shown last.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        };
        mp2Gbk.setOnClickListener(mItemOnClick);
        mp2utf8.setOnClickListener(mItemOnClick);
        xprinterGbk.setOnClickListener(mItemOnClick);
        xprinterUtf8.setOnClickListener(mItemOnClick);
        dialog.show();
    }

    public interface SelectCallBack {
        void onSelect(String driverName);
    }
}
