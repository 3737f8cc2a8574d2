/*
 * Shows one team's configured log lengths and lets the user add or delete them. The list is
 * fetched through TeamUtils.getTeamConfig into the inherited datas list. Each add or delete
 * changes datas locally and posts the whole list as JSON under ym_lengths. The screen then reloads
 * from the server whether the post succeeds or fails, so what is shown ends up matching what the
 * server returned. The loaded flag gates the add button until a fetch has succeeded.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.os.Bundle;
import android.view.View;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.Collections;
import java.util.List;

/**
 * 团队 长度配置
 */
public class TeamEditLengthActivity extends BaseRecyclerViewActivity<Double> {

    /**
     * Read from the "team_id" intent extra, or -1 when the extra is absent, and sent as a string
     * with every save.
     */
    private int team_id;
    /**
     * Set true by a successful fetch and back to false by a failed one.
     */
    private boolean loaded;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team_id = getIntent().getIntExtra("team_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队长度配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load, a tap only retries the fetch and does not open
                // the dialog, so the user has to tap again once loading is done.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                DialogUtil.showInputNumberDecimalDialog(TeamEditLengthActivity.this, "添加长度",
                        "输入长度", "", new DialogUtil.InputNumberDecimalDialogCallBack() {
                            @Override
                            public void onInputed(double number) {
                                // The check goes through isAdded, which compares boxed Double
                                // values exactly, so 4.5 and 4.50 count as the same length.
                                if (isAdded(number)) {
                                    toastShort("此长度已存在");
                                    return;
                                }
                                datas.add(number);
                                // Keeps the list ascending before it is posted; for example,
                                // adding 4.5 to [3.0, 6.0] sends [3.0, 4.5, 6.0].
                                Collections.sort(datas);
                                postEidt();
                            }
                        });
            }
        });
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }

    @Override
    protected void convertItem(CommViewHolder holder, final Double item, int position, int type) {
        holder.setText(R.id.tv_name, BigUtil.valueOf(item.doubleValue())+"m");
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete never takes the list below one entry, so a delete alone cannot post an
                // empty list.
                if(datas.size()<=1) {
                    toastShort("至少保留一个长度");
                }else {
                    // remove(Object) drops the first element equal to item. No
                    // notifyDataSetChanged is called here, so the row disappears when postEidt's
                    // reload finishes.
                    datas.remove(item);
                    postEidt();
                }
            }
        });
    }

    /**
     * Linear scan using Double.equals, which compares exact values; an empty list returns false at
     * once.
     */
    private boolean isAdded(double length){
        if(datas.size()==0) {
            return false;
        }else {
            for (int i = 0; i < datas.size(); i++) {
                if(datas.get(i).equals(length)) {
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Replaces datas with the server's length list; a null or empty list from the server leaves
     * the screen empty.
     */
    private void refreshData() {
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                loaded = true;
                datas.clear();
                List<Double> ym_lengths = config.getYm_lengths();
                if(ym_lengths!=null&&ym_lengths.size()>0){
                    datas.addAll(ym_lengths);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // Clearing the list and the flag blocks adding until a later fetch succeeds.
                loaded = false;
                datas.clear();
                adapter.notifyDataSetChanged();
                toastShort("加载失败");
            }
        });
    }

    /**
     * Always posts the complete current list rather than a change, and both callbacks re-fetch, so
     * a rejected save is overwritten by the server's copy.
     */
    private void postEidt(){
        OkHttpUtils.post()
                .url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("ym_lengths",JsonUtil.toJson(datas))
                .build().execute(new ObjCallBack(this,false,false) {
            @Override
            public void onResponse(Object data, int totalPage, String message) {
                refreshData();
            }

            @Override
            public void onError(HttpError error) {
                toastShort("保存失败");
                refreshData();
            }
        });

    }
}
