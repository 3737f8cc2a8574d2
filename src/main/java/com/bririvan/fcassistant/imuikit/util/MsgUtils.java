/*
 * Stores one-to-one chat messages and conversations in the local greenDAO tables, sends outgoing
 * messages to send_msg and keeps unread counts. Every stored row carries an owner username, and
 * the queries filter on an owner, so several accounts can share the tables. Outgoing messages are
 * inserted by cacheLocalSendMsg, then sendMessageWithOutCache writes the send result back to the
 * same row. Incoming ones go through checkCacheMsg, which skips known msg_ids, inserts, bumps the
 * unread counts, refreshes the conversation and posts events. The unread counts live in static
 * fields and are rebuilt from the database by checkUnreadCount whenever the logged-in user differs
 * from the one they were counted for.
 */
package com.bririvan.fcassistant.imuikit.util;

import android.text.TextUtils;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.VideoMsgContent;
import com.bririvan.fcassistant.bean.VoiceMsgContent;
import com.bririvan.fcassistant.event.ConversationChangeEvent;
import com.bririvan.fcassistant.event.MsgCountChangeEvent;
import com.bririvan.fcassistant.event.NewMsgEvent;
import com.bririvan.fcassistant.greendao.bean.FCConversation;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.greendao.gen.FCConversationDao;
import com.bririvan.fcassistant.greendao.gen.FCMessageDao;
import com.bririvan.fcassistant.http.API;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.imuikit.FCMessageStatus;
import com.bririvan.fcassistant.imuikit.MsgType;
import com.bririvan.fcassistant.util.EventBusUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.MediaUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.aes.AES;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊消息：本地缓存（greenDAO FCMessage / FCConversation，会话以对方用户名区分）、发送（send_msg）、
 * 接收后的缓存和未读数。
 */
public class MsgUtils {

    /**
     * 当前登录用户的未读消息总数
     */
    public static int total_unread_count = 0;

    /**
     * 每个会话（对方用户名）的未读消息数
     */
    public static Map<String, Integer> conversation_unread_count = new HashMap<>();

    /**
     * 未读数所属的用户；换了登录用户时从数据库重新统计
     */
    private static String count_owner;

    /**
     * onStart is called on the caller's thread before the request; onSuccess or onError follows
     * from the request's result.
     */
    public interface SendMessageCallBack {
        void onStart();

        void onSuccess();

        void onError();
    }

    /**
     * onResult receives null when no thumbnail could be made.
     */
    public interface VideoContentCallBack {
        void onResult(VideoMsgContent msgContent);
    }

    //=========================================================
    //
    //                   发送
    //
    //=========================================================

    /**
     * 先缓存到本地再发送
     */
    public static void sendMessageWithCache(final FCMessage msg, final SendMessageCallBack callBack) {
        // The row is inserted first so that the update calls in the response handlers find a
        // stored message.
        cacheLocalSendMsg(msg);
        sendMessageWithOutCache(msg, callBack);
    }

    /**
     * 发送已缓存的消息；结果写回消息的发送状态和本地缓存
     */
    public static void sendMessageWithOutCache(final FCMessage msg, final SendMessageCallBack callBack) {
        // The going status is only set on the object; the row is written when the request succeeds
        // or fails.
        msg.setSend_status(FCMessageStatus.send_going);
        callBack.onStart();
        OkHttpUtils.post().url(API.send_msg)
                .addParams("to_username", msg.getTo_username())
                .addParams("msg_type", String.valueOf(msg.getMsg_type()))
                .addParams("content", msg.getContent())
                .build().execute(new ObjCallBack<FCMessage>(App.app, true, false) {
            @Override
            public void onResponse(FCMessage data, int status, String tip_msg) {
                msg.setSend_status(FCMessageStatus.send_success);
                // Keeping the server's msg_id lets checkCacheMsg skip this message if it is
                // fetched again for the same owner.
                if (data != null && data.getMsg_id() != null) {
                    msg.setMsg_id(data.getMsg_id());
                }
                App.getDaoSession().getFCMessageDao().update(msg);
                callBack.onSuccess();
            }

            @Override
            public void onError(HttpError error) {
                msg.setSend_status(FCMessageStatus.send_fail);
                App.getDaoSession().getFCMessageDao().update(msg);
                callBack.onError();
            }
        });
    }

