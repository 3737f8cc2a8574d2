/*
 * Fluent base for the request builders. url, addHeader, addParams and params only store values and
 * return the builder typed as the subclass. build() merges the parameters, copies the headers into
 * an OkHttp Request.Builder and lets the subclass set method, url and body. The result is wrapped
 * in a RequestCall, which sends it.
 */
package com.bririvan.chen.okhttputils.builder;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Collects url, headers and parameters; subclasses turn them into a request.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return (T) this;
    }

    public RequestCall build() {
        // The copy keeps the common parameters out of this builder's own map. Because putAll runs
        // after the copy, the common values win a key clash: caller token=a with common token=b
        // sends token=b.
        Map<String, String> all = new LinkedHashMap<>(params);
        OkHttpUtils.CommParmCallBack commParmCallBack = OkHttpUtils.getCommParmCallBack();
        if (commParmCallBack != null) {
            all.putAll(commParmCallBack.commParms());
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(buildRequest(builder, all));
    }

    protected abstract Request buildRequest(Request.Builder builder, Map<String, String> params);
}
