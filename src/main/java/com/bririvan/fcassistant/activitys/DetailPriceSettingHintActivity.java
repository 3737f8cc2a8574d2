/*
 * Shows a price-setting hint screen. Tapping tv_hint closes it and, when the caller passed a
 * preference key under "from", stores false under that key.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.SpTools;

/**
 * 详情页价单设置提示
 */
public class DetailPriceSettingHintActivity extends BaseActivity {

    public static final String FROM = "from";

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_price_setting_hint);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_hint)
    void hint() {
        String from = getIntent().getStringExtra(FROM);
        // With a missing or empty extra, nothing is stored and the screen just closes.
        if (!TextUtils.isEmpty(from)) {
            SpTools.setBoolean(from, false);
        }
        finish();
    }

}
