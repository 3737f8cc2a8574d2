package com.bririvan.fcassistant.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.aes.AES;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.FcServer;

/** Runs each account test against a fresh server stand-in that the app is pointed at. */
public abstract class AccountTestBase {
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

    /** Signs in through NewLoginUtils as LoginActivity does (password sent encrypted). */
    protected void signIn(String account, String pwd) {
        final boolean[] done = {false};
        NewLoginUtils.loginByPwd(account, AES.encrypt(pwd), false, false, new NewLoginUtils.LoginCallBack() {
            @Override
            public void onSuccess(FcUserInfo info) {
                done[0] = true;
            }

            @Override
            public void onError(HttpError error) {
                done[0] = true;
            }
        });
        assertTrue(AppDriver.idleUntil(() -> done[0], 10000));
        assertTrue("signed in", NewLoginUtils.isLogin());
    }

    /** The SMS code the server stand-in last issued to mobile (see its README). */
    protected static String smsCode(String mobile) {
        return FcServer.lastCode(mobile);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static boolean waitFor(java.util.function.BooleanSupplier cond) {
        return AppDriver.idleUntil(cond, 10000);
    }

    /** Waits for a dialog other than `not` to show, and returns it. */
    protected static Dialog nextDialog(Dialog not) {
        waitFor(() -> AppDriver.shownDialog(not) != null);
        Dialog d = AppDriver.shownDialog(not);
        assertNotNull("dialog", d);
        return d;
    }

    /** The first visible TextView under root showing exactly text, or null. */
    protected static TextView withText(View root, String text) {
        return AppDriver.withText(root, text);
    }

    protected static TextView withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Hands the result a finished activity set back to the activity that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(to).getNextStartedActivityForResult();
        Shadows.shadowOf(to).receiveResult(started.intent, Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
    }
}
