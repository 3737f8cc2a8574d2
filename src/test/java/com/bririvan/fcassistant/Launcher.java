package com.bririvan.fcassistant;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import server.FcServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in its Robolectric host from WelcomeActivity, accepts
 * the user agreement, lands on MainActivity, prints what the screen shows and saves it as a PNG.
 * It starts the server stand-in in-process and points the app at it (setting fc.server), unless
 * -Dfc.server=URL names a running one. mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        FcServer server = null;
        if (System.getProperty(App.SERVER_SETTING) == null) {
            server = FcServer.start(0);
            System.setProperty(App.SERVER_SETTING, server.baseUrl());
        }
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 30000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", agreement);
        agreement.findViewById(R.id.tv_agree).performClick();
        MainActivity main = AppDriver.follow(welcome, MainActivity.class, 30000);
        assertNotNull("main screen", main);
        AppDriver.idleUntil(() -> false, 1500);
        List<String> texts = new ArrayList<>();
        AppDriver.collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("MAIN SCREEN TEXTS: " + texts);
        System.out.println("MAIN SCREEN PNG: " + AppDriver.render(main.getWindow().getDecorView(), "main").getAbsolutePath());
        if (server != null) {
            server.stop();
            System.clearProperty(App.SERVER_SETTING);
        }
    }
}
