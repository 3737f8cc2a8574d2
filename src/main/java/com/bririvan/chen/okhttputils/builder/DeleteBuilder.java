/*
 * Sends the merged parameters, the common ones included, as query pairs on the url of a DELETE
 * request.
 */
package com.bririvan.chen.okhttputils.builder;

import java.util.Map;

import okhttp3.Request;

public class DeleteBuilder extends QueryRequestBuilder<DeleteBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder, Map<String, String> params) {
        return builder.url(buildUrl(params)).delete().build();
    }
}
