/*
 * Edits one team's special volume entries, each a range text (biaozhun) with length, diameter and
 * volume. Entries are fetched into the inherited datas list. New entries come back from
 * SpecialVolumeDialog through onValueSet, and deletes come from each row's delete icon. Every
 * change updates the list at once, posts the whole list as JSON under ym_special_volume, then
 * reloads from the server. A warning dialog appears on each opening until the user picks its
 * "don't show again" button, which is stored through SpTools.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamSpecialVolume;
import com.bririvan.fcassistant.activitys.team.dialog.SpecialVolumeDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseRecyclerViewActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.List;

/**
 * 团队 特殊材积配置
 */
public class TeamEditSpecialVolumeActivity extends BaseRecyclerViewActivity<TeamSpecialVolume> implements SpecialVolumeDialog.OnValueSetListner{
    /**
     * A new dialog is built on each tap of the add button and assigned here.
     */
    SpecialVolumeDialog dialog;
    private int team_id;
    /**
     * Set true by the first successful fetch; a failed fetch leaves it unchanged.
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
        setTitle("团队特殊材积配置");
        // The hint layout is added to the inherited ll_header container.
        View headerView = View.inflate(this, R.layout.special_volume_hint, null);
        ll_header.addView(headerView);
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loaded) {
                    toastShort("配置未加载");
                    refreshData();
                    return;
                }
                dialog = new SpecialVolumeDialog(TeamEditSpecialVolumeActivity.this);
                // The listener must be set before show so that the entered values reach
                // onValueSet.
                dialog.setOnValueSetListner(TeamEditSpecialVolumeActivity.this);
                dialog.show();
            }
        });

        // The flag defaults to false and only the "不再显示" button sets it. The cancel button has no
        // listener, so cancelling shows the warning again on the next opening.
        if(!SpTools.getBoolean("special_team_hint_is_showed",false)){
            DialogUtil.showMsgDialog(this,
                    "特殊材积配置仅在发现计算结果与国标材积表有差异时，用于纠正计算结果的特殊手段，请谨慎使用，以免造成计算结果偏差！！",
                    "取消",null,"不再显示",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpTools.setBoolean("special_team_hint_is_showed",true);
                        }
                    });
        }
    }


    @Override
    protected int getItemViewId() {
        return R.layout.item_team_special_volume_config;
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
                List<TeamSpecialVolume> ym_special_volume = config.getYm_special_volume();
                // A null or empty list from the server leaves the screen with no entries.
                if(ym_special_volume!=null&&ym_special_volume.size()>0){
                    datas.addAll(ym_special_volume);
                }
                adapter.notifyDataSetChanged();
            }

            // On a failed fetch, datas and loaded keep their previous values.
            @Override
            public void onError(String error) {
            }
        });
    }


    @Override
    protected void convertItem(CommViewHolder holder, final TeamSpecialVolume item, int position, int type) {
        TextView tv_range = (TextView) holder.getView(R.id.tv_range);
        TextView tv_value = (TextView) holder.getView(R.id.tv_value);
        tv_range.setText("适用范围："+item.getBiaozhun());

        // Length and volume are formatted through BigUtil.valueOf, while the int diameter is
        // printed as it is.
        tv_value.setText("长度L:"+BigUtil.valueOf(item.getLength())+"m   径级D:"+item.getDiameter()+"cm   材积:"+BigUtil.valueOf(item.getVolume())+"m³");

        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No minimum count applies here, so deleting the last entry posts an empty list.
                datas.remove(item);
                // The list is redrawn before the save returns, so the removal shows even if the
                // server later rejects it and the reload puts it back.
                adapter.notifyDataSetChanged();
                postEidt();
            }
        });
    }

    /**
     * Sends the full current list, then re-fetches on success or failure, so the server's copy
     * replaces any unsaved local change.
     */
    private void postEidt(){
        OkHttpUtils.post()
                .url("https://app.example/fc_app/team/update_team_configs")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("ym_special_volume",JsonUtil.toJson(datas))
                .build().execute(new ObjCallBack(this,false,false) {
            @Override
            public void onResponse(Object data, int totalPage, String message) {
                refreshData();
            }

            @Override
            public void onError(HttpError error) {
                Toast.makeText(TeamEditSpecialVolumeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        });
    }


    @Override
    public void onValueSet(String biaozhun, double length, int diameter, double volume) {
        // Appended at the end with no duplicate check or sorting; the order after the reload is
        // whatever the server returns.
        datas.add(new TeamSpecialVolume(biaozhun,length,diameter,volume));
        adapter.notifyDataSetChanged();
        postEidt();
    }

}
