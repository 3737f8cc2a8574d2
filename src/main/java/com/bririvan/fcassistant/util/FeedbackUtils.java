/*
 * Returns a stored feedback identifier, or generates one with UUIDUtil and saves it under a fixed
 * SpTools key when none is stored yet, so later calls return the same value.
 */
package com.bririvan.fcassistant.util;

import android.text.TextUtils;

public class FeedbackUtils {
    private static final String FEEDBACK_UUID_KEY = "feedback_uuid_key";

    public static String getFeedbackUUID() {
        String feedbackUUID = SpTools.getString(FEEDBACK_UUID_KEY, "");
        // An empty stored value counts as missing and leads to a new identifier being created and
        // saved.
        if (TextUtils.isEmpty(feedbackUUID)) {
            return createFeedbackUUID();
        } else {
            return feedbackUUID;
        }
    }

    private static String createFeedbackUUID() {
        String uuid = UUIDUtil.getUUIDStr();
        SpTools.setString(FEEDBACK_UUID_KEY, uuid);
        return uuid;
    }
}
