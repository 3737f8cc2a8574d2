/*
 * Exercises the social features reached from the message tab and the profile menu: user search,
 * blocking and unblocking, reporting a user, and feedback. msgTab and profileOf open the starting
 * screens. Results are checked on screen or, for reports, through ServerAccess on the test server.
 * The feedback test signs in no user.
 */
package com.bririvan.fcassistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.user.BlackListActivity;
import com.bririvan.fcassistant.activitys.user.FeedbackActivity;
import com.bririvan.fcassistant.activitys.user.FeedbackHistoryActivity;
import com.bririvan.fcassistant.activitys.user.ReportActivity;
import com.bririvan.fcassistant.activitys.user.SearchUserActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.ServerAccess;

/** Searching users, the black list, reporting a user, feedback and its history. */
@RunWith(RobolectricTestRunner.class)
public class AccountSocialTest extends AccountTestBase {

    private UserDetailActivity profileOf(String user_name) {
        UserDetailActivity d = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user_name", user_name))
                .setup().get();
        // The nickname is awaited so that the menu and buttons are only used on a loaded profile.
        assertTrue(waitFor(() -> text(d, R.id.tv_nickname).length() > 0));
        return d;
    }

    /**
     * The condition is never true, so idleUntil simply runs the main looper for the full 300 ms,
     * letting the message tab settle before callers read it.
     */
    private MainActivity msgTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_msg).performClick();
        AppDriver.idleUntil(() -> false, 300);
        return main;
    }

    @Test
    public void searchUsersAndOpenOne() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "松木张", false);
        server.addUser("13800000003", "pw", "杨木李", false);
        signIn("13800000001", "pw");
        MainActivity main = msgTab();
        LinearLayout right = main.findViewById(R.id.ll_right);
        // The search screen is opened from the last child of ll_right on the message tab.
        right.getChildAt(right.getChildCount() - 1).performClick();
        SearchUserActivity search = AppDriver.follow(main, SearchUserActivity.class, 10000);
        EditText kw = search.findViewById(R.id.et_search_kw);
        kw.setText("松木");
        kw.onEditorAction(kw.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        RecyclerView list = search.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> withText(search, "松木张") != null));
        // Exactly one row: 松木 matches 松木张 but not 杨木李 or 我.
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the first row's item view opens that user's profile, which must show the
        // matched user's ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserDetailActivity detail = AppDriver.follow(search, UserDetailActivity.class, 10000);
        assertTrue(waitFor(() -> ("ID:" + other).equals(text(detail, R.id.tv_username))));
    }

    @Test
    public void blockFromTheProfileMenuAndUnblockFromTheBlackList() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "烦人", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        detail.findViewById(R.id.iv_menu_right).performClick();
        Dialog menu = nextDialog(null);
        View root = menu.getWindow().getDecorView();
        // The 拉黑 label is awaited before the click. After the click, the label must read 移除黑名单 and
        // the menu must close.
        assertTrue(waitFor(() -> "拉黑".equals(text(root, R.id.tv_black))));
        root.findViewById(R.id.tv_black).performClick();
        assertTrue(waitFor(() -> "移除黑名单".equals(text(root, R.id.tv_black))));
        assertTrue(waitFor(() -> !menu.isShowing()));

        MainActivity main = msgTab();
        RecyclerView conversations = main.findViewById(R.id.rv_list);
        // The black list is opened from ll_black_list inside the first row of the message tab's
        // list.
        conversations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_black_list).performClick();
        BlackListActivity black = AppDriver.follow(main, BlackListActivity.class, 10000);
        assertTrue(waitFor(() -> withText(black, "烦人") != null));
        withText(black, "移除").performClick();
        RecyclerView list = black.findViewById(R.id.rv_list);
        // Tapping 移除 on the only entry must leave the list empty.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));

        UserDetailActivity fresh = profileOf(other);
        fresh.findViewById(R.id.iv_menu_right).performClick();
        // The earlier menu is passed to nextDialog here, where the first lookup passed null; the
        // fresh profile's menu must offer 拉黑 again.
        View again = nextDialog(menu).getWindow().getDecorView();
        assertTrue(waitFor(() -> "拉黑".equals(text(again, R.id.tv_black))));
    }

    @Test
    public void reportAUserFromTheProfileMenu() throws Exception {
        String me = server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "骗子", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        detail.findViewById(R.id.iv_menu_right).performClick();
        Dialog menu = nextDialog(null);
        menu.findViewById(R.id.tv_jubao).performClick();
        ReportActivity report = AppDriver.follow(detail, ReportActivity.class, 10000);
        type(report, R.id.et_content, "收钱不发货");
        report.findViewById(R.id.tv_done).performClick();
        assertTrue(waitFor(report::isFinishing));
        // The server records each report as the reporter's user name, a colon and the text, and
        // this must be its only entry.
        assertEquals(Collections.singletonList(me + ":收钱不发货"), ServerAccess.reports(server, 1, other));
    }

    @Test
    public void feedbackAndItsHistory() throws Exception {
        // No user is signed in; only the mine tab's feedback entry is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_feedback).performClick();
        FeedbackActivity feedback = AppDriver.follow(main, FeedbackActivity.class, 10000);
        type(feedback, R.id.et_feedback, "希望增加红松的材积表");
        type(feedback, R.id.et_contact, "13800000009");
        feedback.findViewById(R.id.tv_done).performClick();
        // Submitting opens FeedbackHistoryActivity, which must list the text just sent.
        FeedbackHistoryActivity history = AppDriver.follow(feedback, FeedbackHistoryActivity.class, 10000);
        assertNotNull(history);
        assertTrue(waitFor(() -> withText(history, "希望增加红松的材积表") != null));
    }
}
