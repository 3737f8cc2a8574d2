/*
 * A header view that shows a team's avatar, name and description, and lets the user whose login
 * name equals the owner name edit each of them. Each tap launches an activity for result on the
 * host BaseActivity, so the host has to pass its onActivityResult calls to this view. A picked
 * image is cropped, uploaded through COSUtils, then saved by a form POST. A new name or
 * description goes straight to the same POST. Only after the POST succeeds is the matching field
 * changed, the header redrawn and a TeamInfoChangeEvent posted.
 */
package com.bririvan.fcassistant.activitys.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.builder.PostFormBuilder;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.adapter.TeamDetailAdapter;
import com.bririvan.fcassistant.activitys.team.event.TeamInfoChangeEvent;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.callback.MyUploadCallBack;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.imcustomer.message.GetInputActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ImageCropUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamHeadInfoView extends LinearLayout {
    /**
     * Because View.inflate is given this view as root, it returns this view, so rootview is the
     * view itself and ButterKnife binds through TeamHeadInfoView_ViewBinding.
     */
    private final View rootview;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private final Context context;
    private final BaseActivity activity;

    /**
     * The team fields below are filled by setHeadData. Until then team_owner_user_name is null, so
     * canEditTeamInfo returns false and edit taps are ignored.
     */
    private int team_id;
    private String team_name;
    private String team_owner_user_name;
    private String team_img;
    private String team_desc;
    private String create_time;
    int customer_authority;
    int supplier_authority;

    public TeamHeadInfoView(Context context) {
        this(context, null);
    }

    public TeamHeadInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamHeadInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast throws ClassCastException unless the view is inflated in a BaseActivity. The
        // permission dialog and the results for CHOOSE_REQUEST_IMAGE, EDIT_NICK_NAME_REQUEST_CODE
        // and EDIT_USER_DESC_REQUEST_CODE all go through that activity.
        this.activity = (BaseActivity) context;
        rootview = View.inflate(this.context, R.layout.item_team_detail_head, this);
        ButterKnife.bind(rootview);
    }

    /**
     * Stores the whole header state at once and redraws. The two authority values are only stored
     * here and are not read in this view.
     */
    public void setHeadData(int team_id, String team_name, String team_owner_user_name,
                            String team_img, String team_desc, String create_time, int customer_authority,
                            int supplier_authority) {
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_owner_user_name = team_owner_user_name;
        this.team_img = team_img;
        this.team_desc = team_desc;
        this.create_time = create_time;
        this.customer_authority = customer_authority;
        this.supplier_authority = supplier_authority;
        refreshHeadData();
    }

    private void refreshHeadData() {
        // The guard skips drawing when the bound views are absent, for example after unbind nulls
        // them. Only tv_name is checked, but the binding sets all three views together.
        if (tv_name != null) {
            tv_name.setText(team_name);
            tv_desc.setText(team_desc);
            COSUtils.loadSignAvatar(activity, team_img, iv_head);
        }

    }


    @OnClick(R.id.ll_head)
    void onHeadClick() {
        if (canEditTeamInfo()) {
            changeHead();
        }
    }


    /**
     * After the permission dialog grants access, Matisse picks exactly one JPEG or PNG. The result
     * reaches the host activity under CHOOSE_REQUEST_IMAGE, and onActivityResult continues from
     * there.
     */
    private void changeHead() {
        String msg = "授权木材助手App获取使用存储空间及相机权限，选择手机相册中的图片或拍摄照片作为头像";
        activity.requestImageWithMsgDialog(msg, new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                Matisse.from(activity)
                        .choose(MimeType.ofJpegPng(), true)
                        .countable(true)
                        .capture(false)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                        .maxSelectable(1)
                        .showSingleMediaType(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(CHOOSE_REQUEST_IMAGE);
            }
        });

    }


    @OnClick(R.id.ll_name)
    void onNameClick() {
        if (canEditTeamInfo()) {
            //修改名称
            Intent intent = new Intent(activity, GetInputActivity.class);
            intent.putExtra("TITLE_EXTRA", "修改组织/团队名称");
            intent.putExtra("MAX_INPUT_EXTRA", 20);
            intent.putExtra("INPUT_HINT_EXTRA", "请输入组织/团队名称");
            intent.putExtra("INPUT_INITDATA_EXTRA", team_name);
            // The new name comes back in the RESULT_MAX_INPUT_EXTRA extra and is handled in the
            // EDIT_NICK_NAME_REQUEST_CODE branch of onActivityResult.
            activity.startActivityForResult(intent, EDIT_NICK_NAME_REQUEST_CODE);
        }
    }

    /**
     * These request codes are shared with whatever else the host activity starts for result. If
     * another screen reuses 1, 2 or 3, its results would be routed into these branches.
     */
    private static final int CHOOSE_REQUEST_IMAGE = 1;
    private static final int EDIT_NICK_NAME_REQUEST_CODE = 2;
    private static final int EDIT_USER_DESC_REQUEST_CODE = 3;

    @OnClick(R.id.ll_desc)
    void onDescClick() {
        if (canEditTeamInfo()) {
            //修改简介
            Intent intent = new Intent(activity, GetInputActivity.class);
            intent.putExtra("TITLE_EXTRA", "修改组织/团队简介");
            intent.putExtra("MAX_INPUT_EXTRA", 300);
            intent.putExtra("INPUT_HINT_EXTRA", "请输入组织/团队简介");
            // The input is pre-filled from the displayed text, not from team_desc. The two agree
            // because team_desc is only shown through refreshHeadData.
            intent.putExtra("INPUT_INITDATA_EXTRA", tv_desc.getText().toString());
            activity.startActivityForResult(intent, EDIT_USER_DESC_REQUEST_CODE);
        }
    }

    /**
     * Editing is allowed only when the logged-in user name exactly equals the owner name given to
     * setHeadData.
     */
    private boolean canEditTeamInfo() {
        String userName = NewLoginUtils.getUserName();
        if (userName.equals(team_owner_user_name)) {
            return true;
        }
        return false;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, crop or input screen returns without any change, so team fields only
        // change after a confirmed result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 图片裁剪结果
            case 69:
                // The cropped file path from this result is uploaded. Only when the upload
                // succeeds is the returned URL sent as team_img, and only after that POST succeeds
                // is it shown.
                String cropFile = ImageCropUtil.onImageCropActivityResult(requestCode, resultCode, data);
                COSUtils.uploadHead(new File(cropFile), new MyUploadCallBack(activity) {
                    @Override
                    public void onUploadSuccess(final String imageUrl) {
                        super.onUploadSuccess(imageUrl);
                        //设置团队头像
                        updateUserInfo("team_img", imageUrl, new TeamDetailAdapter.UpdateCallBack() {
                            @Override
                            public void onSuccess() {
                                team_img = imageUrl;
                                refreshHeadData();
                            }
                        });
                    }
                });
                break;
            case EDIT_USER_DESC_REQUEST_CODE:
                final String userDesc = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                updateUserInfo("team_desc", userDesc, new TeamDetailAdapter.UpdateCallBack() {
                    @Override
                    public void onSuccess() {
                        team_desc = userDesc;
                        refreshHeadData();
                    }
                });
                break;

            case EDIT_NICK_NAME_REQUEST_CODE:
                // This local variable shadows the field, so the callback writes through
                // TeamHeadInfoView.this to update the stored name.
                final String team_name = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                updateUserInfo("team_name", team_name, new TeamDetailAdapter.UpdateCallBack() {
                    @Override
                    public void onSuccess() {
                        TeamHeadInfoView.this.team_name = team_name;
                        refreshHeadData();
                    }
                });
                break;
            case CHOOSE_REQUEST_IMAGE:
                //裁剪图片
                List<Uri> obtainResult = Matisse.obtainResult(data);
                // An empty selection is ignored. Otherwise the first image is sent to cropping as
                // a 600 by 600 output with a 1:1 aspect ratio, and the cropped file comes back as
                // a later result.
                if (obtainResult != null && obtainResult.size() != 0) {
                    Uri imageUri = obtainResult.get(0);
                    Uri tempUri = ImageCropUtil.createImageTempUri(this.activity);
                    ImageCropUtil.startCropForResult(activity, imageUri, tempUri, 600, 600, 1, 1);
                }

                break;
        }
    }


    /**
     * Posts one changed field together with team_id. For example, key team_desc with value "abc"
     * for team 7 sends team_desc=abc and team_id=7. Only onResponse runs the callback and posts
     * the change event.
     */
    private void updateUserInfo(String key, String value, final TeamDetailAdapter.UpdateCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("team_id", String.valueOf(team_id));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/fc_app/team/update_team_info");
        postFormBuilder.params(params).build().execute(new ObjCallBack(activity) {

            @Override
            public void onResponse(Object response, int code, String msg) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                EventBusUtils.post(new TeamInfoChangeEvent());
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }
}
