/*
 * Collects a text entry and one of five levels in a centered, full-width dialog, and hands both to
 * a Listaner when the commit button is tapped. The constructor builds the whole view: it fills
 * data_levels, binds them to the spinner through a ListCommAdapter subclass, and routes both
 * buttons to onClick on this dialog. setListaner can be called at any point before commit. With no
 * listener set, commit only validates the input and dismisses.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;

import java.util.ArrayList;

public class RecordDialog extends Dialog implements View.OnClickListener {
    private final EditText et_input;
    private final BaseActivity context;
    private final Spinner spinner_level;
    /**
     * Five entries in fixed order, numbered 1 to 5, each paired with its drawable. A spinner
     * position equals the list index, so position 0 is level 1.
     */
    private final ArrayList<Level> data_levels;
    private final ListCommAdapter<Level> level_adapter;
    private Listaner listaner;

    public RecordDialog(final BaseActivity context) {
        super(context, R.style.dialog_center_full);
        this.context = context;

        this.setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // The window background is transparent so only the inflated layout's own background shows
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = View.inflate(context, R.layout.dialog_record, null);
        spinner_level = (Spinner) v.findViewById(R.id.spinner_level);
        et_input = (EditText) v.findViewById(R.id.et_input);
        data_levels = new ArrayList<>();
        data_levels.add(new Level("普通", 1, R.drawable.level1));
        data_levels.add(new Level("一般", 2, R.drawable.level2));
        data_levels.add(new Level("重要", 3, R.drawable.level3));
        data_levels.add(new Level("严重", 4, R.drawable.level4));
        data_levels.add(new Level("灾难", 5, R.drawable.level5));

        // convert is called with one Level at a time and fills an item_level row with that level's
        // text and icon.
        level_adapter = new ListCommAdapter<Level>(context, data_levels, R.layout.item_level) {
            @Override
            public void convert(ListViewHolder holder, Level level) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                tv_name.setText(level.text);
                iv_icon.setImageResource(level.res);
            }
        };

        spinner_level.setAdapter(level_adapter);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_commit = (TextView) v.findViewById(R.id.tv_commit);
        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        window.setContentView(v);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width and height are applied after setContentView, so the window spans the full
        // width and its height follows the content.
        window.setLayout(params.width, params.height);
    }

    public void setListaner(Listaner listaner) {
        this.listaner = listaner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (this.isShowing()) {
                this.dismiss();
            }
        } else if (view.getId() == R.id.tv_commit) {
            String input = et_input.getText().toString();
            // Empty input shows a toast and keeps the dialog open. Whitespace-only text still
            // passes, because TextUtils.isEmpty only tests for null or length zero.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(context, "请输入跟进记录", Toast.LENGTH_SHORT).show();
                return;
            }
            // getSelectedItem returns the Level at the spinner's current position. If the user
            // never changes it, this is the first entry, level 1.
            Level level = (Level) spinner_level.getSelectedItem();
            if (listaner != null) {
                listaner.onConfirm(input, level);
            }
            // The dialog is dismissed only after the listener call, so the listener runs while the
            // dialog is still showing.
            if (this.isShowing()) {
                this.dismiss();
            }
        }
    }


    public interface Listaner {

        void onConfirm(String input, Level level);
    }

    /**
     * Level is an inner, non-static class, so each instance holds a reference to its RecordDialog.
     * level is the numeric value from 1 to 5, and res is the drawable resource id.
     */
    public class Level {

        public Level(String text, int level, int res) {
            this.text = text;
            this.level = level;
            this.res = res;
        }

        public String text;
        public int level;
        public int res;
    }
}
