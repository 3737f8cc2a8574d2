/*
 * Broadcast receiver for JPush intents that turns custom push messages into chat-message fetches.
 * Of the actions it checks for, only a received custom message is acted on: its extras JSON goes
 * to handMsg, which checks the message type and recipient. getMsgById then downloads the full
 * FCMessage by id and hands it to MsgUtils.checkCacheMsg. Registration, notification and click
 * actions are matched but only logged or ignored.
 */
package com.bririvan.fcassistant.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMsgReceiver extends BroadcastReceiver {
    private static final String TAG = "IMMsgReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "IMMsgReceiver onReceive  .....");
        Log.d(TAG, "IMMsgReceiver onReceive  RegistrationID = " + JPushInterface.getRegistrationID(context));
        Bundle bundle = null;
        if (null != intent) {
            String action = intent.getAction();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                //注册成功 收到RegistrationID

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                //收到自定义消息
                bundle = intent.getExtras();
                // The extras JSON may be null or empty; handMsg returns early in that case.
                String json_extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.d(TAG, "收到了自定义消息 onReceive json_extras = " + json_extras);
                handMsg(json_extras);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                //通知消息
                bundle = intent.getExtras();
                String json_extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.d(TAG, "收到了通知 onReceive json_extras = " + json_extras);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            } else if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(action)) {

            }
        }
    }

    private void handMsg(String json_extras) {
        if (TextUtils.isEmpty(json_extras)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json_extras);
            // Only type 1 is handled. optInt returns 0 for a missing or non-numeric field, so such
            // payloads are skipped, and a missing msg_id becomes 0.
            if (jsonObject.optInt("type") == 1) {
                int msg_id = jsonObject.optInt("msg_id");
                jsonObject.optString("from_username");
                String to_username = jsonObject.optString("to_username");
                // Fetches only when a user is logged in and the message is addressed to that
                // user's name, so pushes meant for another account are ignored.
                if (NewLoginUtils.isLogin() && NewLoginUtils.getUserName().equals(to_username)) {
                    getMsgById(msg_id);
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only printed; no message is fetched.
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous GET with msg_id as a query parameter; ObjCallBack parses the response into an
     * FCMessage. Errors are ignored, and a null message does nothing.
     */
    private void getMsgById(int msg_id) {
        OkHttpUtils.get().url("https://app.example/fc_app/auth_login/get_msg_by_id")
                .addParams("msg_id", String.valueOf(msg_id))
                .build().execute(new ObjCallBack<FCMessage>(App.app, false, false) {
            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onResponse(FCMessage fcMsg, int id, String tip_msg) {
                if(fcMsg != null){
                    MsgUtils.checkCacheMsg(fcMsg);
                }
            }
        });
    }
}
