/*
 * Asks a remote endpoint for the latest app version and shows an upgrade dialog when that version
 * is above the build number written into this code. autoUpdate throttles these checks with a
 * timestamp kept in SpTools. Every branch of its result handling ends by calling the caller's
 * DialogCallBack, either at once or when the upgrade dialog is dismissed. checkUpgrade performs
 * the request and turns both a response and an error into a single UpgradeCallBack result.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.dialog.UpgradeDialog;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FCVersionInfo;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final String AUTO_UPDATE_TIME_SAVE = "auto_update_time_save";
    /**
     * Minimum gap between automatic checks, in milliseconds: 10 * 1000 = 10000, i.e. ten seconds.
     */
    private static final long time = 10 * 1000;

    public interface DialogCallBack {
        void onFinish();
    }

    public static void autoUpdate(BaseActivity activity, final DialogCallBack callBack) {
        // A missing timestamp defaults to 0, so the very first call always goes on to check.
        long last_update_time = SpTools.getLong(AUTO_UPDATE_TIME_SAVE, 0);
        final long current_time = System.currentTimeMillis();
        //距上次检测不足10秒则不再检测
        if (current_time - last_update_time < time) {
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }
        // The timestamp is stored before the request is made, so a failed or still-pending check
        // also blocks another automatic check for the next ten seconds.
        SpTools.setLong(AUTO_UPDATE_TIME_SAVE, current_time);

        checkUpgrade(activity, false, false, new UpgradeCallBack() {
            @Override
            public void onResult(FCVersionInfo fcVersionInfo) {
                // A null result means the request failed, and it finishes at once just like an
                // up-to-date version.
                if (fcVersionInfo != null) {
                    //75 为当前版本号
                    if (fcVersionInfo.getVersion_code() > 75) {
                        //显示
                        UpgradeDialog upgradeDialog = new UpgradeDialog(activity, fcVersionInfo);
                        // onFinish waits for the dialog to close, so the caller's next step is
                        // held until the user is done with it.
                        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (callBack != null) {
                                    callBack.onFinish();
                                }
                            }
                        });
                        upgradeDialog.show();
                    } else {
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                }
            }
        });
    }


    //有回调
    public static void checkUpgrade(Activity activity, boolean showLoading, boolean canCancel, final UpgradeCallBack callBack) {
        String url = "https://app.service.example/fc_app/common/fc_latest_version";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new ObjCallBack<FCVersionInfo>(activity, showLoading, canCancel) {
                    @Override
                    public void onResponse(FCVersionInfo fcVersionInfo, int errno, String msg) {
                        // Only the parsed object reaches the callback; the errno and msg of the
                        // response are not passed on.
                        if (callBack != null) {
                            callBack.onResult(fcVersionInfo);
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        if (callBack != null) {
                            // Errors are reported as a null version, so callers handle failure and
                            // "no newer info" in the same branch.
                            callBack.onResult(null);
                        }
                    }
                });
    }

    public interface UpgradeCallBack {
        void onResult(FCVersionInfo fcVersionInfo);
    }

}
