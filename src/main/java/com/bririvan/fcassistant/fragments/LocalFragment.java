/*
 * Lists the receipt sheets (ShouLiao) saved in the database, newest creation time first, with an
 * empty view when there are none. On init, sheets still held in ShouLiaoListCache are copied into
 * the ShouLiao and ShouLiaoDetail tables and the cache is then cleared. Each row shows the detail
 * count plus total volume, price and percentage read from AssistantUtil. A tap opens the sheet for
 * editing, a long press offers the five actions in items, and the fab asks for a name to start a
 * new sheet. onResume reloads mData through initData, so changes made elsewhere show up on return.
 */
package com.bririvan.fcassistant.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.MakeShouliaoDanActivity;
import com.bririvan.fcassistant.activitys.assistant.utils.AssistantUtil;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.bean.YuanMuInfo;
import com.bririvan.fcassistant.cache.ShouLiaoListCache;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    /**
     * The adapter renders this same list instance, so initData clears and refills it rather than
     * replacing it.
     */
    private List<ShouLiao> mData = new ArrayList<>();
    private ListCommAdapter<ShouLiao> adapter;

    /**
     * The index of each label is the which value handled in the long-press switch (0 rename to 4
     * delete); reorder both together.
     */
    private String[] items = new String[]{
            "重命名",
            "查看详情",
            "编辑收料单",
            "清空收料单",
            "删除收料单"
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // One-time move of the cached sheets into the database, in one transaction. The cache is
        // cleared only after every insert has committed, so an exception midway commits none of
        // them and leaves the cache in place for the next run.
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        int size = 0;
        // size is assigned inside the condition and used as the loop bound.
        if (cacheList != null && (size = (cacheList.size())) > 0) {
            App.getDaoSession().getDatabase().beginTransaction();
            for (int i = 0; i < size; i++) {
                ShouLiaoInfo info = cacheList.get(i);
                //插入此条收料单
                String biaozhunjiName = BiaozhunUtils.getCurrentSelectBiaozhunName();
                String biaozhunjiExpression = BiaozhunUtils.getBiaozhunExpression(biaozhunjiName);
                // create_time is used for both time columns; the other fields get empty strings
                // and -1 placeholders.
                ShouLiao shouLiao = new ShouLiao(
                        info.shouliao_id,
                        info.shouliao_name,
                        Long.valueOf(info.create_time),
                        Long.valueOf(info.create_time),
                        "", "", -1L,
                        "", "", "",
                        -1L, "", "", "", "", "", "",
                        biaozhunjiName,
                        biaozhunjiExpression
                );
                App.getDaoSession().getShouLiaoDao()
                        .insert(shouLiao);
                List<YuanMuInfo> content = info.content;
                if (content != null && content.size() > 0) {
                    for (int i1 = 0; i1 < content.size(); i1++) {
                        YuanMuInfo yuanMuInfo = content.get(i1);
                        // A null id lets the database assign one; the detail is linked through
                        // info.shouliao_id. The grade, price 0 and unit are fixed defaults because
                        // the cached YuanMuInfo carries only tree type, length and diameter.
                        ShouLiaoDetail shouLiaoDetail = new ShouLiaoDetail(
                                null,
                                info.shouliao_id,
                                yuanMuInfo.tree_type,
                                Double.valueOf(yuanMuInfo.l),
                                Integer.valueOf(yuanMuInfo.d),
                                Long.valueOf(info.create_time),
                                Long.valueOf(info.create_time),
                                "一级",
                                0d,
                                "元/m³");
                        App.getDaoSession().getShouLiaoDetailDao()
                                .insert(shouLiaoDetail);
                    }
                }
            }
            // Marking the transaction successful before endTransaction is what commits the
            // inserts.
            App.getDaoSession().getDatabase().setTransactionSuccessful();
            App.getDaoSession().getDatabase().endTransaction();

            //清除
            ShouLiaoListCache.clearAll();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment, for example after editing or creating a sheet
        // in another screen.
        initData();
    }

    @Override
    protected void initData() {
        // Needs adapter from initView; called before that, adapter would be null.
        mData.clear();
        List<ShouLiao> list = App.getDaoSession().getShouLiaoDao()
                .queryBuilder()
                .orderDesc(ShouLiaoDao.Properties.Create_time)
                .list();
        if (list != null && list.size() != 0) {
            mData.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (mData == null || mData.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            empty_view.setMsg("暂无数据");
        } else {
            empty_view.dismiss();
        }

    }


    @Override
    protected void initView() {
        super.initView();
        adapter = new ListCommAdapter<ShouLiao>(getActivity(), mData, R.layout.item_list_content) {
            @Override
            public void convert(ListViewHolder holder, ShouLiao shouLiaoInfo) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                TextView tv_desc2 = (TextView) holder.getView(R.id.tv_desc2);

                // Totals are looked up per sheet id each time a row is bound; the clear and delete
                // actions reset these cached values to zero.
                double totalVolume = AssistantUtil.getTotalVolume(shouLiaoInfo.getShouliao_id());
                double totalPrice = AssistantUtil.getTotalPrice(shouLiaoInfo.getShouliao_id());
                String baifenbi = AssistantUtil.getBaifenbi(shouLiaoInfo.getShouliao_id());

                tv_name.setText(String.format("%s", shouLiaoInfo.getShouliao_name()));


                // The detail count is queried from the database for every bound row; a null result
                // counts as 0.
                List<ShouLiaoDetail> list = App.getDaoSession().getShouLiaoDetailDao()
                        .queryBuilder()
                        .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shouLiaoInfo.getShouliao_id()))
                        .orderAsc(ShouLiaoDetailDao.Properties.Id)
                        .list();
                int size = 0;
                if (list != null) {
                    size = list.size();
                }


                Log.d("getCreate_time", "shouLiaoInfo.getCreate_time() = " + shouLiaoInfo.getCreate_time());
                // Three layouts: volume 1.2 and price 500 give "3件  1.2m³  500元  <baifenbi>";
                // volume 1.2 with price 0 drops the price; volume 0 shows only "3件".
                if (totalVolume > 0) {
                    if (totalPrice > 0) {
                        tv_desc.setText(String.format("%d件  %sm³  %s元  %s", size, BigUtil.valueOf(totalVolume), BigUtil.valueOf(totalPrice), baifenbi));
                    } else {
                        tv_desc.setText(String.format("%d件  %sm³  %s", size, BigUtil.valueOf(totalVolume), baifenbi));
                    }
                } else {
                    tv_desc.setText(String.format("%d件", size));
                }
                // The date shown is create_time, although the label says last edit date.
                tv_desc2.setText(String.format("最后编辑日期:%s", DateUtil.getDateStr(shouLiaoInfo.getCreate_time())));

            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header here, so the position indexes mData directly.
                ShouLiao info = mData.get(position);
                //进入
                AssistantUtil.editAssistant(getActivity(), info.getShouliao_id());
            }
        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //弹出选择
                ShouLiao info = mData.get(position);
                new AlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //重命名
                                        renameItem(info);
                                        break;
                                    case 1:
                                        //查看详情
                                        Intent intent = new Intent(getActivity(), MakeShouliaoDanActivity.class);
                                        intent.putExtra("shou_liao_dan_id", info.getShouliao_id());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        //编辑收料单
                                        AssistantUtil.editAssistant(getActivity(), info.getShouliao_id());
                                        break;
                                    case 3:
                                        //清空收料单
                                        info.setLast_edit_time(System.currentTimeMillis());
                                        App.getDaoSession().getShouLiaoDao().update(info);

                                        AssistantUtil.cacheBaifenbi(info.getShouliao_id(), "0%");
                                        AssistantUtil.cacheTotalPrice(info.getShouliao_id(), 0.0);
                                        AssistantUtil.cacheTotalVolume(info.getShouliao_id(), 0.0);

                                        App.getDaoSession().getShouLiaoDetailDao()
                                                .queryBuilder()
                                                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(info.getShouliao_id()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();

                                        initData();
                                        break;
                                    case 4:
                                        //删除
                                        App.getDaoSession().getShouLiaoDao().delete(info);

                                        AssistantUtil.cacheBaifenbi(info.getShouliao_id(), "0%");
                                        AssistantUtil.cacheTotalPrice(info.getShouliao_id(), 0.0);
                                        AssistantUtil.cacheTotalVolume(info.getShouliao_id(), 0.0);

                                        App.getDaoSession().getShouLiaoDetailDao()
                                                .queryBuilder()
                                                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(info.getShouliao_id()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();

                                        initData();
                                        break;
                                }
                                // The dialog is dismissed after every choice, including ones that
                                // start another activity.
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

    }

    /**
     * Asks for a new name in a dialog; an empty name only shows a toast and nothing is saved. A
     * valid name is written together with a fresh last-edit time and the list is reloaded.
     */
    private void renameItem(final ShouLiao info) {
        final EditText et = new EditText(getActivity());
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入新名称");
        new AlertDialog.Builder(getActivity())
                .setTitle("重命名收料单")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = et.getText().toString();
                        if (TextUtils.isEmpty(newName)) {
                            toastShort("名称不能为空");
                            return;
                        }

                        info.setShouliao_name(newName);
                        info.setLast_edit_time(System.currentTimeMillis());
                        App.getDaoSession().getShouLiaoDao().update(info);
                        initData();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Wired to the fab by LocalFragment_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.fab)
    void add(View view) {
        //弹出新建收料单名称
        showAddActivity();

    }

    /**
     * A new sheet starts with a fresh UUID string as its id and the entered name; an empty name is
     * refused with a toast. The list does not change here; it picks up the new sheet the next time
     * onResume runs.
     */
    private void showAddActivity() {

        final EditText et = new EditText(getActivity());
        et.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        et.setHint("请输入收料单名称");
        new AlertDialog.Builder(getActivity())
                .setTitle("添加收料单名称")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            toastShort("名称不能为空");
                            return;
                        }
                        AssistantUtil.newAssistant(getActivity(), UUIDUtil.getUUIDStr(), name);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public int getFragmentViewId() {
        // This layout must contain lv_list, empty_view and fab, which the binding class looks up
        // as required views.
        return R.layout.fragment_assistant_local;
    }

    private static final String IS_SHOWED_ADD = "is_showed_add";

}
