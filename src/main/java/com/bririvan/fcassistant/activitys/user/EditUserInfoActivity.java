/*
 * Shows the profile of the user named by the USER_INFO_USER_NAME_EXTRA extra. When that user is
 * the logged-in one, it also lets them change avatar, nickname and signature, bind or unbind WX
 * login, reset the password or delete the account. Each onResume re-checks login, sets which
 * controls are shown through refreshView and reloads the profile from the server through
 * refreshData. Edits go out through startActivityForResult or the image picker and come back in
 * onActivityResult, which passes them to the update helpers. All of those go through
 * updateUserInfo, whose success broadcasts UserInfoChangeEvent and reloads the profile.
 */
package com.bririvan.fcassistant.activitys.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.callback.MyUploadCallBack;
import com.bririvan.fcassistant.callback.WXLoginCallBack;
import com.bririvan.fcassistant.dialog.DeleteAccountDialog;
import com.bririvan.fcassistant.event.UserInfoChangeEvent;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.imcustomer.message.GetInputActivity;
import com.bririvan.fcassistant.imcustomer.message.UserHeadActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ImageCropUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.WXUtil;
import com.bririvan.fcassistant.view.FcProgressDialog;
import com.bririvan.fcassistant.wxapi.WXEntryActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑个人信息界面
 */
