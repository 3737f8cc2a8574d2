package com.bririvan.fcassistant.imcustomer.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.user.ForgetPwdActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.callback.WXLoginCallBack;
import com.bririvan.fcassistant.http.API;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.WXUtil;
import com.bririvan.fcassistant.util.aes.AES;
import com.bririvan.fcassistant.wxapi.WXEntryActivity;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign in with an account (mobile number or user name) and password, or with WeChat; links to
 * registration and to the forgotten-password screen. Opened by NewLoginUtils.showLogin (which
 * sets callBack first), after a forced logout (no callBack) and from the one-tap page (request
 * 1002, which closes itself on result code 1).
 */
public class LoginActivity extends BaseActivity implements WXLoginCallBack {

    static final String USER_INFO_EXTRA = "user_info";
    private static final int REQUEST_REGISTER = 1;

    /**
     * Set by NewLoginUtils.showLogin just before the start; taken over by the screen it started.
     */
    public static NewLoginUtils.LoginCallBack callBack;

    private NewLoginUtils.LoginCallBack mCallBack;

    private EditText et_user_name;
    private EditText et_pwd;
    private CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Taken and cleared here, so a later start without showLogin (forced logout) does not
        // answer an earlier caller.
        mCallBack = callBack;
        callBack = null;

        et_user_name = findViewById(R.id.et_user_name);
        et_pwd = findViewById(R.id.et_pwd);
        checkbox = findViewById(R.id.checkbox1);
        initXieyi(this, (AutoLinkTextView) findViewById(R.id.tv_xieyi));

        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v ->
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER));
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPwdActivity.class)));
        findViewById(R.id.tv_wx_login).setOnClickListener(v -> wxLogin());
    }

    /**
     * The agreement line under the forms: each bracketed title opens its page.
     */
    static void initXieyi(final Activity activity, AutoLinkTextView tv_xieyi) {
        tv_xieyi.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
        tv_xieyi.setCustomRegex("《(.*?)》");
        tv_xieyi.setCustomModeColor(0xFF026ED2);
        tv_xieyi.setAutoLinkText("我已阅读并同意 《用户服务协议》 《隐私政策》");
        tv_xieyi.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                if ("《用户服务协议》".equals(matchedText)) {
                    intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yhfwxy.html");
                } else {
                    intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yszc2.html");
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Runs next only with the agreement ticked; otherwise the agreement dialog asks first and
     * ticks the box on agreeing.
     */
    private void checkXieyi(final Runnable next) {
        if (checkbox.isChecked()) {
            next.run();
            return;
        }
        DialogUtil.showLoginXieyiMsgDialog(this, checkbox, new DialogUtil.LoginXieyiMsgCallBack() {
            @Override
            public void disagree() {
            }

            @Override
            public void agreeCheck() {
                next.run();
            }
        });
    }

    private void login() {
        final String account = et_user_name.getText().toString().trim();
        final String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toastShort("请输入手机号或用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }
        checkXieyi(() -> {
            showWaitingDialog();
            // Sent encrypted, the same form autoLogin later sends back from the stored user_pwd.
            NewLoginUtils.loginByPwd(account, AES.encrypt(pwd), true, false, new NewLoginUtils.LoginCallBack() {
                @Override
                public void onSuccess(FcUserInfo info) {
                    dismissWaitingDialog();
                    onLoginSuccess(info);
                }

                @Override
                public void onError(HttpError error) {
                    dismissWaitingDialog();
                    if (mCallBack != null) {
                        mCallBack.onError(error);
                    }
                }
            });
        });
    }

    private void wxLogin() {
        checkXieyi(() -> {
            if (!WXAPIFactory.createWXAPI(this, WXUtil.getWeixinAppId()).isWXAppInstalled()) {
                toastShort("您还未安装微信客户端");
                return;
            }
            WXEntryActivity.wXLoginCallBack = this;
            WXUtil.loginByWX(this);
            WXUtil.wxLogin(this);
        });
    }

    @Override
    public void handleWXLoginIntent(String wx_code) {
        OkHttpUtils.post()
                .url(API.login_by_wx)
                .addParams("wx_code", wx_code)
                .addParams("app_type", "fcassistant")
                .build()
                .execute(new ObjCallBack<FcUserInfo>(this) {
                    @Override
                    public void onResponse(FcUserInfo info, int status, String msg) {
                        if (info != null) {
                            NewLoginUtils.onLoginFinish(info);
                            onLoginSuccess(info);
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (mCallBack != null) {
                            mCallBack.onError(error);
                        }
                    }
                });
    }

    /**
     * The session is already stored (NewLoginUtils.onLoginFinish) when this runs.
     */
    private void onLoginSuccess(FcUserInfo info) {
        toastShort("登录成功");
        if (mCallBack != null) {
            mCallBack.onSuccess(info);
            mCallBack = null;
        }
        // Result code 1 is what the one-tap page waits for to close itself.
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration signs the new user in and hands back the profile.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            FcUserInfo info = JsonUtil.toObj(data.getStringExtra(USER_INFO_EXTRA), FcUserInfo.class);
            if (info != null) {
                onLoginSuccess(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (WXEntryActivity.wXLoginCallBack == this) {
            WXEntryActivity.wXLoginCallBack = null;
        }
        super.onDestroy();
    }
}
