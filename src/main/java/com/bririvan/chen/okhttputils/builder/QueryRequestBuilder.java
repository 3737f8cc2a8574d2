package com.bririvan.chen.okhttputils.builder;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Base of the builders that send their parameters in the query string.
 */
public abstract class QueryRequestBuilder<T extends QueryRequestBuilder<T>> extends OkHttpRequestBuilder<T> {

    protected HttpUrl buildUrl(Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return urlBuilder.build();
    }
}
