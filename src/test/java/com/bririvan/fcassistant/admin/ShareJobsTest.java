/*
 * Runs two sharing flows under Robolectric. In the first, the web page's title-bar menu opens a
 * share dialog whose WeChat and QQ buttons each end in a failure toast. In the second, a fake
 * WeChat package is installed and a price is saved on the grid calculator; the receipt's "保存并分享图片"
 * then ends in a system chooser that wraps a send intent for that package with an image content
 * URI. The private helpers serve these flows: findMenu finds the TitleMenu, menu opens its popup
 * through reflection and clicks the labelled entry, and layout sizes the calculator's window. The
 * server, waitFor, settle, open and the other unshown helpers are inherited from AdminTestBase.
 */
package com.bririvan.fcassistant.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing: the web page's share sheet (no WeChat or QQ app here) and a receipt image handed to WeChat by the system. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends AdminTestBase {

    @Test
    public void aWebPagesShareSheetFindsNeitherWeChatNorQq() throws Exception {
        // The url extra is built on the test server's base URL, so the help page is served by the
        // server instance this test class uses.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(App.app, WebViewActivity.class).putExtra("url", server.baseUrl() + "/cos/help.html")).setup().get();
        menu(web, "发送给好友");
        Dialog share = nextDialog(null);
        share.findViewById(R.id.iv_share_wechat).performClick();
        // The WeChat toast is polled with waitFor because it may appear after the click returns.
        // The QQ toast is then read at once, and the dialog must already be closed after that
        // failure.
        assertTrue(waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        share.findViewById(R.id.iv_share_qq).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void aReceiptImageGoesToWeChatThroughTheSystemShareSheet() throws Exception {
        // A bare PackageInfo for the WeChat package is registered with the shadow PackageManager,
        // so the app's lookups find it installed. Its applicationInfo carries the same package
        // name so the entry is consistent whichever way it is read.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(App.app.getPackageManager()).installPackage(wechat);
        startApp(null, null);
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        // The window is measured and laid out before any tap, because the diameter RecyclerView
        // creates item views only during layout.
        layout(grid);
        clickText(grid.findViewById(R.id.rv_list_diameter), "30");
        // Idling the main looper runs the work posted by the diameter tap before save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.ll_save).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_price)).setText("800");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalculatorDetailActivity receipt = open(grid, CalculatorDetailActivity.class);
        settle(100);
        menu(receipt, "保存并分享图片");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发送到微信")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);

        ShadowActivity.IntentForResult sheet;
        do { // past the calculator's own start of the receipt
            sheet = shadowOf(receipt).getNextStartedActivityForResult();
            // Asserting inside the loop fails with "share sheet" once the queue of started
            // activities runs out, instead of with a NullPointerException.
            assertNotNull("share sheet", sheet);
        } while (!Intent.ACTION_CHOOSER.equals(sheet.intent.getAction()));
        assertEquals(Intent.ACTION_CHOOSER, sheet.intent.getAction());
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's FileProvider authority. Opening it
        // checks that the URI resolves to readable data, not only that it was built.
        assertEquals("com.bririvan.fcassistant.fileprovider", image.getAuthority());
        assertNotNull(App.app.getContentResolver().openInputStream(image));
    }

    /** Opens the title bar's menu and picks the item titled title. */
    private static void menu(android.app.Activity a, String title) throws Exception {
        // The search starts at base_title_right and walks down, because the TitleMenu may sit
        // anywhere inside that view.
        TitleMenu menu = findMenu(a.findViewById(R.id.base_title_right));
        menu.performClick();
        // popupWindow is a private field of TitleMenu. Reflection reads it to reach the entries
        // that the click above just showed.
        Field f = TitleMenu.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        View item = byText(((PopupWindow) f.get(menu)).getContentView(), title);
        assertNotNull(title, item);
        // The matching text may sit in a non-clickable TextView inside a clickable row. Climbing
        // through the parents finds the view that owns the click.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // settle(50) lets the work posted by the chosen entry run before the caller goes on.
        settle(50);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * text exactly, or null. contentEquals compares the characters, so any spans in the text are
     * ignored.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = byText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same pre-order walk as byText, returning the first TitleMenu found under v, or null when
     * none is there.
     */
    private static TitleMenu findMenu(View v) {
        if (v instanceof TitleMenu) {
            return (TitleMenu) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TitleMenu m = findMenu(((android.view.ViewGroup) v).getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Measures the decor view at exactly 720 × 1280 px and lays it out from the origin, so child
     * views get real bounds even though the test has no display.
     */
    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
