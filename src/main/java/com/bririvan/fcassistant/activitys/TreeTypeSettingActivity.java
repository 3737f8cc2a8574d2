/*
 * Lets the user view, add and delete tree species stored in the tree-type table of the app's DAO
 * session. An in-memory list mirrors the stored rows and feeds the list view. initData calls
 * SystemConfig.initConfig when the table has no rows, then calls refreshData, which needs mTData
 * and mTAdapter. Those are only created in initView, so initView must run first. A species is
 * added through a name dialog that rejects empty and already-listed names. It is deleted only
 * after confirmation, and never when it is the last one. After each change the whole table is
 * reloaded, so the list always shows what is stored.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.ArrayList;
import java.util.List;

public class TreeTypeSettingActivity extends BaseTitleActivity {
    @BindView(R.id.lv_list)
    ListView                 listView;
    /**
     * refreshData clears and refills this same instance rather than replacing it. The delete guard
     * and the duplicate check both read it.
     */
    private ArrayList<TreeType> mTData;
    private ListCommAdapter<TreeType> mTAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_tree_type;
    }

    @Override
    protected void initData() {
        super.initData();
        // When this returns null or no rows, SystemConfig.initConfig is called, and refreshData
        // then does its own fresh load.
        List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        if (null == treeTypes || treeTypes.size() == 0) {
            SystemConfig.initConfig();
            App.getDaoSession().getTreeTypeDao().loadAll();
        }
        refreshData();

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("树种设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(TreeTypeSettingActivity.this);
                // Species names are capped at 20 characters as they are typed.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                new AlertDialog.Builder(TreeTypeSettingActivity.this)
                        .setTitle("添加树种")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                // Only a zero-length name is rejected here; a name made only of
                                // spaces still passes.
                                if (TextUtils.isEmpty(input)) {
                                    toastShort("树种名称不能为空");
                                    return;
                                }
                                TreeType type = new TreeType(null, input);
                                // Duplicates are found with TreeType.equals against the rows
                                // currently in mTData, not by querying the table.
                                if (isAddedType(type)) {
                                    toastShort("此树种名称已存在");
                                    return;
                                }
                                App.getDaoSession().getTreeTypeDao().insert(type);
                                refreshData();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        mTData = new ArrayList<>();
        mTAdapter = new ListCommAdapter<TreeType>(TreeTypeSettingActivity.this, mTData, R.layout
                .item_setting_add_treetype2) {
            @Override
            public void convert(ListViewHolder holder,final TreeType treeType) {
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivDelete = holder.getView(R.id.iv_delete);
                tvName.setText(treeType.getTree_name());
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count comes from the in-memory list, so with exactly one species
                        // shown the delete is refused before any dialog opens.
                        if (mTData.size()<=1)
                        {
                            toastShort("至少保留一种树种");
                            return;
                        }
                        new AlertDialog.Builder(TreeTypeSettingActivity.this)
                                .setTitle("提示").setMessage("确定要删除此类型？")
                                .setPositiveButton("是", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The item is dropped from the list and its row deleted,
                                        // then refreshData reloads everything so the list matches
                                        // the table.
                                        mTData.remove(treeType);
                                        App.getDaoSession().getTreeTypeDao().delete
                                                (treeType);
                                        refreshData();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                });
            }
        };
        listView.setAdapter(mTAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true marks every long press as handled, so no further long-click
                // behaviour follows.
                return true;
            }
        });
    }

    /**
     * Clears and reloads mTData from every stored row, then asks the adapter to redraw; a null
     * result leaves the list empty.
     */
    private void refreshData() {
        mTData.clear();
        List<TreeType> list = App.getDaoSession().getTreeTypeDao().loadAll();
        if (null != list) {
            mTData.addAll(list);
        }
        mTAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan of the current list; returns false at once for null input or an empty list.
     */
    private boolean isAddedType(TreeType inputData) {
        if (null == inputData || mTData.size() == 0)
            return false;
        for (int i = 0; i < mTData.size(); i++) {
            if (mTData.get(i).equals(inputData))
                return true;
        }
        return false;
    }

}
