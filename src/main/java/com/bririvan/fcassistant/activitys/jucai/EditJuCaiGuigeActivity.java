/*
 * Lets the user view and delete the stored JucaiGuige records and add new ones through a
 * DialogUtil dialog. initView creates the shared list and adapter. initData reloads everything
 * from the DAO and redraws the list. The add callback and the delete confirmation both end in
 * initData, so the rows always come from a full loadAll.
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
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class EditJuCaiGuigeActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private CommAdapter<JucaiGuige> adapter;
    /**
     * Shared with the adapter; its contents are what the RecyclerView draws after
     * notifyDataSetChanged.
     */
    private ArrayList<JucaiGuige> datas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_jucai_guige;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材规格设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddJuCaiDialog();
            }
        });

        // Assigned here rather than at declaration, so initView must run before initData, or the
        // clear and notify calls there would hit null.
        datas = new ArrayList<>();
        adapter = new CommAdapter<JucaiGuige>(this,datas, R.layout.item_edit_jucai_guige) {
            @Override
            public void convert(CommViewHolder holder, final JucaiGuige data, int position, int viewType) {
                holder.setText(R.id.tv_title, data.getName());
                // Each row shows the name as title and the string from getGuigeWithCountStr as
                // value.
                holder.setText(R.id.tv_value, data.getGuigeWithCountStr());
                // The click handler is rebound on every bind, so a reused row deletes the record
                // it is showing now.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGuige(data);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    private void deleteGuige(final JucaiGuige data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此规格？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the grade screen, there is no minimum count here, so every record
                        // can be deleted and the list left empty.
                        App.getDaoSession().getJucaiGuigeDao().delete(data);
                        // Reloads from the DAO so the deleted row disappears.
                        initData();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showAddJuCaiDialog() {
        DialogUtil.showAddJuCaiGuiGeDialog(this, new DialogUtil.AddJuCaiGuiGeDialogCallBack() {
            @Override
            public void onAdded() {
                // Refreshes the list after the dialog stores a new record.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        List<JucaiGuige> guiges = App.getDaoSession().getJucaiGuigeDao().loadAll();
        // A null or empty load leaves the list empty.
        if (guiges != null && guiges.size() != 0) {
            datas.addAll(guiges);
        }
        adapter.notifyDataSetChanged();
    }
}
