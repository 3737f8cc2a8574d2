/*
 * Builds the same group block as JucaiDetailItem, but from saved JucaiCalculatorHistoryDetail
 * records. It inflates the same header layout, adds a JucaiHistoryDetailItemGuige row per record,
 * and sums the rows' counts, volumes and prices into the header. In row order it fills the Excel
 * rows, print table rows and print unit-price lines. The unit price and unit are read from each
 * stored record rather than looked up, and this class holds no refresh listener. Everything is
 * computed once in the constructor and read through getters.
 */
package com.bririvan.fcassistant.activitys.jucai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.HistoryDetailKey;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.ArrayList;
import java.util.List;

public class JucaiHistoryDetailItem extends LinearLayout {
    private String tree_type;
    private String dengji;


    /**
     * Header totals are summed from each child row's getters, not from the records directly.
     */
    private int total_guige_count = 0;
    private int total_num_count = 0;
    private double total_volume = 0;
    private double total_price = 0;
    /**
     * Each list gets exactly one entry per record, in record order.
     */
    private List<ExcelOutItemBeanItem> excel_datas = new ArrayList<>();
    private List<TableRow> tableRows = new ArrayList<>();
    private List<String> printUnitPrices = new ArrayList<>();

    public JucaiHistoryDetailItem(Context context, HistoryDetailKey historyDetailKey, List<JucaiCalculatorHistoryDetail> datas) {
        this(context, null, historyDetailKey, datas);
    }

    public JucaiHistoryDetailItem(Context context, AttributeSet attrs, HistoryDetailKey historyDetailKey, List<JucaiCalculatorHistoryDetail> datas) {
        this(context, attrs, 0, historyDetailKey, datas);
    }

    public JucaiHistoryDetailItem(Context context, AttributeSet attrs, int defStyleAttr, HistoryDetailKey historyDetailKey, List<JucaiCalculatorHistoryDetail> datas) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_item_jucai_detail_tree_type, this);
        TextView tvTreeType = (TextView) view.findViewById(R.id.tv_tree_type);
        TextView tvTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
        TextView tvTotalVolume = (TextView) view.findViewById(R.id.tv_total_volume);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        // The header label comes from the key object, not from the records.
        tree_type = historyDetailKey.getTree_type();
        dengji = historyDetailKey.getDengji();
        tvTreeType.setText(String.format("%s %s", tree_type, dengji));
        llContent.removeAllViews();

        total_guige_count = 0;
        total_num_count = 0;
        total_volume = 0;
        total_price = 0;

        excel_datas.clear();
        tableRows.clear();
        printUnitPrices.clear();

        // With null or empty datas, the header shows zero totals and all lists stay empty.
        if (datas != null && !datas.isEmpty()) {
            JucaiHistoryDetailItemGuige guigeItem;
            for (int i = 0; i < datas.size(); i++) {
                JucaiCalculatorHistoryDetail data = datas.get(i);
                guigeItem = new JucaiHistoryDetailItemGuige(context, data);
                // Even-indexed and odd-indexed rows get different backgrounds, matching the live
                // detail block.
                if (i % 2 == 0) {
                    guigeItem.setBackgroundColor(0xffe8e8e8);
                } else {
                    guigeItem.setBackgroundColor(0xffffffff);
                }
                total_guige_count += guigeItem.getTotal_guige_count();
                total_num_count += guigeItem.getTotal_num_count();
                // Volume and price are added through BigUtil.add and converted back to double
                // after each record.
                total_volume = BigUtil.add(total_volume, guigeItem.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price, guigeItem.getTotal_price()).doubleValue();

                llContent.addView(guigeItem);

                // The stored unit is appended only when it is not 元/m³, as in JucaiDetailItem.
                String unit_price = BigUtil.valueOf(data.getUnit_price().doubleValue());
                if (!"元/m³".equals(data.getUnit_price_unit())) {
                    unit_price = unit_price + data.getUnit_price_unit();
                }
                // Built from the record's stored name and dimensions:
                // name(length×width×height×count条), each number formatted by BigUtil.valueOf.
                String guige_str = String.format("%s(%s×%s×%s×%s条)",
                        data.getGuige_name(),
                        BigUtil.valueOf(data.getGuige_length().doubleValue()),
                        BigUtil.valueOf(data.getGuige_width().doubleValue()),
                        BigUtil.valueOf(data.getGuige_height().doubleValue()),
                        BigUtil.valueOf(data.getGuige_count().intValue()));
                // Row numbers start at 1. Count and volume come from the record, while the total
                // price comes from the child row.
                ExcelOutItemBeanItem excelOutItemBeanItem = new ExcelOutItemBeanItem(
                        String.valueOf(i + 1),
                        guige_str,
                        String.valueOf(data.getTotal_count()),
                        BigUtil.valueOf(data.getTotal_volume().doubleValue()),
                        unit_price,
                        BigUtil.valueOf(guigeItem.getTotal_price()));
                excel_datas.add(excelOutItemBeanItem);
                // The print row holds name, count, volume and total price; unit prices are printed
                // separately.
                TableRow tableRow = new TableRow(String.valueOf(data.getGuige_name()),
                        String.valueOf(data.getTotal_count()),
                        BigUtil.valueOf(data.getTotal_volume().doubleValue()),
                        BigUtil.valueOf(guigeItem.getTotal_price()));
                tableRows.add(tableRow);

                // The printed unit-price line always includes the unit, for example
                // name:price+unit.
                unit_price = BigUtil.valueOf(data.getUnit_price().doubleValue()) + data.getUnit_price_unit();
                printUnitPrices.add(String.format("%s:%s", data.getGuige_name(), unit_price));
            }
        }

        // The header shows the summed record counts, not total_num_count.
        tvTotalCount.setText(String.valueOf(total_guige_count));
        tvTotalVolume.setText(BigUtil.valueOf(total_volume));
        tvTotalPrice.setText(BigUtil.valueOf(total_price));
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

    public String getTree_type() {
        return tree_type;
    }

    public String getDengji() {
        return dengji;
    }


    /**
     * Returns the live list. Note this getter is named getCaijiExcelDatas, unlike
     * getJucaiExcelDatas in JucaiDetailItem.
     */
    public List<ExcelOutItemBeanItem> getCaijiExcelDatas() {
        return excel_datas;
    }

    public List<TableRow> getPrintTableRows() {
        return tableRows;
    }

    public List<String> getPrintUnitPrices() {
        return printUnitPrices;
    }
}
