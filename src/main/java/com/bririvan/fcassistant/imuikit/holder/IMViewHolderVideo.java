/*
 * Chat-list holder for video messages. Binding parses the message content into a VideoMsgContent
 * with MsgUtils, shows a thumbnail from the remote URL or else from the local path, and shows the
 * play icon only when parsing succeeds. A tap parses the content again and plays either the
 * sender's local file or a signed remote URL in VideoPlayerActivity. Bubble backgrounds are
 * transparent, so the thumbnail stands alone.
 */
package com.bririvan.fcassistant.imuikit.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.VideoPlayerActivity;
import com.bririvan.fcassistant.bean.VideoMsgContent;
import com.bririvan.fcassistant.imuikit.recyclerview.BaseIMViewHolder;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.ImageUtils;

import java.io.File;

public class IMViewHolderVideo extends BaseIMViewHolder {

    private ImageView iv_image;
    private ImageView iv_play;

    public IMViewHolderVideo(View itemView) {
        super(itemView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void inflateContentView() {
        iv_image = view.findViewById(R.id.iv_image);
        iv_play = view.findViewById(R.id.iv_play);
        // Same quarter-width, aspect-following sizing as the image holder; a 1080-wide screen
        // gives 270.
        int with = App.getScreenWidth() / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_image.setLayoutParams(params);
        iv_image.setAdjustViewBounds(true);
        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void bindContentView() {
        // Only msg_type 4 is bound; the spinner is set first so it shows until a thumbnail load
        // replaces it.
        if (message.getMsg_type().intValue() == 4) {
            iv_image.setImageResource(R.drawable.loading_spinner);

            VideoMsgContent videoMsgContent = MsgUtils.parserVideoMsgContent(message.getContent());

            // Unparseable content keeps the spinner and hides the play icon, so the item does not
            // look playable.
            if (videoMsgContent == null) {
                iv_image.setImageResource(R.drawable.loading_spinner);
                iv_play.setVisibility(View.GONE);

            } else {
                iv_play.setVisibility(View.VISIBLE);
                String thumb_url = videoMsgContent.getThumb_url();
                // An empty or null thumb_url falls back to the local thumb_path; otherwise the
                // remote URL is loaded through COSUtils with signing.
                if (TextUtils.isEmpty(thumb_url)) {
                    //从本地路径加载
                    ImageUtils.loadImg(getActivity(), videoMsgContent.getThumb_path(), iv_image);
                } else {
                    //从网络URL加载
                    COSUtils.loadSignImg(getActivity(), videoMsgContent.getThumb_url(), iv_image);
                }
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The content is parsed again on each tap; unparseable content makes the tap do nothing
        // beyond the base handler.
        VideoMsgContent videoMsgContent = MsgUtils.parserVideoMsgContent(message.getContent());
        if (videoMsgContent==null) {
            return;
        }
        String video_path = videoMsgContent.getVideo_path();
        // video_path must be non-null here, since the File constructor throws on null.
        File videoFile = new File(video_path);
        // Sent messages whose local file still exists play from disk; received messages, or sent
        // ones whose file is gone, ask COSUtils for a signed URL of video_url and play that
        // instead.
        if (!isReceivedMessage() && videoFile.exists()) {
            //发送消息并且本地存在文件，播放本地视频
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("video_path", video_path);
            startActivity(intent);
        } else {
            //接收消息或本地文件不存在，获取签名URL播放
            COSUtils.getSignUrl(videoMsgContent.getVideo_url(), new COSUtils.SignUrlCallBack() {
                @Override
                public void onResult(String signUrl) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    // The signed URL goes under the same "video_path" key as a local path, so the
                    // player gets either kind through one extra.
                    intent.putExtra("video_path", signUrl);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.transparent;
    }
}