    /**
     * 缓存自己发出的消息，并更新会话
     */
    public static void cacheLocalSendMsg(FCMessage msg) {
        // msg must already have owner_username set, because saveConversation calls equals on it.
        App.getDaoSession().getFCMessageDao().insertOrReplace(msg);
        saveConversation(msg);
        // Only the conversation event is posted, since the user's own messages do not change
        // unread counts.
        EventBusUtils.post(new ConversationChangeEvent());
    }

    //=========================================================
    //
    //                   接收
    //
    //=========================================================

    /**
     * 缓存收到的消息（已缓存过的同一条消息不再缓存），更新会话和未读数并通知界面
     */
    public static void checkCacheMsg(FCMessage msg) {
        // The current username must be non-null, as it is used with equals below.
        String owner = NewLoginUtils.getUserName();
        FCMessageDao dao = App.getDaoSession().getFCMessageDao();
        // Deduplication needs a msg_id; a message without one is always inserted.
        if (msg.getMsg_id() != null && dao.queryBuilder()
                .where(FCMessageDao.Properties.Owner_username.eq(owner), FCMessageDao.Properties.Msg_id.eq(msg.getMsg_id()))
                .count() > 0) {
            return;
        }
        // Counts are rebuilt before the insert, so the new unread row is not counted once by the
        // rebuild query and again by the increment below, and a switched user's counts are
        // reloaded before being increased.
        checkUnreadCount();
        boolean is_send = owner.equals(msg.getFrom_username());
        // Clearing the id makes greenDAO assign a new key instead of writing over a row with the
        // incoming object's id.
        msg.setId(null);
        msg.setOwner_username(owner);
        msg.setSend_status(FCMessageStatus.send_success);
        // A message sent by the owner is stored as read and adds nothing to the unread counts.
        msg.setIs_read(is_send);
        dao.insert(msg);
        if (!is_send) {
            // Counts are keyed by sender, which for a received message is the conversation's
            // target username.
            Integer count = conversation_unread_count.get(msg.getFrom_username());
            if (count == null) {
                count = 0;
            }
            conversation_unread_count.put(msg.getFrom_username(), count + 1);
            total_unread_count++;
        }
        saveConversation(msg);
        EventBusUtils.post(new NewMsgEvent(msg));
        EventBusUtils.post(new ConversationChangeEvent());
        EventBusUtils.post(new MsgCountChangeEvent());
    }

    //=========================================================
    //
    //                   会话
    //
    //=========================================================

    /**
     * 当前登录用户的会话，最新的在前
     */
    public static List<FCConversation> getConversationList() {
        // Refreshes the counts so they belong to the same user whose conversations are returned.
        checkUnreadCount();
        return App.getDaoSession().getFCConversationDao().queryBuilder()
                .where(FCConversationDao.Properties.Owner_username.eq(NewLoginUtils.getUserName()))
                .orderDesc(FCConversationDao.Properties.Last_msg_time)
                .list();
    }

    /**
     * 与对方的全部消息，按时间先后
     */
    public static List<FCMessage> getConversationAllMsg(String target_username) {
        QueryBuilder<FCMessage> qb = App.getDaoSession().getFCMessageDao().queryBuilder();
        // Matches messages in either direction with the target, oldest first by create_time_long.
        return qb.where(FCMessageDao.Properties.Owner_username.eq(NewLoginUtils.getUserName()),
                        qb.or(FCMessageDao.Properties.From_username.eq(target_username),
                                FCMessageDao.Properties.To_username.eq(target_username)))
                .orderAsc(FCMessageDao.Properties.Create_time_long)
                .list();
    }

