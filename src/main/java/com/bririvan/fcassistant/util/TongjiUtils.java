/*
 * Sends a single fire-and-forget GET to a visitor-count endpoint through OkHttpUtils, and ignores
 * both the response and any error.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;

public class TongjiUtils {

    //添加一次访客记录
    public static void addVisitor() {

        // The request runs asynchronously, so the method returns at once and the caller gets no
        // result.
        OkHttpUtils
                .get()
                .url("https://app.service-host.example/fc_app/common/add_visitor")
                .build()
                .execute(new ObjCallBack<Object>(App.app, false, false) {

                    @Override
                    public void onResponse(Object response, int id, String serializeTime) {

                    }

                    // The error handler is empty, so a failed request is silently dropped.
                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }

}
