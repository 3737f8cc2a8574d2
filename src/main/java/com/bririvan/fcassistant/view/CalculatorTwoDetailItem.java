/*
 * Renders a summary card for rows that carry diameter, height and count. The constructor inflates
 * the layout, stores its inputs and click listeners, then calls refreshData. refreshData rebuilds
 * one visual row per entry through addItem and adds up the totals. Each row's volume comes from
 * TwoParamCalculatorData.getTotal_volume with the two standard objects, and the same loop fills
 * history records and export rows in input order. Average diameter and height are count-weighted
 * means at two decimals; when area is positive, volume and count per area are also shown.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.TwoCaData;
import com.bririvan.fcassistant.activitys.calculator.bean.TwoHistoryItemInfo;
import com.bririvan.fcassistant.bean.TwoParamCalculatorData;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算器详情
 */
public class CalculatorTwoDetailItem extends LinearLayout {

    private final TextView tv_title_name;
    private final TextView tv_total_volume;
    private final TextView tv_total_count;
    private final TextView tv_pingjun_height;
    private final TextView tv_pingjunjin;

    private final LinearLayout ll_content;

    private final LinearLayout ll_heji2;

    private final TextView tv_total_count2;
    private final TextView tv_total_height2;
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
     * Count-weighted sums: rows (diameter 10, height 8, count 3) and (12, 10, 2) give total_d 54
     * and total_h 44.
     */
    private int total_d;
    private int total_h;
    private int total_count;
    private BigDecimal total_volume;

    /**
     * Per-area volume and count; they keep the zero set by refreshData unless area is positive.
     */
    private BigDecimal xjl_v;
    private BigDecimal xjl_c;

    /**
     * Count-weighted averages at scale 2, reset to zero at the start of each refresh before being
     * recomputed.
     */
    private BigDecimal pingjun_diameter;
    private BigDecimal pingjun_height;

    private final List<TwoParamCalculatorData> datas;
    private final LimuBiaozhunjiInfo biaozhunji;
    private final LimuBiaozhunInfo biaozhun;

    private List<TwoHistoryItemInfo> historyDatas;

    private List<ExcelOutItemBeanItem> excelDatas;

