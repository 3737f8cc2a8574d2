package com.bririvan.fcassistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririvan.chen.okhttputils.OkHttpUtils;

import java.lang.reflect.Method;

import okhttp3.Dispatcher;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric runs the app as TestApp (App's test twin, found by its name) so that every test
 * starts with ButterKnife's bound clicks on: a test that ends right after a bound click would
 * otherwise leave them off for the tests that follow in the same JVM.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        BoundClicks.reset();
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * A request still under way would answer on the main looper of the next test, before that
     * test's app exists: it is cancelled, and its answer delivered, within this test.
     */
    @Override
    public void afterTest(Method method) {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        requests.cancelAll();
        AppDriver.idleUntil(() -> requests.runningCallsCount() == 0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
