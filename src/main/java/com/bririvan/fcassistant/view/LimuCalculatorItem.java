/*
 * One calculator row: it shows a diameter from OneParamCalculatorData, lets the user change that
 * diameter's count by typing or with plus, minus and clear buttons, and shows the resulting
 * volume, which the data object computes from the two standard objects given to setData. Every
 * edit goes through refreshDataAndNotify, which writes the count into the data, redraws, and then
 * calls the change listener. Before setData, edits only change the text. setSelectBg and
 * setNomallBg switch the row between its highlighted and normal drawables.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

public class LimuCalculatorItem extends LinearLayout {
    private final Context mContext;
    private TextView tv_diameter, tv_total_volume;
    private ImageView iv_minus, iv_add, iv_delete;
    private EditText et_count;
    private View v_calculator_bg;
    /**
     * Both standard objects are only passed on to getTotal_volume; nothing here reads them.
     */
    private LimuBiaozhunjiInfo mBiaozhunji;
    private LimuBiaozhunInfo mBiaozhun;
    private OneParamCalculatorData mCaData;
    private OnvalueChageListener onvalueChageListener;

    /**
     * Only afterTextChanged acts: each finished edit of the count field is pushed into the data
     * and the listener.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshDataAndNotify();
        }
    };

    public LimuCalculatorItem(Context context) {
        this(context, null);
    }

    public LimuCalculatorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimuCalculatorItem(final Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        View view = View.inflate(mContext, R.layout.item_calculator_item, this);
        v_calculator_bg = view.findViewById(R.id.v_calculator_bg);
        tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
        tv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);

        et_count = (EditText) view.findViewById(R.id.et_count);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        et_count.addTextChangedListener(watcher);

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    // An empty field counts as zero, so plus turns it into 1.
                    et_count.setText("1");
                } else {
                    int count = Integer.parseInt(trim);
                    et_count.setText((count + 1) + "");
                }

                refreshDataAndNotify();
                App.vibrator();
                // Nothing is spoken before setData has supplied mCaData.
                if (mCaData != null) {
                    speak(mCaData.getDiameter());
                }
            }
        });

        iv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    // The count never goes below zero: an empty field or a 0 stays at "0".
                    et_count.setText("0");
                } else {
                    int count = Integer.parseInt(trim);
                    if (count == 0) {
                        // Worked example: "1" becomes "0", then refreshData shows 0m³ and, while
                        // the field has focus, keeps the "0".
                        et_count.setText("0");
                    } else {
                        et_count.setText((count - 1) + "");
                    }
                }

                refreshDataAndNotify();
                App.vibrator();
                if (mCaData != null) {
                    speak(mCaData.getDiameter());
                }
            }
        });

        iv_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text sets the count to 0; unlike plus and minus, this does not
                // speak.
                et_count.setText("");
                refreshDataAndNotify();
                App.vibrator();
            }
        });
    }

    private void speak(int diameter) {
        // Speaks the diameter followed by a full stop, so 24 becomes "24。".
        App.startSpeaking(String.format("%d。", diameter));
    }

    /**
     * Order matters: the count is stored in mCaData before refreshData reads it, and the listener
     * runs last so it sees the new volume.
     */
    private void refreshDataAndNotify() {
        if (mCaData == null) {
            return;
        }

        String trim = et_count.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            // An empty field is stored as count 0.
            mCaData.setCount(0);
        } else {
            // Leading zeros are dropped: "007" is stored as 7, and refreshData then rewrites the
            // field to "7".
            int count = Integer.parseInt(trim);
            mCaData.setCount(count);
        }

        refreshData();
        if (onvalueChageListener != null) {
            onvalueChageListener.onValueChage();
        }
    }


    public void setOnvalueChageListener(OnvalueChageListener onvalueChageListener) {
        this.onvalueChageListener = onvalueChageListener;
    }

    /**
     * Stores the row's data and standards and redraws without calling the change listener.
     */
    public void setData(OneParamCalculatorData caData, LimuBiaozhunjiInfo biaozhunji, LimuBiaozhunInfo biaozhun) {
        mCaData = caData;
        mBiaozhunji = biaozhunji;
        mBiaozhun = biaozhun;
        refreshData();
    }

    /**
     * The watcher is detached while the text is written, so setText does not re-enter
     * refreshDataAndNotify and loop. The text is only rewritten when it does not already show the
     * count. A count of 0 shows "0m³" without computing a volume, and an empty field unless the
     * field has focus and holds only zeros (typed, or left by minus), which are kept.
     */
    private void refreshData() {
        if (mCaData != null) {
            int diameter = mCaData.getDiameter();
            tv_diameter.setText(String.valueOf(diameter));

            int count = mCaData.getCount();
            String shown = et_count.getText().toString().trim();
            et_count.removeTextChangedListener(watcher);
            if (count == 0) {
                if (!et_count.hasFocus() || !shown.matches("0+")) {
                    et_count.setText("");
                }
                tv_total_volume.setText("0m³");
            } else {
                if (!String.valueOf(count).equals(shown)) {
                    et_count.setText(String.valueOf(count));
                    // After a rewrite the cursor goes to the end, so typing continues after the
                    // digits.
                    et_count.setSelection(et_count.length());
                }
                // The volume string is whatever getTotal_volume returns, followed by the
                // cubic-metre unit.
                tv_total_volume.setText(mCaData.getTotal_volume(mBiaozhunji, mBiaozhun) + "m³");
            }

            et_count.addTextChangedListener(watcher);
        }
    }

    /**
     * Called after each count change that reaches mCaData, including those from the buttons.
     */
    public interface OnvalueChageListener {
        void onValueChage();
    }

    /**
     * Highlighted style for the row; setNomallBg restores the "_b" drawables.
     */
    public void setSelectBg() {
        v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg);
        iv_minus.setImageResource(R.drawable.calculator_minus);
        iv_add.setImageResource(R.drawable.calculator_add);
        iv_delete.setImageResource(R.drawable.calculator_delete);
    }

    public void setNomallBg() {
        v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg_b);
        iv_minus.setImageResource(R.drawable.calculator_minus_b);
        iv_add.setImageResource(R.drawable.calculator_add_b);
        iv_delete.setImageResource(R.drawable.calculator_delete_b);
    }
}
