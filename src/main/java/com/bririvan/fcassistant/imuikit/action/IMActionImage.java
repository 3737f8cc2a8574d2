/*
 * Provides the "图片" chat action. Tapping it asks for album permission with an explanation, then
 * opens the Matisse picker for up to nine images under request code 102. Each returned path
 * becomes a type-3 message. The message is shown and cached at once with its local path and status
 * 0, and its file is uploaded to COS. On success the content is replaced by the returned URL and
 * the message is sent without caching it again, with the list refreshed on each send callback. On
 * upload failure the status becomes -1.
 */
package com.bririvan.fcassistant.imuikit.action;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bririvan.fcassistant.R;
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

public class IMActionImage extends IMChatActionBase {

    /**
     * Passes the chat target details to the base class; sendImageMessage reads them as the
     * recipient fields.
     */
    public IMActionImage(AppCompatActivity context, String chat_target_id, String chat_target_nick_name, String chat_target_head, Boolean is_target_vip, Integer chat_type) {
        super(context, chat_target_id, chat_target_nick_name, chat_target_head, is_target_vip, chat_type);

    }

    @Override
    protected void initView() {
        super.initView();
        setName("图片");
        setImageResource(R.drawable.icon_photo);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the base class reports that the permission was
                // granted.
                requestImageWithMsgDialog("授权App读取相册权限，打开相册选取图片发送图片消息", new PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        // With capture off, only existing images can be chosen. Countable numbers
                        // the picks in order, and at most nine can be chosen.
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage(), true)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.bririvan.fcassistant.fileprovider"))
                                .maxSelectable(9)
                                .showSingleMediaType(true)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(102);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code must match the 102 passed to forResult. The video action uses 101, so each
        // action ignores the other's results.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                // Each path is sent as its own message, so picking three images gives three
                // messages and three uploads.
                for (String path : paths) {
                    sendImageMessage(path);
                }
            }
        }
    }

    /**
     * The content starts as the local path so the list can show the image before the upload
     * finishes.
     */
    private void sendImageMessage(String imagePath) {
        final FCMessage msg = new FCMessage();
        msg.setMsg_type(3);
        msg.setFrom_username(NewLoginUtils.getUserName());
        msg.setFrom_user_nick_name(NewLoginUtils.getUserNickName());
        msg.setFrom_user_head(NewLoginUtils.getUserHeadUrl());
        msg.setFrom_is_vip(NewLoginUtils.isVip());
        msg.setTo_username(chat_target_id);
        msg.setTo_user_nick_name(chat_target_nick_name);
        msg.setTo_user_head(chat_target_head);
        msg.setTo_is_vip(is_target_vip);
        msg.setContent(imagePath);
        // 0 marks a message in progress; a failed upload sets it to -1.
        msg.setSend_status(0);
        msg.setOwner_username(NewLoginUtils.getUserName());
        msg.setIs_read(true);
        msg.setCreate_time_long(System.currentTimeMillis());

        // The message is added and cached before the upload, so it stays visible even if the
        // upload fails.
        addMsgToList(msg);

        MsgUtils.cacheLocalSendMsg(msg);
        COSUtils.uploadIMImage(new File(imagePath), new COSUtils.UploadCallBack() {

            @Override
            public void CompressionProgress(long progress, long max) {

            }

            @Override
            public void onError(String error) {
                // Only the status changes; the message keeps its local path in the list and in the
                // cache.
                msg.setSend_status(-1);
                notifyDataSetChanged();
                toastShort("图片发送失败！");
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
            public void onUploadSuccess(String imgUrl) {
                // The local path is swapped for the uploaded URL before sending. It is sent
                // without caching because cacheLocalSendMsg already stored it.
                msg.setContent(imgUrl);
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
