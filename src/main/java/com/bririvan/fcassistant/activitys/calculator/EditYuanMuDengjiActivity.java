/*
 * Lists the YuanMuDengji grades stored through greenDAO and lets the user add grades through a
 * dialog. Each row's delete icon asks for confirmation and refuses the delete when only one grade
 * is listed. Adding and deleting both end in initData, which reloads every row into datas and
 * refreshes the adapter. initData uses adapter, so initView must run first.
 */
package com.bririvan.fcassistant.activitys.calculator;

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
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 原木等级
 */

public class EditYuanMuDengjiActivity extends BaseTitleActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * This is the same list object the adapter renders; initData refills it in place.
     */
    private ArrayList<YuanMuDengji> datas;
    private CommAdapter<YuanMuDengji> adapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木等级设置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddJuCaiDialog();
            }
        });

        datas = new ArrayList<>();
        adapter = new CommAdapter<YuanMuDengji>(this, datas, R.layout.item_edit_jucai_dengji) {
            @Override
            public void convert(CommViewHolder holder, YuanMuDengji yuanMuDengji, int i, int i1) {

                holder.setText(R.id.tv_name, yuanMuDengji.getDengji_name());
                // The listener is reset on each bind, so recycled rows delete the grade they
                // currently display.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDengji(yuanMuDengji);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);

    }

    private void deleteDengji(final YuanMuDengji yuanMuDengji) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此等级？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The size check runs after the user confirms and uses the in-memory list.
                        // For example, with one grade listed, confirming shows the toast and
                        // nothing is deleted.
                        if (datas.size() <= 1) {
                            toastShort("至少保留一个等级");
                        } else {
                            App.getDaoSession().getYuanMuDengjiDao().delete(yuanMuDengji);
                            initData();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void showAddJuCaiDialog() {
        // The add dialog reports back through onAdded, which reloads the list to show the new
        // grade.
        DialogUtil.showAddYuanMuDengjiDialog(this, new DialogUtil.AddYuanMuDengjiDialogCallBack() {
            @Override
            public void onAdded() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is cleared first so that reloading does not duplicate rows.
        datas.clear();

        // loadAll applies no ordering, unlike the price screen, which sorts by diameter.
        List<YuanMuDengji> zhongleis = App.getDaoSession().getYuanMuDengjiDao()
                .loadAll();
        if (zhongleis != null && zhongleis.size() != 0) {
            datas.addAll(zhongleis);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_jucai_dengji;
    }
}
