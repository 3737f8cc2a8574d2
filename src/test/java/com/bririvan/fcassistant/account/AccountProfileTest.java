/*
 * Exercises a signed-in user's profile pages against the server field inherited from
 * AccountTestBase. Users are added there and signed in with signIn. Each step clicks a view,
 * follows the activity it starts and waits for the expected text. profileOf and openEditor are the
 * two entry points; openEditor reaches the editor the way a user does, from the mine tab. Several
 * tests check a result twice, on the open screen and then on a freshly built screen or in server
 * state, so a label that changed only locally would not pass.
 */
package com.bririvan.fcassistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.user.EditUserInfoActivity;
import com.bririvan.fcassistant.activitys.user.FansListActivity;
import com.bririvan.fcassistant.activitys.user.FollowListActivity;
import com.bririvan.fcassistant.activitys.user.ResetPwdActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.imcustomer.message.GetInputActivity;
import com.bririvan.fcassistant.imcustomer.message.LoginActivity;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import server.ServerAccess;

/** Profiles: viewing and following, fans and following lists, editing one's own, passwords, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest extends AccountTestBase {

    /**
     * Builds UserDetailActivity directly with the name as the "user_name" extra, without any
     * navigation; it returns as soon as setup ends, so callers wait for the loaded text
     * themselves.
     */
    private UserDetailActivity profileOf(String user_name) {
        return Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user_name", user_name))
                .setup().get();
    }

    /** Mine page → own profile → 编辑资料. */
    private EditUserInfoActivity openEditor() throws Exception {
        // The mine tab must be clicked before its name view. With a user signed in, the name opens
        // the own profile; the sign-in tests show the same two clicks opening LoginActivity when
        // signed out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_name).performClick();
        UserDetailActivity mine = AppDriver.follow(main, UserDetailActivity.class, 10000);
        // On one's own profile the follow button reads 编辑资料 instead of +关注; waiting for that label
        // also makes sure the profile has loaded before the click.
        assertTrue(waitFor(() -> "编辑资料".equals(text(mine, R.id.tv_follow_settings))));
        mine.findViewById(R.id.tv_follow_settings).performClick();
        EditUserInfoActivity edit = AppDriver.follow(mine, EditUserInfoActivity.class, 10000);
        assertNotNull(edit);
        // Returns only once the user name is filled in, so callers read loaded values rather than
        // empty fields.
        assertTrue(waitFor(() -> text(edit, R.id.tv_username).length() > 0));
        return edit;
    }

    @Test
    public void viewAProfileFollowItAndShowInItsFans() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        // addUser returns the user name that the profile page then shows after "ID:"; the first
        // account is the one signed in, the second is the one viewed.
        String other = server.addUser("13800000002", "pw", "木材老板", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        assertTrue(waitFor(() -> "木材老板".equals(text(detail, R.id.tv_nickname))));
        assertEquals("ID:" + other, text(detail, R.id.tv_username));
        assertEquals("+关注", text(detail, R.id.tv_follow_settings));
        detail.findViewById(R.id.tv_follow_settings).performClick();
        assertTrue(waitFor(() -> "取消关注".equals(text(detail, R.id.tv_follow_settings))));

        // The fans list, opened from the followed profile, must now contain the signed-in user 我.
        detail.findViewById(R.id.ll_fans_num).performClick();
        FansListActivity fans = AppDriver.follow(detail, FansListActivity.class, 10000);
        assertTrue(waitFor(() -> withText(fans, "我") != null));

        detail.findViewById(R.id.tv_follow_settings).performClick();
        assertTrue(waitFor(() -> "+关注".equals(text(detail, R.id.tv_follow_settings))));
        // A newly built profile reads the counts again, so a fans count of 0 together with +关注
        // shows that the unfollow took effect beyond the first page's button.
        UserDetailActivity again = profileOf(other);
        assertTrue(waitFor(() -> "0".equals(text(again, R.id.tv_fans_num)) && "+关注".equals(text(again, R.id.tv_follow_settings))));
    }

    @Test
    public void ownFollowingList() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        String other = server.addUser("13800000002", "pw", "木材老板", false);
        signIn("13800000001", "pw");
        UserDetailActivity detail = profileOf(other);
        assertTrue(waitFor(() -> "+关注".equals(text(detail, R.id.tv_follow_settings))));
        detail.findViewById(R.id.tv_follow_settings).performClick();
        assertTrue(waitFor(() -> "取消关注".equals(text(detail, R.id.tv_follow_settings))));

        // The own profile's follow count is read after the single follow above, so "1" means
        // exactly that follow was counted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_name).performClick();
        UserDetailActivity mine = AppDriver.follow(main, UserDetailActivity.class, 10000);
        assertTrue(waitFor(() -> "1".equals(text(mine, R.id.tv_follow_num))));
        mine.findViewById(R.id.ll_follow_num).performClick();
        FollowListActivity follows = AppDriver.follow(mine, FollowListActivity.class, 10000);
        assertTrue(waitFor(() -> withText(follows, "木材老板") != null));
    }

    @Test
    public void editNicknameAndSignature() throws Exception {
        server.addUser("13800000001", "pw", "旧名", false);
        signIn("13800000001", "pw");
        EditUserInfoActivity edit = openEditor();

        edit.findViewById(R.id.ll_nickName).performClick();
        GetInputActivity input = AppDriver.follow(edit, GetInputActivity.class, 10000);
        // type fills et_input on the input screen; tapping 完成 must finish that screen before
        // returnResult passes it back to the editor.
        type(input, R.id.et_input, "新名字");
        withText(input, "完成").performClick();
        assertTrue(input.isFinishing());
        returnResult(input, edit);
        assertTrue(waitFor(() -> "新名字".equals(text(edit, R.id.tv_nickname))));
        // The new nickname is checked in three places: the editor row, the stored login, and the
        // mine name on the MainActivity that openEditor created.
        assertEquals("新名字", NewLoginUtils.getUserNickName());
        assertEquals("新名字", text(MainActivity.getMainActivty(), R.id.tv_main_mine_name));

        // The signature goes through the same input screen, opened from the desc row instead.
        edit.findViewById(R.id.ll_desc).performClick();
        GetInputActivity desc = AppDriver.follow(edit, GetInputActivity.class, 10000);
        type(desc, R.id.et_input, "专营东北松");
        withText(desc, "完成").performClick();
        returnResult(desc, edit);
        assertTrue(waitFor(() -> "专营东北松".equals(text(edit, R.id.tv_desc))));
        // A profile built fresh for the signed-in user must show both edits, so they were read
        // back rather than kept only in the editor.
        UserDetailActivity shown = profileOf(NewLoginUtils.getUserName());
        assertTrue(waitFor(() -> "专营东北松".equals(text(shown, R.id.tv_desc)) && "新名字".equals(text(shown, R.id.tv_nickname))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatarThroughPickerCropAndCos() throws Exception {
        server.addUser("13800000001", "pw", "我", false);
        signIn("13800000001", "pw");
        // The two media-read permissions are granted on the application before the editor opens,
        // so they already hold when the head row is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An 800 by 400 bitmap in one colour, written as PNG into the cache dir; because it is
        // wider than tall, the later square check can tell that the crop step ran.
        Bitmap bmp = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is set to this one file before the editor opens.
        Matisse.setPickedFiles(Collections.singletonList(photo.getAbsolutePath()));
        EditUserInfoActivity edit = openEditor();

        edit.findViewById(R.id.ll_head).performClick();
        MatisseActivity picker = AppDriver.follow(edit, MatisseActivity.class, 10000);
        // The picker's result goes back to the editor, which then starts UCropActivity; the crop's
        // result is returned to the editor the same way.
        returnResult(picker, edit);
        UCropActivity crop = AppDriver.follow(edit, UCropActivity.class, 10000);
        returnResult(crop, edit);
        // The avatar URL is stored once the upload ends, and it must lie under the test server's
        // /cos/ path.
        assertTrue(waitFor(() -> NewLoginUtils.getUserHeadUrl().length() > 0));
        String head = NewLoginUtils.getUserHeadUrl();
        assertTrue(head, head.startsWith(server.baseUrl() + "/cos/"));
        // Fetching the URL over HTTP checks the stored file itself: status 200, and equal width
        // and height where the source was 800 by 400.
        HttpURLConnection c = (HttpURLConnection) new URL(head).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            Bitmap stored = android.graphics.BitmapFactory.decodeStream(in);
            assertEquals(stored.getWidth(), stored.getHeight());
        }
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() throws Exception {
        server.addUser("13800000001", "old", "我", false);
        signIn("13800000001", "old");
        EditUserInfoActivity edit = openEditor();
        edit.findViewById(R.id.ll_reset_pwd).performClick();
        ResetPwdActivity reset = AppDriver.follow(edit, ResetPwdActivity.class, 10000);
        // smsCode reads the code the server issued for that number; it is null until the code is
        // sent, which is why it is awaited before typing.
        type(reset, R.id.et_phone, "13800000001");
        reset.findViewById(R.id.tv_send_code).performClick();
        assertTrue(waitFor(() -> smsCode("13800000001") != null));
        type(reset, R.id.et_code, smsCode("13800000001"));
        type(reset, R.id.et_pwd, "new2");
        type(reset, R.id.et_pwd2, "new2");
        reset.findViewById(R.id.tv_reset_pwd).performClick();
        // A successful reset finishes the screen, logs out and starts LoginActivity; signing in
        // with new2 at the end proves the new password works.
        assertTrue(waitFor(reset::isFinishing));
        assertFalse(NewLoginUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000001", "new2");
    }

    @Test
    public void deleteAccountWithTheSmsCode() throws Exception {
        String me = server.addUser("13800000001", "pw", "我", false);
        signIn("13800000001", "pw");
        EditUserInfoActivity edit = openEditor();
        edit.findViewById(R.id.ll_delete_account).performClick();
        // The confirmation dialog shows 13800000001 as 138****0001: the first three and the last
        // four digits are kept, and the middle four are masked.
        Dialog dialog = nextDialog(null);
        assertEquals("138****0001", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
        dialog.findViewById(R.id.tv_send_code).performClick();
        assertTrue(waitFor(() -> smsCode("13800000001") != null));
        // et_code lives in the dialog, not in the activity, so it is typed through the dialog's
        // decor view.
        type(dialog.getWindow().getDecorView(), R.id.et_code, smsCode("13800000001"));
        dialog.findViewById(R.id.tv_delete_account).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertFalse(NewLoginUtils.isLogin());
        // ServerAccess.hasUser checks the server side: the account must be gone there, not only
        // logged out in the app.
        assertFalse(ServerAccess.hasUser(server, me));
        Intent restart = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // ANDing with the mask keeps only NEW_TASK and CLEAR_TASK, so the check needs both flags
        // set and ignores any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
