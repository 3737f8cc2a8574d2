/*
 * Edits the team config's special prices by log diameter, each with an operator string and a price
 * per cubic metre. A hint layout sits above the list. SpecialPriceDialog supplies values that are
 * already typed, and onValueSet replaces any entry with the same diameter, sorts by diameter and
 * posts. Deletes post at once too. Every post reply, success or failure, calls refreshData, and
 * editing waits until loaded shows that one load has succeeded.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamChengshuSpecialPrice;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.dialog.SpecialPriceDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TeamEditChengshuSpecialPriceActivity extends BaseRecyclerViewActivity<TeamChengshuSpecialPrice> implements SpecialPriceDialog.OnValueSetListner {
    /**
     * Comes from the "team_id" extra, and is -1 when the extra is absent.
     */
    private int team_id;
    /**
     * Only a successful load sets this to true, and nothing resets it.
     */
    private boolean loaded;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent=getIntent();
        team_id=intent.getIntExtra("team_id",-1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("成数特殊价格配置");
        // The hint is inflated with no parent and placed in ll_header from the base class, so it
        // appears above the rows.
        View headerView=View.inflate(this,R.layout.special_price_hint,null);
        ll_header.addView(headerView);
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded config, datas is empty, and posting it would leave out the
                // saved entries, so the load is retried instead.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                // A fresh dialog is built on every tap, and its result comes back through
                // onValueSet.
                dialog=new SpecialPriceDialog(TeamEditChengshuSpecialPriceActivity.this);
                dialog.setOnValueSetListner(TeamEditChengshuSpecialPriceActivity.this);
                dialog.show();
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
            public void onResult(TeamConfigBean teamConfigBean) {
                // The reload replaces datas completely, so a local edit the server rejected
                // disappears.
                loaded = true;
                datas.clear();
                List<TeamChengshuSpecialPrice> list=teamConfigBean.getYm_special_price();
                if (list!=null){
                    datas.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            // A failed load leaves datas and loaded as they were.
            @Override
            public void onError(String err) {

            }
        });
    }

    @Override
    protected void convertItem(CommViewHolder holder, final TeamChengshuSpecialPrice item, int position, int viewType) {
        // Each row shows the diameter in cm, then the operator string, then the formatted price
        // per cubic metre.
        holder.setText(R.id.tv_name,item.getDiameter()+"cm  "+item.getOperator()+"  "+BigUtil.valueOf(item.getPrice())+"元/m³");
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and redrawn locally before posting. The reload after the
                // reply replaces this state.
                datas.remove(item);
                adapter.notifyDataSetChanged();
                postEidt();
            }
        });
    }

    /**
     * Sends the full list as JSON under "ym_special_price". On failure the user is told and the list is reloaded.
     */
    private void postEidt() {
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/team/update_team_configs")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("ym_special_price", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this,false,false) {
                    @Override
                    public void onResponse(Object jsonObj, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        Toast.makeText(TeamEditChengshuSpecialPriceActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });
    }

    SpecialPriceDialog dialog;

    /**
     * The values arrive already parsed, so nothing is validated here. Duplicates are decided by
     * diameter alone: a new 30cm entry replaces the old 30cm entry even when the operator or price
     * differs.
     */
    @Override
    public void onValueSet(int diameter, double price, String operator) {
       deleteFromList(diameter);//去除重复
        datas.add(new TeamChengshuSpecialPrice(diameter,operator, price));
        // The list is sorted by diameter in ascending order. For example, adding 25 to [20, 40]
        // gives [20, 25, 40]. No two entries share a diameter after deleteFromList.
        Collections.sort(datas, new Comparator<TeamChengshuSpecialPrice>() {
            @Override
            public int compare(TeamChengshuSpecialPrice o1, TeamChengshuSpecialPrice o2) {
                if (o1.getDiameter() > o2.getDiameter()) {
                    return 1;
                } else if (o1.getDiameter() < o2.getDiameter()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        adapter.notifyDataSetChanged();
        postEidt();
    }

    /**
     * Removes every entry with this diameter, using the iterator so the loop can remove safely. An
     * empty list is skipped.
     */
    private void deleteFromList(int diameter) {
        //去除重复
        if (datas!=null&&!datas.isEmpty()){
            Iterator<TeamChengshuSpecialPrice> it = datas.iterator();
            while(it.hasNext()){
                TeamChengshuSpecialPrice x = it.next();
                if(x.getDiameter() == diameter){
                    it.remove();
                }
            }
        }
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }
}
