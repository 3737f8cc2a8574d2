/*
 * Lists the special caiji configuration entries stored in the SpecialCaijiConfigInfo table and
 * lets the user add, edit, toggle and delete them. A master switch, saved through
 * SpecialCaijiConfigUtil, turns the feature on; while it is off, the per-row switches are
 * disabled. Every database change goes through App.getDaoSession() and is followed by refreshData,
 * which reloads all rows ordered by Config_id. Saving a new or edited entry while the master
 * switch is off offers to turn it on. The first-open warning stays hidden once
 * special_hint_is_showed is stored from its right-hand button.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.greendao.gen.SpecialCaijiConfigInfoDao;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.SpecialCaijiConfigUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SpecialCaijiConfigActivity extends BaseTitleActivity {
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.sb_specicaiji_enable)
    SwitchButton sb_specicaiji_enable;
    /**
     * The adapter's backing list; refreshData clears and refills it in place, so it and the
     * adapter must exist before refreshData runs.
     */
    private ArrayList<SpecialCaijiConfigInfo> datas;
    private ListCommAdapter<SpecialCaijiConfigInfo> adapter;

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("特殊材积配置");
        if (!SpTools.getBoolean("special_hint_is_showed", false)) {
            DialogUtil.showMsgDialog(this, "特殊材积配置仅在发现计算结果与国标材积表有差异时，用于纠正计算结果的特殊手段，请谨慎使用，以免造成计算结果偏差！！", "取消", null, "不再显示", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpTools.setBoolean("special_hint_is_showed", true);
                }
            });
        }
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrEditConfig(null);
            }
        });

        datas = new ArrayList<>();
        adapter = new ListCommAdapter<SpecialCaijiConfigInfo>(this, datas, R.layout.item_special_caiji_config) {
            @Override
            public void convert(ListViewHolder holder, final SpecialCaijiConfigInfo configInfo) {
                final View ll_item_root = holder.getView(R.id.ll_item_root);
                TextView tv_range = holder.getView(R.id.tv_range);
                TextView tv_value = holder.getView(R.id.tv_value);
                SwitchButton sb_specicaiji_enable = holder.getView(R.id.sb_specicaiji_enable);
                //控制原木材积状态（启用/禁用）
                sb_specicaiji_enable.setEnabled(SpecialCaijiConfigActivity.this.sb_specicaiji_enable.isChecked());
                tv_range.setText("适用范围：" + configInfo.getConfig_range());
                tv_value.setText("长度L:" + configInfo.getConfig_L() + "m   " + "径级D:" + configInfo.getConfig_D() + "cm   " + "材积:" + configInfo.getConfig_value() + "m³");
                // The old listener is removed before setChecked, so a recycled row view does not
                // write this row's state into the previous row's entry.
                sb_specicaiji_enable.setOnCheckedChangeListener(null);
                sb_specicaiji_enable.setChecked(configInfo.getConfig_enable());
                sb_specicaiji_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A toggle writes the entry's enable flag straight to the database and
                        // then reloads the list.
                        configInfo.setConfig_enable(isChecked);
                        App.getDaoSession().getSpecialCaijiConfigInfoDao().update(configInfo);
                        SpecialCaijiConfigActivity.this.refreshData();
                    }
                });
                ll_item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addOrEditConfig(configInfo);
                    }
                });
                ll_item_root.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        new AlertDialog.Builder(SpecialCaijiConfigActivity.this)
                                .setTitle("提示")
                                .setMessage("是否要删除当前配置？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion runs only after confirmation; returning true
                                        // consumes the long press, so the edit click does not also
                                        // fire.
                                        App.getDaoSession().getSpecialCaijiConfigInfoDao().delete(configInfo);
                                        SpecialCaijiConfigActivity.this.refreshData();
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                        return true;
                    }
                });
            }
        };
        lv_list.setAdapter(adapter);

        //控制原木材积状态（启用/禁用）
        sb_specicaiji_enable.setOnCheckedChangeListener(null);
        // The listener is attached only after the saved state is restored, so restoring it does
        // not call setSpecialCaijiEnable.
        sb_specicaiji_enable.setChecked(SpecialCaijiConfigUtil.isSpecialCaijiEnable());
        sb_specicaiji_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpecialCaijiConfigUtil.setSpecialCaijiEnable(isChecked);
                // Only a rebind is needed here, because the stored entries are unchanged.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A null configInfo means create a new entry; otherwise the given entity is edited in place
     * and updated.
     */
    private void addOrEditConfig(final SpecialCaijiConfigInfo configInfo) {
        DialogUtil.showSpecialCaijiConfigEditDialog(this, configInfo, new DialogUtil.SpecialCaijiConfigEditCallback() {
            @Override
            public void done(String range, double sp_L, int sp_D, double sp_value, boolean sp_enable) {
                //新建
                if (configInfo == null) {
                    //检查表中是否已存在相同配置
                    List<SpecialCaijiConfigInfo> list = App.getDaoSession().getSpecialCaijiConfigInfoDao().queryBuilder()
                            .where(
                                    SpecialCaijiConfigInfoDao.Properties.Config_range.eq(range),
                                    SpecialCaijiConfigInfoDao.Properties.Config_L.eq(sp_L),
                                    SpecialCaijiConfigInfoDao.Properties.Config_D.eq(sp_D)
                            ).list();
                    // New entries are rejected when one with the same range, L and D exists; value
                    // and enable flag are not compared. For example, range A, L 4.0, D 20 blocks a
                    // second such entry with another value. Edits skip this check.
                    if (list == null || list.size() <= 0) {
                        SpecialCaijiConfigInfo info = new SpecialCaijiConfigInfo(
                                null,
                                range,
                                sp_L,
                                sp_D,
                                sp_value,
                                sp_enable
                        );
                        App.getDaoSession().getSpecialCaijiConfigInfoDao().insert(info);
                    } else {
                        toastShort("配置已存在!!");
                        // Returns before refreshData and before the enable prompt.
                        return;
                    }
                } else {
                    configInfo.setConfig_range(range);
                    configInfo.setConfig_L(sp_L);
                    configInfo.setConfig_D(sp_D);
                    configInfo.setConfig_value(sp_value);
                    configInfo.setConfig_enable(sp_enable);

                    App.getDaoSession().getSpecialCaijiConfigInfoDao().update(configInfo);
                }

                refreshData();
                // The prompt appears only while the master switch is off.
                if (!sb_specicaiji_enable.isChecked()) {
                    showOpenSpecicalEnableDialog();
                }
            }
        });
    }

    private void showOpenSpecicalEnableDialog() {
        DialogUtil.showMsgDialog(this, "特殊材积配置还未启用，是否现在启用？", "取消", null, "启用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialCaijiConfigUtil.setSpecialCaijiEnable(true);
                // setChecked fires the master listener, which saves the flag again and rebinds the
                // rows.
                sb_specicaiji_enable.setChecked(true);
            }
        });
    }

    private void refreshData() {
        // Reads the whole table on every call, so any change made elsewhere shows up after the
        // next refresh.
        List<SpecialCaijiConfigInfo> list = App.getDaoSession().getSpecialCaijiConfigInfoDao().queryBuilder().orderAsc(SpecialCaijiConfigInfoDao.Properties.Config_id).list();
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_special_caiji_config;
    }
}
