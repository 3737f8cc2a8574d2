/*
 * Shows the ad configuration entries returned for the app named by type and lets an admin edit
 * one. initDataLazy fetches the list and refills datas, which is the same list the adapter
 * displays. Tapping a row opens an edit dialog, and its submit posts the new values through
 * updateChannel_version. A successful post calls initDataLazy again, so the rows show the server's
 * state rather than a local patch.
 */
package com.bririvan.fcassistant.activitys.user.admin.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseFragment;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.AppChannel;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理
 */
public class AdManagerFragment extends BaseFragment {

    /**
     * Filled by the generated binding class; it is null before binding and after unbind, which
     * onRefresh relies on.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Handed to the adapter as its backing list, so the callbacks change it in place and then
     * notify; assigning a new list later would leave the adapter showing the old one.
     */
    private ArrayList<AppChannel> datas;
    private CommAdapter<AppChannel> adapter;
    /**
     * Also kept in the arguments because a fragment recreated by the system loses its fields but
     * keeps its arguments; initDataLazy restores it from there when null.
     */
    private String type;

    /**
     * type is kept in this field and in the arguments, and is sent as app_name when the list is loaded.
     */
    public static AdManagerFragment newInstance(String type) {
        AdManagerFragment fragment = new AdManagerFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_ad_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        datas = new ArrayList<>();
        (adapter = new CommAdapter<AppChannel>(getActivity(), datas, R.layout.item_ad_manager) {
            @Override
            public void convert(CommViewHolder holder, AppChannel data, int position, int viewType) {
                // Each row is one line, for example channel "a", version "1.0", count 3 and hour
                // 24 give "a  :  1.0  :  3  :  24".
                holder.setText(R.id.tv_text, data.getChannel_name()
                        + "  :  " + data.getChannel_version()
                        + "  :  " + data.getShow_count()
                        + "  :  " + data.getShow_hour());
            }
        }).setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas directly because the adapter displays that list; the
                // entry is captured so the dialog's submit uses the row that was tapped.
                final AppChannel appChannel = datas.get(position);
                DialogUtil.showAdConfigEditDialog(getActivity(), appChannel, new DialogUtil.AdConfigEditDialogCallback() {
                    @Override
                    public void submit(String channelVersion, int showCount, int showHour) {
                        // Only the channel id comes from the stored entry; the version, count and
                        // hour are the values entered in the dialog.
                        updateChannel_version(appChannel.getChannel_id(), channelVersion, showCount, showHour);
                    }
                });
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
    }

    /**
     * 修改版本号
     */
    private void updateChannel_version(int channelId, String channelVersion, int showCount, int showHour) {
        // The numbers are sent as decimal strings, and on success the whole list is reloaded
        // instead of updating the tapped entry.
        OkHttpUtils.post().url("https://api.example/fc_app/auth_login/update_hide_ad_config")
                .addParams("channel_id", String.valueOf(channelId))
                .addParams("channel_version", channelVersion)
                .addParams("show_count", String.valueOf(showCount))
                .addParams("show_hour", String.valueOf(showHour))
                .build().execute(new ObjCallBack(getActivity()) {
            @Override
            public void onResponse(Object data, int code, String msg) {
                initDataLazy();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    @Override
    protected void initDataLazy() {
        super.initDataLazy();
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        OkHttpUtils.get().url("https://api.example/fc_app/auth_login/get_hide_ad_configs")
                .addParams("app_name", type)
                .build().execute(new ListCallBack<AppChannel>(getActivity()) {
            @Override
            public void onResponse(List<AppChannel> list, int code, String msg) {
                // Clearing first means a null list empties the view instead of leaving stale rows.
                datas.clear();
                if (list != null) {
                    datas.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Before binding, rv_list is null and a reload is skipped.
        if (rv_list != null) {
            initDataLazy();
        }
    }
}
