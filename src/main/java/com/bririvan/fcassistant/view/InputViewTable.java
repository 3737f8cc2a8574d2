/*
 * Builds an editable grid made of a header row of column titles and a list of InputViewTableRow
 * children, one per data row, with columns of equal width. Titles come either from a
 * "--"-separated attribute at construction or from JSON passed to setData and parsed into
 * TableData. In edit mode an add control appends blank rows. Each row reports edits and deletions
 * through this view's onChange to its own InputChangeListener. getDataJson rebuilds a
 * titles/contents JSON object from the header and non-empty rows, and isEmpty checks whether any
 * cell holds text.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.entry.TableData;
import com.bririvan.fcassistant.util.JsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class InputViewTable extends LinearLayout implements InputViewTableRow.InputChangeListener {

    private final Context mContext;
    private LinearLayout ll_titles;
    private LinearLayout ll_contents;
    private ImageView iv_add_row;
    private LinearLayout ll_add_row;
    /**
     * Rows copy this flag when they are created, so a later setEditMode affects only rows added
     * afterwards.
     */
    private boolean is_edit_mode;
    private View v_is_edit;
    private String[] table_titles;
    /**
     * Passed to TextView.setTextSize(float), which reads them as sp; the defaults are 13 for
     * titles and 11 for cells.
     */
    private float title_text_size;
    private float value_text_size;

    public InputViewTable(Context context) {
        this(context, null);
    }

    public InputViewTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputViewTable(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        View view = View.inflate(mContext, R.layout.view_input_table, this);
        ll_titles = view.findViewById(R.id.ll_titles);
        ll_contents = view.findViewById(R.id.ll_contents);
        iv_add_row = view.findViewById(R.id.iv_add_row);
        ll_add_row = view.findViewById(R.id.ll_add_row);
        v_is_edit = view.findViewById(R.id.v_is_edit);
        // Stays hidden until refreshUI runs in edit mode, so a table without titles never shows
        // the add control.
        ll_add_row.setVisibility(GONE);
        iv_add_row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (table_titles != null) {
                    // The new row gets one blank cell per current title; without titles the tap
                    // does nothing. Adding a row does not notify the listener.
                    addContentItem(table_titles.length, null);
                }
            }
        });

        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.InputViewTable);
        String titles = ta.getString(1);
        is_edit_mode = ta.getBoolean(0, false);
        title_text_size = ta.getInt(2, 13);
        value_text_size = ta.getInt(3, 11);
        if (!TextUtils.isEmpty(titles)) {
            // For example "Name--Qty--Price" yields three columns; a missing or empty attribute
            // leaves table_titles null, and initData returns at once.
            table_titles = titles.split("--");
        }
        initData();
        ta.recycle();
    }

    private void initData() {
        // With no titles the header and rows are left untouched and the add control stays hidden.
        if (table_titles == null) return;
        if (table_titles.length == 0) return;
        refreshUI();
        retTitleData();
        ll_contents.removeAllViews();
        if (is_edit_mode) {
            // Edit mode starts with one blank row to type into.
            addContentItem(table_titles.length, null);
        }
    }

    /**
     * 设置是否编辑模式
     */
    public void setEditMode(boolean is_edit_mode) {
        this.is_edit_mode = is_edit_mode;
    }

    /**
     * 设置表格数据
     *
     * @param json
     */
    public void setData(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Expects the shape getDataJson writes; a null or empty string is ignored and the
            // current table stays.
            TableData tableData = JsonUtil.toObj(json, TableData.class);
            setData(tableData);
        }
    }

    private void setData(TableData tableData) {
        if (tableData != null) {
            List<String> titles = tableData.getTitles();
            // Replaces the titles, then rebuilds the header and every row. Each row's length
            // follows the new title count, so a content row with fewer values gets blank trailing
            // cells and its extra values are dropped.
            table_titles = titles.toArray(new String[]{});
            List<List<String>> contents = tableData.getContents();
            retTitleData();
            ll_contents.removeAllViews();
            for (int i = 0; i < contents.size(); i++) {
                List<String> column_text = contents.get(i);
                addContentItem(table_titles.length, column_text);
            }
        }
    }

    private void retTitleData() {
        ll_titles.removeAllViews();
        if (table_titles == null) return;
        for (int i = 0; i < table_titles.length; i++) {
            String title = table_titles[i];
            View view = View.inflate(mContext, R.layout.view_input_table_item, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            tv_text.setTextSize(title_text_size);
            View v_left = view.findViewById(R.id.v_left);
            View v_right = view.findViewById(R.id.v_right);
            v_right.setVisibility(GONE);
            // Only the last column shows its right edge view.
            if (i == table_titles.length - 1) {
                v_right.setVisibility(VISIBLE);
            }
            tv_text.setText(title);
            tv_text.setTextColor(0xff212325);
            // Zero width with weight 1 splits the header width equally, so with 4 titles each
            // takes a quarter, matching the cells in InputViewTableRow.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            view.setBackgroundColor(0xffd4d4d4);
            ll_titles.addView(view, layoutParams);
        }
    }

    private void refreshUI() {
        if (is_edit_mode) {
            ll_add_row.setVisibility(VISIBLE);
            v_is_edit.setVisibility(VISIBLE);
        } else {
            ll_add_row.setVisibility(GONE);
            v_is_edit.setVisibility(GONE);
        }
    }

    private void addContentItem(int columnCount, List<String> column_text) {
        InputViewTableRow tableRow = new InputViewTableRow(mContext, columnCount, column_text, is_edit_mode, value_text_size);
        // Wiring each row to this table routes its edits and deletions to onChange.
        tableRow.setInputChangeListener(this);
        ll_contents.addView(tableRow);
    }

    /**
     * 判断表格是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        // With no header cells or no rows the table counts as empty; otherwise it is empty only
        // when every row's isEmpty is true.
        int titleCount = ll_titles.getChildCount();
        if (titleCount == 0) {
            return true;
        }
        int childCount = ll_contents.getChildCount();
        if (childCount == 0) {
            return true;
        }
        boolean is_empty = true;
        for (int i = 0; i < childCount; i++) {
            InputViewTableRow rowItem = (InputViewTableRow) ll_contents.getChildAt(i);
            if (!rowItem.isEmpty()) {
                is_empty = false;
            }
        }
        return is_empty;
    }

    /**
     * 获取表格数据的Json字符串
     *
     * @return
     */
    public String getDataJson() {
        // Returns "" rather than JSON when there are no titles or no rows; rows that are all blank
        // still produce JSON with an empty contents array.
        int titleCount = ll_titles.getChildCount();
        if (titleCount == 0) {
            return "";
        }
        int childCount = ll_contents.getChildCount();
        if (childCount == 0) {
            return "";
        }
        JsonObject jo_table = new JsonObject();
        JsonArray ja_titles = new JsonArray();
        JsonArray ja_contents = new JsonArray();
        jo_table.add("titles", ja_titles);
        jo_table.add("contents", ja_contents);
        // Titles are read back from the header views and trimmed, so they reflect what is
        // displayed.
        for (int i = 0; i < titleCount; i++) {
            View ll_item = ll_titles.getChildAt(i);
            TextView tv_text = ll_item.findViewById(R.id.tv_text);
            String text = tv_text.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            ja_titles.add(text);
        }
        for (int i = 0; i < childCount; i++) {
            InputViewTableRow rowItem = (InputViewTableRow) ll_contents.getChildAt(i);
            // Blank rows are skipped, so three rows with a blank middle one give a contents array
            // of two rows.
            if (!rowItem.isEmpty()) {
                JsonArray jsonArray = rowItem.getJsonArray();
                ja_contents.add(jsonArray);
            }
        }
        return jo_table.toString();
    }

    /**
     * 记录输入框的值变化监听器
     */
    private InputChangeListener inputChangeListener;

    public void setInputChangeListener(InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    @Override
    public void onChange() {
        if (inputChangeListener != null) {
            inputChangeListener.onChange();
        }
    }

    public interface InputChangeListener {
        void onChange();
    }
}
