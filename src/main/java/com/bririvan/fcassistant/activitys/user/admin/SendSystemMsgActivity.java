/*
 * Lets an administrator type a notice and send it to all users as the "msg" parameter of a POST
 * request. The layout comes from getContentViewId and the title is set in initView. Tapping the
 * done view calls send, which rejects blank input before making any request and closes the screen
 * once the server answers successfully.
 */
package com.bririvan.fcassistant.activitys.user.admin;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;

/**
 * 发送系统通知
 */
public class SendSystemMsgActivity extends BaseTitleActivity {
    private static final String TAG = "AdminFunctionActivity";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_system_msg;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("发送系统通知");
    }


    @BindView(R.id.et_content)
    EditText et_content;

    @OnClick(R.id.tv_done)
    void send() {
        // Because of trim, input made only of spaces counts as empty and shows the prompt instead
        // of being sent.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShort("请输入通知内容");
            return;
        }

        OkHttpUtils.post()
                .url("https://backend.example/fc_app/auth_login/send_system_msg_to_all")
                .addParams("msg", content)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onError(HttpError error) {

                    }

                    @Override
                    public void onResponse(Object response, int id, String note) {
                        toastShort("成功");
                        // finish runs only on success, so after a failed request the typed text
                        // stays on screen.
                        finish();
                    }
                });
    }
}
