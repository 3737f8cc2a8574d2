/*
 * The tests reach screens by clicking real views, then build each started screen from its intent
 * with next. They go from the settings editors to their help pages, from the mine tab to the
 * donation page, and from a saved grid calculation to a full-screen receipt photo. Dialogs are
 * read back with ShadowDialog.getLatestDialog. The photo test does the camera's work itself: it
 * writes a JPEG to the path the detail screen asked for and then delivers RESULT_OK.
 */
package com.bririvan.fcassistant.screens;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.CostConfigActivity;
import com.bririvan.fcassistant.activitys.CostHelpActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.ShangActivity;
import com.bririvan.fcassistant.activitys.ShowImageActivity;
import com.bririvan.fcassistant.activitys.TitleConfigHelpActivity;
import com.bririvan.fcassistant.activitys.TitleConfigsActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help pages from the settings editors, the donation page from the mine page, a receipt photo full screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndImageScreensTest extends ScreensTestBase {

    /**
     * Each editor's help button is the first child of its title bar's right slot. The cost help
     * page is expected to show five content views, and the title help page seven.
     */
    @Test
    public void theSettingsEditorsOpenTheirHelpPages() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);

        // Both editors are started from the same SettingActivity, so next is called on settings
        // both times. Each call takes only the intent started by the click just before it.
        settings.findViewById(R.id.ll_cost_configs).performClick();
        CostConfigActivity costs = next(settings, CostConfigActivity.class);
        ((ViewGroup) costs.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        CostHelpActivity costHelp = next(costs, CostHelpActivity.class);
        assertEquals("帮助文档", ((TextView) costHelp.findViewById(R.id.base_title_text)).getText().toString());
        assertHelp(costHelp, 5, "若您的收料单需要在总价的基础上减去或者加上一些费用");

        shadowOf(Looper.getMainLooper()).idle(); // the bound rows take one click per main-loop turn
        settings.findViewById(R.id.ll_title_configs).performClick();
        TitleConfigsActivity titles = next(settings, TitleConfigsActivity.class);
        ((ViewGroup) titles.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        TitleConfigHelpActivity titleHelp = next(titles, TitleConfigHelpActivity.class);
        assertHelp(titleHelp, 7, "若您的收料单需要自定义填写的表单项目");
    }

    @Test
    public void theDonationPageSavesAQrCodeOnLongPress() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_shang).performClick();
        ShangActivity shang = next(main, ShangActivity.class);
        assertEquals("感谢捐助", ((TextView) shang.findViewById(R.id.base_title_text)).getText().toString());
        File saved = new File(FileUtil.getImageCachePath(), "pay_zhifubao.png");
        // The file is deleted first, so the length check can pass only if the long press and the
        // positive button write it again.
        saved.delete();

        shang.findViewById(R.id.iv_zhifubao).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否保存图片？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the file size is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("saved " + saved, saved.length() > 0);
    }

    @Test
    public void aReceiptPhotoOpensFullScreenAndATapClosesIt() throws Exception {
        App.initApp(); // the agreement accepted
        // The camera permission is granted at application level before the calculator screen is
        // built, so the later capture is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        // The window is laid out at 720 by 1280 so the diameter list has real rows when click
        // searches them for the text "30".
        layout(grid.getWindow().getDecorView());
        click(grid.findViewById(R.id.rv_list_diameter), "30");
        shadowOf(Looper.getMainLooper()).idle();
        // Saving opens a price dialog. After 800 is entered and confirmed, AppDriver.follow
        // returns the CalculatorDetailActivity that the grid started, with 5000 as its limit.
        grid.findViewById(R.id.ll_save).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_price)).setText("800");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalculatorDetailActivity detail = AppDriver.follow(grid, CalculatorDetailActivity.class, 5000);
        // The condition never holds, so idleUntil uses its whole limit of 100 and gives the new
        // detail screen time to settle before it is clicked.
        AppDriver.idleUntil(() -> false, 100);

        // 添加图片 → 拍照: the camera writes the photo where the detail asked
        detail.findViewById(R.id.rl_add_pic).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second row of the list. The view argument can be null because no
        // row view is needed to fire the item click.
        pick.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri's path begins with "/root", which is cut off to get the file path the
        // photo is written to. For example, "/root/a/b.jpg" becomes "/a/b.jpg". The same string is
        // later expected as the viewer's image extra.
        String out = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/root".length());
        // A 40 by 30 bitmap compressed at quality 90 gives a small JPEG that the viewer can still
        // decode.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        // The capture intent comes back with RESULT_OK and no data intent, as a camera does after
        // writing to EXTRA_OUTPUT.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);

        // find returns the first ImageView under the picture grid; null means the photo never
        // reached the grid.
        ImageView shot = find(detail.findViewById(R.id.gl_pics), ImageView.class);
        assertNotNull("photo added", shot);
        shot.performClick();
        ShowImageActivity show = next(detail, ShowImageActivity.class);
        assertEquals(out, show.getIntent().getStringExtra(ShowImageActivity.RESOURCE_DATA_STRING_EXTRA));
        View photoView = show.findViewById(R.id.iv_photo);
        // The viewer sets its drawable later, so the loopers are idled for up to 5000 until one
        // appears, and only then is the photo tapped.
        assertTrue("photo shown", AppDriver.idleUntil(() -> ((ImageView) photoView).getDrawable() != null, 5000));
        photoView.performClick();
        assertTrue(show.isFinishing());
    }

    /** The page shows its texts and images in order, the first text starting with first. */
    private static void assertHelp(Activity help, int items, String first) {
        LinearLayout content = help.findViewById(R.id.ll_content);
        // The count covers texts and images together. The second child must also be an image, so
        // items must be at least two.
        assertEquals(items, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith(first));
        assertTrue(content.getChildAt(1) instanceof ImageView);
    }

    /**
     * Fails with the text as its message when nothing under root shows it; otherwise it clicks the
     * view that AppDriver.clickable returns for the match.
     */
    private static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        AppDriver.clickable(v).performClick();
    }
}
