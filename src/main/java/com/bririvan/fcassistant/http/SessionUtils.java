/*
 * Refreshes the login session by posting the stored account name and encrypted password to the
 * login endpoint, and sends a previously built OkHttp request again. refreshToken reports through
 * RefreshTokenCallBack: missing credentials, an unparsable reply or a non-zero status go to
 * onRefreshTokenFail, transport failures go to onNetError with code -1, and status 0 goes to
 * onSuccess. resendRequest runs the request synchronously on a new thread and posts each outcome
 * to App.handler, so ResendRequestCallBack is called on that handler's thread. BaseCallBack calls
 * refreshToken first and then calls resendRequest from its onSuccess.
 */
package com.bririvan.fcassistant.http;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.StringCallback;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SessionUtils {

    /**
     * The callback classes use the same tag string, so their logs and these refresh logs can be
     * filtered together.
     */
    public static final String TAG = "HttpRequlst";

    /**
     * Every callback call checks callBack for null, so passing null still sends the login request
     * but reports nothing.
     */
    public static void refreshToken(final RefreshTokenCallBack callBack) {
        final String username = NewLoginUtils.getUserName();
        final String password = NewLoginUtils.getUserPwdEncrypt();
        final String url = "https://app.example/fc_app/user/login_by_pwd";
        // If either value is empty, no request is sent and onRefreshTokenFail runs at once on the
        // caller's thread rather than from an OkHttp callback.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Log.e(TAG, "刷新Token 结果 失败 未登录");
            if (callBack != null) {
                callBack.onRefreshTokenFail();
            }
            return;
        }
        OkHttpUtils
                .post()//
                .url(url)
                .addParams("account", username)
                .addParams("password", password)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            // Transport failures carry no HTTP status, so -1 is reported together
                            // with the exception message.
                            callBack.onNetError(-1,e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Result result = JsonUtil.toObj(response, Result.class);
                        // A null parse result is handled like any non-zero status; only status 0
                        // counts as a refreshed session.
                        if (result == null || result.getStatus() != 0) {
                            Log.e(TAG, "刷新Token 结果 失败" + "\n" + "url=" + url + "\n" + "res= " + response);
                            if (callBack != null) {
                                callBack.onRefreshTokenFail();
                            }
                        } else {
                            Log.d(TAG, "刷新Token 成功" + "\n" + "url=" + url + "\n" + "res= " + response);
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 重新发送请求
     */
    public static void resendRequest(final Request request, final int request_id, final ResendRequestCallBack callBack) {
        // execute() blocks until the reply arrives, so the call runs on its own thread rather than
        // the caller's.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Response rep= OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
                    // Only HTTP 200 counts as success; any other code, for example 500, is passed
                    // to onError as the code.
                    if(rep!=null&&rep.code()==200){
                        // The body is read here on the worker thread because string() does I/O and
                        // consumes the body; res2 is final so the posted Runnable can capture it.
                        final String res2=rep.body().string();
                        Log.d(TAG, "刷新Token成功  重新发送目标请求   res2  =   "  + res2);
                        // Posting to App.handler moves each callback off the worker thread, so
                        // callers may touch UI state from it.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onSuccess(res2,request_id);
                                }
                            }
                        });
                    }else {
                        // The unread body is closed before the error is reported.
                        rep.body().close();
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onError(rep.code(),"网络连接失败");
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure has no HTTP status, so -1 is reported, just as refreshToken
                    // does for network errors.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError(-1,"网络连接失败");
                            }
                        }
                    });
                }

            }
        }.start();

    }


    /**
     * 刷新Token回调
     */
    public interface RefreshTokenCallBack {
        void onSuccess();
        void onRefreshTokenFail();
        void onNetError(int code, String msg);

    }
    /**
     * 重新发送请求回调
     */
    public interface ResendRequestCallBack {
        /**
         * requset_id is the request_id value that was passed to resendRequest.
         */
        void onSuccess(String res,int requset_id);
        void onError(int code, String msg);
    }
}
