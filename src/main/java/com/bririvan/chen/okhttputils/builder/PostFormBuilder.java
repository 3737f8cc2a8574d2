/*
 * Posts every merged parameter as a form field, in map order. The url is used as given, so nothing
 * is added to its query string.
 */
package com.bririvan.chen.okhttputils.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Sends the parameters as form fields (application/x-www-form-urlencoded).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return builder.url(url).post(form.build()).build();
    }
}
