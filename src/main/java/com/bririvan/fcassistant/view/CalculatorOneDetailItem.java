/*
 * Builds one summary card for a list of diameter/count rows, each evaluated against the two
 * standard objects biaozhunji and biaozhun. The constructor inflates the layout and stores its
 * inputs, then calls refreshData. refreshData rebuilds one visual row per entry through addItem
 * and adds up the totals, and in the same pass, in input order, fills a history list and an export
 * row list. The average diameter is not an arithmetic mean: it comes from OneParameterCaijiUtils,
 * which receives the mean volume and the diameter range. When area is positive, per-area volume
 * and count are also shown.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.OneCaData;
import com.bririvan.fcassistant.activitys.calculator.bean.OneHistoryItemInfo;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalculatorOneDetailItem extends LinearLayout {

    private final TextView tv_title_name;
    private final TextView tv_total_volume;
    private final TextView tv_total_count;
    private final TextView tv_pingjunjin;

    private final LinearLayout ll_content;

    private final LinearLayout ll_heji2;

    private final TextView tv_total_count2;
    private final TextView tv_total_volume2;

    /**
     * 面积
     */
    private final double area;
    /**
     * 面积单位
     */
    private final String area_unit;

    /**
     * Sum of diameter times count over all rows, e.g. rows (10 × 3) and (12 × 2) give 54; exposed
     * by getTotal_d but not used for the average diameter here.
     */
    private int total_d;
    private int total_count;
    private BigDecimal total_volume;

    /**
     * Volume and count per unit of area; both stay at the zero set by refreshData when area is not
     * positive.
     */
    private BigDecimal xjl_v;
    private BigDecimal xjl_c;
    /**
     * 平均胸径
     */
    private int pingjun_diameter;
    /**
     * Mean volume per counted item, total_volume divided by total_count at scale 4; it is the
     * input for deriving the average diameter.
     */
    private BigDecimal pingjun_volume;

    private final List<OneParamCalculatorData> datas;
    private final LimuBiaozhunjiInfo biaozhunji;
    private final LimuBiaozhunInfo biaozhun;

    /**
     * Created lazily in refreshData and then reused, so each refresh clears and refills this same
     * list instance.
     */
    private List<OneHistoryItemInfo> historyDatas;

    private List<ExcelOutItemBeanItem> excelDatas;

    /**
     * Every field refreshData reads (datas, both standards, area and area_unit) is assigned before
     * the final refreshData call, so that call must stay last.
     */
    public CalculatorOneDetailItem(Activity context, double area, String area_unit, OneCaData data) {
        super(context);
        View v = View.inflate(context, R.layout.view_item_calculaor_detail_one, this);

        tv_title_name = v.findViewById(R.id.tv_title_name);
        tv_total_count = v.findViewById(R.id.tv_total_count);
        tv_total_volume = v.findViewById(R.id.tv_total_volume);

        tv_pingjunjin = v.findViewById(R.id.tv_pingjunjin);
        ll_content = v.findViewById(R.id.ll_content);

        ll_heji2 = v.findViewById(R.id.ll_heji2);
        tv_total_count2 = v.findViewById(R.id.tv_total_count2);
        tv_total_volume2 = v.findViewById(R.id.tv_total_volume2);

        datas = data.getDatas();
        biaozhunji = data.getBiaozhunji();
        biaozhun = data.getBiaozhun();

        this.area = area;
        this.area_unit = area_unit;

        // The toast reads pingjun_diameter when clicked, so it shows the value from the most
        // recent refreshData run.
        tv_pingjunjin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.toastShort("平均胸径 " + BigUtil.valueOf(pingjun_diameter));
            }
        });

        refreshData();
    }

    private void refreshData() {
        tv_title_name.setText(biaozhun.getBiaozhun_name());

        // addItem appends to ll_content, so old rows are removed first to keep a repeated refresh
        // from stacking duplicates.
        ll_content.removeAllViews();
        total_volume = BigUtil.getBigDecimal("0");

        xjl_v = BigUtil.getBigDecimal("0");
        xjl_c = BigUtil.getBigDecimal("0");

        if (historyDatas == null) {
            historyDatas = new ArrayList<>();
        }
        if (excelDatas == null) {
            excelDatas = new ArrayList<>();
        }
        historyDatas.clear();
        excelDatas.clear();

        total_count = 0;
        total_d = 0;

        // Min and max are seeded from the first row (i == 0) instead of sentinel values, so both
        // stay 0 when datas is empty.
        int min_diameter = 0;
        int max_diameter = 0;
        for (int i = 0; i < datas.size(); i++) {
            OneParamCalculatorData data = datas.get(i);
            if (i == 0) {
                min_diameter = data.getDiameter();
                max_diameter = data.getDiameter();
            } else {
                if (min_diameter > data.getDiameter()) {
                    min_diameter = data.getDiameter();
                }
                if (max_diameter < data.getDiameter()) {
                    max_diameter = data.getDiameter();
                }
            }
            // addItem both appends the visual row and returns that row's volume, which then feeds
            // the total, the history entry and the export row.
            double total = addItem(data);
            total_volume = BigUtil.add(total_volume, total);
            total_count = total_count + data.getCount();
            total_d = total_d + data.getDiameter() * data.getCount();
            OneHistoryItemInfo history = new OneHistoryItemInfo();
            history.setArea(area);
            history.setArea_unit(area_unit);
            history.setCount(data.getCount());
            history.setDiameter(data.getDiameter());
            history.setTotal_volume(total);
            historyDatas.add(history);

            int idx = i + 1;
            // Export row columns: 1-based index, diameter, count, formatted volume, then two empty
            // columns.
            ExcelOutItemBeanItem beanItem = new ExcelOutItemBeanItem(
                    String.valueOf(idx),
                    String.valueOf(data.getDiameter()),
                    String.valueOf(data.getCount()),
                    BigUtil.valueOf(total),
                    "", ""
            );
            excelDatas.add(beanItem);
        }

        pingjun_diameter = 0;
        // Example: row volumes 0.3 and 0.4 over counts 3 and 2 give 0.7 / 5 = 0.1400.
        pingjun_volume = BigUtil.div(total_volume, BigUtil.getBigDecimal(total_count),
                4);

        if (datas != null) {
            // With one row the average diameter is simply that row's diameter; with several,
            // pingjun_volume and the range [min_diameter, max_diameter] are passed to
            // OneParameterCaijiUtils.
            if (datas.size() == 0) {
                pingjun_diameter = 0;
            } else if (datas.size() == 1) {
                pingjun_diameter = datas.get(0).getDiameter();
            } else {

                pingjun_diameter = OneParameterCaijiUtils.getPingjunDiameterByPingjunVolume(pingjun_volume.doubleValue(),
                        min_diameter, max_diameter, biaozhunji, biaozhun);

            }

        }

        tv_total_volume.setText(BigUtil.valueOf(total_volume));
        tv_total_count.setText(BigUtil.valueOf(total_count));

        tv_pingjunjin.setText(BigUtil.valueOf(pingjun_diameter));

        if (area > 0) {
            ll_heji2.setVisibility(VISIBLE);
            // Example: total volume 0.7 on area 2 gives 0.3500 per area, and 5 items give 2.5
            // before BigUtil.div rounds it to scale 0.
            xjl_v = BigUtil.div(total_volume, area, 4);
            xjl_c = BigUtil.div(total_count, area, 0);

            tv_total_volume2.setText(BigUtil.valueOf(xjl_v) + "m³/" + area_unit);

            tv_total_count2.setText(BigUtil.valueOf(xjl_c) + "株/" + area_unit);
        } else {
            ll_heji2.setVisibility(GONE);
        }

    }

    /**
     * The row is inflated without a parent and then added to ll_content explicitly; its volume is
     * computed once from the row data and both standards, then displayed and returned.
     */
    private double addItem(OneParamCalculatorData data) {
        View v = View.inflate(getContext(), R.layout.view_item_calculaor_detail_one_item, null);
        TextView tv_diameter = v.findViewById(R.id.tv_diameter);
        TextView tv_count = v.findViewById(R.id.tv_count);
        TextView tv_volume = v.findViewById(R.id.tv_volume);

        tv_diameter.setText(String.valueOf(data.getDiameter()));
        tv_count.setText(String.valueOf(data.getCount()));
        double volume = data.getTotal_volume(biaozhunji, biaozhun);
        tv_volume.setText(BigUtil.valueOf(volume));

        ll_content.addView(v);
        return volume;
    }

    public int getPingjun_diameter() {
        return pingjun_diameter;
    }

    public int getTotal_d() {
        return total_d;
    }

    public int getTotal_count() {
        return total_count;
    }

    public BigDecimal getTotal_volume() {
        return total_volume;
    }

    public BigDecimal getXjl_count() {
        return xjl_c;
    }

    public BigDecimal getXjl_volume() {
        return xjl_v;
    }

    /**
     * Returns the live list from the last refresh, not a snapshot.
     */
    public List<OneHistoryItemInfo> One_datas() {
        return historyDatas;
    }

    public List<ExcelOutItemBeanItem> getCaijiExcelDatas() {
        return excelDatas;
    }

}
