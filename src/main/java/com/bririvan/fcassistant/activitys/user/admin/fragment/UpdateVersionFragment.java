/*
 * Lists the update-version records for the app named by type and shows each one's name, code,
 * force flag, download link and description. A tap opens an edit dialog, and its confirm posts the
 * record through updateFCVersionInfo and then reloads the list. A long press asks for
 * confirmation, sends a delete request, and on success removes the entry locally without
 * reloading. datas is shared with the adapter and is only changed in place, each change followed
 * by notifyDataSetChanged.
 */
package com.bririvan.fcassistant.activitys.user.admin.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.bririvan.fcassistant.http.entry.FCVersionInfo2;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本管理
 */
public class UpdateVersionFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private ArrayList<FCVersionInfo2> datas;
    private CommAdapter<FCVersionInfo2> adapter;
    /**
     * Sent as app_name when loading and deleting; initView overwrites it from the arguments, so
     * the arguments are the value that counts.
     */
    private String type;

    public static UpdateVersionFragment newInstance(String type) {
        UpdateVersionFragment fragment = new UpdateVersionFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_version_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        // Restores type after a system recreation, when only the arguments survive.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        datas = new ArrayList<>();
        (adapter = new CommAdapter<FCVersionInfo2>(getActivity(), datas, R.layout.item_version_manager) {
            @Override
            public void convert(CommViewHolder holder, FCVersionInfo2 data, int position, int viewType) {
                holder.setText(R.id.tv_version_name, data.getVersion_name());
                holder.setText(R.id.tv_version_code, String.valueOf(data.getVersion_code()));
                View isForce = holder.getView(R.id.tv_is_force);
                // Both branches set visibility, so a recycled row never keeps the badge of an
                // earlier item.
                if (data.isIs_force()) {
                    isForce.setVisibility(View.VISIBLE);
                } else {
                    isForce.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_url, data.getDownload_link());
                TextView tv_version_desc = (TextView) holder.getView(R.id.tv_version_desc);
                String version_desc = data.getVersion_desc();
                // "&&" separates the lines of the description
                if (!TextUtils.isEmpty(version_desc) && version_desc.contains("&&")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Every piece gets a trailing newline, for example "fix&&new" becomes
                    // "fix\nnew\n"; split drops trailing empty pieces, so "a&&" gives "a\n".
                    String[] split = version_desc.split("&&");
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        stringBuilder.append(s).append("\n");
                    }
                    tv_version_desc.setText(stringBuilder.toString());
                } else {
                    // Text without the separator, including an empty or null description, is shown
                    // as it is.
                    tv_version_desc.setText(version_desc);
                }
            }
        }).setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Captured so the confirm callback acts on the tapped record even though the
                // dialog returns later.
                final FCVersionInfo2 versionInfo2 = datas.get(position);
                DialogUtil.showUpdateEditDialog(getActivity(), type,
                        versionInfo2, new DialogUtil.UpdateEditDialogCallBack() {
                            @Override
                            public void onConfirm(String appName, String versionName, int versionCode,
                                                  String downloadLink, boolean isForce, String versionDesc) {
                                // Only the version id comes from the stored record; the app name
                                // and all other fields are the values returned by the dialog.
                                UpdateVersionFragment.this.updateFCVersionInfo(versionInfo2.getVersion_id(),
                                        appName, versionName, versionCode, downloadLink, isForce, versionDesc);
                            }
                        });
            }
        });
        adapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                // Captured before the dialog so the delete targets the record that was
                // long-pressed.
                final FCVersionInfo2 versionInfo2 = datas.get(position);
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否要删除此版本？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete runs only after the positive button; the negative
                                // button just closes the dialog.
                                deleteVersion(versionInfo2);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);

    }

    /**
     * 删除版本
     */
    private void deleteVersion(final FCVersionInfo2 versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // The record is identified by version id together with the current type as app_name.
        OkHttpUtils.delete().url("https://api.example/fc_app/auth_login/delete_update_version")
                .addParams("version_id", String.valueOf(versionInfo.getVersion_id()))
                .addParams("app_name", type).build().execute(new ObjCallBack(getActivity()) {
            @Override
            public void onResponse(Object data, int code, String msg) {
                // remove(Object) matches by equals; if a reload replaced the list meanwhile and no
                // entry equals the captured record, the row stays until the next refresh.
                datas.remove(versionInfo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * 修改版本
     */
    private void updateFCVersionInfo(int version_Id, String app_name, String version_name, int version_code, String download_link, boolean is_force, String version_desc) {
        // Numbers and the force flag are sent as strings, so the flag arrives as "true" or
        // "false".
        OkHttpUtils.post().url("https://api.example/fc_app/auth_login/set_update_version")
                .addParams("version_id", String.valueOf(version_Id))
                .addParams("app_name", app_name)
                .addParams("version_name", version_name)
                .addParams("version_code", String.valueOf(version_code))
                .addParams("download_link", download_link)
                .addParams("is_force", String.valueOf(is_force))
                .addParams("version_desc", version_desc)
                .build().execute(new ObjCallBack(getActivity()) {
            @Override
            public void onResponse(Object data, int code, String msg) {
                // Reloads the whole list so the edited row reflects what the server stored.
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
        OkHttpUtils.get().url("https://api.example/fc_app/auth_login/get_update_versions")
                .addParams("app_name", type)
                .build().execute(new ListCallBack<FCVersionInfo2>(getActivity()) {
            @Override
            public void onResponse(List<FCVersionInfo2> list, int code, String msg) {
                // Clearing first means a null list empties the view instead of keeping stale rows.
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

    public void onRefresh() {
        // Before binding, rv_list is null and the reload is skipped.
        if (rv_list != null) {
            initDataLazy();
        }
    }
}
