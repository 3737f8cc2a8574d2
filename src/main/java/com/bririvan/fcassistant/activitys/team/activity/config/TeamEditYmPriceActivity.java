/*
 * Edits one team's log price table. Each TeamPrice is keyed by tree type, length, grade (dengji)
 * and diameter, and carries a price and unit. all_datas holds the whole table, while datas holds
 * only the rows matching the tree type, length and grade picked in the header's optionView.
 * refreshShowData rebuilds datas on every load and on every selection change. Prices are added
 * over a diameter range through TeamYmPriceDialog, replacing rows with the same key and keeping
 * the table sorted. The whole table is then posted as JSON under ym_prices and the config is
 * reloaded.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamPrice;
import com.bririvan.fcassistant.activitys.team.dialog.TeamYmPriceDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.TeamYmCalculatorOptionView;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 团队 原木价格配置
 */
public class TeamEditYmPriceActivity extends BaseRecyclerViewActivity<TeamPrice> implements TeamYmPriceDialog.OnValueSetListner{
    /**
     * Full, unfiltered price table; this, not datas, is what gets posted.
     */
    protected ArrayList<TeamPrice> all_datas = new ArrayList<>();
    /**
     * Null until the first successful fetch. While it is null, the add button does nothing.
     */
    private TeamConfigBean mTeamConfig;
    private int team_id;
    /**
     * Its tree type, length and grade choices come from the fetched config, and its current
     * selection drives the filter in refreshShowData.
     */
    TeamYmCalculatorOptionView optionView;
    /**
     * Built once on the first add tap and reused. It keeps the config object it was created with,
     * even after mTeamConfig is replaced by a later fetch.
     */
    TeamYmPriceDialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team_id = getIntent().getIntExtra("team_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队原木单价配置");
        empty_view.setDefMsg("点击右上角添加单价");
        optionView = new TeamYmCalculatorOptionView(this);
        optionView.setOnSelectChangeListener(new TeamYmCalculatorOptionView.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                refreshShowData();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5dp top and bottom margins are converted to pixels for the layout params.
        params.topMargin = UIUtil.dip2px(5.0F);
        params.bottomMargin = UIUtil.dip2px(5.0F);
        ll_header.addView(optionView,params);
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No feedback is given when tapped before the config has loaded.
                if(mTeamConfig!=null) {
                    if(dialog==null){
                        dialog = new TeamYmPriceDialog(TeamEditYmPriceActivity.this,mTeamConfig);
                        dialog.setOnValueSetListner(TeamEditYmPriceActivity.this);
                    }
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                mTeamConfig = config;
                // The option view is filled before refreshShowData runs because the filter reads
                // its selections.
                optionView.setDatas(config.getYm_treetypes(),config.getYm_lengths(),config.getYm_dengji());
                all_datas.clear();
                List<TeamPrice> ym_prices = config.getYm_prices();
                if(ym_prices!=null&&ym_prices.size()>0){
                    all_datas.addAll(ym_prices);
                }
                refreshShowData();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Rebuilds the visible list from all_datas, keeping every diameter whose tree type, length and
     * grade match the current selection.
     */
    private void refreshShowData() {
        datas.clear();
        for (int i = 0; i < all_datas.size(); i++) {
            TeamPrice temp = all_datas.get(i);
            String treetype = optionView.getSelectTreeType();
            double length = optionView.getSelectLength();
            String dengji = optionView.getSelectDengji();
            // Tree type and grade are compared with equals and length with exact ==. A selection
            // of ("A", 4.0, "X") shows all diameters of exactly that combination and hides
            // 4.05-length rows.
            if(temp.getTreeType().equals(treetype)
                    &&temp.getLength()==length
                    &&temp.getDengji().equals(dengji))
            {
                datas.add(temp);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }

    @Override
    protected void convertItem(CommViewHolder holder, final TeamPrice item, int position, int type) {
        holder.setText(R.id.tv_name, item.getTreeType()+" "+ BigUtil.valueOf(item.getLength())+"m "+item.getDengji()+"   径级"+item.getDiameter()+"     "+item.getPrice()+item.getUnit());
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only all_datas is changed. The row stays visible until the reload after the post
                // rebuilds datas.
                all_datas.remove(item);
                postEidt();
            }
        });

    }

    /**
     * Posts the whole table, not the filtered view, and re-fetches on success or failure so the
     * server's copy replaces local edits.
     */
    private void postEidt(){
        OkHttpUtils.post()
                .url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("ym_prices",JsonUtil.toJson(all_datas))
                .build().execute(new ObjCallBack(this,false,false) {
            @Override
            public void onResponse(Object data, int totalPage, String message) {
                refreshData();
            }

            @Override
            public void onError(HttpError error) {
                Toast.makeText(TeamEditYmPriceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        });

    }


    @Override
    public void onValueInput(String treeType, double length, String dengji, int start, int end, double price, String unit) {
        // The diameter range is inclusive: start 20 and end 24 give len 5 and rows for diameters
        // 20 through 24. If end is below start, no rows are added, but the sort and post still
        // run.
        int len = end-start+1;
        for (int i = 0; i < len; i++) {
            int diameter = start+i;
            //先删除已经存在的
            deleteFromList(treeType,length,dengji,diameter);
            all_datas.add(new TeamPrice(treeType,length,dengji,diameter,price,unit));
        }
        //按树种->长度->等级->径级排序
        Collections.sort(all_datas, new Comparator<TeamPrice>() {
            @Override
            public int compare(TeamPrice o1, TeamPrice o2) {
                if(o1.getTreeType().equals(o2.getTreeType())){
                    if(o1.getLength()==o2.getLength()){
                        if(o1.getDengji().equals(o2.getDengji())){
                            if(o1.getDiameter()>o2.getDiameter()){
                                return 1;
                            }else if(o1.getDiameter()<o2.getDiameter()){
                                return -1;
                            }else {
                                return 0;
                            }
                        }else {
                            return o1.getDengji().compareTo(o2.getDengji());
                        }
                    }else {
                        if(o1.getLength()>o2.getLength()){
                            return 1;
                        }else if(o1.getLength()<o2.getLength()){
                            return -1;
                        }else {
                            return 0;
                        }
                    }
                }else {
                    return o1.getTreeType().compareTo(o2.getTreeType());
                }
            }
        });
        // The post runs in the background, so refreshShowData shows the new rows right away. The
        // reload after the save later replaces them with the server's table.
        postEidt();
        refreshShowData();
    }

    /**
     * Removes every row matching all four key fields. The iterator's remove allows deleting during
     * the loop without a ConcurrentModificationException.
     */
    private void deleteFromList(String treeType, double length, String dengji,int diameter){
        if(all_datas!=null&&!all_datas.isEmpty()){
            Iterator<TeamPrice> it = all_datas.iterator();
            while(it.hasNext()){
                TeamPrice teamPrice = it.next();
                if(teamPrice.getTreeType().equals(treeType)&&teamPrice.getLength()==length&&teamPrice.getDengji().equals(dengji)&&teamPrice.getDiameter()==diameter){
                    it.remove();
                }
            }
        }
    }


}
