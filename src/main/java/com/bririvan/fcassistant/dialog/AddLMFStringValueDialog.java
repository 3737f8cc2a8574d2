/*
 * Adds value lines to one existing standard as one- or two-parameter records; the set and standard
 * names and descriptions are all fixed by the constructor. The done button's handler parses the
 * single value field line by line inside one database transaction. It inserts new records and
 * overwrites the volume of existing ones, then notifies the optional ImportCallback and dismisses.
 * Unlike the dialog that adds a standard, there is no name or description input, and existing rows
 * keep their stored description.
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

public class AddLMFStringValueDialog extends Dialog {

    private final Activity mActivity;
    /**
     * When this is 1, lines are read as diameter=volume; any other value reads them as
     * diameter*height=volume.
     */
    private final int type;
    private final String biaozhunji_name;
    private final String biaozhunji_desc;
    private final String biaozhun_name;
    private final String biaozhun_desc;
    private ImportCallback importCallback;

    public AddLMFStringValueDialog(Activity context, int type, String biaozhunji_name, String biaozhunji_desc, String biaozhun_name, String biaozhun_desc) {
        super(context, R.style.dialog_bottom_full);
        this.mActivity = context;
        this.type = type;
        this.biaozhunji_name = biaozhunji_name;
        this.biaozhunji_desc = biaozhunji_desc;
        this.biaozhun_name = biaozhun_name;
        this.biaozhun_desc = biaozhun_desc;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_limubiaozhunji_item_value);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.share_animation);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initDialog();
    }

    private void initDialog() {
        TextView tv_done = (TextView) findViewById(R.id.tv_done);
        EditText et_biaozhun_value = (EditText) findViewById(R.id.et_biaozhun_value);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String biaozhun_value = et_biaozhun_value.getText().toString();
                // Only a wholly empty field is rejected here; text made only of blank lines or
                // lines without '=' passes and commits nothing.
                if (TextUtils.isEmpty(biaozhun_value)) {
                    DialogUtil.toastShort("标准值不能为空！");
                    return;
                }
                try {
                    String[] biaozhun_valueArray = biaozhun_value.split("\n");
                    boolean isok = false;
                    // One transaction covers the whole batch, so a failure on any line also
                    // discards the earlier inserts and updates.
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
                            // ' 15 = 0.12' gives diameter 15 and volume "0.12". Only the first two
                            // '='-separated parts count, and a missing right side or a non-integer
                            // diameter throws into the catch below.
                            String s1 = s.split("=")[0].trim();
                            String s2 = s.split("=")[1].trim();
                            OneParameterCaijiInfo caijiInfo = new OneParameterCaijiInfo();
                            caijiInfo.setBiaozhunji_name(biaozhunji_name);
                            caijiInfo.setBiaozhunji_desc(biaozhunji_desc);
                            caijiInfo.setBiaozhun_name(biaozhun_name);
                            caijiInfo.setBiaozhun_desc(biaozhun_desc);
                            caijiInfo.setDiameter(Integer.parseInt(s1));
                            caijiInfo.setVolume(s2);
                            // Null means no matching record; otherwise only the returned row's
                            // volume changes, and its description stays as stored.
                            OneParameterCaijiInfo item = DialogUtil.getCaijiInfo(caijiInfo);
                            if (item == null) {
                                App.getDaoSession().getOneParameterCaijiInfoDao().insert(caijiInfo);
                                continue;
                            } else {
                                String msg = s1 + "已存在";
                                item.setVolume(s2);
                                App.getDaoSession().getOneParameterCaijiInfoDao().update(item);
                            }
                        } else {
                            String left = s.split("=")[0].trim();
                            String right = s.split("=")[1].trim();

                            // '15*10=0.2' splits into diameter 15, height 10 and volume "0.2";
                            // without '*' the second index throws and the batch fails.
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
                                item.setVolume(right);
                                App.getDaoSession().getTwoParameterCaijiInfoDao().update(item);
                            }
                        }
                        // Reached only through the update branches, so it records whether any
                        // existing value was overwritten, which picks the toast below.
                        isok = true;
                    }
                    App.getDaoSession().getDatabase().setTransactionSuccessful();
                    App.getDaoSession().getDatabase().endTransaction();
                    // Called after the commit so the listener reloads persisted data.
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
                        // Rolled back, but rows updated above are still cached with the new
                        // volume: drop the cache and reload the list from the database.
                        App.getDaoSession().getOneParameterCaijiInfoDao().detachAll();
                        App.getDaoSession().getTwoParameterCaijiInfoDao().detachAll();
                        // The same callback is also the reload trigger on failure, so listeners
                        // must not treat onSuccess as proof that rows were saved.
                        if (importCallback != null) {
                            importCallback.onSuccess();
                        }
                    }
                    // The dialog stays open with the entered text so the user can correct it and
                    // retry.
                    DialogUtil.toastShort("导入失败！请检查导入值后重试");
                }

            }
        });


    }

    public void setInputCallback(ImportCallback importCallback) {
        this.importCallback = importCallback;
    }

    public interface ImportCallback {
        void onSuccess();
    }
}
