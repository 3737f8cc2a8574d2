// Stand-in for the unserved Pangle (CSJ) ad SDK: hands out the ad loader of a screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative();
    }
}
