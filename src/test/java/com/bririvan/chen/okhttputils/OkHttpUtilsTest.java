/*
 * Each test sends requests through OkHttpUtils builders to a fresh LoopbackServer, then checks
 * what the server recorded and, for callback calls, the order and thread of the callbacks logged
 * into events. Asynchronous tests wait until an "after" entry is last, or until a download
 * callback fills its holder. Others use synchronous execute, which returns the Response directly.
 * setUp installs a new plain client each time, so the cookie-jar client from the last test never
 * carries into another.
 */
package com.bririvan.chen.okhttputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bririvan.chen.okhttputils.callback.FileCallBack;
import com.bririvan.chen.okhttputils.callback.StringCallback;
import com.bririvan.chen.okhttputils.cookie.SpCookieJar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpUtilsTest {
    private LoopbackServer server;
    /**
     * JUnit makes a new instance per test method, so this log starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        OkHttpUtils.initClient(new OkHttpClient());
        server = new LoopbackServer();
        server.replyBody = "pong";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records each callback with the thread it ran on. */
    private class Recorder extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            events.add("before" + mainMark());
        }

        @Override
        public void onAfter(int id) {
            events.add("after" + mainMark());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            events.add("error" + mainMark());
        }

        @Override
        public void onResponse(String response, int id) {
            events.add("response:" + response + mainMark());
        }
    }

    private static String mainMark() {
        // Tags each entry with whether it ran on the main looper's thread, since callbacks are
        // expected to be delivered there.
        return Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other";
    }

    private void waitForAfter() throws Exception {
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // onAfter closes each callback sequence, so an "after" entry at the end means
                // every callback for the request has arrived.
                return events.size() > 0 && events.get(events.size() - 1).startsWith("after");
            }
        });
    }

    @Test
    public void getSendsParamsInQueryAndCallsBackOnMainThread() throws Exception {
        // "x y" goes into the query percent-encoded, which the raw query assertion below checks as
        // x%20y.
        OkHttpUtils.get().url(server.url("/get")).addParams("a", "1").addParams("b", "x y")
                .addHeader("X-Test", "h").build().execute(new Recorder());
        waitForAfter();
        assertEquals("GET", server.method);
        assertEquals("a=1&b=x%20y", server.query);
        assertEquals("h", server.header);
        assertEquals("[before@main, response:pong@main, after@main]", events.toString());
    }

    @Test
    public void postSendsFormFields() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("c", "3");
        OkHttpUtils.post().url(server.url("/post")).addParams("a", "1").params(map).build().execute(new Recorder());
        waitForAfter();
        assertEquals("POST", server.method);
        // POST parameters go in the form body, so the URL carries no query at all.
        assertNull(server.query);
        assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
        // Fields from addParams come before those from params(map) here; with one map entry the
        // order does not depend on HashMap iteration.
        assertEquals("a=1&c=3", server.body);
    }

    @Test
    public void deleteSendsParamsInQuery() throws Exception {
        OkHttpUtils.delete().url(server.url("/del")).addParams("id", "7").build().execute(new Recorder());
        waitForAfter();
        assertEquals("DELETE", server.method);
        assertEquals("id=7", server.query);
    }

    @Test
    public void statusOutside2xxGoesToOnError() throws Exception {
        // A 500 reply must reach onError, not onResponse, while before and after still bracket it.
        server.replyCode = 500;
        OkHttpUtils.get().url(server.url("/err")).build().execute(new Recorder());
        waitForAfter();
        assertEquals("[before@main, error@main, after@main]", events.toString());
    }

    @Test
    public void networkFailureGoesToOnError() throws Exception {
        OkHttpUtils.get().url(LoopbackServer.deadUrl()).build().execute(new Recorder());
        waitForAfter();
        assertEquals("[before@main, error@main, after@main]", events.toString());
    }

    @Test
    public void executeWithoutCallbackReturnsResponse() throws Exception {
        // With no callback the call runs synchronously on the test thread, so no looper waiting is
        // needed.
        Response response = OkHttpUtils.get().url(server.url("/sync")).build().execute();
        assertEquals(200, response.code());
        assertEquals("pong", response.body().string());
    }

    @Test
    public void fileCallBackSavesBodyAndReportsProgress() throws Exception {
        final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        // One-slot arrays let the anonymous callback write results that the enclosing method reads
        // after waiting.
        final File[] saved = new File[1];
        final float[] lastProgress = new float[1];
        server.replyBody = "file content";
        OkHttpUtils.get().url(server.url("/f")).build().execute(new FileCallBack(dir.getPath(), "a.txt") {
            @Override
            public void inProgress(float progress, long total, int id) {
                lastProgress[0] = progress;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(File response, int id) {
                saved[0] = response;
            }
        });
        // Waits on the saved file rather than on an "after" entry, because this callback does not
        // log to events.
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved[0] != null;
            }
        });
        assertEquals(new File(dir, "a.txt"), saved[0]);
        assertEquals("file content", new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8"));
        // The last progress value reported must be exactly 1, meaning the whole body was written.
        assertEquals(1f, lastProgress[0], 0f);
    }

    @Test
    public void cookieJarKeepsSessionInPrefsUntilKeyIsCleared() throws Exception {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("fc_sp_name", Context.MODE_PRIVATE);
        OkHttpUtils.initClient(new OkHttpClient.Builder().cookieJar(new SpCookieJar(sp, "fc_cookies_key")).build());
        server.replySetCookie = "SESSION=abc; Path=/; HttpOnly";
        // Synchronous execute stores the Set-Cookie in the prefs-backed jar; close releases the
        // response.
        OkHttpUtils.get().url(server.url("/login")).build().execute().close();
        // Cleared so the later replies set no cookie and only the stored session can be sent back.
        server.replySetCookie = null;

        // a new client over the same prefs, as after a restart
        OkHttpUtils.initClient(new OkHttpClient.Builder().cookieJar(new SpCookieJar(sp, "fc_cookies_key")).build());
        // The new jar can only know the session from prefs; the server receives just name and
        // value, without Path or HttpOnly.
        OkHttpUtils.get().url(server.url("/me")).build().execute().close();
        assertEquals("SESSION=abc", server.cookie);

        // Overwrites the saved entry in the same prefs; the next request is expected to reach the
        // server with no Cookie header.
        sp.edit().putString("fc_cookies_key", "").commit();
        OkHttpUtils.get().url(server.url("/me")).build().execute().close();
        assertNull(server.cookie);
    }
}
