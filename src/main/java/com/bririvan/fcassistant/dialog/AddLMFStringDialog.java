/*
 * Collects a new standard's name, description and a block of value lines. Each line is written as
 * a one- or two-parameter record under the standard set given to the constructor. The constructor
 * builds the full-screen bottom sheet and wires the done button. Its click handler checks the
 * three fields, checks the name against the caller's list through isNameExists, and then inserts
 * or overwrites rows inside one database transaction. After the commit, the optional
 * ImportCallback given to setInputCallback is notified before the toast and dismissal, so the
 * caller can refresh its list.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.util.List;

public class AddLMFStringDialog extends Dialog {

    private final Activity mActivity;
    /**
     * Standards the caller already has; used only for the duplicate-name check, and may be null or
     * empty.
     */
    private final List<LimuBiaozhunInfo> datas;
    private final String biaozhunji_name;
    private final String biaozhunji_desc;
    /**
     * When this is 1, each line is stored as diameter=volume in OneParameterCaijiInfo; any other
     * value expects diameter*height=volume and uses TwoParameterCaijiInfo.
     */
    private final int type;
    private ImportCallback importCallback;

    public AddLMFStringDialog(Activity context, List<LimuBiaozhunInfo> datas, int type, String biaozhunji_name, String biaozhunji_desc) {
        super(context, R.style.dialog_bottom_full);
        this.mActivity = context;
        this.datas = datas;
        this.type = type;
        this.biaozhunji_name = biaozhunji_name;
        this.biaozhunji_desc = biaozhunji_desc;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_limubiaozhunji_item);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.share_animation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initDialog();
    }

    private void initDialog() {
        TextView tv_done = (TextView) findViewById(R.id.tv_done);
        EditText et_biaozhun_name = (EditText) findViewById(R.id.et_biaozhun_name);
        EditText et_biaozhun_desc = (EditText) findViewById(R.id.et_biaozhun_desc);
        EditText et_biaozhun_value = (EditText) findViewById(R.id.et_biaozhun_value);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String biaozhun_name = et_biaozhun_name.getText().toString();
                // Fields are checked in the order name, description, value, and the first empty
                // one stops the click with a toast before anything is written.
                if (TextUtils.isEmpty(biaozhun_name)) {
                    DialogUtil.toastShort("标准名称不能为空！");
                    return;
                }
                String biaozhun_desc = et_biaozhun_desc.getText().toString();
                if (TextUtils.isEmpty(biaozhun_desc)) {
                    DialogUtil.toastShort("标准描述不能为空！");
                    return;
                }
                String biaozhun_value = et_biaozhun_value.getText().toString();
                if (TextUtils.isEmpty(biaozhun_value)) {
                    DialogUtil.toastShort("标准值不能为空！");
                    return;
                }
                // The duplicate check covers only the caller's in-memory list, not the database,
                // and a matching name blocks the whole import.
                if (isNameExists(biaozhun_name)) {
                    DialogUtil.toastShort("标准名称已存在");
                    return;
                }
                try {
                    // Each line gives one record. Empty lines and lines without '=' are skipped
                    // silently, so input with no usable line still commits an empty transaction
                    // and reports success.
                    String[] biaozhun_valueArray = biaozhun_value.split("\n");
                    // Becomes true only when an existing row was overwritten, because both insert
                    // branches continue past the assignment.
                    boolean isok = false;
                    // All inserts and updates share this transaction, so an exception on a later
                    // line also discards rows written for earlier lines.
                    App.getDaoSession().getDatabase().beginTransaction();
                    for (int i = 0; i < biaozhun_valueArray.length; i++) {
                        String s = biaozhun_valueArray[i];
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        if (!s.contains("=")) {
                            continue;
                        }
                        if (type == 1) {
                            // Only the first two '='-separated parts are used: ' 12 = 0.035' gives
                            // diameter 12 and volume "0.035", while '12=0.1=2' keeps "0.1" and
                            // drops the rest. A line such as '12=' has no second part and throws,
                            // failing the whole import, as does a diameter that parseInt rejects.
                            String s1 = s.split("=")[0].trim();
                            String s2 = s.split("=")[1].trim();
                            OneParameterCaijiInfo caijiInfo = new OneParameterCaijiInfo();
                            caijiInfo.setBiaozhunji_name(biaozhunji_name);
                            caijiInfo.setBiaozhunji_desc(biaozhunji_desc);
                            caijiInfo.setBiaozhun_name(biaozhun_name);
                            caijiInfo.setBiaozhun_desc(biaozhun_desc);
                            caijiInfo.setDiameter(Integer.parseInt(s1));
                            caijiInfo.setVolume(s2);
                            // A null result means no matching row, so the new record is inserted;
                            // otherwise the returned row is kept and only its description and
                            // volume are replaced.
                            OneParameterCaijiInfo item = DialogUtil.getCaijiInfo(caijiInfo);
                            if (item == null) {
                                App.getDaoSession().getOneParameterCaijiInfoDao().insert(caijiInfo);
                                continue;
                            } else {
                                String msg = s1 + "已存在";
                                item.setBiaozhun_desc(biaozhun_desc);
                                item.setVolume(s2);
                                App.getDaoSession().getOneParameterCaijiInfoDao().update(item);
                            }
                        } else {
                            String left = s.split("=")[0].trim();
                            String right = s.split("=")[1].trim();

                            // For example '12*8=0.05' gives diameter 12, height 8 and volume
                            // "0.05"; a left side without '*' throws at the second index and
                            // aborts the import.
                            String leftleft = left.split("\\*")[0].trim();//径级
                            String leftright = left.split("\\*")[1].trim();//树高

                            TwoParameterCaijiInfo caijiInfo = new TwoParameterCaijiInfo();
                            caijiInfo.setBiaozhunji_name(biaozhunji_name);
                            caijiInfo.setBiaozhunji_desc(biaozhunji_desc);
                            caijiInfo.setBiaozhun_name(biaozhun_name);
                            caijiInfo.setBiaozhun_desc(biaozhun_desc);
                            caijiInfo.setHeight(Integer.parseInt(leftright));
                            caijiInfo.setDiameter(Integer.parseInt(leftleft));
                            caijiInfo.setVolume(right);
                            TwoParameterCaijiInfo item = DialogUtil.getCaijiInfo(caijiInfo);
                            if (item == null) {
                                App.getDaoSession().getTwoParameterCaijiInfoDao().insert(caijiInfo);
                                continue;
                            } else {
                                String msg = "径级" + leftleft + " 树高" + leftright + " 已存在";
                                item.setBiaozhun_desc(biaozhun_desc);
                                item.setVolume(right);
                                App.getDaoSession().getTwoParameterCaijiInfoDao().update(item);
                            }
                        }
                        isok = true;
                    }
                    // Marked successful only after every line has been processed, so the
                    // endTransaction that follows commits.
                    App.getDaoSession().getDatabase().setTransactionSuccessful();
                    App.getDaoSession().getDatabase().endTransaction();
                    // The caller is notified after the commit, so a reload sees the new rows.
                    if (importCallback != null) {
                        importCallback.onSuccess();
                    }
                    if (isok) {
                        DialogUtil.toastShort("导入成功，相同项已被新数据覆盖！");
                    } else {
                        DialogUtil.toastShort("导入成功！");
                    }

                    dismiss();
                } catch (Exception e) {
                    if (App.getDaoSession().getDatabase().inTransaction()) {
                        App.getDaoSession().getDatabase().endTransaction();
                    }
                    DialogUtil.toastShort("导入失败！请检查导入值后重试");
                }

            }
        });


    }

    /**
     * Returns true when any non-null entry has exactly this name; the comparison is case-sensitive
     * and the input is not trimmed.
     */
    private boolean isNameExists(String biaozhun_name) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        for (int i = 0; i < datas.size(); i++) {
            LimuBiaozhunInfo info = datas.get(i);
            if (info != null && info.getBiaozhun_name().equals(biaozhun_name)) {
                return true;
            }
        }
        return false;
    }

    public void setInputCallback(ImportCallback importCallback) {
        this.importCallback = importCallback;
    }

    public interface ImportCallback {
        void onSuccess();
    }
}
