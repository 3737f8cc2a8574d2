/*
 * Runs the team (企业管理) flows end to end under Robolectric. Before every test a fresh FcServer is
 * started, the app is pointed at it through a system property, and two users are registered: one
 * acts as team owner and one as worker. Tests often set up teams, members or customers straight
 * through the server API (api or call). They then drive the screens from MainActivity with the
 * TeamDriver helpers. Each test ends by checking screen text, SystemConfig values or the server's
 * JSON. TeamUtils' static team state is cleared first because it outlives a single app instance.
 */
package com.bririvan.fcassistant.team;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static com.bririvan.fcassistant.team.TeamDriver.*;
import static server.ServerCalls.api;
import static server.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamContactsActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamManagerActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamMemberAuthEditActivity;
import com.bririvan.fcassistant.activitys.team.activity.EditTeamUserActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamCustomerListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamUserDetailActivity;
import com.bririvan.fcassistant.activitys.team.fragment.TeamGongYingShangUserFragment;
import com.bririvan.fcassistant.activitys.team.fragment.TeamKeHuUserFragment;
import com.bririvan.fcassistant.activitys.user.SearchUserActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bririvan.fcassistant.activitys.team.view.ClickItem;
import com.kyleduo.switchbutton.SwitchButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.cache.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FcServer;

