/*
 * Bottom-sheet dialog that collects a title, an ad kind, either a link or a text body, and one
 * picked image, then uploads the image and hands a filled AdInfo to the registered AddCallback.
 * The spinner drives refreshType, which records the kind in type and swaps which input is visible.
 * The done button reads type to decide which field to validate. Picking an image goes through the
 * host activity's permission request and a Matisse picker, and the chosen path only arrives when
 * the host forwards its activity result to onActivityResult.
 */
package com.bririvan.fcassistant.activitys.team.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddTeamHomeAdDialog extends Dialog {
    /**
     * Host activity, used for the permission request, as the Matisse launch source and as the
     * Glide context, so picker results are delivered to it rather than to this dialog.
     */
    private final BaseActivity mActivity;
    private AddCallback addCallback;
    /**
     * Request code for the picker; onActivityResult ignores any result carrying another code.
     */
    private static final int IMAGE_PICKER = 1003;
    LinearLayout ll_url;
    EditText et_desc;
    ImageView iv_image;
    /**
     * Local path of the chosen image, null until onActivityResult accepts a pick; the done button
     * refuses to submit while it is empty.
     */
    String select_image_path;
    /**
     * Currently selected ad kind, kept in step with the spinner by refreshType: 2 shows the link
     * row, and any other value shows the text box.
     */
    int type;

    public AddTeamHomeAdDialog(BaseActivity activity) {
        super(activity, R.style.dialog_bottom_full);
        this.mActivity = activity;
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_add_team_home_ad);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setWindowAnimations(R.style.share_animation);
        // Sets the window to span the full width, with its height following the content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initDialog();

    }

    private void initDialog() {
        TextView tv_done = findViewById(R.id.tv_done);
        EditText et_name = findViewById(R.id.et_name);
        ll_url = findViewById(R.id.ll_url);
        EditText et_url = findViewById(R.id.et_url);
        et_desc = findViewById(R.id.et_desc);
        AppCompatSpinner spinner_types = findViewById(R.id.spinner_types);
        iv_image = findViewById(R.id.iv_image);
        List<AdTypeOption> option_list = new ArrayList<>();
        // Option order matters: position 0 is the link kind (2), which matches the refreshType(2)
        // call below, and position 1 is the text kind (5).
        option_list.add(new AdTypeOption("链接", 2));
        option_list.add(new AdTypeOption("文本", 5));
        spinner_types.setAdapter(new ListCommAdapter<AdTypeOption>(mActivity, option_list, R.layout.item_jucai_spinner40) {
            @Override
            public void convert(ListViewHolder holder, AdTypeOption item) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.getName());
            }
        });
        spinner_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AdTypeOption option = option_list.get(position);
                // Each selection re-runs refreshType, so the visible field and the type field both
                // follow the spinner.
                refreshType(option.getType());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the initial state before the user touches the spinner, so the link row shows and
        // the text box is hidden from the start.
        refreshType(2);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectPic runs only from the permission callback, so the picker opens only once
                // access is granted.
                mActivity.requestImageWithMsgDialog("授权木材助手App获取读取相册权限，拍摄照片作为附件", new BaseActivity.PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        selectPic();
                    }
                });
            }
        });
        // Validation runs in a fixed order: title, then either the link (type 2) or the text body
        // (any other type), then the image. The first empty one shows a toast and stops, so
        // nothing is uploaded. Only the field that matches the kind is copied into the ad; with
        // type 5, for example, the link box is never read.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdInfo ad = new AdInfo();
                String ad_title = et_name.getText().toString();
                if (TextUtils.isEmpty(ad_title)) {
                    DialogUtil.toastShort("标题不能为空！");
                    return;
                }
                ad.setAd_title(ad_title);
                if (type == 2) {
                    String ad_url = et_url.getText().toString();
                    if (TextUtils.isEmpty(ad_url)) {
                        DialogUtil.toastShort("链接不能为空！");
                        return;
                    }
                    ad.setAd_url(ad_url);
                } else {
                    String ad_des = et_desc.getText().toString();
                    if (TextUtils.isEmpty(ad_des)) {
                        DialogUtil.toastShort("新闻内容不能为空！");
                        return;
                    }
                    ad.setAd_des(ad_des);
                }
                // The stored kind comes from the spinner's selected AdTypeOption, while the check
                // above used type; both are set from the same selection.
                ad.setAd_type(((AdTypeOption)spinner_types.getSelectedItem()).getType());
                if (TextUtils.isEmpty(select_image_path)) {
                    DialogUtil.toastShort("请选择图片");
                    return;
                }
                // The ad is sent to the callback only after the upload reports a URL. The other
                // upload callbacks are empty, so during progress and on error the dialog stays
                // open with its input.
                COSUtils.uploadTeamAdImage(new File(select_image_path), new COSUtils.UploadCallBack() {
                    @Override
                    public void onProgramStart() {

                    }

                    @Override
                    public void onStartCompression() {

                    }

                    @Override
                    public void CompressionProgress(long progress, long max) {

                    }

                    @Override
                    public void onStartUpload(COSXMLUploadTask task) {

                    }

                    @Override
                    public void onUploadProgress(long progress, long max) {

                    }

                    @Override
                    public void onUploadSuccess(String url) {
                        // The uploaded image URL is the last field filled before the ad leaves the
                        // dialog; dismissal follows whether or not a callback is set.
                        ad.setAd_img_url(url);
                        if (addCallback != null) {
                            addCallback.onAdded(ad);
                        }
                        dismiss();

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });

    }

    /**
     * Opens a JPEG/PNG picker limited to one item with camera capture off; the result is returned
     * to mActivity under IMAGE_PICKER.
     */
    private void selectPic() {
        Matisse.from(mActivity)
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
                .forResult(IMAGE_PICKER);
    }

    /**
     * Stores the kind first, then toggles visibility; the views used here are looked up in
     * initDialog, which must run before this is called.
     */
    private void refreshType(int type) {
        this.type = type;
        if (type == 2) {
            et_desc.setVisibility(View.GONE);
            ll_url.setVisibility(View.VISIBLE);
        } else {
            et_desc.setVisibility(View.VISIBLE);
            ll_url.setVisibility(View.GONE);
        }
    }

    /**
     * Not a Dialog callback: the host activity has to pass its own onActivityResult arguments
     * here. Only the first returned path is kept, and an empty or null list leaves the previous
     * choice untouched.
     */
    public void onActivityResult(int req_code, int res_code, Intent intent) {
        if (req_code == IMAGE_PICKER && res_code == Activity.RESULT_OK && null != intent) {
            List<String> select_paths = Matisse.obtainPathResult(intent);
            if (select_paths == null || select_paths.size() == 0) {
                return;
            }
            select_image_path = select_paths.get(0);
            // Shows a preview of the chosen file in the same view the user taps to pick.
            Glide.with(mActivity).load(select_image_path).into(iv_image);
        }
    }

    /**
     * Spinner entry pairing a display label with the numeric ad kind written to AdInfo.
     */
    class AdTypeOption {
        String name;
        int type;

        public AdTypeOption(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Receives the completed ad, with the uploaded image URL set, just before the dialog closes.
     */
    public interface AddCallback {
        public void onAdded(AdInfo newAd);
    }

    public void setAddCallback(AddCallback addCallback) {
        this.addCallback = addCallback;
    }
}
