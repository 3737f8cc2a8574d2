package com.bririvan.fcassistant.teamcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamListInputCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team mode jobs: the team home, the team log and lumber calculators, their records. */
@RunWith(RobolectricTestRunner.class)
public class TeamCalcJobsTest extends TeamCalcTestBase {

    @Test
    public void explore() throws Exception {
        String owner = server.addUser("13800000001", "pw", "老张", false);
        signIn("13800000001", "pw");
        int team = createTeam("林场一队");
        configureLogs(team);
        useTeam(team, "林场一队", owner);
        MainActivity main = teamHome();
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));
        clickable(withText(main.getWindow().getDecorView(), "原木计算器")).performClick();
        TeamListInputCalculatorActivity calc = AppDriver.follow(main, TeamListInputCalculatorActivity.class, 10000);
        assertNotNull(calc);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("CALC " + texts(calc.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView rv = calc.findViewById(com.bririvan.fcassistant.R.id.rv_list_diameter);
        View r20 = row(rv, 8);
        r20.findViewById(com.bririvan.fcassistant.R.id.iv_add).performClick();
        r20.findViewById(com.bririvan.fcassistant.R.id.iv_add).performClick();
        row(rv, 9).findViewById(com.bririvan.fcassistant.R.id.iv_add).performClick();
        AppDriver.idleUntil(() -> false, 500);
        System.out.println("CALC2 " + texts(calc.getWindow().getDecorView()));
        calc.findViewById(com.bririvan.fcassistant.R.id.ll_save).performClick();
        com.bririvan.fcassistant.activitys.team.activity.ym.TeamCalculatorDetailActivity d = AppDriver.follow(calc, com.bririvan.fcassistant.activitys.team.activity.ym.TeamCalculatorDetailActivity.class, 10000);
        assertNotNull(d);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("DETAIL " + texts(d.getWindow().getDecorView()));
        System.out.println("SHOWAD " + com.bririvan.fcassistant.util.AdUtils.isShowAd());
        d.findViewById(com.bririvan.fcassistant.R.id.tv_save).performClick();
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("TOASTS " + org.robolectric.shadows.ShadowToast.getLatestToast() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryListActivity h = AppDriver.follow(d, com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryListActivity.class, 10000);
        assertNotNull(h);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("HIST " + texts(h.getWindow().getDecorView()));
    }
}
