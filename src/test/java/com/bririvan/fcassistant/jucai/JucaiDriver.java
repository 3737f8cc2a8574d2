package com.bririvan.fcassistant.jucai;

import static com.bririvan.fcassistant.AppDriver.find;
import static com.bririvan.fcassistant.AppDriver.clickable;
import static com.bririvan.fcassistant.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.base.menu.TitleMenu;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the lumber screens: from the app's start to the home tab's 锯材计算器, taps, dialogs. */
final class JucaiDriver {
    private JucaiDriver() {
    }

    /** Starts the app, accepts the agreement and taps 锯材计算器 on the home tab. */
    static <T extends Activity> T openFromHome(Class<T> calculator) throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.idleUntil(() -> withText(main.getWindow().getDecorView(), "锯材计算器") != null, 10000);
        clickable(withText(main.getWindow().getDecorView(), "锯材计算器")).performClick();
        T calc = AppDriver.follow(main, calculator, 10000);
        assertNotNull(calculator.getSimpleName(), calc);
        return calc;
    }

    /** Lays the list out and taps the item at pos. */
    static void tap(RecyclerView rv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("item " + pos, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        AppDriver.collectTexts(activity.getWindow().getDecorView(), out);
        return String.join("|", out);
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("dialog", d);
        return d;
    }

    /** Opens the title bar's menu and taps the named entry. */
    static void menu(Activity activity, String title) {
        View button = find(activity.getWindow().getDecorView(), TitleMenu.class);
        assertNotNull("title menu", button);
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("menu popup", popup);
        clickable(withText(popup.getContentView(), title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks entry pos of a list dialog made by DialogUtil.createListSelectDialog. */
    static void pickFromListDialog(int pos) {
        ListView list = latestDialog().findViewById(R.id.lv_list);
        shadowOf(list).performItemClick(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest one-field input dialog (DialogUtil) and confirms it. */
    static void typeIntoDialog(String text) {
        AlertDialog d = (AlertDialog) latestDialog();
        EditText field = find(d.getWindow().getDecorView(), EditText.class);
        assertNotNull("input field", field);
        field.setText(text);
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the picker that host started for a result: starts it, taps its first row, and hands
     * its result back to host as the system does.
     */
    static void answerPicker(Activity host, Class<? extends Activity> picker, java.util.function.Consumer<Activity> tapFirst) {
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("picker started for result", asked);
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, asked.intent).setup().get();
        tapFirst.accept(p);
        assertTrue("picker finished", p.isFinishing());
        shadowOf(host).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the unit price cell of the receipt row of the named spec and fills the price dialog. */
    static void setUnitPrice(Activity detail, String guige, String price, String unit) {
        View row = withText(detail.getWindow().getDecorView(), guige);
        while (row.findViewById(R.id.tv_unit_price) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_unit_price).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_price)).setText(price);
        Spinner units = d.findViewById(R.id.spinner_price_unit);
        for (int i = 0; i < units.getCount(); i++) {
            if (unit.equals(units.getItemAtPosition(i))) {
                units.setSelection(i);
            }
        }
        ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
