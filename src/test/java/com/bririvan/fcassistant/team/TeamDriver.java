package com.bririvan.fcassistant.team;

import static com.bririvan.fcassistant.AppDriver.find;
import static com.bririvan.fcassistant.AppDriver.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.util.NewLoginUtils;


import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** Drives the team screens: from the app's start to the home tab's 企业管理, taps, dialogs. */
public final class TeamDriver {
    private TeamDriver() {
    }

    /** Starts the app, accepts the agreement and signs in (the login screen's own call). */
    static MainActivity startSignedIn(String mobile, String pwd) throws Exception {
        MainActivity main = AppDriver.startApp();
        NewLoginUtils.loginByPwd(mobile, pwd, false, false, null);
        assertTrue("signed in", AppDriver.idleUntil(NewLoginUtils::isLogin, 10000));
        return main;
    }

    /** Signs in first (the login screen's own call), then starts the app as startSignedIn. */
    static MainActivity signInThenStart(String mobile, String pwd) throws Exception {
        NewLoginUtils.loginByPwd(mobile, pwd, false, false, null);
        assertTrue("signed in", AppDriver.idleUntil(NewLoginUtils::isLogin, 10000));
        return AppDriver.startApp();
    }

    /** Taps an InputView (or any row that asks in a one-field dialog) and types text. */
    static void input(Activity a, int id, String text) {
        a.findViewById(id).performClick();
        typeIntoDialog(text);
    }

    static boolean waitFor(java.util.function.BooleanSupplier cond) {
        return AppDriver.idleUntil(cond, 10000);
    }

    static View withText(View root, String text) {
        return AppDriver.withText(root, text);
    }

    static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    public static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        assertTrue(text + " in " + texts(root), waitFor(() -> withText(root, text) != null));
        clickable(withText(root, text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        AppDriver.collectTexts(root, out);
        return String.join("|", out);
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Lays the list out and taps the item at pos. */
    static void tap(RecyclerView rv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("item " + pos, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("dialog", d);
        return d;
    }

    /** Opens the title bar's menu and taps the named entry. */
    public static void menu(Activity activity, String title) {
        View button = find(activity.getWindow().getDecorView(), TitleMenu.class);
        assertNotNull("title menu", button);
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("menu popup", popup);
        clickable(withText(popup.getContentView(), title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks entry pos of a list dialog made by DialogUtil.createListSelectDialog(2). */
    static void pickFromListDialog(int pos) {
        android.widget.ListView list = latestDialog().findViewById(R.id.lv_list);
        shadowOf(list).performItemClick(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest one-field input dialog and confirms it. */
    public static void typeIntoDialog(String text) {
        Dialog d = latestDialog();
        EditText field = find(d.getWindow().getDecorView(), EditText.class);
        assertNotNull("input field", field);
        field.setText(text);
        clickable(withText(d.getWindow().getDecorView(), "确定")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether host has started target for a result (skipping what it started before). */
    static boolean hasStartedForResult(Activity host, Class<? extends Activity> target) {
        ShadowActivity.IntentForResult asked;
        while ((asked = shadowOf(host).peekNextStartedActivityForResult()) != null
                && !target.getName().equals(asked.intent.getComponent().getClassName())) {
            shadowOf(host).getNextStartedActivityForResult();
        }
        return asked != null;
    }

    /** Starts the activity host started for a result (of target's class) and returns it. */
    static <T extends Activity> T startedForResult(Activity host, Class<T> target) {
        assertTrue(target.getSimpleName() + " started for result", hasStartedForResult(host, target));
        return Robolectric.buildActivity(target, shadowOf(host).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the result of the finished activity back to host, as the system does. */
    static void returnResult(Activity from, Activity host) {
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
