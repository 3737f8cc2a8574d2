/*
 * Edits one team's list of tree species names. Names are fetched into the inherited datas list.
 * Each add or delete posts the whole list as JSON under ym_treetypes. A successful save re-fetches
 * from the server. A failed save restores savedTreeTypes, a copy of the last fetched list, locally
 * without another request. Adding is gated by loaded until a fetch succeeds.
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
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队 树种配置
 */
public class TeamEditTreeTypeActivity extends BaseRecyclerViewActivity<String> {

    private int team_id;
    /**
     * Only a successful fetch sets this; a failed fetch leaves it as it was.
     */
    private boolean loaded;

    // Last list known to be held by the server, restored when a save fails.
    private final List<String> savedTreeTypes = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Defaults to -1 when the intent carries no "team_id".
        team_id = getIntent().getIntExtra("team_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队树种配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a successful load, a tap only retries the fetch and does not open the
                // dialog.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                DialogUtil.showInputTextDialog(TeamEditTreeTypeActivity.this, "添加树种",
                        "输入树种名称", "", new DialogUtil.InputTextDialogCallBack() {
                            @Override
                            public void onInputed(String text) {
                                // The check uses exact, case-sensitive String.equals, so "Pine"
                                // and "pine" are both accepted.
                                if (isAdded(text)) {
                                    toastShort("此树种名称已存在");
                                    return;
                                }
                                // Appended unsorted, so a new name appears last until the reload
                                // brings back the server's order.
                                datas.add(text);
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
    protected void convertItem(CommViewHolder holder, final String item, int position, int type) {
        holder.setText(R.id.tv_name, item);
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete never takes the list below one name.
                if(datas.size()<=1) {
                    toastShort("至少保留一个树种");
                }else {
                    // No notifyDataSetChanged is called here; the row goes away on the reload or
                    // rollback that postEidt triggers.
                    datas.remove(item);
                    postEidt();
                }
            }
        });
    }

    /**
     * Linear scan with String.equals; it returns false at once for an empty list.
     */
    private boolean isAdded(String name){
        if(datas.size()==0) {
            return false;
        }else {
            for (int i = 0; i < datas.size(); i++) {
                if(datas.get(i).equals(name)) {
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

    private void refreshData() {
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                loaded = true;
                datas.clear();
                List<String> ym_treetypes = config.getYm_treetypes();
                if(ym_treetypes!=null&&ym_treetypes.size()>0){
                    datas.addAll(ym_treetypes);
                }
                // The snapshot is taken after datas is filled, so it holds exactly the list the
                // server last returned.
                savedTreeTypes.clear();
                savedTreeTypes.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void postEidt(){
        OkHttpUtils.post()
                .url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("ym_treetypes",JsonUtil.toJson(datas))
                .build().execute(new ObjCallBack(this,false,false) {
            @Override
            public void onResponse(Object data, int totalPage, String message) {
                // After a save is accepted, the list and snapshot are refreshed from the server.
                refreshData();
            }

            @Override
            public void onError(HttpError error) {
                // Rolls back to the last fetched list; for example, saved [A, B] plus an added C
                // that fails to save shows [A, B] again.
                datas.clear();
                datas.addAll(savedTreeTypes);
                adapter.notifyDataSetChanged();
                toastShort("保存失败");
            }
        });

    }
}
