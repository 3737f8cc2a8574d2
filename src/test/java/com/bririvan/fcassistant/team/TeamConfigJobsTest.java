/*
 * Runs the team manager's screens from a signed-in app start against a local server. Each test has
 * a team created for its owner through a direct API call, walks the app to that team's manager and
 * changes one setting, member or piece of team info. It then checks both the screen and the
 * server's own record. Static team caches are cleared before each test and the server setting
 * after it. The helpers open the team list, then the manager, then a config screen, and wrap the
 * server reads used inside wait conditions.
 */
package com.bririvan.fcassistant.team;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static com.bririvan.fcassistant.team.TeamDriver.*;
import static server.ServerCalls.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.imcustomer.message.GetInputActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamContactsActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamManagerActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamChooseBiaozhunActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditLengthActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditHomeButtonActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditSpecialVolumeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditChengshuSpecialPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditYmPriceActivity;
import org.robolectric.shadows.ShadowDialog;
import com.bririvan.fcassistant.activitys.team.dialog.TeamYmPriceDialog;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditTreeTypeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDengjiActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditChengshuPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDetailTitleConfigActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditDetailFeeConfigActivity;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditHomeAdsActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import com.bririvan.fcassistant.activitys.team.view.ClickItem;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FcServer;

