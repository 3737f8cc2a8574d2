/*
 * A type-2 banner ad points at a page served from a local HttpServer, and the test opens that page
 * through the home banner. It checks which address the screen loaded, fetches the HTML itself, and
 * passes the page title and a progress of 100 to the screen's WebChromeClient. It then passes the
 * page's first link to the WebViewClient. Last, it uses the title bar menu to copy the address,
 * open it in the browser and share it. The server is started before each test and stopped after
 * it.
 */
package com.bririvan.fcassistant.screens;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.dialog.ShareDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerAccess;

/**
 * The in-app web page, opened from a home banner entry whose page the test serves on loopback.
 * Robolectric has no web engine, so the test plays its part: it fetches the page the WebView was
 * told to load and hands the page's title and a tapped link to the screen's own clients.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest extends ScreensTestBase {
    /**
     * The page holds one title and one tel: link, which are exactly what the two regular
     * expressions in the test pull out.
     */
    private static final String PAGE = "<html><head><title>示例木业介绍</title></head>"
            + "<body><a href=\"tel:13800000000\">联系我们</a></body></html>";
    private HttpServer site;
    private String pageUrl;

    @Before
    public void serveThePage() throws Exception {
        // Binding to port 0 picks a free loopback port; a backlog of 0 leaves the queue length to
        // the system default.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/intro.html", ex -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The declared length must be the UTF-8 byte count and not the string length, because
            // the title is made of multi-byte characters.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        site.start();
        // pageUrl carries the chosen port. It is both the address given to the ad and the value
        // the load, copy and browser checks compare against.
        pageUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/intro.html";
    }

    @After
    public void stopThePage() {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        site.stop(0);
    }

    @Test
    public void aBannerPageLoadsItsPageWithTitleShareBrowserCopyAndTel() throws Exception {
        // The fourth argument is the title the screen is expected to show once the page reports
        // it, and the fifth is the address the screen loads.
        ServerAccess.addIndexAd(server, 2, "示例木业", "示例木业介绍", pageUrl);
        ServerAccess.addIndexAd(server, 4, "关于广告", "", "");
        MainActivity main = main();
        clickBanner(main, "示例木业");
        WebViewActivity web = next(main, WebViewActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(pageUrl, shadowOf(view).getLastLoadedUrl());

        String html = fetch(shadowOf(view).getLastLoadedUrl());
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        // The title group is the text between the title tags. Reporting progress 100 next is
        // expected to hide the progress bar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("示例木业介绍", ((TextView) web.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());

        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // A true return means the screen handled the tel: link itself, by starting a VIEW intent
        // that carries the same link as its data.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // menu opens the popup again for each label, so the copy, browser and share picks do not
        // depend on one another.
        menu(web, "复制链接");
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pageUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        menu(web, "浏览器打开");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(pageUrl, browser.getDataString());

        menu(web, "发送给好友");
        // Sending to a friend shows a ShareDialog and leaves it open, with no activity started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String fetch(String url) throws Exception {
        // The body is decoded as UTF-8 to match the charset the local server declares, so the
        // title regular expression sees the same text.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the title bar's menu and picks the row labelled label. */
    private static void menu(WebViewActivity web, String label) {
        ViewGroup right = web.findViewById(R.id.base_title_right);
        find(right, TitleMenu.class).performClick();
        // The menu rows live in a PopupWindow and not in the activity window, so they are searched
        // in the latest popup's content view.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View v = withText(root, label);
        AppDriver.clickable(v).performClick();
    }
}
