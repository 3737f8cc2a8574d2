/*
 * Drives the message features end to end through the app's own screens under Robolectric: one user
 * sends text, a picture and a voice clip and the other reads them from the 消息 tab, a conversation
 * is deleted by long press, an admin's system notice is read, a video is checked against a length
 * limit, and a send to a user who has blocked the sender is refused. Each test adds its users on
 * the server from the base class, signs in, opens screens with the base helpers, and polls with
 * waitFor. Progress is measured in the local message store, which the base class empties before
 * each test, by counting rows per send status. The recorder shadow registered in @Config makes
 * recording leave a file behind.
 */
package com.bririvan.fcassistant.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SystemMsgListActivity;
import com.bririvan.fcassistant.activitys.user.admin.AdminFunctionActivity;
import com.bririvan.fcassistant.activitys.user.admin.SendSystemMsgActivity;
import com.bririvan.fcassistant.bean.VideoMsgContent;
import com.bririvan.fcassistant.greendao.gen.FCMessageDao;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.FCMessageStatus;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import server.ServerAccess;

/** The message jobs from their screens: one-to-one chat and push, system notices, a blocked sender. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MsgJobsTest.WritingMediaRecorder.class)
public class MsgJobsTest extends MsgTestBase {

    /** A recorder that, as the platform's, leaves a file at its output path. */
    @Implements(MediaRecorder.class)
    public static class WritingMediaRecorder extends ShadowMediaRecorder {
        /**
         * Runs in place of MediaRecorder.start for every test in this class, so each voice
         * recording the app starts has a file to send.
         */
        @Override
        @Implementation
        protected void start() {
            // The shadow's own start runs first, so its state is the same as without this
            // override.
            super.start();
            // The output path is the one the app gave the recorder before start; writing twelve
            // bytes there leaves a non-empty file the voice flow can read.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
            } catch (java.io.IOException e) {
                // start() cannot declare IOException, so a failed write fails the test as an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Counts stored messages in every conversation with this send status; for example, after the
     * three sends in the first test it returns 3 for send_success.
     */
    private static long messages(int send_status) {
        return App.getDaoSession().getFCMessageDao().queryBuilder()
                .where(FCMessageDao.Properties.Send_status.eq(send_status)).count();
    }

    /** The cell of the chat's action panel labelled name. */
    private static View action(GridLayout actions, String name) {
        // Only the direct cells of the grid are scanned, and a cell matches if withText finds the
        // label anywhere beneath it.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (withText(actions.getChildAt(i), name) != null) {
                return actions.getChildAt(i);
            }
        }
        // An AssertionError names the label, so a missing or renamed cell fails with a clear
        // message.
        throw new AssertionError("no action " + name);
    }

    /**
     * A single-pointer event at x = 10 with down time equal to event time, dispatched straight to
     * the view. It is recycled afterwards because MotionEvent.obtain takes it from a shared pool.
     */
    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static List<String> texts(View root) {
        return AppDriver.texts(root);
    }

    @Test
    public void aSendsBTextImageAndVoiceAndBReadsThemFromTheMessageTab() throws Exception {
        server.addUser("13800000001", "pw", "松木张", false);
        String b = server.addUser("13800000002", "pw", "杨木李", false);
        signIn("13800000001", "pw");
        // Grants the media and audio permissions up front so the picker and the recorder can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        ActivityController<SingleChatActivity> c = chatWith(b);
        SingleChatActivity chat = c.get();

        type(chat, R.id.et_input, "你好，有红松吗");
        chat.findViewById(R.id.tv_send).performClick();
        // The text counts as sent once its stored row reaches send_success, which makes the count
        // 1.
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_success) == 1));

        // Writes a real 64×48 PNG so the image path has a readable file to load and upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "log.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This path is what the picker activity hands back to the chat when returnResult runs.
        Matisse.setPickedFiles(Collections.singletonList(photo.getAbsolutePath()));
        // The 图片 cell lives in the action panel, which iv_more opens.
        chat.findViewById(R.id.iv_more).performClick();
        action(chat.findViewById(R.id.gl_action_content), "图片").performClick();
        returnResult(opened(chat, MatisseActivity.class).get(), chat);
        // The picture is the second sent message.
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_success) == 2));

        // Switches the input to the hold-to-talk view tv_voice.
        chat.findViewById(R.id.iv_voice).performClick();
        View voice = chat.findViewById(R.id.tv_voice);
        // Both the press and the release land five pixels above the bottom of the screen, in the
        // area the variable names as where a release sends.
        float sendArea = App.getScreenHeight() - 5;
        touch(voice, MotionEvent.ACTION_DOWN, sendArea);
        // Holds the press for 2300 ms of looper time. The reader later sees the clip labelled 2″,
        // so 2.3 s is shown as whole seconds.
        AppDriver.idleUntil(() -> false, 2300);
        touch(voice, MotionEvent.ACTION_UP, sendArea);
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_success) == 3));
        // The chat is taken through its full teardown before the user logs out.
        c.pause().stop().destroy();

        NewLoginUtils.logout();
        // The main screen is already showing the 消息 tab when the second user signs in, so the
        // badge and the list must update after login.
        ActivityController<MainActivity> main = msgTab();
        signIn("13800000002", "pw");
        TextView tab = main.get().findViewById(R.id.tv_main_tab_msg);
        // The tab counts all three unread messages as 消息(3).
        assertTrue(waitFor(() -> "消息(3)".equals(tab.getText().toString())));
        RecyclerView list = main.get().findViewById(R.id.rv_list);
        // The list has two items but only one conversation. As the notice test shows, row 0 holds
        // the system-notice entry, so the conversation is row 1.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        View row = list.getChildAt(1);
        assertEquals("松木张", text(row, R.id.tv_title));
        // The preview shows the newest message, the voice clip, by its type.
        assertEquals("[语音]", text(row, R.id.tv_desc));
        assertEquals("3", text(row, R.id.tv_unread_msg_count));

        row.performClick();
        // Main is paused and stopped as if covered by the chat, so restarting it later makes it
        // refresh.
        main.pause().stop();
        ActivityController<SingleChatActivity> read = opened(main.get(), SingleChatActivity.class);
        RecyclerView rows = read.get().findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 3));
        List<String> shown = texts(rows);
        // The text bubble and the voice length 2″ both appear among the chat's texts.
        assertTrue(shown.toString(), shown.contains("你好，有红松吗") && shown.contains("2″"));
        read.pause().stop().destroy();
        // After the chat is read, the tab drops its count to plain 消息 and the row's unread badge
        // is hidden.
        main.restart().start().resume();
        assertEquals("消息", tab.getText().toString());
        assertTrue(waitFor(() -> list.getChildCount() == 2
                && list.getChildAt(1).findViewById(R.id.tv_unread_msg_count).getVisibility() == View.GONE));
    }

    @Test
    public void longPressDeletesAConversationWithItsMessagesAndUnreadCount() throws Exception {
        // Only the sender's id is kept here, because the receiver looks up the conversation by it
        // at the end.
        String a = server.addUser("13800000001", "pw", "松木张", false);
        String b = server.addUser("13800000002", "pw", "杨木李", false);
        signIn("13800000001", "pw");
        SingleChatActivity chat = chatWith(b).get();
        type(chat, R.id.et_input, "今天到货");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_success) == 1));

        NewLoginUtils.logout();
        ActivityController<MainActivity> main = msgTab();
        signIn("13800000002", "pw");
        TextView tab = main.get().findViewById(R.id.tv_main_tab_msg);
        RecyclerView list = main.get().findViewById(R.id.rv_list);
        // One unread message, shown in the tab and as a second row after the system entry.
        assertTrue(waitFor(() -> "消息(1)".equals(tab.getText().toString()) && list.getChildCount() == 2));
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the system entry is left.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("消息", tab.getText().toString());
        // On the receiver's side, no stored messages remain in the conversation keyed by the
        // sender's id.
        assertEquals(0, MsgUtils.getConversationAllMsg(a).size());
    }

    @Test
    public void anAdminsSystemNoticeShowsInTheListAndItsBadgeClears() throws Exception {
        // The account created with true is the one that reaches the admin screens below.
        server.addUser("13800000009", "pw", "管理员", true);
        server.addUser("13800000001", "pw", "松木张", false);
        signIn("13800000009", "pw");
        ActivityController<MainActivity> admin = msgTab();
        admin.get().findViewById(R.id.tv_main_tab_mine).performClick();
        admin.get().findViewById(R.id.tv_main_mine_admin).performClick();
        AdminFunctionActivity functions = opened(admin.get(), AdminFunctionActivity.class).get();
        functions.findViewById(R.id.ll_send_system_msg).performClick();
        SendSystemMsgActivity send = opened(functions, SendSystemMsgActivity.class).get();
        type(send, R.id.et_content, "明日起原木市场休市三天");
        send.findViewById(R.id.tv_done).performClick();
        // The send screen finishing is taken as the sign that the notice was accepted.
        assertTrue(waitFor(send::isFinishing));

        NewLoginUtils.logout();
        signIn("13800000001", "pw");
        ActivityController<MainActivity> main = msgTab();
        RecyclerView list = main.get().findViewById(R.id.rv_list);
        // Row 0 is the system entry; its badge reads 1 for the one notice.
        assertTrue(waitFor(() -> list.getChildCount() > 0
                && "1".equals(text(list.getChildAt(0), R.id.tv_system_msg_unread_count))));
        // The click goes to ll_system_msg inside the row, not to the row itself.
        list.getChildAt(0).findViewById(R.id.ll_system_msg).performClick();
        main.pause().stop();
        SystemMsgListActivity notices = opened(main.get(), SystemMsgListActivity.class).get();
        assertTrue(waitFor(() -> withText(notices, "明日起原木市场休市三天") != null));
        // On returning, the entry's unread badge is hidden once the notices have been opened.
        main.restart().start().resume();
        assertTrue(waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_system_msg_unread_count).getVisibility() == View.GONE));
    }

    /** A clip the media retriever reads as lasting duration_ms, with a first frame. */
    private static File clip(String name, long duration_ms) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration_ms));
        ShadowMediaMetadataRetriever.addFrame(f.getAbsolutePath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        return f;
    }

    @Test
    public void aVideoOverThreeMinutesIsRefusedAndOneOfThreeGoesWithItsThumb() throws Exception {
        server.addUser("13800000001", "pw", "松木张", false);
        String b = server.addUser("13800000002", "pw", "杨木李", false);
        signIn("13800000001", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        SingleChatActivity chat = chatWith(b).get();
        chat.findViewById(R.id.iv_more).performClick();
        // The same cell is clicked for both picks, because the panel stays open.
        View video = action(chat.findViewById(R.id.gl_action_content), "视频");

        Matisse.setPickedFiles(Collections.singletonList(clip("long.mp4", 180001).getAbsolutePath()));
        video.performClick();
        returnResult(opened(chat, MatisseActivity.class).get(), chat);
        assertTrue(waitFor(() -> "最多可发送3分钟视频".equals(ShadowToast.getTextOfLatestToast())));
        // A refused clip leaves nothing in the store, not even a failed message.
        assertEquals(0, App.getDaoSession().getFCMessageDao().count());

        Matisse.setPickedFiles(Collections.singletonList(clip("short.mp4", 180000).getAbsolutePath()));
        video.performClick();
        returnResult(opened(chat, MatisseActivity.class).get(), chat);
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_success) == 1));
        // The one stored message is the accepted clip; its content is parsed back from the sealed
        // form.
        VideoMsgContent sent = MsgUtils.parserVideoMsgContent(App.getDaoSession().getFCMessageDao().loadAll().get(0).getContent());
        // The thumbnail and the video are each uploaded under their own path on the test server.
        assertTrue(sent.getThumb_url(), sent.getThumb_url().startsWith(server.baseUrl() + "/cos/image/thumb/"));
        assertTrue(sent.getVideo_url(), sent.getVideo_url().startsWith(server.baseUrl() + "/cos/video/msg/"));
    }

    @Test
    public void aBlockedSendersMessageIsRefusedAsTheServerSays() throws Exception {
        String a = server.addUser("13800000001", "pw", "松木张", false);
        String b = server.addUser("13800000002", "pw", "杨木李", false);
        // Sets up a block between the two users on the server before the first user signs in, so
        // the first user's message to the second is refused.
        ServerAccess.block(server, b, a);
        signIn("13800000001", "pw");
        SingleChatActivity chat = chatWith(b).get();
        type(chat, R.id.et_input, "在吗");
        chat.findViewById(R.id.tv_send).performClick();
        // A refused message is still stored locally, marked send_fail.
        assertTrue(waitFor(() -> messages(FCMessageStatus.send_fail) == 1));
        // The toast shows the server's refusal text.
        assertEquals("对方已将你加入黑名单，消息发送失败", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = chat.findViewById(R.id.rv_list);
        // The only row in the chat shows its failure marker.
        assertTrue(waitFor(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.message_item_alert).getVisibility() == View.VISIBLE));
    }
}
