/*
 * Robolectric tests that drive the team-mode screens end to end against the test server. A user is
 * created and signed in, a team is created or configured through team(...) calls, and then clicks
 * on real views walk from the team home through a calculator, its receipt, the saved-record list
 * and the reopened record. Each step waits for the next activity with AppDriver.follow or for a
 * view state with AppDriver.idleUntil, so server round trips land before the next assertion. The
 * private helpers at the end type lumber rows, find the running total, count exact texts, look up
 * record ids over HTTP, save receipts directly and set up a team owner; the rules tests also use
 * typeRow.
 */
package com.bririvan.fcassistant.teamcalc;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamListActivity;
import com.bririvan.fcassistant.activitys.team.activity.TeamManagerActivity;
import com.bririvan.fcassistant.activitys.team.activity.config.TeamEditYmPriceActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJcHistoryDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJcHistoryListActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJuCaiDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.jucai.TeamJucaiCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamCalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamGridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamListInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryDetailActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamYmHistoryListActivity;
import com.bririvan.fcassistant.activitys.team.fragment.TeamHomeFragment;
import com.bririvan.fcassistant.activitys.team.utils.TeamCalculatorVersionUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.team.TeamDriver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team mode jobs: the team home, the team log and lumber calculators, their records. */
@RunWith(RobolectricTestRunner.class)
public class TeamCalcJobsTest extends TeamCalcTestBase {

    /**
     * This test starts with no team at all, so turning on the group-mode switch in settings lands
     * on the team list, not the team home. The team is then created from the list's menu and made
     * the default before the restart.
     */
    @Test
    public void switchingToTeamModeRestartsIntoTheTeamHome() throws Exception {
        server.addUser("13800000001", "pw", "老张", false);
        signIn("13800000001", "pw");

        // setup() runs the home through create, start and resume; the controller is kept so the
        // test can pause and resume it later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The Mine tab, then its settings entry; follow waits up to 10 s for SettingActivity to be
        // started from main.
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_setting).performClick();
        SettingActivity setting = AppDriver.follow(main, SettingActivity.class, 10000);
        ((CompoundButton) setting.findViewById(R.id.sb_group_mode)).setChecked(true);
        // Checking the switch is what starts TeamListActivity; the assertion below relies on there
        // being no default team yet.
        TeamListActivity list = AppDriver.follow(setting, TeamListActivity.class, 10000);
        assertNotNull("no default team yet: the team list opens", list);
        // A team created right here, its config as the server gives a new team.
        // the list's first load lands first, not over the new team's reload
        assertTrue(AppDriver.idleUntil(AppDriver::requestsLanded, 10000));
        // Creates the team through the list's options menu and its name dialog.
        TeamDriver.menu(list, "创建组织/团队");
        TeamDriver.typeIntoDialog("林场一队");
        RecyclerView teams = list.findViewById(R.id.rv_list);
        // A count of exactly 1 means the user has no other team than the one just created.
        assertTrue(AppDriver.idleUntil(() -> teams.getAdapter().getItemCount() == 1, 10000));
        // Tapping the row's ll_quit view is what makes it the default team and turns on group
        // mode, as the next two assertions check.
        row(teams, 0).findViewById(R.id.ll_quit).performClick();
        assertEquals("林场一队", SystemConfig.getDefTeamName());
        assertTrue(SystemConfig.isTeamGroupMode());

        // Back on the normal home page, which offers to restart into team mode.
        main.findViewById(R.id.tv_main_tab_home).performClick();
        // Pausing and resuming the kept controller makes the home run its resume path again, after
        // which the restart dialog is expected within 5 s.
        home.pause().resume();
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已切换至团队模式，是否现在重启应用，进入团队模式？") != null, 5000));