    /**
     * 删除会话及其全部消息
     */
    public static void deleteConversation(FCConversation conversation) {
        // Deletes by the conversation's own owner, not by the current login.
        String owner = conversation.getOwner_username();
        String target = conversation.getTarget_username();
        QueryBuilder<FCMessage> qb = App.getDaoSession().getFCMessageDao().queryBuilder();
        qb.where(FCMessageDao.Properties.Owner_username.eq(owner),
                        qb.or(FCMessageDao.Properties.From_username.eq(target),
                                FCMessageDao.Properties.To_username.eq(target)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        App.getDaoSession().getFCConversationDao().delete(conversation);
        // The conversation's unread count comes off the total, clamped at zero; e.g. a total of 5
        // and a conversation count of 3 leave 2.
        Integer count = conversation_unread_count.remove(target);
        if (count != null) {
            total_unread_count -= count;
            if (total_unread_count < 0) {
                total_unread_count = 0;
            }
        }
        EventBusUtils.post(new MsgCountChangeEvent());
    }

    /**
     * 会话的未读消息数
     */
    public static Integer getConversationUnread_msg_count(String target_username) {
        // A target with no entry reads as 0.
        checkUnreadCount();
        Integer count = conversation_unread_count.get(target_username);
        return count == null ? 0 : count;
    }

    /**
     * 对方是否VIP（取自与其的会话）
     */
    public static boolean isTargetVip(String target_username) {
        FCConversation conversation = getConversation(NewLoginUtils.getUserName(), target_username);
        // A missing conversation or a null flag both give false.
        return conversation != null && Boolean.TRUE.equals(conversation.getTarget_is_vip());
    }

    /**
     * 会话列表里显示的最后一条消息
     */
    public static String getMsgShowContent(Integer msg_type, String content) {
        // A null type is turned into 0 before the switch, since unboxing null would throw.
        int type = msg_type == null ? 0 : msg_type;
        switch (type) {
            case MsgType.MSG_TYPE_TEXT:
                // Only text shows its content; every other type shows a fixed label.
                return content;
            case MsgType.MSG_TYPE_VOICE:
                return "[语音]";
            case MsgType.MSG_TYPE_IMAGE:
                return "[图片]";
            case MsgType.MSG_TYPE_VIDEO:
                return "[视频]";
            default:
                return "[未知消息]";
        }
    }

    private static FCConversation getConversation(String owner, String target_username) {
        List<FCConversation> list = App.getDaoSession().getFCConversationDao().queryBuilder()
                .where(FCConversationDao.Properties.Owner_username.eq(owner),
                        FCConversationDao.Properties.Target_username.eq(target_username))
                .list();
        // Returns the first match when there are several, or null when none.
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * 用消息更新（或新建）所属会话：对方资料、最后一条消息及其时间和类型（只取较新的消息）
     */
    private static void saveConversation(FCMessage msg) {
        String owner = msg.getOwner_username();
        // Direction picks the target: with owner "a", a message from "a" to "b" targets "b" and
        // takes the to_* profile fields, one from "b" targets "b" and takes the from_* fields.
        boolean is_send = owner.equals(msg.getFrom_username());
        String target = is_send ? msg.getTo_username() : msg.getFrom_username();
        FCConversation conversation = getConversation(owner, target);
        // A new conversation has no key yet, so insertOrReplace below inserts it.
        if (conversation == null) {
            conversation = new FCConversation();
            conversation.setOwner_username(owner);
            conversation.setTarget_username(target);
        }
        // Profile fields are overwritten by every message, older ones included, unlike the
        // last-message fields below.
        if (is_send) {
            conversation.setTarget_user_nick_name(msg.getTo_user_nick_name());
            conversation.setTarget_user_head(msg.getTo_user_head());
            conversation.setTarget_is_vip(Boolean.TRUE.equals(msg.getTo_is_vip()));
        } else {
            conversation.setTarget_user_nick_name(msg.getFrom_user_nick_name());
            conversation.setTarget_user_head(msg.getFrom_user_head());
            conversation.setTarget_is_vip(Boolean.TRUE.equals(msg.getFrom_is_vip()));
        }
        // Fetched messages may arrive out of order: an older one leaves the last message as it is.
        if (conversation.getLast_msg_time() == null || msg.getCreate_time_long() >= conversation.getLast_msg_time()) {
            // Equal times count as newer, so of two messages with the same time the one saved
            // later wins.
            conversation.setLast_msg(msg.getContent());
            conversation.setLast_msg_time(msg.getCreate_time_long());
            conversation.setMsg_type(msg.getMsg_type());
        }
        // Replaces an existing row by key, or inserts a new one.
        App.getDaoSession().getFCConversationDao().insertOrReplace(conversation);
    }

    /**
     * 未读数还不属于当前登录用户时（首次使用或换了用户），按本地未读的收到消息重新统计
     */
    private static void checkUnreadCount() {
        String owner = NewLoginUtils.getUserName();
        // count_owner starts null, so the first call always rebuilds.
        if (owner.equals(count_owner)) {
            return;
        }
        count_owner = owner;
        conversation_unread_count.clear();
        total_unread_count = 0;
        // Counts only unread messages the owner received, matching what checkCacheMsg increments.
        List<FCMessage> list = App.getDaoSession().getFCMessageDao().queryBuilder()
                .where(FCMessageDao.Properties.Owner_username.eq(owner),
                        FCMessageDao.Properties.From_username.notEq(owner),
                        FCMessageDao.Properties.Is_read.eq(false))
                .list();
        for (FCMessage m : list) {
            Integer count = conversation_unread_count.get(m.getFrom_username());
            if (count == null) {
                count = 0;
            }
            conversation_unread_count.put(m.getFrom_username(), count + 1);
            total_unread_count++;
        }
    }

    //=========================================================
    //
    //                   语音、视频消息内容
    //
    //=========================================================

    /**
     * 刚录好的语音：本地路径和时长（毫秒），上传后再填 audio_url
     */
    public static VoiceMsgContent createLocalAudioContent(String audio_path, long duration) {
        VoiceMsgContent content = new VoiceMsgContent();
        content.setAudio_path(audio_path);
        content.setDuration(duration);
        return content;
    }

    /**
     * 取视频首帧作缩略图（后台线程），在主线程回调本地路径的内容；取不到缩略图时回调 null
     */
    public static void createLocalVideoContent(final String video_path, final VideoContentCallBack callBack) {
        // A millisecond timestamp gives each call its own thumbnail file name.
        String thumbName = "im_video_thumb" + System.currentTimeMillis() + ".png";
        MediaUtils.getVideoThumb(video_path, thumbName, new MediaUtils.VideoThumbCallBack() {
            @Override
            public void onResult(String thumbPath) {
                // An empty or null path means no thumbnail, reported as null.
                if (TextUtils.isEmpty(thumbPath)) {
                    callBack.onResult(null);
                    return;
                }
                VideoMsgContent content = new VideoMsgContent();
                content.setVideo_path(video_path);
                content.setThumb_path(thumbPath);
                callBack.onResult(content);
            }
        });
    }

    /**
     * 解密并解析语音消息内容，无法解析时为 null
     */
    public static VoiceMsgContent parserVoiceMsgContent(String content) {
        try {
            // Any exception from decryption or JSON parsing is caught, so callers must handle a
            // null result.
            return JsonUtil.toObj(AES.decrypt(content), VoiceMsgContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密并解析视频消息内容，无法解析时为 null
     */
    public static VideoMsgContent parserVideoMsgContent(String content) {
        try {
            // Same decrypt-and-parse path as the voice content, with the same null on failure.
            return JsonUtil.toObj(AES.decrypt(content), VideoMsgContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
