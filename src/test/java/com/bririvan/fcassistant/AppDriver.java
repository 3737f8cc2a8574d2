package com.bririvan.fcassistant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app in its Robolectric host as a person would: runs the main looper while the app's
 * own threads (HTTP, timers) work, and follows the activities the app starts.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper (its clock moving with real time) until cond holds; false on timeout. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /**
     * True once none of the app's requests is under way and their answers have run on the main
     * looper (one that sent a new request makes it false again): a condition for idleUntil, before
     * a step whose reload a test checks, so that no earlier load of the same list lands over it.
     */
    public static boolean requestsLanded() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        if (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
            return false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return requests.runningCallsCount() + requests.queuedCallsCount() == 0;
    }

    /** Waits out a day that ends within two minutes, for a test that counts what is done today. */
    public static void awayFromMidnight() throws InterruptedException {
        long dayLeft = Duration.between(LocalTime.now(), LocalTime.MAX).toMillis();
        if (dayLeft < 2 * 60 * 1000) {
            Thread.sleep(dayLeft + 1000);
        }
    }

    /** The controllers of the activities started here, so that follow can destroy each once it has finished. */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** Starts an activity as the host does (created, started, resumed). */
    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The program's start as a new user meets it: WelcomeActivity, its agreement accepted, on to MainActivity. */
    public static MainActivity startApp() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 30000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        MainActivity main = follow(welcome, MainActivity.class, 30000);
        assertNotNull("main screen", main);
        return main;
    }

    /**
     * Starts each activity that the current one starts, until one of the target class is up; as on a
     * device, each activity left behind that has finished is destroyed (if it was started here).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> target, long timeoutMs) throws Exception {
        Activity[] current = {from};
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current[0]) && System.currentTimeMillis() < end) {
            Intent[] next = {null};
            idleUntil(() -> (next[0] = shadowOf(current[0]).getNextStartedActivity()) != null,
                    end - System.currentTimeMillis());
            if (next[0] == null) {
                break;
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            Activity left = current[0];
            current[0] = start(cls, next[0]);
            if (left.isFinishing() && controllers.containsKey(left)) {
                controllers.remove(left).close();
            }
        }
        return target.isInstance(current[0]) ? (T) current[0] : null;
    }

    /** The newest showing dialog other than not, passing over the app's waiting spinner; null if none. */
    public static Dialog shownDialog(Dialog not) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != not && d.isShowing() && d.findViewById(R.id.lv_circularSmile) == null) {
                found = d;
            }
        }
        return found;
    }

    /** The texts of every visible TextView under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    /** The first TextView showing exactly text in root's visible views, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of type cls under root (root itself included), visible or not; null if none. */
    public static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Focuses field and types text into it one key at a time at its cursor, as a keyboard does. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        for (char key : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
            idleUntil(() -> false, 20);
        }
    }

    /** v or its nearest ancestor that takes taps (has a click listener), or null. */
    public static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The texts of every visible TextView under root, in layout order. */
    public static void collectTexts(View root, List<String> out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectTexts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Draws root at phone size into target/render/name.png. */
    public static File render(View root, String name) throws Exception {
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/render/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
