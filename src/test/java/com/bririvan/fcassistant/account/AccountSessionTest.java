/*
 * Covers what a signed-in user's follow click does when the server changed after the page loaded:
 * either sessions were expired with expireSessions or the user's status was changed with
 * ServerAccess.setUserStatus. profileOf waits for the nickname, so in both tests the click lands
 * on a loaded page.
 */
package com.bririvan.fcassistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerAccess;

/** An expired session (10004) and a locked account (10006) met by a signed-in user's request. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest extends AccountTestBase {

    private UserDetailActivity profileOf(String user_name) {
        UserDetailActivity d = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user_name", user_name))
                .setup().get();
        assertTrue(waitFor(() -> text(d, R.id.tv_nickname).length() > 0));
        return d;
    }

    @Test
    public void expiredSessionSignsInSilentlyAndReplaysTheRequest() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "他", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        // Sessions expire only after the page has loaded, so the follow request is the first one
        // to meet the stale session.
        server.expireSessions();
        detail.findViewById(R.id.tv_follow_settings).performClick();
        assertTrue(waitFor(() -> "取消关注".equals(text(detail, R.id.tv_follow_settings))));
        assertTrue(NewLoginUtils.isLogin());
        // The follow must succeed with the user still logged in and without the expired-login
        // toast. A fresh profile showing a fans count of 1 shows the follow reached the server
        // after the silent sign-in.
        assertFalse(ShadowToast.showedToast("登录已失效,请重新登录"));
        UserDetailActivity again = profileOf(other);
        assertTrue(waitFor(() -> "1".equals(text(again, R.id.tv_fans_num))));
    }

    @Test
    public void lockedAccountLogsOutAndOffersTheLogin() throws Exception {
        String me = server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "他", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        // The status is changed only after the page loaded, so the follow request is the first to
        // meet it.
        ServerAccess.setUserStatus(server, me, 1);
        detail.findViewById(R.id.tv_follow_settings).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_msg) != null)));
        // Of the dialogs that are still showing and hold tv_msg, reduce keeps the last, the most
        // recent; get cannot fail because the wait above already found one.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_msg) != null).reduce((a, b) -> b).get();
        assertEquals("您的账号已被封禁,请联系管理员", text(dialog.getWindow().getDecorView(), R.id.tv_msg));
        assertFalse(NewLoginUtils.isLogin());
        // The button still reads +关注 because the follow did not go through.
        assertEquals("+关注", text(detail, R.id.tv_follow_settings));
        dialog.findViewById(R.id.tv_button2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
