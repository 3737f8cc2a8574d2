package com.bririvan.fcassistant;

import java.lang.reflect.Method;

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

    @Override
    public void afterTest(Method method) {
    }
}
