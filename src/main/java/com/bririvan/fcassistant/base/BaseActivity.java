/*
 * Base activity. It registers with EventBus in onCreate and unregisters in onDestroy, and finishes
 * itself on any FinishAllEvent it receives. It keeps one waiting dialog that is created lazily and
 * dismissed on destroy. For permissions it checks what is already granted and, if something is
 * missing, shows an explanation dialog. Only after the user confirms does it make the
 * RxPermissions request; denial sends the user to the app settings page, or calls reject in the
 * second variant.
 */
package com.bririvan.fcassistant.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.event.FinishAllEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类：注册EventBus，提供 init 钩子、提示、等待框和权限申请（与 BaseFragment 相同）。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before init, so events posted during a subclass's setup are already
        // delivered.
        EventBusUtils.register(this);
        // Runs before any setContentView, so window features can still be requested here.
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity
        // window it is attached to.
        dismissWaitingDialog();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(FinishAllEvent finishAllEvent) {
        finish();
    }

    public void toastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, for example 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private Dialog mWaitingDialog;

    public Dialog showWaitingDialog() {
        // The same Dialog instance is reused for every call during the activity's life.
        if (mWaitingDialog == null)
            mWaitingDialog = DialogUtil.createWaitingDialog(this);
        // Skipping when already showing avoids a double show; skipping while finishing avoids
        // showing on a closing window.
        if (!mWaitingDialog.isShowing() && !isFinishing()) {
            mWaitingDialog.show();
        }
        return mWaitingDialog;
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
            }
        }
    }

    /**
     * 权限申请
     */
    private RxPermissions rxPermissions;

    /**
     * Created on first use and reused, so one RxPermissions instance serves all requests of this
     * activity.
     */
    private RxPermissions rxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public interface PermissionCallBack {
        void gotPermissions();
    }

    public interface PermissionCallBack2 {
        void gotPermissions();

        void reject();
    }

    public boolean isGrantedPermission(String... permissions) {
        // A null or empty list counts as granted, so the callback then runs at once.
        if (permissions != null) {
            for (String per : permissions) {
                if (!rxPermissions().isGranted(per)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查权限，未授权时先说明再申请
     */
    public void requestWithMsgDialog(String msg, PermissionCallBack callBack, String... permissions) {
        if (isGrantedPermission(permissions)) {
            // Called synchronously and without a null check, so callBack must be non-null here,
            // unlike in request.
            callBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(this, msg, "取消", null, "确定", v -> request(callBack, permissions));
        }
    }

    /**
     * 检查图片权限（API 33 起为媒体权限）
     */
    public void requestImageWithMsgDialog(String msg, PermissionCallBack callBack) {
        // Below API 33 the storage permissions are asked for; from 33 on, the image and video
        // media permissions replace them.
        if (Build.VERSION.SDK_INT < 33) {
            requestWithMsgDialog(msg, callBack, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestWithMsgDialog(msg, callBack, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
        }
    }

    /**
     * 执行申请；拒绝时打开应用的系统设置页
     */
    public void request(final PermissionCallBack callBack, String... permissions) {
        // RxPermissions emits one boolean, true only if every listed permission was granted.
        rxPermissions().request(permissions).subscribe(granted -> {
            if (granted) {
                if (callBack != null) {
                    callBack.gotPermissions();
                }
            } else {
                toastShort("应用缺少必要的权限！请点击\"权限管理\"，打开所需要的权限。");
                // The action opens the system details page for the package given by the package:
                // URI, here this app.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + App.app.getPackageName()));
                startActivity(localIntent);
            }
        });
    }

    /**
     * 检查权限，拒绝时回调 reject
     */
    public void requestWithMsgDialog2(String msg, PermissionCallBack2 callBack, String... permissions) {
        if (isGrantedPermission(permissions)) {
            callBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(this, msg, "取消", null, "确定", v ->
                    rxPermissions().request(permissions).subscribe(granted -> {
                        if (granted) {
                            callBack.gotPermissions();
                        } else {
                            // Unlike request, denial here does not open the settings page; the
                            // caller decides what to do in reject.
                            callBack.reject();
                        }
                    }));
        }
    }
}
