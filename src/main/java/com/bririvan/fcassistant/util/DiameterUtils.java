/*
 * Shows three input dialogs, for a diameter range, a count, and add-button font settings, and
 * hands each validated result to a callback interface. The two range dialogs check their input
 * against rules in SystemConfig, and only the default-range dialog writes the range back there. A
 * failed check shows a short toast through toastShort and stops before any callback runs. The
 * range and count dialogs are built in code on an AlertDialog, while the font dialog loads a
 * layout into a plain Dialog.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.cache.SystemConfig;

import java.util.ArrayList;
import java.util.List;

public class DiameterUtils {
    /**
     * Fills both fields with the stored defaults, checks them when the user confirms, saves them
     * to SystemConfig, closes the dialog and then calls the callback. A failed check leaves the
     * dialog open so the user can correct the value.
     */
    public static void showSetDefDiameterRange(Activity activity, AddAddDiameterRangeCallBack addAddDiameterRangeCallBack) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        EditText et_start = new EditText(activity);
        EditText et_end = new EditText(activity);
        // A three-character limit keeps each value at 999 or less, far inside int range, so
        // parseInt cannot overflow.
        et_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        et_start.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));
        et_start.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_start.setHint("请输入起始径级");

        int defCalculatorStart = SystemConfig.getDefCalculatorStart();
        int defCalculatorEnd = SystemConfig.getDefCalculatorEnd();
        // A stored default of zero or less counts as unset, so the field stays empty and shows its
        // hint.
        if (defCalculatorStart > 0) {
            et_start.setText(String.valueOf(defCalculatorStart));
        }
        et_end.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));
        et_end.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_end.setHint("请输入结束径级");

        if (defCalculatorEnd > 0) {
            et_end.setText(String.valueOf(defCalculatorEnd));
        }


        ll.addView(et_start);
        ll.addView(et_end);

        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("设置默认径级范围")
                .setView(ll).setPositiveButton("确定", null).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        alertDialog.show();
        // 在show之后设置监听，校验失败时对话框不会自动关闭
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                String start = et_start.getText().toString();
                String end = et_end.getText().toString();
                if (TextUtils.isEmpty(start)) {
                    toastShort("请输入起始径级");
                    return;
                }
                if (TextUtils.isEmpty(end)) {
                    toastShort("请输入结束径级");
                    return;
                }

                // Both strings are known to be non-empty at this point, and there is no try/catch
                // around the parse in this dialog.
                int startInt = Integer.parseInt(start);
                int endInt = Integer.parseInt(end);

                // Zero is rejected here, and odd values are rejected just below, so the smallest
                // start that passes is 2.
                if (endInt < 1 || startInt < 1) {
                    toastShort("原木直径必须大于1cm");
                    return;
                }
                if (Utils.isOdd(startInt)) {
                    toastShort("默认起始径级必须是偶数");
                    return;
                }
                if (Utils.isOdd(endInt)) {
                    toastShort("默认结束径级必须是偶数");
                    return;
                }
                // Start and end must differ and be at most 200 apart: 10 and 10 fail, 10 to 210
                // passes (difference 200), and 10 to 212 fails.
                if (startInt >= endInt) {
                    toastShort("起始径级必须小于结束径级");
                    return;
                }
                if (endInt - startInt > 200) {
                    toastShort("起始径级与结束径级只差不能大于200");
                    return;
                }

                // The new range is saved before the dialog closes and before the callback runs, so
                // the callback can already read the new defaults from SystemConfig.
                SystemConfig.setDefCalculatorStart(startInt);
                SystemConfig.setDefCalculatorEnd(endInt);

                // This click listener replaces the button's normal behaviour, so the dialog must
                // be closed here or it stays on screen after a valid entry.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (addAddDiameterRangeCallBack != null) {
                    addAddDiameterRangeCallBack.onAdded(startInt, endInt);
                }
            }
        });
    }

    /**
     * Asks for a range to add, with two fields side by side, and does not save anything. The
     * positive button uses the standard AlertDialog listener, so the dialog closes on confirm even
     * when a check fails and the toast appears.
     */
    public static void showAddDiameterRange(Activity activity, AddAddDiameterRangeCallBack addAddDiameterRangeCallBack) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        EditText et1 = new EditText(activity);
        EditText et2 = new EditText(activity);
        et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // A width of 0 with weight 1 on each field makes the two fields share the row equally.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1;
        layoutParams2.weight = 1;

        layout.addView(et1, layoutParams1);
        layout.addView(et2, layoutParams2);
        et1.setInputType(InputType.TYPE_CLASS_NUMBER);
        et2.setInputType(InputType.TYPE_CLASS_NUMBER);
        et1.setHint("起始径级");
        et2.setHint("结束径级");

        new AlertDialog.Builder(activity).setTitle("添加径级")
                .setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The try around the whole handler catches a parse failure, and the only
                        // response is the toast below.
                        try {
                            String start = et1.getText().toString();
                            String end = et2.getText().toString();
                            if (TextUtils.isEmpty(start)) {
                                toastShort("起始径级不能都为空");
                                return;
                            }
                            if (TextUtils.isEmpty(end)) {
                                toastShort("结束径级不能都为空");
                                return;
                            }

                            int startInt = Integer.parseInt(start);
                            int endInt = Integer.parseInt(end);

                            // Unlike the default-range dialog, start may equal end, which gives a
                            // range of one class. Evenness is checked only when
                            // SystemConfig.isDiameterMustEven() is set.
                            if (endInt <= 0 || startInt <= 0) {
                                toastShort("径级必须大于0");
                                return;
                            }
                            if (startInt > endInt) {
                                toastShort("结束径级必须大于或等于起始径级");
                                return;
                            }
                            if (SystemConfig.isDiameterMustEven() && Utils.isOdd(startInt)) {
                                toastShort("当前设置径级必须是偶数，请在设置中修改");
                                return;
                            }
                            if (SystemConfig.isDiameterMustEven() && Utils.isOdd(endInt)) {
                                toastShort("当前设置径级必须是偶数，请在设置中修改");
                                return;
                            }

                            if (addAddDiameterRangeCallBack != null) {
                                addAddDiameterRangeCallBack.onAdded(startInt, endInt);
                            }
                        } catch (Exception e) {
                            // Every exception shows this same message, including ones not caused
                            // by an empty field.
                            toastShort("径级不能都为空");
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Uses App.app as the toast context instead of the activity.
     */
    private static void toastShort(String text) {
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a positive count in one numeric field and fills it with defCount when that value is
     * greater than zero.
     */
    public static void showAddCount(Activity activity, String title, int defCount, AddAddCountCallBack callBack) {
        EditText et_count = new EditText(activity);
        if (defCount > 0) {
            et_count.setText(String.valueOf(defCount));
        }
        // A limit of nine digits caps input at 999,999,999, which is below Integer.MAX_VALUE
        // (2,147,483,647), so the parse below stays in range.
        et_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        et_count.setInputType(InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(activity).setTitle(title).setView(et_count)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String count = et_count.getText().toString();
                        if (TextUtils.isEmpty(count)) {
                            toastShort("请输入数量");
                            return;
                        }
                        int countInt = Integer.parseInt(count);
                        if (countInt <= 0) {
                            toastShort("数量必须大于0");
                            return;
                        }
                        // Hides the keyboard in two ways, for the activity and for the field. Any
                        // failure while hiding is ignored so that the callback still runs.
                        try {
                            Utils.hideSoftKeyboard(activity);
                            Utils.hideSoftKeyboard(activity, et_count);
                        } catch (Exception e) {
                        }
                        if (callBack != null) {
                            callBack.onAdded(countInt);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Utils.hideSoftKeyboard(activity);
                            Utils.hideSoftKeyboard(activity, et_count);
                        } catch (Exception e) {
                        }
                    }
                }).show();
    }

    /**
     * Receives the count accepted by showAddCount.
     */
    public interface AddAddCountCallBack {
        void onAdded(int count);
    }

    /**
     * Receives the start and end values accepted by either range dialog.
     */
    public interface AddAddDiameterRangeCallBack {
        void onAdded(int startDir, int endDir);
    }

    /**
     * Loads dialog_edit_add_btn_font into a dialog with no title and a transparent window
     * background, fills it with the current size, colour and checkbox state, and reports the
     * edited values through callBack. tv_button1 and iv_close only close the dialog. tv_button2
     * checks the input, calls the callback and then closes the dialog.
     */
    public static void showEditAddBtnFontDialog(Activity activity, int fontSize, int fontColor, boolean showFontColor, EditAddBtnFontCallBack callBack) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_add_btn_font);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        EditText et_size = dialog.findViewById(R.id.et_size);
        CheckBox checkbox1 = dialog.findViewById(R.id.checkbox1);
        Spinner sp_color = dialog.findViewById(R.id.sp_color);

        // These six entries are the only colours the spinner offers. Each pairs a background
        // colour with a text colour that contrasts with it, and each is labelled with its ARGB hex
        // string.
        List<ColorInfo> colorInfos = new ArrayList<>();
        colorInfos.add(new ColorInfo(Color.WHITE, Color.BLACK, "0xFFFFFFFF"));
        colorInfos.add(new ColorInfo(Color.BLACK, Color.WHITE, "0xFF000000"));
        colorInfos.add(new ColorInfo(Color.RED, Color.WHITE, "0xFFFF0000"));
        colorInfos.add(new ColorInfo(Color.GREEN, Color.WHITE, "0xFF00FF00"));
        colorInfos.add(new ColorInfo(Color.BLUE, Color.WHITE, "0xFF0000FF"));
        colorInfos.add(new ColorInfo(Color.DKGRAY, Color.WHITE, "0xFF444444"));

        // Each spinner row shows the entry's hex label in color2 on a background of color, so the
        // row previews the colour.
        sp_color.setAdapter(new ListCommAdapter<ColorInfo>(activity, colorInfos, R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, ColorInfo item) {
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                textView.setText(item.colorName);
                textView.setTextColor(item.color2);
                textView.setBackgroundColor(item.color);
            }
        });

        TextView tv_button1 = dialog.findViewById(R.id.tv_button1);
        TextView tv_button2 = dialog.findViewById(R.id.tv_button2);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);

        et_size.setText(String.valueOf(fontSize));
        checkbox1.setChecked(showFontColor);
        // Selects the first entry whose colour equals fontColor. When none matches, the spinner
        // keeps its default first entry, which is white.
        for (int i = 0; i < colorInfos.size(); i++) {
            if (colorInfos.get(i).color == fontColor) {
                sp_color.setSelection(i);
                break;
            }
        }

        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String size = et_size.getText().toString();
                if (TextUtils.isEmpty(size)) {
                    toastShort("请输入字体大小");
                    return;
                }

                // Text that does not parse as an int shows a toast, returns, and leaves the dialog
                // open.
                int fontSizeInt = 0;
                try {
                    fontSizeInt = Integer.parseInt(size);
                } catch (Exception e) {
                    toastShort("字体大小必须是数字");
                    return;
                }

                if (fontSizeInt <= 0) {
                    toastShort("字体大小必须大于0");
                    return;
                }

                try {
                    Utils.hideSoftKeyboard(activity);
                    Utils.hideSoftKeyboard(activity, et_size);
                } catch (Exception e) {
                }

                // Only the selected entry's background colour is passed back, together with the
                // size and the checkbox state.
                ColorInfo colorInfo = (ColorInfo) sp_color.getSelectedItem();
                if (callBack != null) {
                    callBack.onEdited(fontSizeInt, colorInfo.color, checkbox1.isChecked());
                }

                // The dialog closes only after a successful callback, so any failed check keeps it
                // open.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One spinner entry. color is the value returned as the font colour, color2 is the colour used
     * for the label text, and colorName is the label shown. The fields are package-private so that
     * the adapter in this class can read them.
     */
    public static class ColorInfo {
        int color;
        int color2;
        String colorName;

        public ColorInfo(int color, int color2, String colorName) {
            this.color = color;
            this.color2 = color2;
            this.colorName = colorName;
        }
    }

    /**
     * Receives the size, colour and show-colour flag accepted by showEditAddBtnFontDialog.
     */
    public interface EditAddBtnFontCallBack {
        void onEdited(int fontSize, int fontColor, boolean showFontColor);
    }
}
