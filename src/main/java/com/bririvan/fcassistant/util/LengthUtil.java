/*
 * Manages the stored list of lengths the user can pick from. showAddLength opens a dialog with a
 * numeric input and validates the text in a fixed order: empty, unparsable, above getMaxLength,
 * already stored. The first failing check shows a short toast and stops; on success a Length row
 * is inserted through the app's DAO session and passed to AddLengthCallBack. A separate per-length
 * boolean, kept through SpTools under a key built from the length, records whether the calculator
 * is shown for that length.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;

import java.util.List;

public class LengthUtil {

    /**
     * onAdded receives the row after it is inserted; onCanceled fires only from the cancel button,
     * not after a validation failure or other dismissal.
     */
    public interface AddLengthCallBack {
        void onAdded(Length lInfo);

        void onCanceled();
    }

    /**
     * Defaults to true, so a length that has no stored flag shows the calculator.
     */
    public static boolean isNeedShowCalculator(double length) {
        return SpTools.getBoolean(getKey(length), true);
    }

    public static void setNeedShowCalculator(double length, boolean isNeed) {
        SpTools.setBoolean(getKey(length), isNeed);
    }

    /**
     * The key uses Java's double-to-string form, so 2.5 gives need_show_length_2.5 and 2 gives
     * need_show_length_2.0; reads and writes must pass the same double to hit one key.
     */
    private static String getKey(double length) {
        return "need_show_length_" + length;
    }

    /**
     * Loads every stored Length and scans them linearly, comparing getLength() with equals; a null
     * argument or an empty table gives false. The ascending order plays no part in the scan.
     */
    private static boolean isAddedLInfo(Length lInfo) {
        List<Length> lengthInfos = App.getDaoSession().getLengthDao().queryBuilder()
                .orderAsc(LengthDao.Properties.Length).list();
        if (lInfo == null || lengthInfos.size() == 0) {
            return false;
        }
        for (int i = 0; i < lengthInfos.size(); i++) {
            if (lengthInfos.get(i).getLength().equals(lInfo.getLength())) {
                return true;
            }
        }
        return false;
    }

    public static void showAddLength(final Context context, final AddLengthCallBack addLengthCallBack) {
        if (context == null) return;

        final EditText etl = new EditText(context);
        // Four characters fit entries like 12.5 or 999, while a four-digit value such as 1000 can
        // still be typed and is caught by the maximum check below.
        etl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etl.setHint("点击此处输入长度");
        etl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        AlertDialog dialog =
                new AlertDialog.Builder(context)
                        .setTitle("添加长度")
                        .setView(etl)
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface, int i) {
                                        // The Activity cast fails for a non-Activity context; the
                                        // empty catch lets the click go on to validation.
                                        try {
                                            Utils.hideSoftKeyboard(context, etl);
                                            Utils.hideSoftKeyboard((Activity) context);
                                        } catch (Exception e) {
                                        }
                                        String lStr = etl.getText().toString();

                                        // Each early return below still closes the dialog, since
                                        // AlertDialog buttons dismiss it after onClick, and
                                        // neither callback method is called then.
                                        if (TextUtils.isEmpty(lStr)) {
                                            toastShort(
                                                    context,
                                                    "长度不能为空");
                                            return;
                                        }
                                        double value;
                                        // A lone decimal point passes the empty check but makes
                                        // parseDouble throw, which is reported as a format error.
                                        try {
                                            value = Double.parseDouble(lStr);
                                        } catch (NumberFormatException e) {
                                            toastShort(context, "长度格式不正确");
                                            return;
                                        }
                                        // Only values strictly above the limit are rejected, so
                                        // 999 is accepted and 999.5 is not; the message
                                        // concatenates a double, so it reads 999.0 before the
                                        // unit.
                                        if (value > getMaxLength()) {
                                            toastShort(
                                                    context,
                                                    "原木最大长度为" + getMaxLength() + "m");
                                            return;
                                        }
                                        Length lInfo = new Length(null, value);
                                        // The duplicate check compares only the length value, not
                                        // the id.
                                        if (isAddedLInfo(lInfo)) {
                                            toastShort(context, "此长度已存在");
                                            return;
                                        }
                                        // The callback runs only after the insert returns, so it
                                        // receives the inserted object.
                                        App.getDaoSession().getLengthDao().insert(lInfo);
                                        if (addLengthCallBack != null) {
                                            addLengthCallBack.onAdded(lInfo);
                                        }
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The cancel callback runs before the keyboard is hidden, so it
                                // fires even if hiding throws.
                                if (addLengthCallBack != null)
                                    addLengthCallBack.onCanceled();
                                try {
                                    Utils.hideSoftKeyboard(context, etl);
                                    Utils.hideSoftKeyboard((Activity) context);
                                } catch (Exception e) {
                                }
                            }
                        })
                        .create();
        // Covers dismissals that bypass both buttons, such as back, and also runs after either
        // button closes the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    Utils.hideSoftKeyboard(context, etl);
                    Utils.hideSoftKeyboard((Activity) context);

                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

    private static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single source of the limit used by both the check and the toast text.
     */
    public static double getMaxLength() {
        return 999;
    }
}
