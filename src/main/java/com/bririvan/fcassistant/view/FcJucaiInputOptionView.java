/*
 * A six-field numeric entry panel driven by an external keypad: the fields are kept in two
 * parallel index-aligned lists (0 kuan, 1 hou, 2 chang, 3 count, 4 jianshu, 5 unit price), with
 * text views paired to lock icons. One field at a time is selected; input, clickBack and next act
 * on that field, and each edit is written to SpTools under "jcd_key_" plus the index so the
 * constructor can restore it. Per-field lock flags are also persisted and, when set, make input
 * and clickBack do nothing. Callers read values through the getters and must call onDestroy last.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class FcJucaiInputOptionView extends LinearLayout implements View.OnClickListener {

    /**
     * Prefix for the persisted lock flags; the field index is appended, giving one boolean key per
     * position 0 to 5.
     */
    private static final String SAVE_KEY_PRE = "j_c_islocked_";
    TextView tv_kuan, tv_hou, tv_chang, tv_count, tv_jianshu, tv_unit_price;
    ImageView iv_kuan_lock, iv_hou_lock, iv_chang_lock, iv_count_lock, iv_jianshu_lock, iv_unit_price_lock;

    /**
     * Index-aligned with lockViews; the position in these lists is the number used for select_pos,
     * the cache keys and the lock keys.
     */
    List<TextView> textViews = new ArrayList<>();
    List<ImageView> lockViews = new ArrayList<>();

    private final Context mContext;

    public FcJucaiInputOptionView(Context context) {
        this(context, null);
    }

    public FcJucaiInputOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FcJucaiInputOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.view_jucai_input_option, this);

        tv_kuan = view.findViewById(R.id.tv_kuan);
        tv_hou = view.findViewById(R.id.tv_hou);
        tv_chang = view.findViewById(R.id.tv_chang);
        tv_count = view.findViewById(R.id.tv_count);
        tv_jianshu = view.findViewById(R.id.tv_jianshu);
        tv_unit_price = view.findViewById(R.id.tv_unit_price);
        iv_kuan_lock = view.findViewById(R.id.iv_kuan_lock);
        iv_hou_lock = view.findViewById(R.id.iv_hou_lock);
        iv_chang_lock = view.findViewById(R.id.iv_chang_lock);
        iv_count_lock = view.findViewById(R.id.iv_count_lock);
        iv_jianshu_lock = view.findViewById(R.id.iv_jianshu_lock);
        iv_unit_price_lock = view.findViewById(R.id.iv_unit_price_lock);

        tv_kuan.setOnClickListener(this);
        tv_hou.setOnClickListener(this);
        tv_chang.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        tv_jianshu.setOnClickListener(this);
        tv_unit_price.setOnClickListener(this);

        textViews.add(tv_kuan); // 0
        textViews.add(tv_hou); // 1
        textViews.add(tv_chang); // 2
        textViews.add(tv_count); // 3
        textViews.add(tv_jianshu); // 4
        textViews.add(tv_unit_price); // 5

        lockViews.add(iv_kuan_lock); // 0
        lockViews.add(iv_hou_lock); // 1
        lockViews.add(iv_chang_lock); // 2
        lockViews.add(iv_count_lock); // 3
        lockViews.add(iv_jianshu_lock); // 4
        lockViews.add(iv_unit_price_lock); // 5

        // Restores each field from its cached text; an empty string comes back for a field never
        // saved.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setText(getCacheData(i));
        }

        // Selecting position 0 also sets its tag, so the first keypress after construction
        // replaces the restored text rather than appending to it.
        selectInputPos(0);

    }

    /**
     * Index of the selected field, always kept within 0 to 5 by its callers; next wraps it and the
     * tv_ handlers pass fixed values.
     */
    private int select_pos = 0;
    /**
     * Clears highlight and tag on every field, then highlights the chosen one. A non-null tag is
     * the "overwrite" marker read by input, so a freshly selected field has its old text replaced
     * on the next keypress. Lock icons are refreshed because their colour depends on which field
     * is selected.
     */
    private void selectInputPos(int pos) {
        this.select_pos = pos;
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

    /**
     * The range check makes out-of-range positions a silent no-op; the stored text is trimmed.
     */
    private void saveCacheData(int pos) {
        if (pos >= 0 && pos < textViews.size()) {
            String text = textViews.get(pos).getText().toString().trim();
            SpTools.setString("jcd_key_"+pos, text);
        }
    }

    private String getCacheData(int pos) {
        return SpTools.getString("jcd_key_"+pos, "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kuan) {
            tv_kuan();
        } else if (v.getId() == R.id.tv_hou) {
            tv_hou();
        } else if (v.getId() == R.id.tv_chang) {
            tv_chang();
        } else if (v.getId() == R.id.tv_count) {
            tv_count();
        } else if (v.getId() == R.id.tv_jianshu) {
            tv_jianshu();
        } else if (v.getId() == R.id.tv_unit_price) {
            tv_unit_price();
        }
    }


    void tv_kuan() {
        selectInputPos(0);
    }

    void tv_hou() {
        selectInputPos(1);
    }

    void tv_chang() {
        selectInputPos(2);
    }

    void tv_count() {
        selectInputPos(3);
    }

    void tv_jianshu() {
        selectInputPos(4);
    }

    void tv_unit_price() {
        selectInputPos(5);
    }



    public void showLockDialog() {
        showLockDialog(false);
    }

    /**
     * With isFix true, the unit-price lock is saved and shown immediately and its checkbox
     * disabled, so it stays locked even if the dialog is cancelled. The other flags are written
     * only when the positive button is pressed; cancelling leaves them unchanged.
     */
    public void showLockDialog(boolean isFix) {
        View inflate = View.inflate(mContext, R.layout.dialog_jucai2_lock_settings, null);
        CheckBox cb_0 = inflate.findViewById(R.id.cb_0);
        CheckBox cb_1 = inflate.findViewById(R.id.cb_1);
        CheckBox cb_2 = inflate.findViewById(R.id.cb_2);
        CheckBox cb_3 = inflate.findViewById(R.id.cb_3);
        CheckBox cb_4 = inflate.findViewById(R.id.cb_4);
        CheckBox cb_5 = inflate.findViewById(R.id.cb_5);
        cb_0.setChecked(isLocked(0));
        cb_1.setChecked(isLocked(1));
        cb_2.setChecked(isLocked(2));
        cb_3.setChecked(isLocked(3));
        cb_4.setChecked(isLocked(4));
        if (isFix) {
            cb_5.setChecked(true);
            cb_5.setEnabled(false);
            setLocked(5, true);
            refreshLockUI();
        } else {
            cb_5.setChecked(isLocked(5));
        }
        new AlertDialog.Builder(mContext)
                .setTitle("锁定设置")
                .setView(inflate)
                .setPositiveButton("确定", (dialog, which) -> {
                    setLocked(0, cb_0.isChecked());
                    setLocked(1, cb_1.isChecked());
                    setLocked(2, cb_2.isChecked());
                    setLocked(3, cb_3.isChecked());
                    setLocked(4, cb_4.isChecked());
                    setLocked(5, cb_5.isChecked());
                    refreshLockUI();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Locked fields show an icon, white on the selected (yellow) field and dark elsewhere;
     * unlocked fields hide it with GONE.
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
        return SpTools.getBoolean(SAVE_KEY_PRE + pos, false);
    }
    private void setLocked(int pos, boolean checked) {
        SpTools.setBoolean(SAVE_KEY_PRE + pos, checked);
    }

    public void goToFirst() {
        selectInputPos(0);
    }


    /**
     * Removes the last character of the trimmed text, e.g. "12.5" becomes "12." and "7" becomes
     * "". The field's overwrite tag is not cleared here, so a key pressed right after selecting a
     * field and deleting still replaces the text.
     */
    public void clickBack() {
        if (isLocked(select_pos)) {
            return;
        }

        TextView textView = textViews.get(select_pos);
        String oldValue = textView.getText().toString().trim();
        if (TextUtils.isEmpty(oldValue) || oldValue.length() <= 1) {
            // 删除最后一个字符后为空字符
            textView.setText("");

        } else {
            // 删除最后一个字符
            String substring = oldValue.substring(0, oldValue.length() - 1);

            textView.setText(substring);
        }

        saveCacheData(select_pos);

    }

    /**
     * Wraps from the last field back to the first: from position 5, next is 6, which is not less
     * than 6, so position 0 is selected.
     */
    public void next() {
        int next = select_pos + 1;
        selectInputPos(next >= textViews.size() ? 0 : next);
    }

    /**
     * If the tag is set, the old text is treated as empty and the tag cleared, so only the first
     * keypress after selection overwrites. A leading "." becomes "0." and a second "." is ignored:
     * old "12" with "." gives "12.", then another "." keeps "12.". Any other input is appended as
     * given.
     */
    public void input(String str) {
        if (isLocked(select_pos)) {
            return;
        }

        TextView textView = textViews.get(select_pos);
        String oldValue = "";
        if (textView.getTag() == null) { // 追加
            oldValue = textView.getText().toString().trim();
        } else { // 覆盖
            textView.setTag(null);
        }
        String newValue = "";
        if (TextUtils.isEmpty(oldValue)) {
            if (".".equals(str)) {
                str = "0"+str;
                newValue = str;
            } else {
                newValue = str;
            }
        } else if (".".equals(str) && oldValue.contains(".")) {
            newValue = oldValue;
        } else {
            newValue = oldValue + str;
        }
        textView.setText(newValue);

        saveCacheData(select_pos);
    }



    /**
     * Each getter returns the trimmed displayed text, which may be empty; parsing is left to the
     * caller.
     */
    public String getHou() {
        return tv_hou.getText().toString().trim();
    }

    public String getKuan() {
        return tv_kuan.getText().toString().trim();
    }

    public String getChang() {
        return tv_chang.getText().toString().trim();
    }

    public String getCount() {
        return tv_count.getText().toString().trim();
    }

    public String getJianCount() {
        return tv_jianshu.getText().toString().trim();
    }

    public String getUnitPrice() {
        return tv_unit_price.getText().toString().trim();
    }

    /**
     * Sets the unit price text and its lock in one step, but does not write the text to the
     * "jcd_key_5" cache, so a later restore shows the last value saved through input or clickBack.
     */
    public void setUnitPrice(double unitPrice, boolean isLock) {
        tv_unit_price.setText(BigUtil.valueOf(unitPrice));
        setLocked(5, isLock);
        refreshLockUI();
    }

    /**
     * Empties and nulls both lists; any later call that reaches them, such as input, next or a
     * field click, would throw, so this must be the final call on the view.
     */
    public void onDestroy() {
        textViews.clear();
        textViews = null;
        lockViews.clear();
        lockViews = null;
    }
}
