/*
 * Thin wrappers over the default EventBus. register and unregister check the current registration
 * first, so repeated or unmatched calls never reach EventBus, which throws when a subscriber is
 * registered twice.
 */
package com.bririvan.fcassistant.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * Registers once; a second call for the same subscriber is ignored.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
