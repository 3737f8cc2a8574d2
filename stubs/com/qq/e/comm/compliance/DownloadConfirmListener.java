// Stand-in for the unserved Tencent GDT ad SDK: asked before an ad starts an app download
// (the stand-in serves no ad, so it never asks).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
