/*
 * Manages the lengths stored in the GreenDAO Length table. Defaults from Constants.initLengths are
 * seeded when the table is empty; the user can add a typed length, delete a row, and toggle per
 * length a calculator flag kept by LengthUtil. Every change writes to the DAO or to LengthUtil and
 * then calls refreshData, which reloads mLData ordered by length and notifies lAdapter. The
 * adapter's notifyDataSetChanged empties its checked list, and convert refills it from the
 * LengthUtil flags as rows are bound; the uncheck and delete guards read that list. refreshData
 * depends on mLData and lAdapter, which initView creates.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.util.LengthUtil;

import java.util.ArrayList;
import java.util.List;

public class LengthSettingActivity extends BaseTitleActivity {

    /**
     * Default values, inserted only when the table has no rows.
     */
    private static final Double[] initLengths = Constants.initLengths;

    @BindView(R.id.lv_list)
    ListView listView;

    private List<Length> mLData;
    private ListCommAdapter<Length> lAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_length;
    }

    @Override
    protected void initData() {
        super.initData();
        //设置 Greendao数据库
        List<Length> lInfo = App.getDaoSession().getLengthDao().loadAll();
        if (lInfo == null || lInfo.size() == 0) {
            // Inserts one row per default value, each with a null id.
            for (Double initLength : initLengths) {
                Length info = new Length(null, initLength);
                App.getDaoSession().getLengthDao().insert(info);
            }
            App.getDaoSession().getLengthDao().loadAll();
        }
        refreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("长度设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(LengthSettingActivity.this);
                // Allows four characters on a decimal keyboard, for example "12.5". Input such as
                // "." still reaches parseDouble and is caught just below.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                new AlertDialog.Builder(LengthSettingActivity.this).setTitle("添加长度")
                        .setView(et).setPositiveButton("确定"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String str = et.getText().toString();
                                if (TextUtils.isEmpty(str)) {
                                    toastShort("长度不能为空");
                                    return;
                                }
                                double l;
                                try {
                                    l = Double.parseDouble(str);
                                } catch (NumberFormatException e) {
                                    toastShort("长度格式不正确");
                                    return;
                                }
                                // The upper bound comes from LengthUtil.getMaxLength(), and the
                                // same value is shown in the message.
                                if (l > LengthUtil.getMaxLength()) {
                                    toastShort("原木最大长度为" + LengthUtil.getMaxLength() + "m");
                                    return;
                                }
                                Length length = new Length(null, l);
                                // Matching is by value, so "6" and "6.0" both parse to 6.0 and the
                                // second is reported as existing.
                                if (isAddedLInfo(length)) {
                                    toastShort("此长度已存在");
                                    return;
                                }
                                App.getDaoSession().getLengthDao().insert(length);
                                refreshData();
                            }
                        }).setNegativeButton("取消", null).show();

            }
        });
        mLData = new ArrayList<>();
        lAdapter = new ListCommAdapter<Length>(this, mLData,
                R.layout.item_setting_add_length) {
            // Lengths bound since the last notifyDataSetChanged whose calculator flag is set. The
            // uncheck guard and the delete guard both read this list.
            private List<Length> checked = new ArrayList<>();

            @Override
            public void convert(ListViewHolder holder, final Length length) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                CheckBox checkBox1 = (CheckBox) holder.getView(R.id.checkbox1);
                ImageView img_delete = (ImageView) holder.getView(R.id.iv_delete);

                tv_name.setText(length.getLength() + "m");
                // The listener is detached before setChecked. Otherwise a recycled row's old
                // listener would fire and write this row's state to the previous length's flag.
                checkBox1.setOnCheckedChangeListener(null);
                boolean needShowCalculator = LengthUtil.isNeedShowCalculator(length.getLength());
                checkBox1.setChecked(needShowCalculator);
                // contains keeps convert from adding the same row twice when it reruns for that
                // row.
                if (needShowCalculator && !checked.contains(length)) {
                    checked.add(length);
                }

                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Refuses to uncheck while checked holds one entry or none. The
                        // setChecked(true) call fires this listener again with b true, which
                        // stores true (already set) and refreshes.
                        if (!b && checked.size() <= 1) {
                            toastShort("至少需要选择一个长度");
                            compoundButton.setChecked(true);
                            return;
                        }
                        // The flag is kept by LengthUtil. refreshData then rebinds the rows, so
                        // checked is rebuilt from the new flags.
                        LengthUtil.setNeedShowCalculator(length.getLength(), b);
                        refreshData();
                    }
                });

                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked rows cannot be deleted, so a length with its calculator flag set
                        // is never removed here.
                        if (checked.contains(length)) {
                            toastShort("不能删除正在选中的长度");
                            return;
                        }
                        new AlertDialog.Builder(LengthSettingActivity.this).setTitle("提示")
                                .setMessage("确定要删除此长度吗？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        App.getDaoSession().getLengthDao().delete(length);
                                        refreshData();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                });
            }

            @Override
            public void notifyDataSetChanged() {
                // Emptied before rebinding so entries for unchecked or deleted lengths do not
                // linger. convert then refills it.
                checked.clear();
                super.notifyDataSetChanged();
            }
        };
        listView.setAdapter(lAdapter);
        // Returning true consumes the long press, so no further long-click handling runs for the
        // rows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return true;
            }
        });
    }

    private void refreshData() {
        mLData.clear();
        List<Length> lList = App.getDaoSession().getLengthDao().queryBuilder()
                .orderAsc(LengthDao.Properties.Length).list();
        // A null result leaves the list empty. No filtering applies: the calculator flag only
        // drives the checkbox.
        if (lList != null) {
            mLData.addAll(lList);
        }
        lAdapter.notifyDataSetChanged();
    }

    private boolean isAddedLInfo(Length length) {
        if (length == null || mLData.size() == 0) return false;
        boolean added = false;
        for (int i = 0; i < mLData.size(); i++) {
            // Compares the stored length objects with equals, so only an exact value match counts
            // as a duplicate.
            if (mLData.get(i).getLength().equals(length.getLength())) {
                added = true;
                break;
            }
        }
        return added;
    }
}
