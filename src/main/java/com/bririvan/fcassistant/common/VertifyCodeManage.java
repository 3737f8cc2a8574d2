/*
 * Drives a "send code" button. A tap checks the phone number, sends it AES-encrypted in a GET
 * request, and after a successful reply disables the button and runs a once-per-second countdown
 * on the app-wide App.handler until the default text returns. The two constructors differ only in
 * where the number comes from: an EditText read at tap time, or a fixed string. onDestroy must be
 * called by the host to stop the countdown.
 */
package com.bririvan.fcassistant.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.aes.AES;

public class VertifyCodeManage {
    private static final String DEF_TEXT = "发送验证码";
    private Activity mActivity;
    private TextView mTv_send_code;
    /**
     * Countdown length in seconds, copied into left_time on every successful send.
     */
    private int mTime;

    public VertifyCodeManage(Activity activity, final EditText edit_mobile,TextView mTv_send_code,int time) {
        mActivity=activity;
        this.mTv_send_code = mTv_send_code;
        this.mTime = time;
        mTv_send_code.setText(DEF_TEXT);
        mTv_send_code.setOnClickListener((v -> {
            // Read on each tap and trimmed, so a whitespace-only entry counts as empty.
            String mobile=edit_mobile.getText().toString().trim();
            if(TextUtils.isEmpty(mobile)){
                toast("请输入手机号");
                return;
            }
            sendCode(mobile);
        }));
    }

    public VertifyCodeManage(Activity activity, final String clear_mobile,TextView mTv_send_code,int time) {
        mActivity=activity;
        this.mTv_send_code = mTv_send_code;
        this.mTime = time;
        mTv_send_code.setText(DEF_TEXT);
        mTv_send_code.setOnClickListener((v -> {
            // The number is fixed at construction, so an empty one shows the toast on every tap.
            String mobile=clear_mobile;
            if(TextUtils.isEmpty(mobile)){
                toast("请输入手机号");
                return;
            }
            sendCode(mobile);
        }));
    }
    private void sendCode(String mobile) {
        OkHttpUtils.get().url("https://app.sample-vendor.example/fc_app/common/get_verify_code")
                .addParams("mobile", AES.encrypt(mobile))
                .build().execute(new ObjCallBack(mActivity) {

            @Override
            public void onResponse(Object obj, int id, String msg) {
                toast("短信验证码已发送");
                // Restarts the count from the full length even if a countdown is already in
                // progress.
                left_time=mTime;
                // Disabled until the countdown ends. A countdown already running (two taps before
                // the first reply) is removed first, so only one runs on the shared handler.
                mTv_send_code.setEnabled(false);
                App.handler.removeCallbacks(countDownTask);
                App.handler.post(countDownTask);
            }
            @Override
            public void onError(HttpError error) {

            }
        });
    }
    private void toast(String msg){
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
    private int left_time;

    /**
     * 倒计时任务
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {

            // The value is shown before it is decremented. With mTime 60 the button reads 60(s) at
            // once, then counts down to 1(s), and about 60 seconds later the run at zero restores
            // the default text, so "0(s)" is never seen. An mTime of 0 or less re-enables the
            // button immediately.
            mTv_send_code.setText(left_time+"(s)");
            if (left_time <= 0) {
                mTv_send_code.setText(DEF_TEXT);
                mTv_send_code.setEnabled(true);
            } else {
                left_time--;
                // The task reposts itself each second; only removeCallbacks, in onResponse or
                // onDestroy, ends the chain early.
                App.handler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Cancels pending ticks so the shared handler stops updating the TextView, and drops the
     * Activity reference held by this object.
     */
    public void onDestroy(){
        App.handler.removeCallbacks(countDownTask);
        mActivity=null;
    }
}
