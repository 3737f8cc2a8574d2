/*
 * Prompts the user for a new tree species name in a modal dialog and stores it through the app's
 * DAO session. The confirm handler rejects an empty name and any name already present among the
 * stored tree types. It then inserts a new TreeType and passes that same object to the caller's
 * onAdded, while the cancel button calls onCanceled instead. Each button handler and the dismiss
 * listener try to hide the soft keyboard.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.List;

public class TreeTypeUtils {
    /**
     * Receives the dialog's outcome: onAdded gets the instance that was just inserted, and
     * onCanceled fires only from the cancel button.
     */
    public interface AddTreeTypeCallBack {

        void onAdded(TreeType type);

        void onCanceled();

    }


    /**
     * 显示添加树种的弹窗
     */
    public static void showAddTreeType(final Context context, final AddTreeTypeCallBack addTreeTypeCallBack) {
        // A null context shows nothing and calls neither callback.
        if (context != null) {
            final EditText editText = new EditText(context);
            // Input is capped at 20 characters as it is typed, so no name saved here is longer.
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(20)
            });
            editText.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15));
            editText.setHint("点击此处输入新树种名");
            // The dialog is not cancelable, so back presses and outside taps do not close it and
            // only the two buttons do.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("添加树种")
                    .setView(editText)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The cast to Activity throws when the context is not an Activity. The
                            // empty catch keeps that from stopping the save below, and the
                            // field-based hide has already run by then.
                            try {
                                Utils.hideSoftKeyboard(context, editText);
                                Utils.hideSoftKeyboard((Activity) context);
                            } catch (Exception e) {
                            }
                            final String treeType = editText.getText().toString();
                            if (TextUtils.isEmpty(treeType)) {
                                toastShort(context, "名称不能为空");
                                return;
                            }
                            // The duplicate test is an exact, case-sensitive string match, so
                            // "Pine" and "pine" are both accepted.
                            boolean hadAdded = isTreeTypeAdded(treeType);
                            if (hadAdded) {
                                toastShort(context, "该树种名称已存在");
                                return;
                            }
                            final TreeType type = new TreeType(null, treeType);
                            // The row is inserted before the callback runs, so onAdded always
                            // receives an object that is already persisted.
                            App.getDaoSession().getTreeTypeDao().insert(type);
                            if (addTreeTypeCallBack != null) {
                                addTreeTypeCallBack.onAdded(type);
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (addTreeTypeCallBack != null) {
                                addTreeTypeCallBack.onCanceled();
                            }
                            try {
                                Utils.hideSoftKeyboard(context, editText);
                                Utils.hideSoftKeyboard((Activity) context);
                            } catch (Exception e) {
                            }
                        }
                    })
                    .create();
            // This listener runs after either button closes the dialog, so the keyboard hide is
            // tried once more there.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        Utils.hideSoftKeyboard(context, editText);
                        Utils.hideSoftKeyboard((Activity) context);
                    } catch (Exception e) {
                    }
                }
            });
            alertDialog.show();
        }

    }

    private static void toastShort(Context context, final String showText) {
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads every stored row and scans it in order, stopping at the first equal name; an empty
     * table gives false.
     */
    private static boolean isTreeTypeAdded(String type) {
        List<TreeType> list = App.getDaoSession().getTreeTypeDao().loadAll();
        if (list == null || list.size() == 0) {
            return false;
        }

        for (TreeType treeType : list) {
            if (treeType.getTree_name().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
