package com.bririvan.fcassistant.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import server.FcServer;
import server.ServerCalls;

/** Admin, VIP and ad tests: a fresh server stand-in the app is pointed at, and the app started from its welcome screen. */
public abstract class AdminTestBase {
    protected FcServer server;

    @Before
    public void startServer() throws Exception {
        server = FcServer.start(0);
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    /** WelcomeActivity → agreement → (splash) → MainActivity, then signed in as mobile when given. */
    protected MainActivity startApp(String mobile, String pwd) throws Exception {
        MainActivity main = AppDriver.startApp();
        if (mobile != null) {
            NewLoginUtils.loginByPwd(mobile, pwd, false, false, null);
            assertTrue(waitFor(NewLoginUtils::isLogin));
        }
        return main;
    }

    /** 我的 → the entry with id. */
    protected static void mine(MainActivity main, int entry) {
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(entry).performClick();
    }

    protected static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        T next = AppDriver.follow(from, cls, 30000);
        assertNotNull(cls.getSimpleName(), next);
        return next;
    }

    protected static boolean waitFor(BooleanSupplier cond) {
        return AppDriver.idleUntil(cond, 15000);
    }

    /** Runs the main looper for ms. */
    protected static void settle(long ms) {
        AppDriver.idleUntil(() -> false, ms);
    }

    /** The latest dialog once it is showing and is not `not`. */
    protected static Dialog nextDialog(Dialog not) {
        assertTrue("a dialog", waitFor(() -> AppDriver.shownDialog(not) != null));
        return AppDriver.shownDialog(not);
    }

    protected static List<String> texts(View root) {
        return AppDriver.texts(root);
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** A call to the server stand-in outside the app, signed in as mobile when given; the envelope. */
    protected JsonObject call(String mobile, String pwd, String path, String... kv) throws Exception {
        return ServerCalls.call(server, mobile, pwd, path, kv);
    }

    /** As call, asserting success. */
    protected JsonObject api(String mobile, String pwd, String path, String... kv) throws Exception {
        return ServerCalls.api(server, mobile, pwd, path, kv);
    }

    /**
     * Installs the app as a build of the sales channel `channel`: an APK file whose signing block
     * carries the channel as the packaging step writes it (Walle's ID-value pair 0x71777777).
     */
    protected static void setChannel(String channel) throws Exception {
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        long pairs = 8 + 4 + value.length;
        long blockSize = pairs + 24;
        ByteBuffer b = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
        b.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int centralDir = b.position();
        b.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDir).putShort((short) 0);
        File apk = new File(App.app.getCacheDir(), "channel-" + channel + ".apk");
        try (FileOutputStream o = new FileOutputStream(apk)) {
            o.write(b.array());
        }
        App.app.getApplicationInfo().sourceDir = apk.getPath();
    }
}
