/*
 * Checks when AdUtils.isShowAd lets ads show, and that ad-related screens move on correctly,
 * against a fresh FcServer. Rules are set as the admin through the hide-ad-config endpoints via
 * addChannel and rule, and showAd then refetches the config before asking AdUtils. setChannel from
 * the base class changes which channel the app reads as its own, and other tests build single
 * activities with Robolectric and follow the intents they start.
 */
package com.bririvan.fcassistant.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.adsplash.HuaweiAdSplashActivity;
import com.bririvan.fcassistant.activitys.adsplash.ToutiaoSplashActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryListActivity;
import com.bririvan.fcassistant.util.AdUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ServerAccess;

/** Ads: a save moving on past its interstitial, the splash screens, and the rules of AdUtils.isShowAd. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AdminTestBase {

    /**
     * Created only in the tests that set channel rules; its password is "pw9".
     */
    private static final String ADMIN = "13800000009";

    /**
     * After the server's ad counts are set, isShowAd is true from the start. A grid receipt is
     * saved with diameter 30 and price 800, and saving the receipt must open the history within 5
     * seconds and finish the receipt.
     */
    @Test
    public void withTencentAdsOnASavedReceiptMovesOnToTheHistoryWhenTheAdCloses() throws Exception {
        ServerAccess.setAdCounts(server, 0, 1);
        startApp(null, null);
        assertTrue(AdUtils.isShowAd());
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        // Item views of a RecyclerView exist only after layout, so without this the row showing
        // "30" could not be found.
        layout(grid);
        clickText(grid.findViewById(R.id.rv_list_diameter), "30");
        // Runs the click's posted work before saving.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.ll_save).performClick();
        // The price dialog is taken as the latest dialog right after the save click.
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_price)).setText("800");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalculatorDetailActivity receipt = open(grid, CalculatorDetailActivity.class);
        settle(100);
        receipt.findViewById(R.id.tv_save).performClick();
        assertNotNull("history", AppDriver.follow(receipt, HistoryListActivity.class, 5000));
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void theSplashOpensTheMainScreenOnceThoughTwoCallbacksAskForIt() {
        ActivityController<ToutiaoSplashActivity> splash = Robolectric.buildActivity(ToutiaoSplashActivity.class).setup();
        // Left while its ad loads, then back: the resume asks for the main screen, and so does the
        // ad's answer (no ad) that arrives afterwards.
        splash.pause().stop().restart().start().resume();
        settle(500);
        // Drains every started intent and counts those aimed at MainActivity; exactly one must
        // have been started.
        int mains = 0;
        for (Intent i; (i = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
        assertTrue(splash.get().isFinishing());
    }

    /**
     * The huawei rule needs 3 starts before ads show. The first start, after the agreement, passes
     * through HuaweiAdSplashActivity on to MainActivity and shows no ads.
     */
    @Test
    public void beforeTheChannelsStartCountTheHuaweiChannelStartsThroughTheHuaweiSplash() throws Exception {
        server.addUser(ADMIN, "pw9", "管理员", true);
        int id = addChannel("huawei", "1.0.0");
        api(ADMIN, "pw9", "/auth_login/update_hide_ad_config", "channel_id", String.valueOf(id), "channel_version", "1.0.0",
                "show_count", "3", "show_hour", "0");
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        // Waits for the agreement dialog that the welcome screen shows.
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 30000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        HuaweiAdSplashActivity splash = open(welcome, HuaweiAdSplashActivity.class);
        assertNotNull(open(splash, MainActivity.class));
        assertFalse(AdUtils.isShowAd());
    }

    /**
     * Each rule call replaces the channel's settings. Tracing the asserts: a count of 2 hides ads
     * on the first start, 1 shows them, and 1 hour hides them. A hidden version of 4.4.4 hides
     * them on this build, and 4.4.3 shows them. A baidu row for 4.4.4 matters only after
     * setChannel("baidu"); there a count of 2 still hides ads, and 0 with 0 hours shows them.
     */
    @Test
    public void isShowAdFollowsTheChannelsStartCountHoursAndHiddenVersions() throws Exception {
        server.addUser(ADMIN, "pw9", "管理员", true);
        assertTrue("no rules: ads from the first start", showAd());

        int huawei = addChannel("huawei", "1.0.0");
        rule(huawei, "1.0.0", 2, 0);
        assertFalse("first start, ads from the second", showAd());
        rule(huawei, "1.0.0", 1, 0);
        assertTrue(showAd());
        rule(huawei, "1.0.0", 0, 1);
        assertFalse("within the first hour", showAd());
        rule(huawei, "4.4.4", 0, 0);
        assertFalse("this version is under review on this channel", showAd());
        rule(huawei, "4.4.3", 0, 0);
        assertTrue(showAd());

        int baidu = addChannel("baidu", "4.4.4");
        assertTrue("another channel's review hides nothing here", showAd());
        setChannel("baidu");
        assertFalse(showAd());
        rule(baidu, "1.0.0", 2, 0);
        assertFalse(showAd());
        rule(baidu, "1.0.0", 0, 0);
        assertTrue(showAd());
    }

    /** Fetches the ad config as the app's start does, then asks AdUtils. */
    private static boolean showAd() {
        // Refetching before every check makes each preceding rule change visible to AdUtils.
        boolean[] done = {false};
        AdUtils.refreshAdConfig(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0]));
        return AdUtils.isShowAd();
    }

    /** The admin adds a channel whose version `version` hides ads; its channel_id. */
    private int addChannel(String channel, String version) throws Exception {
        // Adds the row, then scans all configs for the one with this channel_name to learn its
        // channel_id; the test fails if none matches.
        api(ADMIN, "pw9", "/auth_login/add_hide_ad_config", "app_name", "fcassistant", "channel_name", channel,
                "channel_version", version);
        JsonArray rows = api(ADMIN, "pw9", "/auth_login/get_hide_ad_configs", "app_name", "fcassistant").getAsJsonArray("data");
        for (int i = 0; i < rows.size(); i++) {
            if (channel.equals(rows.get(i).getAsJsonObject().get("channel_name").getAsString())) {
                return rows.get(i).getAsJsonObject().get("channel_id").getAsInt();
            }
        }
        throw new AssertionError(channel);
    }

    /**
     * Sends version, start count and hours together in one update for the channel.
     */
    private void rule(int channelId, String version, int showCount, int showHour) throws Exception {
        api(ADMIN, "pw9", "/auth_login/update_hide_ad_config", "channel_id", String.valueOf(channelId),
                "channel_version", version, "show_count", String.valueOf(showCount), "show_hour", String.valueOf(showHour));
    }

    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Lays out the decor view at a fixed 720×1280, so lists create rows that clickText can
        // find.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
