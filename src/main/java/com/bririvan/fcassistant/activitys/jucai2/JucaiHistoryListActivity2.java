/*
 * Shows saved sawn-timber calculation records, newest first. Tapping a record opens its detail
 * screen, and a record is deleted after a confirm dialog. initView builds the adapter over the
 * shared datas list, and initData refills that list from the database and refreshes the adapter,
 * so initView must run first. A delete removes the record's detail rows, the record itself and its
 * saved picture files inside one database transaction, then reloads the list on the UI thread.
 */
package com.bririvan.fcassistant.activitys.jucai2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory2;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistory2Dao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetail2Dao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JucaiHistoryListActivity2 extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter sees the current rows.
     */
    private List<JucaiCalculatorHistory2> datas;
    private CommAdapter<JucaiCalculatorHistory2> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_history_list2;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材历史记录");
        datas = new ArrayList<>();
        adapter = new CommAdapter<JucaiCalculatorHistory2>(this, datas, R.layout.item_history_list2) {
            @Override
            public void convert(CommViewHolder holder, final JucaiCalculatorHistory2 data, int position, int viewType) {
                holder.setText(R.id.tv_title, data.getName());
                // Summary line with total pieces, then volume in m³ and price in 元, as formatted
                // by BigUtil.valueOf.
                holder.setText(R.id.tv_desc, data.getTotal_count()+"根  " +BigUtil.valueOf(data.getTotal_volume().doubleValue())+"m³  "+BigUtil.valueOf(data.getTotal_price().doubleValue())+"元");
                holder.setText(R.id.tv_desc2, DateUtil.getDateStr(data.getCreate_time()));

                // Set on every bind because holders are reused. The listener captures this row's
                // record, not its position.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDelDialog(data);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes datas directly, which matches the adapter because both share
                // the same list.
                JucaiCalculatorHistory2 jucaiCalculatorHistory = datas.get(position);
                Intent intent = new Intent(JucaiHistoryListActivity2.this,JucaiHistoryDetailActivity2.class);
                // Only the history id is passed, under the key history_id.
                intent.putExtra("history_id", jucaiCalculatorHistory.getHistory_id());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    private void showDelDialog(final JucaiCalculatorHistory2 data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWithOutCheck(data);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    private void deleteWithOutCheck(final JucaiCalculatorHistory2 data) {
         // runInTx makes the two database deletes commit together, or roll back together if either
         // throws.
         App.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                //先删除detail表
                App.getDaoSession()
                        .getJucaiCalculatorHistoryDetail2Dao()
                        .queryBuilder()
                        .where(JucaiCalculatorHistoryDetail2Dao.Properties.History_id.eq(data.getHistory_id()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                //再删除history表数据
                App.getDaoSession().getJucaiCalculatorHistory2Dao().delete(data);

                //删除保存的图片文件
                String save_pics = data.getSave_pics();
                // save_pics stores file paths joined by &&, so "a.jpg&&b.jpg" splits into a.jpg
                // and b.jpg. An empty or null value skips file deletion.
                if(!TextUtils.isEmpty(save_pics)){
                    String[] files = save_pics.split("&&");
                    for (String file:files
                         ) {
                        // Empty pieces are skipped, such as the first one from a value that starts
                        // with &&.
                        if(!TextUtils.isEmpty(file)){
                            File file1 = new File(file);
                            // Missing files are skipped. The result of delete() is not checked, so
                            // a file that cannot be removed does not stop the rest of the
                            // deletion.
                            if(file1.exists()){
                                file1.delete();
                            }
                        }
                    }
                }


                // initData touches the adapter, so the reload is posted to the UI thread whichever
                // thread ran the transaction.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        datas.clear();
        // Ordered by create time descending, so the newest record is at position 0.
        List<JucaiCalculatorHistory2> jucaiCalculatorHistories = App.getDaoSession()
                .getJucaiCalculatorHistory2Dao()
                .queryBuilder()
                .orderDesc(JucaiCalculatorHistory2Dao.Properties.Create_time)
                .list();

        // A null result leaves the list empty rather than failing.
        if(jucaiCalculatorHistories!=null){
            datas.addAll(jucaiCalculatorHistories);
        }

        adapter.notifyDataSetChanged();

    }
}
