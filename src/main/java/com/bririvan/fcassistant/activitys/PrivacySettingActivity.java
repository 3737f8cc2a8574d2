/*
 * Titled screen whose permission-setting row opens the system permission page through
 * PermissionPageUtils.
 */
package com.bririvan.fcassistant.activitys;

import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.PermissionPageUtils;

public class PrivacySettingActivity extends BaseTitleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void initView() {
        // The base setup runs first, before the title is set.
        super.initView();
        setTitle("隐私设置");
    }

    @OnClick(R.id.ll_permission_setting)
    void permissionSetting(){
        PermissionPageUtils.startPermissionPage(this);
    }
}
