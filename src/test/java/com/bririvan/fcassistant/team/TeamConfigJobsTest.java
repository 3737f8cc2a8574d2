package com.bririvan.fcassistant.team;

import static com.bririvan.fcassistant.team.TeamDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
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
    private String worker;
    private int team;

    @Before
    public void setUp() throws Exception {
        server = FcServer.start(0);
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        server.addUser("13800000001", "pw1", "老张", false);
        worker = server.addUser("13800000002", "pw2", "小李", false);
        TeamUtils.sDefTeamConfig = null;
        TeamUtils.sTeamMemberInfo = null;
        team = api(server, "13800000001", "pw1", "/team/create_team", "team_name", "兴旺木业")
                .getAsJsonObject("data").get("team_id").getAsInt();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    @Test
    public void addALengthAndSeeItAfterReopening() throws Exception {
        TeamListActivity list = openTeams(startSignedIn("13800000001", "pw1"));
        TeamManagerActivity manager = openManager(list);
        TeamEditLengthActivity lengths = open(manager, R.id.ci_length, TeamEditLengthActivity.class);
        titleButton(lengths).performClick();
        typeIntoDialog("5.5");
        assertTrue(texts(lengths), waitFor(() -> withText(lengths, "5.5m") != null));
        lengths.finish();
        manager.finish();

        TeamEditLengthActivity again = open(openManager(list), R.id.ci_length, TeamEditLengthActivity.class);
        assertTrue(texts(again), waitFor(() -> withText(again, "5.5m") != null));
    }

    @Test
    public void chooseTheCalculationStandard() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        assertTrue(waitFor(() -> "GB/T4814-2013(新)".equals(value(manager, R.id.ci_biaozhun))));
        manager.findViewById(R.id.ci_biaozhun).performClick();
        TeamChooseBiaozhunActivity choose = startedForResult(manager, TeamChooseBiaozhunActivity.class);
        RecyclerView rv = choose.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 1));
        tap(rv, 1);
        String chosen = shadowResult(choose);
        returnResult(choose, manager);
        assertTrue(waitFor(() -> chosen.equals(value(manager, R.id.ci_biaozhun))));
        assertEquals(chosen, config().get("ym_biaozhun").getAsString());
    }

    @Test
    public void renameTheTeam() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        manager.findViewById(R.id.ll_name).performClick();
        GetInputActivity input = startedForResult(manager, GetInputActivity.class);
        ((EditText) input.findViewById(R.id.et_input)).setText("兴旺林业");
        click(input, "完成");
        returnResult(input, manager);
        assertTrue(texts(manager), waitFor(() -> withText(manager, "兴旺林业") != null));
        assertEquals("兴旺林业", api(server, "13800000001", "pw1", "/team/my_team").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("team_name").getAsString());
    }

    @Test
    public void setMyNameInTheTeam() throws Exception {
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        input(manager, R.id.ci_my_name, "张老板");
        assertTrue(waitFor(() -> "张老板".equals(value(manager, R.id.ci_my_name))));
    }

    @Test
    public void removeAMember() throws Exception {
        api(server, "13800000001", "pw1", "/team/add_member", "team_id", String.valueOf(team), "user_name", worker);
        TeamManagerActivity manager = openManager(openTeams(startSignedIn("13800000001", "pw1")));
        assertTrue(waitFor(() -> manager.findViewById(R.id.ci_contact).getVisibility() == View.VISIBLE));
        TeamContactsActivity contacts = open(manager, R.id.ci_contact, TeamContactsActivity.class);
        assertTrue(texts(contacts), waitFor(() -> withText(contacts, "小李") != null));
        click(contacts, "移除");
        click(latestDialog().getWindow().getDecorView(), "移除");
        assertTrue(texts(contacts), waitFor(() -> withText(contacts, "小李") == null));
        assertEquals(1, api(server, "13800000001", "pw1", "/team/team_members", "team_id", String.valueOf(team),
                "page", "1").getAsJsonArray("data").size());
    }

    private JsonObject config() throws Exception {
        return api(server, "13800000001", "pw1", "/team/get_team_config", "team_id", String.valueOf(team))
                .getAsJsonObject("data");
    }

    private static String shadowResult(Activity a) {
        return org.robolectric.Shadows.shadowOf(a).getResultIntent().getStringExtra("ym_biaozhun");
    }

    private static <T extends Activity> T open(Activity host, int id, Class<T> target) throws Exception {
        host.findViewById(id).performClick();
        T opened = AppDriver.follow(host, target, 10000);
        assertNotNull(target.getSimpleName(), opened);
        return opened;
    }

    /** The title bar's right image button (addImageButtonRight). */
    private static View titleButton(Activity a) {
        ViewGroup right = a.findViewById(R.id.base_title_right);
        return right.getChildAt(right.getChildCount() - 1);
    }

    private static String value(Activity a, int id) {
        return ((ClickItem) a.findViewById(id)).getValue();
    }

    private TeamManagerActivity openManager(TeamListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        tap(rv, 0);
        TeamManagerActivity manager = AppDriver.follow(list, TeamManagerActivity.class, 10000);
        assertNotNull("team manager", manager);
        return manager;
    }

    private TeamListActivity openTeams(com.bririvan.fcassistant.activitys.MainActivity main) throws Exception {
        click(main, "企业管理");
        clickable(withText(latestDialog().getWindow().getDecorView(), "确定")).performClick();
        TeamListActivity list = AppDriver.follow(main, TeamListActivity.class, 10000);
        assertNotNull("team list", list);
        return list;
    }
}
