/*
 * Row view for one diameter entry: it shows the diameter from a CaData2, an editable count and the
 * total volume that CaData2 works out from a Length. The plus, minus and delete buttons and typing
 * in the field all end in refreshDataAndNotify. That method writes the count into CaData2, redraws
 * the row and calls the OnvalueChageListener. Until setData is called, button presses and typing
 * change only the text, because every data step checks mCaData for null. refreshData detaches the
 * TextWatcher while it writes the field, so its own setText does not feed back into
 * refreshDataAndNotify.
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
import com.bririvan.fcassistant.activitys.calculator.bean.CaData2;
import com.bririvan.fcassistant.greendao.bean.Length;

/**
 * 该类为直径选择框的页面
 */
public class NewCalculatorItem extends LinearLayout {
    private final Context mContext;
    /**
     * Data for this row; null until setData, and while null no count is stored, nothing is spoken
     * and the listener is not called.
     */
    private CaData2 mCaData;
    /**
     * Passed to getTotalVolumeStr so the shown volume depends on this length as well as the count.
     */
    private Length length;
    private TextView tv_diameter;
    private TextView tv_total_volume;

    private EditText et_count;
    private ImageView iv_add;
    private ImageView iv_minus;
    private ImageView iv_delete;

    private View v_calculator_bg;

    private OnvalueChageListener onvalueChageListener;

    public NewCalculatorItem(Context context) {
        this(context, null);
    }

    public NewCalculatorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCalculatorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        View inflate = View.inflate(context, R.layout.item_calculator_item, this);
        initView(inflate);

        // Instance field initializers run after super() and before this body, so watcher is
        // already set here.
        et_count.addTextChangedListener(watcher);

        // 点击加号
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String textInt = et_count.getText().toString().trim();
                // An empty field counts as 0, so plus gives "1"; otherwise "4" becomes "5".
                if (TextUtils.isEmpty(textInt)) {
                    et_count.setText("1");
                } else {
                    int count = Integer.parseInt(textInt);
                    et_count.setText((count + 1) + "");
                }
                refreshDataAndNotify();
                App.vibrator();
                if (mCaData != null) {
                    speak(mCaData.getDiameter());
                }
            }
        });

        //点击减号
        iv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String textInt = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(textInt)) {
                    et_count.setText("0");
                } else {
                    int count = Integer.parseInt(textInt);
                    // The count is floored at 0, so minus on "0" or on an empty field never gives
                    // a negative value.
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

        //点击删除按钮
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is stored as a count of 0 by refreshDataAndNotify.
                et_count.setText("");
                refreshDataAndNotify();
                App.vibrator();
            }
        });
    }

    /**
     * Speaks the number followed by a full-width stop, e.g. diameter 12 is spoken from "12。".
     */
    private void speak(int diameter) {
        App.startSpeaking(String.format("%d。", diameter));
    }

    /**
     * Reads the field, stores an empty field as count 0, then calls refreshData, which rewrites
     * the text: a typed "0" is cleared to empty and "007" shows as "7".
     */
    private void refreshDataAndNotify() {
        if (mCaData == null) return;
        String textInt = et_count.getText().toString().trim();
        if (TextUtils.isEmpty(textInt)) {
            mCaData.setCount(0);
        } else {
            int count = Integer.parseInt(textInt);
            mCaData.setCount(count);
        }
        refreshData();
        if (onvalueChageListener != null)
            onvalueChageListener.onValueChage();

    }

    public void setOnvalueChageListener(OnvalueChageListener onvalueChageListener) {
        this.onvalueChageListener = onvalueChageListener;
    }

    /**
     * Only afterTextChanged acts; every user edit goes through refreshDataAndNotify.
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
            refreshDataAndNotify();
        }
    };

    /**
     * Stores the row data and redraws it without calling the listener, so loading data does not
     * count as a user change.
     */
    public void setData(Length length, CaData2 caData) {
        this.length = length;
        this.mCaData = caData;
        refreshData();
    }

    /**
     * 刷新显示的直径和总的方量
     */
    private void refreshData() {
        if (mCaData != null) {
            int diameter = mCaData.getDiameter();
            tv_diameter.setText(String.valueOf(diameter));

            int count = mCaData.getCount();
            // Detached so the setText calls below do not re-enter refreshDataAndNotify and loop.
            et_count.removeTextChangedListener(watcher);
            // A count of 0 is shown as an empty field and "0m³", not "0".
            if (count == 0) {
                et_count.setText("");
                tv_total_volume.setText("0m³");
            } else {
                et_count.setText(String.valueOf(count));
                // Moves the cursor to the end after the text is replaced, so typing continues
                // after the last digit.
                et_count.setSelection(et_count.getText().length());
                tv_total_volume.setText(mCaData.getTotalVolumeStr(length) + "m³");
            }
            et_count.addTextChangedListener(watcher);

        }
    }

    /**
     * 选中
     */
    public void setSelectBg() {
        // Selected look: swaps the background and the three button icons to their selected
        // drawables; setNomallBg swaps them back.
        v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg);

        iv_minus.setImageResource(R.drawable.calculator_minus);
        iv_add.setImageResource(R.drawable.calculator_add);
        iv_delete.setImageResource(R.drawable.calculator_delete);
    }

    /**
     * 未选中
     */
    public void setNomallBg() {
        v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg_b);

        iv_minus.setImageResource(R.drawable.calculator_minus_b);
        iv_add.setImageResource(R.drawable.calculator_add_b);
        iv_delete.setImageResource(R.drawable.calculator_delete_b);
    }

    public interface OnvalueChageListener {
        void onValueChage();
    }

    /**
     * Binds the child views; it must run before any listener is attached in the constructor.
     */
    private void initView(View inflate) {
        v_calculator_bg = inflate.findViewById(R.id.v_calculator_bg);

        tv_diameter = (TextView) inflate.findViewById(R.id.tv_diameter);
        tv_total_volume = (TextView) inflate.findViewById(R.id.tv_total_volume);

        et_count = inflate.findViewById(R.id.et_count);
        iv_add = inflate.findViewById(R.id.iv_add);
        iv_minus = inflate.findViewById(R.id.iv_minus);
        iv_delete = inflate.findViewById(R.id.iv_delete);

    }
}
