// Stand-in for the Umeng analytics SDK: events are not sent anywhere (no analytics server here).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
