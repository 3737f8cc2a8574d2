/*
 * Makes a GET request whose url carries every merged parameter, the common ones included, as query
 * pairs.
 */
package com.bririvan.chen.okhttputils.builder;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends QueryRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder, Map<String, String> params) {
        return builder.url(buildUrl(params)).get().build();
    }
}
