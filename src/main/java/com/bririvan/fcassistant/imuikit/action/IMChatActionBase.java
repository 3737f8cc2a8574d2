/*
 * Builds one tile of the chat screen's extra-actions panel and gives subclasses the plumbing a
 * tile needs. The constructor subscribes to the activity-scoped OnActivityResultModel so that
 * activity results reach onActivityResult. It also registers a broadcast receiver for
 * INTENTFILTER_ACTION_ACTIVITY_FINISH, inflates the item layout, sizes the icon in inflate and
 * then calls initView, where subclasses set the name, icon and click handler. Sent messages are
 * pushed back to the hosting IMBaseChatActivity, and the permission helpers share one lazily
 * created RxPermissions, asking through an explanatory dialog first. onDestroy must be called to
 * unregister the receiver, since nothing else here does.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.ui.IMBaseChatActivity;
import com.bririvan.fcassistant.imuikit.util.IMUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.viewmodel.OnActivityResultData;
import com.bririvan.fcassistant.viewmodel.OnActivityResultModel;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 更多布局的每个item封装
 */
public class IMChatActionBase {
    public static final String IM_ACTION_RESULTCODE_EXTRA = "im_action_resultcode_extra";
    public static final String IM_ACTION_REQUESTCODE_EXTRA = "im_action_requestcode_extra";
    public static final String INTENTFILTER_ACTION_ACTIVITY_FINISH = "com.bririvan.fcassistant.imuikit.action.ACTIVITY_FINISH";
    /**
     * Host screen; every UI call, permission request and dialog here goes through it, and it owns
     * the receiver registered in the constructor.
     */
    private final AppCompatActivity activity;

    protected final View view;
    protected final String chat_target_id;
    protected final String chat_target_nick_name;
    protected final String chat_target_head;
    protected final boolean is_target_vip;
    protected final int chat_type;
    private TextView tv_name;
    private ImageView iv_image;

    /**
     * Request codes a subclass can pass to startActivityForResult and then match in
     * onActivityResult.
     */
    public final static int CHOOSE_REQUEST_CAMERA = 101;
    public final static int CHOOSE_REQUEST_IMAGE = 102;
    private Dialog mWaitingDialog;
    /**
     * Registered in the constructor and unregistered only in onDestroy, so each instance must see
     * onDestroy exactly once.
     */
    private final BroadcastReceiver receiver_activity_finish;
    /**
     * Created on first use by isGrantedPermission, request or request2, and then reused by all of
     * them.
     */
    private RxPermissions rxPermissions;

    /**
     * is_target_vip and chat_type are boxed but are unboxed into primitive fields, so passing null
     * for either throws a NullPointerException.
     */
    public IMChatActionBase(AppCompatActivity activity,
                            String chat_target_id, String chat_target_nick_name, String chat_target_head,
                            Boolean is_target_vip, Integer chat_type
    ) {
        this.activity = activity;
        this.chat_target_id = chat_target_id;
        this.chat_target_nick_name = chat_target_nick_name;
        this.chat_target_head = chat_target_head;
        this.is_target_vip = is_target_vip;
        this.chat_type = chat_type;

        // ViewModelProviders.of(activity) returns the same model for every action of one activity,
        // so each action receives every result and must filter by requestCode; the observer is
        // tied to the activity's lifecycle.
        OnActivityResultModel viewModel = ViewModelProviders.of(activity).get(OnActivityResultModel.class);
        viewModel.getNameEvent().observe(activity, new Observer<OnActivityResultData>() {
            @Override
            public void onChanged(OnActivityResultData onActivityResultData) {
                if(onActivityResultData!=null){
                    int requestCode = onActivityResultData.requestCode;
                    int resultCode = onActivityResultData.resultCode;
                    IMChatActionBase.this.onActivityResult(requestCode, resultCode, onActivityResultData.data);
                }
            }
        });
        receiver_activity_finish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENTFILTER_ACTION_ACTIVITY_FINISH);
        activity.registerReceiver(receiver_activity_finish, intentFilter);

