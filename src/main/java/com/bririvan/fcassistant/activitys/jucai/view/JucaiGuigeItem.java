/*
 * Shows one row for a single guige entry: its name, description, count, volume, unit price and
 * subtotal, and records the same values in a JucaiCalculatorHistoryDetail. The unit price is
 * looked up through JucaiPriceUtils by tree type, dengji and guige. When a price is found, the
 * subtotal comes from getJucaiTotalPrice. When none is found, price and subtotal are 0 and the
 * price cell gets an editable-looking background. Tapping the price cell opens an edit dialog
 * whose completion only notifies the refresh listener; the row never recomputes itself. The other
 * cells show their full values in short toasts. A parent reads the totals and record through
 * getters after construction.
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
import com.bririvan.fcassistant.activitys.jucai.bean.JucaiPrice;
import com.bririvan.fcassistant.activitys.jucai.utils.JucaiPriceUtils;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailData;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;

public class JucaiGuigeItem extends BaseJucaiItem {
    /**
     * total_guige_count is data's count, and total_num_count is that count times the guige's
     * per-unit count; for example, 3 entries of a guige with count 10 give 30.
     */
    int total_guige_count = 0;
    int total_num_count = 0;
    double total_volume = 0;
    double total_price = 0;
    /**
     * Unit price and unit as used for the subtotal; they stay 0 and 元/m³ when no price is found or
     * data is null.
     */
    private double temp_unit_price;
    private String temp_unit_price_unit;
    /**
     * Record built during construction and handed to the parent; its id is set to null.
     */
    private JucaiCalculatorHistoryDetail history_detail;

    public JucaiGuigeItem(Context context, JuCaiCalculatorDetailData data) {
        this(context, null, data);
    }

    public JucaiGuigeItem(Context context, AttributeSet attrs, JuCaiCalculatorDetailData data) {
        this(context, attrs, 0, data);
    }

    public JucaiGuigeItem(final Context context, AttributeSet attrs, int defStyleAttr, final JuCaiCalculatorDetailData data) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_item_jucai_detail_guige, this);
        LinearLayout llGuige = (LinearLayout) view.findViewById(R.id.ll_guige);
        TextView tvGuigeName = (TextView) view.findViewById(R.id.tv_guige_name);
        TextView tvGuigeDesc = (TextView) view.findViewById(R.id.tv_guige_desc);

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvVolume = (TextView) view.findViewById(R.id.tv_volume);
        TextView tvUnitPrice = (TextView) view.findViewById(R.id.tv_unit_price);

        final TextView tv_xiaoji = (TextView) view.findViewById(R.id.tv_xiaoji);

        // All totals and the price default to zero and 元/m³ before data is read.
        total_guige_count = 0;
        total_num_count = 0;
        total_volume = 0;
        total_price = 0;
        temp_unit_price = 0;
        temp_unit_price_unit = "元/m³";

        history_detail = new JucaiCalculatorHistoryDetail();
        history_detail.setId(null);

        // When data is null, every view keeps its layout default, the totals stay zero and the
        // record has nothing set beyond its null id.
        if (data != null) {
            // Copies plain values out of data's tree type, dengji and guige into the record, along
            // with data's count and total volume.
            history_detail.setTree_type(data.getTreeType().getTree_name());
            history_detail.setDengji(data.getDengji().getDengji_name());
            history_detail.setGuige_name(data.getGuige().getName());
            history_detail.setGuige_length(data.getGuige().getLength());
            history_detail.setGuige_width(data.getGuige().getWidth());
            history_detail.setGuige_height(data.getGuige().getHeight());
            history_detail.setGuige_count(data.getGuige().getCount());
            history_detail.setTotal_count(data.getCount());
            history_detail.setTotal_volume(data.getTotal_volume());

            tvGuigeName.setText(data.getGuige().getName());
            tvGuigeDesc.setText(data.getGuige().getGuigeWithCountStr());
            // Tapping the guige area shows the name and the full description in a short toast.
            llGuige.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str = data.getGuige().getName() + "\n" + data.getGuige().getGuigeWithCountStr();
                    toastShort(str);
                }
            });

            tvCount.setText(String.valueOf(data.getCount()));
            tvCount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str = "数量：" + data.getCount() + "件";
                    toastShort(str);
                }
            });

            tvVolume.setText(BigUtil.valueOf(data.getTotal_volume()));
            tvVolume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str = "材积：" + data.getTotal_volume() + "m³";
                    toastShort(str);
                }
            });

            // Totals come straight from data, with no price involved.
            total_guige_count = data.getCount();
            // Multiplies data's count by the guige's per-unit count; for example, 4 × 5 gives 20.
            total_num_count = data.getCount() * data.getGuige().getCount().intValue();
            total_volume = data.getTotal_volume();

            ///计算单价和总价
            tvUnitPrice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    editUnitPrice(context, data.getTreeType(), data.getDengji(), data.getGuige());
                }
            });
            // A null result means no price is stored for this tree type, dengji and guige
            // combination.
            JucaiPrice price = JucaiPriceUtils.getJucaiUnitPrice(data.getTreeType(), data.getDengji(), data.getGuige());
            if (price != null) {
                tvUnitPrice.setBackgroundResource(R.drawable.transparent);
                temp_unit_price = price.getPrice();
                temp_unit_price_unit = price.getPrice_unit();
                // The unit suffix is shown only for units other than 元/m³, the same rule the
                // parent uses for its Excel text.
                if ("元/m³".equals(price.getPrice_unit())) {
                    tvUnitPrice.setText(BigUtil.valueOf(price.getPrice()));
                } else {
                    tvUnitPrice.setText(BigUtil.valueOf(price.getPrice()) + price.getPrice_unit());
                }
                // The subtotal formula lives in JucaiPriceUtils and uses both the price (with its
                // unit) and data.
                total_price = JucaiPriceUtils.getJucaiTotalPrice(price, data);
                tv_xiaoji.setText(BigUtil.valueOf(total_price));
                history_detail.setUnit_price(price.getPrice());
                history_detail.setUnit_price_unit(price.getPrice_unit());
                history_detail.setTotal_price(total_price);
            } else {
                // With no price, the cell gets the edit background and empty text, the subtotal
                // shows "0", and the record stores 0 in 元/m³.
                tvUnitPrice.setBackgroundResource(R.drawable.text_bg_edit);
                temp_unit_price = 0;
                temp_unit_price_unit = "元/m³";
                total_price = 0;
                tvUnitPrice.setText("");
                tv_xiaoji.setText("0");
                history_detail.setUnit_price(temp_unit_price);
                history_detail.setUnit_price_unit(temp_unit_price_unit);
                history_detail.setTotal_price(total_price);
            }
            // The toast reads the subtotal view's current text rather than total_price.
            tv_xiaoji.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str = "小计：" + tv_xiaoji.getText().toString() + "元";
                    toastShort(str);
                }
            });

        }
    }

    /**
     * 编辑单价
     */
    private void editUnitPrice(Context context, TreeType treeType, JucaiDengji dengji, JucaiGuige guige) {
        // After the dialog reports an edit, only the listener is told. Nothing in this class
        // re-reads the price, so showing the new value depends on whatever handles the refresh.
        JucaiPriceUtils.showEditPriceDialog(context, treeType, dengji, guige, new JucaiPriceUtils.EditPriceDialogCallBack() {
            @Override
            public void onEdited() {
                if (JucaiGuigeItem.this.refreashLisener != null) {
                    JucaiGuigeItem.this.refreashLisener.onRefresh();
                }
            }
        });
    }

    /**
     * Uses the App.app context rather than this view's context.
     */
    private void toastShort(String text) {
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }

    public int getTotal_guige_count() {
        return total_guige_count;
    }

    public int getTotal_num_count() {
        return total_num_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public JucaiCalculatorHistoryDetail getJucaiCalculatorHistoryDetail() {
        return history_detail;
    }

    /**
     * Returns 0 when no price was found or data was null.
     */
    public double getUnit_price() {
        return temp_unit_price;
    }

    /**
     * Returns 元/m³ when no price was found or data was null.
     */
    public String getUnit_price_unit() {
        return temp_unit_price_unit;
    }
}
