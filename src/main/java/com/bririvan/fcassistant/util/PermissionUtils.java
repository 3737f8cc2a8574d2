/*
 * Wraps RxPermissions requests for a FragmentActivity and turns the single grant result into
 * callbacks. RxPermissions emits one Boolean that is true only when every requested permission is
 * granted, so one denial among several counts as rejection.
 */
package com.bririvan.fcassistant.util;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bririvan.fcassistant.App;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

public class PermissionUtils {

    public PermissionUtils() {
    }

    /**
     * Leaves denial handling to the caller through reject.
     */
    public static void request2(FragmentActivity mContext, final PermissionCallBack2 callBack, String... permissions) {
        (new RxPermissions(mContext)).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Throwable {
                if (s) {
                    if (callBack != null) {
                        callBack.gotPermissions();
                    }
                } else if (callBack != null) {
                    callBack.reject();
                }

            }
        });
    }

    /**
     * On denial a long toast is shown and this app's system details settings page is opened from
     * its package name; the callback gets nothing, so gotPermissions is its only signal.
     */
    public static void request(FragmentActivity mContext, final PermissionCallBack callBack, String... permissions) {
        (new RxPermissions(mContext)).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Throwable {
                if (s) {
                    if (callBack != null) {
                        callBack.gotPermissions();
                    }
                } else {
                    toastLong("应用缺少必要的权限！请点击\"权限管理\"，打开所需要的权限。");
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Checks one permission without showing any prompt.
     */
    public static boolean isGranted(FragmentActivity mContext, String permission) {
        return (new RxPermissions(mContext)).isGranted(permission);
    }

    /**
     * Shown with App.app rather than the requesting activity.
     */
    private static void toastLong(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_LONG).show();
    }

    public interface PermissionCallBack2 {
        void gotPermissions();

        void reject();
    }

    public interface InstallApkPermissionCallBack {
        void gotPermissions();
    }

    public interface PermissionCallBack {
        void gotPermissions();
    }
}
