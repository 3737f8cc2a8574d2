// Stand-in for the unserved Huawei Ads SDK: no ad network here; init has nothing to set up.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private HwAds() {
    }

    public static void init(Context context) {
    }
}
