/*
 * Builds one row for a single diameter. It copies the entry's count and volume, looks up a unit
 * price for its tree type, grade, length and diameter, computes the subtotal, and fills a
 * CalculatorHistoryDetailNew record with the same values. All results are fixed at construction
 * and read back through getters, which CalculatorDetailItem uses for its totals and exports.
 * Tapping the unit price opens an edit dialog; after an edit the row only notifies its refresh
 * listener and does not recompute itself.
 */
package com.bririvan.fcassistant.activitys.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.util.BigUtil;

public class CalculatorDiameterItem extends BaseCalculatorDetailItem {

    private final boolean use_unified_price;
    private final double unified_price;
    private final Context mContext;
    private final CalculatorDetailData mData;
    /**
     * History record mirroring this row; its price fields are set at the end of the constructor,
     * after the price lookup.
     */
    private CalculatorHistoryDetailNew history_detailNew;

    private TextView tv_diameter, tv_count, tv_volume, tv_unit_price, tv_total_price;
    private int total_count;
    private double total_volume;
    private double total_price;
    /**
     * Unit price and unit reported to the parent and stored in the history record; they stay 0 and
     * 元/m³ when no price is found.
     */
    private double temp_unit_price;
    private String temp_unit_price_unit;

    public CalculatorDiameterItem(Context context, CalculatorDetailData data, ZhanBiConf conf, double unified_price) {
        this(context, null, data, conf, unified_price);
    }

    public CalculatorDiameterItem(Context context, AttributeSet attrs, CalculatorDetailData data, ZhanBiConf conf, double unified_price) {
        this(context, attrs, 0, data, conf, unified_price);
    }

    public CalculatorDiameterItem(final Context context, AttributeSet attrs, int defAttrs, final CalculatorDetailData data, ZhanBiConf conf, double unified_price) {
        super(context, attrs, defAttrs);
        use_unified_price = unified_price > 0.0d;
        this.unified_price = unified_price;
        this.mContext = context;
        this.mData = data;
        // The history fields read data directly, so callers must pass a non-null entry.
        history_detailNew = new CalculatorHistoryDetailNew();
        history_detailNew.setId(null);
        history_detailNew.setTree_type(data.getTreeType());
        history_detailNew.setLength(data.getLength());
        history_detailNew.setDengji(data.getDengji());
        history_detailNew.setDiameter(data.getDiameter());
        history_detailNew.setCount(data.getCount());
        history_detailNew.setVolume(data.getTotal_volume());

        View view = View.inflate(context, R.layout.view_item_calculaor_detail_diameter, this);
        tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_volume = (TextView) view.findViewById(R.id.tv_volume);
        tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

        total_count = 0;
        total_volume = 0d;
        total_price = 0d;

        temp_unit_price = 0d;
        temp_unit_price_unit = "元/m³";

        if (data != null) {
            tv_diameter.setText(String.valueOf(data.getDiameter()));
            tv_diameter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "径级：" + String.valueOf(data.getDiameter());
                    toastShort(message);
                }
            });
            tv_count.setText(String.valueOf(data.getCount()));
            tv_count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "数量：" + data.getCount() + "件";
                    toastShort(message);
                }
            });
            // Volume and count come straight from the entry; the price step below reads them back
            // from these fields.
            total_volume = data.getTotal_volume();
            tv_volume.setText(BigUtil.valueOf(total_volume));
            tv_volume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "材积：" + data.getTotal_volume() + "m³";
                    toastShort(message);
                }
            });

            total_count = data.getCount();

            // The unit price is looked up once; the click handler below captures this result, so
            // the dialog opens with the price found at construction time.
            final YuanmuPriceUtils.YuanmuUnitPrice unit_price = YuanmuPriceUtils.getYuanmuUnitPrice(data.getTreeType(), data.getDengji(), data.getLength(), data.getDiameter(), unified_price);
            tv_unit_price.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the entry's tree type, length, grade and diameter plus the
                    // unified price; when onEdited fires, only the listener is told, and the shown
                    // price stays until the row is rebuilt.
                    YuanmuPriceUtils.showEditYuanMuPriceDialog(true, mContext, mData.getTreeType(), mData.getLength(), mData.getDengji(), mData.getDiameter(), unit_price
                            , unified_price, new YuanmuPriceUtils.EditYuanMuPriceDialogCallBack() {
                                @Override
                                public void onEdited() {
                                    if (refreashLisener != null) {
                                        refreashLisener.onRefresh();
                                    }
                                }
                            });
                }
            });

            // A missing lookup or a price of 0 leaves the cell empty with the text_bg_edit
            // background and a subtotal of 0, while total_price keeps its starting value of 0.
            if (unit_price == null || unit_price.getPrice() == 0) {
                tv_unit_price.setBackgroundResource(R.drawable.text_bg_edit);
                tv_unit_price.setText("");
                tv_total_price.setText("0");
                temp_unit_price = 0d;
                temp_unit_price_unit = "元/m³";
            } else {
                tv_unit_price.setBackgroundResource(R.drawable.transparent);
                // As in the parent block, the unit is appended only when it is not 元/m³.
                if ("元/m³".equals(unit_price.getPrice_unit())) {
                    tv_unit_price.setText(BigUtil.valueOf(unit_price.getPrice()));
                } else {
                    tv_unit_price.setText(BigUtil.valueOf(unit_price.getPrice()) + unit_price.getPrice_unit());
                }

                // Local copies shadow the fields of the same name and hold the values set above.
                double total_volume = this.total_volume;
                int total_count = this.total_count;

                total_price = YuanmuPriceUtils.getYuanmuTotalPrice(unit_price, total_volume, total_count, data.getLength());

                // In this mode the long cast cuts the subtotal to a whole number, dropping the
                // fraction toward zero: 1234.56 becomes 1234.
                if (SystemConfig.isXiaojiShequ()) {
                    total_price = (long) total_price;
                }
                tv_total_price.setText(BigUtil.valueOf(total_price));
                temp_unit_price = unit_price.getPrice();
                temp_unit_price_unit = unit_price.getPrice_unit();
            }

            tv_total_price.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the subtotal from the TextView at tap time, so the toast matches what
                    // is shown, including the "0" case.
                    String message = "小计：" + tv_total_price.getText().toString() + "元";
                    toastShort(message);
                }
            });
        }

        // Written after the price branch so the record holds the same unit price, unit and
        // subtotal as the row.
        history_detailNew.setUnit_price(temp_unit_price);
        history_detailNew.setUnit_price_unit(temp_unit_price_unit);
        history_detailNew.setTotal_price(total_price);
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getTotal_count() {
        return total_count;
    }

    private void toastShort(String message) {
        Toast.makeText(App.app, message, Toast.LENGTH_SHORT).show();
    }

    public CalculatorHistoryDetailNew getCalculatorHistoryDetail() {
        return history_detailNew;
    }

    /**
     * Unit price chosen at construction, or 0 when none was found.
     */
    public double getUnit_ptice() {
        return temp_unit_price;
    }

    public String getUnit_ptice_unit() {
        return temp_unit_price_unit;
    }
}
