/*
 * Drives the notes feature from the home tab through its screens under Robolectric: create a note,
 * narrow the list by search, trash and restore it, edit it in place, then delete it for good after
 * a confirmation. next builds whatever activity the current one started last, and rows forces a
 * 720×1280 layout so the RecyclerView's rows exist before their texts are read. popup drives a
 * row's overflow menu by item title. The results are checked both as the list's texts and as the
 * note count in the DAO.
 */
package com.bririvan.fcassistant.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.view.MenuItem;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.BoundClicks;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.notes.NoteActivity;
import com.bririvan.fcassistant.activitys.notes.NoteMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notes (记事本) from the home tab: write, search, trash, restore, delete for good. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    @Test
    public void writeANoteFindItBySearchTrashAndRestoreIt() throws Exception {
        // Sets the preference main_hint1 before MainActivity is built, so the activity starts with
        // it already set.
        com.bririvan.fcassistant.util.SpTools.setBoolean("main_hint1", true);
        BoundClicks.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 5 s for the 记事本 entry to be drawn; the click then goes to its parent, the
        // cell holding the label.
        AppDriver.idleUntil(() -> withText(main.getWindow().getDecorView(), "记事本") != null, 5000);
        View entry = withText(main.getWindow().getDecorView(), "记事本");
        ((View) entry.getParent()).performClick();
        ActivityController<NoteMainActivity> notesCtl = next(main, NoteMainActivity.class);
        NoteMainActivity notes = notesCtl.get();
        notes.findViewById(R.id.fab).performClick();
        // The list is paused while the editor covers it and resumed after saving, which reloads
        // its rows.
        notesCtl.pause();
        NoteActivity note = next(notes, NoteActivity.class).get();
        ((EditText) note.findViewById(R.id.label_edit_text)).setText("王老板");
        ((EditText) note.findViewById(R.id.content_edit_text)).setText("欠款3000元");
        // The done menu item saves the note and finishes the editor.
        shadowOf(note).clickMenuItem(R.id.done);
        assertTrue(note.isFinishing());
        notesCtl.resume();
        // Each note gives two texts, label then content, so index 0 is the label.
        assertEquals("王老板", rows(notes).get(0));

        // 搜索 narrows by content or label
        Toolbar bar = notes.findViewById(R.id.base_title_toolbar);
        MenuItem search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView box = (SearchView) search.getActionView();
        // A query that matches nothing empties the list; "3000" matches on content and "王老" on
        // label.
        box.setQuery("没有的", false);
        assertEquals(List.of(), rows(notes));
        box.setQuery("3000", false);
        assertEquals("王老板", rows(notes).get(0));
        box.setQuery("王老", false);
        assertEquals("欠款3000元", rows(notes).get(1));
        search.collapseActionView();
        // The query is cleared after collapsing so the full list comes back.
        box.setQuery("", false);

        // 移到废纸篓 from the row's more menu, then 恢复 from the trash page
        popup(notes, "移到废纸篓");
        assertEquals(List.of(), rows(notes));
        ListView drawer = notes.findViewById(R.id.left_drawer_listview);
        // Drawer item 1 is the trash page, where the add button is hidden; item 0 returns to the
        // notes.
        drawer.performItemClick(null, 1, 1);
        assertEquals(View.GONE, notes.findViewById(R.id.fab).getVisibility());
        assertEquals("王老板", rows(notes).get(0));
        popup(notes, "恢复");
        assertEquals(List.of(), rows(notes));
        drawer.performItemClick(null, 0, 0);
        assertEquals("王老板", rows(notes).get(0));

        // tapping the note edits it in place
        ((RecyclerView) notes.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        notesCtl.pause();
        NoteActivity edit = next(notes, NoteActivity.class).get();
        assertEquals("欠款3000元", ((EditText) edit.findViewById(R.id.content_edit_text)).getText().toString());
        // An existing note opens with its creation time shown in the header.
        assertTrue(((TextView) edit.findViewById(R.id.opr_time_line_text)).getText().toString().startsWith("创建："));
        ((EditText) edit.findViewById(R.id.content_edit_text)).setText("已还清");
        shadowOf(edit).clickMenuItem(R.id.done);
        notesCtl.resume();
        assertEquals(List.of("王老板", "已还清"), rows(notes).subList(0, 2));
        // Still one note, so the edit updated it rather than adding a new one.
        assertEquals(1, App.getDaoSession().getSNoteDao().count());

        // 彻底删除 from the trash page after confirming
        popup(notes, "移到废纸篓");
        drawer.performItemClick(null, 1, 1);
        popup(notes, "彻底删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the deletion is done before the list and the DAO are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), rows(notes));
        assertEquals(0, App.getDaoSession().getSNoteDao().count());
    }

    /** Opens the first row's more menu and picks title. */
    static void popup(NoteMainActivity notes, String title) {
        RecyclerView rv = notes.findViewById(R.id.recyclerView);
        rows(notes);
        rv.getChildAt(0).findViewById(R.id.note_more).performClick();
        // Waits up to 2 s for the popup to appear, then finds its ListView and matches item titles
        // as MenuItems.
        AppDriver.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 2000);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("menu shown", window.isShowing());
        ListView list = findList(window.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing title fails with its name instead of doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Searches depth first and returns the first ListView found, or null if the tree has none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Does not wait: the activity must already have been started, and of class cls, or the
     * assertion fails.
     */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> cls) {
        android.content.Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it).setup();
    }

    /**
     * Lays the list out at 720×1280 on every call, then collects texts in child order; with no
     * notes it returns an empty list.
     */
    static List<String> rows(NoteMainActivity notes) {
        RecyclerView rv = notes.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        AppDriver.collectTexts(rv, out);
        return out;
    }

    static TextView withText(View root, String text) {
        return AppDriver.withText(root, text);
    }
}
