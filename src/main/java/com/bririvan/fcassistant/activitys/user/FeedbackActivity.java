/*
 * Lets the user type feedback plus optional contact details and post them to the feedback
 * endpoint. The request also carries the logged-in user name and the feedback id from
 * FeedbackUtils. The submit button stays disabled until the feedback box holds text. On success
 * the screen opens the feedback history and closes itself, and a separate history button opens
 * that list directly.
 */
package com.bririvan.fcassistant.activitys.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.FeedbackUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.WXUtil;

public class FeedbackActivity extends BaseTitleActivity {

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.tv_done)
    TextView tv_done;

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        // The returned value is not used here. The same call supplies feedback_uuid when
        // submitting.
        FeedbackUtils.getFeedbackUUID();
        // The customer-service button is added only when ShareUtil reports WeChat as available,
        // since its click opens a WeChat mini program.
        if (ShareUtil.isWeixinAvilible(this)) {
            addTextButtonRight("联系客服", -2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXUtil.openAboutUsMiniProgram(FeedbackActivity.this);
                }
            });
        }

        // Starts disabled because the feedback box is empty at first. The watcher below toggles it
        // on every edit.
        tv_done.setEnabled(false);

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, spaces included. The submit request, however, sends the
                // trimmed text.
                if (s != null && s.length() > 0) {
                    tv_done.setEnabled(true);
                } else {
                    tv_done.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_history)
    void tv_history() {
        startActivity(new Intent(this, FeedbackHistoryActivity.class));
    }

    @OnClick(R.id.tv_done)
    void tv_done() {
        // Both fields are trimmed before sending, and contact may be an empty string.
        OkHttpUtils.post()
                .addParams("content", et_feedback.getText().toString().trim())
                .addParams("contact", et_contact.getText().toString().trim())
                .addParams("user_name", NewLoginUtils.getUserName())
                .addParams("from_app", "木材助手")
                .addParams("feedback_uuid", FeedbackUtils.getFeedbackUUID())
                .url("https://app.fc-server.example/fc_app/common/feedback")
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object response, int code, String message) {
                        toastShort("感谢您的反馈");
                        startActivity(new Intent(FeedbackActivity.this, FeedbackHistoryActivity.class));
                        // Closing the form means that going back from the history screen does not
                        // return to it.
                        finish();
                    }

                    @Override
                    public void onError(HttpError err) {

                    }
                });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
