/*
 * Names files for the video proxy cache so that URLs differing only in their query string map to
 * one cached file. Empty or null URLs are returned unchanged.
 */
package com.bririvan.fcassistant.common;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;

public class ProxyFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        if (! TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            Log.d("getVideoCacheKey","getVideoCacheKey  old url = "+url);
            // URLs containing this host are named by their last path segment alone, so
            // ".../v/abc.mp4?sign=x" becomes "abc.mp4". Other URLs keep everything before the
            // first '?'.
            if (url.contains("myqcloud.com")){//腾讯云
                String name = uri.getLastPathSegment();
                Log.d("getVideoCacheKey","getVideoCacheKey  video_name = "+name);
                return name;
            }else {
                try {
                    if (url.contains("?")){
                        String[] strings = url.split("\\?");
                        if (strings!=null && strings.length!=0){
                            url = strings[0];
                        }
                    }
                }catch (Exception e){
                }
            }
        }
        return url;
    }
}
