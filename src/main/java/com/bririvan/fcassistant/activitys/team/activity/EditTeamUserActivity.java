/*
 * Creates or edits one team customer or supplier record. The Intent extras pick the mode: a
 * team_user_id of -1 means add, and any other value means edit. In edit mode initData loads the
 * existing record into the fields, and a change-log entry is required. A new avatar goes through
 * the Matisse picker, then the crop screen, and ends up in new_image_file. commit() checks the
 * inputs and uploads that file first if there is one, then commit(url) posts the form. Every input
 * listener, and a finished crop, sets isChanged, which makes back navigation ask for confirmation.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.builder.PostFormBuilder;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.event.TeamUserChangeEvent;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.callback.MyUploadCallBack;
import com.bririvan.fcassistant.dialog.RecordDialog;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamUserInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.ImageCropUtil;
import com.bririvan.fcassistant.view.InputView;
import com.bririvan.fcassistant.view.InputViewTable;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

public class EditTeamUserActivity extends BaseTitleActivity implements InputView.InputChangeListener, InputViewTable.InputChangeListener {
    private int team_id;
    /**
     * Holds -1 when the extra is absent; isAdded() reads that value as add mode.
     */
    private int team_user_id;
    private int user_type;
    private String type_str;//名称
    @BindView(R.id.iv_head)
    ImageView iv_head;
    //头像
    @BindView(R.id.input_name)
    InputView input_name;
    //客户名称
    @BindView(R.id.input_contact)
    InputView input_contact;
    //联系人
    @BindView(R.id.input_contact_phone)
    InputView input_contact_phone;
    //联系人电话
    @BindView(R.id.input_address)
    InputView input_address;
    //送货地址
    @BindView(R.id.input_desc)
    InputView input_desc;
    //备注
    @BindView(R.id.ll_input_edit_log)
    LinearLayout ll_input_edit_log;
    //日志选择
    @BindView(R.id.iv_record_level)
    ImageView iv_record_level;

    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.it_price)
    InputViewTable it_price;
    /**
     * Keeps the avatar URL loaded in edit mode, so a submit without a new photo sends the existing
     * one again; it stays empty in add mode.
     */
    private String old_head_url = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_team_user;
    }

    /**
     * Request code handed to Matisse and matched again in onActivityResult; the crop result
     * instead arrives under 69.
     */
    private static final int CHOOSE_REQUEST_IMAGE = 11;//上传头像
    /**
     * These two values and the one below are never read on this screen; they are only passed on to
     * TeamUserDetailActivity after a successful edit.
     */
    private int customer_authority;
    private int supplier_authority;

    @Override
    protected void initView() {
        super.initView();
        team_id = getIntent().getIntExtra("team_id", -1);
        team_user_id = getIntent().getIntExtra("team_user_id", -1);
        // The default of 2 labels the screen 客户, and any other value labels it 供应商.
        user_type = getIntent().getIntExtra("user_type", 2);
        customer_authority = getIntent().getIntExtra("customer_authority", -1);
        supplier_authority = getIntent().getIntExtra("supplier_authority", -1);
        type_str = "供应商";
        if (user_type == 2) type_str = "客户";
        // The log picker is hidden in add mode because commit() only asks for a log, and
        // commit(url) only sends one, when editing.
        if (isAdded()) {
            setTitle("添加" + type_str);
            ll_input_edit_log.setVisibility(View.GONE);
        } else {
            setTitle("编辑" + type_str);
            ll_input_edit_log.setVisibility(View.VISIBLE);
        }
        addTextButtonRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // All six inputs report back to onChange(), which marks the form as having unsaved
        // changes.
        input_name.setInputChangeListener(this);
        input_contact.setInputChangeListener(this);
        input_contact_phone.setInputChangeListener(this);
        input_address.setInputChangeListener(this);
        input_desc.setInputChangeListener(this);
        it_price.setInputChangeListener(this);

    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }


    boolean isChanged = false;

    @Override
    public void onBackPressed() {
        // The confirm button finishes the activity directly, and the cancel button does nothing,
        // so the screen stays open.
        if (isChanged) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您的修改还未提交，是否继续退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditTeamUserActivity.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only edit mode fetches the stored record; add mode starts with empty fields.
        if (!isAdded()) {
            OkHttpUtils.get().url("https://api.example/fc_app/team/get_team_user_detail")
                    .addParams("team_user_id", String.valueOf(team_user_id))
                    .build().execute(new ObjCallBack<TeamUserInfo>(EditTeamUserActivity.this) {
                @Override
                public void onResponse(TeamUserInfo getTeamInfoRes, int map, String msg) {
                    // Saved so that commit(url) can fall back to it when no new image was cropped.
                    old_head_url = getTeamInfoRes.getTeam_user_head();
                    COSUtils.loadSignAvatar(EditTeamUserActivity.this, getTeamInfoRes.getTeam_user_head(), iv_head);
                    input_name.setText(getTeamInfoRes.getTeam_user_name());
                    input_address.setText(getTeamInfoRes.getTeam_user_address());
                    input_desc.setText(getTeamInfoRes.getTeam_user_desc());
                    input_contact.setText(getTeamInfoRes.getTeam_user_contacts());
                    input_contact_phone.setText(getTeamInfoRes.getTeam_user_contacts_phone());
                    it_price.setData(getTeamInfoRes.getTeam_user_prices());
                }

                // The body is empty, so if loading fails the fields simply stay blank.
                @Override
                public void onError(HttpError httpError) {

                }
            });
        }
    }

    @OnClick(R.id.ll_head)
    void changeHead() {
        // The picker is opened only from the permission callback, after storage and camera access
        // have been granted.
        requestImageWithMsgDialog("授权木材助手App获取使用存储空间及相机权限，选择手机相册中的图片或拍摄照片作为头像", new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                // Allows exactly one JPEG or PNG from the gallery, with in-picker capture turned
                // off; the result comes back to onActivityResult under CHOOSE_REQUEST_IMAGE.
                Matisse.from(EditTeamUserActivity.this)
                        .choose(MimeType.ofJpegPng(), true)
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                        .maxSelectable(1)
                        .showSingleMediaType(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(CHOOSE_REQUEST_IMAGE);
            }
        });
    }


    private void commit() {
        // The name is required in both modes.
        if (input_name.isEmpty()) {
            toastShort(type_str + "名称不能为空");
            return;
        }
        String log = tv_record.getText().toString();
        // When editing, the log text set through RecordDialog must not be empty.
        if (!isAdded() && TextUtils.isEmpty(log)) {
            toastShort(type_str + "请填写本次修改的日志记录");
            return;
        }
        // The form is posted only from the upload success callback, using the returned URL. With
        // no new image, commit(null) sends old_head_url instead.
        if (new_image_file != null) {
            //头像上传
            COSUtils.uploadHead(new_image_file, new MyUploadCallBack(EditTeamUserActivity.this) {
                @Override
                public void onUploadSuccess(String url) {
                    super.onUploadSuccess(url);
                    commit(url);
                }
            });
        } else {
            commit(null);
        }
    }

    @OnClick(R.id.ll_input_edit_log)
    void inputLog() {
        // Confirming the dialog puts the text into tv_record and stores the numeric level as its
        // view tag, which commit(url) reads back later.
        RecordDialog recordDialog = new RecordDialog(this);
        recordDialog.setListaner(new RecordDialog.Listaner() {
            @Override
            public void onConfirm(String s, RecordDialog.Level level) {
                tv_record.setText(s);
                tv_record.setTag(level.level);
                iv_record_level.setImageResource(level.res);
            }
        });
        recordDialog.show();
    }


    private void commit(String url) {
        // The name, team_id and user_type are sent in both modes.
        PostFormBuilder formBuilder = OkHttpUtils.post().url("https://api.example/fc_app/team/create_update_team_users")
                .addParams("team_user_name", input_name.getText())
                .addParams("team_id", String.valueOf(team_id))
                .addParams("user_type", String.valueOf(user_type));
        if (!isAdded()) {
            formBuilder.addParams("team_user_id", String.valueOf(team_user_id));
            String log = tv_record.getText().toString();
            // The level defaults to 1 when the tag is null, that is, when the dialog was never
            // confirmed.
            int level = 1;
            if (tv_record.getTag() != null) {
                level = (int) tv_record.getTag();
            }
            formBuilder.addParams("log", log);
            formBuilder.addParams("log_level", String.valueOf(level));
        }
        formBuilder.addParams("team_user_address", input_address.getText());
        formBuilder.addParams("team_user_desc", input_desc.getText());
        formBuilder.addParams("team_user_contacts", input_contact.getText());
        formBuilder.addParams("team_user_contacts_phone", input_contact_phone.getText());
        // A null or empty url falls back to old_head_url. For example, adding a record without
        // picking an image sends an empty string.
        if (!TextUtils.isEmpty(url)) {
            formBuilder.addParams("team_user_head", url);
        } else {
            formBuilder.addParams("team_user_head", old_head_url);
        }
        // The key is always sent: with the table's JSON when it has data, and as an empty string
        // otherwise.
        if (!it_price.isEmpty()) {
            formBuilder.addParams("team_user_prices", it_price.getDataJson());
        } else {
            formBuilder.addParams("team_user_prices", "");
        }
        formBuilder.build().execute(new ObjCallBack(EditTeamUserActivity.this) {
            @Override
            public void onResponse(Object getTeamInfoRes, int map, String msg) {
                // On success a TeamUserChangeEvent is posted for other screens. In edit mode the
                // detail screen is then reopened with the same extras, and in both modes this
                // screen finishes.
                toastShort("成功");
                EventBusUtils.post(new TeamUserChangeEvent());
                if (!isAdded()) {
                    Intent i = new Intent(EditTeamUserActivity.this, TeamUserDetailActivity.class);
                    i.putExtra("team_id", team_id);
                    i.putExtra("customer_authority", customer_authority);
                    i.putExtra("supplier_authority", supplier_authority);
                    i.putExtra("user_type", user_type);
                    i.putExtra("team_user_id", team_user_id);
                    startActivity(i);
                }
                EditTeamUserActivity.this.finish();
            }

            // The body is empty, so after a failed submit the screen stays open with its input
            // intact.
            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    /**
     * True when the team_user_id extra was missing or was -1.
     */
    private boolean isAdded() {
        return team_user_id == -1;
    }

    /**
     * Null until a crop finishes; once set, commit() uploads it before posting the form.
     */
    private File new_image_file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker or the crop leaves the earlier
        // avatar and state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_IMAGE:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    // An empty selection is ignored and no crop is started.
                    if (mSelected == null || mSelected.size() == 0) return;
                    Uri sourceUri = mSelected.get(0);
                    Uri destUri = ImageCropUtil.createImageTempUri(EditTeamUserActivity.this);
                    // Crops to 600×600 at a 1:1 aspect ratio; the result comes back under request
                    // code 69.
                    ImageCropUtil.startCropForResult(this, sourceUri, destUri, 600, 600, 1, 1);
                    break;
                case 69: // crop result
                    String path = ImageCropUtil.onImageCropActivityResult(requestCode, resultCode, data);
                    new_image_file = new File(path);
                    // The default avatar is shown while loading and if the file cannot be read. A
                    // new crop also counts as an unsaved change.
                    Glide.with(this).load(new_image_file).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).into(iv_head);
                    isChanged = true;
                    break;
            }
        }
    }

    /**
     * One method serves both listener interfaces, so a change in any text input or in the price
     * table sets the flag.
     */
    @Override
    public void onChange() {
        isChanged = true;
    }

}
