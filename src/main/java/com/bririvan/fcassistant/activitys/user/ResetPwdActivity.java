/*
 * Resets a password from a phone number, a verification code and a repeated new password, using
 * the same checks in the same order as the forgot-password screen but a different endpoint. A code
 * manager bound to the phone field and send-code button lives from initView to onDestroy. On
 * success the user is logged out, NewLoginUtils.showLogin is called with this screen, and the
 * screen finishes.
 */
package com.bririvan.fcassistant.activitys.user;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.common.VertifyCodeManage;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.aes.AES;

public class ResetPwdActivity extends BaseTitleActivity {

    /**
     * Exists from initView until onDestroy, where it is released before super.onDestroy() runs.
     */
    private VertifyCodeManage codeManager;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd2)
    EditText et_pwd2;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_code)
    EditText et_code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("重置密码");

        // Depends on et_phone and tv_send_code already being bound when initView runs.
        codeManager = new VertifyCodeManage(this, et_phone, tv_send_code, Constants.VertifyCodeTimeOut);
    }

    @Override
    protected void onDestroy() {
        codeManager.onDestroy();
        codeManager = null;
        super.onDestroy();
    }

    @OnClick(R.id.tv_reset_pwd)
    void resetPwd() {
        String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String pwd2 = et_pwd2.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        // Rejects any trimmed phone that is not exactly 11 characters long, for example a 10-digit
        // entry.
        if (phone.length() != 11) {
            toastShort("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }
        // Both entries are trimmed before they are compared, so " abc" and "abc " count as equal.
        if (!pwd.equals(pwd2)) {
            toastShort("两次输入的密码不一致");
            return;
        }
        // The code is not trimmed and is sent as typed.
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        
        OkHttpUtils.post()
                .url("https://app.example/fc_app/auth_login/reset_pwd")
                .addParams("mobile", AES.encrypt(phone))
                .addParams("code", code)
                .addParams("new_pwd", AES.encrypt(pwd))
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object obj, int total_count, String msg) {
                        ResetPwdActivity.this.toastShort("密码修改成功,请重新登录");
                        // Logout runs before showLogin, so the old session is already cleared when
                        // login is requested.
                        NewLoginUtils.logout();
                        NewLoginUtils.showLogin(ResetPwdActivity.this, null);
                        ResetPwdActivity.this.finish();
                    }

                    // Errors are left unhandled here, and the screen stays open.
                    @Override
                    public void onError(HttpError e) {
                    }
                });

    }
}
