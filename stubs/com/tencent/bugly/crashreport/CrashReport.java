// Stand-in for the Bugly crash-report SDK: its native crash handler cannot load here and there is
// no report server, so set-up does nothing and crashes go to the platform's default handler.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