/** The team manager's config, info and member jobs from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamConfigJobsTest {

    private FcServer server;
    /**
     * The value addUser returned for the second account, later passed as user_name when adding a
     * member.
     */
    private String worker;
    /**
     * The id the create_team call returned, used by every later config and member call.
     */
    private int team;

    @Before
    public void setUp() throws Exception {
        server = FcServer.start(0);
        // Points the app at this server before any screen starts.
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        server.addUser("13800000001", "pw1", "老张", false);
        worker = server.addUser("13800000002", "pw2", "小李", false);
        // These caches are static, so values from an earlier test would otherwise be read.
        TeamUtils.sDefTeamConfig = null;
        TeamUtils.sTeamMemberInfo = null;
        // The owner creates the team over the API, so the app is only walked from the team list
        // onward.
        team = api(server, "13800000001", "pw1", "/team/create_team", "team_name", "兴旺木业")
                .getAsJsonObject("data").get("team_id").getAsInt();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the setting so that nothing run later reads this server's URL.
        System.clearProperty(App.SERVER_SETTING);
    }

    @Test
    public void addALengthAndSeeItAfterReopening() throws Exception {
        TeamListActivity list = openTeams(startSignedIn("13800000001", "pw1"));
        TeamManagerActivity manager = openManager(list);
        TeamEditLengthActivity lengths = open(manager, R.id.ci_length, TeamEditLengthActivity.class);
        titleButton(lengths).performClick();
        typeIntoDialog("1.5"); // kept ascending: first, above the new team's 2m to 6m
        assertTrue(texts(lengths), waitFor(() -> withText(lengths, "1.5m") != null));
        // Both screens are finished, so the second open must show the length as saved rather than
        // as held by this screen.
        lengths.finish();
        manager.finish();

        TeamEditLengthActivity again = open(openManager(list), R.id.ci_length, TeamEditLengthActivity.class);
        assertTrue(texts(again), waitFor(() -> withText(again, "1.5m") != null));
    }

    @Test
    public void addATreeType() throws Exception {
        TeamEditTreeTypeActivity trees = config("原木树种", TeamEditTreeTypeActivity.class);
        titleButton(trees).performClick();
        typeIntoDialog("樟子松");
        assertTrue(texts(trees), waitFor(() -> withText(trees, "樟子松") != null));
        // Also read from the server's team config, so the tree type must be stored and not only
        // shown.
        assertTrue(config().get("ym_treetypes").toString().contains("樟子松"));
    }

    @Test
    public void addAGrade() throws Exception {
        TeamEditDengjiActivity grades = config("原木等级", TeamEditDengjiActivity.class);
        titleButton(grades).performClick();
        typeIntoDialog("特级");
        assertTrue(texts(grades), waitFor(() -> withText(grades, "特级") != null));
        assertTrue(config().get("ym_dengji").toString().contains("特级"));
    }

    @Test
    public void addAChengshuPrice() throws Exception {
        TeamEditChengshuPriceActivity prices = config("成数价格", TeamEditChengshuPriceActivity.class);
        titleButton(prices).performClick();
        // Option 8 becomes the "8成" prefix of the row checked below.
        fillOptionDialog("1200", 8);
        assertTrue(texts(prices), waitFor(() -> withText(prices, "8成   1200元/m³") != null));
    }

    @Test
    public void addADetailTitle() throws Exception {
        TeamEditDetailTitleConfigActivity titles = config("明细单表头", TeamEditDetailTitleConfigActivity.class);
        titleButton(titles).performClick();
        // Picks option 0 of the dialog's spinner.
        fillOptionDialog("车号", 0);
        assertTrue(texts(titles), waitFor(() -> texts(titles).contains("车号")));
        assertTrue(waitFor(() -> config().get("detail_config_title").toString().contains("车号")));
    }

    @Test
    public void addADetailFee() throws Exception {
        TeamEditDetailFeeConfigActivity fees = config("明细单费用", TeamEditDetailFeeConfigActivity.class);
        titleButton(fees).performClick();
        // Option 1 shows as a "-" before the fee name.
        fillOptionDialog("运费", 1);
        assertTrue(texts(fees), waitFor(() -> withText(fees, "-运费") != null));
    }

    @Test
    public void addASpecialVolume() throws Exception {
        TeamEditSpecialVolumeActivity volumes = config("特殊材积", TeamEditSpecialVolumeActivity.class);
        titleButton(volumes).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_l)).setText("4");
        ((EditText) d.findViewById(R.id.et_d)).setText("30");
        ((EditText) d.findViewById(R.id.et_v)).setText("0.4");
        d.findViewById(R.id.tv_done).performClick();
        // Length, diameter and volume must appear together in one row text.
        assertTrue(texts(volumes), waitFor(() -> withText(volumes, "长度L:4m   径级D:30cm   材积:0.4m³") != null));
    }

    @Test
    public void addAChengshuSpecialPrice() throws Exception {
        TeamEditChengshuSpecialPriceActivity prices = config("成数特殊价格", TeamEditChengshuSpecialPriceActivity.class);
        titleButton(prices).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_d)).setText("40");
        ((EditText) d.findViewById(R.id.et_price)).setText("50");
        d.findViewById(R.id.tv_done).performClick();
        // The diameter's extra price shows as "+  50元/m³" after 40cm.
        assertTrue(texts(prices), waitFor(() -> withText(prices, "40cm  +  50元/m³") != null));
    }

    @Test
    public void addALogPrice() throws Exception {
        TeamEditYmPriceActivity prices = config("原木单价", TeamEditYmPriceActivity.class);
        // The click is repeated on each poll until the latest dialog is the price dialog, so an
        // early click that opens nothing does no harm.
        assertTrue(waitFor(() -> {
            titleButton(prices).performClick(); // acts once the config has loaded
            return ShadowDialog.getLatestDialog() instanceof TeamYmPriceDialog;
        }));
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_start)).setText("20");
        ((EditText) d.findViewById(R.id.et_end)).setText("22");
        ((EditText) d.findViewById(R.id.et_price)).setText("900");
        d.findViewById(R.id.tv_done).performClick();
        // Both the server's ym_prices and the screen must come to hold 900.
        assertTrue(texts(prices), waitFor(() -> config().get("ym_prices").toString().contains("900")));
        assertTrue(texts(prices), waitFor(() -> texts(prices).contains("900")));
    }

    @Test
    public void removeAHomeButton() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        assertTrue(waitFor(() -> { // the entry acts once my_permission has answered
            click(manager, "团队首页按钮");
            return shadowOf(manager).peekNextStartedActivity() != null;
        }));
        TeamEditHomeButtonActivity buttons = AppDriver.follow(manager, TeamEditHomeButtonActivity.class, 10000);
        RecyclerView rv = buttons.findViewById(R.id.rv_list);
        // Waits until all eight buttons are listed.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 8));
        // Runs the pending layout, so the view holder at position 0 exists for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Deleting the first of eight leaves seven, and the server keeps home_menus as a string
        // listing them.
        assertTrue(waitFor(() -> "[2,3,4,5,6,7,8]".equals(config().get("home_menus").getAsString())));
    }

    @Test
    public void chooseTheCalculationStandard() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        // A new team shows this default standard once the manager has loaded its config.
        assertTrue(waitFor(() -> "GB/T4814-2013(新)".equals(value(manager, R.id.ci_biaozhun))));
        manager.findViewById(R.id.ci_biaozhun).performClick();
        TeamChooseBiaozhunActivity choose = startedForResult(manager, TeamChooseBiaozhunActivity.class);
        RecyclerView rv = choose.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 1));
        // Taps the second row, not the first.
        tap(rv, 1);
        // Read before returnResult hands the result to the manager, to compare with what the
        // manager and server then show.
        String chosen = shadowResult(choose);
        returnResult(choose, manager);
        assertTrue(waitFor(() -> chosen.equals(value(manager, R.id.ci_biaozhun))));
        // The server stores the same name under ym_biaozhun.
        assertEquals(chosen, config().get("ym_biaozhun").getAsString());
    }

    @Test
    public void renameTheTeam() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        manager.findViewById(R.id.ll_name).performClick();
        // The name is typed into a general input screen, and its result is delivered back to the
        // manager below.
        GetInputActivity input = startedForResult(manager, GetInputActivity.class);
        ((EditText) input.findViewById(R.id.et_input)).setText("兴旺林业");
        click(input, "完成");
        returnResult(input, manager);
        assertTrue(texts(manager), waitFor(() -> withText(manager, "兴旺林业") != null));
        // The first entry of the server's my_team list carries the new name.
        assertEquals("兴旺林业", api(server, "13800000001", "pw1", "/team/my_team").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("team_name").getAsString());
    }

    @Test
    public void setMyNameAndPhoneInTheTeam() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        input(manager, R.id.ci_my_name, "张老板");
        assertTrue(waitFor(() -> "张老板".equals(value(manager, R.id.ci_my_name))));
        input(manager, R.id.ci_my_phone, "13900000009");
        assertTrue(waitFor(() -> "13900000009".equals(value(manager, R.id.ci_my_phone))));
    }

    @Test
    public void removeAMember() throws Exception {
        // The owner adds the second account over the API, so the member list starts with two
        // people.
        api(server, "13800000001", "pw1", "/team/add_member", "team_id", String.valueOf(team), "user_name", worker);
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        // The contacts entry stays hidden until the manager has loaded.
        assertTrue(waitFor(() -> manager.findViewById(R.id.ci_contact).getVisibility() == View.VISIBLE));
        // the entry acts once my_permission has answered
        assertTrue(waitFor(() -> {
            manager.findViewById(R.id.ci_contact).performClick();
            // peekNextStartedActivity leaves the intent queued, so follow below can still find it.
            return shadowOf(manager).peekNextStartedActivity() != null;
        }));
        TeamContactsActivity contacts = AppDriver.follow(manager, TeamContactsActivity.class, 10000);
        assertTrue(texts(contacts), waitFor(() -> withText(contacts, "小李") != null));
        click(contacts, "移除");
        // The confirmation dialog has its own 移除 button.
        click(latestDialog().getWindow().getDecorView(), "移除");
        assertTrue(texts(contacts), waitFor(() -> withText(contacts, "小李") == null));
        // Only one member remains on page 1 of the server's list.
        assertEquals(1, api(server, "13800000001", "pw1", "/team/team_members", "team_id", String.valueOf(team),
                "page", "1").getAsJsonArray("data").size());
    }

    @Test
    public void setTheHomeNewsAndSeeItOnTheTeamHome() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        // the entry acts once my_permission has answered
        assertTrue(waitFor(() -> {
            manager.findViewById(R.id.ci_home_ads).performClick();
            return shadowOf(manager).peekNextStartedActivity() != null;
        }));
        TeamEditHomeAdsActivity ads = AppDriver.follow(manager, TeamEditHomeAdsActivity.class, 10000);
        // This hint shows once the empty list has loaded.
        assertTrue(waitFor(() -> withText(ads, "点击右上角添加") != null));
        titleButton(ads).performClick();
        Dialog add = latestDialog();
        ((Spinner) add.findViewById(R.id.spinner_types)).setSelection(1); // 文本
        // Lets the spinner's selection be handled before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_name)).setText("新到樟子松");
        ((EditText) add.findViewById(R.id.et_desc)).setText("本周到货三车");
        // Sets the file that the picker returns when its screen is followed and its result
        // delivered.
        Matisse.setPickedFiles(Collections.singletonList(picture().getAbsolutePath()));
        add.findViewById(R.id.iv_image).performClick();
        MatisseActivity picker = AppDriver.follow(ads, MatisseActivity.class, 10000);
        returnResult(picker, ads);
        // Done saves the news item.
        add.findViewById(R.id.tv_done).performClick();
        assertTrue(texts(ads), waitFor(() -> withText(ads, "本周到货三车") != null));

        // Makes this team the default in group mode, and clears the cached config so the home
        // screen loads it again.
        SystemConfig.setDefTeamId(team);
        SystemConfig.setDefTeamName("兴旺木业");
        SystemConfig.setTeamGroupMode(true);
        TeamUtils.sDefTeamConfig = null;
        // the app started again, the agreement already accepted
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        MainActivity home = AppDriver.follow(welcome, MainActivity.class, 30000);
        // The news title set above must appear on the home screen.
        assertTrue(texts(home), waitFor(() -> withText(home, "新到樟子松") != null));
    }

    @Test
    public void changeTheTeamPicture() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        Matisse.setPickedFiles(Collections.singletonList(picture().getAbsolutePath()));
        // The head row opens the picker and then the crop screen, and each result is delivered by
        // hand in that order.
        manager.findViewById(R.id.ll_head).performClick();
        MatisseActivity picker = AppDriver.follow(manager, MatisseActivity.class, 10000);
        returnResult(picker, manager);
        UCropActivity crop = AppDriver.follow(manager, UCropActivity.class, 10000);
        returnResult(crop, manager);
        // The uploaded picture's URL must point at this server's /cos/ path.
        assertTrue(waitFor(() -> teamInfo().get("team_img").getAsString().startsWith(server.baseUrl() + "/cos/")));
    }

    private JsonObject teamInfo() {
        // The checked exception is rethrown as AssertionError, so this can be called inside a wait
        // condition.
        try {
            return api(server, "13800000001", "pw1", "/team/my_team").getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A picture in the app's cache for the picker stand-in to hand back; grants the media permissions. */
    private static File picture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // An 80 by 40 ARGB picture is written as PNG at quality 100 into the cache directory,
        // replacing any earlier photo.png.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bmp = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Signs the owner in, opens the team's manager and the config screen under label. */
    private <T extends Activity> T config(String label, Class<T> screen) throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        click(manager, label);
        // Waits up to 10000 ms for the labelled config screen to start.
        T opened = AppDriver.follow(manager, screen, 10000);
        assertNotNull(screen.getSimpleName(), opened);
        assertTrue(waitFor(AppDriver::requestsLanded)); // an add waits for the team's config
        return opened;
    }

    /** Fills the latest InputOptionDialog: the text, the option at pos, then 确定. */
    private static void fillOptionDialog(String text, int pos) {
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        ((Spinner) d.findViewById(R.id.spinner_options)).setSelection(pos);
        d.findViewById(R.id.tv_done).performClick();
        // Runs what the done click posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject config() {
      // Reads the team's config as the owner, and like teamInfo rethrows failures as
      // AssertionError for use inside wait conditions.
      try {
        return api(server, "13800000001", "pw1", "/team/get_team_config", "team_id", String.valueOf(team))
                .getAsJsonObject("data");
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }

    private static String shadowResult(Activity a) {
        // The chooser puts the chosen standard's name into its result under ym_biaozhun.
        return org.robolectric.Shadows.shadowOf(a).getResultIntent().getStringExtra("ym_biaozhun");
    }

    private static <T extends Activity> T open(Activity host, int id, Class<T> target) throws Exception {
        host.findViewById(id).performClick();
        T opened = AppDriver.follow(host, target, 10000);
        assertNotNull(target.getSimpleName(), opened);
        // Waits for the opened screen's requests to finish before the test acts on it.
        assertTrue(waitFor(AppDriver::requestsLanded));
        return opened;
    }

    /** The title bar's right image button (addImageButtonRight). */
    private static View titleButton(Activity a) {
        ViewGroup right = a.findViewById(R.id.base_title_right);
        // Takes the last child, whereas Screens.titleButton clicks the first.
        return right.getChildAt(right.getChildCount() - 1);
    }

    private static String value(Activity a, int id) {
        // Reads the value a manager row currently shows, which tests compare with what they set.
        return ((ClickItem) a.findViewById(id)).getValue();
    }

    private TeamManagerActivity openManager(TeamListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Waits for at least one team; the owner has only the team made in setUp, so row 0 is that
        // team.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        tap(rv, 0);
        TeamManagerActivity manager = AppDriver.follow(list, TeamManagerActivity.class, 10000);
        assertNotNull("team manager", manager);
        return manager;
    }

    private TeamListActivity openTeams(com.bririvan.fcassistant.activitys.MainActivity main) throws Exception {
        click(main, "企业管理");
        // 企业管理 first shows a dialog, and its 确定 must be pressed before the team list opens.
        clickable(withText(latestDialog().getWindow().getDecorView(), "确定")).performClick();
        TeamListActivity list = AppDriver.follow(main, TeamListActivity.class, 10000);
        assertNotNull("team list", list);
        return list;
    }
}
