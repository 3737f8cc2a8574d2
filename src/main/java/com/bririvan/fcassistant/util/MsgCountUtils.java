package com.bririvan.fcassistant.util;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.AllMsgCountInfo;

public class MsgCountUtils {
    public static final int TYPE_SYSTEM_MSG_COUNT = 0;
    public static final int TYPE_WOOD_CIRCLE_COUNT = 1;
    public static final int TYPE_WOOD_CIRCLE_MSG_COUNT = 2;

    public interface CountCallBack {
        void onResult(int system, int woodCircle, int woodCircleMsg);
    }

    public interface UnreadMsgCallBack {
        void onResult(int system, int woodCircle, int woodCircleMsg);
    }

    public static void clearUnreadMsgCount(final int type) {
        int new_count = getNewCount(type);
        setOldCount(type, new_count);
    }

    public static void checkUnreadMsgCount(final UnreadMsgCallBack callBack) {

        getMsgCount(new CountCallBack() {
            @Override
            public void onResult(int system, int woodCircle, int woodCircleMsg) {
                setNewCount(TYPE_SYSTEM_MSG_COUNT, system);
                setNewCount(TYPE_WOOD_CIRCLE_COUNT, woodCircle);
                setNewCount(TYPE_WOOD_CIRCLE_MSG_COUNT, woodCircleMsg);

                int old_system = getOldCount(TYPE_SYSTEM_MSG_COUNT);
                int old_woodCircle = getOldCount(TYPE_WOOD_CIRCLE_COUNT);
                int old_woodCircleMsg = getOldCount(TYPE_WOOD_CIRCLE_MSG_COUNT);

                int system_count = system - old_system;
                int woodCircle_count = woodCircle - old_woodCircle;
                int woodCircleMsg_count = woodCircleMsg - old_woodCircleMsg;

                if (system_count < 0) system_count = 0;
                if (woodCircle_count < 0) woodCircle_count = 0;
                if (woodCircleMsg_count < 0) woodCircleMsg_count = 0;
                if (!NewLoginUtils.isLogin()) {
                    woodCircleMsg_count = 0;
                }
                if (callBack != null) {
                    callBack.onResult(system_count, woodCircle_count, woodCircleMsg_count);
                }
            }
        });
    }

    private static String getNewKey(int type) {
        return "msg_count_new_" + NewLoginUtils.getUserName() + "_" + type;
    }

    private static String getOldKey(int type) {
        return "msg_count_old_" + NewLoginUtils.getUserName() + "_" + type;
    }

    private static void setNewCount(int type, int count) {
        SpTools.setInt(getNewKey(type), count);
    }

    private static int getNewCount(int type) {
        return SpTools.getInt(getNewKey(type), 0);
    }

    private static void setOldCount(int type, int count) {
        SpTools.setInt(getOldKey(type), count);
    }

    private static int getOldCount(int type) {
        return SpTools.getInt(getOldKey(type), 0);
    }

    private static void getMsgCount(final CountCallBack callBack) {
        OkHttpUtils.get()
                .url("https://app.example/fc_app/common/get_all_msg_count")
                .build()
                .execute(new ObjCallBack<AllMsgCountInfo>(App.app, false, false) {
                    @Override
                    public void onResponse(AllMsgCountInfo response, int id, String desc) {
                        if (callBack != null) {
                            if (response != null) {
                                callBack.onResult(response.getSystem_msg_count(), response.getWood_circle_count(), response.getWood_circle_msg_count());
                            } else {
                                callBack.onResult(0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        if (callBack != null) {
                            callBack.onResult(0, 0, 0);
                        }
                    }
                });
    }
}
