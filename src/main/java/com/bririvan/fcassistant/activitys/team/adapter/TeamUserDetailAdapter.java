/*
 * Lists one team user's follow-up records under a header row. The header stays as inflated until
 * refreshData's response stores teamUserInfo and notifyItemChanged(0) rebinds it. Record rows read
 * the caller's datas list through an offset of one. The caller's list is used directly, so the
 * caller must notify the adapter after changing it.
 */
package com.bririvan.fcassistant.activitys.team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.API;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamUserInfo;
import com.bririvan.fcassistant.http.entry.team.TeamUserRecordInfo;
import com.bririvan.fcassistant.util.COSUtils;

import java.util.List;

/**
 * Team customer/supplier detail: position 0 is a header with the team user's own info, loaded by
 * refreshData; every later position is one follow-up record from datas.
 */
public class TeamUserDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are chosen by position alone: only position 0 is ever TYPE_HEAD.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Level names in the order RecordDialog offers them (levels 1 to 5).
     */
    private static final String[] LEVELS = {"普通", "一般", "重要", "严重", "灾难"};

    private final Activity activity;
    private final List<TeamUserRecordInfo> datas;
    /**
     * Sent as the team_user_id request parameter on every refresh.
     */
    private final int team_user_id;
    /**
     * Null until the first successful response. Until then the header is left blank.
     */
    private TeamUserInfo teamUserInfo;

    public TeamUserDetailAdapter(Activity activity, List<TeamUserRecordInfo> datas, int team_user_id) {
        this.activity = activity;
        this.datas = datas;
        this.team_user_id = team_user_id;
    }

    /**
     * Reloads the header info from the server.
     */
    public void refreshData() {
        // A GET to the team user detail endpoint. Each call replaces the header with whatever the
        // server returns.
        OkHttpUtils.get().url(API.get_team_user_detail)
                .addParams("team_user_id", String.valueOf(team_user_id))
                .build().execute(new ObjCallBack<TeamUserInfo>(activity, false, false) {
            @Override
            public void onResponse(TeamUserInfo data, int code, String msg) {
                // Only the header changes here. Record rows are not reloaded.
                teamUserInfo = data;
                notifyItemChanged(0);
            }

            // A failed request leaves the header as it was: blank, or the last info loaded.
            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    /**
     * Nothing in this adapter starts an activity for a result, so there is nothing to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so the count is at least 1 even when datas is null or empty.
        return (datas != null ? datas.size() : 0) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.team_user_detail_adapter_head, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.team_user_detail_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;
            // With no info loaded yet, the header's views keep their layout defaults.
            if (teamUserInfo == null) {
                return;
            }
            COSUtils.loadSignAvatar(activity, teamUserInfo.getTeam_user_head(), head.iv_head);
            head.tv_name.setText(teamUserInfo.getTeam_user_name());
            // A null or empty description shows the fixed placeholder text instead.
            head.tv_desc.setText(TextUtils.isEmpty(teamUserInfo.getTeam_user_desc()) ? "暂无介绍" : teamUserInfo.getTeam_user_desc());
            head.tv_address.setText(emptyIfNull(teamUserInfo.getTeam_user_address()));
            // Contact name and phone are joined by two spaces, and null parts become empty. For
            // example, a null name with phone "123" gives "  123".
            head.tv_contact.setText(emptyIfNull(teamUserInfo.getTeam_user_contacts()) + "  " + emptyIfNull(teamUserInfo.getTeam_user_contacts_phone()));
        } else {
            ItemHolder item = (ItemHolder) holder;
            // Shifts past the header. Position 1 reads datas.get(0), and position 5 reads
            // datas.get(4).
            TeamUserRecordInfo record = datas.get(position - 1);
            COSUtils.loadSignAvatar(activity, record.getUser_head(), item.iv_head);
            item.tv_name.setText(record.getUser_nick_name());
            item.tv_time.setText(record.getCreate_time());
            int level = record.getLog_level();
            // Maps level 1 to 5 onto LEVELS. For example, level 3 gives LEVELS[2]. Level 0,
            // negative levels and levels above 5 show empty text.
            item.tv_level.setText(level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : "");
            item.tv_log.setText(record.getLog());
        }
    }

    /**
     * Keeps null out of setText and out of the contact string, where it would print as "null".
     */
    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Looks the header's views up once per holder, so rebinding does not search again.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        final ImageView iv_head;
        final TextView tv_name;
        final TextView tv_desc;
        final TextView tv_address;
        final TextView tv_contact;

        HeadHolder(View v) {
            super(v);
            iv_head = v.findViewById(R.id.iv_head);
            tv_name = v.findViewById(R.id.tv_name);
            tv_desc = v.findViewById(R.id.tv_desc);
            tv_address = v.findViewById(R.id.tv_address);
            tv_contact = v.findViewById(R.id.tv_contact);
        }
    }

    /**
     * Looks a record row's views up once per holder. Recycled rows reuse them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iv_head;
        final TextView tv_name;
        final TextView tv_time;
        final TextView tv_level;
        final TextView tv_log;

        ItemHolder(View v) {
            super(v);
            iv_head = v.findViewById(R.id.iv_head);
            tv_name = v.findViewById(R.id.tv_name);
            tv_time = v.findViewById(R.id.tv_time);
            tv_level = v.findViewById(R.id.tv_level);
            tv_log = v.findViewById(R.id.tv_log);
        }
    }
}
