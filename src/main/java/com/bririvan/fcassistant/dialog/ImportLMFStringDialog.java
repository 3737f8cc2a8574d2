/*
 * Collects a named set of standing-tree volume tables typed in as text, and saves each entry into
 * the one-parameter or two-parameter table chosen in the spinner. Each standard is a page in
 * rl_item_box, paired by index with a tab in the TabLayout, so adding, deleting and selecting must
 * keep child i and tab i in step. Pressing done checks the set fields, the page fields and the
 * names first. It then parses each page's text line by line and inserts or updates rows through
 * the DAO session. An exception during the write pass deletes the rows filed under the new set
 * name and leaves the dialog open.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog anchored at the bottom of the screen. The callback given to
 * setInputCallback fires once, after every entry has been written.
 */
public class ImportLMFStringDialog extends Dialog {
    private final Activity mActivity;
    private ImportLMFExcelDialog.ImportCallback importCallback;

    /**
     * The window is sized to fill the screen after setContentView, and initDialog runs last, so
     * findViewById can reach the inflated views.
     */
    public ImportLMFStringDialog(Activity mActivity) {
        super(mActivity, R.style.dialog_bottom_full);
        this.mActivity = mActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_limubiaozhun);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.share_animation);  //设置窗口弹出动画
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(params.width, params.height);
        initDialog();
    }

    private void initDialog() {
        TextView tv_done = findViewById(R.id.tv_done);
        TextView tv_add_item = findViewById(R.id.tv_add_item);
        TextView tv_delete_item = findViewById(R.id.tv_delete_item);
        EditText et_biaozhunji_name = findViewById(R.id.et_biaozhunji_name);
        EditText et_biaozhunji_desc = findViewById(R.id.et_biaozhunji_desc);
        Spinner spinner_type = findViewById(R.id.spinner_type);
        final TabLayout tablayout = findViewById(R.id.tablayout);
        final RelativeLayout rl_item_box = findViewById(R.id.rl_item_box);
        // Done compares the selected spinner item with the first of these strings to take the
        // one-parameter path. Any other selection takes the two-parameter path.
        List<String> types = new ArrayList<>();
        types.add("一元立木材积表");
        types.add("二元立木材积表");
        ListCommAdapter<String> adapter = new ListCommAdapter<String>(mActivity, types, R.layout.item_select_limu_type) {
            @Override
            public void convert(ListViewHolder holder, String item) {
                TextView tv = (TextView) holder.getView(R.id.tv_name);
                tv.setText(item);
            }
        };

        spinner_type.setAdapter(adapter);

        // Each selection shows only the page whose index equals the tab position. Unselect and
        // reselect need no work.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabPage(mActivity, tab, rl_item_box);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tv_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLimuBiaozhunItem(mActivity, tablayout, rl_item_box);
            }
        });

        tv_delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the page and tab at the selected index together, so the index pairing
                // holds. It then selects the tab before the removed one, or the new first tab when
                // index 0 was removed. For example, removing tab 2 of 3 selects tab 1. The count >
                // 1 guard keeps at least one page.
                int count = rl_item_box.getChildCount();
                if (count > 1) {
                    int index = tablayout.getSelectedTabPosition();
                    rl_item_box.removeViewAt(index);
                    tablayout.removeTabAt(index);
                    int i = index - 1;
                    if (i < 0) {
                        i = 0;
                    }
                    tablayout.selectTab(tablayout.getTabAt(i));
                } else {
                    DialogUtil.toastShort("至少保留一个");
                }
            }
        });

        // The form opens with one empty page ready to fill in.
        addLimuBiaozhunItem(mActivity, tablayout, rl_item_box);

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String biaozhunji_name = et_biaozhunji_name.getText().toString();
                if (TextUtils.isEmpty(biaozhunji_name)) {
                    DialogUtil.toastShort("标准集名称不能为空！");
                    return;
                }
                String biaozhunji_desc = et_biaozhunji_desc.getText().toString();
                if (TextUtils.isEmpty(biaozhunji_desc)) {
                    DialogUtil.toastShort("标准集描述不能为空！");
                    return;
                }
                // The set name and description are required before any page is checked.
                int count = rl_item_box.getChildCount();
                if (count <= 0) {
                    DialogUtil.toastShort("请添加标准");
                    return;
                }
                String type = (String) spinner_type.getSelectedItem();

                List<LimuBiaozhunjiInfo> biaozhunjis;
                if ("一元立木材积表".equals(type)) {
                    biaozhunjis = OneParameterCaijiUtils.getAllBiaozhunji();
                } else {
                    biaozhunjis = TwoParameterCaijiUtils.getAllBiaozhunji();
                }
                // The set name must not already exist among the sets of the chosen table type. A
                // null or empty list of existing sets counts as no clash.
                boolean isExistName = false;
                if (biaozhunjis != null && biaozhunjis.size() != 0) {
                    isExistName = false;
                    for (LimuBiaozhunjiInfo biaozhunji : biaozhunjis) {
                        if (biaozhunji_name.equals(biaozhunji.getBiaozhunji_name())) {
                            isExistName = true;
                            break;
                        }
                    }
                }
                if (isExistName) {
                    DialogUtil.toastShort("标准集名称已存在，请修改名称重新命名！");
                    return;
                }

                //检验名称不能重复问题
                List<String> namesTmp = new ArrayList<>();
                // This first pass checks every page before anything is written, so a blank field
                // or a repeated standard name stops the import with nothing saved. The toast
                // numbers pages from 1: a name repeated on the third page reports page 3.
                for (int i = 0; i < count; i++) {
                    View view = rl_item_box.getChildAt(i);
                    EditText et_biaozhun_name = view.findViewById(R.id.et_biaozhun_name);
                    EditText et_biaozhun_desc = view.findViewById(R.id.et_biaozhun_desc);
                    EditText et_biaozhun_value = view.findViewById(R.id.et_biaozhun_value);

                    String biaozhun_name = et_biaozhun_name.getText().toString();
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
                    if(namesTmp.contains(biaozhun_name)){
                        DialogUtil.toastShort(String.format("第%d页标准名称“%s”已存在",(i+1),biaozhun_name));
                        return;
                    }
                    namesTmp.add(biaozhun_name);
                }
                // The write pass starts only after every page has passed. Rows written before a
                // failing line stay stored, which is why the catch deletes by set name.
                try {
                    boolean isCover = false;
                    for (int i = 0; i < count; i++) {
                        View view = rl_item_box.getChildAt(i);
                        EditText et_biaozhun_name = view.findViewById(R.id.et_biaozhun_name);
                        EditText et_biaozhun_desc = view.findViewById(R.id.et_biaozhun_desc);
                        EditText et_biaozhun_value = view.findViewById(R.id.et_biaozhun_value);

                        String biaozhun_name = et_biaozhun_name.getText().toString();
                        String biaozhun_desc = et_biaozhun_desc.getText().toString();
                        String biaozhun_value = et_biaozhun_value.getText().toString();
                        // Each line of the value box is one entry. Blank lines and lines without
                        // '=' are skipped without a message.
                        String[] valueList = biaozhun_value.split("\n");
                        for (int j = 0; j < valueList.length; j++) {
                            String valueTmp = valueList[j];
                            if (TextUtils.isEmpty(valueTmp)) {
                                continue;
                            }
                            if (!valueTmp.contains("=")) {
                                continue;
                            }
                            if ("一元立木材积表".equals(type)) {
                                // One-parameter lines read diameter=volume; "12=0.05" gives
                                // diameter 12 and volume "0.05". A non-integer diameter makes
                                // parseInt throw, and "12=" splits into a single element, so index
                                // 1 throws. Both cases end in the catch.
                                String caji = valueTmp.split("=")[0].trim();
                                String cangji = valueTmp.split("=")[1].trim();
                                OneParameterCaijiInfo info = new OneParameterCaijiInfo();
                                info.setBiaozhunji_name(biaozhunji_name);
                                info.setBiaozhunji_desc(biaozhunji_desc);
                                info.setBiaozhun_name(biaozhun_name);
                                info.setBiaozhun_desc(biaozhun_desc);
                                info.setDiameter(Integer.parseInt(caji));
                                info.setVolume(cangji);
                                // When getCaijiInfo returns a row, that row takes the new
                                // description and volume and is updated instead of getting a
                                // second row. isCover then selects the overwrite message.
                                OneParameterCaijiInfo caijiInfo = DialogUtil.getCaijiInfo(info);
                                if (caijiInfo != null) {
                                    isCover = true;
                                    String msg = caji + "已存在";
                                    caijiInfo.setBiaozhun_desc(biaozhun_desc);
                                    caijiInfo.setVolume(cangji);
                                    App.getDaoSession().getOneParameterCaijiInfoDao().update(caijiInfo);
                                } else {
                                    App.getDaoSession().getOneParameterCaijiInfoDao().insert(info);
                                }
                            } else {
                                // Two-parameter lines read diameter*height=volume; "16*12=0.118"
                                // gives diameter 16, height 12 and volume "0.118". A line with '='
                                // but no '*' throws at index 1 and ends in the catch.
                                String caji = valueTmp.split("=")[0].trim();
                                String cangji = valueTmp.split("=")[1].trim();
                                String xiangong = caji.split("\\*")[0].trim();
                                String shugao = caji.split("\\*")[1].trim();

                                TwoParameterCaijiInfo info = new TwoParameterCaijiInfo();
                                info.setBiaozhunji_name(biaozhunji_name);
                                info.setBiaozhunji_desc(biaozhunji_desc);
                                info.setBiaozhun_name(biaozhun_name);
                                info.setBiaozhun_desc(biaozhun_desc);
                                info.setHeight(Integer.parseInt(shugao));
                                info.setDiameter(Integer.parseInt(xiangong));
                                info.setVolume(cangji);

                                // Follows the same insert-or-update rule as the one-parameter
                                // branch, with the match found by getCaijiInfo.
                                TwoParameterCaijiInfo caijiInfo = DialogUtil.getCaijiInfo(info);
                                if (caijiInfo != null) {
                                    isCover = true;
                                    String msg = "径级" + xiangong + " 树高" + shugao + " 已存在";
                                    caijiInfo.setBiaozhun_desc(biaozhun_desc);
                                    caijiInfo.setVolume(cangji);
                                    App.getDaoSession().getTwoParameterCaijiInfoDao().update(caijiInfo);
                                } else {
                                    App.getDaoSession().getTwoParameterCaijiInfoDao().insert(info);
                                }
                            }
                        }
                    }
                    // Reached only when every line of every page was written. The callback runs
                    // before the toast and dismiss.
                    if (importCallback != null) {
                        importCallback.onSuccess();
                    }
                    if (isCover) {
                        DialogUtil.toastShort("导入成功，相同项已被新数据覆盖！");
                    } else {
                        DialogUtil.toastShort("导入成功！");
                    }
                    dismiss();
                } catch (Exception e) {
                    //删除数据
                    if ("一元立木材积表".equals(type)) {
                        // Deletes every row in the chosen table whose set name equals the entered
                        // one, removing what this import wrote before the failure. The dialog
                        // stays open so the values can be corrected and submitted again.
                        App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                                .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji_name))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    } else {
                        App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                                .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji_name))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }
                    DialogUtil.toastShort("导入失败！请检查导入值后重试");
                }
            }
        });
    }

    /**
     * Hides every page, then shows the one at the tab's position and focuses its standard-name
     * field. A null tab leaves all pages hidden.
     */
    private void selectTabPage(Activity activity, TabLayout.Tab tab, RelativeLayout rl_item_box) {
        int count = rl_item_box.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = rl_item_box.getChildAt(i);
            if (view != null) {
                view.setVisibility(View.GONE);
                if (tab != null && tab.getPosition() == i) {
                    view.setVisibility(View.VISIBLE);
                    EditText et_biaozhun_name = view.findViewById(R.id.et_biaozhun_name);
                    if (et_biaozhun_name != null) {
                        et_biaozhun_name.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Adds a page and its tab as a pair. The label number is the page count before adding, so the
     * first page is labelled 标准0 and the third 标准2.
     */
    private void addLimuBiaozhunItem(Activity activity, TabLayout tablayout, RelativeLayout rl_item_box) {
        View view = View.inflate(activity, R.layout.view_add_biaozhun_item, null);
        TabLayout.Tab tab = tablayout.newTab();
        TextView tv_tab = new TextView(activity);
        tv_tab.setTextColor(Color.parseColor("#212325"));
        tv_tab.setText("标准" + String.valueOf(rl_item_box.getChildCount()));
        tab.setCustomView(tv_tab);
        tab.view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tablayout.addTab(tab);

        // The page is added before tab.select(), so when the selection reaches selectTabPage, the
        // new page already sits at the tab's index.
        rl_item_box.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tab.select();
    }

    public interface ImportCallback {
        void onSuccess();
    }

    /**
     * Stores the callback run after a successful import. With null, success is only shown by the
     * toast.
     */
    public void setInputCallback(ImportLMFExcelDialog.ImportCallback callback) {
        this.importCallback = callback;
    }
}
