package com.bririvan.fcassistant.limu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.cache.SystemConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What a person does on the standing-tree screens: tap texts, grid cells, menu rows, the height keypad. */
final class Limu {
    private Limu() {
    }

    static View find(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the list row / menu cell holding it when the text itself takes no taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(Dialog d, String text) {
        tap(d.getWindow().getDecorView(), text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> texts(View root) {
        return AppDriver.texts(root);
    }

    static void idle() {
        AppDriver.idleUntil(() -> false, 60);
    }

    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A view of the given calculator page (ViewPager2 keeps its pages in an inner RecyclerView). */
    static <T extends View> T page(Activity a, int page, int id) {
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        return row((RecyclerView) pager.getChildAt(0), page).findViewById(id);
    }

    /** Taps a diameter in a calculator page's grid (the grid runs from the set start in steps of 2). */
    static void tapDiameter(Activity a, int page, int diameter) {
        RecyclerView grid = page(a, page, R.id.rv_list_diameter);
        row(grid, (diameter - SystemConfig.getDefCalculatorStart()) / 2).performClick();
        idle();
    }

    /** Types a height on the keypad the two-parameter grid opens, then 完成. */
    static void typeHeight(String height) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : height.toCharArray()) {
            d.findViewById(keys[c - '0']).performClick();
        }
        d.findViewById(R.id.bt_done).performClick();
        idle();
    }

    /** Opens the title bar's menu and taps one of its rows. */
    static void menu(Activity a, String item) {
        View menu = findMenu(a.getWindow().getDecorView());
        assertNotNull("title menu", menu);
        menu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), item);
    }

    private static View findMenu(View root) {
        if (root instanceof TitleMenu) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findMenu(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Picks a table in a page's title spinner: the set on the left, then the table on the right. */
    static void chooseTable(Activity a, int page, String set, String table) {
        View spinner = page(a, page, R.id.config_spinner);
        spinner.performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView left = pop.findViewById(R.id.rv_list_left);
        for (int i = 0; i < left.getAdapter().getItemCount(); i++) {
            if (find(row(left, i), set) != null) {
                row(left, i).performClick();
                break;
            }
        }
        RecyclerView right = pop.findViewById(R.id.rv_list_right);
        for (int i = 0; i < right.getAdapter().getItemCount(); i++) {
            if (find(row(right, i), table) != null) {
                row(right, i).performClick();
                break;
            }
        }
        idle();
    }
}
