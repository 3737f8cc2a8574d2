/*
 * Displays a video cover image with a play icon and, when tapped, opens VideoPlayerActivity for
 * the stored video. setVideo stores the video path and loads the cover through
 * COSUtils.loadSignImg. A click first asks COSUtils.getSignUrl for a signed URL and starts the
 * player only in its callback, passing that URL as the video_path extra.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.VideoPlayerActivity;
import com.bririvan.fcassistant.util.COSUtils;

public class VideoContent extends LinearLayout implements View.OnClickListener {
    private String video_url;
    private ImageView iv_img_cover;
    private View iv_play;
    private String video_cover_url;

    public VideoContent(Context context) {
        this(context, null);
    }

    public VideoContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // The inflated child is added explicitly below and carries the click listener, so taps on
        // its area trigger onClick.
        View v = View.inflate(getContext(), R.layout.item_video_content, null);
        iv_img_cover = (ImageView) v.findViewById(R.id.iv_img_cover);
        iv_play = v.findViewById(R.id.iv_play);
        v.setOnClickListener(this);
        addView(v);
    }


    public void setVideo(String video_url, String video_cover_url) {
        this.video_url = video_url;
        // A null cover URL leaves the previous cover image and stored cover URL in place; the
        // video URL is always replaced.
        if (video_cover_url != null) {
            this.video_cover_url = video_cover_url;
            loadImg(video_cover_url, iv_img_cover);
        }
    }

    private void loadImg(String img_path, ImageView imageView) {
        COSUtils.loadSignImg(getContext(), img_path, imageView);
    }

    @Override
    public void onClick(View view) {
        // The context is captured as final so the asynchronous callback can start the activity
        // with it.
        final Context context = getContext();
        if (context != null && context instanceof Activity && !TextUtils.isEmpty(video_url)) { // 抓取视频点击事件
            COSUtils.getSignUrl(video_url, new COSUtils.SignUrlCallBack() {
                @Override
                public void onResult(String url) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("video_path", url);
                    ((Activity) context).startActivity(intent);
                }
            });

        }
    }
}
