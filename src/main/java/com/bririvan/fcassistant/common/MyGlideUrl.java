/*
 * A Glide URL whose cache key drops everything from the first '?', so one image requested with
 * different query strings shares a single cache entry.
 */
package com.bririvan.fcassistant.common;

import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl{

    public MyGlideUrl(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String key = super.getCacheKey();
        Log.d("getCacheKey","getCacheKey  old = "+key);
        if (!TextUtils.isEmpty(key) && key.contains("?")){
            String[] strings = key.split("\\?");
            // For example, "a/b.jpg?t=1" and "a/b.jpg?t=2" both map to "a/b.jpg". The length check
            // covers a key of just "?", which splits into an empty array and keeps its original
            // value.
            if (strings!=null && strings.length!=0){
                key = strings[0];
            }
        }
        Log.d("getCacheKey","getCacheKey  new = "+key);
        return key;
    }
}
