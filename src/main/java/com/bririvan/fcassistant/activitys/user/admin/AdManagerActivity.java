/*
 * Shows the admin lists of ad-hiding channel configurations for two apps in tabs, and lets an
 * admin add a new channel and version for either app. initView builds one AdManagerFragment page
 * per app key and links the pages to the tab strip. onAdd collects an app, a channel name and a
 * version in a dialog, and addChannelVersion posts them. A response then makes every attached
 * AdManagerFragment reload through onRefresh.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.admin.fragment.AdManagerFragment;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bean.FcAppInfo;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AdManagerActivity extends BaseActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The adapter is given this same list, so the order of the fragments is the order of the tabs.
     */
    private CommFragmentPagerAdapter adapter;
    private ArrayList<AdManagerFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_manager);
        // Binding must happen before initView, because initView dereferences tabLayout and
        // viewPager; reversing the two calls would throw a NullPointerException.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        // The key passed to newInstance is the same value that onAdd sends as app_name, so each
        // page lists the configurations of one app.
        AdManagerFragment fragment = AdManagerFragment.newInstance("fcassistant");
        fragments.add(fragment);
        AdManagerFragment fragment2 = AdManagerFragment.newInstance("woodcalculator");
        fragments.add(fragment2);
        // Titles are matched to fragments by position, so this array must stay in the same order
        // as the fragments list.
        String[] title = new String[]{"木材助手", "材积计算器"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2 here), so neither page is destroyed when it is off
        // screen; both stay in the fragment manager and both receive onRefresh after an add.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why it runs
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.bt_add)
    void onAdd() {
        View contentView = View.inflate(this, R.layout.dialog_ad_manager_add, null);
        final Spinner spinner_app = (Spinner) contentView.findViewById(R.id.spinner_app);
        final EditText et_channel = (EditText) contentView.findViewById(R.id.et_channel);
        final EditText et_version = (EditText) contentView.findViewById(R.id.et_version);
        // Each FcAppInfo pairs a display name with the key sent to the server, and these keys
        // match the ones given to the fragments in initView.
        List<FcAppInfo> appList = new ArrayList<>();
        appList.add(new FcAppInfo("木材助手", "fcassistant"));
        appList.add(new FcAppInfo("材积计算器", "woodcalculator"));
        // The OK handler casts getSelectedItem to FcAppInfo, so the items of this adapter must be
        // FcAppInfo objects; the row shows only the name.
        spinner_app.setAdapter(new ListCommAdapter<FcAppInfo>(this, appList, R.layout.item_dialog_ad_manager_add) {
            @Override
            public void convert(ListViewHolder holder, FcAppInfo data) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(data.getName());
            }
        });
        new AlertDialog.Builder(this).setTitle("添加隐藏广告的渠道配置").setView(contentView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both text fields are required, and an empty value shows a toast and returns
                // before any request is made.
                String channelName = et_channel.getText().toString();
                if (TextUtils.isEmpty(channelName)) {
                    toastShort("渠道名称不能为空");
                    return;
                }
                String channelVersion = et_version.getText().toString();
                if (TextUtils.isEmpty(channelVersion)) {
                    toastShort("版本名称不能为空");
                    return;
                }
                // getValue gives the app key rather than the display name, and that key becomes
                // the app_name parameter.
                FcAppInfo info = (FcAppInfo) spinner_app.getSelectedItem();
                addChannelVersion(info.getValue(), channelName, channelVersion);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Posts the three values as form parameters; the success callback never reads the response
     * body.
     */
    private void addChannelVersion(String appName, String channelName, String channelVersion) {
        OkHttpUtils.post().url("https://api.server.example/fc_app/auth_login/add_hide_ad_config")
                .addParams("app_name", appName)
                .addParams("channel_version", channelVersion)
                .addParams("channel_name", channelName)
                .build().execute(new ObjCallBack(AdManagerActivity.this) {
            @Override
            public void onResponse(Object json, int id, String error) {
                // This refreshes every AdManagerFragment currently attached, not only the one for
                // appName, because nothing here tracks which page lists the new entry.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof AdManagerFragment) {
                        ((AdManagerFragment) fragment).onRefresh();
                    }
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }
}
