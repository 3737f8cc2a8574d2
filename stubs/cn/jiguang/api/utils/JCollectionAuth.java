// Stand-in for the unserved JPush (JIGUANG) SDK: the user's consent to data collection. The
// in-process push stand-in collects nothing; the consent is only kept.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
