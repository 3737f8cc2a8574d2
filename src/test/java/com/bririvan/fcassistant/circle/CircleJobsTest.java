/*
 * End-to-end Robolectric tests of the wood-circle feature, from app launch through to server-side
 * counts. Each test starts its own FcServer, gives the app its base URL through a system property,
 * and seeds an author, a follower and an admin account. Posts are made either by driving the
 * upload screens or directly through api(), and stay out of every feed until the admin approves
 * them with verify_circle. Each test then clicks through the real activities and checks two
 * things: the text shown on screen, via texts(), and the server's own counts, via detail() and
 * feed(). The requests are asynchronous, so every check waits through AppDriver.idleUntil with a
 * timeout.
 */
package com.bririvan.fcassistant.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.circle.LocationMapActivity;
import com.bririvan.fcassistant.activitys.circle.LocationSelectActivity;
import com.bririvan.fcassistant.activitys.circle.UploadImageWoodCircleActivity;
import com.bririvan.fcassistant.activitys.circle.WoodCircleMsgListActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.activitys.circle.UploadVideoWoodCircleActivity;
import com.bririvan.fcassistant.activitys.circle.VideoPlayerActivity;
import com.bririvan.fcassistant.activitys.circle.WoodCircleDetailActivity;
import com.bririvan.fcassistant.activitys.circle.WoodCircleImageActivity;
import com.bririvan.fcassistant.activitys.user.ReportActivity;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.fragments.WoodCircleFragment;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FcServer;
import server.ServerCalls;

