/*
 * Static helpers that build and show the app's dialogs: message and list pickers, themed
 * AlertDialog builders, number and text prompts, screenshot and Excel share flows, agreement
 * prompts, bottom-sheet editors and database-backed add forms. Most input dialogs give the
 * positive button a null listener, call show(), and then install their own click handler, so a
 * failed validation keeps the dialog open. Results go back through small per-dialog callback
 * interfaces only after every check passes. Several add forms write straight to the greenDAO
 * session from App.getDaoSession() after checking for duplicates. The Excel share path runs from a
 * shareXxx wrapper to shareExcelForResult, which prompts for a file name, and then to
 * exportExcelForResult, which exports and offers the send targets.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.PayForVipActivity;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.EditLimuTitleTemplateActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bean.FcAppInfo;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.common.VertifyCodeManage;
import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.AnmuSpecialPriceDao;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.http.entry.AppChannel;
import com.bririvan.fcassistant.http.entry.FCVersionInfo2;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.FSLVCircularSmile;
import com.kyleduo.switchbutton.SwitchButton;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every method here is static and each dialog is built against the Context or Activity passed in;
 * the only class-level state is the TYPE constants and the two video path constants further down.
 */
public class DialogUtil {

    /**
     * Type codes passed as the first argument of DetailExcelUtils.exportExcel. The jucai and
     * yuanmu share wrappers fix their own code, while the limu share methods forward whatever int
     * the caller supplies.
     */
    public static final int TYPE_JUCAI = 1;//锯材
    public static final int TYPE_YUANMU = 2;//原木
    public static final int TYPE_LIMU_1 = 3;//立木
    public static final int TYPE_LIMU_2 = 4;//立木2

