package com.bririvan.fcassistant.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.BoundClicks;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.VersionActivity;
import com.bririvan.fcassistant.dialog.UpgradeDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FcServer;
import server.ServerAccess;

/** The main screen's start chain (hint, update check, ad warning) and the update from settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private static final byte[] APK = "PK\u0003\u0004 new build".getBytes(StandardCharsets.ISO_8859_1);
    private FcServer server;

    @Before
    public void startServer() throws Exception {
        server = FcServer.start(0);
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        BoundClicks.reset();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    @Test
    public void aNewerVersionIsOfferedAfterTheHintsAndDownloadsToTheInstaller() throws Exception {
        ServerAccess.publishVersion(server, "4.5.0", 80, false, "修复已知问题&&新增记事本搜索", APK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int hints = tapThroughHints(main);
        assertEquals("first-run hints", 10, hints);

        Dialog d = upgradeDialog();
        assertEquals("版本：V4.5.0", text(d, R.id.tv_version));
        assertEquals("修复已知问题\n新增记事本搜索\n", text(d, R.id.tv_msg));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_cancel).getVisibility());

        d.findViewById(R.id.tv_upgrade).performClick();
        Intent[] install = {null};
        assertTrue("installer started", AppDriver.idleUntil(
                () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.bririvan.fcassistant.fileprovider", install[0].getData().getAuthority());
        String path = install[0].getData().getPath();
        assertTrue(path, path.startsWith("/root/") && path.endsWith("/fcassistant_v4.5.0_80.apk"));
        assertArrayEquals(APK, Files.readAllBytes(Paths.get(path.substring("/root".length()))));

        // with ads on, closing it brings the ad warning; a later start within the throttle asks
        // for no update and shows no hints again
        d.findViewById(R.id.tv_cancel).performClick();
        Dialog warning = adWarning(d);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        warning.findViewById(R.id.tv_done).performClick();
        assertFalse(warning.isShowing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        adWarning(warning);
        assertEquals(0, tapThroughHints(again));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof UpgradeDialog).count());
    }

    @Test
    public void aForcedVersionHidesCancel() throws Exception {
        ServerAccess.publishVersion(server, "4.5.0", 80, true, "必须更新", APK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapThroughHints(main);
        Dialog d = upgradeDialog();
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void settingsCheckForUpdateFindsTheNewVersionAndDownloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_setting).performClick();
        SettingActivity settings = AppDriver.follow(main, SettingActivity.class, 5000);
        settings.findViewById(R.id.ll_checkupgrade).performClick();
        VersionActivity version = AppDriver.follow(settings, VersionActivity.class, 5000);
        assertTrue("none published", AppDriver.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        TextView check = version.findViewById(R.id.tv_check_version);
        assertEquals("检查更新", check.getText().toString());

        ServerAccess.publishVersion(server, "4.5.0", 80, false, "修复已知问题&&新增记事本搜索", APK);
        check.performClick();
        assertTrue(AppDriver.idleUntil(() -> "立即更新".equals(check.getText().toString()), 10000));
        assertEquals("最新版本 V4.5.0", ((TextView) version.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题\n新增记事本搜索\n", ((TextView) version.findViewById(R.id.tv_version_desc)).getText().toString());
        check.performClick();
        Intent[] install = {null};
        assertTrue("installer started", AppDriver.idleUntil(
                () -> (install[0] = shadowOf(version).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertTrue(install[0].getData().getPath().endsWith("/fcassistant_v4.5.0_80.apk"));
    }

    /** Taps each first-run hint popup away; returns how many there were. */
    private static int tapThroughHints(MainActivity main) {
        int n = 0;
        PopupWindow last = null;
        while (true) {
            PopupWindow[] w = {null};
            final PopupWindow prev = last;
            if (!AppDriver.idleUntil(() -> (w[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                    && w[0] != prev && w[0].isShowing(), 1500)) {
                return n;
            }
            w[0].getContentView().performClick();
            last = w[0];
            n++;
        }
    }

    private static Dialog adWarning(Dialog not) {
        assertTrue("ad warning", AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != not
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog w = ShadowDialog.getLatestDialog();
        assertEquals("重要提示", text(w, R.id.tv_title));
        return w;
    }

    private static Dialog upgradeDialog() {
        assertTrue("update dialog", AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        TextView tv = d.findViewById(id);
        assertNotNull(tv);
        return tv.getText().toString();
    }
}
