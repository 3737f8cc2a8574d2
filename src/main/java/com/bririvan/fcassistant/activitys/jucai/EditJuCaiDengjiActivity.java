/*
 * Lets the user view and delete the stored JucaiDengji records and add new ones through a dialog
 * from DialogUtil. initView builds the add button, the backing list and the RecyclerView adapter.
 * initData then refills that list from the DAO and redraws it. Every add or delete ends by calling
 * initData again, so the screen shows a fresh loadAll instead of patching the list in place.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class EditJuCaiDengjiActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private CommAdapter<JucaiDengji> adapter;
    /**
     * The same instance is handed to the adapter, so clearing and refilling it is what changes the
     * rows, and each refill must be followed by notifyDataSetChanged.
     */
    private ArrayList<JucaiDengji> datas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_jucai_dengji;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材等级设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddJuCaiDialog();
            }
        });

        // datas and adapter are first assigned here, so initData must not run before initView, or
        // datas.clear() and adapter.notifyDataSetChanged() would throw NullPointerException.
        datas = new ArrayList<>();
        adapter = new CommAdapter<JucaiDengji>(this, datas, R.layout.item_edit_jucai_dengji) {
            @Override
            public void convert(CommViewHolder holder, final JucaiDengji data, int position, int viewType) {
                holder.setText(R.id.tv_name, data.getDengji_name());
                // The listener is replaced on every bind, so a recycled row's delete icon always
                // acts on the record it currently shows, not one it showed before.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDengji(data);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    private void deleteDengji(final JucaiDengji data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此等级？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The count comes from datas, the result of the last load, and is checked
                        // only after the user confirms. With one record left (size 1), the toast
                        // appears and nothing is deleted, so this screen never removes the last
                        // record.
                        if (datas.size() <= 1) {
                            toastShort("至少保留一个等级");
                            return;
                        }
                        // The entity is removed through the DAO and the whole list is reloaded,
                        // instead of removing the entry from datas directly.
                        App.getDaoSession().getJucaiDengjiDao().delete(data);
                        initData();
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    private void showAddJuCaiDialog() {
        DialogUtil.showAddJuCaiDengjiDialog(this, new DialogUtil.AddJuCaiDengjiDialogCallBack() {
            @Override
            public void onAdded() {
                // Called once the dialog reports an addition; reloading picks up the new record.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        List<JucaiDengji> dengjis = App.getDaoSession().getJucaiDengjiDao().loadAll();
        // A null or empty result leaves datas cleared, so the list shows no rows.
        if (dengjis != null && dengjis.size() != 0) {
            datas.addAll(dengjis);
        }
        adapter.notifyDataSetChanged();
    }
}
