/*
 * Checks the message rules below the screens: voice and video content encrypted and parsed back,
 * with null for input that cannot be parsed; unread counters kept apart per signed-in user, with
 * duplicate message ids counted once; and chat time labels, both absolute and relative. App setup
 * and the cleared message store come from MsgTestBase.
 */
package com.bririvan.fcassistant.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririvan.fcassistant.bean.VideoMsgContent;
import com.bririvan.fcassistant.bean.VoiceMsgContent;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.util.MsgCountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import server.Aes;
import server.ServerAccess;

/** The rules the message jobs rest on: encrypted media content, unread counters, time labels. */
@RunWith(RobolectricTestRunner.class)
public class MsgRulesTest extends MsgTestBase {

    @Test
    public void voiceAndVideoContentTravelAesEncryptedAndComeBackWhole() {
        VoiceMsgContent voice = new VoiceMsgContent();
        voice.setAudio_url("https://media-bucket.cos.example/audio/msg/a1.m4a");
        voice.setDuration(7400);
        String sealed = voice.toJsonAES();
        // The sealed text must not contain the field name in plain form.
        assertFalse(sealed.contains("audio"));
        // Decrypting with the server's Aes shows the JSON field, so both sides share the same key
        // and format.
        assertTrue(Aes.decrypt(sealed).contains("\"duration\":7400"));
        VoiceMsgContent back = MsgUtils.parserVoiceMsgContent(sealed);
        assertEquals(voice.getAudio_url(), back.getAudio_url());
        assertEquals(7400, back.getDuration());

        VideoMsgContent video = new VideoMsgContent();
        video.setThumb_url("https://media-bucket.cos.example/image/thumb/t1.png");
        video.setVideo_url("https://media-bucket.cos.example/video/msg/v1.mp4");
        VideoMsgContent vback = MsgUtils.parserVideoMsgContent(video.toJsonAES());
        assertEquals(video.getThumb_url(), vback.getThumb_url());
        assertEquals(video.getVideo_url(), vback.getVideo_url());

        // Input that is not sealed, and null, both parse to null rather than throwing.
        assertNull(MsgUtils.parserVoiceMsgContent("not sealed"));
        assertNull(MsgUtils.parserVideoMsgContent(null));
    }

    /**
     * The counter arrives through a callback, so a one-element array carries it out of the lambda.
     * It starts at -1; if no callback arrives before waitFor gives up, the -1 is returned and
     * fails the caller's assertion.
     */
    private static int[] systemUnread() {
        int[] got = {-1};
        MsgCountUtils.checkUnreadMsgCount((system, woodCircle, woodCircleMsg) -> got[0] = system);
        waitFor(() -> got[0] >= 0);
        return got;
    }

    /**
     * An incoming type-1 message whose create time rises with msg_id, so a higher id is always the
     * later message.
     */
    private static FCMessage received(int msg_id, String from, String to) {
        FCMessage m = new FCMessage();
        m.setMsg_id(msg_id);
        m.setMsg_type(1);
        m.setFrom_username(from);
        m.setTo_username(to);
        m.setContent("第" + msg_id + "条");
        m.setCreate_time_long(1_700_000_000_000L + msg_id);
        return m;
    }

    /**
     * Walks three sign-ins to show that each user keeps their own system and conversation
     * counters, and that they come back unchanged after switching away and back.
     */
    @Test
    public void unreadCountersBelongToEachUser() {
        String a = server.addUser("13800000001", "pw", "松木张", false);
        String b = server.addUser("13800000002", "pw", "杨木李", false);
        String c = server.addUser("13800000003", "pw", "柞木王", false);
        ServerAccess.systemNotice(server, "一");
        ServerAccess.systemNotice(server, "二");

        signIn("13800000001", "pw");
        // Both notices are unread for the first user, and clearing drops the count to 0 for that
        // user only.
        assertEquals(2, systemUnread()[0]);
        MsgCountUtils.clearUnreadMsgCount(MsgCountUtils.TYPE_SYSTEM_MSG_COUNT);
        assertEquals(0, systemUnread()[0]);
        MsgUtils.checkCacheMsg(received(101, c, a));
        MsgUtils.checkCacheMsg(received(102, c, a));
        // Message 102 is delivered twice but counted once, so the total is 2 rather than 3.
        MsgUtils.checkCacheMsg(received(102, c, a));
        assertEquals(2, MsgUtils.total_unread_count);

        signIn("13800000002", "pw");
        // The second user still has 2 unread notices and starts with none from the third user.
        assertEquals(2, systemUnread()[0]);
        assertEquals(0, (int) MsgUtils.getConversationUnread_msg_count(c));
        MsgUtils.checkCacheMsg(received(103, c, b));
        assertEquals(1, MsgUtils.total_unread_count);

        // Back on the first user, the cleared notices stay at 0 and the conversation's 2 unread
        // return.
        signIn("13800000001", "pw");
        assertEquals(0, systemUnread()[0]);
        assertEquals(2, (int) MsgUtils.getConversationUnread_msg_count(c));
        assertEquals(2, MsgUtils.total_unread_count);
    }

    /**
     * Works on a clone so the caller's Calendar is not moved; seconds and milliseconds stay as
     * read at creation.
     */
    private static long at(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * Absolute labels go from clock time today, to 昨天 with clock time, to month and day this year,
     * to the full date in another year. Relative labels go from 刚刚 to hours to days.
     */
    @Test
    public void timeLabelsGoFromClockTimeToFullDate() {
        Calendar today = Calendar.getInstance();
        assertEquals("08:05", TimeUtil.getTimeShowString(at(today, 8, 5), false));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 23:59", TimeUtil.getTimeShowString(at(yesterday, 23, 59), false));
        Calendar thisYear = Calendar.getInstance();
        // A day of this year two or more days away from today.
        thisYear.set(Calendar.MONTH, today.get(Calendar.MONTH) >= Calendar.MARCH ? Calendar.JANUARY : Calendar.DECEMBER);
        thisYear.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals((thisYear.get(Calendar.MONTH) + 1) + "月10日 07:30", TimeUtil.getTimeShowString(at(thisYear, 7, 30), false));
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2001, Calendar.MARCH, 4);
        assertEquals("2001年3月4日 09:00", TimeUtil.getTimeShowString(at(longAgo, 9, 0), false));

        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.getTimeShowString(now - 60_000, true));
        // 3 h plus one extra minute is 10,860,000 ms ago and shows as 3小时前; the extra minute keeps
        // the elapsed time past the whole hour.
        assertEquals("3小时前", TimeUtil.getTimeShowString(now - 3 * 3600_000L - 60_000, true));
        assertEquals("2天前", TimeUtil.getTimeShowString(now - 2 * 86400_000L - 60_000, true));
    }
}
