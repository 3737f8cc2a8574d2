/*
 * Checks that ObjCallBack and ListCallBack turn a JSON reply from a local LoopbackServer into
 * either parsed data or an HttpError. Each test sets the server's reply body, sends a request
 * through OkHttpUtils, and passes a callback that stores whatever it receives in the shared result
 * field. waitForResult then blocks until that field is non-null before the assertions run. setUp
 * creates a fresh server for each test and tearDown stops it, so no reply carries over from one
 * test to the next.
 */
package com.bririvan.fcassistant.http.callback;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bririvan.chen.okhttputils.LoopbackServer;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.http.HttpError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * ObjCallBack and ListCallBack over the {status, msg, data} envelope. A non-zero status reads the
 * login flag through App.app, hence the App application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ObjCallBackTest {

    /**
     * Parse target for the data object. A key that is absent from the reply, such as name in the
     * list test, keeps its default value.
     */
    public static class Bean {
        int id;
        String name;
    }

    private LoopbackServer server;
    private Context context;
    /**
     * Volatile because a callback writes it while the test thread polls it. Null means nothing has
     * arrived yet, so a callback that delivered null would leave waitForResult waiting.
     */
    private volatile Object result;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns once result is non-null. This relies on result starting out null, which holds
     * because JUnit builds a new instance for each test.
     */
    private void waitForResult() throws Exception {
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result != null;
            }
        });
    }

    /**
     * Both outcomes land in result, so each test tells success from failure by the type it casts
     * to.
     */
    private ObjCallBack<Bean> objCallBack() {
        return new ObjCallBack<Bean>(context) {
            @Override
            public void onResponse(Bean data, int status, String msg) {
                result = data;
            }

            @Override
            public void onError(HttpError error) {
                result = error;
            }
        };
    }

    @Test
    public void statusZeroGivesDataAsObject() throws Exception {
        server.replyBody = "{\"status\":0,\"msg\":\"ok\",\"data\":{\"id\":5,\"name\":\"n\"}}";
        OkHttpUtils.get().url(server.url("/o")).build().execute(objCallBack());
        waitForResult();
        // A ClassCastException here would mean onError ran instead of onResponse.
        assertEquals(5, ((Bean) result).id);
        assertEquals("n", ((Bean) result).name);
    }

    @Test
    public void statusZeroGivesDataAsList() throws Exception {
        server.replyBody = "{\"status\":0,\"msg\":\"ok\",\"data\":[{\"id\":1},{\"id\":2}]}";
        OkHttpUtils.get().url(server.url("/l")).build().execute(new ListCallBack<Bean>(context) {
            @Override
            public void onResponse(List<Bean> data, int status, String msg) {
                result = data;
            }

            @Override
            public void onError(HttpError error) {
                result = error;
            }
        });
        waitForResult();
        List<?> list = (List<?>) result;
        assertEquals(2, list.size());
        assertEquals(2, ((Bean) list.get(1)).id);
    }

    @Test
    public void otherStatusGivesHttpErrorAndToastsServerMsg() throws Exception {
        server.replyBody = "{\"status\":3,\"msg\":\"not allowed\",\"data\":null}";
        // Uses a POST with a form parameter, so the error path is exercised on a POST as well as a
        // GET.
        OkHttpUtils.post().url(server.url("/e")).addParams("a", "1").build().execute(objCallBack());
        waitForResult();
        assertEquals(3, ((HttpError) result).getStatus());
        assertEquals("not allowed", ((HttpError) result).getMsg());
        // Besides reaching onError, the server's msg is shown as a toast, which is read back
        // through Robolectric's ShadowToast.
        assertEquals("not allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureGivesStatusMinusOne() throws Exception {
        // Nothing answers at deadUrl, so the failure is reported with status -1 instead of a
        // status taken from the envelope.
        OkHttpUtils.get().url(LoopbackServer.deadUrl()).build().execute(objCallBack());
        waitForResult();
        assertEquals(-1, ((HttpError) result).getStatus());
    }
}
