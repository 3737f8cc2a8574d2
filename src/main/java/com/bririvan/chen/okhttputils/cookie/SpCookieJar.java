/*
 * OkHttp calls saveFromResponse after a response and loadForRequest before a request. Both re-read
 * the stored string through load(), which parses each line back into a Cookie and drops expired
 * ones. Both are synchronized, so one jar never interleaves two read-modify-write cycles on the
 * string.
 */
package com.bririvan.chen.okhttputils.cookie;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps every cookie, session cookies included, in one SharedPreferences string (one
 * "domain TAB Set-Cookie" line per cookie). The string is read again for each request, so
 * writing an empty string under the key clears the jar.
 */
public class SpCookieJar implements CookieJar {
    private final SharedPreferences sp;
    private final String key;

    public SpCookieJar(SharedPreferences sp, String key) {
        this.sp = sp;
        this.key = key;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = load();
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // A new cookie replaces any stored cookie with the same name, domain and path. A
                // cookie that has already expired is not added back, so a server that deletes a
                // cookie by expiring it removes it here.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                stored.add(cookie);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : stored) {
            // The domain is stored separately because load() parses the toString() text against a
            // url built from this domain. Cookie.parse only accepts a cookie whose domain fits
            // that url.
            sb.append(cookie.domain()).append('\t').append(cookie.toString()).append('\n');
        }
        // commit() writes synchronously on the calling thread, which is an OkHttp thread here.
        sp.edit().putString(key, sb.toString()).commit();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : load()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> load() {
        List<Cookie> cookies = new ArrayList<>();
        String saved = sp.getString(key, "");
        long now = System.currentTimeMillis();
        for (String line : saved.split("\n")) {
            int tab = line.indexOf('\t');
            if (tab <= 0) {
                continue;
            }
            HttpUrl origin = new HttpUrl.Builder().scheme("https").host(line.substring(0, tab)).build();
            Cookie cookie = Cookie.parse(origin, line.substring(tab + 1));
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
