package com.bririvan.fcassistant.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.account.AccountTestBase;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.util.MsgUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Message tests: a fresh server stand-in, the app's SDKs started as after the agreement, and
 * Robolectric's check of receivers' export flags on (the platform enforces it from targetSdk 34).
 */
public abstract class MsgTestBase extends AccountTestBase {
    private static final String EXPORT_CHECK = "robolectric.validateReceiverExportFlags";

    @Before
    public void startApp() {
        System.setProperty(EXPORT_CHECK, "true");
        App.initApp();
        // The app's DAO session is static and outlives a test in the sandbox: start with an empty
        // message store, as a fresh install.
        App.getDaoSession().getFCMessageDao().deleteAll();
        App.getDaoSession().getFCConversationDao().deleteAll();
        MsgUtils.total_unread_count = 0;
        MsgUtils.conversation_unread_count.clear();
    }

    @After
    public void endExportCheck() {
        System.clearProperty(EXPORT_CHECK);
    }

    /** The activity of class cls that from started, brought up as the system would. */
    protected static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> cls) {
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /** The chat with user_name, opened from their profile's 发消息. */
    protected ActivityController<SingleChatActivity> chatWith(String user_name) {
        UserDetailActivity d = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user_name", user_name))
                .setup().get();
        assertTrue(waitFor(() -> text(d, R.id.tv_nickname).length() > 0));
        d.findViewById(R.id.tv_send_msg).performClick();
        return opened(d, SingleChatActivity.class);
    }

    /** MainActivity on its 消息 tab. */
    protected ActivityController<MainActivity> msgTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_main_tab_msg).performClick();
        AppDriver.idleUntil(() -> false, 300);
        return main;
    }
}