/** The wood circle (木材圈) jobs from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * A fresh server per test, created in setUp and stopped in tearDown, so no posts, likes or
     * follows carry over from one test to the next.
     */
    private FcServer server;
    /**
     * User name the server assigned to mobile 13800000001; tests pass it as to_user_name and
     * compare it with the profile screen's user_name extra.
     */
    private String author;
    /**
     * User name of mobile 13800000002, used as the reply target in
     * onlyTheWriterIsOfferedToDeleteAComment.
     */
    private String follower;

    /**
     * Runs before each test, so every test starts with the same three accounts and no posts.
     */
    @Before
    public void setUp() throws Exception {
        // The address is read back with baseUrl() instead of being fixed, so start(0) need not
        // name a port.
        server = FcServer.start(0);
        // Set before any test launches the app, so the app's requests go to this server rather
        // than any default address.
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        // The last argument marks an admin account; only the third user passes true, and tests
        // sign in as it to review, query and take down posts.
        author = server.addUser("13800000001", "pw1", "老张", false);
        follower = server.addUser("13800000002", "pw2", "小李", false);
        // Its name is not kept, because tests refer to the admin only by mobile and password.
        server.addUser("13800000009", "pw9", "管理员", true);
    }

    /**
     * Runs after each test, even a failed one, so the next test gets a new server and a property
     * it sets itself.
     */
    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test class cannot pick up the address of a server that has already
        // stopped.
        System.clearProperty(App.SERVER_SETTING);
    }

    // ---- the jobs ----

    @Test
    public void publishAnImagePostShowsInTheFeedAfterReview() throws Exception {
        // The author signs in first, because only a signed-in user can publish.
        MainActivity main = startApp("13800000001", "pw1");
        View circle = openCircleTab(main);
        // The paths are queued before bt_add is clicked, so the picker that pick() replays hands
        // back exactly these two files.
        Matisse.setPickedFiles(Arrays.asList(image("a.jpg"), image("b.jpg")));
        circle.findViewById(R.id.bt_add).performClick();
        UploadImageWoodCircleActivity upload = pick(main, UploadImageWoodCircleActivity.class);
        assertEquals(3, upload.gl_pics.getChildCount()); // two images and the add tile
        upload.et_content.setText("出售一批松木");
        // clickText climbs from the 发布 label to its first clickable ancestor, in case the label
        // itself takes no clicks.
        clickText(upload.getWindow().getDecorView(), "发布");
        // The upload screen finishing is taken as the sign that the publish request was answered;
        // the 20 s allows for sending two images.
        assertTrue("published", AppDriver.idleUntil(upload::isFinishing, 20000));

        // waiting for review: in no feed yet
        assertEquals(0, feed().size());
        // The admin's review queue must hold exactly the one new post; a count of 0 would mean the
        // publish never reached the server.
        JsonArray queue = api("13800000009", "pw9", "/auth_login/get_verify_circles").getAsJsonArray("data");
        assertEquals(1, queue.size());
        JsonObject post = queue.get(0).getAsJsonObject();
        // images arrives as a string holding a JSON array, so it is parsed a second time; its size
        // of 2 matches the two picked files.
        assertEquals(2, JsonParser.parseString(post.get("images").getAsString()).getAsJsonArray().size());
        // Status "1" passes the post; until this call the signed-out feed() stays empty, as the
        // check just above shows.
        api("13800000009", "pw9", "/auth_login/verify_circle", "wood_circle_id", post.get("wood_circle_id").getAsString(),
                "status", "1", "user_name", author);

        // passed: a pull on 全部 shows it
        refresh(circle, 0);
        // The list of texts is the failure message, so a timeout shows what the feed did display.
        assertTrue(texts(circle).toString(), AppDriver.idleUntil(() -> texts(circle).contains("出售一批松木"), 10000));
    }


    @Test
    public void theFollowersFollowFeedShowsThePost() throws Exception {
        // Two approved posts, one by the author and one by the admin; only the first should reach
        // the follower's 关注 page.
        approvedPost("13800000001", "pw1", "收购杉木");
        approvedPost("13800000009", "pw9", "管理员的动态");
        // The follow is made through the API before the app starts, so the first load of the 关注
        // page already sees it.
        api("13800000002", "pw2", "/auth_login/follow", "user_name", author, "follow_status", "1");
        MainActivity main = startApp("13800000002", "pw2");
        View circle = openCircleTab(main);
        // Tapping the 关注 label switches the pager to page 1, which then loads the followed users'
        // posts.
        clickText(circle, "关注");
        assertTrue(AppDriver.idleUntil(() -> texts(page(circle, 1)).contains("收购杉木"), 10000));
        // Checked only after the wait above, so the page has loaded and the admin's post is truly
        // absent rather than not yet fetched.
        assertFalse(texts(page(circle, 1)).contains("管理员的动态"));
    }

    @Test
    public void likeAndCommentFromTheFeed() throws Exception {
        // The returned id lets the test read the server's like and comment counts through
        // detail().
        int id = approvedPost("13800000001", "pw1", "出售松木");
        MainActivity main = startApp("13800000002", "pw2");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("出售松木"), 10000));

        // findViewById returns the first match in the list, and here that can only be the one
        // post's like icon.
        feed.findViewById(R.id.iv_is_like).performClick();
        // The like row becomes visible only once the like has been registered, so it is the signal
        // to wait for.
        assertTrue(AppDriver.idleUntil(() -> feed.findViewById(R.id.ll_like_contents).isShown(), 10000));
        assertEquals(1, detail(id).get("like_count").getAsInt());

        // The comment icon opens an input dialog, and ShadowDialog.getLatestDialog() fetches it.
        feed.findViewById(R.id.iv_pin_lun).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("好木头");
        input.findViewById(R.id.tv_send).performClick();
        // A top-level comment is rendered as "writer:content", here the follower 小李 followed by
        // the text.
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("小李:好木头"), 10000));
        assertEquals(1, detail(id).get("comment_count").getAsInt());
    }

    @Test
    public void replyToACommentThenDeleteTheReply() throws Exception {
        int id = approvedPost("13800000001", "pw1", "出售松木");
        // Type "1" is a comment on the post addressed to its author, made directly so the test
        // starts with one comment by the follower.
        api("13800000002", "pw2", "/auth_login/add_circle_comment", "wood_circle_id", String.valueOf(id),
                "to_user_name", author, "content", "多少钱", "type", "1");
        // The author signs in, so the follower's comment belongs to someone else and a tap on it
        // replies instead of offering deletion.
        MainActivity main = startApp("13800000001", "pw1");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("小李:多少钱"), 10000));

        // tapping someone else's comment replies to its writer
        clickSpan(feed, "小李:多少钱", "多少钱");
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        // The hint names the writer being answered, which shows the reply target was taken from
        // the tapped comment.
        assertEquals("回复小李:", ((EditText) input.findViewById(R.id.et_input)).getHint().toString());
        ((EditText) input.findViewById(R.id.et_input)).setText("八百一方");
        input.findViewById(R.id.tv_send).performClick();
        // A reply is rendered as "writer回复target:content", as in 老张回复小李:八百一方.
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("老张回复小李:八百一方"), 10000));
        // The count now includes the reply: the follower's comment plus the author's reply makes
        // 2.
        assertEquals(2, detail(id).get("comment_count").getAsInt());

        // tapping one's own comment offers to delete it
        clickSpan(feed, "老张回复小李:八百一方", "八百一方");
        // A tap on one's own comment opens a confirm dialog instead of an input; tv_button2 is its
        // confirming button.
        android.app.Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除此评论？", ((android.widget.TextView) delete.findViewById(R.id.tv_msg)).getText().toString());
        delete.findViewById(R.id.tv_button2).performClick();
        assertTrue(AppDriver.idleUntil(() -> !texts(feed).contains("老张回复小李:八百一方"), 10000));
        // Only the reply is removed; the comment it answered stays, and the server's count drops
        // back to 1.
        assertTrue(texts(feed).contains("小李:多少钱"));
        assertEquals(1, detail(id).get("comment_count").getAsInt());
    }

    @Test
    public void onlyTheWriterIsOfferedToDeleteAComment() throws Exception {
        int id = approvedPost("13800000001", "pw1", "出售松木");
        // The follower's comment on the post, type "1".
        api("13800000002", "pw2", "/auth_login/add_circle_comment", "wood_circle_id", String.valueOf(id),
                "to_user_name", author, "content", "多少钱", "type", "1");
        // Type "2" is the author's reply to the follower, so the feed holds one comment by each
        // user.
        api("13800000001", "pw1", "/auth_login/add_circle_comment", "wood_circle_id", String.valueOf(id),
                "to_user_name", follower, "content", "八百", "type", "2");
        // Viewed as the follower, who wrote the first line but not the second.
        MainActivity main = startApp("13800000002", "pw2");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("小李:多少钱"), 10000));
        // The writer's own comment offers delete and copy.
        assertEquals(Arrays.asList("删除", "复制"), longPressOptions(findText(feed, "小李:多少钱")));
        // Another user's reply offers copy only.
        assertEquals(Arrays.asList("复制"), longPressOptions(findText(feed, "老张回复小李:八百")));
    }

    @Test
    public void theDetailShowsThePostTakesALikeAndACommentAndReportsIt() throws Exception {
        int id = approvedPost("13800000001", "pw1", "出售松木");
        // The admin's comment, so the detail screen has a third user's name and text to show.
        api("13800000009", "pw9", "/auth_login/add_circle_comment", "wood_circle_id", String.valueOf(id),
                "to_user_name", author, "content", "多少钱", "type", "1");
        MainActivity main = startApp("13800000002", "pw2");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("出售松木"), 10000));
        ((androidx.recyclerview.widget.RecyclerView) feed.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // AppDriver.follow waits for the row click to start the detail activity and returns it.
        WoodCircleDetailActivity detail = AppDriver.follow(main, WoodCircleDetailActivity.class, 10000);
        assertNotNull(detail);
        View root = detail.getWindow().getDecorView();
        // The author's name, the post text, the commenter's name and the comment must all appear
        // before the test goes on.
        assertTrue(AppDriver.idleUntil(() -> texts(root).containsAll(Arrays.asList("老张", "出售松木", "管理员", "多少钱")), 10000));

        // Without this wait, a late answer could overwrite the like state the next click sets.
        assertTrue(AppDriver.idleUntil(AppDriver::requestsLanded, 10000)); // the likes' load replaces the row
        detail.findViewById(R.id.iv_is_like).performClick();
        android.widget.GridLayout likes = detail.findViewById(R.id.gl_like_users);
        // Exactly one liker, the follower, appears in the grid, and the grid is visible.
        assertTrue(AppDriver.idleUntil(() -> likes.getChildCount() == 1 && likes.isShown(), 10000));
        // On the detail screen, tv_pin_lun opens an input view inside the page instead of a
        // dialog.
        detail.findViewById(R.id.tv_pin_lun).performClick();
        // Checked without a wait, because the input is shown as soon as the click is handled.
        assertTrue(detail.findViewById(R.id.coment_input_view).isShown());
        ((EditText) detail.findViewById(R.id.coment_input_view).findViewById(R.id.et_input)).setText("八百收");
        detail.findViewById(R.id.coment_input_view).findViewById(R.id.tv_send).performClick();
        // the answer hides the input (which shows 八百收 until then) and lists the comment
        assertTrue(AppDriver.idleUntil(() -> !detail.findViewById(R.id.coment_input_view).isShown()
                && texts(root).contains("八百收"), 10000));
        // The server counts the follower's like and two comments, the admin's and the new 八百收.
        JsonObject post = detail(id);
        assertEquals(1, post.get("like_count").getAsInt());
        assertEquals(2, post.get("comment_count").getAsInt());

        ((android.view.ViewGroup) detail.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        // The title bar's first right-hand child opens a menu dialog; for a viewer who is neither
        // author nor admin, both delete entries are hidden.
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertFalse(menu.findViewById(R.id.tv_delete).isShown());
        assertFalse(menu.findViewById(R.id.tv_admin_delete).isShown());
        // 举报 (report) opens ReportActivity, where the test fills in a reason and submits it.
        menu.findViewById(R.id.tv_jubao).performClick();
        ReportActivity report = AppDriver.follow(detail, ReportActivity.class, 10000);
        ((EditText) report.findViewById(R.id.et_content)).setText("虚假信息");
        report.findViewById(R.id.tv_done).performClick();
        assertTrue(AppDriver.idleUntil(report::isFinishing, 10000));
        // The report is confirmed by the toast text 成功 once the report screen has closed.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPictureOpensTheViewerAtThatPicture() throws Exception {
        // images is a JSON array of two URLs under the server's /cos path, which puts two picture
        // tiles on the post's row.
        approvedPost("13800000001", "pw1", "两张图", "images", "[\"" + server.baseUrl() + "/cos/a.jpg\",\""
                + server.baseUrl() + "/cos/b.jpg\"]");
        // Null mobile and password leave the user signed out, so viewing the feed needs no
        // account.
        MainActivity main = startApp(null, null);
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("两张图"), 10000));
        // iv_img_2 is the second tile, so the viewer should open on that picture.
        feed.findViewById(R.id.iv_img_2).performClick();
        WoodCircleImageActivity viewer = AppDriver.follow(main, WoodCircleImageActivity.class, 10000);
        assertNotNull(viewer);
        // "2/2" reads as the second picture out of two.
        assertEquals("2/2", ((android.widget.TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void theAuthorDeletesThePostFromItsDetail() throws Exception {
        approvedPost("13800000001", "pw1", "出售松木");
        MainActivity main = startApp("13800000001", "pw1");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("出售松木"), 10000));
        // openDetail returns only once the post's create time is filled in, so the menu below acts
        // on a loaded post.
        WoodCircleDetailActivity detail = openDetail(main, feed);
        ((android.view.ViewGroup) detail.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        // The author's own menu hides the report entry, since the author cannot report their own
        // post.
        assertFalse(menu.findViewById(R.id.tv_jubao).isShown());
        menu.findViewById(R.id.tv_delete).performClick();
        // The newest dialog is the delete confirmation; tv_button2 confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button2).performClick();
        assertTrue(AppDriver.idleUntil(detail::isFinishing, 10000));
        assertTrue(AppDriver.idleUntil(() -> !texts(feed).contains("出售松木"), 10000));
        // Both the open feed and the server's public feed lose the post.
        assertEquals(0, feed().size());
    }

    @Test
    public void anAdminTakesAPostDownFromItsDetail() throws Exception {
        approvedPost("13800000001", "pw1", "违规广告");
        // Signed in as the admin, who is not the post's author.
        MainActivity main = startApp("13800000009", "pw9");
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("违规广告"), 10000));
        WoodCircleDetailActivity detail = openDetail(main, feed);
        ((android.view.ViewGroup) detail.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        // The admin sees a separate take-down entry, tv_admin_delete, which also asks for
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_admin_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button2).performClick();
        assertTrue(AppDriver.idleUntil(detail::isFinishing, 10000));
        assertTrue(AppDriver.idleUntil(() -> !texts(feed).contains("违规广告"), 10000));
        // After the take-down, the signed-out feed() returns no posts.
        assertEquals(0, feed().size());
    }

    @Test
    public void aVideoPostIsRefusedWithoutVip() throws Exception {
        MainActivity main = startApp("13800000001", "pw1");
        View circle = openCircleTab(main);
        // A small written file stands for the picked video; no duration is registered for it,
        // unlike in the ten-minute test.
        String video = file("v.mp4");
        Matisse.setPickedFiles(Arrays.asList(video));
        circle.findViewById(R.id.bt_add).performClick();
        // Picking a video leads to the video upload screen rather than the image one.
        UploadVideoWoodCircleActivity upload = pick(main, UploadVideoWoodCircleActivity.class);
        assertNotNull(upload);
        // The screen asks at once whether to become a member, since video upload needs VIP.
        android.app.Dialog needVip = ShadowDialog.getLatestDialog();
        assertTrue(texts(needVip.getWindow().getDecorView()).contains("视频上传是会员专属权益，是否开通会员？"));
        // The prompt is dismissed so that the 发布 step below can be seen to raise a new one.
        needVip.dismiss();

        // the preview plays the picked file
        upload.findViewById(R.id.iv_player).performClick();
        // The preview tap starts VideoPlayerActivity directly, not for a result, so
        // getNextStartedActivity reads its intent.
        Intent play = shadowOf(upload).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is handed the picked file's own path under the video_path extra.
        assertEquals(video, play.getStringExtra("video_path"));
        // Building the player with that intent checks that it starts without error from what the
        // upload screen sent.
        Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();

        upload.et_content.setText("松木加工视频");
        clickText(upload.getWindow().getDecorView(), "发布");
        // Publishing without VIP shows a different dialog that is still open, rather than
        // finishing the screen.
        assertTrue(ShadowDialog.getLatestDialog() != needVip && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(upload.isFinishing());
        // An empty review queue confirms that nothing was sent to the server.
        assertEquals(0, api("13800000009", "pw9", "/auth_login/get_verify_circles").getAsJsonArray("data").size());
    }

    @Test
    public void videosOverTenMinutesAreForAdminsOnly() throws Exception {
        String video = file("long.mp4");
        // The file is registered with a duration of 11 × 60 × 1000 = 660000 ms, so the app reads
        // 11 minutes, one over the limit.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                org.robolectric.shadows.util.DataSource.toDataSource(video),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(11 * 60 * 1000));
        MainActivity main = startApp("13800000001", "pw1");
        View circle = openCircleTab(main);
        Matisse.setPickedFiles(Arrays.asList(video));
        circle.findViewById(R.id.bt_add).performClick();
        // With a 1 s timeout, pick returns null, so the upload screen never opened for a
        // non-admin.
        assertEquals(null, pick(main, UploadVideoWoodCircleActivity.class, 1000));
        // The refusal is shown as a toast naming the 10-minute limit.
        assertEquals("最多可上传10分钟视频", ShadowToast.getTextOfLatestToast());

        // Signs in again as the admin inside the same running app, without restarting it.
        NewLoginUtils.loginByPwd("13800000009", "pw9", false, false, null);
        assertTrue(AppDriver.idleUntil(NewLoginUtils::isAdmin, 10000));
        // The file is queued again for the second pick through the button.
        Matisse.setPickedFiles(Arrays.asList(video));
        circle.findViewById(R.id.bt_add).performClick();
        // For an admin the same 11-minute video opens the upload screen.
        assertNotNull(pick(main, UploadVideoWoodCircleActivity.class));
    }

    @Test
    public void aPostsPlaceOpensOnTheMap() throws Exception {
        // The extra fields give the post a place name and coordinates, shown as a clickable line
        // on its row.
        approvedPost("13800000001", "pw1", "带位置", "location", "杉木市场", "latitude", "26.08", "longitude", "119.30");
        // Signed out, so opening the map needs no account either.
        MainActivity main = startApp(null, null);
        View feed = page(openCircleTab(main), 0);
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("杉木市场"), 10000));
        // Tapping the place name starts LocationMapActivity.
        clickText(feed, "杉木市场");
        LocationMapActivity map = AppDriver.follow(main, LocationMapActivity.class, 10000);
        assertNotNull(map);
        // The map screen shows its title and the post's place name.
        assertTrue(texts(map.getWindow().getDecorView()).containsAll(Arrays.asList("位置信息", "杉木市场")));
    }

    @Test
    public void choosingNoPlaceOnTheLocationScreenPublishesWithoutOne() throws Exception {
        MainActivity main = startApp("13800000001", "pw1");
        Matisse.setPickedFiles(Arrays.asList(image("a.jpg")));
        openCircleTab(main).findViewById(R.id.bt_add).performClick();
        UploadImageWoodCircleActivity upload = pick(main, UploadImageWoodCircleActivity.class);
        // ll_location starts LocationSelectActivity for a result, which the test then builds by
        // hand from the recorded intent.
        upload.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult started = shadowOf(upload).getNextStartedActivityForResult();
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class, started.intent).setup().get();
        // no location fix here: a keyword search around 0,0 answers, and the first row is 不显示位置
        ((EditText) select.findViewById(R.id.et_search_kw)).setText("木材");
        View list = select.findViewById(R.id.rv_list);
        // TITLE_DEF_NONE is the no-place row; the 20 s allows for the keyword search to answer.
        assertTrue(AppDriver.idleUntil(() -> texts(list).contains(LocationSelectActivity.TITLE_DEF_NONE), 20000));
        ((androidx.recyclerview.widget.RecyclerView) list).getChildAt(0).performClick();
        // Tapping the row sets a result and finishes the screen at once, so no wait is needed.
        assertTrue(select.isFinishing());
        // The chooser's result code and intent are passed back to the upload screen, as the
        // framework would after it closes.
        shadowOf(upload).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        upload.et_content.setText("不带位置");
        clickText(upload.getWindow().getDecorView(), "发布");
        assertTrue(AppDriver.idleUntil(upload::isFinishing, 20000));
        // The only post in the queue is this one, so item 0 is the post just published.
        JsonObject post = api("13800000009", "pw9", "/auth_login/get_verify_circles").getAsJsonArray("data").get(0).getAsJsonObject();
        // A JSON null location shows the post was saved without a place.
        assertTrue(post.get("location").isJsonNull());
    }

    @Test
    public void circleNoticesListLikesAndComments() throws Exception {
        int id = approvedPost("13800000001", "pw1", "出售松木");
        // The follower likes the post (is_like "1") and comments on it, giving the author two
        // notices.
        api("13800000002", "pw2", "/auth_login/circle_like", "wood_circle_id", String.valueOf(id), "is_like", "1");
        api("13800000002", "pw2", "/auth_login/add_circle_comment", "wood_circle_id", String.valueOf(id),
                "to_user_name", author, "content", "多少钱", "type", "1");
        MainActivity main = startApp("13800000001", "pw1");
        // The message tab loads its own content, so the wood-circle entry appears only some time
        // after the click.
        main.findViewById(R.id.tv_main_tab_msg).performClick();
        View entry = null;
        // Polls up to 100 times, idling 50 ms each time (the predicate is never true), so the
        // entry has about 5 s to appear.
        for (int i = 0; i < 100 && entry == null; i++) {
            AppDriver.idleUntil(() -> false, 50);
            entry = main.findViewById(R.id.ll_wood_circle_msg);
        }
        // The entry must have appeared before it can be clicked.
        assertNotNull(entry);
        entry.performClick();
        WoodCircleMsgListActivity notices = AppDriver.follow(main, WoodCircleMsgListActivity.class, 10000);
        View root = notices.getWindow().getDecorView();
        // The notice list shows who acted, the comment text and the post it concerns.
        assertTrue(AppDriver.idleUntil(() -> texts(root).containsAll(Arrays.asList("小李", "多少钱", "出售松木")), 10000));
    }

    @Test
    public void theProfilesPostsTabListsOnlyThatUsersPosts() throws Exception {
        // The admin's post is approved first and the author's second.
        approvedPost("13800000009", "pw9", "管理员的动态");
        approvedPost("13800000001", "pw1", "老张的动态");
        MainActivity main = startApp("13800000002", "pw2");
        View feed = page(openCircleTab(main), 0);
        // The wait for 老张's post lets the first row be clicked below.
        assertTrue(AppDriver.idleUntil(() -> texts(feed).contains("老张的动态"), 10000));
        ((androidx.recyclerview.widget.RecyclerView) feed.findViewById(R.id.rv_list)).getChildAt(0)
                .findViewById(R.id.iv_head).performClick();
        UserDetailActivity profile = AppDriver.follow(main, UserDetailActivity.class, 10000);
        // The profile is opened for the author's user name, as passed in the intent extra.
        assertEquals(author, profile.getIntent().getStringExtra("user_name"));
        View root = profile.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> texts(root).contains("老张的动态"), 10000));
        // The profile's posts tab holds the author's post and not the admin's, though both are in
        // the main feed.
        assertFalse(texts(root).contains("管理员的动态"));
    }

    // ---- rules ----

    @Test
    public void loadingMoreStopsAtAPageShorterThanTwenty() throws Exception {
        // 21 posts are one more than the page size of 20, so the first page is full and the second
        // holds one.
        for (int i = 1; i <= 21; i++) {
            approvedPost("13800000001", "pw1", "动态" + i);
        }
        MainActivity main = startApp(null, null);
        View feed = page(openCircleTab(main), 0);
        androidx.recyclerview.widget.RecyclerView list = feed.findViewById(R.id.rv_list);
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = feed.findViewById(R.id.refreshLayout);
        // The first load stops at one full page of 20.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 20, 10000));
        // The wait lets the first load settle, because autoLoadMore returns false while the layout
        // is still busy.
        assertTrue(AppDriver.idleUntil(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 10000));
        // After a full page, load more is still allowed, so autoLoadMore returns true.
        assertTrue("a full page lets the list load more", layout.autoLoadMore());
        // The second page adds the one remaining post: 20 + 1 = 21.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 21, 10000));
        assertTrue(AppDriver.idleUntil(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 10000));
        // A page of 1, shorter than 20, marks the end, so a further autoLoadMore is refused.
        assertFalse("a short page ends loading more", layout.autoLoadMore());
    }

    // ---- helpers ----

    private WoodCircleDetailActivity openDetail(MainActivity main, View feed) throws Exception {
        ((androidx.recyclerview.widget.RecyclerView) feed.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // The detail activity is started by the row click, so it is followed from main rather than
        // built by hand.
        WoodCircleDetailActivity detail = AppDriver.follow(main, WoodCircleDetailActivity.class, 10000);
        assertNotNull(detail);
        // A non-empty create time shows the post's detail has loaded, so callers can use the title
        // menu at once.
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.tv_create_time) != null
                && ((android.widget.TextView) detail.findViewById(R.id.tv_create_time)).length() > 0, 10000));
        return detail;
    }

    /** A post by mobile, passed by the admin; returns its id. */
    private int approvedPost(String mobile, String pwd, String content, String... kv) throws Exception {
        // Every post gets content and type "0"; the kv pairs are appended, so callers can add
        // images or location.
        List<String> p = new ArrayList<>(Arrays.asList("content", content, "type", "0"));
        p.addAll(Arrays.asList(kv));
        // The post is created as the given user, through the API, without the app.
        api(mobile, pwd, "/auth_login/create_wood_circle", p.toArray(new String[0]));
        JsonArray queue = api("13800000009", "pw9", "/auth_login/get_verify_circles").getAsJsonArray("data");
        // The last queue entry is taken as the post just created, which relies on the queue
        // listing posts in creation order.
        int id = queue.get(queue.size() - 1).getAsJsonObject().get("wood_circle_id").getAsInt();
        // Status "1" passes the post, after which it appears in the feeds.
        api("13800000009", "pw9", "/auth_login/verify_circle", "wood_circle_id", String.valueOf(id), "status", "1",
                "user_name", "x");
        return id;
    }

    /**
     * Read as the admin, so the counts come from the server rather than from what the screen
     * shows.
     */
    private JsonObject detail(int id) throws Exception {
        return api("13800000009", "pw9", "/circle/get_circle_detail", "wood_circle_id", String.valueOf(id))
                .getAsJsonObject("data");
    }

    /** The list page of the circle tab's pager (0 全部, 1 关注). */
    private static View page(View circle, int index) {
        // The pager's pages are fragments built by CommFragmentPagerAdapter.
        androidx.viewpager.widget.ViewPager pager = circle.findViewById(R.id.viewPager);
        // Gives the pager up to 5 s to hold more pages than the index; the result is not checked.
        AppDriver.idleUntil(() -> pager.getChildCount() > index, 5000);
        CommFragmentPagerAdapter adapter = (CommFragmentPagerAdapter) pager.getAdapter();
        // The page is the adapter fragment's root view, so later lookups search only that page.
        return adapter.getItem(index).getView();
    }

    /** Taps the clickable part `part` of the comment line shown as `line`, as LinkMovementMethod would. */
    private static void clickSpan(View root, String line, String part) {
        // The comment line is found by its exact full text, and must be a visible TextView.
        android.widget.TextView tv = (android.widget.TextView) findText(root, line);
        assertNotNull(line, tv);
        android.text.Spanned text = (android.text.Spanned) tv.getText();
        // For 小李:多少钱 and part 多少钱, at = 3; for 老张回复小李:八百一方 and part 八百一方, at = 7.
        int at = line.lastIndexOf(part);
        // Only spans covering the character at that index are returned, which picks the span over
        // the comment text rather than one over a name.
        android.text.style.ClickableSpan[] spans = text.getSpans(at, at + 1, android.text.style.ClickableSpan.class);
        // The first such span is clicked directly, as a tap handled by LinkMovementMethod would
        // do.
        spans[0].onClick(tv);
    }

    /** The options of the popup a long press on a comment opens. */
    private static List<String> longPressOptions(View comment) {
        ((com.bririvan.fcassistant.view.CommentTextView) comment).showPopupWindow();
        // The popup is read from the application's shadow, which records the latest popup window
        // shown.
        android.widget.PopupWindow popup = shadowOf(App.app).getLatestPopupWindow();
        // The options list is the first child of the popup's content view.
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        List<String> out = new ArrayList<>();
        // Each row view is built from the adapter, so the labels are read without needing the
        // popup laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            out.add(((android.widget.TextView) item.findViewById(R.id.tv_name)).getText().toString());
        }
        // Dismissed so the popup does not stay open over the feed for the next step.
        popup.dismiss();
        return out;
    }

    private MainActivity startApp(String mobile, String pwd) throws Exception {
        // AppDriver.startApp launches MainActivity signed out; signing in comes after.
        MainActivity main = AppDriver.startApp();
        // A null mobile keeps the session signed out.
        if (mobile != null) {
            NewLoginUtils.loginByPwd(mobile, pwd, false, false, null);
            // loginByPwd answers asynchronously, so the wait ends once isLogin reports true.
            assertTrue(AppDriver.idleUntil(NewLoginUtils::isLogin, 10000));
        }
        // Grants media and location permissions, so the picker and location screens run without
        // asking for them.
        shadowOf(App.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return main;
    }

    private View openCircleTab(MainActivity main) {
        // Switching to the circle tab attaches its WoodCircleFragment.
        main.findViewById(R.id.tv_main_tab_circle).performClick();
        // Idles 300 ms (the predicate is never true), so the fragment is attached and has a view
        // before it is looked up.
        AppDriver.idleUntil(() -> false, 300);
        return circleFragment(main).getView();
    }

    private WoodCircleFragment circleFragment(MainActivity main) {
        // Scans the attached fragments for the circle tab; it fails with an AssertionError when
        // none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WoodCircleFragment) {
                return (WoodCircleFragment) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** Follows the picker the host started, hands its result back and follows on to target. */
    private <T extends Activity> T pick(Activity host, Class<T> target) throws Exception {
        // The default allows 10 s to reach the target screen.
        return pick(host, target, 10000);
    }

    private <T extends Activity> T pick(Activity host, Class<T> target, long timeoutMs) throws Exception {
        ShadowActivity.IntentForResult started = null;
        // Polls up to 100 times, idling 20 ms each time, about 2 s in all, for the host to start a
        // picker for a result.
        for (int i = 0; i < 100 && started == null; i++) {
            AppDriver.idleUntil(() -> false, 20);
            started = shadowOf(host).getNextStartedActivityForResult();
        }
        assertNotNull("picker", started);
        // Builds whichever activity the recorded intent names and runs it through setup, where it
        // sets its result.
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // The picker's result is passed back to the host, which then goes on to its next screen.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Returns the target activity, or null when it does not open within timeoutMs, as the
        // over-long video test expects.
        return AppDriver.follow(host, target, timeoutMs);
    }

    private String file(String name) throws Exception {
        // Written to the app's cache directory; 64 bytes is enough for a path that exists.
        File f = new File(App.app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[64]);
        }
        return f.getPath();
    }

    private String image(String name) throws Exception {
        File f = new File(App.app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // An 8×8 bitmap saved as JPEG at quality 90, so the file decodes as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getPath();
    }

    private static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first clickable ancestor; if there is none, the topmost view reached gets
        // the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View root, String text) {
        // Only a visible TextView whose whole text matches counts, so views on hidden pages are
        // skipped.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            // Children are searched depth first in order, so the first match in layout order is
            // returned.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // Null when nothing matches; callers assert on this, naming the text that was not found.
        return null;
    }

    private static List<String> texts(View root) {
        // Shared with AppDriver, so checks here read view texts the same way as the driver.
        return AppDriver.texts(root);
    }

    /** Pulls the feed page (0 全部, 1 关注) to refresh, once its last refresh has settled. */
    private void refresh(View circle, int index) {
        // The layout belongs to the chosen page, so each tab is refreshed on its own.
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = page(circle, index).findViewById(R.id.refreshLayout);
        // autoRefresh is refused while the layout is still busy, so the wait lets the last load
        // settle first.
        assertTrue(AppDriver.idleUntil(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 10000));
        assertTrue(layout.autoRefresh());
    }

    /** get_circles type 3 as a signed-out user sees it. */
    private JsonArray feed() throws Exception {
        // Type "3" as a signed-out user shows what anyone can see, which is how tests check
        // whether a post is public.
        return api(null, null, "/circle/get_circles", "type", "3").getAsJsonArray("data");
    }

    /** A call to the server stand-in outside the app, signed in as mobile when given. */
    private JsonObject api(String mobile, String pwd, String path, String... kv) throws Exception {
        // Calls the server directly, outside the app, so the screens see nothing of these calls
        // until they reload.
        return ServerCalls.api(server, mobile, pwd, path, kv);
    }
}
