/*
 * Inflates view_limu_calculator_option_view into this LinearLayout, keeps its et_area field, and
 * stores an optional OnSelectChangeListener.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.R;

public class LimuCalculatorOptionView extends LinearLayout implements View.OnClickListener {
    private EditText et_area;
    private OnSelectChangeListener onSelectChangeListener;

    public LimuCalculatorOptionView(Context context) {
        this(context, null);
    }

    public LimuCalculatorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimuCalculatorOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_limu_calculator_option_view, this);
        et_area = (EditText) view.findViewById(R.id.et_area);

        // Runs once at construction, after inflation, so et_area is already bound.
        refreshConfigs();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void refreshConfigs() {

    }
}
