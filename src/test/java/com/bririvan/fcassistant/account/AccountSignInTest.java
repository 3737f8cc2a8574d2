/*
 * Walks the account entry points a user reaches from MainActivity's mine tab: login, registration
 * with an SMS code, the forgotten password, logout from settings, and automatic sign-in at start
 * through WelcomeActivity. openLogin and submitLogin are the shared steps. Outcomes are checked on
 * screen and also in NewLoginUtils and in the stored fc_cookies_key value.
 */
package com.bririvan.fcassistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.activitys.user.ForgetPwdActivity;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.imcustomer.message.RegisterActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in, registering, the forgotten password, logging out and auto-login at start. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest extends AccountTestBase {

    /**
     * Opens LoginActivity only while no user is signed in; with a user signed in, the same two
     * clicks open the own profile instead.
     */
    private LoginActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_name).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class, 10000);
        assertNotNull(login);
        return login;
    }

    /**
     * checkbox1 is ticked before every login click, so no login in this class is submitted with it
     * off.
     */
    private void submitLogin(LoginActivity login, String account, String pwd) {
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_pwd, pwd);
        ((CheckBox) login.findViewById(R.id.checkbox1)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void signInFromTheMinePage() throws Exception {
        String name = server.addUser("13800000001", "secret1", "老张", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        submitLogin(login, "13800000001", "secret1");
        // A successful login finishes LoginActivity, and the main screen, which is already open,
        // shows the nickname without being rebuilt.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(name, NewLoginUtils.getUserName());
        assertEquals("老张", text(main, R.id.tv_main_mine_name).trim());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNoLogin() throws Exception {
        server.addUser("13800000001", "secret1", "老张", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        submitLogin(login, "13800000001", "wrong");
        // The expected toast is the server's error message; the screen stays open, and no user
        // name or cookie string is stored.
        assertTrue(waitFor(() -> ShadowToast.showedToast("账号或密码错误")));
        assertFalse(login.isFinishing());
        assertFalse(NewLoginUtils.isLogin());
        assertEquals("", NewLoginUtils.getUserName());
        assertEquals("", SpTools.getString("fc_cookies_key", ""));
    }

    @Test
    public void registerByPhoneWithTheSmsCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = AppDriver.follow(login, RegisterActivity.class, 10000);
        type(reg, R.id.et_user_name, "13900000002");
        reg.findViewById(R.id.tv_send_code).performClick();
        assertTrue(waitFor(() -> smsCode("13900000002") != null));
        type(reg, R.id.et_code, smsCode("13900000002"));
        type(reg, R.id.et_pwd, "pw2");
        type(reg, R.id.et_pwd2, "pw2");
        ((CheckBox) reg.findViewById(R.id.checkbox1)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(reg::isFinishing));
        // After returnResult, the login screen must also be finishing and the new user must be
        // signed in.
        returnResult(reg, login);
        assertTrue(login.isFinishing());
        assertTrue(NewLoginUtils.isLogin());
        // The new user was given no nickname, and the test expects 用户 followed by the number's
        // last four digits: 13900000002 gives 用户0002.
        assertEquals("用户0002", text(main, R.id.tv_main_mine_name).trim());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        server.addUser("13800000003", "old", "老王", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = AppDriver.follow(login, ForgetPwdActivity.class, 10000);
        type(forget, R.id.et_phone, "13800000003");
        forget.findViewById(R.id.tv_send_code).performClick();
        assertTrue(waitFor(() -> smsCode("13800000003") != null));
        type(forget, R.id.et_code, smsCode("13800000003"));
        type(forget, R.id.et_pwd, "new1");
        type(forget, R.id.et_pwd2, "new1");
        forget.findViewById(R.id.tv_reset_pwd).performClick();
        // The same login screen is reused after the reset finishes, and a successful sign-in with
        // new1 shows the new password was accepted.
        assertTrue(waitFor(forget::isFinishing));
        submitLogin(login, "13800000003", "new1");
        assertTrue(waitFor(login::isFinishing));
        assertTrue(NewLoginUtils.isLogin());
    }

    @Test
    public void logoutFromSettings() throws Exception {
        server.addUser("13800000004", "pw", "老李", false);
        signIn("13800000004", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_setting).performClick();
        SettingActivity setting = AppDriver.follow(main, SettingActivity.class, 10000);
        setting.findViewById(R.id.ll_logout).performClick();
        // nextDialog(null) takes the confirmation dialog, and tv_button2 confirms the logout.
        Dialog confirm = nextDialog(null);
        confirm.findViewById(R.id.tv_button2).performClick();
        assertFalse(NewLoginUtils.isLogin());
        assertEquals("", SpTools.getString("fc_cookies_key", ""));
        // The main screen already shows the signed-out label, with no wait.
        assertEquals("未登录，点击登录", text(main, R.id.tv_main_mine_name));
    }

    @Test
    public void autoLoginAtStartRenewsTheSession() throws Exception {
        String name = server.addUser("13800000005", "pw", "老赵", false);
        signIn("13800000005", "pw");
        // A new start: the session cookie is gone (the server forgot it), the stored login remains.
        server.expireSessions();
        SpTools.setString("fc_cookies_key", "");
        // Accepting the agreement sets this flag (see StartTest); with it already set, the start
        // reaches MainActivity without any agree click.
        SpTools.setBoolean("home_is_accept_xieyi5", true);
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        assertNotNull(AppDriver.follow(welcome, MainActivity.class, 30000));
        assertTrue(NewLoginUtils.isLogin());
        assertEquals(name, NewLoginUtils.getUserName());
        // A new FC_SESSION cookie in the stored value shows that the automatic login got a fresh
        // session from the server.
        assertTrue(SpTools.getString("fc_cookies_key", "").contains("FC_SESSION"));
    }
}