    /**
     * refreshData runs last because it reads datas, both standards, area and area_unit, which are
     * all assigned above it.
     */
    public CalculatorTwoDetailItem(Activity context, double area, String area_unit, TwoCaData data) {
        super(context);

        View v = View.inflate(context, R.layout.view_item_calculaor_detail_two, this);

        tv_title_name = v.findViewById(R.id.tv_title_name);
        tv_total_count = v.findViewById(R.id.tv_total_count);
        tv_pingjun_height = v.findViewById(R.id.tv_pingjun_height);
        tv_pingjunjin = v.findViewById(R.id.tv_pingjunjin);
        tv_total_volume = v.findViewById(R.id.tv_total_volume);
        ll_content = v.findViewById(R.id.ll_content);

        ll_heji2 = v.findViewById(R.id.ll_heji2);
        tv_total_count2 = v.findViewById(R.id.tv_total_count2);
        tv_total_height2 = v.findViewById(R.id.tv_total_height2);
        tv_total_volume2 = v.findViewById(R.id.tv_total_volume2);

        datas = data.getDatas();
        biaozhunji = data.getBiaozhunji();
        biaozhun = data.getBiaozhun();

        this.area = area;
        this.area_unit = area_unit;

        // Both listeners read their field when clicked, so each toast shows the value from the
        // latest refresh.
        tv_pingjunjin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.toastShort("平均胸径 " + BigUtil.valueOf(pingjun_diameter));
            }
        });

        tv_pingjun_height.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.toastShort("平均树高 " + BigUtil.valueOf(pingjun_height));
            }
        });

        refreshData();
    }

    private void refreshData() {
        tv_title_name.setText(biaozhun.getBiaozhun_name());

        // addItem appends to ll_content, so clearing it first keeps a repeated refresh from
        // duplicating rows.
        ll_content.removeAllViews();
        total_volume = BigUtil.getBigDecimal("0");
        xjl_v = BigUtil.getBigDecimal("0");
        xjl_c = BigUtil.getBigDecimal("0");
        pingjun_diameter = BigUtil.getBigDecimal("0");
        pingjun_height = BigUtil.getBigDecimal("0");

        // The lists are created once and then cleared, so callers of One_datas and
        // getCaijiExcelDatas keep the same instances, refilled with the current rows.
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
        total_h = 0;

        for (int i = 0; i < datas.size(); i++) {
            TwoParamCalculatorData data = datas.get(i);
            // addItem appends the row view and returns its volume, which is reused for the totals,
            // the history entry and the export row.
            double total = addItem(data);
            total_volume = BigUtil.add(total_volume, total);
            total_count = total_count + data.getCount();
            total_d = total_d + data.getDiameter() * data.getCount();
            total_h = total_h + data.getHeight() * data.getCount();
            TwoHistoryItemInfo history = new TwoHistoryItemInfo();
            history.setArea(area);
            history.setArea_unit(area_unit);
            history.setCount(data.getCount());
            history.setDiameter(data.getDiameter());
            history.setHeight(data.getHeight());
            history.setTotal_volume(total);
            historyDatas.add(history);

            int idx = i + 1;
            // Export row columns: 1-based index, diameter, height, count, formatted volume, then
            // one empty column.
            ExcelOutItemBeanItem beanItem = new ExcelOutItemBeanItem(
                    String.valueOf(idx),
                    String.valueOf(data.getDiameter()),
                    String.valueOf(data.getHeight()),
                    String.valueOf(data.getCount()),
                    BigUtil.valueOf(total),
                    ""
            );
            excelDatas.add(beanItem);
        }

        // Example: total_d 54 and total_h 44 over 5 items give 10.80 and 8.80.
        pingjun_diameter = BigUtil.div(BigUtil.getBigDecimal(total_d), BigUtil.getBigDecimal(total_count),
                2);
        pingjun_height = BigUtil.div(BigUtil.getBigDecimal(total_h), BigUtil.getBigDecimal(total_count),
                2);

        tv_total_volume.setText(BigUtil.valueOf(total_volume));
        tv_total_count.setText(BigUtil.valueOf(total_count));


        tv_pingjunjin.setText(BigUtil.valueOf(pingjun_diameter));

        tv_pingjun_height.setText(BigUtil.valueOf(pingjun_height));

        // Per-area values are computed only for a positive area; otherwise the second totals row
        // is hidden. Example: volume 0.7 on area 2 gives 0.3500 per area.
        if (area > 0) {
            ll_heji2.setVisibility(VISIBLE);
            xjl_v = BigUtil.div(total_volume, area, 4);
            xjl_c = BigUtil.div(total_count, area, 0);

            tv_total_volume2.setText(BigUtil.valueOf(xjl_v) + "m³/" + area_unit);

            tv_total_count2.setText(BigUtil.valueOf(xjl_c) + "株/" + area_unit);
        } else {
            ll_heji2.setVisibility(GONE);
        }
    }

    /**
     * The row is inflated without a parent and then appended; its volume is computed once from the
     * row data and both standards, then displayed and returned.
     */
    private double addItem(TwoParamCalculatorData data) {
        View v = View.inflate(getContext(), R.layout.view_item_calculaor_detail_two_item, null);
        TextView tv_diameter = v.findViewById(R.id.tv_diameter);
        TextView tv_height = v.findViewById(R.id.tv_height);
        TextView tv_count = v.findViewById(R.id.tv_count);
        TextView tv_volume = v.findViewById(R.id.tv_volume);

        tv_diameter.setText(String.valueOf(data.getDiameter()));
        tv_height.setText(String.valueOf(data.getHeight()));
        tv_count.setText(String.valueOf(data.getCount()));
        double volume = data.getTotal_volume(biaozhunji, biaozhun);
        tv_volume.setText(BigUtil.valueOf(volume));

        ll_content.addView(v);
        return volume;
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
     * Returns the live list rebuilt by the last refresh.
     */
    public List<TwoHistoryItemInfo> One_datas() {
        return historyDatas;
    }

    public List<ExcelOutItemBeanItem> getCaijiExcelDatas() {
        return excelDatas;
    }

    public int getTotal_d() {
        return total_d;
    }

    public int getTotal_h() {
        return total_h;
    }

    public BigDecimal getPingjun_diameter() {
        return pingjun_diameter;
    }

    public BigDecimal getPingjun_height() {
        return pingjun_height;
    }
}
