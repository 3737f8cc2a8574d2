/*
 * Confirms account deletion with a verification code sent to the logged-in user's stored mobile
 * number. The constructor decrypts that number, shows it masked, and passes it with the resend
 * button to VertifyCodeManage. The delete button posts the re-encrypted number and the entered
 * code. A response logs the user out and restarts MainActivity in a fresh task. The owner should
 * call onDestroy when finished to release the code manager.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.common.Constants;
import com.bririvan.fcassistant.common.VertifyCodeManage;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.aes.AES;

public class DeleteAccountDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private VertifyCodeManage codeManager;
    private TextView tv_phone;
    private EditText et_code;
    /**
     * Decrypted number, used for the display, for code requests and for the delete request; it is
     * checked for null below before masking.
     */
    private final String real_user_mobile;

    public DeleteAccountDialog(final Activity context) {
        super(context, R.style.dialog_center_full);
        activity = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_delete_account, null);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        et_code = view.findViewById(R.id.et_code);
        TextView btn_resend = (TextView) view.findViewById(R.id.tv_send_code);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_delete_account = (TextView) view.findViewById(R.id.tv_delete_account);
        tv_cancle.setOnClickListener(this);
        tv_delete_account.setOnClickListener(this);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        real_user_mobile = AES.decrypt(NewLoginUtils.getUserMobileEncrypt());
        // A null number, or one shorter than 7 characters, is shown without masking.
        if (real_user_mobile != null && real_user_mobile.length() >= 7) {
            tv_phone.setText(hidePhone(real_user_mobile));
        } else {
            tv_phone.setText(real_user_mobile);
        }
        // 验证码获取管理，点击 btn_resend 发送验证码
        codeManager = new VertifyCodeManage(activity, real_user_mobile, btn_resend, Constants.VertifyCodeTimeOut);
    }

    public String hidePhone(String phone) {
        // Masks the middle four digits of an 11-digit run: "12345678901" becomes "123****8901". A
        // string with no such run is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Releases the code manager and clears the activity; after this the dialog must not be used to
     * delete, because both references are gone.
     */
    public void onDestroy() {
        codeManager.onDestroy();
        codeManager = null;
        activity = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_delete_account) {
            deleteAccount();
        }
    }

    private void deleteAccount() {
        String code = et_code.getText().toString();
        // Only an empty code is blocked here; whether the code is valid is left to the server.
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }

        OkHttpUtils.post().url("https://api.forestry.example/fc_app/auth_login/delete_account")
                .addParams("mobile", AES.encrypt(real_user_mobile))
                .addParams("code", code)
                .build().execute(new ObjCallBack(activity) {
            @Override
            public void onResponse(Object bean, int id, String errmsg) {
                // The toast uses the application context, so it still shows after the activity
                // finishes below.
                DeleteAccountDialog.this.toastShort("注销成功");
                NewLoginUtils.logout();
                DeleteAccountDialog.this.dismiss();
                Intent i = new Intent(DeleteAccountDialog.this.activity, MainActivity.class);
                // Clearing the task removes every screen of the logged-in session, leaving the new
                // MainActivity as the only one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                DeleteAccountDialog.this.activity.startActivity(i);
                DeleteAccountDialog.this.activity.finish();
            }

            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    private void toastShort(String content) {
        Toast.makeText(App.app, content, Toast.LENGTH_SHORT).show();
    }

}
