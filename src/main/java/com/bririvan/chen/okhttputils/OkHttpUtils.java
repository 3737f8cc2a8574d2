package com.bririvan.chen.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.bririvan.chen.okhttputils.builder.DeleteBuilder;
import com.bririvan.chen.okhttputils.builder.GetBuilder;
import com.bririvan.chen.okhttputils.builder.PostFormBuilder;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Entry point: one shared OkHttpClient, request builders, and delivery of callbacks on the main
 * thread. Without initClient a plain client (no cookie jar) is used.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;
    private static volatile CommParmCallBack commParmCallBack;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Makes the given client the one every later request uses.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static DeleteBuilder delete() {
        return new DeleteBuilder();
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mDelivery.post(runnable);
        }
    }

    public static CommParmCallBack getCommParmCallBack() {
        return commParmCallBack;
    }

    public static void setCommParmCallBack(CommParmCallBack callBack) {
        commParmCallBack = callBack;
    }

    /**
     * Supplies parameters sent with every request; on a key clash they replace the caller's.
     */
    public interface CommParmCallBack {
        Map<String, String> commParms();
    }
}