        // The restarted home's first fragment must be the team home, and its first text the
        // default team's name.
        MainActivity restarted = teamHome();
        View root = restarted.getWindow().getDecorView();
        assertTrue(restarted.getSupportFragmentManager().getFragments().get(0) instanceof TeamHomeFragment);
        assertEquals("林场一队", texts(root).get(0));
        clickable(withText(root, "原木计算器")).performClick();
        TeamListInputCalculatorActivity calc = AppDriver.follow(restarted, TeamListInputCalculatorActivity.class, 10000);
        assertNotNull(calc);
        // Rows 0 and 1 of the diameter list are tapped once each; the receipt below shows them as
        // 4 and 5, so this new team steps diameters by one.
        row(calc.findViewById(R.id.rv_list_diameter), 0).findViewById(R.id.iv_add).performClick();
        row(calc.findViewById(R.id.rv_list_diameter), 1).findViewById(R.id.iv_add).performClick();
        // Only the start is checked because the rest of the line holds volume and percent; if
        // there is no total line, total() returns null and this call throws.
        assertTrue(total(calc), total(calc).startsWith(" 共计：2根 "));
        // The new team has no log prices: the tally saves at 0 元 and reopens from the team's records.
        calc.findViewById(R.id.ll_save).performClick();
        // ll_save only moves to the receipt screen; the record reaches the team's list after
        // tv_save on that screen.
        TeamCalculatorDetailActivity detail = AppDriver.follow(calc, TeamCalculatorDetailActivity.class, 10000);
        assertNotNull(detail);
        // Expected cells, row by row: 0.0041 + 0.0058 = 0.0099 m³ for 2 logs, with every price and
        // subtotal 0 because the team has no log prices.
        String rows = "4|1|0.0041|0|0|5|1|0.0058|0|0|合计|2|0.0099|/|0|总件数：2根|总材积：0.0099m³|百分比：0.0%|总价格：0元";
        // Joining all texts with | turns the receipt into one string, so the group header, the
        // column titles and the rows must appear in this order.
        assertTrue(String.join("|", texts(detail.getWindow().getDecorView())).contains("杉木  2m  一级|径级|数量|材积(m³)|单价|小计(元)|" + rows));
        detail.findViewById(R.id.tv_save).performClick();
        TeamYmHistoryListActivity history = AppDriver.follow(detail, TeamYmHistoryListActivity.class, 10000);
        assertNotNull(history);
        RecyclerView records = history.findViewById(R.id.rv_list);
        // Exactly one record: the receipt just saved.
        assertTrue(AppDriver.idleUntil(() -> records.getAdapter().getItemCount() == 1, 10000));
        row(records, 0).findViewById(R.id.ll_content).performClick();
        TeamYmHistoryDetailActivity reopened = AppDriver.follow(history, TeamYmHistoryDetailActivity.class, 10000);
        assertNotNull(reopened);
        // The reopened record must repeat the same rows, loaded again from the team's records.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", texts(reopened.getWindow().getDecorView())).contains(rows), 10000));

