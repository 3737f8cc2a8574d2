/*
 * Each test gets its own FcServer on a free port, and its address reaches the app through the
 * App.SERVER_SETTING system property, which is cleared again after the test. The helpers build
 * MainActivity, tap a banner page by title, and build the next started activity from its captured
 * intent. They also lay out a window at a fixed 720 by 1280 so that text searches find measured
 * views. Subclasses use server to register ads before calling main.
 */
package com.bririvan.fcassistant.screens;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.BoundClicks;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.util.SpTools;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.FcServer;

/** The small screens' tests run against a fresh server stand-in, with the first-run hints seen. */
public abstract class ScreensTestBase {
    protected FcServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then carries that port into the
        // system property.
        server = FcServer.start(0);
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        // main_hint1 is stored as true so the first-run hint counts as already seen.
        SpTools.setBoolean("main_hint1", true);
        // BoundClicks is reset before every test, so click limits left by an earlier test do not
        // carry over.
        BoundClicks.reset();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(App.SERVER_SETTING);
    }

    protected static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home banner page showing title, once the banner has loaded it. */
    protected static void clickBanner(MainActivity main, String title) {
        ConvenientBanner<?> banner = find(main.getWindow().getDecorView(), ConvenientBanner.class);
        assertNotNull("banner", banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner fills in the background, so the loopers are idled for up to 10000 until its
        // adapter holds more than one page.
        assertTrue("banner loaded", AppDriver.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1, 10000));
        // Pages are visited by index without animation. The window is laid out after each move so
        // the page just shown is measured before withText searches it. The title's parent view is
        // the one that takes the click.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            layout(main.getWindow().getDecorView());
            TextView t = withText(pager, title);
            if (t != null) {
                ((View) t.getParent()).performClick();
                return;
            }
        }
        // Reaching this line means no page, from index 0 to the adapter's count, showed the title.
        throw new AssertionError("no banner page " + title);
    }

    /** The activity that from started next, built and set up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see starts in
        // order. The class-name check fails if some other screen was started.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        // The activity is built from the captured intent, so its extras reach the new screen's
        // setup.
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    protected static void layout(View root) {
        // Both specs are EXACTLY, so every layout gets the same 720 by 1280 size no matter what
        // the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    protected static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    protected static TextView withText(View root, String text) {
        return AppDriver.withText(root, text);
    }
}
