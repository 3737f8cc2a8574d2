// Stand-in for the unserved QQ open SDK: sharing goes through the QQ app, and there is no QQ
// app here, so every share reports an error to its listener at once and no QQ screen is opened.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Error code of a call that needs the QQ app. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * Hands a QQ screen's result to the listener. The stand-in opens no QQ screen, so no result
     * is its own: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }
}
