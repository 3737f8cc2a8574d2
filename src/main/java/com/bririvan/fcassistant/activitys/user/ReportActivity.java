/*
 * Submits a text report against a user or a wood-circle item. initView reads the report type and
 * target id from the launching intent and titles the screen to match. Clicking done requires
 * non-empty text, then posts the type, id and text, and closes the screen on success.
 */
package com.bririvan.fcassistant.activitys.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;

public class ReportActivity extends BaseTitleActivity {
    /**
     * These are the values expected in the intent's "type" extra.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_WOOD_CIRCLE = 2;
    @BindView(R.id.et_content)
    EditText et_content;

    private int type;//1 举报用户 2 举报木材圈

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report;
    }

    private String content_id;
    @Override
    protected void initView() {
        super.initView();
        // A missing "type" extra defaults to TYPE_USER. Any other value, for example 3, falls to
        // the wood-circle title.
        type = getIntent().getIntExtra("type", TYPE_USER);
        // This is null if the extra is absent, and it is passed to the request unchanged.
        content_id = getIntent().getStringExtra("content_id");
        if (type == TYPE_USER) {
            setTitle("举报用户");
        } else {
            setTitle("举报木材圈");
        }
    }

    @OnClick(R.id.tv_done)
    void send() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShort("请输入举报内容");
            return;
        }

        OkHttpUtils.post()
                .url("https://app.example/fc_app/auth_login/report")
                .addParams("type", String.valueOf(type))
                .addParams("content_id", content_id)
                .addParams("report_text", content)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object obj, int total_count, String msg) {
                        ReportActivity.this.toastShort("成功");
                        ReportActivity.this.finish();
                    }

                    // Failures do nothing here, and the screen stays open with the entered text.
                    @Override
                    public void onError(HttpError e) {
                    }
                });
    }
}
