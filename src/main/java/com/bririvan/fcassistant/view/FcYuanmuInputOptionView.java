/*
 * Three numeric entry fields, fed by an external keypad, of which exactly one is selected at a
 * time. Selecting a field highlights it and tags it, and the tag makes the next input replace that
 * field's text instead of appending to it; input, clickBack and next all act on the selected
 * field. Each field's text is saved to SpTools after every edit and restored at construction. A
 * per-field lock flag, also kept in SpTools and edited through a dialog, blocks input and deletion
 * for that field.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class FcYuanmuInputOptionView extends LinearLayout implements View.OnClickListener {

    /**
     * textViews and lockViews share indexes: 0, 1 and 2 are the same field in both lists, and
     * those indexes are also part of the SpTools keys.
     */
    List<TextView> textViews = new ArrayList<>();
    List<ImageView> lockViews = new ArrayList<>();
    private final Context mContext;
    private static final String SAVE_KEY_PRE = "y_m_islocked_";
    /**
     * Index of the selected field, always 0 to 2, since it is only set through selectInputPos with
     * fixed values or the wrapped value from next.
     */
    private int select_pos = 0;
    TextView tv_jingji,tv_chang,tv_count;
    ImageView iv_jingji_lock,iv_chang_lock,iv_count_lock;
    public FcYuanmuInputOptionView(Context context) {
        this(context,null);
    }
    public FcYuanmuInputOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FcYuanmuInputOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.view_yuanmu_input_option, this);
        tv_jingji = view.findViewById(R.id.tv_jingji);
        tv_chang = view.findViewById(R.id.tv_chang);
        tv_count = view.findViewById(R.id.tv_count);
        iv_jingji_lock = view.findViewById(R.id.iv_jingji_lock);
        iv_chang_lock = view.findViewById(R.id.iv_chang_lock);
        iv_count_lock = view.findViewById(R.id.iv_count_lock);
        tv_jingji.setOnClickListener(this);
        tv_chang.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        textViews.add(tv_jingji);textViews.add(tv_chang);textViews.add(tv_count);
        lockViews.add(iv_jingji_lock);lockViews.add(iv_chang_lock);lockViews.add(iv_count_lock);
        // Restores the text last saved for each field, or empty text if nothing was saved.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setText(getCacheData(i));
        }
        // Selecting field 0 also tags it, so the first key press replaces the restored text.
        selectInputPos(0);
    }
    /**
     * Resets all three fields to a transparent background, text colour 0xFF212325 and no tag. It
     * then gives only pos the resource colours and a non-null tag, and redraws the lock icons so
     * the selected field gets its own drawable.
     */
    private void selectInputPos(int pos) {
        select_pos = pos;
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setBackgroundColor(0);
            textViews.get(i).setTextColor(0xFF212325);
            textViews.get(i).setTag(null);
        }
        textViews.get(select_pos).setBackgroundColor(getResources().getColor(R.color.yellow));
        textViews.get(select_pos).setTextColor(getResources().getColor(R.color.white));
        textViews.get(select_pos).setTag(select_pos);
        refreshLockUI();
    }
    private void saveCacheData(int pos) {
        // Positions outside 0 to 2 are ignored; the text is trimmed before it is stored.
        if (pos>=0&&pos<textViews.size()) {
            String data = textViews.get(pos).getText().toString().trim();
            SpTools.setString("y_d_key_"+pos,data);
        }
    }
    private String getCacheData(int pos) {
        return SpTools.getString("y_d_key_"+pos,"");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_jingji) {
            tv_jingji();
        } else if (v.getId() == R.id.tv_chang) {
            tv_chang();
        } else if (v.getId() == R.id.tv_count) {
            tv_count();
        }
    }
    void tv_jingji() {
        selectInputPos(0);
    }
    void tv_chang() {
        selectInputPos(1);
    }
    void tv_count() {
        selectInputPos(2);
    }
    public void showLockDialog() {
        View view = View.inflate(mContext, R.layout.dialog_yuanmu_lock_settings, null);
        CheckBox cb_0 = view.findViewById(R.id.cb_0);
        CheckBox cb_1 = view.findViewById(R.id.cb_1);
        CheckBox cb_2 = view.findViewById(R.id.cb_2);
        cb_0.setChecked(isLocked(0));
        cb_1.setChecked(isLocked(1));
        cb_2.setChecked(isLocked(2));
        // Only the positive button stores the three flags and redraws the icons; cancelling leaves
        // them as they were.
        new AlertDialog.Builder(mContext)
                .setTitle("锁定设置")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLocked(0,cb_0.isChecked());
                        setLocked(1,cb_1.isChecked());
                        setLocked(2,cb_2.isChecked());
                        refreshLockUI();
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }
    /**
     * A locked field shows lock_w when it is selected and lock_b otherwise; an unlocked field's
     * icon is hidden with GONE.
     */
    private void refreshLockUI() {
        for (int i = 0; i < lockViews.size(); i++) {
            ImageView iv = lockViews.get(i);
            if (isLocked(i)) {
                iv.setVisibility(VISIBLE);
                if (select_pos == i) {
                    iv.setImageResource(R.drawable.lock_w);
                } else {
                    iv.setImageResource(R.drawable.lock_b);
                }
            } else {
                iv.setVisibility(GONE);
            }
        }
    }
    private boolean isLocked(int pos) {
        return SpTools.getBoolean(SAVE_KEY_PRE+pos,false);
    }
    private void setLocked(int pos,boolean locked) {
        SpTools.setBoolean(SAVE_KEY_PRE+pos,locked);
    }
    public void goToFirst() {
        selectInputPos(0);
    }
    /**
     * Does nothing on a locked field. Removes the last character, so "12.5" becomes "12."; a
     * single character or empty text becomes empty. The selection tag is left as it is.
     */
    public void clickBack() {
        if (isLocked(select_pos))
            return;
        TextView tv = textViews.get(select_pos);
        String s = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(s)&&s.length()>1) {
            tv.setText(s.substring(0,s.length()-1));
        } else {
            tv.setText("");
        }
        saveCacheData(select_pos);
    }
    /**
     * Cycles 0, 1, 2 and back to 0; each step tags the new field, so typing there replaces its
     * text.
     */
    public void next() {
        int i = select_pos + 1;
        if (i>=textViews.size()) {
            i = 0;
        }
        selectInputPos(i);
    }

    /**
     * Builds the new text from the current text, or from empty text when the field still carries
     * its selection tag, which is cleared here. Example: after selecting a field showing "7", "."
     * gives "0.", then "5" gives "0.5", and another "." leaves "0.5" because the text already has
     * a point.
     */
    public void input(String s) {
        if (isLocked(select_pos))
            return;
        TextView textView = textViews.get(select_pos);
        String inputS = "";
        if (textView.getTag()==null) {
            inputS = textView.getText().toString().trim();
        } else {
            textView.setTag(null);
        }
        if (TextUtils.isEmpty(inputS)) {
            if (".".equals(s)) {
                s = "0"+s;
            }
        } else {
            if (".".equals(s) && inputS.contains(".")) {
                s = inputS;
            } else {
                s = inputS + s;
            }
        }
        textView.setText(s);
        saveCacheData(select_pos);
    }
    /**
     * These three getters return the trimmed text of fields 0, 1 and 2.
     */
    public String getJingji() {
        return tv_jingji.getText().toString().trim();
    }
    public String getChang() {
        return tv_chang.getText().toString().trim();
    }
    public String getCount() {
        return tv_count.getText().toString().trim();
    }
    /**
     * Clears and drops both lists, so it must be the last call: selection, input and lock redraws
     * all index these lists.
     */
    public void onDestroy() {
        textViews.clear();
        textViews = null;
        lockViews.clear();
        lockViews = null;
    }
}
