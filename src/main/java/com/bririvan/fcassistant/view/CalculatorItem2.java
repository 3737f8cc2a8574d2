/*
 * Drives the same calculator row, but keeps its state in a CaData object instead of in its own
 * fields. User edits go text → watcher → refreshDataAndNotify, which writes the count into the
 * CaData. refreshData then re-renders the diameter, count and volume text from that object, with
 * the watcher detached, and notifies the listener. Unlike CalculatorItem, the highlight is never
 * chosen here; callers switch it with setSelectBg and setNomallBg.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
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
import com.bririvan.fcassistant.activitys.calculator.bean.CaData;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;

public class CalculatorItem2 extends LinearLayout {
    private final Context mContext;
    private TextView tv_diameter;
    private TextView tv_total_volume;
    private EditText et_count;
    private ImageView iv_add;
    private ImageView iv_minus;
    private ImageView iv_delete;
    private View v_calculator_bg;
    private CaData mCaData;
    private OnvalueChageListener onvalueChageListener;

    public CalculatorItem2(Context context) {
        this(context, null);
    }

    public CalculatorItem2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates the same layout resource as CalculatorItem, so the same view ids are looked up.
        View view = View.inflate(context, R.layout.item_calculator_item, this);
        v_calculator_bg = view.findViewById(R.id.v_calculator_bg);
        tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
        tv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);
        et_count = (EditText) view.findViewById(R.id.et_count);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // Field initialisers run before this constructor body, so watcher is already non-null
        // here.
        et_count.addTextChangedListener(watcher);
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int count;
                String s = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    et_count.setText("1");
                } else {
                    count = Integer.parseInt(s);
                    et_count.setText((count + 1) + "");
                }

                refreshDataAndNotify();
                App.vibrator();
                // Speech needs mCaData for the diameter, so with no data set a click only edits
                // the text and vibrates.
                if (mCaData != null) {
                    speak(mCaData.getDiameter());
                }

            }
        });
        iv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int count;
                String s = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    et_count.setText("0");
                } else {
                    count = Integer.parseInt(s);
                    // The count never drops below zero; an empty field or "0" stays at "0".
                    if (count == 0) {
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
            public void onClick(View view) {

                et_count.setText("");
                refreshDataAndNotify();
                App.vibrator();

            }
        });
    }

    /**
     * Kept as a field, not inline, because refreshData removes and re-adds this same instance
     * around its own setText calls.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {

                // Parsing only validates that the input is an integer
                String s = et_count.getText().toString().trim();
                int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s);

                refreshDataAndNotify();
            } catch (NumberFormatException e) {


                if (editable.length() > 0) {
                    // Deleting inside afterTextChanged re-enters the watcher, so trailing
                    // characters go until the text parses or is empty.
                    editable.delete(editable.length() - 1, editable.length());
                }
                boolean isShowDialog = SpTools.getBoolean("CALCULATOR_ITEM_HINT2", true);
                // A dialog needs an Activity context and the stored flag still true; once its
                // listener clears the flag, a toast is used instead.
                if (getContext() != null && getContext() instanceof Activity && isShowDialog) {
                    DialogUtil.showMsgDialog(getContext(), "只能输入整数", "取消", null, "知道了", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SpTools.setBoolean("CALCULATOR_ITEM_HINT2", false);
                        }
                    });
                } else {
                    Utils.showToast("只能输入整数");
                }
            }

        }
    };

    private void speak(int d) {
        String str = String.format("%d。", d);
        App.startSpeaking(str);
    }


    private void refreshDataAndNotify() {
        // Without data, nothing is stored, rendered or notified, though the typed text stays in
        // the field.
        if (mCaData == null) {
            return;
        }

        String s = et_count.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            mCaData.setCount(0);
        } else {

            int count = Integer.parseInt(s);
            mCaData.setCount(count);
        }

        // Re-rendering normalises the field: minus from 1 sets "0", the watcher stores count 0,
        // and refreshData then shows an empty field and 0m³.
        refreshData();
        if (onvalueChageListener != null) {
            onvalueChageListener.onValueChage();
        }
    }

    public interface OnvalueChageListener {
        void onValueChage();
    }

    public void setOnvalueChageListener(OnvalueChageListener onvalueChageListener) {
        this.onvalueChageListener = onvalueChageListener;
    }

    public void setData(CaData caData) {
        this.mCaData = caData;
        refreshData();
    }

    private void refreshData() {
        if (mCaData != null) {


            int diameter = mCaData.getDiameter();
            tv_diameter.setText(String.valueOf(diameter));
            int count = mCaData.getCount();

            // Detach the watcher so setting the text here does not trigger it again
            et_count.removeTextChangedListener(watcher);
            if (count == 0) {
                et_count.setText("");
                tv_total_volume.setText("0m³");
            } else {

                et_count.setText(String.valueOf(count));
                // setText resets the cursor, so placing it after the last digit lets further
                // typing append.
                et_count.setSelection(et_count.getText().length());
                // The volume text comes from the CaData and is not computed in this view.
                tv_total_volume.setText(mCaData.getTotalVolumeStr() + "m³");
            }

            // Re-attached after every render so that later typing is observed again.
            et_count.addTextChangedListener(watcher);


        }
    }

    /**
     * These are the plain drawables, and setNomallBg applies the _b set; refreshData never changes
     * either, so the caller decides which one shows.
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
