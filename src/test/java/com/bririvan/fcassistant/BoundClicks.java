package com.bririvan.fcassistant;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * ButterKnife's bound clicks take one click per main-loop turn: a click switches them off and
 * posts their switching on again to the main looper. Robolectric empties the main looper between
 * tests, so a test ending right after such a click would leave every bound click off for the tests
 * that follow in the same JVM. Tests that click bound views call reset() first.
 */
public final class BoundClicks {
    private BoundClicks() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