        // root still belongs to the restarted home, which stays under the screens opened since;
        // 团队管理 opens the team list again.
        clickable(withText(root, "团队管理")).performClick();
        TeamListActivity mine = AppDriver.follow(restarted, TeamListActivity.class, 10000);
        RecyclerView mineRows = mine.findViewById(R.id.rv_list);
        assertTrue(AppDriver.idleUntil(() -> mineRows.getAdapter().getItemCount() == 1, 10000));
        // A tap on the row itself, not on ll_quit, opens the team's manager.
        row(mineRows, 0).performClick();
        TeamManagerActivity manager = AppDriver.follow(mine, TeamManagerActivity.class, 10000);
        TeamDriver.click(manager, "原木单价");
        TeamEditYmPriceActivity prices = AppDriver.follow(manager, TeamEditYmPriceActivity.class, 10000);
        assertNotNull(prices);
        // The new team's log price editor shows the same 杉木 2m 一级 group that headed the receipt.
        assertTrue(AppDriver.idleUntil(() -> texts(prices.getWindow().getDecorView()).contains("杉木  2m  一级"), 10000));
    }

    /**
     * Uses the configured team from teamOfOwner, with log prices, the even-number rule and the
     * home statistics turned on.
     */
    @Test
    public void logsTalliedWithTheTeamsPricesAreSavedListedAndCountedToday() throws Exception {
        // Called first in each test that checks the today column of the home statistics.
        AppDriver.awayFromMidnight();
        int team = teamOfOwner();
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "原木计算器")).performClick();
        TeamListInputCalculatorActivity calc = AppDriver.follow(main, TeamListInputCalculatorActivity.class, 10000);
        assertNotNull(calc);
        RecyclerView rv = calc.findViewById(R.id.rv_list_diameter);
        // 4, 6, 8 … (the team's even-number rule): 20 cm is row 8, 22 cm row 9.
        row(rv, 8).findViewById(R.id.iv_add).performClick();
        row(rv, 8).findViewById(R.id.iv_add).performClick();
        row(rv, 9).findViewById(R.id.iv_add).performClick();
        // 0.16 + 0.16 + 0.191 = 0.511 m³ over 3 logs, counted at full percent.
        assertEquals(" 共计：3根 0.511m³ 100.0%", total(calc));

        calc.findViewById(R.id.ll_save).performClick();
        TeamCalculatorDetailActivity detail = AppDriver.follow(calc, TeamCalculatorDetailActivity.class, 10000);
        assertNotNull(detail);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // 2 × 0.16 m³ at the team's 800 元/m³ = 256, 0.191 m³ at 900 元/m³ = 171.9
        assertTrue(texts.toString(), String.join("|", texts).contains("20|2|0.32|800|256|22|1|0.191|900|171.9"));
        assertTrue(texts.toString(), texts.contains("总价格：427.9元"));

        detail.findViewById(R.id.tv_save).performClick();
        TeamYmHistoryListActivity history = AppDriver.follow(detail, TeamYmHistoryListActivity.class, 10000);
        assertNotNull(history);
        // The list row sums the receipt: 256 + 171.9 = 427.9 元.
        assertTrue(AppDriver.idleUntil(() -> texts(history.getWindow().getDecorView()).contains("3根  0.511m³  100.0%  427.9元"), 10000));
        row(history.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_content).performClick();
        TeamYmHistoryDetailActivity reopened = AppDriver.follow(history, TeamYmHistoryDetailActivity.class, 10000);
        assertNotNull(reopened);
        // Only the first group row is checked on the reopened record.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", texts(reopened.getWindow().getDecorView())).contains("20|2|0.32|800|256"), 10000));

        // A fresh team home, so its statistics are loaded after the save.
        View today = teamHome().getWindow().getDecorView();
        // Today, this month and this year each hold the one receipt (3 logs, 0.511 m³, 427.9 元),
        // and yesterday holds 0.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", texts(today)).contains("原木统计|今日|昨日|本月|本年|数量(根)|3|0|3|3|材积(m³)|0.511|0|0.511|0.511|金额(元)|427.9|0|427.9|427.9"), 10000));
        // The team id is only checked to be positive; it comes from createTeam inside teamOfOwner.
        assertTrue(team > 0);
    }

    @Test
    public void gridCalculatorMergesPagesOfOneKindIntoOneReceiptGroup() throws Exception {
        teamOfOwner();
        // The calculator type is chosen before teamHome, so that 原木计算器 opens the grid calculator
        // instead of the list one.
        TeamCalculatorVersionUtils.setTeamSelectCalculatorType(TeamCalculatorVersionUtils.TEAM_GRID_CALCULATOR);
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "原木计算器")).performClick();
        TeamGridInputCalculatorActivity calc = AppDriver.follow(main, TeamGridInputCalculatorActivity.class, 10000);
        assertNotNull(calc);
        // Both starting pages are 杉木 4m 一等: one tap of 20 cm on each.
        for (int page = 0; page < 2; page++) {
            ((androidx.viewpager2.widget.ViewPager2) calc.findViewById(R.id.viewPager)).setCurrentItem(page, false);
            // p is a final copy of the loop index, which the lambda needs.
            final int p = page;
            // Waits for the page's fragment to be attached. The result is not asserted, so a
            // missing fragment shows up as an error at get(page).
            AppDriver.idleUntil(() -> calc.getSupportFragmentManager().getFragments().size() >= p + 1, 3000);
            RecyclerView grid = (RecyclerView) calc.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_list_diameter);
            // Grid rows take the tap on the row itself; row 8 is 20 cm, as in the list calculator.
            row(grid, 8).performClick();
        }
        // Two 20 cm logs at 0.16 m³ each.
        assertEquals(" 共计：2根 0.32m³ 100.0%", total(calc));
        calc.findViewById(R.id.ll_save).performClick();
        TeamCalculatorDetailActivity detail = AppDriver.follow(calc, TeamCalculatorDetailActivity.class, 10000);
        assertNotNull(detail);
        String texts = String.join("|", texts(detail.getWindow().getDecorView()));
        // Counts exact matches: the shared group header must appear once, so the logs from both
        // pages were merged into one group.
        assertEquals(texts, 1, count(texts(detail.getWindow().getDecorView()), "杉木  4m  一等"));
        // 2 × 0.16 = 0.32 m³ at 800 元/m³ = 256 元.
        assertTrue(texts, texts.contains("20|2|0.32|800|256"));
    }

    @Test
    public void lumberIsPricedByTheTeamSavedListedReopenedAndCountedToday() throws Exception {
        AppDriver.awayFromMidnight();
        int team = teamOfOwner();
        // Sets a team lumber price of 1000 元/m³ that members may not edit.
        team("update_team_configs", "team_id", String.valueOf(team), "jc_price", "1000", "jc_price_canedit", "false");
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "锯材计算器")).performClick();
        TeamJucaiCalculatorActivity calc = AppDriver.follow(main, TeamJucaiCalculatorActivity.class, 10000);
        assertNotNull(calc);
        // 宽, 厚, 长 (cm), 根/件, 件数; the unit price is the team's, locked.
        typeRow(calc, "10", "5", "200", "10", "2");
        // 10 × 5 × 200 cm = 10 000 cm³ = 0.01 m³ a piece; 10 pieces a bundle × 2 bundles = 20
        // pieces and 0.2 m³, and at 1000 元/m³ that is 200 元.
        assertEquals(" 共计：20根 2件 0.2m³ 200元", total(calc));

        calc.findViewById(R.id.ll_save).performClick();
        TeamJuCaiDetailActivity detail = AppDriver.follow(calc, TeamJuCaiDetailActivity.class, 10000);
        assertNotNull(detail);
        String texts = String.join("|", texts(detail.getWindow().getDecorView()));
        // All three checks run on the joined text, so a failure prints the whole receipt.
        assertTrue(texts, texts.contains("长度：200cm") && texts.contains("总材积：0.2m³") && texts.contains("总价格：200元"));

        detail.findViewById(R.id.tv_save).performClick();
        TeamJcHistoryListActivity history = AppDriver.follow(detail, TeamJcHistoryListActivity.class, 10000);
        assertNotNull(history);
        RecyclerView rows = history.findViewById(R.id.rv_list);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 10000));
        row(rows, 0).findViewById(R.id.ll_content).performClick();
        TeamJcHistoryDetailActivity reopened = AppDriver.follow(history, TeamJcHistoryDetailActivity.class, 10000);
        assertNotNull(reopened);
        assertTrue(AppDriver.idleUntil(() -> String.join("|", texts(reopened.getWindow().getDecorView())).contains("总价格：200元"), 10000));

        View today = teamHome().getWindow().getDecorView();
        // The same statistics layout as the log test, for lumber: 20 pieces, 0.2 m³ and 200 元
        // today, this month and this year.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", texts(today)).contains("锯材统计|今日|昨日|本月|本年|数量(根)|20|0|20|20|材积(m³)|0.2|0|0.2|0.2|金额(元)|200|0|200|200"), 10000));
    }

    @Test
    public void aSaveTheServerRefusesSaysWhyAndKeepsTheReceiptOpen() throws Exception {
        int team = teamOfOwner();
        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "原木计算器")).performClick();
        TeamListInputCalculatorActivity logs = AppDriver.follow(main, TeamListInputCalculatorActivity.class, 10000);
        row(logs.findViewById(R.id.rv_list_diameter), 8).findViewById(R.id.iv_add).performClick();
        logs.findViewById(R.id.ll_save).performClick();
        // Both receipts are opened before the team is removed; their saves happen afterwards.
        TeamCalculatorDetailActivity logDetail = AppDriver.follow(logs, TeamCalculatorDetailActivity.class, 10000);
        // A second team home is needed to reach the lumber calculator while the log receipt stays
        // open.
        MainActivity again = teamHome();
        clickable(withText(again.getWindow().getDecorView(), "锯材计算器")).performClick();
        TeamJucaiCalculatorActivity lumber = AppDriver.follow(again, TeamJucaiCalculatorActivity.class, 10000);
        typeRow(lumber, "10", "5", "200", "10", "2");
        lumber.findViewById(R.id.ll_save).performClick();
        TeamJuCaiDetailActivity lumberDetail = AppDriver.follow(lumber, TeamJuCaiDetailActivity.class, 10000);

        // The team is dissolved (from another phone) while both receipts are open.
        team("romove_team", "team_id", String.valueOf(team));
        // The same checks run on the log receipt and then on the lumber receipt.
        for (android.app.Activity detail : new android.app.Activity[]{logDetail, lumberDetail}) {
            // Toasts are cleared first, so the awaited toast can only come from this save.
            ShadowToast.reset();
            detail.findViewById(R.id.tv_save).performClick();
            assertTrue(AppDriver.idleUntil(() -> "团队不存在或已解散".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // After the refusal, the receipt must stay open with its ll_save view still visible.
            assertFalse(detail.isFinishing());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_save).getVisibility());
        }
    }

    @Test
    public void aMemberDeletesTheirOwnRecordWithinTheHourButNotAnothers() throws Exception {
        int team = teamOfOwner();
        // The owner's record is saved first; row 0 of the list is later expected to be the
        // member's record, saved after it.
        saveLogReceipt(team, "老张的单");
        // addUser returns the user name that add_member needs.
        String member = server.addUser("13800000002", "pw", "小李", false);
        team("add_member", "team_id", String.valueOf(team), "user_name", member);
        // From here on the member is signed in and uses the same team.
        signIn("13800000002", "pw");
        useTeam(team, "林场一队", SystemConfig.getDefTeamOwnerUserName());
        saveLogReceipt(team, "小李的单");

        MainActivity main = teamHome();
        clickable(withText(main.getWindow().getDecorView(), "原木管理")).performClick();
        TeamYmHistoryListActivity history = AppDriver.follow(main, TeamYmHistoryListActivity.class, 10000);
        RecyclerView rows = history.findViewById(R.id.rv_list);
        // Both records appear, one from each user.
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 2, 10000));
        View own = row(rows, 0);
        assertEquals("小李的单", ((TextView) own.findViewById(R.id.tv_title)).getText().toString());
        // The delete icon is hidden on the owner's row and shown on the member's own row.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete).getVisibility());

        // The server refuses another's record even when asked (select mode sends any row).
        assertNull(team("delete_team_ym", "team_ym_id", String.valueOf(firstId("get_team_yms", team, "老张的单"))));
        own.findViewById(R.id.iv_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The list drops to one row once the delete lands.
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 10000));
        history.finish();
        // A new list activity loads from the server again, so its single row shows what the server
        // kept, not the old adapter's state.
        TeamYmHistoryListActivity again = Robolectric.buildActivity(TeamYmHistoryListActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.rv_list);
        assertTrue(AppDriver.idleUntil(() -> left.getAdapter().getItemCount() == 1, 10000));
        assertEquals("老张的单", ((TextView) row(left, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Saves a one-group log receipt to the team through save_ym_detail, as the receipt screen does. */
    private void saveLogReceipt(int team, String name) {
        // The title, data, total and image arrays are empty. The totals describe one 0.16 m³ log
        // at 800 元/m³ = 128.0 元.
        assertNotNull(team("save_ym_detail", "team_id", String.valueOf(team), "detail_name", name, "biaozhun", "GB/T4814-2013(新)",
                "detail_titles", "[]", "detail_datas", "[]", "show_totals", "[]", "images", "[]", "baifenbi", "0%",
                "total_count", "1", "total_price", "128.0", "total_volume", "0.16"));
    }

    /** The id of the team's record named name, from a list endpoint. */
    @SuppressWarnings("unchecked")
    private int firstId(String list, int team, String name) {
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final variable; it stays null until onResponse runs.
        final Object[] out = {null};
        // The list endpoint is called directly with OkHttpUtils, outside any screen.
        com.bririvan.chen.okhttputils.OkHttpUtils.get().url(server.baseUrl() + "/fc_app/team/" + list)
                .addParams("team_id", String.valueOf(team)).build()
                .execute(new com.bririvan.fcassistant.http.callback.ListCallBack<Object>(com.bririvan.fcassistant.App.app, false, false) {
                    @Override
                    public void onResponse(List<Object> data, int status, String msg) {
                        out[0] = data;
                    }

                    // An error leaves out[0] null, so the wait below times out and the assertion
                    // fails.
                    @Override
                    public void onError(com.bririvan.fcassistant.http.HttpError error) {
                    }
                });
        assertTrue(AppDriver.idleUntil(() -> out[0] != null, 10000));
        for (Object o : (List<Object>) out[0]) {
            // Each item is read as a map from field name to value.
            java.util.Map<String, Object> m = (java.util.Map<String, Object>) o;
            if (name.equals(m.get("detail_name"))) {
                // The cast goes through Number, so the id converts whatever numeric type the
                // parsed response holds.
                return ((Number) m.get("team_ym_id")).intValue();
            }
        }
        // If no record has that name, the test fails with the name as the message.
        throw new AssertionError(name);
    }

    /** Types one row on the lumber keyboard: each field, then 添加. */
    static void typeRow(android.app.Activity calc, String... fields) {
        // digits[i] is the key for digit i, so c - '0' picks the key for a digit character.
        int[] digits = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (String field : fields) {
            for (char c : field.toCharArray()) {
                // Any character other than a digit or '.' gives an index outside digits and
                // throws.
                calc.findViewById(c == '.' ? R.id.tv_point : digits[c - '0']).performClick();
            }
            // The × key is pressed after every field, the last one included, so it separates the
            // fields.
            calc.findViewById(R.id.tv_multiply).performClick();
        }
        // 添加 then adds the typed row to the tally.
        calc.findViewById(R.id.tv_add).performClick();
    }

    /**
     * Counts exact matches only, so a header that appears inside a longer text is not counted.
     */
    private static int count(List<String> texts, String s) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(s)) {
                n++;
            }
        }
        return n;
    }

    /** The calculator's running total line. */
    private static String total(android.app.Activity a) {
        // Returns the first text that starts with the total prefix, or null when the screen shows
        // none.
        for (String s : texts(a.getWindow().getDecorView())) {
            if (s.startsWith(" 共计：")) {
                return s;
            }
        }
        return null;
    }

    /** A signed-in owner of a team with the log settings and home statistics (off on a new team), in team mode; the team's id. */
    private int teamOfOwner() {
        // addUser returns the owner's user name, which is passed to useTeam.
        String owner = server.addUser("13800000001", "pw", "老张", false);
        signIn("13800000001", "pw");
        // createTeam gives the new team's id, which every later team call takes.
        int team = createTeam("林场一队");
        configureLogs(team);
        // Turns on both home statistics, which a new team has off.
        team("update_team_configs", "team_id", String.valueOf(team), "show_ym_tongji", "true", "show_jc_tongji", "true");
        useTeam(team, "林场一队", owner);
        return team;
    }
}
