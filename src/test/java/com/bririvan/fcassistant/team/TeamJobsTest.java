package com.bririvan.fcassistant.team;

import static com.bririvan.fcassistant.team.TeamDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamManagerActivity;
import com.bririvan.fcassistant.activitys.team.view.ClickItem;
import com.kyleduo.switchbutton.SwitchButton;

import androidx.recyclerview.widget.RecyclerView;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.cache.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.FcServer;

/** The team (企业管理) jobs from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private FcServer server;
    private String boss;
    private String worker;

    @Before
    public void setUp() throws Exception {
        server = FcServer.start(0);
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        boss = server.addUser("13800000001", "pw1", "老张", false);
        worker = server.addUser("13800000002", "pw2", "小李", false);
    }

    @Before
    public void forgetTheDefaultTeam() {
        // held in static fields of the app, which outlive one test's app
        TeamUtils.sDefTeamConfig = null;
        TeamUtils.sTeamMemberInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    @Test
    public void createATeamFromHomeAndMakeItTheDefault() throws Exception {
        MainActivity main = startSignedIn("13800000001", "pw1");
        TeamListActivity list = openTeams(main);
        menu(list, "创建组织/团队");
        typeIntoDialog("兴旺木业");
        assertTrue(texts(list), waitFor(() -> withText(list, "兴旺木业") != null));

        click(list, "设为默认");
        assertTrue(waitFor(() -> TeamUtils.sDefTeamConfig != null && TeamUtils.sTeamMemberInfo != null));
        assertEquals("兴旺木业", SystemConfig.getDefTeamName());
        assertEquals(boss, SystemConfig.getDefTeamOwnerUserName());
        assertTrue(TeamUtils.sTeamMemberInfo.isIs_owner());
        assertNotNull(withText(list, "默认团队"));
    }

    @Test
    public void changeTeamSettingsAndSeeThemAfterReopening() throws Exception {
        api(server, "13800000001", "pw1", "/team/create_team", "team_name", "兴旺木业");
        TeamListActivity list = openTeams(startSignedIn("13800000001", "pw1"));
        TeamManagerActivity manager = openManager(list);
        assertTrue(waitFor(() -> "GB/T4814-2013(新)".equals(value(manager, R.id.ci_biaozhun))));
        assertEquals("14-30", value(manager, R.id.ci_baifenbi));

        switchOf(manager, R.id.si_ym_must_even_number).performClick();
        click(manager, "小计金额精度");
        pickFromListDialog(2);
        assertTrue(waitFor(() -> "小数四舍五入".equals(value(manager, R.id.ci_subtotal_accuracy))));
        manager.finish();

        TeamManagerActivity again = openManager(list);
        assertTrue(waitFor(() -> "小数四舍五入".equals(value(again, R.id.ci_subtotal_accuracy))));
        assertTrue(switchOf(again, R.id.si_ym_must_even_number).isChecked());
        assertEquals("GB/T4814-2013(新)", value(again, R.id.ci_biaozhun));
    }

    private static String value(Activity a, int id) {
        return ((ClickItem) a.findViewById(id)).getValue();
    }

    private static SwitchButton switchOf(Activity a, int id) {
        return a.findViewById(id).findViewById(R.id.sb_switch);
    }

    /** Taps the first team of the list and lands on its manager screen. */
    private TeamManagerActivity openManager(TeamListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        tap(rv, 0);
        TeamManagerActivity manager = AppDriver.follow(list, TeamManagerActivity.class, 10000);
        assertNotNull("team manager", manager);
        return manager;
    }

    /** Taps 企业管理 on the home tab, confirms the one-time notice and lands on the team list. */
    private TeamListActivity openTeams(MainActivity main) throws Exception {
        click(main, "企业管理");
        Dialog notice = latestDialog();
        clickable(withText(notice.getWindow().getDecorView(), "确定")).performClick();
        TeamListActivity list = AppDriver.follow(main, TeamListActivity.class, 10000);
        assertNotNull("team list", list);
        return list;
    }
}
