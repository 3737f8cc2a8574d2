/*
 * Collects image attachments. The add tile offers a choice between the gallery and the camera,
 * asks the hosting BaseActivity for the needed permission, and starts either the Matisse picker or
 * the system camera for a result. The host activity must pass its results into onActivityResult,
 * which copies or accepts the images in the app's image cache and hands each path to addImageItem.
 * addImageItem builds a thumbnail tile in the grid, records the path in tempPics and notifies the
 * listener; a tile's delete button undoes all three and also removes the file. bindActivity
 * supplies the activity when the context is not one.
 */
package com.bririvan.fcassistant.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ShowImageActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailAddPicView extends LinearLayout implements View.OnClickListener {


    /**
     * These request codes go to startActivityForResult. onActivityResult tells the gallery and
     * camera replies apart only by these two values and ignores any other code.
     */
    private static final int IMAGE_PICKER = 1003;
    private final Context mContext;

    private final View rl_add_pic;

    private static final int TAKE_PICTURE = 1002; // 相机拍照
    /**
     * The file the camera was told to write to. openCamera sets it just before launching, and it
     * is read and cleared when the TAKE_PICTURE result comes back.
     */
    private String temp_pic_path;
    private Listener listener;
    /**
     * Paths of the images currently shown, in the order they were added; stays null until
     * addImageItem first runs.
     */
    private List<String> tempPics;
    /**
     * Takes priority over the context in getBaseActivity and getActivity.
     */
    private BaseActivity bindActivity;
    private final GridLayout gl_pics;

    public DetailAddPicView(Context context) {
        this(context, null);
    }

    public DetailAddPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAddPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View v = View.inflate(context, R.layout.view_detail_add_pic, this);
        gl_pics = (GridLayout) v.findViewById(R.id.gl_pics);
        rl_add_pic = v.findViewById(R.id.rl_add_pic);
        rl_add_pic.setOnClickListener(this);
    }

    public void setAddButtonVisibility(int visibility) {
        rl_add_pic.setVisibility(visibility);
    }

    /**
     * Finds each tile's delete icon by the id set in addImageItem; children without that icon are
     * skipped.
     */
    public void setDeleteButtonVisibility(int visibility) {
        int childCount = gl_pics.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childV = gl_pics.getChildAt(i);
            if (childV != null) {
                View delV = childV.findViewById(R.id.tag_pic_del);
                if (delV != null) {
                    delV.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_pic:
                addPic();
                break;
        }
    }

    /**
     * Does nothing when neither the bound activity nor the context is a BaseActivity, because the
     * permission requests need one.
     */
    void addPic() {
        if (getBaseActivity() != null) {
            pickPic();
        }
    }

    private BaseActivity getBaseActivity() {
        if (bindActivity != null) return bindActivity;
        if (mContext != null && mContext instanceof BaseActivity) {
            return (BaseActivity) mContext;
        }
        return null;
    }

    private Activity getActivity() {
        if (bindActivity != null) return bindActivity;
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    private void pickPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setItems(new String[]{"打开相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the gallery and any other item is the camera; each launches only from
                // the permission callback that reports the grant.
                if (which == 0) {
                    getBaseActivity().requestImageWithMsgDialog("授权木材助手App获取读取相册权限，拍摄照片作为附件", new BaseActivity.PermissionCallBack() {
                        @Override
                        public void gotPermissions() {
                            selectPic();
                        }
                    });
                } else {
                    getBaseActivity().requestWithMsgDialog("授权木材助手App获取使用相机权限，拍摄照片作为附件", new BaseActivity.PermissionCallBack() {
                        @Override
                        public void gotPermissions() {
                            openCamera();
                        }
                    }, Manifest.permission.CAMERA);
                }
            }
        });
        builder.show();
    }

    /**
     * Allows up to nine JPEG or PNG images, numbered in the order they are picked, with in-picker
     * capture off; the paths come back under IMAGE_PICKER.
     */
    private void selectPic() {
        Matisse.from(getActivity())
                .choose(MimeType.ofJpegPng(), true)
                .countable(true) // true:选中后显示数字;false:选中后显示对号
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                .maxSelectable(9) // 最大选择数量为9
                .showSingleMediaType(true) // 不可同时选择图片和视频
                .restrictOrientation(-1)//全部方向
                .thumbnailScale(0.85f) // 缩略图的比例
                .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                .forResult(IMAGE_PICKER); // 设置作为标记的请求码
    }

    private void openCamera() {
        // Gives the photo a fresh UUID name in the image cache directory, which is created if
        // absent. The path is saved before launch because onActivityResult adds the photo from
        // temp_pic_path, not from the returned Intent.
        String name = UUIDUtil.getUUIDStr();
        File dir = new File(FileUtil.getImageCachePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(FileUtil.getImageCachePath() + name + ".jpg");
        temp_pic_path = f.getAbsolutePath();
        // The camera app receives a FileProvider content URI with write permission granted, not a
        // raw file path.
        Uri mUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.bririvan.fcassistant.fileprovider", f);
        if (mUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult_2(intent, TAKE_PICTURE);
        } else {
            toastShort("图片选择错误 -1");
        }
    }

    /**
     * Both launch helpers do nothing when no activity is available.
     */
    private void startActivityForResult_2(Intent intent, int requestCode) {
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    private void startActivity(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * The host activity must call this with its own results. For the camera, the photo is added
     * only on RESULT_OK, but the stored path is cleared either way. For the gallery, each nonempty
     * path is copied into the cache under a new UUID name that keeps its extension, and only
     * successful copies become tiles. An OK result with no paths shows a toast instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                addImageItem(temp_pic_path);
            }
            temp_pic_path = null;
        } else if (requestCode == IMAGE_PICKER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> paths = Matisse.obtainPathResult(data);// 路径集合
                if (paths != null && paths.size() != 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            // Keeps the dot with the extension, so "/a/b/photo.png" gives ".png"
                            // and the copy is named as a UUID followed by ".png".
                            String ext = path.substring(path.lastIndexOf("."));
                            String newPath = getUUIDFilePath(ext);
                            // Because the tile holds the copy, deleting it later removes only the
                            // cached copy and never the gallery original.
                            boolean b = FileUtil.copyFile(path, newPath);
                            if (b) {
                                addImageItem(newPath);
                            }
                        }
                    }

                } else {
                    toastShort("没有数据");
                }
            }
        }
    }

    private String getUUIDFilePath(String ext) {
        File dir = new File(FileUtil.getImageCachePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(FileUtil.getImageCachePath() + UUIDUtil.getUUIDStr() + ext);
        return f.getAbsolutePath();
    }

    /**
     * The list is created before the check, so even a rejected path makes getPics non-null. An
     * empty path, or one whose file does not exist, shows an error toast and adds nothing.
     */
    private void addImageItem(String picPath) {
        if (tempPics == null) {
            tempPics = new ArrayList<>();

        }
        File pic = TextUtils.isEmpty(picPath) ? null : new File(picPath);
        if (TextUtils.isEmpty(picPath) || !pic.exists()) {
            toastShort("图片选择错误 -2");

            return;
        }

        RelativeLayout imgFrame = new RelativeLayout(mContext);
        ImageView iv_pic = new ImageView(mContext);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imgFrame.addView(iv_pic, imgParam);


        ImageView iv_del = new ImageView(mContext);
        iv_del.setId(R.id.tag_pic_del);
        // Large left and bottom padding inside a 50 dp square draws the icon in the top-right
        // corner while its touch area reaches toward the image.
        iv_del.setPadding(UIUtil.dip2px(24), UIUtil.dip2px(3), UIUtil.dip2px(3), UIUtil.dip2px(24));
        iv_del.setImageResource(R.drawable.del2);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(UIUtil.dip2px(50), UIUtil.dip2px(50));
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgFrame.addView(iv_del, param2);
        // The tags carry the path and the tile frame into the click handler, so it knows what to
        // remove without any field.
        iv_del.setTag(R.id.tag_pic_path, picPath);
        iv_del.setTag(R.id.tag_pic_layout, imgFrame);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String picPath = (String) v.getTag(R.id.tag_pic_path);
                RelativeLayout frameLayout = (RelativeLayout) v.getTag(R.id.tag_pic_layout);
                // Removes the path from tempPics, the tile from the grid, then the file on disk. A
                // failed file delete is ignored, and the listener is still told of the change.
                tempPics.remove(picPath);
                gl_pics.removeView(frameLayout);
                try {
                    File p = new File(picPath);
                    if (p.exists())
                        p.delete();
                } catch (Exception e) {

                }

                if (listener != null) listener.onPicChange();
            }
        });

        iv_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        int margin = Utils.dip2px(6);
        int top = Utils.dip2px(6);
        int innerPadding = Utils.dip2px(0);
        // Lays out two tiles per row. With a 1080 px screen and a margin of 18 px, w is (1080 -
        // 54) / 2 = 513, and the height is 513 / 4 * 3 = 128 * 3 = 384, because the integer
        // division runs first, giving a box close to 4:3.
        int screenWidth = App.getScreenWidth();
        int w = (screenWidth - margin * 3) / 2;
        params.leftMargin = margin;
        params.topMargin = top;
        params.width = w;
        params.height = w / 4 * 3;
        iv_pic.setTag(R.id.tag_pic_path, picPath);
        // Tapping the thumbnail opens ShowImageActivity, passing the path and a type value of 1 as
        // extras.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = (String) v.getTag(R.id.tag_pic_path);
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                intent.putExtra("RESOURCE_DATA_STRING_EXTRA", path);
                startActivity(intent);
            }
        });

        gl_pics.addView(imgFrame, params);

        Glide.with(this).load(pic).into(iv_pic);
        // The path is recorded and the listener notified only after the tile is in the grid and
        // its load has started.
        tempPics.add(picPath);
        if (listener != null) listener.onPicChange();
    }

    private void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Drops the bound activity; later lookups fall back to the context.
     */
    public void onDestroy() {
        bindActivity = null;
    }

    public void bindActivity(BaseActivity activity) {
        bindActivity = activity;
    }

    /**
     * Returns the live list, not a copy; it is null if addImageItem has never run.
     */
    public List<String> getPics() {
        return tempPics;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPicChange();
    }
}