public class EditUserInfoActivity extends BaseTitleActivity implements WXLoginCallBack {
    /**
     * Intent extra key carrying the user name whose profile is shown; a missing or empty value
     * makes init show a toast and call finish.
     */
    public static final String USER_INFO_USER_NAME_EXTRA = "USER_INFO_USER_NAME_EXTRA";
    /**
     * Request codes that onActivityResult switches on: the image picker, the nickname editor and
     * the signature editor. They must stay distinct from each other and from the literal 69
     * handled in the same switch.
     */
    private static final int CHOOSE_REQUEST_IMAGE = 1;
    private static final int EDIT_NICK_NAME_REQUEST_CODE = 2;
    private static final int EDIT_USER_DESC_REQUEST_CODE = 3;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head_right_arrow)
    ImageView iv_head_right_arrow;
    @BindView(R.id.iv_nick_arrow_right)
    ImageView iv_nick_arrow_right;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_username)
    TextView tv_username;
    /**
     * Its text also serves as the binding state: refreshData writes one of two labels here, and
     * ll_binding_wx compares the text with the unbound label to choose between bind and unbind.
     */
    @BindView(R.id.tv_bindging_wx)
    TextView tv_bindging_wx;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_desc_arrow_right)
    ImageView iv_desc_arrow_right;
    @BindView(R.id.ll_reset_pwd)
    View ll_reset_pwd;
    @BindView(R.id.ll_delete_account)
    View ll_delete_account;
    /**
     * Name of the profile being shown; isMySelf compares it with the logged-in name, and it is
     * sent with the profile request and every update.
     */
    private String userName;
    /**
     * Cropped avatar file, kept in a field so the upload callback can pass it on to updateHead.
     */
    private File head_image_file;
    private FcProgressDialog progressDialog;
    /**
     * Created on the first delete tap and reused for later taps; released in onDestroy.
     */
    private DeleteAccountDialog deleteAccountDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        userName = getIntent().getStringExtra(USER_INFO_USER_NAME_EXTRA);
        if (TextUtils.isEmpty(userName)) {
            toastShort("请传入userName");
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 每次从新显示都要刷新一下数据和界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Login is checked on every resume, so a logout that happens while another screen is on
        // top closes this one. The reload here also picks up changes made on other screens.
        if (NewLoginUtils.isLogin()) {
            refreshView();
            refreshData();
        } else {//未登录则关闭界面
            finish();
        }
    }

    /**
     * 根据用户身份刷新界面
     */
    private void refreshView() {
        // Arrows use INVISIBLE for other users so the rows keep their layout, while the password
        // and delete rows are removed with GONE.
        if (isMySelf()) {//我自己
            iv_head_right_arrow.setVisibility(View.VISIBLE);
            iv_nick_arrow_right.setVisibility(View.VISIBLE);
            iv_desc_arrow_right.setVisibility(View.VISIBLE);
            ll_reset_pwd.setVisibility(View.VISIBLE);
            ll_delete_account.setVisibility(View.VISIBLE);
        } else {
            iv_head_right_arrow.setVisibility(View.INVISIBLE);
            iv_nick_arrow_right.setVisibility(View.INVISIBLE);
            iv_desc_arrow_right.setVisibility(View.INVISIBLE);
            ll_reset_pwd.setVisibility(View.GONE);
            ll_delete_account.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //获取用户的个人信息
        OkHttpUtils.get()
                .url("https://api.fcapp.example/fc_app/user/get_user_info")
                .addParams("user_name", userName)
                .build()
                .execute(new ObjCallBack<FcUserInfo>(this) {
                    @Override
                    public void onResponse(FcUserInfo fcUserInfo, int i, String s) {
                        // A null result leaves the current views as they were. The WX row label
                        // depends on whether the returned wx_openid is empty.
                        if (fcUserInfo != null) {
                            COSUtils.loadSignAvatar(EditUserInfoActivity.this, fcUserInfo.getUser_head(), iv_head);

                            tv_nickname.setText(fcUserInfo.getUser_nick_name());
                            tv_username.setText(fcUserInfo.getUser_name());
                            tv_desc.setText(fcUserInfo.getUser_desc());
                            tv_bindging_wx.setText(TextUtils.isEmpty(fcUserInfo.getWx_openid()) ? "点击绑定" : "解除绑定");

                            if (isMySelf()) {
                                setTitle("我的个人信息");
                            } else {
                                setTitle(fcUserInfo.getUser_nick_name());
                            }

                        }
                    }

                    // Failures are ignored, so the views keep whatever they showed before.
                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    /**
     * 是我自己
     */
    private boolean isMySelf() {
        // Every click handler checks this first. For another user, each handler does nothing, or
        // only shows data in the case of the avatar.
        return userName.equals(NewLoginUtils.getUserName());
    }

    @OnClick(R.id.ll_binding_wx)
    void ll_binding_wx() {
        if (isMySelf()) {//是用户自己
            // An unbound label starts WX login. Any other text asks for confirmation and then
            // unbinds by sending status 0 with an empty code.
            if ("点击绑定".equals(tv_bindging_wx.getText().toString())) {
                //微信登录回调
                WXEntryActivity.wXLoginCallBack = this;
                WXUtil.wxLogin(this);
            } else {
                DialogUtil.showMsgDialog(this, "解除后将无法使用微信登录，是否继续？", "取消", null, "解绑"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                binding("0", "");
                            }
                        });
            }
        }
    }

    /**
     * Sends either a bind request (status 1 with the login code) or an unbind request (status 0,
     * empty code). On a response it toasts the server message and reloads the profile, so the row
     * label matches the new state.
     */
    private void binding(String binding_status, String wx_code) {
        OkHttpUtils.post()
                .url("https://api.fcapp.example/fc_app/auth_login/wx_binding")
                .addParams("binding_status", binding_status)
                .addParams("wx_code", wx_code)
                .addParams("app_type", "fcassistant")
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object o, int i, String s) {
                        toastShort(s);
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    @OnClick(R.id.ll_desc)
    void ll_desc() {
        if (isMySelf()) {//是用户自己
            // Opens the shared text editor with a maximum input of 100, prefilled with the current
            // signature; the text comes back under EDIT_USER_DESC_REQUEST_CODE.
            Intent intent = new Intent(EditUserInfoActivity.this, GetInputActivity.class);
            intent.putExtra("TITLE_EXTRA", "修改个性签名");
            intent.putExtra("MAX_INPUT_EXTRA", 100);
            intent.putExtra("INPUT_HINT_EXTRA", "请输入个性签名");
            intent.putExtra("INPUT_INITDATA_EXTRA", tv_desc.getText().toString());
            EditUserInfoActivity.this.startActivityForResult(intent, EDIT_USER_DESC_REQUEST_CODE);
        }
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.ll_reset_pwd)
    void ll_reset_pwd() {
        if (isMySelf()) {//是用户自己
            Intent intent = new Intent(EditUserInfoActivity.this, ResetPwdActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除账号
     */
    @OnClick(R.id.ll_delete_account)
    void ll_delete_account() {
        if (isMySelf()) {//是用户自己
            if (deleteAccountDialog == null) {
                deleteAccountDialog = new DeleteAccountDialog(this);
            }
            deleteAccountDialog.show();
        }
    }

    @OnClick(R.id.ll_head)
    void changeHead() {
        if (!isMySelf()) {//不是用户自己
            // Both shared-element pairs use iv_head, under two different transition names.
            Pair<View, String> p1 = Pair.create((View) iv_head, "user_head_share");
            Pair<View, String> p2 = Pair.create((View) iv_head, "user_head_share2");
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p2);
            Intent intent = new Intent(this, UserHeadActivity.class);
            intent.putExtra("USER_NAME_EXTRA", userName);
            startActivity(intent, optionsCompat.toBundle());
        } else {
            //选择本地相册图片
            requestImageWithMsgDialog("授权木材助手App获取使用存储空间及相机权限，选择手机相册中的图片或拍摄照片作为头像", new BaseActivity.PermissionCallBack() {
                // Runs only after the storage and camera permissions are granted. The picker
                // allows one JPEG or PNG image with capture turned off, and its result comes back
                // under CHOOSE_REQUEST_IMAGE.
                @Override
                public void gotPermissions() {
                    //选择本地相册图片
                    Matisse.from(EditUserInfoActivity.this)
                            .choose(MimeType.ofJpegPng(), true)//图片类型
                            .countable(true)//显示选择的数量
                            .capture(false)//相机
                            .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                            .maxSelectable(1)//图片选择的最多数量
                            .showSingleMediaType(true)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//方向
                            .thumbnailScale(0.85f)//缩略图的比例
                            .imageEngine(new GlideEngine())//图片加载引擎
                            .forResult(CHOOSE_REQUEST_IMAGE);
                }
            });
        }
    }

    @OnClick(R.id.ll_nickName)
    void changeNickName() {
        if (isMySelf()) {//是用户自己
            // Same editor as for the signature, but with a maximum input of 10 and the current
            // nickname prefilled.
            Intent intent = new Intent(EditUserInfoActivity.this, GetInputActivity.class);
            intent.putExtra("TITLE_EXTRA", "修改昵称");
            intent.putExtra("MAX_INPUT_EXTRA", 10);
            intent.putExtra("INPUT_HINT_EXTRA", "请输入昵称");
            intent.putExtra("INPUT_INITDATA_EXTRA", tv_nickname.getText().toString());
            EditUserInfoActivity.this.startActivityForResult(intent, EDIT_NICK_NAME_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_IMAGE://选择图片
                    List<Uri> mSelectedUris = Matisse.obtainResult(data);
                    if (mSelectedUris != null && mSelectedUris.size() != 0) {
                        // Only the first selected image is used. It is cropped to 600 by 600 with
                        // a 1:1 ratio into a newly created temporary URI.
                        ImageCropUtil.startCropForResult(this, mSelectedUris.get(0), ImageCropUtil.createImageTempUri(this), 600, 600, 1, 1);
                    }
                    break;
                case 69://裁剪图片
                    // The cropped path becomes head_image_file and is uploaded first. updateHead
                    // runs only after the upload reports its URL, so the server receives the URL
                    // and not the local file.
                    String imagePath = ImageCropUtil.onImageCropActivityResult(requestCode, resultCode, data);
                    head_image_file = new File(imagePath);

                    COSUtils.uploadHead(head_image_file, new MyUploadCallBack(this) {
                        @Override
                        public void onUploadSuccess(String img_url) {
                            super.onUploadSuccess(img_url);
                            updateHead(head_image_file, img_url);
                        }
                    });

                    break;
                case EDIT_NICK_NAME_REQUEST_CODE:
                    // Both editors return their text under the same RESULT_MAX_INPUT_EXTRA key, so
                    // only the request code tells them apart.
                    String stringExtra = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                    updateNickName(stringExtra);
                    break;
                case EDIT_USER_DESC_REQUEST_CODE:
                    String result = data.getStringExtra("RESULT_MAX_INPUT_EXTRA");
                    updateUserDesc(result);
                    break;
            }
        }
    }

    /**
     * 更换头像
     */
    private void updateHead(File head_image_file, final String img_url) {
        // On success the new URL is stored as the logged-in user's avatar. The image on screen
        // changes through the reload that updateUserInfo runs after every success.
        final Map<String, String> map = new HashMap<>();
        map.put("user_head", img_url);
        updateUserInfo(map, new UpdateCallBack() {
            @Override
            public void onSuccess() {
                toastShort("修改成功");
                NewLoginUtils.setUserHeadUrl(img_url);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 更改个性签名
     */
    private void updateUserDesc(final String user_desc) {
        // Unlike the avatar and the nickname, the new signature is written straight into tv_desc
        // on success, before the reload finishes.
        Map<String, String> map = new HashMap<>();
        map.put("user_desc", user_desc);
        updateUserInfo(map, new UpdateCallBack() {
            @Override
            public void onSuccess() {
                toastShort("修改成功");
                tv_desc.setText(user_desc);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 更改昵称
     */
    private void updateNickName(final String nickName) {
        // On success the logged-in user's stored nickname is updated; the nickname row follows
        // from the reload.
        Map<String, String> map = new HashMap<>();
        map.put("user_nick_name", nickName);
        updateUserInfo(map, new UpdateCallBack() {
            @Override
            public void onSuccess() {
                toastShort("修改成功");
                NewLoginUtils.setUserNickName(nickName);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 更新用户资料
     */
    private void updateUserInfo(Map<String, String> map, final UpdateCallBack callBack) {
        // A null or empty map sends no request and reports onError at once.
        if (map == null || map.size() == 0) {
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        // Adds the viewed user's name to the caller's map, so the map passed in is changed in
        // place.
        map.put("user_name", userName);

        OkHttpUtils.post()
                .url("https://api.fcapp.example/fc_app/auth_login/update_my_user_info")
                .params(map)
                .build()
                .execute(new ObjCallBack(this) {
                    // Order on success: the caller's callback, then UserInfoChangeEvent for other
                    // screens, then a reload of this screen.
                    @Override
                    public void onResponse(Object o, int i, String s) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        //通知界面更新资料
                        EventBusUtils.post(new UserInfoChangeEvent());
                        refreshData();
                    }

                    @Override
                    public void onError(HttpError e) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
    }

    @Override
    public void handleWXLoginIntent(String wx_code) {
        // The code is used only while a user is still logged in; otherwise it is dropped.
        if (NewLoginUtils.isLogin()) {
            binding("1", wx_code);
        }
    }

    /**
     * Result hook for updateUserInfo. onSuccess follows a server response, and onError follows an
     * empty map or an HTTP error.
     */
    interface UpdateCallBack {
        void onSuccess();

        void onError();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void onDestroy() {
        // Releases the delete dialog if it was ever created. It also clears the static WX hook so
        // that it no longer refers to this destroyed activity.
        super.onDestroy();
        if (deleteAccountDialog != null) {
            deleteAccountDialog.onDestroy();
        }

        WXEntryActivity.wXLoginCallBack = null;
    }
}
