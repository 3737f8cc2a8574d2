/*
 * Publishes a post made from one local video. initView hides the image grid, shows the video area,
 * reads video_path from the intent and asks MediaUtils for a thumbnail, which is shown once it
 * arrives. A user who is not a VIP is shown a dialog first, but the screen still sets itself up.
 * The player button opens VideoPlayerActivity with the same path. Publishing uploads the thumbnail
 * and then the video, puts both URLs into params and hands control back to the shared flow.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.base.BaseUploadCircleActivity;
import com.bririvan.fcassistant.callback.MyUploadCallBack;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.MediaUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;

import java.io.File;
import java.util.Map;

public class UploadVideoWoodCircleActivity extends BaseUploadCircleActivity {

    /**
     * Local path read from the intent; it is used for the thumbnail, for playback and for the
     * upload.
     */
    private String video_path;
    /**
     * Set only by the thumbnail callback, so it stays null until that callback runs.
     */
    private String thumb_path;
    private String thumb_url;
    private String video_url;
    private Map<String, String> params;
    private CallBack callBack;

    @Override
    protected boolean isVideoCircle() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        if (!NewLoginUtils.isVip()) {
            //开通木材vip到木材圈发表动态
            showNeedVipDialog();
        }
        rl_video_res.setVisibility(View.VISIBLE);
        gl_pics.setVisibility(View.GONE);
        video_path = getIntent().getStringExtra("video_path");
        MediaUtils.getVideoThumb(video_path, new MediaUtils.VideoThumbCallBack() {
            @Override
            public void onResult(String pic_path) {
                thumb_path = pic_path;
                Glide.with(UploadVideoWoodCircleActivity.this)
                        .load(pic_path)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_thumb);
            }
        });
    }

    @OnClick(R.id.iv_player)
    void player() {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("video_path", video_path);
        startActivity(intent);
    }

    @Override
    protected void uploadAndAddParams(Map<String, String> params, CallBack callBack) {
        this.params = params;
        this.callBack = callBack;

        // If no thumbnail has been produced yet, the user sees a message and onUpLoadFinish is not
        // called, so the publish stops here.
        if (TextUtils.isEmpty(thumb_path)) {
            toastShort("获取视频信息异常，请选取其他视频重试");
            return;
        }

        File thumb_file = new File(thumb_path);
        //上传封面
        COSUtils.uploadVideoThumbImage(thumb_file, new MyUploadCallBack(this) {
            @Override
            public void onUploadSuccess(String uploadUrl) {
                super.onUploadSuccess(uploadUrl);
                thumb_url = uploadUrl;
                //封面上传成功->上传视频
                File image = new File(video_path);
                COSUtils.uploadWoodCircleVideo(image, new MyUploadCallBack(UploadVideoWoodCircleActivity.this) {
                    @Override
                    public void onUploadSuccess(String uploadUrl) {
                        super.onUploadSuccess(uploadUrl);
                        video_url = uploadUrl;
                        //视频上传成功->添加到params
                        params.put("video_url", video_url);
                        params.put("video_cover_url", thumb_url);
                        //执行通用发表按操作，发表请求接口
                        if (callBack != null) {
                            callBack.onUpLoadFinish();
                        }
                    }
                });
            }
        });
    }
}
