/*
 * Holds one built Request and sends it through the client of OkHttpUtils.getInstance(). The
 * asynchronous execute posts onBefore to the main thread and then enqueues the call. It routes
 * every outcome through sendFail or sendSuccess, each of which posts the result and then onAfter
 * to the main thread. cancel() acts on the most recent call made.
 */
package com.bririvan.chen.okhttputils.request;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run once with execute(callback) (asynchronous) or execute() (blocking).
 */
public class RequestCall {
    /**
     * Every callback receives id 0.
     */
    private static final int ID = 0;

    private final Request request;
    /**
     * Replaced by each execute so that cancel() can reach it; null before the first execute.
     */
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Blocks until the response arrives; the caller closes it.
     */
    public Response execute() throws IOException {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call.execute();
    }

    /**
     * Runs the request on OkHttp's threads; a failure, a cancel or a status outside 2xx goes to
     * onError.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, ID);
            }
        });
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call canceled after its response arrived still ends in onError, not
                    // onResponse.
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback);
                    } else if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed , response's code is : " + response.code()), callback);
                    } else {
                        // parseNetworkResponse runs here on the OkHttp thread, before the finally
                        // block closes the response, so it can still read the body. Any exception
                        // it throws is caught and goes to onError.
                        sendSuccess(callback.parseNetworkResponse(response, ID), callback);
                    }
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        // Before any execute there is no call to cancel.
        if (call != null) {
            call.cancel();
        }
    }

    private void sendFail(final Call call, final Exception e, final Callback callback) {
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
                callback.onAfter(ID);
            }
        });
    }

    private void sendSuccess(final Object result, final Callback callback) {
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, ID);
                callback.onAfter(ID);
            }
        });
    }
}
