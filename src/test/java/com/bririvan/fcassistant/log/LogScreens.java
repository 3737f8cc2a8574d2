package com.bririvan.fcassistant.log;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps through the log calculator screens as a person does, from the main screen's home tab. */
final class LogScreens {
    private LogScreens() {
    }

    /**
     * Each test starts on a fresh database and empty count and price caches: the app keeps its
     * DaoSession and its MMKV stores in static fields, which outlive one test's application.
     */
    static void freshState() throws Exception {
        java.lang.reflect.Field session = App.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        java.lang.reflect.Field db = App.class.getDeclaredField("db");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((android.database.sqlite.SQLiteDatabase) db.get(null)).close();
        }
        com.bririvan.fcassistant.activitys.calculator.utils.CalculatorCountCache.clearAll();
        com.bririvan.fcassistant.activitys.calculator.utils.MultiLengthCalculatorCountCache.clearAll();
        com.bririvan.fcassistant.activitys.calculator.utils.NewCalculatorCountCache.clearAll();
        com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils.clearCachePrice();
        com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity.clearCacheDatas();
        com.bririvan.fcassistant.activitys.calculator.KeyboardCalculatorActivity.clearCacheDatas();
    }

    /** The first view under root whose text is exactly text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Scrolls the lists under root down, as a person would, until text shows; the view or null. */
    static View scrollTo(View root, String text) {
        for (int i = 0; i < 40 && findText(root, text) == null; i++) {
            scrollLists(root);
            View top = root.getRootView();
            top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 720, 1280);
        }
        return findText(root, text);
    }

    private static void scrollLists(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()) {
            v.scrollBy(0, 200);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The first text under root that starts with prefix, or null. */
    static String textStarting(View root, String prefix) {
        List<String> texts = new ArrayList<>();
        AppDriver.collectTexts(root, texts);
        for (String t : texts) {
            if (t.startsWith(prefix)) {
                return t;
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent. */
    static void click(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v = AppDriver.clickable(v);
        assertNotNull("nothing clickable around " + text, v);
        v.performClick();
        AppDriver.idleUntil(() -> false, 100);
    }

    /** The activity's window, laid out at phone size so that lists have made their rows. */
    static View decor(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    static AlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return (AlertDialog) d;
    }

    /** Presses a dialog button; its listener runs from the main looper, as on a device. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppDriver.idleUntil(() -> false, 100);
    }

    /** Main screen → 材积计算器 → the version chooser → type → the calculator it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openCalculator(String type, Class<T> expected) throws Exception {
        App.initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idleUntil(() -> findText(decor(main), "材积计算器") != null, 10000);
        click(decor(main), "材积计算器");
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseCalculatorTypeActivity choose = Robolectric.buildActivity(ChooseCalculatorTypeActivity.class, chooser).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = choose.findViewById(com.bririvan.fcassistant.R.id.rv_list);
        for (int i = 0; i < 8 && findText(decor(choose), type) == null; i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
        }
        click(decor(choose), type);
        shadowOf(main).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Intent calc = shadowOf(main).getNextStartedActivity();
        assertNotNull("a calculator opens", calc);
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(calc.getComponent().getClassName()), calc).setup().get();
        AppDriver.idleUntil(() -> false, 200);
        return expected.cast(a);
    }

    /** Builds the activity that from started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] next = {null};
        AppDriver.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        assertNotNull("a screen opens from " + from.getClass().getSimpleName(), next[0]);
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup().get();
        AppDriver.idleUntil(() -> false, 200);
        return expected.cast(a);
    }
}
