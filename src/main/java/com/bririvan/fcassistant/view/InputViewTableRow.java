/*
 * Renders one table row as a horizontal set of equal-width text cells, built in code with a fixed
 * column count and optional initial values. In edit mode a delete control removes the row from its
 * parent, and each cell opens a dialog to change its text. Both paths notify the
 * InputChangeListener, which InputViewTable sets to itself. isEmpty and getJsonArray read the
 * cells back in column order with trimmed text.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.UIUtil;
import com.google.gson.JsonArray;

import java.util.List;

public class InputViewTableRow extends LinearLayout {
    private final Context mContext;
    private final int column_count;
    private final boolean is_edit_mode;
    private LinearLayout ll_root;

    public InputViewTableRow(Context context, int column_count, List<String> column_text, boolean is_edit_mode, float value_text_size) {
        this(context, null, column_count, column_text, is_edit_mode, value_text_size);
    }

    public InputViewTableRow(Context context, AttributeSet attrs, int column_count, List<String> column_text, boolean is_edit_mode, float value_text_size) {
        this(context, attrs, 0, column_count, column_text, is_edit_mode, value_text_size);
    }

    /**
     * Every constructor requires the column data, so rows are built in code; column_count and
     * is_edit_mode stay fixed for the row's life.
     */
    public InputViewTableRow(Context mContext, AttributeSet attrs, int defStyleAttr, int column_count, List<String> column_text, boolean is_edit_mode, float value_text_size) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        this.column_count = column_count;
        this.is_edit_mode = is_edit_mode;
        View view = View.inflate(mContext, R.layout.view_input_table_row, this);
        ll_root = view.findViewById(R.id.ll_root);
        View iv_delete = view.findViewById(R.id.iv_delete);
        //给列添加内容
        for (int i = 0; i < column_count; i++) {
            View item = View.inflate(mContext, R.layout.view_input_table_item, null);
            TextView tv_text = item.findViewById(R.id.tv_text);
            tv_text.setTextSize(value_text_size);
            View v_left = item.findViewById(R.id.v_left);
            View v_right = item.findViewById(R.id.v_right);
            v_right.setVisibility(GONE);
            if (i == column_count - 1) {
                v_right.setVisibility(VISIBLE);
            }
            // Values are matched to columns by index. With 3 columns and ["a","b"] the third cell
            // stays blank; surplus values are ignored, and null leaves every cell blank.
            if (column_text != null && i < column_text.size()) {
                String s = column_text.get(i);
                tv_text.setText(s);
            }
            // Zero width plus weight 1 gives every cell the same width, matching the header that
            // InputViewTable builds the same way.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            item.setBackgroundResource(R.drawable.input_table_bg_selector);
            ll_root.addView(item, layoutParams);
            // Called for every cell, but it attaches a listener only in edit mode.
            setOnItemClickListener(item, i);
        }

        //是否编辑状态
        if (is_edit_mode) {
            iv_delete.setVisibility(VISIBLE);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row removes itself from whatever ViewGroup holds it before notifying, so
                    // the listener already sees the table without this row.
                    ViewGroup parent = (ViewGroup) getParent();
                    parent.removeView(InputViewTableRow.this);
                    if (inputChangeListener != null) {
                        inputChangeListener.onChange();
                    }
                }
            });
        } else {
            iv_delete.setVisibility(GONE);
        }
    }

    /**
     * 点击弹框出现输入
     */
    private void setOnItemClickListener(View item, int i) {
        if (is_edit_mode) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell's TextView is looked up from the clicked view, so the dialog edits
                    // whichever cell was tapped.
                    TextView tv_text = v.findViewById(R.id.tv_text);
                    EditText et = new EditText(mContext);
                    et.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15));
                    et.setHint("");
                    et.setText(tv_text.getText());
                    // Set after the text, so a longer existing value stays whole while new typing
                    // is capped at 20 characters.
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    new AlertDialog.Builder(mContext).setTitle("表格录入").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = et.getText().toString();
                            // Stored as typed; isEmpty and getJsonArray trim when reading.
                            tv_text.setText(text);
                            if (inputChangeListener != null) {
                                inputChangeListener.onChange();
                            }
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    /**
     * 判断该行是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        int childCount = ll_root.getChildCount();
        // A row with no children counts as empty. Otherwise it is empty only if every cell is
        // blank after trimming, so ["", " "] is empty but ["", "x"] is not.
        if (childCount == 0) return true;
        boolean is_empty = true;
        for (int i = 0; i < childCount; i++) {
            View ll_item = ll_root.getChildAt(i);
            TextView tv_text = ll_item.findViewById(R.id.tv_text);
            String rowValue = tv_text.getText().toString().trim();
            if (!TextUtils.isEmpty(rowValue)) {
                is_empty = false;
            }
        }
        return is_empty;
    }

    /**
     * 获取列数 内容
     *
     * @return
     */
    public JsonArray getJsonArray() {
        // One string per child of ll_root in column order, with blank cells as "", so column
        // positions line up with the titles array.
        JsonArray jsonArray = new JsonArray();
        int childCount = ll_root.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View ll_item = ll_root.getChildAt(j);
            TextView tv_text = ll_item.findViewById(R.id.tv_text);
            String text = tv_text.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            jsonArray.add(text);
        }
        return jsonArray;
    }

    /**
     * 记录输入框的值变化监听器
     */
    private InputChangeListener inputChangeListener;

    public void setInputChangeListener(InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public interface InputChangeListener {
        void onChange();
    }
}
