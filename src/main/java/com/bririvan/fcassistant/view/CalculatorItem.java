/*
 * Drives one calculator row: a diameter label, a count field with add, minus and delete buttons,
 * and a volume label. Every count change, whether typed or made by a button, goes through
 * refreshData, which recomputes total_count and total_volume from the length and diameter.
 * refreshData also restyles the row by whether the diameter lies inside the conf range, and the
 * listener is then told so it can read the totals through the getters. The setters store their
 * input and recompute at once, so the diameter must be set before any of them.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CalculatorItem extends LinearLayout {
    /**
     * These hold the last results of refreshData; it resets them at its start, and they are read
     * back through getTotalVolume and getTotalCount.
     */
    BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
    int total_count = 0;
    private final Context mContext;
    private TextView tv_diameter;
    private TextView tv_total_volume;
    private EditText et_count;
    private ImageView iv_add;
    private ImageView iv_minus;
    private ImageView iv_delete;
    private View v_calculator_bg;
    private TreeType treeType;
    private Length length;
    private ZhanBiConf conf;
    private OnvalueChageListener onvalueChageListener;

    public CalculatorItem(Context context) {
        this(context, null);
    }

    public CalculatorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.item_calculator_item, this);
        v_calculator_bg = view.findViewById(R.id.v_calculator_bg);
        tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
        tv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);
        et_count = (EditText) view.findViewById(R.id.et_count);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        et_count.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every text change lands here, whether typed or set by code: a valid integer
                // (empty counts as 0) recomputes and notifies, and anything else is trimmed back.
                try {

                    // Parsing only validates that the input is an integer
                    String s = et_count.getText().toString().trim();
                    int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s);

                    refreshDataAndNotify();
                } catch (NumberFormatException e) {


                    if (editable.length() > 0) {
                        // Editing the Editable inside afterTextChanged re-enters this watcher, so
                        // characters are dropped from the end until the text parses or is empty;
                        // for example, "12a" becomes "12", which the nested call then refreshes.
                        editable.delete(editable.length() - 1, editable.length());
                    }

                    // The hint dialog needs an Activity context and the stored flag still true;
                    // its click listener clears the flag, after which a toast is used instead.
                    boolean isShowDialog = SpTools.getBoolean("CALCULATOR_ITEM_HINT2", true);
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
        });
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int count;
                String s = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    // An empty field counts as 0, so add gives 1. The setText fires the watcher,
                    // which refreshes and notifies before the explicit call below.
                    et_count.setText("1");
                } else {
                    count = Integer.parseInt(s);
                    et_count.setText((count + 1) + "");
                }

                refreshDataAndNotify();
                App.vibrator();
                speak(getDiameter());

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
                    // The count never goes below zero: "3" becomes "2", and both "0" and an empty
                    // field become "0".
                    if (count == 0) {
                        et_count.setText("0");
                    } else {
                        et_count.setText((count - 1) + "");
                    }
                }
                refreshDataAndNotify();
                App.vibrator();
                speak(getDiameter());


            }
        });
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty text is treated as zero, so refreshData shows 0m³ and zeroes both totals.
                et_count.setText("");
                refreshDataAndNotify();
                App.vibrator();

            }
        });
    }

    private void speak(int d) {
        // Only the row's diameter is spoken, followed by "。"; for example, 24 gives "24。".
        String str = String.format("%d。", d);
        App.startSpeaking(str);
    }


    private void refreshDataAndNotify() {
        // The recompute runs first, so the listener reads fresh totals through the getters.
        refreshData();
        if (onvalueChageListener != null) {
            onvalueChageListener.onValueChage();
        }
    }

    private void refreshData() {
        String diameter = tv_diameter.getText().toString();
        // tv_diameter must already hold integer text, so setDiameter has to come before setLength,
        // setTreeType, setZhanBiConf and setCount, since each of those recomputes.
        int d = Integer.parseInt(diameter);
        // A diameter outside [getStart, getEnd] swaps in the _b drawables, while no conf or an
        // in-range diameter restores the plain ones; for example, start 6 and end 30 mark 4 but
        // not 6 or 30.
        if (conf != null && (d < conf.getStart() || d > conf.getEnd())) {
            v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg_b);
            iv_minus.setImageResource(R.drawable.calculator_minus_b);
            iv_add.setImageResource(R.drawable.calculator_add_b);
            iv_delete.setImageResource(R.drawable.calculator_delete_b);

        } else {
            v_calculator_bg.setBackgroundResource(R.drawable.calculator_bg);
            iv_minus.setImageResource(R.drawable.calculator_minus);
            iv_add.setImageResource(R.drawable.calculator_add);
            iv_delete.setImageResource(R.drawable.calculator_delete);

        }
        total_volume = BigUtil.getBigDecimal(0.0);
        total_count = 0;
        String s = et_count.getText().toString().trim();
        // Only an empty field or exactly "0" returns early here; "00" parses to 0 and goes on, and
        // multiplying by zero still gives a zero volume.
        if (TextUtils.isEmpty(s) || "0".equals(s)) {

            total_volume = BigUtil.getBigDecimal(0.0);
            tv_total_volume.setText("0m³");
            total_count = 0;

            return;
        }
        total_count = Integer.parseInt(s);
        // Without a length the parsed count is kept, but the volume stays zero.
        if (length == null) {
            total_volume = BigUtil.getBigDecimal(0.0);
            tv_total_volume.setText("0m³");
            return;
        }


        String diameter1 = tv_diameter.getText().toString();
        if (TextUtils.isEmpty(diameter1)) {
            total_volume = BigUtil.getBigDecimal(0.0);
            tv_total_volume.setText("0m³");
            return;
        }
        double singleTreeVolume = CaiJiUtil.getCaiJi(length.getLength(), Integer.parseInt(diameter1));

        // The volume is the per-tree figure from CaiJiUtil times the count; for example, 5 trees
        // of 0.0123 give 0.0615.
        total_volume = BigUtil.mul(total_count, singleTreeVolume);
        Log.d("total_volume", "total_volume  = " + total_volume);
        Log.d("total_volume", "caiJi  = " + singleTreeVolume);
        String currentSelectBiaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        boolean equals1 = currentSelectBiaozhunName.equals("GB/T4814-2013(新)");
        boolean equals = currentSelectBiaozhunName.equals("GB4814-1984(旧)");
        String format = "##0.0000";
        // For either of these two standard names, diameters above 7 are shown to three decimals;
        // all other cases use four.
        if (equals1 || equals) {

            if (Integer.parseInt(diameter) <= 7.0) {
                total_volume.setScale(4, BigDecimal.ROUND_HALF_UP);
            } else {
                total_volume.setScale(3, BigDecimal.ROUND_HALF_UP);
                format = "##0.000";

            }


        } else {
            total_volume.setScale(4, BigDecimal.ROUND_HALF_UP);
        }

        // Display rounding comes from this DecimalFormat, which rounds half-even by default; for
        // example, 0.45678 shows as 0.457 with three decimals and as 0.4568 with four.
        DecimalFormat dcm = new DecimalFormat(format);
        String s1 = dcm.format(total_volume.doubleValue());
        tv_total_volume.setText(s1 + "m³");

    }

    public int getDiameter() {
        // Reads the Integer tag, not the text; unboxing throws if setDiameter has not run yet,
        // which also affects the add and minus speech.
        return (Integer) tv_diameter.getTag();
    }

    public void setDiameter(Diameter diameter) {
        int d = diameter.getDiameter();
        tv_diameter.setText("" + d);
        // The tag keeps the int for getDiameter and speech, while refreshData parses the text.
        tv_diameter.setTag(d);
    }

    public void setLength(Length length) {
        this.length = length;
        refreshData();
    }

    public void setTreeType(TreeType treeType) {
        this.treeType = treeType;
        refreshData();
    }

    public void setZhanBiConf(ZhanBiConf zhanBiConf) {
        this.conf = zhanBiConf;
        refreshData();
    }


    public BigDecimal getTotalVolume() {
        return total_volume;
    }

    public int getTotalCount() {
        return total_count;
    }

    public void setOnvalueChageListener(CalculatorItem.OnvalueChageListener onvalueChageListener) {
        this.onvalueChageListener = onvalueChageListener;
    }

    public void clearInput() {
        // setText fires the watcher, so clearing also recomputes and notifies the listener.
        et_count.setText("");
    }

    public void setCount(int count) {
        // setText already runs the watcher, which recomputes and notifies; this call then
        // recomputes once more.
        et_count.setText(String.valueOf(count));
        refreshData();
    }

    public interface OnvalueChageListener {
        void onValueChage();
    }
}
