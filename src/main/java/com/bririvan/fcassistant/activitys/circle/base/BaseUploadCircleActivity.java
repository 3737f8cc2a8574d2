/*
 * Abstract base screen for composing and publishing a wood-circle post. Subclasses supply
 * isVideoCircle and uploadAndAddParams. The publish button sends video posts to a VIP check and
 * sends other posts straight to onPublish. onPublish validates the text, builds the form
 * parameters and hands them to the subclass, which adds its own entries and calls onUpLoadFinish
 * to trigger the create request. Location comes back through onActivityResult and the post type
 * comes from a list dialog; both are stored in fields that are read when the post is published.
 */
package com.bririvan.fcassistant.activitys.circle.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.builder.PostFormBuilder;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.PayForVipActivity;
import com.bririvan.fcassistant.activitys.circle.LocationSelectActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.event.WoodCircleChangeEvent;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseUploadCircleActivity extends BaseTitleActivity {

    /**
     * Only REQUEST_CODE_LOCATION_SELECT is handled in this class; the media request code is
     * declared protected for subclasses.
     */
    protected static final int MATISSE_SELECT_MEDIA_REQUEST_CODE = 1011;
    protected static final int REQUEST_CODE_LOCATION_SELECT = 1010;

    @BindView(R.id.gl_image_pics)
    public GridLayout gl_pics;

    @BindView(R.id.rl_video_res)
    public RelativeLayout rl_video_res;

    @BindView(R.id.iv_thumb)
    public ImageView iv_thumb;

    @BindView(R.id.tv_location)
    public TextView tv_location;

    @BindView(R.id.tv_type)
    public TextView tv_type;

    @BindView(R.id.et_content)
    public EditText et_content;

    private Dialog type_dialog;
    private List<String> dialog_menus;
    /**
     * Post type sent as the type parameter: 0, 1 or 2, matching the order of the dialog entries.
     * It defaults to 0, the first entry.
     */
    private int type = 0;

    /**
     * These three are set together from a successful location-selection result and stay null until
     * then.
     */
    protected String location;
    protected String longitude;
    protected String latitude;

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        // Only video posts require VIP; when a video post is made by a non-VIP user, the dialog is
        // shown and nothing is published.
        addTextButtonRight("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoCircle()) {
                    if (!NewLoginUtils.isVip()) {
                        showNeedVipDialog();
                    } else {
                        onPublish();
                    }
                } else {
                    onPublish();
                }
            }
        });
    }

    protected void showNeedVipDialog() {
        DialogUtil.showMsgDialog(this, "视频上传是会员专属权益，是否开通会员？", "取消", null, "去开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(BaseUploadCircleActivity.this, PayForVipActivity.class);
                startActivity(it);
            }
        });
    }

    protected abstract boolean isVideoCircle();

    private void onPublish() {
        // Empty text stops publishing with a toast before any parameter is built or anything is
        // uploaded.
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toastShort("请输入发布的内容");
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("user_name", NewLoginUtils.getUserName());

        // Coordinates are sent only when a location name was chosen.
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }

        params.put("type", String.valueOf(type));

        // params is final so the callback can read it after the subclass has added its upload
        // results. The create request is sent only when the subclass calls onUpLoadFinish.
        uploadAndAddParams(params, new CallBack() {
            @Override
            public void onUpLoadFinish() {
                PostFormBuilder postFormBuilder = OkHttpUtils.post()
                        .url("https://app.woodapp.example/fc_app/auth_login/create_wood_circle");
                postFormBuilder.params(params)
                        .build().execute(new ObjCallBack(BaseUploadCircleActivity.this) {
                    @Override
                    public void onResponse(Object result, int total, String ext) {
                        // On success, a WoodCircleChangeEvent is posted through EventBusUtils and
                        // the screen closes.
                        toastShort("成功");
                        EventBusUtils.post(new WoodCircleChangeEvent());
                        finish();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
            }
        });
    }

    @OnClick(R.id.ll_location)
    void ll_location() {
        // Requests fine and coarse location with an explanation message. The location picker opens
        // only after the permissions are granted.
        requestWithMsgDialog("授权木材助手App获取定位权限，选择发布木材圈的位置信息", new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                Intent it = new Intent(BaseUploadCircleActivity.this, LocationSelectActivity.class);
                startActivityForResult(it, REQUEST_CODE_LOCATION_SELECT);
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @OnClick(R.id.ll_type)
    void ll_type() {
        // The dialog and its menu are built on first use and reused afterwards. Any position other
        // than 0 or 1 maps to type 2.
        if (type_dialog == null) {
            dialog_menus = new ArrayList<>();
            dialog_menus.add("普通动态");
            dialog_menus.add("出售");
            dialog_menus.add("求购");
            type_dialog = DialogUtil.createListSelectDialog(this, dialog_menus, new DialogUtil.ListSelectDialogCallBack() {
                @Override
                public void onItemClick(Dialog dialog, int pos) {
                    if (pos == 0) {
                        type = 0;
                        tv_type.setText("普通动态");
                    } else if (pos == 1) {
                        type = 1;
                        tv_type.setText("出售");
                    } else {
                        type = 2;
                        tv_type.setText("求购");
                    }
                    type_dialog.dismiss();
                }
            });
        }
        type_dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picker's result extras fill location, longitude and latitude, and the chosen
            // name is shown in tv_location.
            if (requestCode == REQUEST_CODE_LOCATION_SELECT) {
                location = data.getStringExtra("location");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                tv_location.setText(location);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_image_wood_circle;
    }

    /**
     * Implemented here and passed to uploadAndAddParams. It is called once the subclass's uploads
     * are finished and their fields are in the map.
     */
    public interface CallBack {
        void onUpLoadFinish();
    }

    /**
     * Subclasses add their own entries to paramsMap and then call callback.onUpLoadFinish; if that
     * call is never made, nothing is posted.
     */
    protected abstract void uploadAndAddParams(Map<String, String> paramsMap, CallBack callback);
}
