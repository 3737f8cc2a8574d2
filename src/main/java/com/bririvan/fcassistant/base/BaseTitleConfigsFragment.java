/*
 * Lets the user edit a list of named items, with storage left to the subclass hooks. initData
 * copies getConfigDatas into a local list that the adapter shows. Add asks for a name and appends
 * what addNewConfig returns. A row tap opens a rename dialog that calls onUpdateConfig. The delete
 * button asks for confirmation, then calls onDeleteConfig and drops the item from the list.
 * initData uses the adapter built in initView, so initView must run first.
 */
package com.bririvan.fcassistant.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List of title configs (the named fields filled in on a detail page). A tap on a row renames it,
 * the row's delete asks first and then deletes, and the add button creates a new one. Storage is
 * left to the subclass through the abstract hooks.
 */
public abstract class BaseTitleConfigsFragment<T> extends BaseFragment {

    private RecyclerView rv_list;
    /**
     * Final and shared with the adapter; it is refilled in place so the adapter keeps the same
     * list.
     */
    private final List<T> datas = new ArrayList<>();
    private CommAdapter<T> adapter;

    /**
     * All stored configs, in display order.
     */
    protected abstract List<T> getConfigDatas();

    /**
     * Stores a new config with this name and returns it, or returns null to reject the name.
     */
    protected abstract T addNewConfig(String name);

    protected abstract void onUpdateConfig(T config, String newName);

    protected abstract void onDeleteConfig(T config);

    protected abstract String getConfigTitle(T config);

    @Override
    public int getFragmentViewId() {
        return R.layout.base_title_configs_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        View contentView = getContentView();
        rv_list = contentView.findViewById(R.id.base_title_configs_fragment_list);
        adapter = new CommAdapter<T>(getActivity(), datas, R.layout.base_title_configs_fragment_item) {
            @Override
            public void convert(CommViewHolder holder, final T config, int viewType, int position) {
                holder.setText(R.id.base_title_configs_fragment_item_name, getConfigTitle(config));
                holder.setOnClickListener(R.id.base_title_configs_fragment_item_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler captures the item, not its position, so it deletes the right
                        // item even after the list has changed.
                        deleteConfig(config);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter at click time, so it matches the current
                // contents of datas.
                editConfig(datas.get(position));
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        contentView.findViewById(R.id.base_title_configs_fragment_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addConfig();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first means repeated initData calls replace the rows instead of duplicating
        // them.
        datas.clear();
        List<T> list = getConfigDatas();
        if (list != null) {
            datas.addAll(list);
        }
        // adapter is created in initView, so this fails if initData runs before it.
        adapter.notifyDataSetChanged();
    }

    private void addConfig() {
        DialogUtil.showInputTextDialog(getActivity(), "添加填写项目", "请输入项目名称", "", new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String inputText) {
                // The name is passed on as entered; rejecting it is up to addNewConfig returning
                // null, in which case nothing is shown.
                T config = addNewConfig(inputText);
                if (config != null) {
                    datas.add(config);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void editConfig(final T config) {
        DialogUtil.showInputTextDialog(getActivity(), "修改填写项目", "请输入项目名称", getConfigTitle(config), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String inputText) {
                onUpdateConfig(config, inputText);
                // The list is not changed, so the row shows the new name only if onUpdateConfig
                // makes getConfigTitle return it for the same object.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void deleteConfig(final T config) {
        DialogUtil.showMsgDialog(getActivity(), "确定删除“" + getConfigTitle(config) + "”吗？", "取消", null, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is updated before the list, and nothing undoes the storage change if
                // removal fails.
                onDeleteConfig(config);
                // Removes the first element equal to config by equals.
                datas.remove(config);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
