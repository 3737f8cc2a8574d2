package com.bririvan.fcassistant.settings;

import static com.bririvan.fcassistant.AppDriver.find;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowDialog;

import server.FcServer;

/** Drives the settings jobs from the app's start: the main screen, its mine page and the settings rows. */
final class Screens {
    /** A phone tall enough that lists lay out every row the tests look at. */
    static final String TALL = "w400dp-h4000dp";

    private Screens() {
    }

    /** WelcomeActivity → agreement → MainActivity, against the server stand-in. */
    static MainActivity startApp(FcServer server) throws Exception {
        System.setProperty(App.SERVER_SETTING, server.baseUrl());
        return AppDriver.startApp();
    }

    /** 我的 → 设置. */
    static SettingActivity openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        main.findViewById(R.id.tv_main_mine_setting).performClick();
        return open(main, SettingActivity.class);
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        T next = AppDriver.follow(from, cls, 10000);
        assertNotNull(cls.getSimpleName(), next);
        return next;
    }

    /** Clicks the row (or its nearest clickable parent) showing exactly text. */
    static void tap(View root, String text) {
        View v = byText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idleUntil(() -> false, 50);
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Opens the title bar's ⋮ menu and picks the item titled title. */
    static void menu(Activity a, String title) throws Exception {
        TitleMenu menu = find(a.findViewById(R.id.base_title_right), TitleMenu.class);
        menu.performClick();
        Field f = TitleMenu.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        tap(((PopupWindow) f.get(menu)).getContentView(), title);
    }

    /** The first button the title bar's right side holds (an add button, 完成, ...). */
    static void titleButton(Activity a) {
        ((ViewGroup) a.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        AppDriver.idleUntil(() -> false, 50);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Delivers the result a finished activity set to the activity that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
