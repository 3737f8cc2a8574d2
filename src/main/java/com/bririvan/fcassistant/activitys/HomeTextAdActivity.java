/*
 * Shows a text page whose title and body come from the launching Intent's "title" and "desc"
 * string extras. A missing extra gives null for that value.
 */
package com.bririvan.fcassistant.activitys;

import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

public class HomeTextAdActivity extends BaseTitleActivity {

    @BindView(R.id.tv_value)
    TextView tv_value;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_text_ad;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        setTitle(title);
        tv_value.setText(desc);
    }

}
