/*
 * Titled screen that sets its title in initView and routes clicks on bt_wechat_login to
 * wechatLogin.
 */
package com.bririvan.fcassistant.activitys;

import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class SaoActivity extends BaseTitleActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("扫一扫");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sao_yi_sao;
    }

    @OnClick(R.id.bt_wechat_login)
    void wechatLogin(){

    }
}
