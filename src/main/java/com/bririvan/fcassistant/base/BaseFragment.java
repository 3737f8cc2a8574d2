/*
 * Base for the app's fragments: onCreate registers with the event bus and calls init, while
 * onCreateView runs initCreateView, inflates getFragmentViewId, binds views with ButterKnife, then
 * calls initView and initData. initDataLazy runs once, when the fragment is both visible and past
 * onActivityCreated. Views are unbound in onDestroyView, and the bus registration and waiting
 * dialog are released in onDestroy. It also offers toasts, screen size and dp conversion, a
 * reusable waiting dialog, and permission checks that first show a message dialog and then request
 * through RxPermissions, reporting back via PermissionCallBack or PermissionCallBack2.
 */
package com.bririvan.fcassistant.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.event.BaseFragmentEvent;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    private View contentView;
    private Unbinder unbinder;
    /**
     * Set in onActivityCreated; until then lazyLoad ignores visibility changes, so initDataLazy
     * never runs before the activity is created.
     */
    private boolean isPrepared = false;
    /**
     * True once initDataLazy has run, so later visibility changes do not repeat it; it is
     * protected so a subclass can clear it to allow another lazy load.
     */
    protected boolean isLazyLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Readiness is marked before lazyLoad, so a fragment already visible here loads now;
        // otherwise the load waits for setUserVisibleHint(true).
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before init so subclass setup can rely on it; onDestroy undoes it.
        EventBusUtils.register(this);
        init(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initCreateView runs before any view exists, and initView runs only after
        // ButterKnife has filled the bound fields from contentView.
        initCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(getFragmentViewId(), null);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before or after onActivityCreated; calling lazyLoad from both
        // places means whichever happens last triggers the single load.
        lazyLoad();
    }

    /**
     * Runs initDataLazy only when all three hold: visible hint true, activity created, not loaded
     * yet. Example: a fragment created off-screen gets isPrepared true but waits; when it becomes
     * visible the hint turns true and it loads once.
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            initDataLazy();
            isLazyLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so bound view fields are cleared along with the view;
        // any exception while unbinding is ignored.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Root view inflated in onCreateView; null before that call.
     */
    protected View getContentView() {
        return this.contentView;
    }

    protected void init(Bundle savedInstanceState) {
    }

    public abstract int getFragmentViewId();


    protected void initView() {
    }


    protected void initData() {
    }

    protected void initDataLazy() {
    }

    protected void initCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void toastShort(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取屏幕宽度px
     *
     * @return ：返回当前屏幕宽度
     */
    public int getScreenWidth() {
        int screenWidth;
        // Fragment.getResources throws when the fragment has no context, for example when
        // detached, and the App value is returned instead.
        try {
            screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        } catch (java.lang.Exception ex) {
            screenWidth = App.getScreenWidth();
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度px
     *
     * @return ：返回当前屏幕高度
     */
    public int getScreenHeight() {
        int screenHeight;
        // Same fallback as getScreenWidth, for the height.
        try {
            screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        } catch (java.lang.Exception ex) {
            screenHeight = App.getScreenHeight();
        }
        return screenHeight;
    }

    /**
     * Created on the first showWaitingDialog call and reused afterwards, so repeated calls reuse
     * one dialog.
     */
    private Dialog mWaitingDialog;

    public Dialog showWaitingDialog() {
        if (mWaitingDialog == null)
            mWaitingDialog = DialogUtil.createWaitingDialog(getActivity());
        if (mWaitingDialog.getContext() != null) {
            if (!mWaitingDialog.isShowing()) {
                // Showing is skipped while the activity is finishing; the dialog is still returned
                // so callers always get the same object.
                if (getActivity().isFinishing()) {
                    return mWaitingDialog;
                }
                mWaitingDialog.show();
            }
        }
        return mWaitingDialog;
    }

    public void dismissWaitingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mWaitingDialog != null) {
            if (mWaitingDialog.isShowing()) {
                // Dismiss errors are only logged.
                try {
                    mWaitingDialog.dismiss();
                } catch (Exception e) {
                    Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
                }
            }
        }
    }

    /**
     * Converts dp to px with the activity's density, rounding to nearest: 15 dp at density 1.5
     * gives 22.5 + 0.5 = 23.0, so 23 px. Needs an attached activity.
     */
    public int dip2px(float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and dismisses the waiting dialog before the base class finishes
        // destroying the fragment.
        EventBusUtils.unregister(this);
        dismissWaitingDialog();
        super.onDestroy();
    }

    /**
     * Handler for BaseFragmentEvent that does nothing here; subclasses override it to react to
     * those events.
     */
    @Subscribe
    public void onEvent(BaseFragmentEvent baseFragmentEvent) {
    }

    /**
     * 权限申请
     */
    private RxPermissions rxPermissions;

    /**
     * Callback for requestWithMsgDialog and requestImageWithMsgDialog, invoked only when every
     * permission is granted.
     */
    public interface PermissionCallBack {
        void gotPermissions();
    }

    /**
     * Returns true only if every listed permission is granted; null or empty input returns true.
     * The first call builds the shared rxPermissions from the activity, and request and request2
     * reuse whichever instance exists.
     */
    public boolean isGrantedPermission(String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        if (permissions != null) {
            for (String per : permissions) {
                if (!rxPermissions.isGranted(per)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查权限
     */
    public void requestWithMsgDialog(String msg, PermissionCallBack callBack, String... permissions) {
        // When already granted the callback runs at once with no dialog, so callBack must be
        // non-null here; otherwise a message dialog appears and only its confirm button starts the
        // system request, while cancel does nothing.
        if (isGrantedPermission(permissions)) {
            callBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(getContext(), msg, "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request(callBack, permissions);
                }
            });
        }
    }

    /**
     * 检查图片权限
     */
    public void requestImageWithMsgDialog(String msg, PermissionCallBack callBack) {
        final String[] permissions_storage = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final String[] permissions_media = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO};
        // Below API 33 the storage pair is asked for; from 33 on, the image and video media
        // permissions are asked for instead.
        if (Build.VERSION.SDK_INT < 33) {
            requestWithMsgDialog(msg, callBack, permissions_storage);
        } else {
            requestWithMsgDialog(msg, callBack, permissions_media);
        }
    }

    /**
     * 执行申请
     */
    private void request(final PermissionCallBack callBack, String... permissions) {
        // Builds the shared instance from the fragment only if isGrantedPermission has not already
        // built one.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(BaseFragment.this);
        }
        // RxPermissions emits one combined result here: true only if all requested permissions
        // were granted.
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Throwable {
                if (granted) {
                    if (callBack != null) {
                        callBack.gotPermissions();
                    }
                } else {
                    // On denial the user is told and sent to this app's system details screen to
                    // grant the permissions by hand.
                    toastShort("应用缺少必要的权限！请点击\"权限管理\"，打开所需要的权限。");
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.parse("package:" + App.app.getPackageName()));
                    BaseFragment.this.startActivity(localIntent);
                }
            }
        });
    }

    /**
     * Variant that also reports denial through reject, used by requestWithMsgDialog2.
     */
    public interface PermissionCallBack2 {
        void gotPermissions();

        void reject();
    }

    /**
     * 检查权限 拒绝回调
     */
    public void requestWithMsgDialog2(String msg, PermissionCallBack2 callBack, String... permissions) {
        // Same flow as requestWithMsgDialog, but the system result goes to request2; cancelling
        // the dialog calls neither callback method.
        if (isGrantedPermission(permissions)) {
            callBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(getContext(), msg, "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request2(callBack, permissions);
                }
            });
        }
    }

    /**
     * 执行申请
     */
    private void request2(final PermissionCallBack2 callBack, String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(BaseFragment.this);
        }
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Throwable {
                if (granted) {
                    if (callBack != null) {
                        callBack.gotPermissions();
                    }
                } else {
                    // Unlike request, denial shows no toast and opens no settings; the caller
                    // decides what to do in reject.
                    if (callBack != null) {
                        callBack.reject();
                    }
                }
            }
        });
    }
}
