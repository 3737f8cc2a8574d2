/*
 * Edits the team config's material-list fee items (detail_fee_config), each a name with a "+" or
 * "-" operator. refreshData loads the config and replaces datas. The add button opens an
 * InputOptionDialog where the typed text is the name and the chosen option is the operator.
 * onValueSet appends without checking for duplicates or sorting, so names can repeat and the order
 * is insertion order. Each add or delete posts the full list, and the reply, whether success or
 * failure, reloads the config.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamFeeConfig;
import com.bririvan.fcassistant.activitys.team.dialog.InputOptionDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.List;

public class TeamEditDetailFeeConfigActivity extends BaseRecyclerViewActivity<TeamFeeConfig> implements InputOptionDialog.OnValueSetListner<String>{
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
        Intent intent = getIntent();
        team_id = intent.getIntExtra("team_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队料单费用配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a load succeeds, datas does not hold the saved fees, so posting now would
                // leave them out. The load is retried instead.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                // These are the only two operators offered. convertShowText shows each one
                // unchanged.
                String[] operators={"+","-"};
                dialog=new InputOptionDialog<String>(TeamEditDetailFeeConfigActivity.this,"添加团队料单费用配置","输入费用名称","","操作符",operators) {
                    @Override
                    protected String convertShowText(String s) {
                        return s;
                    }
                };
                dialog.setOnValueSetListner(TeamEditDetailFeeConfigActivity.this);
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
                // The reload replaces datas completely, dropping any local change the server did
                // not keep.
                loaded = true;
                datas.clear();
                List<TeamFeeConfig> feeConfigs=teamConfigBean.getDetail_fee_config();
                if (feeConfigs!=null){
                    datas.addAll(feeConfigs);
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
    protected void convertItem(CommViewHolder holder, final TeamFeeConfig item, int position, int viewType) {
        // The operator is prefixed to the name, so "+" with "freight" shows as "+freight".
        holder.setText(R.id.tv_name, item.getOperator()+item.getName());
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and redrawn locally at once, and the reload after the post
                // replaces it.
                datas.remove(item);
                adapter.notifyDataSetChanged();
                postEidt();
            }
        });
    }

    /**
     * Sends the full list as JSON under "detail_fee_config". A failed post is reported to the user
     * and the list is reloaded from the server.
     */
    private void postEidt() {
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("detail_fee_config", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this, false, false) {
                    @Override
                    public void onResponse(Object jsonObj, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        Toast.makeText(TeamEditDetailFeeConfigActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });
    }
    /**
     * Holds the latest add dialog. It is reassigned on each tap of the add button.
     */
    InputOptionDialog dialog;
    /**
     * The new fee always goes at the end of the list with no duplicate check. It is shown at once
     * and then posted.
     */
    @Override
    public void onValueSet(String name, String operator) {
        datas.add(new TeamFeeConfig(name,operator));
        adapter.notifyDataSetChanged();
        postEidt();
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }
}
