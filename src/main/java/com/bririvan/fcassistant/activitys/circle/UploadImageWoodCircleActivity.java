/*
 * Lets the user pick up to MAX_COUNT JPEG or PNG images for a post, shows them in a square grid
 * with long-press deletion, and uploads them when the post is sent. initView seeds image_paths
 * from the intent and builds a single add tile; that tile asks for permission and then opens the
 * Matisse picker for the remaining slots. onActivityResult and the delete dialog both change
 * image_paths and then call refreshImages, which rebuilds the whole grid from the list.
 * uploadAndAddParams later sends every path in image_paths and passes the resulting URLs on to the
 * shared publish flow.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.base.BaseUploadCircleActivity;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadImageWoodCircleActivity extends BaseUploadCircleActivity {
    /**
     * One view instance, created once in initView and added again on each grid rebuild.
     */
    private View add_media_button;
    /**
     * Ordered local image paths; each index is also that image's position in the grid, which the
     * delete handler relies on.
     */
    private ArrayList<String> image_paths;
    private static final int MAX_COUNT = 9;
    /**
     * Kept in a field so the dialog's own button listeners can reach and dismiss it.
     */
    private Dialog deleteDialog;

    @Override
    protected boolean isVideoCircle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        gl_pics.setVisibility(View.VISIBLE);
        rl_video_res.setVisibility(View.GONE);
        // Images passed in by the caller appear before any picked later; a missing extra gives an
        // empty list.
        image_paths = getIntent().getStringArrayListExtra("image_paths");
        if (image_paths == null) {
            image_paths = new ArrayList<>();
        }
        add_media_button = View.inflate(this, R.layout.up_circle_add_button, null);
        add_media_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImageWithMsgDialog("授权木材助手App访问相册权限，选择手机相册中的图片或视频发布木材圈",new BaseActivity.PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        // Limits the picker to the free slots, e.g. with 4 images already chosen,
                        // 9 - 4 = 5 more can be picked.
                        int remainCount = MAX_COUNT - image_paths.size();
                        Matisse.from(UploadImageWoodCircleActivity.this)
                                .choose(MimeType.ofJpegPng(), true)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true, "com.bririvan.fcassistant" +
                                        ".fileprovider"))
                                .maxSelectable(remainCount)
                                .showSingleMediaType(true)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(MATISSE_SELECT_MEDIA_REQUEST_CODE);
                    }
                });
            }
        });
        refreshImages();
    }

    @Override
    protected void uploadAndAddParams(final Map<String, String> params, final CallBack callBack) {
        // The callback adds "images" only when at least one URL comes back, but it calls
        // onUpLoadFinish in every case, including a null or empty result.
        COSUtils.uploadWoodcircleImages(this, image_paths, new COSUtils.MutiUploadCallBack() {
            @Override
            public void onUploadResult(List<String> url_list) {
                if (url_list != null && url_list.size() != 0) {
                    String images_json = JsonUtil.toJson(url_list);
                    params.put("images", images_json);
                }
                if (callBack != null) {
                    callBack.onUpLoadFinish();
                }
            }
        });
    }

    private void refreshImages() {
        // Clearing the grid also detaches add_media_button, which lets it be added again below
        // without the error Android raises for a view that already has a parent.
        gl_pics.removeAllViews();
        int column = gl_pics.getColumnCount();
        int dip10 = Utils.dip2px(10);
        // Tile side is the screen width minus 20 dp on each side and minus two 10 dp gaps, split
        // across the columns; e.g. with 1080 px, dip2px(20) = 60, dip2px(10) = 30 and 3 columns,
        // (1080 - 120 - 60) / 3 = 300 px.
        int w = (int) ((App.getScreenWidth() - Utils.dip2px(20) * 2 - dip10 * 2.0f) / column);
        if (image_paths != null && image_paths.size() != 0) {
            for (int i = 0; i < image_paths.size(); i++) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = w;
                params.height = w;
                // The first column gets no left gap and the first row gets no top gap; e.g. with 3
                // columns, i = 4 falls in column 1 of row 1, so it gets both 10 dp margins.
                if (i % column == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = dip10;
                }
                if (i >= column) {
                    params.topMargin = dip10;
                } else {
                    params.topMargin = 0;
                }
                // Each image reuses the add-button layout; initItemView hides its plus icon and
                // fills the image view.
                View item_image = View.inflate(this, R.layout.up_circle_add_button, null);
                initItemView(item_image, i, image_paths.get(i));
                gl_pics.addView(item_image, params);
            }
            int childCount = gl_pics.getChildCount();
            // The add tile follows the last image, using the same margin rules, and is left out
            // once all nine slots are full.
            if (childCount < MAX_COUNT) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = w;
                params.height = w;
                if (childCount % column == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = dip10;
                }
                if (childCount >= column) {
                    params.topMargin = dip10;
                } else {
                    params.topMargin = 0;
                }
                gl_pics.addView(add_media_button, params);
            }
        } else {
            // With no images the add tile is the only child and sits in the first cell, so it
            // needs no margins.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = w;
            params.height = w;
            gl_pics.addView(add_media_button, params);
        }
    }

    private void initItemView(View item_image, final int pos, String path) {
        ImageView iv_add = item_image.findViewById(R.id.iv_add);
        iv_add.setVisibility(View.GONE);
        ImageView iv_img = item_image.findViewById(R.id.iv_img1);
        // Both Glide caches are skipped, so each rebuild reads the file again from its path.
        Glide.with(this).load(path).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img);
        //长按删除图片
        iv_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteDialog = DialogUtil.createMsgDialog(UploadImageWoodCircleActivity.this,
                        "是否删除此照片？", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
                                if (deleteDialog != null && deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                            }
                        }, "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deleteDialog != null && deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                }
                                // pos is still correct here because every change to the list
                                // rebuilds all items with fresh indices.
                                image_paths.remove(pos);
                                refreshImages();
                            }
                        });
                deleteDialog.show();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class still gets every result; only a successful pick from the picker changes
        // the images.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == MATISSE_SELECT_MEDIA_REQUEST_CODE) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // A null result leaves the list as it was, but the grid is rebuilt anyway.
            if (mSelected != null) {
                image_paths.addAll(mSelected);
            }
            refreshImages();
        }
    }
}
