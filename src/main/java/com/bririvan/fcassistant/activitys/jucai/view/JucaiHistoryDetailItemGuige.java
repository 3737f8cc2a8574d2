/*
 * Shows one saved lumber-spec record as a row and records its totals. The constructor inflates the
 * row layout into this view and fills the name, size text, count, volume, unit price and subtotal
 * from the record. It also gives each field a click handler that shows the full value in a short
 * toast. Last, it copies the record's counts, volume and price into fields that the getters
 * expose, presumably so a parent can add them up across rows. With a null record nothing is filled
 * and every getter returns zero.
 */
package com.bririvan.fcassistant.activitys.jucai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.util.BigUtil;

public class JucaiHistoryDetailItemGuige extends LinearLayout {

    /**
     * Number of pieces in this row, taken from the record's total count.
     */
    private int total_guige_count = 0;
    /**
     * Individual sticks in this row: the piece count times the sticks per piece.
     */
    private int total_num_count = 0;
    private double total_volume = 0.0;
    /**
     * Subtotal copied from the record, in the same currency the subtotal toast labels as 元.
     */
    private double total_price = 0.0;

    public JucaiHistoryDetailItemGuige(Context context, JucaiCalculatorHistoryDetail data) {
        this(context, null, data);
    }

    public JucaiHistoryDetailItemGuige(Context context, AttributeSet attrs, JucaiCalculatorHistoryDetail data) {
        this(context, attrs, 0, data);
    }

    /**
     * The other two constructors chain here with null attrs and zero defStyleAttr, so every
     * instance goes through this body.
     */
    public JucaiHistoryDetailItemGuige(Context context, AttributeSet attrs, int defStyleAttr, JucaiCalculatorHistoryDetail data) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as a child, so each lookup below
        // searches inside this row.
        View vg = View.inflate(context, R.layout.view_item_jucai_detail_guige, this);
        LinearLayout ll_guige = vg.findViewById(R.id.ll_guige);
        final TextView tv_guige_name = vg.findViewById(R.id.tv_guige_name);
        final TextView tv_guige_desc = vg.findViewById(R.id.tv_guige_desc);
        TextView tv_count = vg.findViewById(R.id.tv_count);
        TextView tv_volume = vg.findViewById(R.id.tv_volume);
        final TextView tv_unit_price = vg.findViewById(R.id.tv_unit_price);
        final TextView tv_xiaoji = vg.findViewById(R.id.tv_xiaoji);
        // These zeros are what the getters report when data is null, because the block below is
        // then skipped.
        total_guige_count = 0;
        total_num_count = 0;
        total_volume = 0.0;
        total_price = 0.0;

        if (data != null) {
            tv_guige_name.setText(data.getGuige_name());
            // Builds length×width×height×sticks, for example 4×0.2×0.05×20根. The sticks value is
            // an integer because of %d.
            final String guige_desc = String.format("%s×%s×%s×%d根",
                    BigUtil.valueOf(data.getGuige_length()),
                    BigUtil.valueOf(data.getGuige_width()),
                    BigUtil.valueOf(data.getGuige_height()),
                    data.getGuige_count());
            tv_guige_desc.setText(guige_desc);
            // The toast repeats the name and size on two lines so the user can read them in full.
            ll_guige.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = data.getGuige_name() + "\n" +
                            guige_desc;
                    toastShort(text);
                }
            });

            tv_count.setText(String.valueOf(data.getTotal_count()));
            tv_count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toastShort("数量：" + data.getTotal_count() + "件");
                }
            });

            tv_volume.setText(BigUtil.valueOf(data.getTotal_volume()));
            tv_volume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toastShort("材积：" + data.getTotal_volume() + "m³");
                }
            });

            // When the unit is the default per-cubic-metre one, only the number is shown. For any
            // other unit the unit text is appended, for example 1200元/根.
            if ("元/m³".equals(data.getUnit_price_unit())) {
                tv_unit_price.setText(BigUtil.valueOf(data.getUnit_price()));
            } else {
                tv_unit_price.setText(BigUtil.valueOf(data.getUnit_price()) + data.getUnit_price_unit());
            }
            tv_unit_price.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the label, the toast always appends the unit, whatever it is.
                    String text = "单价：" + BigUtil.valueOf(data.getUnit_price()) + data.getUnit_price_unit();
                    toastShort(text);
                }
            });

            tv_xiaoji.setText(BigUtil.valueOf(data.getTotal_price()));
            tv_xiaoji.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the text the label already shows rather than formatting the record
                    // again, so the toast matches what is on screen.
                    String text = tv_xiaoji.getText().toString();
                    toastShort("小计：" + text + "元");
                }
            });

            total_guige_count = data.getTotal_count();
            // For example, 3 pieces with 20 sticks each gives 60. The product is an int
            // multiplication, so it can wrap if the inputs are very large.
            total_num_count = data.getTotal_count() * data.getGuige_count();
            total_volume = data.getTotal_volume();
            total_price = data.getTotal_price();
        }
    }

    private void toastShort(String text){
        // Uses the application-wide context held in App.app rather than this view's context.
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }

    public int getTotal_guige_count() {
        return total_guige_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getTotal_num_count() {
        return total_num_count;
    }
}
