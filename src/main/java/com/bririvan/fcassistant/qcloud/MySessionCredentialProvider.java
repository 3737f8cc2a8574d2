/*
 * Supplies short-lived storage credentials to the cloud SDK. BasicLifecycleCredentialProvider
 * calls fetchNewCredentials when it needs a fresh set, and this implementation requests them over
 * HTTP from the app backend. A usable reply carries status 0 and a data object. Its three secret
 * fields arrive AES-encrypted and are decrypted before use, while the start and expiry times pass
 * through unchanged. Every other outcome, network failure included, ends in a
 * QCloudClientException.
 */
package com.bririvan.fcassistant.qcloud;

import android.util.Log;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.util.aes.AES;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.IOException;

import okhttp3.Response;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    public static final String TAG = "SessionProvider";

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        try {
            Response response = OkHttpUtils.get()
                    .url("https://api.backend.example/fc_app/common/get_qcloud_config")
                    .build()
                    .execute();

            // The body is read only for an HTTP 200 reply with a body; any other reply falls
            // through to the close and the final exception.
            if (response != null && response.code() == 200 && response.body() != null) {
                String jsonStr = response.body().string();
                JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (jo != null) {
                    JsonObject joData = jo.getAsJsonObject("data");
                    int status = jo.get("status").getAsInt();
                    if (joData != null && status == 0) {
                        // 服务端返回的临时密钥是加密的，需要先解密
                        String tmpSecretId = AES.decrypt(joData.get("tmpSecretId").getAsString());
                        String tmpSecretKey = AES.decrypt(joData.get("tmpSecretKey").getAsString());
                        String sessionToken = AES.decrypt(joData.get("sessionToken").getAsString());
                        long expiredTime = joData.get("expiredTime").getAsLong();
                        long startTime = joData.get("startTime").getAsLong();
                        // The three secret values are masked in the log, and only the two times
                        // are printed.
                        Log.d(TAG, "获取临时密钥信息 tmpSecretId   == ***");
                        Log.d(TAG, "获取临时密钥信息 tmpSecretKey  == ***");
                        Log.d(TAG, "获取临时密钥信息 sessionToken  == ***");
                        Log.d(TAG, "获取临时密钥信息 expiredTime   == " + expiredTime);
                        Log.d(TAG, "获取临时密钥信息 startTime     == " + startTime);
                        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
                    }
                }
            }
            // Reached only when the reply was unusable, so the response is closed before the
            // failure exception below.
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            // Network and read failures are wrapped, so callers only ever see
            // QCloudClientException from this method.
            throw new QCloudClientException(e);
        }
        // Covers a null response, a non-200 code, a missing body, a nonzero status or a missing
        // data object.
        throw new QCloudClientException("failed to fetch session credentials");
    }
}
