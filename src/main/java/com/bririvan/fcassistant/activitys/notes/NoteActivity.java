/*
 * Edits one note, the one held in the static sSNote, which must be set before this screen starts.
 * The intent extra OPERATE_NOTE_TYPE_KEY picks the mode: 2, also the default, means a new note,
 * and any other value means an existing one. init closes the screen when there is no note,
 * initView shows its timestamps, and initData fills the editors for an existing note. The done
 * menu item runs saveNote, which writes the edits into sSNote, inserts or updates it through the
 * greenDAO session and closes the screen. The home button hides the keyboard and shows a leave
 * prompt while the done item is visible.
 */
package com.bririvan.fcassistant.activitys.notes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.SNote;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NoteActivity extends BaseTitleActivity {
    /**
     * The note is shared statically between this screen and its caller, and saveNote changes this
     * same object in place.
     */
    public static SNote sSNote;

    // 2 表示新增笔记
    private int type;

    @BindView(R.id.label_edit_text)
    MaterialEditText labelEditText;
    @BindView(R.id.content_edit_text)
    MaterialEditText contentEditText;
    @BindView(R.id.opr_time_line_text)
    TextView oprTimeLineTextView;


    private MenuItem doneMenuItem;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // With no note handed over, the screen finishes at once and the mode is never read.
        if (sSNote == null) {
            finish();
        } else {
            type = getIntent().getIntExtra(
                    "OPERATE_NOTE_TYPE_KEY", 2);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        // A null id marks a note that has never been stored, so no create/update timeline is
        // shown.
        if (sSNote == null || sSNote.getId()==null) {
            oprTimeLineTextView.setText("");
        } else {
            oprTimeLineTextView.setText(getOprTimeLineText(sSNote));
        }
    }

    @Override
    protected void initData() {
        // A new note (type 2) starts with empty editors; any other type loads the existing label
        // and content.
        if(type!=2){
            labelEditText.setText(sSNote.getLabel());
            contentEditText.setText(sSNote.getContent());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The first menu item is taken as the done item and made visible each time the menu is
        // prepared.
        doneMenuItem = menu.getItem(0);
        doneMenuItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.done:
                saveNote();
                return true;
            case android.R.id.home:

                hideKeyBoard();
                // While the done item is visible, pressing home shows the leave prompt and the
                // screen stays open; otherwise the screen finishes.
                if (isDoneMenuItemVisible()) {
                    showNotSaveNoteDialog();
                    return true;
                }
                finish();
                break;
        }
        // Unhandled items, and home after finish(), return false.
        return false;
    }

    /**
     * 离开笔记未保存提示
     */
    public void  showNotSaveNoteDialog(){
        // Each button only shows a toast with its own name; neither one closes the screen or
        // saves.
        AlertDialog.Builder builder = DialogUtil.makeDialogBuilder(this);
        builder.setTitle(R.string.not_save_note_leave_tip);

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toastShort("setPositiveButton");
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toastShort("setNegativeButton");
            }
        });

        builder.show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note, menu);
        return true;
    }

    private String getOprTimeLineText(SNote sNote) {
        // A zero last-operation time is treated as no history, so the timeline stays empty.
        if (sNote == null || sNote.getLastOprTime() == 0) {
            return "";
        }

        String createTimeText = getString(R.string.create);
        String lastUpdateTime = getString(R.string.last_update);

        StringBuilder builder = new StringBuilder();

        // For example, with create 1000 and last 2000 this gives two lines, last update then
        // create; if last equals create or create is 0, it gives one line labelled create that
        // shows the last time.
        if (!(sNote.getLastOprTime() > sNote.getCreateTime()
                && sNote.getCreateTime() != 0)) {
            builder.append(getString(R.string.note_log_text, createTimeText,
                    DateUtil.getTime(sNote.getLastOprTime())));
        } else {
            builder.append(getString(R.string.note_log_text, lastUpdateTime,
                    DateUtil.getTime(sNote.getLastOprTime()))).append("\n")
                    .append(getString(R.string.note_log_text, createTimeText,
                            DateUtil.getTime(sNote.getCreateTime())));
        }
        return builder.toString();
    }



    public boolean isDoneMenuItemVisible() {
        return doneMenuItem != null && doneMenuItem.isVisible();
    }

    public void hideKeyBoard() {
        hideKeyBoard(labelEditText);
    }


    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the soft keyboard on whatever field has focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in this window supplies the same token, so the label editor is used even when
        // the content editor has focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                0); // 隐藏键盘
    }

    private void saveNote() {
        hideKeyBoard();
        // An empty label is replaced with the default_label string, so a note is never stored
        // without a label.
        if (TextUtils.isEmpty(labelEditText.getText().toString())) {
            NoteActivity.sSNote.setLabel(getString(R.string.default_label));
        } else {
            NoteActivity.sSNote.setLabel(labelEditText.getText().toString());
        }
        NoteActivity.sSNote.setContent(contentEditText.getText().toString());

        // Only a note without an id gets a creation time, so saving an existing note keeps its
        // original one.
        if (NoteActivity.sSNote.getId() == null) {
            NoteActivity.sSNote.setCreateTime(DateUtil.getCurrentTimeInLong());
        }
        NoteActivity.sSNote.setLastOprTime(DateUtil.getCurrentTimeInLong());

        // The mode from the intent, not the id, decides between update and insert.
        if (type != 2) {
            App.getDaoSession().getSNoteDao().update(NoteActivity.sSNote);
        } else {
            App.getDaoSession().getSNoteDao().insert(NoteActivity.sSNote);
        }

        finish();
    }

}
