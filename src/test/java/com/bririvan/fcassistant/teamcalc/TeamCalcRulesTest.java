/*
 * Robolectric tests that check which settings win in team mode and how totals are summed and
 * rounded. Each test sets a team config through team(...) and, in most cases, a conflicting local
 * SystemConfig value, then reads the texts of the calculator or receipt. Every test but the banner
 * one starts with ownTeam, which fills the team field that the later config calls pass.
 */
package com.bririvan.fcassistant.teamcalc;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJuCaiDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJucaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamCalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamListInputCalculatorActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.SpTools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the team jobs rest on: the team's settings over the local ones, totals and rounding. */
@RunWith(RobolectricTestRunner.class)
public class TeamCalcRulesTest extends TeamCalcTestBase {

    /**
     * Id of the team made by ownTeam; it stays 0 until ownTeam runs.
     */
    private int team;

    /**
     * Same setup as teamOfOwner in the jobs tests, except that the home statistics stay off.
     */
    private void ownTeam() {
        String owner = server.addUser("13800000001", "pw", "老张", false);
        signIn("13800000001", "pw");
        team = createTeam("林场一队");
        configureLogs(team);
        useTeam(team, "林场一队", owner);
    }

    @Test
    public void theTeamsEvenNumberRuleDecidesTheDiametersNotTheLocalOne() throws Exception {
        ownTeam();
        // The team's rule is off and the local rule is on; the calculator must follow the team.
        team("update_team_configs", "team_id", String.valueOf(team), "ym_must_even_number", "false");
        SystemConfig.setDiameterMustEven(true);
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "原木计算器")).performClick();
        TeamListInputCalculatorActivity calc = AppDriver.follow(main, TeamListInputCalculatorActivity.class, 10000);
        RecyclerView rv = calc.findViewById(R.id.rv_list_diameter);
        // Row 1 reading 5 shows that the diameters step by one from 4; with steps of one, the 77
        // rows run from 4 to 80.
        assertEquals("5", ((TextView) row(rv, 1).findViewById(R.id.tv_diameter)).getText().toString());
        assertEquals(77, rv.getAdapter().getItemCount());
    }

    @Test
    public void lumberSubtotalsFollowTheTeamsAccuracyNotTheLocalOne() throws Exception {
        ownTeam();
        // A fixed team lumber price of 1234.5, with team subtotal accuracy 0.
        team("update_team_configs", "team_id", String.valueOf(team), "jc_price", "1234.5", "jc_price_canedit", "false",
                "subtotal_accuracy", "0");
        // The local accuracy is set to the 舍去小数 setting, so the two rules give different results.
        SystemConfig.setXJJD(SystemConfig.XIAOJI_JINDU_XS_NAME);
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "锯材计算器")).performClick();
        TeamJucaiCalculatorActivity calc = AppDriver.follow(main, TeamJucaiCalculatorActivity.class, 10000);
        // One row: 10 × 5 × 200 cm, 3 pieces, 1 bundle, so 0.03 m³.
        TeamCalcJobsTest.typeRow(calc, "10", "5", "200", "3", "1");
        calc.findViewById(R.id.ll_save).performClick();
        TeamJuCaiDetailActivity detail = AppDriver.follow(calc, TeamJuCaiDetailActivity.class, 10000);
        assertNotNull(detail);
        // 0.03 m³ × 1234.5 = 37.035: the team keeps two decimals; the local 舍去小数 would give 37.
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("37.04"));
        assertTrue(texts.toString(), texts.contains("总价格：37.04元"));
    }

    @Test
    public void theReceiptAddsGroupVolumesExactlyAndRoundsTheTotalPriceTheTeamsWay() throws Exception {
        ownTeam();
        team("update_team_configs", "team_id", String.valueOf(team), "total_accuracy", "4");
        teamHome();
        String group = "{\"tree_type\":\"%s\",\"length\":4.0,\"dengji\":\"一等\",\"total_count\":1,\"total_volume\":0.191,"
                + "\"total_price\":171.9,\"datas\":[{\"diameter\":22,\"count\":1,\"single_volume\":0.191,\"total_volume\":0.191,"
                + "\"unit_price\":{\"price\":900,\"unit\":\"元/m³\"},\"total_price\":171.9}]}";
        // The receipt is opened straight from an intent, with two groups built from the same
        // template, one for 杉木 and one for 松木, each holding 1 log of 0.191 m³ at 171.9 元.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamCalculatorDetailActivity.class)
                .putExtra("baifenbi", 10).putExtra("baifenbiStr", "100.0%")
                .putExtra("datas", "[" + String.format(group, "杉木") + "," + String.format(group, "松木") + "]");
        TeamCalculatorDetailActivity detail = Robolectric.buildActivity(TeamCalculatorDetailActivity.class, intent).setup().get();
        // The condition never holds, so this only lets pending work run for 500 ms before the
        // texts are read.
        AppDriver.idleUntil(() -> false, 500);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // 0.191 + 0.191 (two-place partial sums would make it 0.38); 343.8 with 舍去个位 is 340.
        assertTrue(texts.toString(), texts.contains("总材积：0.382m³"));
        assertTrue(texts.toString(), texts.contains("总价格：340元"));
    }

    @Test
    public void theTeamHomeNeverShowsTheNormalHomesCachedBanner() throws Exception {
        String owner = server.addUser("13800000001", "pw", "老张", false);
        signIn("13800000001", "pw");
        // Puts a cached banner entry in local storage for the normal home to use.
        SpTools.setString("home_ad_cache_key", "[{\"ad_title\":\"平台广告\",\"ad_type\":5}]");
        // A team the user is not in: its config can't be loaded, so the banner falls back.
        useTeam(4242, "别的团队", owner);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the fallback text, then checks that the cached entry was not shown.
        assertTrue(AppDriver.idleUntil(() -> texts(main.getWindow().getDecorView()).contains("主页新闻可自行设置"), 10000));
        assertFalse(texts(main.getWindow().getDecorView()).contains("平台广告"));
    }
}
