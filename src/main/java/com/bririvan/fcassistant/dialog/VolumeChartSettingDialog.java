/*
 * Collects a log length range as decimals and an even diameter class range as integers in four
 * text fields. onConfirmClick validates them, hands the parsed numbers to the positive listener,
 * then closes the dialog. The constructor inflates the layout, caches the views and installs
 * length filters, so the title, button label and default value setters can be called right after
 * construction. Validation stops at the first failing rule with a short toast and leaves the
 * dialog open, and only input that passes every rule reaches the listener. Cancel calls the
 * negative listener, while a touch outside closes the dialog without calling either listener.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.util.LengthUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.math.BigDecimal;

public class VolumeChartSettingDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title, tv_confirm, tv_cancel;
    /**
     * Length fields are capped at four characters and diameter class fields at three by the
     * filters set in the constructor.
     */
    private EditText et_l_start, et_l_end, et_d_start, et_d_end;

    /**
     * Both listeners are optional; a null listener means the button only dismisses.
     */
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private OnNegativeButtonClickListener onNegativeButtonClickListener;

    public VolumeChartSettingDialog(Context context) {
        super(context, R.style.dialog_center_full);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must run before the findViewById calls below, otherwise they return null
        // and the setText calls in the setters would fail.
        setContentView(R.layout.dialog_volume_chart_output);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        et_l_start = (EditText) findViewById(R.id.et_l_start);
        et_l_end = (EditText) findViewById(R.id.et_l_end);
        et_d_start = (EditText) findViewById(R.id.et_d_start);
        et_d_end = (EditText) findViewById(R.id.et_d_end);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        // Caps typed text at four characters for lengths and three for diameter classes.
        et_l_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_l_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_d_start.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et_d_end.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        // These String arguments resolve to this class's String overloads, which write into the
        // layout's own views rather than the window title, so they must run after the views are
        // found.
        setTitle("");
        setPositiveButton("确定");
        setNegativeButton("取消");

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick(v);
        } else if (v.getId() == R.id.tv_confirm) {
            onConfirmClick(v);
        }
    }

    private void onConfirmClick(View v) {
        BiaozhunUtils.getCurrentSelectBiaozhunName();

        String l_start = et_l_start.getText().toString();
        String l_end = et_l_end.getText().toString();
        String d_start = et_d_start.getText().toString();
        String d_end = et_d_end.getText().toString();

        // Emptiness is checked field by field in display order, so only the first empty field is
        // reported.
        if (TextUtils.isEmpty(l_start)) {
            toastShort("请输入起始长度");
            return;
        } else if (TextUtils.isEmpty(l_end)) {
            toastShort("请输入结束长度");
            return;
        } else if (TextUtils.isEmpty(d_start)) {
            toastShort("请输入起始径级");
            return;
        } else if (TextUtils.isEmpty(d_end)) {
            toastShort("请输入结束径级");
            return;
        }

        // Zero defaults send unparsable text into the range checks below: "1..2" as a start length
        // leaves l_start_ at 0, which is under 0.1 and is refused. The first failing parse also
        // skips the remaining assignments, so later fields keep 0 as well.
        BigDecimal l_start_ = BigDecimal.valueOf(0);
        BigDecimal l_end_ = BigDecimal.valueOf(0);
        int d_start_ = 0;
        int d_end_ = 0;
        try {
            l_start_ = new BigDecimal(l_start);
            l_end_ = new BigDecimal(l_end);
            d_start_ = Integer.parseInt(d_start);
            d_end_ = Integer.parseInt(d_end);
        } catch (Exception e) {
            // values that fail to parse stay 0 and are rejected below
        }

        // Lengths are compared as doubles, so an input of 0.05 is refused here.
        if (l_start_.doubleValue() < 0.1
                || l_end_.doubleValue() < 0.1) {
            toastShort("原木长度必须大于0.1m");
            return;
        }

        // Equal lengths pass, so 4 to 4 is accepted, unlike diameter classes, which must strictly
        // increase further down.
        if (l_start_.doubleValue() > l_end_.doubleValue()) {
            toastShort("原木结束长度必须大于起始长度");
            return;
        }

        if (d_start_ < 1
                || d_end_ < 1) {
            toastShort("原木直径必须大于1cm");
            return;
        }
        // Each end is judged separately through Utils.isOdd; a start of 11 is refused even when
        // the end is even.
        if (Utils.isOdd(d_start_)) {
            toastShort("径级必须是偶数");
            return;
        }
        if (Utils.isOdd(d_end_)) {
            toastShort("径级必须是偶数");
            return;
        }
        if (d_start_ >= d_end_) {
            toastShort("起始径级必须小于结束径级");
            return;
        }

        // The limit is read from LengthUtil.getMaxLength() at click time, and the message reads it
        // again.
        if (l_end_.doubleValue() > LengthUtil.getMaxLength()) {
            toastShort("原木最大长度不超过" + LengthUtil.getMaxLength() + "m");
            return;
        }
        // Span limits: lengths 1 to 12 differ by 11 and are refused; diameter classes 10 to 140
        // differ by 130 and are refused, while 10 to 130 differs by exactly 120 and passes.
        if (l_end_.doubleValue() - l_start_.doubleValue() > 10) {
            toastShort("两长度之差不能大于10m");
            return;
        }
        if (d_end_ - d_start_ > 120) {
            toastShort("两径级之差不能大于120cm");
            return;
        }

        // Accepted example: 2, 6, 10 and 30, with a maximum length of at least 6, reach the
        // listener as 2.0, 6.0, 10, 30. The dialog closes after the listener returns, or at once
        // when none is set.
        if (onPositiveButtonClickListener != null) {
            onPositiveButtonClickListener.onClick(l_start_.doubleValue(), l_end_.doubleValue(), d_start_, d_end_);
        }

        dismiss();
    }

    private void toastLong(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void toastShort(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only this button reaches the negative listener; back or an outside touch cancel the dialog
     * without it.
     */
    private void onCancelClick(View v) {
        if (onNegativeButtonClickListener != null) {
            onNegativeButtonClickListener.onClick();
        }

        dismiss();
    }

    public void setPositiveButton(String text) {
        tv_confirm.setText(text);
    }

    public void setNegativeButton(String text) {
        tv_cancel.setText(text);
    }

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener onNegativeButtonClickListener) {
        this.onNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    public interface OnPositiveButtonClickListener {

        void onClick(double l_start, double l_end, int d_start, int d_end);
    }

    public interface OnNegativeButtonClickListener {

        void onClick();
    }

    /**
     * The setDef_ methods only prefill a field; the text is validated only when confirm is
     * pressed.
     */
    public void setDef_l_start(String def_l_start) {
        et_l_start.setText(def_l_start);
    }

    public void setDef_l_end(String def_l_end) {
        et_l_end.setText(def_l_end);
    }

    public void setDef_d_start(String def_d_start) {
        et_d_start.setText(def_d_start);
    }

    public void setDef_d_end(String def_d_end) {
        et_d_end.setText(def_d_end);
    }
}