        // With a null parent the root's layout_* attributes are not applied; the container that
        // adds getView() decides the tile's size.
        this.view = LayoutInflater.from(activity).inflate(R.layout.item_chat_action, null);
        // inflate must run before initView, because subclass initView code calls setName and
        // setImageResource, which need tv_name and iv_image; both run inside this constructor, so
        // subclass fields are still unassigned at that point.
        this.inflate();
        initView();
    }

    public void convert() {

    }

    protected void addMsgToList(FCMessage fcMessage) {
        // Only an IMBaseChatActivity host gets the message; with any other host, or none, the call
        // does nothing.
        if(activity!=null && activity instanceof IMBaseChatActivity){
            IMBaseChatActivity iChatActivity = (IMBaseChatActivity) activity;
            iChatActivity.addSendMsgToList(fcMessage);
        }
    }

    public void notifyDataSetChanged() {
        if(activity!=null && activity instanceof IMBaseChatActivity){
            IMBaseChatActivity iChatActivity = (IMBaseChatActivity) activity;
            iChatActivity.notifyDataSetChanged();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        App.handler.post(runnable);
    }

    protected void initView() {
        // By default the tile has no click listener; subclasses override initView to set one.
        setOnClickListener(null);
    }


    protected void setOnClickListener(View.OnClickListener onItemClick) {
        view.setOnClickListener(onItemClick);
    }

    protected void setName(String name) {
        tv_name.setText(name);
    }

    protected void setImageResource(@DrawableRes int resid) {
        iv_image.setImageResource(resid);
    }


    protected void inflate() {
        tv_name = view.findViewById(R.id.tv_name);
        iv_image = view.findViewById(R.id.iv_image);

        // The icon is made square at a sixth of the screen width, with a quarter of that as
        // padding; a width of 1080 gives 180 by 180 with 45 on each side. If the layout supplies
        // no params, the default size stays.
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        if (layoutParams != null) {
            int screenW = IMUtils.getScreenWidth();
            int w = screenW / 6;
            layoutParams.width = w;
            layoutParams.height = w;
            int padding = w / 4;
            iv_image.setPadding(padding, padding, padding, padding);
        }
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void toastShort(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }


    public View getView() {
        return view;
    }

    /**
     * The result reaches this object only through the OnActivityResultModel event observed in the
     * constructor, which then calls onActivityResult.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    protected void startActivity(Intent intent) {
        if(activity!=null){
            activity.startActivity(intent);
        }
    }

    /**
     * Empty hook invoked for every result the shared view model emits, including results started
     * by other actions.
     */
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    protected void onDestroy() {
        activity.unregisterReceiver(receiver_activity_finish);
    }

    /** ********************************RxPermissions********************* */

    public boolean isGrantedPermission(String...permission) {

        // Returns false at the first permission not yet granted; a null or empty list counts as
        // all granted.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        if(permission!=null){
            for (String s : permission) {
                if (!rxPermissions.isGranted(s)) {
                    return false;
                }
            }
        }

        return true;
    }
    public void requestImageWithMsgDialog(String msg, PermissionCallBack permissionCallBack) {
        String[] storage_permission = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] TIRAMISU_permission = new String[] { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        // Below API 33 (TIRAMISU) this asks for the storage pair; from 33 on it asks for
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO instead.
        if (android.os.Build.VERSION.SDK_INT <  Build.VERSION_CODES.TIRAMISU) {
            requestWithMsgDialog(msg, permissionCallBack, storage_permission);
        } else {
            requestWithMsgDialog(msg, permissionCallBack, TIRAMISU_permission);
        }
    }
    public void requestWithMsgDialog(String msg, PermissionCallBack permissionCallBack, String... permission) {
        // If every permission is already held, the callback runs at once with no dialog, so
        // permissionCallBack must be non-null there. Otherwise a message dialog is shown, only its
        // confirm button starts the system request, and cancel does nothing.
        if (isGrantedPermission(permission)) {
            permissionCallBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(activity, msg, "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request(permissionCallBack, permission);
                }
            });
        }
    }

    private void request(PermissionCallBack permissionCallBack, String... permission) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        // RxPermissions emits one Boolean that is true only when every requested permission was
        // granted.
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>(){

            @Override
            public void accept(Boolean granted) throws Throwable {
                if (granted) {
                    if (permissionCallBack != null) {
                        permissionCallBack.gotPermissions();
                    }
                } else {
                    // On any denial the user gets a toast and is sent to this app's system details
                    // page through APPLICATION_DETAILS_SETTINGS with a package: URI; the callback
                    // is not called.
                    toastShort("应用缺少必要的权限！请点击\"权限管理\"，打开所需要的权限。");
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(localIntent);
                }
            }
        });
    }

    /**
     * Same flow as requestWithMsgDialog, except that a denial is reported to reject() instead of
     * opening the settings page; cancelling the explanatory dialog calls neither method.
     */
    public void requestWithMsgDialog2(String msg, PermissionCallBack2 permissionCallBack, String... permission) {
        if (isGrantedPermission(permission)) {
            permissionCallBack.gotPermissions();
        } else {
            DialogUtil.showMsgDialog(activity, msg, "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request2(permissionCallBack, permission);
                }
            });
        }
    }

    private void request2(PermissionCallBack2 permissionCallBack, String... permission) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>(){

            @Override
            public void accept(Boolean granted) throws Throwable {
                if (granted) {
                    if (permissionCallBack != null) {
                        permissionCallBack.gotPermissions();
                    }
                } else {
                    if (permissionCallBack != null) {
                        permissionCallBack.reject();
                    }
                }
            }
        });
    }


    public interface PermissionCallBack {
        void gotPermissions();
    }

    public interface PermissionCallBack2 {
        void gotPermissions();
        void reject();
    }
    public Dialog showWaitingDialog() {
        // Creates the dialog once and reuses it afterwards. It is shown only if it is not already
        // showing and the activity is not finishing, but the instance is returned either way.
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(getActivity());
        }

        if (mWaitingDialog.getContext() != null && !mWaitingDialog.isShowing() && getActivity()!=null && !getActivity().isFinishing()) {
            mWaitingDialog.show();
        }

        return mWaitingDialog;
    }
    public void dismissWaitingDialog() {
        // Skipped when the activity is finishing; any exception from dismiss is logged and
        // swallowed, so callers never see it.
        if (mWaitingDialog != null
                && mWaitingDialog.isShowing()
                && getActivity()!=null && !getActivity().isFinishing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
            }
        }
    }
}
