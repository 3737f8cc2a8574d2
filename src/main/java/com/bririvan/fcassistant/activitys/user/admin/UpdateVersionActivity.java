/*
 * Shows version records for two apps as two tabs, each an UpdateVersionFragment created for one
 * app key, and lets an administrator add a new version. The add button opens an edit dialog, and
 * its confirm callback passes the entered fields to addFCVersionInfo, which posts them to the
 * server. After a successful post, every UpdateVersionFragment held by the fragment manager is
 * told to refresh, so the new record appears without leaving the screen. Views are bound in
 * onCreate after setContentView, because initView reads them.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.admin.fragment.UpdateVersionFragment;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.DialogUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 版本管理
 */
public class UpdateVersionActivity extends BaseActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The order of this list sets the tab order and must match the titles array built in initView.
     */
    private ArrayList<UpdateVersionFragment> fragments;
    private CommFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        fragments.add(UpdateVersionFragment.newInstance("fcassistant"));
        fragments.add(UpdateVersionFragment.newInstance("woodcalculator"));

        // Titles pair with fragments by index: "木材助手" labels the "fcassistant" tab and "材积计算器"
        // labels the "woodcalculator" tab.
        String[] titles = new String[]{"木材助手", "材积计算器"};

        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeping as many pages offscreen as there are tabs (2 here) stops the pager from
        // destroying the hidden tab. Both fragments therefore stay in the fragment manager when
        // addFCVersionInfo refreshes them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.bt_add)
    void onAdd() {
        // The dialog collects the app name, version name and code, download link, force flag and
        // description; a request is sent only when the user confirms.
        DialogUtil.showUpdateEditDialog(this, null, null, new DialogUtil.UpdateEditDialogCallBack() {
            @Override
            public void onConfirm(String appName, String versionName, int versionCode, String downloadLink, boolean forceUpdate, String versionInfo) {
                addFCVersionInfo(appName, versionName, versionCode, downloadLink, forceUpdate, versionInfo);
            }
        });
    }

    private void addFCVersionInfo(String appName, String versionName, int versionCode, String downloadLink, boolean isForce, String versionInfo) {
        OkHttpUtils.post()
                .url("https://backend.example/fc_app/auth_login/add_update_version")
                .addParams("app_name", appName)
                .addParams("version_name", versionName)
                .addParams("version_code", String.valueOf(versionCode))
                .addParams("download_link", downloadLink)
                .addParams("is_force", String.valueOf(isForce))
                .addParams("version_desc", versionInfo)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onError(HttpError error) {

                    }

                    @Override
                    public void onResponse(Object response, int id, String note) {
                        // Going through getFragments reaches whichever fragments are attached at
                        // that moment, not the list built in initView.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof UpdateVersionFragment) {
                                ((UpdateVersionFragment) fragment).onRefresh();
                            }
                        }
                    }
                });
    }
}