    /**
     * Builds, shows and returns a message dialog with up to two buttons and a close icon. Each
     * button dismisses the dialog before forwarding the click, so listeners never need to dismiss
     * it themselves, and a null listener makes that button a plain close. An empty or null label
     * hides that button.
     */
    public static Dialog showMsgDialog(Context context, String msg, String button1String, View.OnClickListener onClickListener, String button2String, View.OnClickListener onClickListener2) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg);
        dialog.setCanceledOnTouchOutside(true);
        // A color-0 ColorDrawable makes the window background transparent, so only the dialog_msg
        // layout is drawn and not the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvButton1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tvButton2 = (TextView) dialog.findViewById(R.id.tv_button2);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        tvMsg.setText(msg);
        // With button1 hidden, button2's left margin is set to zero so the remaining button is not
        // pushed sideways by spacing meant to sit between two buttons. The change is made before
        // show, so the first layout pass already uses it.
        if (TextUtils.isEmpty(button1String)) {
            tvButton1.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvButton2.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
            }
        }
        if (TextUtils.isEmpty(button2String)) {
            tvButton2.setVisibility(View.GONE);
        }
        // Labels are set even on hidden buttons. TextUtils.isEmpty treats null as empty, so a null
        // label just leaves the button GONE.
        tvButton1.setText(button1String);
        tvButton2.setText(button2String);
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog or finishes the activity acts after this one is gone.
        tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Uses the same layout and button hiding as showMsgDialog, but the dialog is only built, not
     * shown, and the listeners are attached directly. The buttons therefore do not dismiss the
     * dialog; the caller keeps the returned Dialog and must dismiss it. The close icon still
     * dismisses.
     */
    public static Dialog createMsgDialog(Activity activity, String msg, String button1String, View.OnClickListener onClickListener, String button2String, View.OnClickListener onClickListener2) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvButton1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tvButton2 = (TextView) dialog.findViewById(R.id.tv_button2);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        tvMsg.setText(msg);
        if (TextUtils.isEmpty(button1String)) {
            tvButton1.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvButton2.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
            }
        }
        if (TextUtils.isEmpty(button2String)) {
            tvButton2.setVisibility(View.GONE);
        }
        tvButton1.setText(button1String);
        tvButton2.setText(button2String);
        // There is no wrapper here, so a null listener leaves the button clickable with no effect,
        // unlike showMsgDialog where null means close.
        tvButton1.setOnClickListener(onClickListener);
        tvButton2.setOnClickListener(onClickListener2);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Returns a spinner dialog without showing it; callers show and dismiss it themselves, and a
     * touch outside also dismisses it.
     */
    public static Dialog createWaitingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_waiting);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The smile animation starts from onShow, so it runs only once the view is attached to a
        // window and restarts each time the same dialog is shown again.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FSLVCircularSmile lvCircularSmile = ((Dialog) dialogInterface).findViewById(R.id.lv_circularSmile);
                lvCircularSmile.startAnim();
            }
        });

        return dialog;
    }

    /**
     * Builds a full-width, centred picker over a list of strings and returns it without showing
     * it. Tapping an item does not dismiss the dialog; the callback gets the dialog and the
     * clicked position, so it can index into the same list and dismiss when done.
     */
    public static Dialog createListSelectDialog(Activity activity, List<String> list, ListSelectDialogCallBack callBack) {
        Dialog dialog = new Dialog(activity, R.style.dialog_center_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_select);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ListView lvList = (ListView) dialog.findViewById(R.id.lv_list);

        ListCommAdapter listCommAdapter = new ListCommAdapter<String>(activity, list, R.layout.dialog_list_select_item) {
            @Override
            public void convert(ListViewHolder holder, String s) {
                TextView tvText = (TextView) holder.getView(R.id.tv_text);
                View vLine = holder.getView(R.id.v_line);
                tvText.setText(s);
                // Each row gets a divider except the last: with three items, positions 0 and 1
                // show v_line and position 2 hides it. Both states are set explicitly because
                // ListView may reuse a row view for a different position.
                if (holder.getmPosition() == list.size() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        };
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With a null callback the list does nothing on tap, and the dialog closes only by
                // an outside touch or the back key.
                if (callBack != null) {
                    callBack.onItemClick(dialog, position);
                }
            }
        });
        lvList.setAdapter(listCommAdapter);

        return dialog;
    }

    /**
     * Receives the picker dialog and the clicked adapter position; the implementation decides
     * whether to dismiss.
     */
    public interface ListSelectDialogCallBack {
        void onItemClick(Dialog dialog, int position);
    }

    /**
     * Supplies the row label for createListSelectDialog2, so any model type can be listed without
     * first building a list of strings.
     */
    public interface ShowText {
        String showText();
    }

    /**
     * Generic twin of createListSelectDialog: rows show t.showText() instead of the element
     * itself, and the divider and click handling are the same.
     */
    public static <T extends ShowText> Dialog createListSelectDialog2(Activity activity, List<T> list, ListSelectDialogCallBack callBack) {
        Dialog dialog = new Dialog(activity, R.style.dialog_center_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_select);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ListView lvList = (ListView) dialog.findViewById(R.id.lv_list);

        ListCommAdapter listCommAdapter = new ListCommAdapter<T>(activity, list, R.layout.dialog_list_select_item) {
            @Override
            public void convert(ListViewHolder holder, T t) {
                TextView tvText = (TextView) holder.getView(R.id.tv_text);
                View vLine = holder.getView(R.id.v_line);
                tvText.setText(t.showText());
                if (holder.getmPosition() == list.size() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        };
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (callBack != null) {
                    callBack.onItemClick(dialog, position);
                }
            }
        });
        lvList.setAdapter(listCommAdapter);

        return dialog;
    }


    /**
     * 对话框主题色
     */
    public static enum Theme {
        /**
         * Each constant carries an int code; getIntValue returns it and mapValueToTheme turns a
         * code back into the constant.
         */
        RED(0),
        BROWN(1),
        BLUE(2),
        BLUE_GREY(3),
        YELLOW(4),
        DEEP_PURPLE(5),
        PINK(6),
        GREEN(7);

        private int mValue;

        private Theme(int value) {
            mValue = value;
        }

        /**
         * Searches values() in order, and a code with no match falls back to RED through
         * getDefault. Example: 7 gives GREEN, while 99 or -1 gives RED.
         */
        public static Theme mapValueToTheme(final int anInt) {
            for (Theme theme : Theme.values()) {
                if (anInt == theme.getIntValue()) {
                    return theme;
                }
            }
            return getDefault();
        }

        static Theme getDefault() {
            return RED;
        }

        public int getIntValue() {
            return mValue;
        }

    }

    /**
     * Maps a Theme to its dialog style resource and returns a new AlertDialog.Builder that uses
     * it. RED shares the default branch. A null theme throws NullPointerException at the switch,
     * because a switch on an enum reads its ordinal.
     */
    public static AlertDialog.Builder makeDialogBuilderByTheme(Context ctx, Theme theme) {
        int resid;

        switch (theme) {
            case RED:
            default:
                resid = R.style.RedDialogTheme;
                break;
            case BROWN:
                resid = R.style.BrownDialogTheme;
                break;
            case BLUE:
                resid = R.style.BlueDialogTheme;
                break;
            case BLUE_GREY:
                resid = R.style.BlueGreyDialogTheme;
                break;
            case YELLOW:
                resid = R.style.YellowDialogTheme;
                break;
            case DEEP_PURPLE:
                resid = R.style.DeepPurpleDialogTheme;
                break;
            case PINK:
                resid = R.style.PinkDialogTheme;
                break;
            case GREEN:
                resid = R.style.GreenDialogTheme;
                break;
        }

        return new AlertDialog.Builder(ctx, resid);
    }

    /**
     * Shortcut that always uses the GREEN style.
     */
    public static AlertDialog.Builder makeDialogBuilder(Context context) {
        return makeDialogBuilderByTheme(context, Theme.GREEN);
    }

    /**
     * 将滚动视图生成图片后弹窗保存或分享
     */
    public static void saveScreenImageForResult(FragmentActivity activity, ScrollView scrollView, int requestCode) {
        // Delegates with a null callback, so only the save and send actions run.
        saveScreenImageForResult(activity, scrollView, requestCode, null);
    }

    /**
     * 将滚动视图生成图片后弹窗保存或分享
     */
    public static void saveScreenImageForResult(FragmentActivity activity, ScrollView scrollView, int requestCode, SaveScreenImageCallBack callBack) {
        // One file name is generated per call and reused by all three buttons, so every button
        // writes the image under the same base name.
        String fileName = "cd_" + UUIDUtil.getUUIDStr();
        // The scroll view is captured once, here. Later button presses reuse this bitmap, so
        // anything that changes on screen after the dialog opens does not appear in the saved
        // image.
        Bitmap bitmap = BitmapUtil.shotScrollView(scrollView);

        LinearLayout linearLayout = new LinearLayout(activity);
        ImageView imageView = new ImageView(activity);
        // The preview is full width and one third of the screen height, e.g. 640 px on a 1920 px
        // tall screen. The ImageView's default fit-centre scaling shrinks the tall capture to fit.
        linearLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getScreenHeight() / 3));
        imageView.setImageBitmap(bitmap);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("生成收料单").setView(linearLayout).create();
        // AlertDialog buttons dismiss the dialog after their listener runs, so every choice closes
        // the preview. The save button shows the returned path in a toast and then notifies the
        // callback.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "保存到手机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String path = BitmapUtil.saveBitmapToSDCardPNG(activity, bitmap, fileName);
                Toast.makeText(activity, "图片保存成功 " + path, Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onSaveClick();
                }
            }
        });
        // Saves through saveBitmapToCachePNG rather than the SD-card variant, then hands the path
        // and requestCode to the share helper so the caller can match the result.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "发送到微信", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String path = BitmapUtil.saveBitmapToCachePNG(activity, bitmap, fileName);
                ShareUtil.sendImageToWeiXinFriendForResult(activity, path, requestCode);
                if (callBack != null) {
                    callBack.onToWeiXinClick();
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "发送到QQ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In this branch the callback runs before the image is saved and sent, while the
                // other two buttons notify the callback after their work.
                if (callBack != null) {
                    callBack.onToQQClick();
                }
                String path = BitmapUtil.saveBitmapToCachePNG(activity, bitmap, fileName);
                ShareUtil.sendImageToQQForResult(activity, path, requestCode);
            }
        });
        alertDialog.show();
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareJucaiExcelForResult(BaseActivity activity, String fileName, ExcelOutBean bean, int requestCode) {
        // Wraps the single bean in a one-element list so that single and batch exports follow one
        // path.
        List<ExcelOutBean> list = new ArrayList<>();
        list.add(bean);
        shareJucaiExcelsForResult(activity, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareYuanmuExcelForResult(BaseActivity activity, String fileName, ExcelOutBean bean, int requestCode) {
        List<ExcelOutBean> list = new ArrayList<>();
        list.add(bean);
        shareYuanmuExcelsForResult(activity, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareJucaiExcelsForResult(BaseActivity activity, String fileName, List<ExcelOutBean> list, int requestCode) {
        // Fixes the type to TYPE_JUCAI; the yuanmu counterpart below fixes TYPE_YUANMU.
        shareExcelForResult(DialogUtil.TYPE_JUCAI, activity, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareYuanmuExcelsForResult(BaseActivity activity, String fileName, List<ExcelOutBean> list, int requestCode) {
        shareExcelForResult(DialogUtil.TYPE_YUANMU, activity, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareLimuExcelForResult(BaseActivity activity, int type, String fileName, ExcelOutBean bean, int requestCode) {
        // Wraps the single bean in a list as the other wrappers do, but the type comes from the
        // caller and is forwarded unchanged.
        List<ExcelOutBean> list = new ArrayList<>();
        list.add(bean);
        shareLimuExcelsForResult(activity, type, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    public static void shareLimuExcelsForResult(BaseActivity activity, int type, String fileName, List<ExcelOutBean> list, int requestCode) {
        shareExcelForResult(type, activity, fileName, list, requestCode);
    }

    /**
     * 将数据导出到EXCEL并弹窗选择分享到：QQ，微信
     */
    private static void shareExcelForResult(int type, BaseActivity activity, String fileName, List<ExcelOutBean> excelOutBeans, int requestCode) {
        // First step of the export: asks for the file name, pre-filled with fileName. Cancelling
        // this prompt ends the flow with nothing exported.
        DialogUtil.showInputTextDialog(activity, "修改Excel文件名", "请输入Excel文件名", fileName, new InputTextDialogCallBack() {
            @Override
            public void onInputed(String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    toastShort("文件名不能为空");
                    return;
                }
                // The file name is used as typed, without trimming.
                exportExcelForResult(type, activity, inputText, excelOutBeans, requestCode);
            }
        });
    }

    /**
     * Second step: shows the activity's waiting dialog and runs DetailExcelUtils.exportExcel. In
     * onResult it hides the waiting dialog and, if a file came back, offers the two send targets;
     * a null file means the export failed and only a toast is shown.
     */
    private static void exportExcelForResult(int type, BaseActivity activity, String fileName, List<ExcelOutBean> excelOutBeans, int requestCode) {
        activity.showWaitingDialog();
        DetailExcelUtils.exportExcel(type, fileName, excelOutBeans, new DetailExcelUtils.CallBack() {
            @Override
            public void onResult(File file) {
                // The waiting dialog is hidden before the result is checked, so it is cleared on
                // both success and failure.
                activity.dismissWaitingDialog();

                if (file != null) {
                    // setCancelable(false) blocks the back key and outside taps, so the user must
                    // press one of the three buttons. The neutral button has an empty listener,
                    // and the default button dismissal closes the dialog.
                    new AlertDialog.Builder(activity).setTitle("发送到好友").setCancelable(false).setMessage("发送收料单到微信或QQ")
                            .setNegativeButton("发送到QQ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // sendExcelToQQForResult takes an absolute path string while
                                    // sendExcelToWeiXinFriendForResult takes the File itself; both
                                    // pass requestCode on.
                                    ShareUtil.sendExcelToQQForResult(activity, file.getAbsolutePath(), requestCode);
                                }
                            })
                            .setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ShareUtil.sendExcelToWeiXinFriendForResult(activity, file, requestCode);
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .show();
                } else {
                    activity.toastShort("导出失败");
                }
            }
        });
    }

    /**
     * Add and edit form for an update record. A null fcVersionInfo2 means add mode with empty
     * fields; otherwise its values are loaded, and app preselects the spinner entry. On confirm
     * the fields are checked in order. The first failure shows a toast and keeps the form open; a
     * form that passes is dismissed and its values go to the callback.
     */
    public static void showUpdateEditDialog(Context context, String app, FCVersionInfo2 fcVersionInfo2, final UpdateEditDialogCallBack updateEditDialogCallBack) {
        final AlertDialog alertDialog;
        View view = View.inflate(context, R.layout.dialog_ad_version_add, null);
        Spinner spinner_app = (Spinner) view.findViewById(R.id.spinner_app);
        EditText et_version_name = (EditText) view.findViewById(R.id.et_version_name);
        EditText et_version_code = (EditText) view.findViewById(R.id.et_version_code);
        EditText et_url = (EditText) view.findViewById(R.id.et_url);
        EditText et_update_log = (EditText) view.findViewById(R.id.et_update_log);
        CheckBox cb_is_force = (CheckBox) view.findViewById(R.id.cb_is_force);

        String title;
        //如果是编辑操作，则显示具体数据
        if (fcVersionInfo2 != null) {
            title = "编辑自动更新版本";
            et_version_name.setText(fcVersionInfo2.getVersion_name());
            et_version_code.setText(String.valueOf(fcVersionInfo2.getVersion_code()));
            et_url.setText(fcVersionInfo2.getDownload_link());
            String version_desc = fcVersionInfo2.getVersion_desc();
            // The description is stored with "&&" between lines and is shown one part per line.
            // Example: "fix a&&fix b" becomes "fix a\nfix b\n". The confirm step later drops the
            // trailing empty line, because it skips empty lines.
            if (!TextUtils.isEmpty(version_desc) && version_desc.contains("&&")) {
                StringBuilder stringBuilder = new StringBuilder();
                String[] ss = version_desc.split("&&");
                for (int i = 0; i < ss.length; i++) {
                    stringBuilder.append(ss[i]).append("\n");
                }
                et_update_log.setText(stringBuilder.toString());
            } else {
                et_update_log.setText(version_desc);
            }
            cb_is_force.setChecked(fcVersionInfo2.isIs_force());
        } else {
            title = "添加自动更新版本";
        }

        //加载app数据
        List<FcAppInfo> fcAppInfos = new ArrayList<>();
        // Two fixed entries. Their value strings are what the app argument is matched against
        // below and what onConfirm receives.
        fcAppInfos.add(new FcAppInfo("木材助手", "fcassistant"));
        fcAppInfos.add(new FcAppInfo("材积计算器", "woodcalculator"));
        spinner_app.setAdapter(new ListCommAdapter<FcAppInfo>(context, fcAppInfos, R.layout.item_dialog_version_manager_add) {
            @Override
            public void convert(ListViewHolder holder, FcAppInfo fcAppInfo) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(fcAppInfo.getName());
            }
        });

        //初始化app选择默认值
        if (!TextUtils.isEmpty(app)) {
            // "fcassistant" selects 0, "woodcalculator" selects 1, and any other non-empty value
            // falls back to 0. An empty app skips setSelection, and the spinner stays on its
            // initial position 0.
            int selection;
            if ("fcassistant".equals(app)) {
                selection = 0;
            } else if ("woodcalculator".equals(app)) {
                selection = 1;
            } else {
                selection = 0;
            }
            spinner_app.setSelection(selection);
        }

        // The positive button gets a null listener here; its real handler is installed after
        // show(), because getButton returns the button only once the dialog is shown. A View
        // listener set that way does not dismiss the dialog on its own, so a failed check leaves
        // the form open.
        alertDialog = new AlertDialog.Builder(context).setTitle(title).setView(view).setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String version_name = et_version_name.getText().toString();
                if (TextUtils.isEmpty(version_name)) {
                    toastShort("Version Name 不能为空");
                    return;
                }
                String code = et_version_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastShort("Version Code 不能为空");
                    return;
                }
                int version_code;
                try {
                    // Non-numeric text, or a number outside the int range, fails parseInt, shows a
                    // toast and aborts. Zero and negative numbers are rejected next.
                    version_code = Integer.parseInt(code);
                } catch (Exception e) {
                    toastShort("Version Code 是一个整数");
                    return;
                }
                if (version_code <= 0) {
                    toastShort("Version Code 大于0");
                    return;
                }
                String url = et_url.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    toastShort("下载链接URL不能为空");
                    return;
                }
                String update_log = et_update_log.getText().toString();
                if (TextUtils.isEmpty(update_log)) {
                    toastShort("更新日志不能为空");
                    return;
                }
                // A single '&' is rejected because "&&" is the stored line separator; user text
                // containing '&' could be split wrongly when it is read back.
                if (update_log.contains("&")) {
                    toastShort("更新日志不能出现&符号");
                    return;
                }
                // Re-encodes the text by joining its non-empty lines with "&&". Example:
                // "a\n\nb\n" splits into "a", "" and "b" and becomes "a&&b". Text made only of
                // newlines splits into an empty array, so update_log is passed on unchanged.
                String[] ss = update_log.split("\n");
                if (ss == null || ss.length == 0) {
                } else {
                    update_log = "";
                    for (String s : ss) {
                        if (!TextUtils.isEmpty(s)) {
                            if (TextUtils.isEmpty(update_log)) {
                                update_log = s;
                            } else {
                                update_log += "&&" + s;
                            }
                        }
                    }
                }
                boolean is_force = cb_is_force.isChecked();
                // getSelectedItem returns the FcAppInfo behind the selected row; onConfirm
                // receives its value key, not its display name.
                FcAppInfo fcAppInfo = (FcAppInfo) spinner_app.getSelectedItem();

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (updateEditDialogCallBack != null) {
                    updateEditDialogCallBack.onConfirm(fcAppInfo.getValue(), version_name, version_code, url, is_force, update_log);
                }
            }
        });
    }

    /**
     * update_log arrives already joined with "&&", version_code is above zero, and app is the
     * FcAppInfo value key.
     */
    public interface UpdateEditDialogCallBack {
        void onConfirm(String app, String version_name, int version_code, String url, boolean is_force, String update_log);
    }

    /**
     * Uses App.app as the context, so it can be called from any callback without an activity
     * reference.
     */
    public static void toastShort(String text) {
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }

    public interface AddJuCaiGuiGeDialogCallBack {
        void onAdded();
    }

    /**
     * Form for a new JucaiGuige row. Checks run in this order: five non-empty trimmed fields,
     * number parsing, all four values above zero, then a unique name. Only then does it insert,
     * dismiss and call onAdded. The insert runs in the click handler on the main thread.
     */
    public static void showAddJuCaiGuiGeDialog(Context context, AddJuCaiGuiGeDialogCallBack addJuCaiGuiGeDialogCallBack) {
        final AlertDialog alertDialog;
        View view = View.inflate(context, R.layout.dialog_add_jucai_guige, null);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        EditText et_length = (EditText) view.findViewById(R.id.et_length);
        EditText et_width = (EditText) view.findViewById(R.id.et_width);
        EditText et_height = (EditText) view.findViewById(R.id.et_height);
        EditText et_count = (EditText) view.findViewById(R.id.et_count);

        alertDialog = new AlertDialog.Builder(context).setTitle("添加锯材规格").setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toastShort("规格名称不能为空");
                    return;
                }
                String length = et_length.getText().toString().trim();
                if (TextUtils.isEmpty(length)) {
                    toastShort("长度不能为空");
                    return;
                }
                String width = et_width.getText().toString().trim();
                if (TextUtils.isEmpty(width)) {
                    toastShort("宽度不能为空");
                    return;
                }
                String height = et_height.getText().toString().trim();
                if (TextUtils.isEmpty(height)) {
                    toastShort("厚度不能为空");
                    return;
                }
                String count = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    toastShort("数量不能为空");
                    return;
                }

                double len;
                double wid;
                double hei;
                int cou;
                // One try block covers all four parses, so a bad field gets a generic toast that
                // does not say which field failed. The count must be an integer, e.g. "2.5" fails
                // here.
                try {
                    len = Double.parseDouble(length);
                    wid = Double.parseDouble(width);
                    hei = Double.parseDouble(height);
                    cou = Integer.parseInt(count);
                } catch (Exception e) {
                    toastShort("数字转换异常，请检查输入是否为数字");
                    return;
                }

                if (len <= 0) {
                    toastShort("长度需大于0");
                    return;
                }
                if (wid <= 0) {
                    toastShort("宽度需大于0");
                    return;
                }
                if (hei <= 0) {
                    toastShort("厚度需大于0");
                    return;
                }
                if (cou <= 0) {
                    toastShort("数量需大于0");
                    return;
                }

                // The name is checked after trimming, so " A " collides with an existing "A" if
                // that row was saved through this form.
                if (isJucaiGuigeAdded(name)) {
                    toastShort("此规格名称已存在");
                    return;
                }

                // The null id lets greenDAO assign the key on insert.
                App.getDaoSession().getJucaiGuigeDao().insert(new JucaiGuige(null, name, len, wid, hei, cou));

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (addJuCaiGuiGeDialogCallBack != null) {
                    addJuCaiGuiGeDialogCallBack.onAdded();
                }
            }
        });
    }

    /**
     * Loads every JucaiGuige row and compares names with case-sensitive equals; an empty table
     * gives false. The filtering happens in memory, not in the query, so the cost grows with the
     * table.
     */
    private static boolean isJucaiGuigeAdded(String name) {
        boolean result = false;
        List<JucaiGuige> list = App.getDaoSession().getJucaiGuigeDao().loadAll();
        if (list != null && list.size() != 0) {
            for (JucaiGuige guige : list) {
                if (guige.getName().equals(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same full-table scan as isJucaiGuigeAdded, comparing JucaiDengji dengji names.
     */
    private static boolean isJucaiDengjiAdded(String name) {
        boolean result = false;
        List<JucaiDengji> list = App.getDaoSession().getJucaiDengjiDao().loadAll();
        if (list != null && list.size() != 0) {
            for (JucaiDengji guige : list) {
                if (guige.getDengji_name().equals(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same scan for YuanMuDengji dengji names.
     */
    private static boolean isYuanMuDengjiAdded(String name) {
        boolean result = false;
        List<YuanMuDengji> list = App.getDaoSession().getYuanMuDengjiDao().loadAll();
        if (list != null && list.size() != 0) {
            for (YuanMuDengji guige : list) {
                if (guige.getDengji_name().equals(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public interface AddJuCaiDengjiDialogCallBack {
        void onAdded();
    }

    /**
     * Single-field form that checks the name is non-empty and not already used, inserts a
     * JucaiDengji, then dismisses and notifies.
     */
    public static void showAddJuCaiDengjiDialog(Context context, AddJuCaiDengjiDialogCallBack addJuCaiDengjiDialogCallBack) {
        final AlertDialog alertDialog;
        View view = View.inflate(context, R.layout.dialog_add_jucai_dengji, null);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);

        alertDialog = new AlertDialog.Builder(context).setTitle("添加锯材等级").setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toastShort("等级名称不能为空");
                    return;
                }

                if (isJucaiDengjiAdded(name)) {
                    toastShort("此等级名称已存在");
                    return;
                }

                App.getDaoSession().getJucaiDengjiDao().insert(new JucaiDengji(null, name));

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (addJuCaiDengjiDialogCallBack != null) {
                    addJuCaiDengjiDialogCallBack.onAdded();
                }
            }
        });
    }

    public interface AddYuanMuDengjiDialogCallBack {
        void onAdded();
    }

    /**
     * Same flow as showAddJuCaiDengjiDialog, but it writes a YuanMuDengji and reuses the
     * dialog_add_jucai_dengji layout. Both buttons try to hide the soft keyboard first.
     */
    public static void showAddYuanMuDengjiDialog(Context context, AddYuanMuDengjiDialogCallBack callBack) {
        final AlertDialog alertDialog;
        View view = View.inflate(context, R.layout.dialog_add_jucai_dengji, null);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);

        alertDialog = new AlertDialog.Builder(context).setTitle("添加原木等级").setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The cast to Activity throws ClassCastException when context is not an
                        // Activity. The view-based hide has already run by then, and the empty
                        // catch stops the exception from blocking the dismiss.
                        try {
                            //隐藏软键盘
                            Utils.hideSoftKeyboard(context, et_name);
                            Utils.hideSoftKeyboard((Activity) context);
                        } catch (Exception e) {

                        }
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    //隐藏软键盘
                    Utils.hideSoftKeyboard(context, et_name);
                    Utils.hideSoftKeyboard((Activity) context);
                } catch (Exception e) {

                }
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toastShort("等级名称不能为空");
                    return;
                }

                if (isYuanMuDengjiAdded(name)) {
                    toastShort("此等级名称已存在");
                    return;
                }

                App.getDaoSession().getYuanMuDengjiDao().insert(new YuanMuDengji(null, name));

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (callBack != null) {
                    callBack.onAdded();
                }
            }
        });
    }

    public interface PiLiangAddYuanMuPriceDialogCallBack {
        void onAdded();
    }

    /**
     * 原木批量添加价格弹窗
     */
    public static void showPiLiangAddYuanMuPriceDialog(Context context, TreeType treeType, Double length, YuanMuDengji dengji, PiLiangAddYuanMuPriceDialogCallBack callBack) {
        // Batch price entry: the user picks tree type, length, dengji and price unit, then enters
        // a diameter range and one price; piLiangAddYuanMuPrice writes one Price row per diameter
        // step. The treeType, length and dengji arguments only preselect spinner entries.
        final AlertDialog alertDialog;
        View view = View.inflate(context, R.layout.addprice_item_dialog, null);

        //加载树种
        final Spinner spinner_tree_type = (Spinner) view.findViewById(R.id.spinner_tree_type);
        //加载长度
        final Spinner spinner_length = (Spinner) view.findViewById(R.id.spinner_length);
        //加载等级
        final Spinner spinner_dengji = (Spinner) view.findViewById(R.id.spinner_dengji);
        //加载价格单位
        final Spinner spinner_price_unit = (Spinner) view.findViewById(R.id.spinner_price_unit);

        // getSelectedItem later returns elements of the lists given to these adapters, which is
        // what the casts to TreeType, Length, YuanMuDengji and String in piLiangAddYuanMuPrice
        // rely on.
        List<TreeType> treetypes = App.getDaoSession().getTreeTypeDao().loadAll();
        spinner_tree_type.setAdapter(new ListCommAdapter<TreeType>(context, treetypes, R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, TreeType treeType) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(treeType.getTree_name());
            }
        });

        // Lengths are sorted ascending, so the shortest comes first. Each row shows the value with
        // an "m" suffix, e.g. 4.0 becomes "4.0m".
        List<Length> list = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        spinner_length.setAdapter(new ListCommAdapter<Length>(context, list, R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, Length l) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(l.getLength() + "m");
            }
        });

        List<YuanMuDengji> dengjis = App.getDaoSession().getYuanMuDengjiDao().loadAll();
        spinner_dengji.setAdapter(new ListCommAdapter<YuanMuDengji>(context, dengjis, R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, YuanMuDengji yuanMuDengji) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(yuanMuDengji.getDengji_name());
            }
        });

        // The price unit choices come from YUANMU_PRICE_UNITS, in array order.
        List<String> priceUnits = Arrays.asList(YuanmuPriceUtils.YUANMU_PRICE_UNITS);
        spinner_price_unit.setAdapter(new ListCommAdapter<String>(context, priceUnits, R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, String str) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(str);
            }
        });

        //如果有默认选项，则初始化下拉列表选项位置
        if (treeType != null) {
            // The preselection matches by tree name rather than object identity, since the entity
            // passed in may be a different instance. With no match, the first row is selected.
            boolean isFound = false;
            int index = 0;
            for (int i = 0; i < treetypes.size(); i++) {
                if (treetypes.get(i).getTree_name().equals(treeType.getTree_name())) {
                    isFound = true;
                    index = i;
                    break;
                }
            }
            if (isFound) {
            } else {
                index = 0;
            }
            spinner_tree_type.setSelection(index);
        }
        if (length != null) {
            boolean isFound = false;
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                // Lengths are compared with equals, so the value must match exactly: 4.0 matches
                // 4.0 but not 4.00001.
                if (list.get(i).getLength().equals(length)) {
                    isFound = true;
                    index = i;
                    break;
                }
            }
            if (isFound) {
            } else {
                index = 0;
            }
            spinner_length.setSelection(index);
        }
        if (dengji != null) {
            boolean isFound = false;
            int index = 0;
            for (int i = 0; i < dengjis.size(); i++) {
                if (dengjis.get(i).getDengji_name().equals(dengji.getDengji_name())) {
                    isFound = true;
                    index = i;
                    break;
                }
            }
            if (isFound) {
            } else {
                index = 0;
            }
            spinner_dengji.setSelection(index);
        }

        EditText et_start = (EditText) view.findViewById(R.id.et_start);
        EditText et_end = (EditText) view.findViewById(R.id.et_end);
        EditText et_price = (EditText) view.findViewById(R.id.et_price);

        // Positive and neutral buttons get null listeners and real handlers after show(), so a
        // failed check keeps the dialog open. Neutral saves and then clears the inputs for the
        // next range; positive saves and closes.
        alertDialog = new AlertDialog.Builder(context).setTitle("添加价格").setView(view)
                .setPositiveButton("保存并退出", null)
                .setNeutralButton("添加并继续", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (piLiangAddYuanMuPrice(spinner_tree_type, spinner_length, spinner_dengji, spinner_price_unit, et_start, et_end, et_price, callBack)) {
                    // Only the range and price fields are cleared. The spinners keep their
                    // choices, so several ranges can be entered for the same tree type, length and
                    // dengji.
                    et_start.setText("");
                    et_end.setText("");
                    et_price.setText("");
                }
            }
        });

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (piLiangAddYuanMuPrice(spinner_tree_type, spinner_length, spinner_dengji, spinner_price_unit, et_start, et_end, et_price, callBack)) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Validates the range and price, starts a worker thread that writes the rows, and returns true
     * at once. True only means the checks passed; the rows are written later, and callBack.onAdded
     * runs after the last write. Rules: both bounds are integers of at least 1, both are even when
     * SystemConfig.isDiameterMustEven() is on, the start is strictly below the end, and the price
     * is a number above zero.
     */
    private static boolean piLiangAddYuanMuPrice(Spinner spinner_tree_type, Spinner spinner_length, Spinner spinner_dengji, Spinner spinner_price_unit, EditText et_start, EditText et_end, EditText et_price, PiLiangAddYuanMuPriceDialogCallBack callBack) {
        String price = et_price.getText().toString().trim();
        // The bounds are not trimmed, unlike the price, so a stray space makes parseInt fail with
        // the integer-only toast.
        String start = et_start.getText().toString();
        String end = et_end.getText().toString();
        if (TextUtils.isEmpty(start)) {
            toastShort("请输入起始径级");
            return false;
        }
        if (TextUtils.isEmpty(end)) {
            toastShort("请输入结束径级");
            return false;
        }
        int s;
        int e;
        try {
            s = Integer.parseInt(start);
            e = Integer.parseInt(end);
        } catch (Exception e1) {
            toastShort("径级必须是整数");
            return false;
        }
        if (e < 1 || s < 1) {
            toastShort("原木直径必须大于1cm");
            return false;
        }
        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(s)) {
            toastShort("径级必须是偶数，请在设置中修改");
            return false;
        }
        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(e)) {
            toastShort("径级必须是偶数，请在设置中修改");
            return false;
        }
        // Equal bounds are rejected too, so every accepted range covers at least two diameters;
        // for example, 10 to 12 under the even rule gives 10 and 12.
        if (s >= e) {
            toastShort("起始径级必须小于结束径级");
            return false;
        }
        if (TextUtils.isEmpty(price)) {
            toastShort("价格不能为空");
            return false;
        }

        double pri;
        try {
            pri = Double.parseDouble(price);
        } catch (Exception e1) {
            toastShort("价格必须是数字");
            return false;
        }

        if (pri <= 0) {
            toastShort("价格必须大于0");
            return false;
        }

        // The spinner values are read on the main thread before the worker starts, so changing a
        // spinner afterwards does not affect a save already in progress.
        final TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
        final Length len = (Length) spinner_length.getSelectedItem();
        final YuanMuDengji dengji = (YuanMuDengji) spinner_dengji.getSelectedItem();
        final String priceUnit = (String) spinner_price_unit.getSelectedItem();
        final int finalS = s;
        final int finalE = e;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The step follows the even-diameter setting. With it on, both bounds are even and
                // a step of 2 visits only even values: 10 to 16 writes 10, 12, 14 and 16. With it
                // off, 10 to 13 writes 10, 11, 12 and 13.
                int step;
                if (SystemConfig.isDiameterMustEven()) {
                    step = 2;
                } else {
                    step = 1;
                }
                for (int i = finalS; i <= finalE; i += step) {
                    // For each diameter, any Price rows with the same tree name, length, dengji
                    // and diameter are deleted before one new row is inserted, so entering a range
                    // again replaces the earlier prices instead of adding duplicates. The price
                    // unit is not part of the match, so a row with a different unit is replaced as
                    // well.
                    List<Price> prices = App.getDaoSession().getPriceDao().queryBuilder().where(
                            PriceDao.Properties.Tree_name.eq(treeType.getTree_name())
                            , PriceDao.Properties.Length.eq(len.getLength())
                            , PriceDao.Properties.Dengji_name.eq(dengji.getDengji_name())
                            , PriceDao.Properties.Diameter.eq(i)
                    ).list();
                    if (prices != null && prices.size() != 0) {
                        for (Price price : prices) {
                            App.getDaoSession().getPriceDao().delete(price);
                        }
                    }
                    // The null id lets greenDAO assign one; pri and priceUnit are the same for
                    // every diameter in the range.
                    App.getDaoSession().getPriceDao().insert(new Price(
                            null,
                            treeType.getTree_name(),
                            len.getLength(),
                            i,
                            pri,
                            dengji.getDengji_name(),
                            priceUnit
                    ));
                }
                //回到主线程通知添加完成
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once, after the whole range has been written, not once per
                        // diameter.
                        if (callBack != null) {
                            callBack.onAdded();
                        }
                    }
                });
            }
        }.start();
        return true;
    }

    public interface AnmuSpecialDialogCallBack {
        void onEdited();
    }

    /**
     * 添加按木特殊价格配置
     */
    public static void showAddAnmuSpecialDialog(Context context, AnmuSpecialPrice specialPrice, AnmuSpecialDialogCallBack callBack) {
        // Add and edit form for an AnmuSpecialPrice keyed by diameter. A non-null specialPrice
        // means edit mode: the fields are prefilled, the diameter field is disabled, and confirm
        // updates that entity. Null means add mode, which rejects a diameter that already has a
        // row.
        View view = View.inflate(context, R.layout.add_anmu_special_price_item_dialog, null);
        EditText et_d = (EditText) view.findViewById(R.id.et_d);
        EditText et_price = (EditText) view.findViewById(R.id.et_price);
        Spinner spinner_handle = (Spinner) view.findViewById(R.id.spinner_handle);
        List<String> list_handle = Arrays.asList(AnmuUtils.ANMU_SPECIAL_PRICE_HANDES);
        spinner_handle.setAdapter(new ListCommAdapter<String>(context, list_handle, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String s) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(s);
            }
        });

        if (specialPrice != null) {
            et_d.setText(String.valueOf(specialPrice.getDiameter()));
            et_d.setEnabled(false);
            et_price.setText(BigUtil.valueOf(specialPrice.getSpecial_price().doubleValue()));
            int index = 0;
            // Selects the handle option whose text equals the stored one; if none matches, index
            // stays 0 and the first option is shown.
            for (int i = 0; i < list_handle.size(); i++) {
                String s = list_handle.get(i);
                if (specialPrice.getSpecial_hande().equals(s)) {
                    index = i;
                    break;
                }
            }
            spinner_handle.setSelection(index);
        } else {
            et_d.setEnabled(true);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("输入价格特殊配置").setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the checks. The diameter must parse as a positive
                // int; the price goes through BigUtil.getBigDecimal and must be positive after
                // doubleValue.
                String priceString = et_price.getText().toString().trim();
                String diameterString = et_d.getText().toString().trim();
                if (TextUtils.isEmpty(diameterString)) {
                    DialogUtil.toastShort("径级不能为空");
                    return;
                }
                if (TextUtils.isEmpty(priceString)) {
                    DialogUtil.toastShort("价格不能为空");
                    return;
                }
                int diameter;
                try {
                    diameter = Integer.parseInt(diameterString);
                } catch (Exception e) {
                    DialogUtil.toastShort("径级只能是数字");
                    return;
                }
                if (diameter <= 0) {
                    DialogUtil.toastShort("径级必须大于0");
                    return;
                }
                double price;
                try {
                    price = BigUtil.getBigDecimal(priceString).doubleValue();
                } catch (Exception e) {
                    DialogUtil.toastShort("价格只能是数字");
                    return;
                }
                if (price <= 0) {
                    DialogUtil.toastShort("价格必须大于0");
                    return;
                }
                String handle = (String) spinner_handle.getSelectedItem();

                if (specialPrice == null) {
                    // The duplicate check runs only in add mode. Edit mode does not use the parsed
                    // diameter, because the field is locked and the entity keeps its own.
                    List<AnmuSpecialPrice> list = App.getDaoSession().getAnmuSpecialPriceDao().queryBuilder().where(AnmuSpecialPriceDao.Properties.Diameter.eq(diameter)).list();
                    if (list == null || list.size() == 0) {
                    } else {
                        DialogUtil.toastShort("此径级的配置已存在");
                        return;
                    }
                    App.getDaoSession().getAnmuSpecialPriceDao().insert(new AnmuSpecialPrice(null, diameter, handle, price));
                } else {
                    // The entity passed in is changed before update, so the caller's object
                    // already holds the new values when onEdited runs.
                    specialPrice.setSpecial_hande(handle);
                    specialPrice.setSpecial_price(price);
                    App.getDaoSession().getAnmuSpecialPriceDao().update(specialPrice);
                }
                alertDialog.dismiss();
                if (callBack != null) {
                    callBack.onEdited();
                }
            }
        });
    }

    /**
     * Receives the parsed double after the keyboard is hidden and the dialog dismissed.
     */
    public interface InputNumberDecimalDialogCallBack {
        void onInputed(double inputNumber);
    }

    /**
     * Prompt for a decimal number. value prefills the field, and hint also serves as the toast
     * text for empty input. The callback gets the parsed double after the keyboard is hidden and
     * the dialog dismissed.
     */
    public static void showInputNumberDecimalDialog(Context context, String title, String hint, String value, InputNumberDecimalDialogCallBack callBack) {
        EditText editText = new EditText(context);
        editText.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));
        // At most 9 characters including the decimal point, e.g. "123456.78".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // A decimal keypad without the signed flag, so no minus sign is offered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setHint(hint);
        editText.setText(value);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Activity-wide keyboard hide applies only when context is an
                        // Activity; the view-based hide runs in every case.
                        if (context instanceof Activity) {
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        Utils.hideSoftKeyboard(context, editText);
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNumber = editText.getText().toString();
                if (TextUtils.isEmpty(inputNumber)) {
                    DialogUtil.toastShort(hint);
                    return;
                }
                double value;
                try {
                    // parseDouble rejects a lone "." and shows the generic toast, while "5."
                    // parses as 5.0.
                    value = Double.parseDouble(inputNumber);
                } catch (Exception e) {
                    DialogUtil.toastShort("数字输入异常");
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context, editText);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (callBack != null) {
                    callBack.onInputed(value);
                }
            }
        });
    }

    public interface InputNumberDialogCallBack {
        void onInputed(int inputNumber);
    }

    /**
     * Integer variant of showInputNumberDecimalDialog with the same flow; only the input type and
     * the parser differ.
     */
    public static void showInputNumberDialog(Context context, String title, String hint, String value, InputNumberDialogCallBack callBack) {
        EditText editText = new EditText(context);
        editText.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));
        // Nine digits cap the value at 999,999,999, below Integer.MAX_VALUE (2,147,483,647), so
        // parseInt cannot overflow on keyboard input.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // The plain number class allows digits only, with no sign and no decimal point, so
        // negative values cannot be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        editText.setText(value);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        Utils.hideSoftKeyboard(context, editText);
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNumber = editText.getText().toString();
                if (TextUtils.isEmpty(inputNumber)) {
                    DialogUtil.toastShort(hint);
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(inputNumber);
                } catch (Exception e) {
                    DialogUtil.toastShort("数字输入异常");
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context, editText);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (callBack != null) {
                    callBack.onInputed(value);
                }
            }
        });
    }

    public interface InputTextDialogCallBack {
        void onInputed(String inputText);
    }

    /**
     * Free-text prompt using the same pattern of a null positive listener replaced after show. Any
     * non-empty text, even spaces only, is accepted and passed on untrimmed.
     */
    public static void showInputTextDialog(Context context, String title, String hint, String value, InputTextDialogCallBack callBack) {
        EditText editText = new EditText(context);
        editText.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));
        editText.setHint(hint);
        editText.setText(value);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        Utils.hideSoftKeyboard(context, editText);
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows hint as the toast, so the hint passed in should read as an
                // instruction.
                String inputText = editText.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    DialogUtil.toastShort(hint);
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context, editText);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (callBack != null) {
                    callBack.onInputed(inputText);
                }
            }
        });
    }

    /**
     * Shared by both agreement dialogs: disagree follows the left button and agreeCheck the right
     * one, and in both cases the dialog has already been dismissed.
     */
    public interface LoginXieyiMsgCallBack {
        void disagree();

        void agreeCheck();
    }

    /**
     * Agreement prompt with a tappable document title in the message. Agreeing dismisses the
     * dialog, ticks the given checkbox if there is one, and calls agreeCheck; disagreeing
     * dismisses and calls disagree. A touch outside closes it with neither callback.
     */
    public static Dialog showVipXieyiMsgDialog(final Activity activity, final CheckBox checkbox, final LoginXieyiMsgCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg_xieyi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("会员服务协议");
        AutoLinkTextView tv_msg = (AutoLinkTextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tv_button2 = (TextView) dialog.findViewById(R.id.tv_button2);
        tv_msg.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
        tv_msg.setLineSpacing(UIUtil.dip2px(0), 1.2f);
        // The custom regex turns every text between 《 and 》, brackets included, into a link drawn
        // in the golden colour; the click handler compares matchedText with the bracketed title.
        tv_msg.setCustomRegex("《(.*?)》");
        tv_msg.setTextColor(0xFF212325);
        tv_msg.setTextSize(13f);
        tv_msg.setCustomModeColor(activity.getResources().getColor(R.color.golden));
        tv_msg.setAutoLinkText("为了更好地保障您的合法权益，开通前请您阅读并同意以下协议" + " 《会员服务协议》");
        tv_msg.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (autoLinkMode == AutoLinkMode.MODE_CUSTOM) {
                    // Only this exact title opens WebViewActivity, which gets the page address in
                    // the "url" extra.
                    if ("《会员服务协议》".equals(matchedText)) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", "https://www.woodapp.example/yszc/fc_vip_xy.html");
                        activity.startActivity(intent);
                    }
                }
            }
        });

        tv_button1.setText("不同意");
        tv_button2.setText("同意");

        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.disagree();
                }
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkbox != null) {
                    checkbox.setChecked(true);
                }
                if (callBack != null) {
                    callBack.agreeCheck();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Login variant of showVipXieyiMsgDialog, with two linked documents and no title override.
     */
    public static Dialog showLoginXieyiMsgDialog(final Activity activity, final CheckBox checkbox, final LoginXieyiMsgCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg_xieyi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        AutoLinkTextView tv_msg = (AutoLinkTextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tv_button2 = (TextView) dialog.findViewById(R.id.tv_button2);
        tv_msg.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
        tv_msg.setLineSpacing(UIUtil.dip2px(0), 1.2f);
        tv_msg.setCustomRegex("《(.*?)》");
        tv_msg.setTextColor(0xFF212325);
        tv_msg.setTextSize(13f);
        tv_msg.setCustomModeColor(activity.getResources().getColor(R.color.color_zhuti_light));
        tv_msg.setAutoLinkText("为了更好地保障您的合法权益，请您阅读并同意以下协议" + " 《用户服务协议》" + " 《隐私政策》");
        tv_msg.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (autoLinkMode == AutoLinkMode.MODE_CUSTOM) {
                    // The first title opens its page; any other custom match, here the second
                    // bracketed title, opens the other page.
                    if ("《用户服务协议》".equals(matchedText)) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yhfwxy.html");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yszc2.html");
                        activity.startActivity(intent);
                    }
                }
            }
        });

        tv_button1.setText("不同意");
        tv_button2.setText("同意");

        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.disagree();
                }
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkbox != null) {
                    checkbox.setChecked(true);
                }
                if (callBack != null) {
                    callBack.agreeCheck();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public interface WxBindingMobileDialogCallBack {
        void submit(String mobile, String code);

        void cancel();
    }

    /**
     * Phone-binding form that a touch outside cannot close. VertifyCodeManage receives the phone
     * field, the send-code button and Constants.VertifyCodeTimeOut. Submit checks only that both
     * fields are non-empty; the format is not checked here.
     */
    public static void showWxBindingMobileDialog(final Activity activity, WxBindingMobileDialogCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wx_binding_mobile);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        EditText et_user_name = (EditText) dialog.findViewById(R.id.et_user_name);
        EditText et_code = (EditText) dialog.findViewById(R.id.et_code);
        TextView tv_send_code = (TextView) dialog.findViewById(R.id.tv_send_code);
        TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tv_button2 = (TextView) dialog.findViewById(R.id.tv_button2);
        VertifyCodeManage vertifyCodeManage = new VertifyCodeManage(activity, et_user_name, tv_send_code, Constants.VertifyCodeTimeOut);
        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_user_name.getText().toString();
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    DialogUtil.toastShort("请输入要绑定的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    DialogUtil.toastShort("请输入短信验证码");
                    return;
                }
                // The dialog is dismissed before submit is called, and the entered values reach
                // the caller only through its arguments.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.submit(mobile, code);
                }
            }
        });
        dialog.show();
    }

    /**
     * count and hour are parsed ints; no range check is made.
     */
    public interface AdConfigEditDialogCallback {
        void submit(String version, int count, int hour);
    }

    /**
     * Bottom-sheet editor for an AppChannel's version, show count and show hours. A null
     * appChannel leaves the fields empty. Done checks the fields are non-empty and parse as
     * integers, hides the keyboard, dismisses and passes the values; zero or negative numbers
     * pass.
     */
    public static Dialog showAdConfigEditDialog(Activity context, AppChannel appChannel, AdConfigEditDialogCallback callBack) {
        final Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad_config);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setGravity(Gravity.BOTTOM); //dialog显示在底部
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); //设置window背景，默认的背景会有Padding值,不能全屏。当然不一定要是透明,也可以是其他的颜色，替换Color.TRANSPARENT即可
        // The window animation comes from the share_animation style, and the MATCH_PARENT width
        // set next stretches the sheet from edge to edge.
        dialog.getWindow().setWindowAnimations(R.style.share_animation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        EditText et_version = (EditText) dialog.findViewById(R.id.et_version);
        EditText et_count = (EditText) dialog.findViewById(R.id.et_count);
        EditText et_hours = (EditText) dialog.findViewById(R.id.et_hours);

        if (appChannel != null) {
            tv_title.setText(appChannel.getChannel_name());
            et_version.setText(appChannel.getChannel_version());
            et_count.setText(String.valueOf(appChannel.getShow_count()));
            et_hours.setText(String.valueOf(appChannel.getShow_hour()));
        }

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String version = et_version.getText().toString();
                String count = et_count.getText().toString();
                String hours = et_hours.getText().toString();
                if (TextUtils.isEmpty(version)) {
                    toastShort("版本不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    toastShort("广告次数不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(hours)) {
                    toastShort("广告小时数不能为空！");
                    return;
                }
                int count2;
                try {
                    count2 = Integer.parseInt(count);
                } catch (Exception e) {
                    toastShort("次数输入类型错误！");
                    return;
                }
                int hours2;
                try {
                    hours2 = Integer.parseInt(hours);
                } catch (Exception e) {
                    toastShort("小时数输入类型错误！");
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard(context);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    callBack.submit(version, count2, hours2);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * range is the selected display name, e.g. the ALL label when the first entry is chosen.
     */
    public interface SpecialCaijiConfigEditCallback {
        void done(String range, double length, int diameter, double caiji, boolean enable);
    }

    /**
     * Bottom-sheet editor for a SpecialCaijiConfigInfo; the title text depends on add or edit
     * mode. The callback receives the selected range's display name, not its value, together with
     * the parsed length, diameter, caiji number and the enable switch.
     */
    public static Dialog showSpecialCaijiConfigEditDialog(Activity context, SpecialCaijiConfigInfo specialCaijiConfigInfo, SpecialCaijiConfigEditCallback callBack) {
        final Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_special_caiji_config);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setGravity(Gravity.BOTTOM); //dialog显示在底部
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); //设置window背景，默认的背景会有Padding值,不能全屏。当然不一定要是透明,也可以是其他的颜色，替换Color.TRANSPARENT即可
        dialog.getWindow().setWindowAnimations(R.style.share_animation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(specialCaijiConfigInfo == null ? "新增配置" : "编辑配置");
        Spinner sp_range = (Spinner) dialog.findViewById(R.id.sp_range);
        EditText et_length = (EditText) dialog.findViewById(R.id.et_length);
        EditText et_diameter = (EditText) dialog.findViewById(R.id.et_diameter);
        EditText et_caiji = (EditText) dialog.findViewById(R.id.et_caiji);
        SwitchButton sb_enable = (SwitchButton) dialog.findViewById(R.id.sb_enable);

        // A first entry labelled ALL, with an empty value, comes before every BiaozhunInfo from
        // BiaozhunUtils.getAllBiaozhun, so index 0 is always that entry.
        List<BiaozhunInfo> rangeList = new ArrayList<>();
        rangeList.add(new BiaozhunInfo("ALL（全部）", ""));
        rangeList.addAll(BiaozhunUtils.getAllBiaozhun());
        sp_range.setAdapter(new ListCommAdapter<BiaozhunInfo>(context, rangeList, R.layout.item_spinner_special_caiji_config) {
            @Override
            public void convert(ListViewHolder holder, BiaozhunInfo biaozhunInfo) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(biaozhunInfo.getBiaozhun_name());
            }
        });

        if (specialCaijiConfigInfo != null) {
            int index = 0;
            for (int i = 0; i < rangeList.size(); i++) {
                BiaozhunInfo biaozhunInfo = rangeList.get(i);
                // The stored range is matched by display name; with no match, index stays 0, the
                // ALL entry.
                if (biaozhunInfo.getBiaozhun_name().equals(specialCaijiConfigInfo.getConfig_range())) {
                    index = i;
                    break;
                }
            }
            sp_range.setSelection(index);
            et_length.setText(String.valueOf(specialCaijiConfigInfo.getConfig_L()));
            et_diameter.setText(String.valueOf(specialCaijiConfigInfo.getConfig_D()));
            et_caiji.setText(String.valueOf(specialCaijiConfigInfo.getConfig_value()));
            sb_enable.setChecked(specialCaijiConfigInfo.getConfig_enable());
        }

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiaozhunInfo range = (BiaozhunInfo) sp_range.getSelectedItem();
                String length = et_length.getText().toString();
                String diameter = et_diameter.getText().toString();
                String caiji = et_caiji.getText().toString();
                boolean enable = sb_enable.isChecked();
                if (TextUtils.isEmpty(length)) {
                    toastShort("长度不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(diameter)) {
                    toastShort("径级不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(caiji)) {
                    toastShort("材积不能为空！");
                    return;
                }
                // Each field has its own try block, so the toast names the field that failed. The
                // diameter must be an integer, so "20.5" fails, while a length of "4.5" passes.
                double length2;
                try {
                    length2 = Double.parseDouble(length);
                } catch (Exception e) {
                    toastShort("长度输入类型错误！");
                    return;
                }
                int diameter2;
                try {
                    diameter2 = Integer.parseInt(diameter);
                } catch (Exception e) {
                    toastShort("径级输入类型错误！");
                    return;
                }
                double caiji2;
                try {
                    caiji2 = Double.parseDouble(caiji);
                } catch (Exception e) {
                    toastShort("材积输入类型错误！");
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard(context);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    callBack.done(range.getBiaozhun_name(), length2, diameter2, caiji2, enable);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The video is copied from assets to the cache path below the first time it is needed.
     */
    private static final String VIDEO_FILE_NAME = "file_quanxian.mp4";
    /**
     * Built once when DialogUtil is first loaded, so FileUtil.getFileCachePath runs during class
     * initialisation, before any dialog method.
     */
    private static final String fileQuanxianVideoCacheFilePath = FileUtil.getFileCachePath() + VIDEO_FILE_NAME;

    public interface AllFilePermissionVideoDialogCallback {
        void onOkClick();
    }

    /**
     * 跳转文件管理权限，文件存取权限弹窗
     */
    public static void showAllFilePermissionVideoDialog(Activity activity, AllFilePermissionVideoDialogCallback callback) {
        // Shows a guide video with cancel, close and confirm controls. Every way of closing stops
        // playback; only the confirm button calls onOkClick, and it does so before the dialog is
        // dismissed.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_all_file_permission_video);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        VideoView video_view = (VideoView) dialog.findViewById(R.id.video_view);
        TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_button1);
        TextView tv_button2 = (TextView) dialog.findViewById(R.id.tv_button2);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

        //设置videoview宽高自适应屏幕宽部分
        int width = App.getScreenWidth() - Utils.dip2px(60);
        // The player is square, sized to the screen width minus 60 dp: a 1080 px screen at 3x
        // density gives 1080 − 180 = 900, so 900 by 900.
        video_view.getLayoutParams().width = width;
        video_view.getLayoutParams().height = width;

        // Outside taps and the back key also lead here, so the video stops however the dialog
        // closes; the button handlers stop it as well before dismissing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                video_view.stopPlayback();
            }
        });
        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_view.stopPlayback();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_view.stopPlayback();
                dialog.dismiss();
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOkClick();
                }
                video_view.stopPlayback();
                dialog.dismiss();
            }
        });

        //先判断file_quanxian.mp4是否存在，如果不存在，再从assets里面拷贝一份过去
        File file = new File(fileQuanxianVideoCacheFilePath);
        // Copies only when the file is missing, so later calls reuse the cached copy; an existing
        // file is never refreshed from assets.
        if (!file.exists()) {
            FileUtil.copyAssetFileToCache(VIDEO_FILE_NAME, fileQuanxianVideoCacheFilePath);
        }
        video_view.setVideoPath(fileQuanxianVideoCacheFilePath);

        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //循环播放，设置静音播放，这样不会打扰到用户
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            }
        });
        // start() is called before the player is prepared; VideoView begins playback once
        // preparation finishes, and the prepared listener then sets looping and volume.
        video_view.start();

        dialog.show();
    }

    public interface EditFileTitleDialogCallback {
        void onInputed(String title);
    }

    /**
     * Bottom sheet for editing a document title. Done rejects an empty title, hides the keyboard,
     * dismisses and passes the text on. The settings link opens EditLimuTitleTemplateActivity and
     * leaves this sheet open.
     */
    public static Dialog showEditFileTitleDialog(Activity context, String title, EditFileTitleDialogCallback callBack) {
        final Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_limu_title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM); //dialog显示在底部
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); //设置window背景，默认的背景会有Padding值,不能全屏。当然不一定要是透明,也可以是其他的颜色，替换Color.TRANSPARENT即可
        dialog.getWindow().setWindowAnimations(R.style.share_animation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        TextView tv_settings = (TextView) dialog.findViewById(R.id.tv_settings);
        EditText et_title = (EditText) dialog.findViewById(R.id.et_title);
        et_title.setText(title);

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    toastShort("文档名称不能为空！");
                    return;
                }
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard(context);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    // Reads the field again rather than the local title; both hold the same text
                    // at this point.
                    callBack.onInputed(et_title.getText().toString());
                }
            }
        });

        tv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditLimuTitleTemplateActivity.class);
                context.startActivity(intent);
            }
        });

        dialog.show();
        return dialog;
    }

    public interface MsgCheckDialogCallBack {

        void done(boolean isCheck);

    }

    /**
     * Message dialog with a checkbox whose state is passed to done when the single button is
     * pressed. canceledOnTouchOutside is applied directly, and cancelable set to false installs a
     * key listener that swallows the back key.
     */
    public static Dialog showMsgCheckDialog(Context context, boolean canceledOnTouchOutside, boolean cancelable
            , String title, String msg, String buttonString, MsgCheckDialogCallBack listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad_hint_msg);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Returning true for the back key with a repeat count of 0 consumes it, so
                    // back does not cancel the dialog; every other key passes through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        CheckBox tv_check = (CheckBox) dialog.findViewById(R.id.checkbox1);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_done.setText(buttonString);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.done(tv_check.isChecked());
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public interface AdMsgDialogCallback {
        void done();
    }

    /**
     * Shows the fixed ad notice through showAdCheckHintDialog. If the checkbox is ticked, either
     * button calls AdUtils.setShowAdHintDialog(false). done then forwards to callback, while the
     * vip button opens PayForVipActivity and leaves the notice on screen.
     */
    public static Dialog showAdHintMsgDialog(Context context, AdMsgDialogCallback callback) {
        return showAdCheckHintDialog(context, "1、即将打开的是第三方提供的广告服务，请勿随意输入手机号和验证码；\n" +
                        "2、若您不想再看到广告，请开通VIP会员免广告，开通会员请先注册并登录；\n" +
                        "3、我们APP登录通过账号密码或者本机号码一键登录，不用输入验证码；\n" +
                        "4、我们的会员仅支持微信支付，跳转到微信输入支付密码，不用输入验证码；\n" +
                        "5、我们的体验会员是通过看视频免广告获取，不用输入验证码；\n" +
                        "6、若您不开通会员，广告则是我们唯一的运营费用来源，请多包涵和理解，谢谢！\n"
                , new ADCheckHintDialogCallBack() {
                    @Override
                    public void done(boolean isCheck) {
                        if (isCheck) {
                            AdUtils.setShowAdHintDialog(false);
                        }
                        if (callback != null) {
                            callback.done();
                        }
                    }

                    @Override
                    public void vip(boolean isCheck) {
                        if (isCheck) {
                            AdUtils.setShowAdHintDialog(false);
                        }
                        //跳转会员购买界面
                        Intent intent = new Intent(context, PayForVipActivity.class);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * done follows the button that is enabled after the countdown, which also dismisses; vip
     * follows the other button, which does not dismiss. Both report the checkbox state at the
     * moment of the tap.
     */
    public interface ADCheckHintDialogCallBack {

        void done(boolean isCheck);

        void vip(boolean isCheck);

    }

    /**
     * Blocking notice that outside taps and the back key cannot dismiss. The done button stays
     * disabled during a five-second countdown, so the only early action is the vip button.
     */
    public static Dialog showAdCheckHintDialog(Context context, String msg, ADCheckHintDialogCallBack listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ad_hint_msg2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        CheckBox tv_check = (CheckBox) dialog.findViewById(R.id.checkbox1);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_button1 = (TextView) dialog.findViewById(R.id.tv_vip);
        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);
        tv_title.setText("重要提示");
        tv_msg.setText(msg);
        tv_done.setText("知道了");
        tv_done.setEnabled(false);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.done(tv_check.isChecked());
                }
            }
        });
        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.vip(tv_check.isChecked());
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // A 5000 ms countdown ticking every 1000 ms, started in onShow so it restarts on
                // every show. Each tick shows whole seconds from millisUntilFinished / 1000, e.g.
                // 4999 ms shows "4s"; onFinish restores the plain label and enables the button.
                new CountDownTimer(5 * 1000, 1 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        int second = (int) (millisUntilFinished / 1000);
                        tv_done.setText("知道了（" + second + "s）");
                    }

                    @Override
                    public void onFinish() {
                        tv_done.setText("知道了");
                        tv_done.setEnabled(true);
                    }
                }.start();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * True when getCaijiInfo finds a stored row with the same four key fields; a null info gives
     * false.
     */
    public static boolean isTwoExists(TwoParameterCaijiInfo info) {
        boolean result = false;
        TwoParameterCaijiInfo caijiInfo = getCaijiInfo(info);
        if (caijiInfo != null) {
            result = true;
        }
        return result;
    }

    /**
     * Finds the first TwoParameterCaijiInfo whose biaozhunji name, biaozhun name, height and
     * diameter all equal info's. The query is ordered by Id ascending and limited to one row, so
     * duplicates resolve to the lowest id. Returns null for a null info or when nothing matches.
     */
    public static TwoParameterCaijiInfo getCaijiInfo(TwoParameterCaijiInfo info) {
        TwoParameterCaijiInfo twoParameterCaijiInfo = null;
        if (info != null) {
            List<TwoParameterCaijiInfo> list = App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder().where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(info.getBiaozhunji_name())
                    , TwoParameterCaijiInfoDao.Properties.Biaozhun_name.eq(info.getBiaozhun_name())
                    , TwoParameterCaijiInfoDao.Properties.Height.eq(info.getHeight())
                    , TwoParameterCaijiInfoDao.Properties.Diameter.eq(info.getDiameter())
            ).offset(0).limit(1).orderAsc(TwoParameterCaijiInfoDao.Properties.Id).list();
            if (list == null || list.size() == 0) {
            } else {
                twoParameterCaijiInfo = list.get(0);
            }
        }
        return twoParameterCaijiInfo;
    }

    /**
     * One-parameter counterpart of isTwoExists.
     */
    public static boolean isOneExists(OneParameterCaijiInfo info) {
        boolean result = false;
        OneParameterCaijiInfo caijiInfo = getCaijiInfo(info);
        if (caijiInfo != null) {
            result = true;
        }
        return result;
    }

    /**
     * Same lookup without height: it matches biaozhunji name, biaozhun name and diameter, and
     * returns the lowest-id row or null.
     */
    public static OneParameterCaijiInfo getCaijiInfo(OneParameterCaijiInfo info) {
        OneParameterCaijiInfo twoParameterCaijiInfo = null;
        if (info != null) {
            List<OneParameterCaijiInfo> list = App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder().where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(info.getBiaozhunji_name())
                    , OneParameterCaijiInfoDao.Properties.Biaozhun_name.eq(info.getBiaozhun_name())
                    , OneParameterCaijiInfoDao.Properties.Diameter.eq(info.getDiameter())
            ).offset(0).limit(1).orderAsc(OneParameterCaijiInfoDao.Properties.Id).list();
            if (list == null || list.size() == 0) {
            } else {
                twoParameterCaijiInfo = list.get(0);
            }
        }
        return twoParameterCaijiInfo;
    }

    /**
     * 原木标准表，添加标准弹窗的回调
     */
    public interface AddYuanmuBiaozhunChatCallback {
        /**
         * name and caiji arrive exactly as typed, both non-empty.
         */
        void done(String name, String caiji);
    }

    /**
     * Two-field form. Done requires both fields to be non-empty and passes the raw strings on,
     * without trimming or a numeric check of the caiji value. Cancel only dismisses.
     */
    public static Dialog showAddYuanmuBiaozhunChat(Activity activity, AddYuanmuBiaozhunChatCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_yuanmu_biaozhun_chat);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        EditText et_value = (EditText) dialog.findViewById(R.id.et_value);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_done = (TextView) dialog.findViewById(R.id.tv_done);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toastShort("请输入名称");
                    return;
                }
                String value = et_value.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    toastShort("请输入材积");
                    return;
                }
                dialog.dismiss();
                if (callback != null) {
                    callback.done(name, value);
                }
            }
        });
        dialog.show();
        return dialog;
    }

}
