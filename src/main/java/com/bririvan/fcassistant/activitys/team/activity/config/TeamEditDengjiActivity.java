/*
 * Edits the team config's list of grade-level names (dengji), stored as plain strings. refreshData
 * loads the config through TeamUtils and replaces datas. The add button asks for a name through a
 * DialogUtil text dialog and refuses names that are already present. Delete refuses to remove the
 * last remaining name. Add and delete change datas and post the whole list without notifying the
 * adapter, so the rows update when the post's reply runs refreshData.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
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

import java.util.List;

public class TeamEditDengjiActivity extends BaseRecyclerViewActivity<String> {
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
        setTitle("团队等级配置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load, an add would post a list without the saved names, so the
                // load is retried instead.
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
               DialogUtil.showInputTextDialog(TeamEditDengjiActivity.this, "添加等级", "输入等级名称", "", new DialogUtil.InputTextDialogCallBack() {
                   @Override
                   public void onInputed(String str) {
                       // The duplicate check is an exact, case-sensitive match, so "A" is accepted
                       // even when "a" exists.
                       if (isAdded(str)){
                           toastShort("此等级已存在");
                       }else {
                           datas.add(str);
                           postEidt();
                       }

                   }
               });

            }
        });
    }

    @Override
    protected void convertItem(CommViewHolder holder, final String item, int position, int viewType) {
        holder.setText(R.id.tv_name,item);
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one level must remain. With a single entry, tapping delete only shows a
                // toast.
                if (datas.size()<=1){
                    toastShort("至少保留一个等级");
                }else {
                    // List.remove(Object) removes the first equal string. isAdded keeps names
                    // unique, so no other copy is left behind.
                    datas.remove(item);
                    postEidt();
                }

            }
        });
    }
    /**
     * Scans the list with equals. An empty list returns false straight away.
     */
    private boolean isAdded(String title){
        if (datas.size()==0){
            return false;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).equals(title)){
                return true;
            }
        }
        return false;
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
                loaded = true;
                // The reload replaces datas completely, which is also what makes pending adds and
                // deletes visible.
                datas.clear();
                List<String> list=teamConfigBean.getYm_dengji();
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

    /**
     * Posts the full list as JSON under "ym_dengji". On failure the list is reloaded from the
     * server.
     */
    private void postEidt() {
        OkHttpUtils
                .post()
                .url("https://api.example/fc_app/team/update_team_configs")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("ym_dengji", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this,false,false) {
                    @Override
                    public void onResponse(Object jsonObj, int code, String msg) {
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError error) {
                        toastShort("保存失败");
                        refreshData();
                    }
                });
    }

    @Override
    protected int getItemViewId() {
        return R.layout.item_title_configs;
    }
}
