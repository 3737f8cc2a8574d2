/*
 * Checks the form in a fixed order and stops at the first failure with a toast. It then posts the
 * number and password AES-encrypted, with the SMS code as typed. The code manager is built in
 * onCreate from the bound phone field and send button, and is released in onDestroy. A missing
 * agreement tick opens a dialog whose agree path calls register again, so the whole form is
 * checked a second time before the request goes out.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.common.VertifyCodeManage;
import com.bririvan.fcassistant.http.API;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.aes.AES;
import com.luseen.autolinklibrary.AutoLinkTextView;

/**
 * Registers an account with a mobile number, an SMS code and a password. The new user is signed
 * in at once and the profile goes back to LoginActivity as the result.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Created in onCreate after binding, because it takes the bound phone field and send button;
     * set to null in onDestroy.
     */
    private VertifyCodeManage codeManager;
    /**
     * The bound fields stay non-private because ButterKnife.bind assigns them directly.
     */
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd2)
    EditText et_pwd2;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.checkbox1)
    CheckBox checkbox;
    @BindView(R.id.tv_xieyi)
    AutoLinkTextView tv_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run after setContentView and before anything reads a bound field. The code manager
        // and initXieyi below both use bound views.
        ButterKnife.bind(this);

        // Reads the number from et_user_name, drives tv_send_code and gets
        // Constants.VertifyCodeTimeOut as its timeout.
        codeManager = new VertifyCodeManage(this, et_user_name, tv_send_code, Constants.VertifyCodeTimeOut);
        // Reuses LoginActivity's agreement line, so both screens link the same two pages.
        LoginActivity.initXieyi(this, tv_xieyi);
    }

    @Override
    protected void onDestroy() {
        // Called before the reference is dropped, so the manager can let go of what it set up with
        // this activity.
        codeManager.onDestroy();
        codeManager = null;
        super.onDestroy();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @OnClick(R.id.tv_register)
    void register() {
        final String phone = et_user_name.getText().toString().trim();
        final String pwd = et_pwd.getText().toString().trim();
        // Only compared with pwd and never sent, which is why it need not be final for the
        // callbacks.
        String pwd2 = et_pwd2.getText().toString().trim();
        final String code = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        // Length is the only format check. Any 11 characters pass, for example 13800000000, while
        // 10 or 12 digits fail, and no digit test is made.
        if (phone.length() != 11) {
            toastShort("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }
        // Both entries are trimmed first, so " abc" and "abc" count as equal, and "abc" is what
        // gets sent.
        if (!pwd.equals(pwd2)) {
            toastShort("两次输入的密码不一致");
            return;
        }
        if (!checkbox.isChecked()) {
            // Agreeing ticks the box and goes on with the same form.
            DialogUtil.showLoginXieyiMsgDialog(this, checkbox, new DialogUtil.LoginXieyiMsgCallBack() {
                @Override
                public void disagree() {
                }

                @Override
                public void agreeCheck() {
                    // Runs every check again on the fields as they are now, so edits made while
                    // the dialog was open are checked too. The box is ticked by then, so this pass
                    // reaches the request.
                    register();
                }
            });
            // Nothing is sent from this pass; only the repeated call made on agreeing goes on to
            // the request.
            return;
        }

        // The mobile number and password are AES-encrypted before sending; the SMS code goes as
        // typed.
        OkHttpUtils.post()
                .url(API.register_by_phone)
                .addParams("mobile", AES.encrypt(phone))
                .addParams("code", code)
                .addParams("password", AES.encrypt(pwd))
                .build()
                .execute(new ObjCallBack<FcUserInfo>(this) {
                    @Override
                    public void onResponse(FcUserInfo info, int status, String msg) {
                        // With no user in the reply, nothing is stored, no result is set and the
                        // screen stays open.
                        if (info == null) {
                            return;
                        }
                        // The server has signed the new user in; store the session as a login does.
                        NewLoginUtils.onLoginFinish(info);
                        Intent data = new Intent();
                        // The profile travels as JSON text, which LoginActivity turns back into an
                        // FcUserInfo with JsonUtil.toObj.
                        data.putExtra(LoginActivity.USER_INFO_EXTRA, JsonUtil.toJson(info));
                        // LoginActivity acts only on RESULT_OK together with this extra, so any
                        // other code would sign no one in there.
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(HttpError e) {
                    }
                });
    }
}
