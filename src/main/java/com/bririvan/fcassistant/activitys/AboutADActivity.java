/*
 * Static text page. initView sets the title and writes the fixed text into the bound tv_value;
 * nothing is read from the intent.
 */
package com.bririvan.fcassistant.activitys;

import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 关于广告：首页轮播图 ad_type 为 4 时打开，不带参数
 */
public class AboutADActivity extends BaseTitleActivity {

    @BindView(R.id.tv_value)
    TextView tv_value;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_text_ad;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于广告");
        tv_value.setText("本软件的各项功能免费使用，软件中展示的广告用于支持软件的持续开发和服务器运行。\n\n开通会员并登录后，软件中将不再展示广告。");
    }

}
