/*
 * The tests drive the home banner against the server that ScreensTestBase starts for each test.
 * Each test registers index ads through ServerAccess and builds MainActivity. It then taps a
 * banner page by its title with clickBanner, builds the screen that page started with next, and
 * checks that screen's views. Both tests register at least two ads, because clickBanner waits
 * until the banner's adapter reports more than one page.
 */
package com.bririvan.fcassistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AboutADActivity;
import com.bririvan.fcassistant.activitys.HomeTextAdActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.TaoBaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import server.ServerAccess;

/** The home banner's pages open their screens: ad_type 3 the printer page, 4 about ads, 5 a text ad. */
@RunWith(RobolectricTestRunner.class)
public class BannerScreensTest extends ScreensTestBase {
    /**
     * The printer page is expected to play this video through the app's proxy, so the assertion
     * compares against App.getProxy().getProxyUrl of this address and not the raw address.
     */
    private static final String PRINTER_VIDEO = "https://fcassistant-config.example/video/printer_video2.mp4";

    @Test
    public void bannerPagesOpenTheirScreensWithTheirTexts() throws Exception {
        // The third argument is the page title that clickBanner searches for. For ad_type 5 the
        // fourth argument reaches the text ad's tv_value body, and the fifth, used as the page
        // address in the web-view test, is left empty here.
        ServerAccess.addIndexAd(server, 3, "蓝牙打印机", "", "");
        ServerAccess.addIndexAd(server, 4, "关于广告", "", "");
        ServerAccess.addIndexAd(server, 5, "收购松木原木", "长期收购松木原木，电话面议", "");
        MainActivity main = main();

        // Each tap is followed by next on main, which takes that one started intent, so the three
        // pages must be checked in the order they were tapped.
        clickBanner(main, "收购松木原木");
        HomeTextAdActivity text = next(main, HomeTextAdActivity.class);
        assertEquals("收购松木原木", ((TextView) text.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("长期收购松木原木，电话面议", ((TextView) text.findViewById(R.id.tv_value)).getText().toString());

        clickBanner(main, "关于广告");
        AboutADActivity about = next(main, AboutADActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_value)).getText().toString().contains("开通会员并登录后"));

        clickBanner(main, "蓝牙打印机");
        TaoBaoActivity taobao = next(main, TaoBaoActivity.class);
        assertEquals("蓝牙打印机", ((TextView) taobao.findViewById(R.id.base_title_text)).getText().toString());
        VideoView video = taobao.findViewById(R.id.video_view);
        // The path must already be the proxied form, and playback must have reached START during
        // setup, with no further call from the test.
        assertEquals(App.getProxy().getProxyUrl(PRINTER_VIDEO), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The image list below the video is expected to hold exactly five children.
        assertEquals(5, ((ViewGroup) taobao.findViewById(R.id.ll_images)).getChildCount());
    }

    /**
     * With no shop app installed, the buy button opens a plain VIEW intent with no component, so
     * any browser can take it. Once the package is installed, the same item address goes to the
     * app's detail activity instead.
     */
    @Test
    public void thePrinterPageBuysInTheShopAppWhenInstalledElseInTheBrowser() throws Exception {
        ServerAccess.addIndexAd(server, 3, "蓝牙打印机", "", "");
        ServerAccess.addIndexAd(server, 4, "关于广告", "", "");
        MainActivity main = main();
        clickBanner(main, "蓝牙打印机");
        TaoBaoActivity taobao = next(main, TaoBaoActivity.class);
        taobao.findViewById(R.id.tv_buy).performClick();
        Intent browser = shadowOf(taobao).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(browser.getComponent());
        assertTrue(browser.getDataString().startsWith("https://item.taobao.com/item.htm"));

        // A package registered with the shadow package manager is what the page's installed-app
        // check sees on the second click; a bare ApplicationInfo carrying the package name is
        // enough for that.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shadowOf(taobao.getPackageManager()).installPackage(shop);
        shadowOf(Looper.getMainLooper()).idle(); // the bound button takes one click per main-loop turn
        taobao.findViewById(R.id.tv_buy).performClick();
        Intent app = shadowOf(taobao).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", app.getComponent().getClassName());
        // Both routes carry the same item address, so only the target of the intent changes
        // between the two clicks.
        assertEquals(browser.getDataString(), app.getDataString());
    }
}
