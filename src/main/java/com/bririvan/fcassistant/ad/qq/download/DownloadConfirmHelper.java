/*
 * Holds a shared confirmation listener for app downloads started by ads. When an ad asks, it shows
 * a dialog. The download button passes the answer back through onConfirm, and the cancel button
 * and backing out pass it back through onCancel.
 */
package com.bririvan.fcassistant.ad.qq.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通广告下载类广告的下载确认
 */
public class DownloadConfirmHelper {

    /**
     * When true, TEBannerAd and TEInteractionAd ask with DOWNLOAD_CONFIRM_LISTENER before an ad
     * downloads an app.
     */
    public static final boolean USE_CUSTOM_DIALOG = true;

    /**
     * Asks the user before the download starts; backing out of the dialog cancels it.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // Needs a live activity, because the dialog is attached to the activity passed in.
            new AlertDialog.Builder(activity)
                    .setMessage("即将下载应用，是否继续？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Lets the download go ahead.
                            callBack.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The explicit refusal.
                            callBack.onCancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Reached when the dialog is dismissed by the back key rather than a
                            // button, so the caller still gets an answer.
                            callBack.onCancel();
                        }
                    })
                    .show();
        }
    };
}
