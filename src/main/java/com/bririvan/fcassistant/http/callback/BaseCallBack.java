/*
 * Base OkHttpUtils string callback that shows an optional waiting dialog for each request, logs
 * the URL, headers and body next to the reply, and unwraps the server's Result envelope. onBefore
 * records the request and shows the dialog, onResponse or onError(Call, …) handles the outcome,
 * and onAfter dismisses the dialog. Status 0 passes the re-serialized data to the abstract
 * onResponse(data, status, msg). Status 10004 while logged in refreshes the session and resends
 * the recorded request. Status 10006 while logged in logs out and offers to open LoginActivity.
 * Every other status and every failure goes to the abstract onError(HttpError).
 */
package com.bririvan.fcassistant.http.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bririvan.chen.okhttputils.callback.StringCallback;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.Result;
import com.bririvan.fcassistant.http.SessionUtils;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import okio.Buffer;

/**
 * 请求结果封装器
 */
public abstract class BaseCallBack extends StringCallback {
    private static final String TAG = "HttpRequlst";
    /**
     * Used for the dialog, the toasts and for starting LoginActivity; the dialog is only shown
     * when this is an Activity.
     */
    private final Context context;
    /**
     * Created on the first showWaitingDialog call and reused for every later show and dismiss.
     */
    private Dialog mWaitingDialog;
    private final boolean showErrorMsg;
    private final boolean showWaitingDialog;
    /**
     * Recorded in onBefore so refreshToken can send the same request again and report it under the
     * same id.
     */
    protected Request mRequest;
    protected int mRequest_id;
    public BaseCallBack(Context context) {
        this.context = context;
        this.showErrorMsg = true;
        this.showWaitingDialog = true;
    }

    public BaseCallBack(Context context, final boolean showErrorMsg, final boolean showWaitingDialog) {
        this.context = context;
        this.showErrorMsg = showErrorMsg;
        this.showWaitingDialog = showWaitingDialog;
    }
    /**
     * Kept only for the log lines; both stay "" when onBefore gets a null request, and the body
     * stays "" when the request has no body.
     */
    private String request_url="";
    private String request_body="";
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if(request!=null){
            request_url=request.url().toString();
            if (request.body() != null) {
                try {
                    // The body is written into an okio Buffer and decoded as UTF-8 for logging; if
                    // writing fails, the placeholder text is logged instead.
                    final Request copy = request.newBuilder().build();
                    final Buffer buffer = new Buffer();
                    copy.body().writeTo(buffer);
                    request_body=buffer.readUtf8();
                } catch (final IOException e) {
                    request_body="did not work";
                }
            }
        }
        mRequest=request;
        mRequest_id=id;
        // A non-Activity context never gets a dialog, even when showWaitingDialog is true.
        if ((context instanceof Activity) && showWaitingDialog) {
            showWaitingDialog();
        }
    }


    /**
     * The isShowing check keeps repeated calls from showing the dialog again; each call returns
     * the same dialog instance.
     */
    public Dialog showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(context);
        }
        Context ctx = mWaitingDialog.getContext();
        if (ctx != null && !mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        return mWaitingDialog;
    }

    /**
     * A dismiss error is logged and not rethrown, so it cannot escape from onAfter.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w(TAG, "Dismiss dialog error", e);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        dismissWaitingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        String headers="";
        if(mRequest!=null && mRequest.headers()!=null ){
            headers=mRequest.headers().toString();
        }
        Log.e(TAG, "http Exception  onError =================================== \n" + "url = " + request_url + "\n" + "headers+  " + headers + "\n request_body = "+ request_body+  "\n Exception= " + e.getMessage());
        onError(new HttpError(-1, e.getMessage()));
        if (showErrorMsg) {
            toastError(e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        String headers="";
        if(mRequest!=null && mRequest.headers()!=null ){
            headers=mRequest.headers().toString();
        }
        Log.d(TAG, "http onResponse  =================================== "+"\n" + "url = " + request_url+"\n" + "headers+  " + headers + "\n request_body = "+ request_body+"\n" +  "response= " + response);
        // A null or empty body is reported as code -1 before any parsing is tried.
        if (TextUtils.isEmpty(response)) {
            onError(new HttpError(-1, "response == null"));
            return;
        }
        Result result = JsonUtil.toObj(response, Result.class);
        if (result == null) {
            onError(new HttpError(-1, "result == null"));
        } else if (result.getStatus() == 0) {
            // The data is turned back into a JSON string so that subclasses can parse it into
            // their own type; null data becomes whatever JsonUtil.toJson(null) returns.
            onResponse(JsonUtil.toJson(result.getData()), result.getStatus(), result.getMsg());
        } else {
            //Session过期 重新登录
            if (NewLoginUtils.isLogin() && result.getStatus() == 10004) {
               refreshToken();
            } else if(NewLoginUtils.isLogin() && result.getStatus() == 10006){
                // For 10006 the user is logged out and a dialog offers cancel or a new login;
                // onError gets the server status, and no toast is shown.
                NewLoginUtils.logout();
                DialogUtil.showMsgDialog(context, result.getMsg(), "取消", null, "重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, LoginActivity.class);
                        if (!(context instanceof Activity)) {//如果context不是activity，Activity对象需要设置FLAG_ACTIVITY_NEW_TASK标志
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(i);
                    }
                });
                onError(new HttpError(result.getStatus(), result.getMsg()));
            }else {
                // Business errors show the server's message as a toast when allowed, then go to
                // onError with the server's status.
                if (showErrorMsg) {
                    toastError(result.getMsg());
                }
                onError(new HttpError(result.getStatus(), result.getMsg()));
            }
        }
    }

    /**
     * Chain: log in again, then resend mRequest with mRequest_id, and feed its reply back through
     * onResponse(String, int).
     */
    private void refreshToken() {
        SessionUtils.refreshToken(new SessionUtils.RefreshTokenCallBack() {
            @Override
            public void onSuccess() {
                //重新发送原来的请求
                SessionUtils.resendRequest(mRequest,mRequest_id, new SessionUtils.ResendRequestCallBack() {
                    @Override
                    public void onSuccess(String res, int requset_id) {
                        // The resent reply goes through the full envelope handling again, so a
                        // second 10004 would start another refresh.
                        onResponse(res, requset_id);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // BaseCallBack.this is needed because an unqualified onError here would
                        // resolve to this anonymous class's own onError(int, String).
                        BaseCallBack.this.onError(new HttpError(code, msg));
                    }
                });
            }

            @Override
            public void onRefreshTokenFail() {
                Log.e(TAG, "刷新Token失败 去登录");
                // A failed refresh ends the session, and the caller sees code 10004 as if the
                // original reply had been passed on.
                NewLoginUtils.logout();
                onError(new HttpError(10004, "登录失效,请重新登录"));
            }

            @Override
            public void onNetError(int code, String msg) {
                // Network failures during the refresh pass on SessionUtils' code, which is -1.
                onError(new HttpError(code,msg));
            }
        });
    }

    private void toastError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功回调
     *
     * @param data 返回数据，如果返回数据为null，则 result = JsonUtil.toJson(null)
     */
    public abstract void onResponse(String data, int status, String msg);

    /**
     * 错误回调，请求过程中产生的异常及业务错误（result.getStatus() != 0）统一回调
     */
    public abstract void onError(HttpError error);
}
