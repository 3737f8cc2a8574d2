/*
 * Lets the user view, add and delete the diameter values stored in the GreenDAO Diameter table,
 * listed in ascending order. initData seeds the table when it is empty and then calls refreshData.
 * refreshData reloads mDData from the database, hides odd values when SystemConfig requires even
 * diameters, and notifies dAdapter. The add dialog and each row's delete dialog write to the DAO
 * and then call refreshData again, so the list matches the table after every change. refreshData
 * depends on mDData and dAdapter, which initView creates.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiameterSettingActivity extends BaseTitleActivity {

    @BindView(R.id.lv_list)
    ListView listView;
    /**
     * Rows currently shown. refreshData, the adapter, the delete guard and the duplicate check in
     * isAddedDInfo all share this list.
     */
    private List<Diameter> mDData;
    private ListCommAdapter<Diameter> dAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_diameter;
    }

    @Override
    protected void initData() {
        super.initData();
        //设置 Greendao数据库
        List<Diameter> dInfo = App.getDaoSession().getDiameterDao().loadAll();
        if (dInfo == null || dInfo.size() == 0) {
            // Runs only when the table has no rows. It seeds 20 rows, 10, 12, ..., 48 (10 + 2*i
            // for i = 0..19), so every seeded value is even.
            for (int i = 0; i < 20; i++) {
                Diameter info = new Diameter(null, 10 + 2 * i);
                App.getDaoSession().getDiameterDao().insert(info);
            }
            App.getDaoSession().getDiameterDao().loadAll();
        }
        refreshData();
    }

    private void refreshData() {
        // The list is cleared first so reloading never duplicates rows. A null or empty query
        // result leaves the list empty.
        mDData.clear();
        List<Diameter> dList = App.getDaoSession().getDiameterDao().queryBuilder()
                .orderAsc(DiameterDao.Properties.Diameter).list();
        if (dList != null && dList.size() > 0) {
            // With the even-only setting on, odd diameters stay in the database but are hidden.
            // For example, a stored 15 is skipped while 14 is shown.
            if (SystemConfig.isDiameterMustEven()) {
                for (Diameter diameter : dList) {
                    if (diameter == null) continue;
                    if (!Utils.isOdd(diameter.getDiameter())) {
                        mDData.add(diameter);
                    }
                }
            } else {
                mDData.addAll(dList);
            }
        }
        // The adapter was built on mDData itself, so notifying is enough to redraw the new
        // contents.
        dAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("径级设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final EditText et = new EditText(DiameterSettingActivity.this);
                // At most three digits on a numeric keyboard, so typed input runs from 0 to 999.
                // Zero-padded text such as 007 parses to 7, and 000 parses to 0, which is rejected
                // below.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(DiameterSettingActivity.this).setTitle("添加径级").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String str = et.getText().toString();
                                if (TextUtils.isEmpty(str)) {
                                    toastShort("径级不能为空！");
                                    return;
                                }
                                int d = Integer.parseInt(str);
                                if (d <= 0) {
                                    toastShort("径级必须大于0");
                                    return;
                                }
                                // Checked before the insert, so no odd value enters the table
                                // while the even-only setting is on.
                                if (SystemConfig.isDiameterMustEven() && Utils.isOdd(d)) {
                                    toastLong("径级必须是偶数，请在设置中修改");
                                    return;
                                }
                                Diameter diameter = new Diameter(null, d);
                                // Duplicates are checked against the shown list by value. For
                                // example, adding 12 when 12 is listed shows a toast and inserts
                                // nothing.
                                if (isAddedDInfo(diameter)) {
                                    toastShort("此径级已存在");
                                    return;
                                }
                                App.getDaoSession().getDiameterDao().insert(diameter);
                                refreshData();
                            }
                        }).setNegativeButton("取消", null).show();

            }
        });
        // refreshData needs this list and dAdapter. Calling it before they are assigned here would
        // throw a NullPointerException.
        mDData = new ArrayList<>();
        dAdapter = new ListCommAdapter<Diameter>(this, mDData, R.layout.item_setting_add_diameter) {
            @Override
            public void convert(ListViewHolder holder, final Diameter diameter) {

                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ImageView img_delete = (ImageView) holder.getView(R.id.iv_delete);

                tv_name.setText(diameter.getDiameter() + "");

                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Counts the shown rows, so at least one diameter stays visible. With one
                        // row left, the confirm dialog is never opened.
                        if (mDData.size() <= 1) {
                            toastShort("至少保留一个径级");
                            return;
                        }
                        new AlertDialog.Builder(DiameterSettingActivity.this).setTitle("提示")
                                .setMessage("确定要删除吗？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // diameter is the item captured by this convert call, so
                                        // the row whose icon was tapped is the one deleted.
                                        App.getDaoSession().getDiameterDao().delete(diameter);
                                        refreshData();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                });
            }
        };
        listView.setAdapter(dAdapter);
    }

    /**
     * Linear scan comparing diameters by value. It returns false for null input or an empty list,
     * so the first value added to an empty list is accepted.
     */
    private boolean isAddedDInfo(Diameter diameter) {
        if (diameter == null || mDData.size() == 0) return false;
        boolean added = false;
        for (int i = 0; i < mDData.size(); i++) {
            if (mDData.get(i).getDiameter() == diameter.getDiameter()) {
                added = true;
                break;
            }
        }
        return added;
    }
}
