// Stand-in for the unserved Tencent GDT ad SDK: an interstitial. No ad network here: loadAD
// "receives" an ad, and show() shows nothing and closes it. Callbacks come on the main thread
// and stop after destroy().
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class UnifiedInterstitialAD {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays no video, so this listener is never called. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        MAIN.post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
