/*
 * Shows one saved history row (spec, piece count, volume, unit price, subtotal) from a
 * JucaiCalculatorHistoryDetail2 passed to the constructor. The constructor inflates the row
 * layout, fills each cell and copies the record's values into a fresh detail object. It also keeps
 * the record's totals in fields that the getters expose to whatever holds the row. Tapping a
 * filled cell repeats its value in a short toast. When the passed record is null, the cells keep
 * their layout defaults and the totals stay zero.
 */
package com.bririvan.fcassistant.activitys.jucai2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.utils.JucaiPriceUtils;
import com.bririvan.fcassistant.activitys.jucai.view.BaseJucaiItem;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;

public class JucaiHistoryGuigeItem2 extends BaseJucaiItem{
    /**
     * These totals stay zero unless a non-null record is passed, and then they mirror its stored
     * count, volume and price rather than being recomputed.
     */
    int total_count = 0;
    double total_volume = 0;
    double total_price = 0;
    private JucaiCalculatorHistoryDetail2 history_detail;
    /**
     * The unit price comes straight from the record, and its unit label is "元/m³" in both the null
     * and the non-null case.
     */
    private double temp_unit_price;
    private String temp_unit_price_unit;

    /**
     * The shorter constructors delegate down to the four-argument one, passing a null AttributeSet
     * and a zero style attribute.
     */
    public JucaiHistoryGuigeItem2(Context context, JucaiCalculatorHistoryDetail2 jucaiCalculatorHistoryDetail2  ) {
        this(context, null, jucaiCalculatorHistoryDetail2);
    }

    public JucaiHistoryGuigeItem2(Context context, AttributeSet attrs, JucaiCalculatorHistoryDetail2  jucaiCalculatorHistoryDetail2) {
        this(context, attrs, 0, jucaiCalculatorHistoryDetail2);
    }

    public JucaiHistoryGuigeItem2(Context context, AttributeSet attrs, int defStyleAttr, JucaiCalculatorHistoryDetail2 jucaiCalculatorHistoryDetail2) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly to this item, so v and
        // this refer to the same view tree.
        View v = View.inflate(context, R.layout.view_item_jucai_detail_guige2, this);

        //规格
        final TextView guige_tv = v.findViewById(R.id.tv_guige);
        //数量
        final TextView count_tv = v.findViewById(R.id.tv_count);
        //材积
        final TextView volume_tv = v.findViewById(R.id.tv_volume);
        //单价
        final TextView unit_price_tv = v.findViewById(R.id.tv_unit_price);
        //小计
        final TextView tv_xiaoji = v.findViewById(R.id.tv_xiaoji);

        // Resetting here puts the null-record defaults in place before the branch below may
        // overwrite them.
        total_count = 0;
        total_volume = 0;
        total_price = 0;
        temp_unit_price = 0;
        temp_unit_price_unit = "元/m³";

        //初始化空对象
        this.history_detail = new JucaiCalculatorHistoryDetail2();
        history_detail.setId(null);

        if (jucaiCalculatorHistoryDetail2 != null) {

            // The spec label joins width and thickness with "×", each formatted by
            // BigUtil.valueOf; chang is copied into the detail but never shown.
            final String guigeName = BigUtil.valueOf(jucaiCalculatorHistoryDetail2.getKuan()) + "×" + BigUtil.valueOf(jucaiCalculatorHistoryDetail2.getHou());
            history_detail.setTotal_price(jucaiCalculatorHistoryDetail2.getTotal_price());
            history_detail.setUnit_price(jucaiCalculatorHistoryDetail2.getUnit_price());
            history_detail.setHou(jucaiCalculatorHistoryDetail2.getHou());
            history_detail.setKuan(jucaiCalculatorHistoryDetail2.getKuan());
            history_detail.setChang(jucaiCalculatorHistoryDetail2.getChang());
            history_detail.setTotal_count(jucaiCalculatorHistoryDetail2.getTotal_count());
            history_detail.setTotal_volume(jucaiCalculatorHistoryDetail2.getTotal_volume());

            guige_tv.setText(guigeName);
            guige_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastShort(guigeName);
                }
            });
            count_tv.setText(String.valueOf(jucaiCalculatorHistoryDetail2.getTotal_count()));
            count_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the effectively final constructor parameter at click
                    // time, so the toast shows the raw count with the unit "根".
                    toastShort("数量：" + jucaiCalculatorHistoryDetail2.getTotal_count() + "根");
                }
            });

            volume_tv.setText(BigUtil.valueOf(jucaiCalculatorHistoryDetail2.getTotal_volume())  );
            volume_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast uses plain double-to-string on the raw volume, while the cell
                    // shows the BigUtil.valueOf form.
                    toastShort("材积：" + jucaiCalculatorHistoryDetail2.getTotal_volume() + "m³");
                }
            });
            total_count = jucaiCalculatorHistoryDetail2.getTotal_count();
            total_volume = jucaiCalculatorHistoryDetail2.getTotal_volume();


            unit_price_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            temp_unit_price = jucaiCalculatorHistoryDetail2.getUnit_price();
            temp_unit_price_unit = "元/m³";

            // The subtotal is the stored total_price, not unit price multiplied by volume.
            total_price = jucaiCalculatorHistoryDetail2.getTotal_price();



            unit_price_tv.setText(BigUtil.valueOf(temp_unit_price) );
            tv_xiaoji.setText(BigUtil.valueOf(total_price)  );
            tv_xiaoji.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subtotal toast reads the cell's current text, so it repeats the
                    // BigUtil-formatted value instead of the raw double.
                    String price = tv_xiaoji.getText().toString();
                    toastShort("小计：" + price + "元");
                }
            });

        }
    }


    /**
     * Opens the shared price-edit dialog for a tree type, grade and spec; after an edit, the
     * inherited refreashLisener is told to refresh, but only when one has been set.
     */
    private void editUnitPrice(Context context, TreeType treeType, JucaiDengji jucaiDengji, JucaiGuige jucaiGuige) {
        JucaiPriceUtils.showEditPriceDialog(context, treeType, jucaiDengji, jucaiGuige, new JucaiPriceUtils.EditPriceDialogCallBack() {
            @Override
            public void onEdited() {
                if (refreashLisener != null) {
                    refreashLisener.onRefresh();
                }
            }
        });

    }

    private void toastShort(String str) {
        // Uses the application-wide context App.app, not this view's context.
        Toast.makeText(App.app, str, Toast.LENGTH_SHORT).show();

    }


    public int getTotal_count() {
        return total_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    /**
     * This returns the copy built in the constructor; for a null record it holds only a null id
     * and default values.
     */
    public JucaiCalculatorHistoryDetail2 getJucaiCalculatorHistoryDetail() {
        return history_detail;
    }

    public double getUnit_price() {
        return temp_unit_price;
    }

    public String getUnit_price_unit() {
        return temp_unit_price_unit;
    }



}