/** The team (企业管理) jobs from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    /**
     * Started anew for every test and stopped in tearDown, so no test sees another's users or
     * teams.
     */
    private FcServer server;
    /**
     * User names returned by addUser; the server takes these, not the mobile numbers, wherever it
     * asks for user_name.
     */
    private String boss;
    private String worker;

    @Before
    public void setUp() throws Exception {
        // The address the server ends up on comes back from baseUrl, so no test depends on a fixed
        // port.
        server = FcServer.start(0);
        // Set before any test starts the app, so the app's requests reach this server.
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        boss = server.addUser("13800000001", "pw1", "老张", false);
        worker = server.addUser("13800000002", "pw2", "小李", false);
    }

    @Before
    public void forgetTheDefaultTeam() {
        // held in static fields of the app, which outlive one test's app
        TeamUtils.sDefTeamConfig = null;
        // Both fields are cleared because tests later wait for both to be non-null as the sign
        // that the default team has loaded.
        TeamUtils.sTeamMemberInfo = null;
    }

    @After
    public void tearDown() {
        // The property is cleared after the server stops so no later test class inherits a dead
        // address.
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    @Test
    public void createATeamFromHomeAndMakeItTheDefault() throws Exception {
        MainActivity main = startSignedIn("13800000001", "pw1");
        TeamListActivity list = openTeams(main);
        // the list's first load lands first, not over the new team's reload
        assertTrue(waitFor(AppDriver::requestsLanded));
        // The create entry asks for the name in a one-field dialog, which typeIntoDialog fills and
        // confirms with 确定.
        menu(list, "创建组织/团队");
        typeIntoDialog("兴旺木业");
        // The first team created becomes the default, so the list marks it 默认团队 and SystemConfig
        // records its name.
        assertTrue(texts(list), waitFor(() -> withText(list, "默认团队") != null));
        assertEquals("兴旺木业", SystemConfig.getDefTeamName());
        // Both statics fill asynchronously after the default changes; waiting here keeps the next
        // create from racing that load.
        assertTrue(waitFor(() -> TeamUtils.sDefTeamConfig != null && TeamUtils.sTeamMemberInfo != null));
        menu(list, "创建组织/团队");
        typeIntoDialog("兴旺二厂");
        assertTrue(texts(list), waitFor(() -> withText(list, "兴旺二厂") != null));

        // click taps the first view reading 设为默认; 兴旺木业 is already default, so this targets the
        // second team, as the asserted name then confirms.
        click(list, "设为默认");
        assertTrue(waitFor(() -> TeamUtils.sDefTeamConfig != null && TeamUtils.sTeamMemberInfo != null));
        assertEquals("兴旺二厂", SystemConfig.getDefTeamName());
        // boss created both teams, so the owner's user name equals the value addUser returned.
        assertEquals(boss, SystemConfig.getDefTeamOwnerUserName());
        assertTrue(TeamUtils.sTeamMemberInfo.isIs_owner());
        assertNotNull(withText(list, "默认团队"));
    }

    @Test
    public void changeTeamSettingsAndSeeThemAfterReopening() throws Exception {
        // The team is made before sign-in so the list's first load already shows it.
        api(server, "13800000001", "pw1", "/team/create_team", "team_name", "兴旺木业");
        TeamListActivity list = openTeams(startSignedIn("13800000001", "pw1"));
        TeamManagerActivity manager = openManager(list);
        // These are the values the server gives a new team; the configs load asynchronously, hence
        // the wait.
        assertTrue(waitFor(() -> "GB/T4814-2013(新)".equals(value(manager, R.id.ci_biaozhun))));
        assertEquals("14-30", value(manager, R.id.ci_baifenbi));

        switchOf(manager, R.id.si_ym_must_even_number).performClick();
        click(manager, "小计金额精度");
        // Entry index 2 of the accuracy list is the one the screen then shows as 小数四舍五入.
        pickFromListDialog(2);
        assertTrue(waitFor(() -> "小数四舍五入".equals(value(manager, R.id.ci_subtotal_accuracy))));
        // Reopening through the still-open list makes a fresh screen load from the server, so the
        // checks below prove the changes were saved.
        manager.finish();

        TeamManagerActivity again = openManager(list);
        assertTrue(waitFor(() -> "小数四舍五入".equals(value(again, R.id.ci_subtotal_accuracy))));
        assertTrue(switchOf(again, R.id.si_ym_must_even_number).isChecked());
        assertEquals("GB/T4814-2013(新)", value(again, R.id.ci_biaozhun));
    }

    @Test
    public void addAMemberFoundBySearchAndGiveThemAPermission() throws Exception {
        // The team id is kept for the member queries at the end of the test.
        int team = teamOf("13800000001", "pw1", "兴旺木业");
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        // 团队成员 acts once my_permission has answered
        assertTrue(waitFor(() -> {
            // The tap sits inside the poll so it is retried until the manager records a started
            // activity; an early tap does nothing.
            click(manager, "团队成员");
            return shadowOf(manager).peekNextStartedActivity() != null;
        }));
        TeamContactsActivity contacts = AppDriver.follow(manager, TeamContactsActivity.class, 10000);
        // 添加 acts once my_permission has answered
        assertTrue(waitFor(() -> {
            click(contacts, "添加");
            // hasStartedForResult discards earlier for-result starts of other classes, so only a
            // SearchUserActivity request ends the retry.
            return hasStartedForResult(contacts, SearchUserActivity.class);
        }));
        SearchUserActivity search = startedForResult(contacts, SearchUserActivity.class);
        EditText kw = search.findViewById(R.id.et_search_kw);
        kw.setText("小李");
        // Passing the field's own IME action, masked to the action bits, acts like pressing the
        // keyboard's search key.
        kw.onEditorAction(kw.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        RecyclerView found = search.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1));
        tap(found, 0);
        // Pops the search request and hands SearchUserActivity's result code and intent to
        // contacts, which then shows the added member.
        returnResult(search, contacts);
        assertTrue(texts(contacts), waitFor(() -> withText(contacts, "小李") != null));

        click(contacts, "权限设置");
        TeamMemberAuthEditActivity auth = AppDriver.follow(contacts, TeamMemberAuthEditActivity.class, 10000);
        assertTrue(texts(auth), waitFor(() -> withText(auth, "小李") != null && withText(auth, "读写权限") != null));
        switchOf(auth, R.id.si_can_add_member).performClick();
        click(auth, "读写权限"); // the first list: customers
        // The server is polled until both the add-member switch and the customer level are saved.
        assertTrue(waitFor(() -> {
            JsonObject m = member(team, worker);
            return m.get("permission_add_member").getAsBoolean() && m.get("customer_authority").getAsInt() == 3;
        }));
        // Only the customer list was tapped, so the supplier level is expected to still read 5.
        assertEquals(5, member(team, worker).get("supplier_authority").getAsInt());
    }

    @Test
    public void addACustomerAndASupplierThenEditOneAndSeeItsChangeRecord() throws Exception {
        int team = teamOf("13800000001", "pw1", "兴旺木业");
        // Team mode and the default team are stored before the app starts, so home opens in that
        // mode.
        teamMode(team);
        MainActivity main = signInThenStart("13800000001", "pw1");
        click(main, "客户管理");
        TeamCustomerListActivity users = AppDriver.follow(main, TeamCustomerListActivity.class, 10000);
        assertNotNull(users);
        addTeamUser(users, 0, "张三木材");
        ((ViewPager) users.findViewById(R.id.viewPager)).setCurrentItem(1);
        addTeamUser(users, 1, "李四林场");
        // Type 1 asks for suppliers; the first row must be the one just added.
        JsonObject supplier = teamUsers(team, 1).get(0).getAsJsonObject();
        assertEquals("李四林场", supplier.get("team_user_name").getAsString());

        ((ViewPager) users.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Searching only the customer page keeps click from finding an 编辑 on the supplier page.
        View customers = page(users, 0);
        click(customers, "编辑");
        EditTeamUserActivity edit = AppDriver.follow(users, EditTeamUserActivity.class, 10000);
        assertTrue(waitFor(() -> withText(edit, "张三木材") != null));
        // input taps the contact row and types the name into the dialog it opens.
        input(edit, R.id.input_contact, "王五");
        edit.findViewById(R.id.ll_input_edit_log).performClick();
        Dialog record = latestDialog();
        ((EditText) record.findViewById(R.id.et_input)).setText("换了联系人");
        // The change note is committed before 提交 so it goes out with the edit.
        record.findViewById(R.id.tv_commit).performClick();
        click(edit, "提交");
        TeamUserDetailActivity detail = AppDriver.follow(edit, TeamUserDetailActivity.class, 10000);
        assertNotNull(detail);
        assertTrue(texts(detail), waitFor(() -> withText(detail, "换了联系人") != null));
        assertTrue(texts(detail), waitFor(() -> texts(detail).contains("王五")));

        // Type 2 matches the customer rows, which are created with user_type 2 elsewhere in this
        // class.
        int id = teamUsers(team, 2).get(0).getAsJsonObject().get("team_user_id").getAsInt();
        JsonObject rec = api(server, "13800000001", "pw1", "/team/get_team_user_records", "team_user_id",
                String.valueOf(id)).getAsJsonArray("data").get(0).getAsJsonObject();
        // field_change_logs is a JSON string, so a plain text check confirms it names the contacts
        // field.
        assertTrue(rec.get("field_change_logs").getAsString().contains("\"team_user_contacts\""));
    }

    @Test
    public void dissolveTheDefaultTeam() throws Exception {
        int team = teamOf("13800000001", "pw1", "兴旺木业");
        // Making the team the default first lets the test check that dissolving it resets the
        // default id to -1.
        SystemConfig.setDefTeamId(team);
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        click(manager, "解散组织/团队");
        click(latestDialog().getWindow().getDecorView(), "解散");
        assertTrue(waitFor(manager::isFinishing));
        assertEquals(-1, SystemConfig.getDefTeamId());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // An empty my_team list shows the team is gone on the server, not just on the screen.
        assertEquals(0, api(server, "13800000001", "pw1", "/team/my_team").getAsJsonArray("data").size());
    }

    /** Authority levels: 4 reads without editing, 5 is refused; a member can't change the team. */
    @Test
    public void aMemberSeesWhatTheirLevelAllows() throws Exception {
        int team = teamOf("13800000001", "pw1", "兴旺木业");
        // The owner adds the worker and sets the customer level through the API, so only the
        // member's view is driven on screen.
        api(server, "13800000001", "pw1", "/team/add_member", "team_id", String.valueOf(team), "user_name", worker);
        api(server, "13800000001", "pw1", "/team/update_team_member_auth", "team_id", String.valueOf(team),
                "user_name", worker, "customer_authority", "4");
        api(server, "13800000001", "pw1", "/team/create_update_team_users", "team_id", String.valueOf(team),
                "user_type", "2", "team_user_name", "张三木材");
        teamMode(team);
        // Signs in as the worker, not the owner.
        MainActivity main = signInThenStart("13800000002", "pw2");
        click(main, "客户管理");
        TeamCustomerListActivity users = AppDriver.follow(main, TeamCustomerListActivity.class, 10000);
        View customers = page(users, 0);
        assertTrue(waitFor(() -> withText(customers, "张三木材") != null));
        // Checked once the name is visible, so a missing 编辑 means the button is hidden, not that
        // the page has yet to load.
        assertNull("read only: no edit", withText(customers, "编辑"));
        assertTrue(waitFor(() -> ShadowToast.showedToast("您没有查看供应商的权限")));

        // the owner's edits are refused to a member, whatever the screen offers
        assertEquals(1, call(server, "13800000002", "pw2", "/team/update_team_configs", "team_id",
                String.valueOf(team), "ym_must_even_number", "true").get("status").getAsInt());
        // call returns the whole reply, whose status is read here rather than its data.
        assertEquals(1, call(server, "13800000002", "pw2", "/team/create_update_team_users", "team_id",
                String.valueOf(team), "user_type", "2", "team_user_name", "李四").get("status").getAsInt());
        assertEquals(1, call(server, "13800000002", "pw2", "/team/add_member", "team_id",
                String.valueOf(team), "user_name", boss).get("status").getAsInt());
    }

    /** Adds a customer (page 0) or supplier (page 1) through the list's add button. */
    private void addTeamUser(TeamCustomerListActivity users, int pageIndex, String name) throws Exception {
        // Looked up before any tap, so the add screen's return leaves the same page view to check.
        View page = page(users, pageIndex);
        // The add button shows only after the page is ready; tapping earlier would start nothing.
        assertTrue(waitFor(() -> page.findViewById(R.id.bt_add).getVisibility() == View.VISIBLE));
        // the page's first load and its reload after an earlier add land first, not over this add's reload
        assertTrue(waitFor(AppDriver::requestsLanded));
        page.findViewById(R.id.bt_add).performClick();
        EditTeamUserActivity add = AppDriver.follow(users, EditTeamUserActivity.class, 10000);
        input(add, R.id.input_name, name);
        click(add, "提交");
        // Submitting closes the add screen, and the page's reload must then list the new name.
        assertTrue(waitFor(add::isFinishing));
        assertTrue(texts(page), waitFor(() -> withText(page, name) != null));
    }

    private static View page(TeamCustomerListActivity users, int index) {
        // Matches by fragment class rather than position, since getFragments need not follow the
        // pager order.
        for (Fragment f : users.getSupportFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof TeamKeHuUserFragment : f instanceof TeamGongYingShangUserFragment) {
                return f.getView();
            }
        }
        // Reached when that page's fragment has not been created yet.
        throw new AssertionError("no page " + index);
    }

    private JsonArray teamUsers(int team, int type) throws Exception {
        // An empty keyword asks for every row of that type.
        return api(server, "13800000001", "pw1", "/team/get_team_users", "team_id", String.valueOf(team),
                "user_type", String.valueOf(type), "kw", "").getAsJsonArray("data");
    }

    /** The team mode with team as the default, as SettingActivity and TeamListActivity leave it. */
    private static void teamMode(int team) {
        SystemConfig.setDefTeamId(team);
        SystemConfig.setDefTeamName("兴旺木业");
        SystemConfig.setTeamGroupMode(true);
    }

    /** A team created by mobile outside the app; its id. */
    private int teamOf(String mobile, String pwd, String name) throws Exception {
        // Made through the API as mobile, before any screen is opened; the caller gets back
        // data.team_id.
        return api(server, mobile, pwd, "/team/create_team", "team_name", name)
                .getAsJsonObject("data").get("team_id").getAsInt();
    }

    /** The member row of user_name in team, as the owner sees it. */
    private JsonObject member(int team, String user_name) {
        try {
            // Wraps the checked exception in AssertionError so member can be called inside
            // waitFor's lambda, which cannot throw checked exceptions.
            return api(server, "13800000001", "pw1", "/team/get_member_permission_info", "team_id", String.valueOf(team),
                    "user_name", user_name).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String value(Activity a, int id) {
        // The cast fails unless id belongs to a ClickItem row.
        return ((ClickItem) a.findViewById(id)).getValue();
    }

    private static SwitchButton switchOf(Activity a, int id) {
        // The switch sits inside the row, so it is found by sb_switch under the row's view.
        return a.findViewById(id).findViewById(R.id.sb_switch);
    }

    /** Taps the first team of the list and lands on its manager screen. */
    private TeamManagerActivity openManager(TeamListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Waits for the list to load so that position 0 has a view holder to tap.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        tap(rv, 0);
        TeamManagerActivity manager = AppDriver.follow(list, TeamManagerActivity.class, 10000);
        assertNotNull("team manager", manager);
        return manager;
    }

    /** Taps 企业管理 on the home tab, confirms the one-time notice and lands on the team list. */
    private TeamListActivity openTeams(MainActivity main) throws Exception {
        click(main, "企业管理");
        // Tapping 企业管理 shows a notice dialog first; latestDialog fails the test if none is open.
        Dialog notice = latestDialog();
        clickable(withText(notice.getWindow().getDecorView(), "确定")).performClick();
        TeamListActivity list = AppDriver.follow(main, TeamListActivity.class, 10000);
        assertNotNull("team list", list);
        return list;
    }
}
