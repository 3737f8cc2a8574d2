/*
 * Provides the "视频" chat action. After permission is granted, the Matisse picker opens for a
 * single video under request code 101. The chosen video's duration is read, and videos longer than
 * three minutes are rejected unless the user is an admin. MsgUtils then builds a VideoMsgContent
 * holding local thumbnail and video paths. That content becomes a type-4 message that is shown and
 * cached at once. Next the thumbnail is uploaded, then the video, and only then is the content
 * re-encoded with both URLs and sent without caching again. A failure in either upload marks the
 * message -1.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.VideoMsgContent;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

public class IMActionVideo extends IMChatActionBase {
    /**
     * Tag for the log line that prints the final content JSON.
     */
    private static final String TAG = "IMActionVideo";

    public IMActionVideo(AppCompatActivity context, String chat_target_id, String chat_target_nick_name, String chat_target_head, Boolean is_target_vip, Integer chat_type) {
        super(context, chat_target_id, chat_target_nick_name, chat_target_head, is_target_vip, chat_type);

    }

    @Override
    protected void initView() {
        super.initView();
        setName("视频");
        setImageResource(R.drawable.icon_cam);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImageWithMsgDialog("授权App获取存储空间及相机权限，打开相册选取视频或者拍摄视频发送视频消息", new PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        // maxSelectable(1) keeps the result to one path, though onActivityResult
                        // still loops over the list.
                        Matisse.from(getActivity())
                                .choose(MimeType.ofVideo(), true)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                                .maxSelectable(1)
                                .showSingleMediaType(true)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(101);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code must match the 101 passed to forResult; image picks under 102 are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                for (String path : paths) {
                    sendVideoMessage(path);
                }
            }
        }
    }

    /**
     * The waiting dialog stays up until an error return or the createLocalVideoContent callback;
     * each exit dismisses it.
     */
    private void sendVideoMessage(String videoPath) {
        showWaitingDialog();
        long duration;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            // An unreadable file makes setDataSource throw. A missing duration makes
            // extractMetadata return null, and Long.parseLong then throws NumberFormatException.
            // The same catch reports both cases.
            retr.setDataSource(videoPath);
            String duration_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            Log.d("uploadVideoWoodCircle", "duration_str  = " + duration_str);
            duration = Long.parseLong(duration_str);
        } catch (Exception e) {
            dismissWaitingDialog();
            toastShort("视频已损坏或无法加载");
            return;
        } finally {
            // Release runs on both the success path and the error path; its own exceptions are
            // swallowed because the outcome is already settled.
            try {
                retr.release();
            } catch (Exception ignored) {
            }
        }
        // The limit is 3 * 60 * 1000 = 180000 ms. A 180500 ms video from a non-admin is rejected;
        // exactly 180000 ms passes.
        if (!NewLoginUtils.isAdmin() && duration > 3 * 60 * 1000) {
            dismissWaitingDialog();
            toastShort("最多可发送3分钟视频");
            return;
        }

        MsgUtils.createLocalVideoContent(videoPath, new MsgUtils.VideoContentCallBack() {
            @Override
            public void onResult(VideoMsgContent msgContent) {
                dismissWaitingDialog();
                // A null result means the local content could not be built, so no message is
                // created.
                if (msgContent == null) {
                    toastShort("视频已损坏或无法加载");
                    return;
                }
                final FCMessage msg = new FCMessage();
                msg.setMsg_type(4);
                msg.setFrom_username(NewLoginUtils.getUserName());
                msg.setFrom_user_nick_name(NewLoginUtils.getUserNickName());
                msg.setFrom_user_head(NewLoginUtils.getUserHeadUrl());
                msg.setFrom_is_vip(NewLoginUtils.isVip());
                msg.setTo_username(chat_target_id);
                msg.setTo_user_nick_name(chat_target_nick_name);
                msg.setTo_user_head(chat_target_head);
                msg.setTo_is_vip(is_target_vip);
                // The content first holds the toJsonAES form with local paths, so the list can
                // render the message before any upload.
                msg.setContent(msgContent.toJsonAES());
                msg.setSend_status(0);
                msg.setOwner_username(NewLoginUtils.getUserName());
                msg.setIs_read(true);
                msg.setCreate_time_long(System.currentTimeMillis());
                addMsgToList(msg);
                MsgUtils.cacheLocalSendMsg(msg);
                // The upload starts only after the message has been added to the list and cached.
                upload(msgContent, msg);
            }
        });

    }

    /**
     * Uploads the thumbnail first; the video upload starts only from this upload's success
     * callback. A failed thumbnail therefore means the video is never uploaded.
     */
    private void upload(final VideoMsgContent msgContent, final FCMessage msg) {
        COSUtils.uploadVideoThumbImage(new File(msgContent.getThumb_path()), new COSUtils.UploadCallBack() {

            @Override
            public void CompressionProgress(long progress, long max) {

            }

            @Override
            public void onError(String error) {
                // The message stays in the list with status -1, and its content keeps the local
                // paths.
                msg.setSend_status(-1);
                notifyDataSetChanged();
                toastShort("视频发送失败！");
            }

            @Override
            public void onStartUpload(final COSXMLUploadTask task) {

            }

            @Override
            public void onProgramStart() {

            }

            @Override
            public void onUploadProgress(long progress, long max) {

            }

            @Override
            public void onUploadSuccess(String videoUrl) {

                // The URL returned for the thumbnail upload is stored as thumb_url before the
                // second stage begins.
                msgContent.setThumb_url(videoUrl);
                uploadVideo(msgContent, msg);

            }

            @Override
            public void onStartCompression() {

            }

        });
    }

    /**
     * Second stage: runs only after the thumbnail URL is set, so the sent content carries both
     * URLs.
     */
    private void uploadVideo(final VideoMsgContent msgContent, final FCMessage msg) {
        COSUtils.uploadMsgVideo(new File(msgContent.getVideo_path()), new COSUtils.UploadCallBack() {

            @Override
            public void CompressionProgress(long progress, long max) {

            }

            @Override
            public void onError(String error) {
                msg.setSend_status(-1);
                notifyDataSetChanged();
                toastShort("视频发送失败！");
            }

            @Override
            public void onStartUpload(final COSXMLUploadTask task) {

            }

            @Override
            public void onProgramStart() {

            }

            @Override
            public void onUploadProgress(long progress, long max) {

            }

            @Override
            public void onUploadSuccess(String videoUrl) {
                msgContent.setVideo_url(videoUrl);
                // The content is rebuilt with both URLs, replacing the local-path version that was
                // cached earlier.
                String content_json = msgContent.toJsonAES();
                Log.d(TAG, "json = " + content_json);
                msg.setContent(content_json);

                // Sent without caching because cacheLocalSendMsg already stored the message. Each
                // callback only refreshes the list.
                MsgUtils.sendMessageWithOutCache(msg, new MsgUtils.SendMessageCallBack() {
                    @Override
                    public void onStart() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onStartCompression() {

            }

        });
    }

}
