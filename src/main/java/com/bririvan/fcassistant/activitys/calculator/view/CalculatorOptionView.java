/*
 * Holds three spinners for tree type, length and grade, each with previous and next arrow buttons.
 * A selection change in any of them becomes one argument-free OnSelectChangeListener call. The
 * listener is told only that something changed and reads the current choices back through the
 * three getters. The spinners load their options in the constructor and again whenever
 * refreshConfigs is called.
 */
package com.bririvan.fcassistant.activitys.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.view.spinner.LengthSpinner;
import com.bririvan.fcassistant.view.spinner.TreeTypeSpinner;
import com.bririvan.fcassistant.view.spinner.YuanmuDengjiSpinner;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

/**
 * 选择树种，长度，等级的视图
 */
public class CalculatorOptionView extends LinearLayout implements View.OnClickListener {

    private TreeTypeSpinner spinner_tree_type;
    private LengthSpinner spinner_length;
    private YuanmuDengjiSpinner spinner_dengji;

    /**
     * Single listener shared by all three spinners; it is null until set, and setting it again
     * replaces the earlier one.
     */
    private OnSelectChangeListener onSelectChangeListener;

    public CalculatorOptionView(Context context) {
        this(context, null);
    }

    public CalculatorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorOptionView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final View view = View.inflate(context, R.layout.view_calculator_option_view, this);
        spinner_tree_type = (TreeTypeSpinner) view.findViewById(R.id.spinner_tree_type);
        spinner_length = (LengthSpinner) view.findViewById(R.id.spinner_length);
        spinner_dengji = (YuanmuDengjiSpinner) view.findViewById(R.id.spinner_dengji);

        // All six arrows share this view's onClick, which tells them apart by id.
        view.findViewById(R.id.iv_tree_type_pre).setOnClickListener(this);
        view.findViewById(R.id.iv_tree_type_next).setOnClickListener(this);
        view.findViewById(R.id.iv_length_pre).setOnClickListener(this);
        view.findViewById(R.id.iv_length_next).setOnClickListener(this);
        view.findViewById(R.id.iv_dengji_pre).setOnClickListener(this);
        view.findViewById(R.id.iv_dengji_next).setOnClickListener(this);

        // The three handlers ignore the position and item they receive and only relay the change,
        // doing nothing while no listener is set.
        spinner_tree_type.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener<TreeType>() {
            @Override
            public void onSelectionChange(int pos, TreeType item) {
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange();
                }
            }
        });
        spinner_length.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int pos, Object item) {
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange();
                }
            }
        });
        spinner_dengji.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int pos, Object item) {
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange();
                }
            }
        });
        // Runs after the spinner handlers are attached; since no OnSelectChangeListener can be set
        // during construction, any selection change caused here reaches no outside listener.
        refreshConfigs();
    }

    /**
     * Reloads the options of all three spinners; it can be called again at any time after
     * construction.
     */
    public void refreshConfigs() {
        spinner_tree_type.refreshConfigs();
        spinner_length.refreshConfigs();
        spinner_dengji.refreshConfigs();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Maps each arrow id to pre or next on its spinner, and clicks from any other view are
        // ignored. Whether stepping fires the selection listener is up to the spinner.
        int id = v.getId();
        if (id == R.id.iv_tree_type_pre) {
            spinner_tree_type.pre();
        } else if (id == R.id.iv_tree_type_next) {
            spinner_tree_type.next();
        } else if (id == R.id.iv_length_pre) {
            spinner_length.pre();
        } else if (id == R.id.iv_length_next) {
            spinner_length.next();
        } else if (id == R.id.iv_dengji_pre) {
            spinner_dengji.pre();
        } else if (id == R.id.iv_dengji_next) {
            spinner_dengji.next();
        }

    }

    /**
     * Returns the length spinner's current item; the tree type and grade getters below do the same
     * for their spinners.
     */
    public Length getSelecteLength() {
        return spinner_length.getCurrentSelectedItem();
    }

    public TreeType getSelecteTreeType() {
        return spinner_tree_type.getCurrentSelectedItem();
    }

    public YuanMuDengji getSelecteDengji() {
        return spinner_dengji.getCurrentSelectedItem();
    }

    public interface OnSelectChangeListener {
        public void onSelectChange();
    }
}
