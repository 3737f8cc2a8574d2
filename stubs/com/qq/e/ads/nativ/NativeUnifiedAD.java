// Stand-in for the unserved Tencent GDT ad SDK: native ad loader. No ad network here: loadData
// reports "no ad" on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad for position " + posId)));
    }
}
