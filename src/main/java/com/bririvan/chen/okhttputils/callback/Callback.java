package com.bririvan.chen.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Result of an asynchronous request. parseNetworkResponse runs on the network thread; every other
 * method runs on the main thread: onBefore, then inProgress (downloads), then onResponse or
 * onError, then onAfter.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * @param progress the part received, from 0 to 1
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
