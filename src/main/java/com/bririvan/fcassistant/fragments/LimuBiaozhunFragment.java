/*
 * Shows the standard-tree tables of one kind, one-parameter or two-parameter, chosen by type, in a
 * vertical list. onResume reloads the list from the matching utils class and refreshes the
 * adapter. A tap opens LimuBiaozhunListActivity with the type and the entry's name, description
 * and custom flag as extras. A long press on a custom entry asks for confirmation, deletes that
 * table's rows by name in the matching DAO, then reloads through onResume. type is set in two
 * ways: by setType in newInstance, and again from the arguments in initView.
 */
package com.bririvan.fcassistant.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.LimuBiaozhunListActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;
import com.bririvan.fcassistant.greendao.gen.TwoParameterCaijiInfoDao;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理标准木表Fragment
 */
public class LimuBiaozhunFragment extends BaseFragment {


    /**
     * Filled by LimuBiaozhunFragment_ViewBinding and set back to null when the binding is unbound.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * The adapter is built on this same list instance, so onResume clears and refills it instead
     * of replacing it; assigning a new list would leave the adapter showing the old one.
     */
    private List<LimuBiaozhunjiInfo> datas;
    private CommAdapter<LimuBiaozhunjiInfo> adapter;
    /**
     * Only TYPE_ONE selects the one-parameter data; every other value, including the default 0,
     * takes the two-parameter branch in onResume and in the delete handler.
     */
    private int type;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private void setType(int type) {
        this.type = type;
    }

    /**
     * type is also put in the arguments, so a fragment the system recreates with its no-argument
     * constructor gets it back in initView.
     */
    public static LimuBiaozhunFragment newInstance(int type) {

        LimuBiaozhunFragment fragment = new LimuBiaozhunFragment();
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds nothing to the base behaviour; the list is loaded in onResume instead.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having created datas and adapter first; clearing before refilling
        // makes deleted tables disappear rather than pile up as duplicates.
        datas.clear();
        // For example, type 2, and also 0 when no type was ever set, both load
        // TwoParameterCaijiUtils.getAllBiaozhunji().
        if (type == TYPE_ONE) {
            List<LimuBiaozhunjiInfo> allBiaozhunji = OneParameterCaijiUtils.getAllBiaozhunji();
            datas.addAll(allBiaozhunji);
        } else {
            List<LimuBiaozhunjiInfo> allBiaozhunji = TwoParameterCaijiUtils.getAllBiaozhunji();
            datas.addAll(allBiaozhunji);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        // An argument value overrides the one from setType; without arguments the field keeps
        // whatever setType stored.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        datas = new ArrayList<>();
        adapter = new CommAdapter<LimuBiaozhunjiInfo>(getActivity(), datas, R.layout.item_limu_biaozhun) {
            @Override
            public void convert(CommViewHolder holder, LimuBiaozhunjiInfo biaozhunjiInfo, int position, int itemType) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                tv_title.setText(biaozhunjiInfo.getBiaozhunji_name());
                tv_desc.setText(biaozhunjiInfo.getBiaozhunji_desc());
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas directly, because the adapter renders that same list.
                LimuBiaozhunjiInfo data = datas.get(position);
                //跳转到标准木列表
                Intent intent = new Intent(getActivity(), LimuBiaozhunListActivity.class);
                intent.putExtra("TYPE_EXTRA", type);
                intent.putExtra("BIAOZHUNJI_NAME_EXTRA", data.getBiaozhunji_name());
                intent.putExtra("BIAOZHUNJI_DESC_EXTRA", data.getBiaozhunji_desc());
                intent.putExtra("BIAOZHUNJI_IS_ZIDINGYI_EXTRA", data.isIs_zidingyi());
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                final LimuBiaozhunjiInfo biaozhunjiInfo = datas.get(position);
                if (biaozhunjiInfo == null) return;
                // Only custom (zidingyi) entries can be deleted; a long press on any other entry
                // does nothing.
                if (biaozhunjiInfo.isIs_zidingyi()) {
                    //自定义
                    DialogUtil.showMsgDialog(getActivity(), "是否删除此条自定义标准？",
                            "取消", null,
                            "删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The delete matches on the table name alone, so every row
                                    // with that name in the chosen DAO is removed in one
                                    // statement. Entities already loaded in the session are not
                                    // detached, so only the database rows go.
                                    if (type == TYPE_ONE) {
                                        //一参
                                        App.getDaoSession().getOneParameterCaijiInfoDao().queryBuilder()
                                                .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunjiInfo.getBiaozhunji_name()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();
                                    } else {
                                        //二参
                                        App.getDaoSession().getTwoParameterCaijiInfoDao().queryBuilder()
                                                .where(TwoParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunjiInfo.getBiaozhunji_name()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();
                                    }
                                    //刷新数据
                                    onResume();
                                }
                            });

                }
            }
        });
        // Vertical, one entry per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);


    }

    @Override
    public int getFragmentViewId() {
        // Inflated by BaseFragment; it must contain rv_list for the binding to succeed.
        return R.layout.fragment_limu_biaozhun;
    }
}
