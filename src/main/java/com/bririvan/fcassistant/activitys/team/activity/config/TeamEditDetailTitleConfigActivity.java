/*
 * Lets a user maintain a team's list of input items for the team detail sheet, each a name plus a
 * data type code. The list is fetched from the team config into the base class's datas and shown
 * by its adapter. Adding through the dialog or tapping a delete icon changes datas locally,
 * redraws, then posts the whole list as JSON. Whether that post succeeds or fails, the list is
 * fetched again, so the screen ends up showing the server's copy.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamDetailInputTitleConfig;
import com.bririvan.fcassistant.activitys.team.dialog.InputOptionDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.List;

public class TeamEditDetailTitleConfigActivity extends BaseRecyclerViewActivity<TeamDetailInputTitleConfig> implements InputOptionDialog.OnValueSetListner<Integer> {
    private int team_id;
    /**
     * Set only by a successful fetch; until then the add button shows a toast and retries the
     * fetch instead of opening the dialog.
     */
    private boolean loaded;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // -1 when the launching intent carries no team_id; the value is still sent as is to both
        // the fetch and the save.
        team_id = getIntent().getIntExtra("team_id",-1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队料单填写项目配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                // The three type codes the dialog offers: convertShowText labels 1 as integer, 2
                // as decimal and any other code, here 0, as string, the same labels convertItem
                // uses.
                Integer[] options = new Integer[]{0,1,2};
                dialog = new InputOptionDialog<Integer>(TeamEditDetailTitleConfigActivity.this, "添加团队料单填写项目配置", "输入配置名称", "", "数据类型", options) {
                    @Override
                    protected String convertShowText(Integer o) {
                        return o==1?"整数":(o==2?"小数":"字符串");
                    }
                };
                dialog.setOnValueSetListner(TeamEditDetailTitleConfigActivity.this);
                dialog.show();
            }
        });

    }
    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData(){
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfig) {
                loaded = true;
                // Clearing before adding makes each refetch after a save replace the list instead
                // of appending to it; a null detail list leaves it empty.
                datas.clear();
                List<TeamDetailInputTitleConfig> detailConfig = teamConfig.getDetail_config_title();
                if(detailConfig!=null)datas.addAll(detailConfig);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }

    @Override
    protected void convertItem(CommViewHolder holder, TeamDetailInputTitleConfig item, int itemIndex, int realItemIndex) {
        String type = item.getType()==1?"整数":(item.getType()==2?"小数":"字符串");
        holder.setText(R.id.tv_name,item.getName()+"   "+type);
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses List.remove(Object), so it removes the first element equal to the captured
                // item rather than one at a stored position.
                datas.remove(item);
                adapter.notifyDataSetChanged();
                postEidt();
            }
        });

    }
    InputOptionDialog dialog;

    /**
     * Sends team_id and the entire current list serialized by JsonUtil, so the server gets a full
     * replacement, not a single change; both outcomes refetch, replacing local edits with whatever
     * the server returns.
     */
    private void postEidt(){
        OkHttpUtils.post().url("https://app.teamconfig.example/fc_app/team/update_team_configs")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("detail_config_title", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this,false,false) {
                    @Override
                    public void onResponse(Object data, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        Toast.makeText(TeamEditDetailTitleConfigActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        refreshData();
                    }
                });
    }

    @Override
    public void onValueSet(String value, Integer OP) {
        // The dialog's text becomes the name and the chosen option, one of 0, 1 or 2, becomes the
        // type code.
        TeamDetailInputTitleConfig item = new TeamDetailInputTitleConfig(value,OP);
        datas.add(item);
        adapter.notifyDataSetChanged();
        postEidt();
    }
}
