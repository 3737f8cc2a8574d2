/*
 * Drives the admin tools reached from the mine tab, and the ad owner's ad list, under Robolectric
 * against an FcServer started fresh for each test. Each test first seeds data straight through the
 * server with api, which asserts success, or call, which returns the raw envelope so that refusals
 * can be inspected. It then starts the app with startApp, signed in as the admin or the ordinary
 * user that users() creates, and walks to one screen through adminTools or mine, opening each next
 * activity with open. It checks both what the screen shows and what the server returns afterwards.
 * Sale ad 1 and its name 首页底部广告 are never created here, so those tests rely on the server starting
 * with that ad.
 */
package com.bririvan.fcassistant.admin;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.adowner.AdOwnerAdListActivity;
import com.bririvan.fcassistant.activitys.adowner.OwnerAdImageListActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.activitys.user.admin.AdManagerActivity;
import com.bririvan.fcassistant.activitys.user.admin.AdminFunctionActivity;
import com.bririvan.fcassistant.activitys.user.admin.EditSaleAdActivity;
import com.bririvan.fcassistant.activitys.user.admin.FeedBackListActivity;
import com.bririvan.fcassistant.activitys.user.admin.LockedUserActivity;
import com.bririvan.fcassistant.activitys.user.admin.ReportListActivity;
import com.bririvan.fcassistant.activitys.user.admin.SaleAdsListActivity;
import com.bririvan.fcassistant.activitys.user.admin.SaleImageShenHeActivity;
import com.bririvan.fcassistant.activitys.user.admin.UpdateVersionActivity;
import com.bririvan.fcassistant.activitys.user.admin.VerifyCircleListActivity;
import com.bririvan.fcassistant.util.AdUtils;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin tools from the mine page's 管理员功能, and the ad owner's 我的广告, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest extends AdminTestBase {

    /**
     * Mobile numbers used to sign in; users() gives them the passwords "pw9" and "pw".
     */
    private static final String ADMIN = "13800000009";
    private static final String USER = "13800000001";

    /**
     * The values addUser returns. They are passed wherever the server expects a user_name (a
     * report's content_id, manager_user_name, feedback user_name), which is not the mobile used to
     * sign in.
     */
    private String admin;
    private String user;

    @org.junit.Before
    public void users() {
        admin = server.addUser(ADMIN, "pw9", "管理员", true);
        user = server.addUser(USER, "pw", "松木张", false);
    }

    /** 我的 → 管理员功能 → the row labelled row. */
    private AdminFunctionActivity adminTools(MainActivity main, String row) throws Exception {
        // clickText climbs from the row's label to its nearest clickable parent, so the row's
        // screen is started from tools, and callers pass tools to open to catch it.
        mine(main, R.id.tv_main_mine_admin);
        AdminFunctionActivity tools = open(main, AdminFunctionActivity.class);
        clickText(tools, row);
        return tools;
    }

    /**
     * The user creates two posts through the API, and they wait in review. Selecting all and
     * passing them must bring the public feed to exactly two posts and empty the review list.
     */
    @Test
    public void postsPassedInABatchShowInTheFeed() throws Exception {
        api(USER, "pw", "/auth_login/create_wood_circle", "content", "出售松木", "type", "1");
        api(USER, "pw", "/auth_login/create_wood_circle", "content", "收购杉木", "type", "2");
        MainActivity main = startApp(ADMIN, "pw9");
        VerifyCircleListActivity review = open(adminTools(main, "木材圈审核"), VerifyCircleListActivity.class);
        assertTrue(waitFor(() -> texts(review).containsAll(java.util.Arrays.asList("出售松木", "收购杉木"))));
        clickText(review, "选择");
        // Lets the selection mode show its 全选 control before that control is searched for by text.
        settle(50);
        clickText(review, "全选");
        clickText(review, "通过");
        assertTrue(waitFor(() -> feedSize() == 2));
        RecyclerView list = review.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    /**
     * Counts the posts of type "3" in the public feed without signing in. A checked exception is
     * wrapped in AssertionError so this can run inside a BooleanSupplier lambda, which cannot
     * throw checked exceptions.
     */
    private int feedSize() {
        try {
            return api(null, null, "/circle/get_circles", "type", "3").getAsJsonArray("data").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A second user reports the first. The admin bans the reported user from the profile that the
     * report opens, and that user's password login then gets status 10006. After the admin unbans
     * them from the locked-user list, the login gets 0.
     */
    @Test
    public void aReportedUserBannedFromTheReportIsRefusedUntilUnbanned() throws Exception {
        server.addUser("13800000002", "pw2", "杨木李", false);
        api("13800000002", "pw2", "/auth_login/report", "type", "1", "content_id", user, "report_text", "收钱不发货");
        MainActivity main = startApp(ADMIN, "pw9");
        AdminFunctionActivity tools = adminTools(main, "举报列表");
        ReportListActivity reports = open(tools, ReportListActivity.class);
        RecyclerView list = reports.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> texts(reports).containsAll(java.util.Arrays.asList("举报用户", "收钱不发货"))));
        // The first row of the report list opens the reported user's profile.
        list.getChildAt(0).performClick();
        setStatusFromProfile(open(reports, UserDetailActivity.class), "管理员封禁");
        assertEquals(10006, login(USER, "pw"));

        // tools still exists beneath the report screens, so another of its rows can be clicked and
        // the new screen followed from it.
        clickText(tools, "封禁用户列表");
        LockedUserActivity locked = open(tools, LockedUserActivity.class);
        RecyclerView lockedList = locked.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> texts(locked).contains("松木张")));
        lockedList.getChildAt(0).performClick();
        setStatusFromProfile(open(locked, UserDetailActivity.class), "管理员解封");
        assertEquals(0, login(USER, "pw"));
    }

    /** The profile's menu → the ban/unban row (labelled label) → confirm. */
    private static void setStatusFromProfile(UserDetailActivity profile, String label) {
        // Waits for the profile to load before opening the menu, so the menu row's label reflects
        // the user's current status and can be checked against label.
        assertTrue(waitFor(() -> ((TextView) profile.findViewById(R.id.tv_nickname)).getText().length() > 0));
        profile.findViewById(R.id.iv_menu_right).performClick();
        Dialog menu = nextDialog(null);
        TextView row = menu.findViewById(R.id.tv_fenjing);
        assertEquals(label, row.getText().toString());
        row.performClick();
        // The toast count is taken before confirming, so the wait below accepts only a new toast
        // reading 成功 and not one left over from earlier steps.
        int toasts = ShadowToast.shownToastCount();
        // Passing the menu to nextDialog skips it while it is still showing, so the confirmation
        // dialog opened by the row is returned.
        nextDialog(menu).findViewById(R.id.tv_button2).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts && "成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Uses call instead of api because a refused login is expected here and api would assert
     * success. Returns the envelope's status, which is 0 for an accepted login.
     */
    private int login(String mobile, String pwd) throws Exception {
        return call(null, null, "/user/login_by_pwd", "account", mobile, "password", pwd).get("status").getAsInt();
    }

    /**
     * For a user without the admin flag, the mine tab hides the admin entry. Building
     * AdminFunctionActivity directly and clicking every row must start no activity, and every
     * admin endpoint called as this user must answer 没有权限.
     */
    @Test
    public void aNonAdminSeesNoAdminToolsAndTheServerRefusesThem() throws Exception {
        MainActivity main = startApp(USER, "pw");
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        assertFalse(main.findViewById(R.id.tv_main_mine_admin).isShown());
        AdminFunctionActivity tools = Robolectric.buildActivity(AdminFunctionActivity.class).setup().get();
        for (int row : new int[]{R.id.ll_send_system_msg, R.id.ll_verify_circles, R.id.ll_locked_users, R.id.ll_reports,
                R.id.ll_feedbacks, R.id.ll_ad_manager, R.id.ll_vsersion_manager, R.id.ll_sale_ad_manager}) {
            tools.findViewById(row).performClick();
            // Gives each click's work time to run before the next row is clicked.
            settle(20);
        }
        // Only the next started activity is read; null there means no click started one.
        assertNull(shadowOf(tools).getNextStartedActivity());
        for (String path : new String[]{"send_system_msg_to_all", "get_verify_circles", "verify_circle", "get_locked_users",
                "admin_set_user_status", "get_repors", "admin_get_feedbacks", "admin_reply_feedbacks", "get_hide_ad_configs",
                "add_hide_ad_config", "update_hide_ad_config", "get_update_versions", "add_update_version",
                "set_update_version", "delete_update_version", "get_all_sale_ads", "admin_set_sale_ad_info",
                "admin_update_sale_ad_img_status"}) {
            // The same parameters go to every path, and the assertion message carries the path and
            // the whole response so that a failure names the endpoint.
            JsonObject o = call(USER, "pw", "/auth_login/" + path, "user_name", admin, "status", "1", "id", "1");
            assertEquals(path + " " + o, "没有权限", o.get("msg").getAsString());
        }
    }

    /**
     * Feedback is posted without signing in, under a device uuid. The reply the admin types must
     * appear in the list and come back as admin_reply from get_my_feedback_list for that same
     * uuid.
     */
    @Test
    public void anAdminRepliesToFeedback() throws Exception {
        api(null, null, "/common/feedback", "content", "希望增加导出PDF", "contact", "微信 songmu", "user_name", user,
                "from_app", "fcassistant", "feedback_uuid", "device-1");
        MainActivity main = startApp(ADMIN, "pw9");
        FeedBackListActivity feedback = open(adminTools(main, "意见反馈"), FeedBackListActivity.class);
        assertTrue(waitFor(() -> texts(feedback).contains("希望增加导出PDF")));
        clickText(feedback, "回复");
        // The reply dialog is an AlertDialog; find locates the EditText inside its window.
        AlertDialog input = (AlertDialog) nextDialog(null);
        find(input.getWindow().getDecorView(), EditText.class).setText("下个版本支持");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(feedback).contains("下个版本支持")));
        assertEquals("下个版本支持", api(null, null, "/common/get_my_feedback_list", "feedback_uuid", "device-1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("admin_reply").getAsString());
    }

    /**
     * The admin adds a channel/version row, which the list shows as the channel, the version and
     * two counts joined by "  :  ". Editing the row sets the first count to 2. AdsTest expects the
     * huawei rule at 4.4.4 to mark the app's own version as under review, so the refreshed AdUtils
     * here should report that too and show no ads.
     */
    @Test
    public void anAdminHidesAdsOnAChannelsVersionUnderReview() throws Exception {
        MainActivity main = startApp(ADMIN, "pw9");
        AdManagerActivity ads = open(adminTools(main, "广告渠道配置"), AdManagerActivity.class);
        ads.findViewById(R.id.bt_add).performClick();
        AlertDialog add = (AlertDialog) nextDialog(null);
        ((EditText) add.findViewById(R.id.et_channel)).setText("huawei");
        ((EditText) add.findViewById(R.id.et_version)).setText("4.4.4");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(ads).contains("huawei  :  4.4.4  :  0  :  0")));
        clickText(ads, "huawei  :  4.4.4  :  0  :  0");
        // nextDialog(add) skips the add dialog in case it is still counted as showing.
        Dialog edit = nextDialog(add);
        ((EditText) edit.findViewById(R.id.et_count)).setText("2");
        edit.findViewById(R.id.tv_done).performClick();
        assertTrue(waitFor(() -> texts(ads).contains("huawei  :  4.4.4  :  2  :  0")));

        // A one-element array lets the lambda set a flag; a lambda can only capture locals that
        // are effectively final.
        boolean[] done = {false};
        AdUtils.refreshAdConfig(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0]));
        assertTrue(AdUtils.isThisVersionUnderReview());
        assertFalse(AdUtils.isShowAd());
    }

    /**
     * A published version becomes the latest version. Its log is stored with lines joined by "&&",
     * so "修复打印\n新增导出" is read back as "修复打印&&新增导出". Once the admin long-presses the row and
     * confirms the delete, fc_latest_version returns JSON null as its data.
     */
    @Test
    public void anAdminPublishesAVersionAndDeletesIt() throws Exception {
        MainActivity main = startApp(ADMIN, "pw9");
        UpdateVersionActivity versions = open(adminTools(main, "版本管理"), UpdateVersionActivity.class);
        versions.findViewById(R.id.bt_add).performClick();
        AlertDialog add = (AlertDialog) nextDialog(null);
        ((EditText) add.findViewById(R.id.et_version_name)).setText("4.5.0");
        ((EditText) add.findViewById(R.id.et_version_code)).setText("450");
        ((EditText) add.findViewById(R.id.et_url)).setText("https://download.example/fc-4.5.0.apk");
        ((EditText) add.findViewById(R.id.et_update_log)).setText("修复打印\n新增导出");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(versions).contains("4.5.0")));
        JsonObject latest = api(null, null, "/common/fc_latest_version").getAsJsonObject("data");
        assertEquals(450, latest.get("version_code").getAsInt());
        assertEquals("修复打印&&新增导出", latest.get("version_desc").getAsString());

        // Climbs from the matched TextView up to the RecyclerView's direct child, the whole row
        // view that receives the long click.
        View row = findText(versions.getWindow().getDecorView(), "4.5.0");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AlertDialog delete = (AlertDialog) nextDialog(add);
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !texts(versions).contains("4.5.0")));
        assertTrue(api(null, null, "/common/fc_latest_version").get("data").isJsonNull());
    }

    /**
     * First the admin makes the user manager of sale ad 1, and the user submits an image. The
     * admin then renames the ad, turns on its display (checked through get_sale_ad_by_id) and
     * passes the pending image from the review screen.
     */
    @Test
    public void anAdminRenamesTheHomeSaleAdShowsItAndPassesItsOwnersImage() throws Exception {
        api(ADMIN, "pw9", "/auth_login/admin_set_sale_ad_info", "id", "1", "manager_user_name", user);
        api(USER, "pw", "/auth_login/add_sale_ad_img", "sale_ad_id", "1", "img", "https://img.example/songmu.jpg");
        MainActivity main = startApp(ADMIN, "pw9");
        SaleAdsListActivity saleAds = open(adminTools(main, "自定义广告配置"), SaleAdsListActivity.class);
        assertTrue(waitFor(() -> texts(saleAds).contains("首页底部广告")));
        clickText(saleAds, "首页底部广告");
        EditSaleAdActivity edit = open(saleAds, EditSaleAdActivity.class);
        assertTrue(waitFor(() -> "首页底部广告".equals(text(edit, R.id.tv_name))));
        edit.findViewById(R.id.ll_name).performClick();
        AlertDialog name = (AlertDialog) nextDialog(null);
        find(name.getWindow().getDecorView(), EditText.class).setText("木材市场广告");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "木材市场广告".equals(text(edit, R.id.tv_name))));
        edit.findViewById(R.id.sb_show_sale_ad).performClick();
        assertTrue(waitFor(() -> saleAd().get("is_show_sale_ad").getAsBoolean()));

        edit.findViewById(R.id.ll_shenhe).performClick();
        SaleImageShenHeActivity review = open(edit, SaleImageShenHeActivity.class);
        assertTrue(waitFor(() -> texts(review).contains("审核中")));
        clickText(review, "审核");
        // The choice dialog is recognised by its lv_list. reduce keeps the last showing match,
        // because the shown-dialog list also holds earlier dialogs.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.lv_list) != null)));
        Dialog choose = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.lv_list) != null).reduce((a, b) -> b).get();
        ListView options = choose.findViewById(R.id.lv_list);
        // Clicks the first option, which must set the image to 审核通过.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        assertTrue(waitFor(() -> texts(review).contains("审核通过")));
    }

    /**
     * Reads sale ad 1 without signing in. Exceptions are wrapped as in feedSize so this can be
     * used in wait conditions.
     */
    private JsonObject saleAd() {
        try {
            return api(null, null, "/common/get_sale_ad_by_id", "id", "1").getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user, made manager of sale ad 1, adds an image URL, and it appears as 审核中 with 编辑. After
     * the admin sets its status to "1" through the API, a refresh must offer 上架显示, and clicking
     * that must make this image the ad's ad_img.
     */
    @Test
    public void anAdOwnerAddsAnImageAndShowsItOnceItPasses() throws Exception {
        api(ADMIN, "pw9", "/auth_login/admin_set_sale_ad_info", "id", "1", "manager_user_name", user);
        MainActivity main = startApp(USER, "pw");
        mine(main, R.id.tv_main_mine_ad_owner);
        AdOwnerAdListActivity mine = open(main, AdOwnerAdListActivity.class);
        assertTrue(waitFor(() -> texts(mine).contains("首页底部广告")));
        clickText(mine, "首页底部广告");
        OwnerAdImageListActivity images = open(mine, OwnerAdImageListActivity.class);
        ((ViewGroup) images.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        AlertDialog add = (AlertDialog) nextDialog(null);
        find(add.getWindow().getDecorView(), EditText.class).setText("https://img.example/songmu.jpg");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(images).containsAll(java.util.Arrays.asList("审核中", "编辑"))));

        // Reads the new image's id as its owner, so the admin can set that image's status
        // directly.
        int id = api(USER, "pw", "/auth_login/get_sale_ad_imgs", "sale_ad_id", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
        api(ADMIN, "pw9", "/auth_login/admin_update_sale_ad_img_status", "id", String.valueOf(id), "status", "1");
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = images.findViewById(R.id.refreshLayout);
        // the list's first load and its reload after the add land first, not over the reload checked here;
        // each answer closes the indicator 1000 ms later (RefreshUtils.stopRefresh), which cancels a pull begun before
        assertTrue(waitFor(AppDriver::requestsLanded));
        // Runs the main looper past the 1000 ms close described above, so that the refresh started
        // next is not cancelled by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // autoRefresh must report that it started a refresh; the reload is what brings in the
        // passed status.
        assertTrue(refresh.autoRefresh());
        assertTrue(waitFor(() -> texts(images).contains("上架显示")));
        clickText(images, "上架显示");
        assertTrue(waitFor(() -> "https://img.example/songmu.jpg".equals(saleAd().get("ad_img").getAsString())));
    }
}
