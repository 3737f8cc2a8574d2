/*
 * Builds one block for a tree type, length and dengji, with one row view per diameter entry. All
 * the work happens in the constructor. The rows are sorted and added, then count, volume and price
 * are summed. In the same loop it fills parallel lists for history records, spreadsheet rows,
 * print rows and unit-price ranges, so totals and lists reflect the data at construction time. The
 * block listens for each row's refresh and passes it on to its own listener, leaving any
 * recomputation to the holder.
 */
package com.bririvan.fcassistant.activitys.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.bean.FCCalculatorDetailData;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssistantDetailItem extends BaseAssistantDetailItem implements BaseAssistantDetailItem.RefreashLisener{

    private double total_volume; // 总材积
    /**
     * Volume summed only over rows whose diameter is from 10 to 10000 inclusive.
     */
    private double baifenbi_select_volume;
    private double total_price; // 总金额
    private int total_count; // 总数量

    /**
     * historys, excel_datas and tableRows get exactly one entry per row, in sorted order;
     * rangePrices may merge several rows into one entry.
     */
    private List<CalculatorHistoryDetailNew> historys = new ArrayList<>();
    private List<ExcelOutItemBeanItem> excel_datas = new ArrayList<>();
    private List<TableRow> tableRows = new ArrayList<>();
    private List<TempUnitPriceRange> rangePrices = new ArrayList<>();

    private String tree_type;
    private double length;
    private String dengji;

    public AssistantDetailItem(Context context, AttributeSet attrs, int defStyleAttr, String shouliaodanId, CalculatorDetailKeyData keyData, List<FCCalculatorDetailData> calculatorDetailList, String name, String time) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.view_item_calculaor_detail, this);
        TextView tv_tree_type = view.findViewById(R.id.tv_tree_type);
        TextView tv_pingjunjin = view.findViewById(R.id.tv_pingjunjin);
        TextView tv_total_count = view.findViewById(R.id.tv_total_count);
        TextView tv_total_volume = view.findViewById(R.id.tv_total_volume);
        TextView tv_total_price = view.findViewById(R.id.tv_total_price);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);

        tree_type = keyData.getTreeType();
        length = keyData.getLength();
        dengji = keyData.getDengji();
        tv_tree_type.setText(String.format("%s  %sm  %s", tree_type, BigUtil.valueOf(length), dengji));

        // Every total and list starts empty before the loop adds to it.
        ll_content.removeAllViews();
        total_count = 0;
        total_volume = 0;
        total_price = 0;
        baifenbi_select_volume = 0;

        historys.clear();
        excel_datas.clear();
        tableRows.clear();
        rangePrices.clear();

        if (calculatorDetailList != null && !calculatorDetailList.isEmpty()) {

            // Sorts the caller's list in place by the row type's natural order; the export serial
            // numbers follow this sorted order.
            Collections.sort(calculatorDetailList);
            for (int i = 0; i < calculatorDetailList.size(); i++) {
                FCCalculatorDetailData detailData = calculatorDetailList.get(i);

                // Each row view works out its own count, volume and price from the row data; those
                // values feed every total and export list below.
                AssistantDiameterItem diameterItem = new AssistantDiameterItem(context, detailData, shouliaodanId, name, time);
                historys.add(diameterItem.getCalculatorHistoryDetail());
                diameterItem.setRefreashLisener(this);

                // Even indexes get grey and odd indexes white, giving striped rows.
                if (i % 2 == 0) {
                    diameterItem.setBackgroundColor(0xffe8e8e8);
                } else {
                    diameterItem.setBackgroundColor(0xffffffff);
                }
                // Totals and the export rows below take volume from the row views, which use the
                // sheet's standard.
                total_count += diameterItem.getTotal_count();
                total_volume = BigUtil.add(total_volume, diameterItem.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price, diameterItem.getTotal_price()).doubleValue();

                // For example, diameter 8 is left out of this sum and diameter 12 is included.
                if (detailData.getDiameter() >= 10 && detailData.getDiameter() <= 10000) {
                    baifenbi_select_volume = BigUtil.add(baifenbi_select_volume, diameterItem.getTotal_volume()).doubleValue();
                }

                ll_content.addView(diameterItem);

                // Any unit other than 元/m³ is appended after the number, so a per-cubic-metre
                // price exports as the bare number.
                String unit_price = BigUtil.valueOf(diameterItem.getUnit_ptice());
                if (!"元/m³".equals(diameterItem.getUnit_ptice_unit())) {
                    unit_price += diameterItem.getUnit_ptice_unit();
                }

                // Serial numbers start at 1.
                excel_datas.add(new ExcelOutItemBeanItem(String.valueOf(i + 1), String.valueOf(detailData.getDiameter()), String.valueOf(detailData.getCount()),
                        BigUtil.valueOf(diameterItem.getTotal_volume()), unit_price, BigUtil.valueOf(diameterItem.getTotal_price())));

                tableRows.add(new TableRow(String.valueOf(detailData.getDiameter()), String.valueOf(detailData.getCount()),
                        BigUtil.valueOf(diameterItem.getTotal_volume()), BigUtil.valueOf(diameterItem.getTotal_price())));

                // If no existing range matches this diameter and price, a new range is started
                // with this diameter as both ends. Otherwise the found range is extended to end
                // here and its totals grow. For example, a range starting at 20 with count 5
                // becomes 20 to 22 with count 8 after a diameter-22 row with count 3.
                TempUnitPriceRange range = Utils.hasUnitPriceRange(rangePrices, detailData.getDiameter(), diameterItem.getUnit_ptice(), diameterItem.getUnit_ptice_unit());
                if (range == null) {
                    rangePrices.add(new TempUnitPriceRange(detailData.getDiameter(), detailData.getDiameter(), detailData.getCount(),
                            diameterItem.getTotal_volume(), diameterItem.getTotal_price(),
                            diameterItem.getUnit_ptice(), diameterItem.getUnit_ptice_unit()));
                } else {
                    range.diameter2 = detailData.getDiameter();
                    range.total_count += detailData.getCount();
                    range.total_volume = BigUtil.add(range.total_volume, diameterItem.getTotal_volume()).doubleValue();
                    range.total_price = BigUtil.add(range.total_price, diameterItem.getTotal_price()).doubleValue();
                }

            }

        }
        // Runs after the loop so it sees the final count and volume; the final string is also what
        // the tap toast shows.
        final String pingjunjinStr = CaiJiUtil.pingJunJinStr(BigUtil.getBigDecimal(keyData.getLength()), total_count, BigUtil.getBigDecimal(total_volume));
        tv_pingjunjin.setText(pingjunjinStr);
        tv_total_count.setText(String.valueOf(total_count));
        tv_total_volume.setText(BigUtil.valueOf(total_volume));
        tv_total_price.setText(BigUtil.valueOf(total_price));

        // Tapping each total shows its full value with a label in a short toast.
        tv_pingjunjin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toastShort("平均径:" + pingjunjinStr);
            }
        });
        tv_total_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toastShort("合计数量：" + total_count);
            }
        });
        tv_total_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toastShort("合计材积：" + BigUtil.valueOf(total_volume) + "m³");
            }
        });
        tv_total_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toastShort("合计金额：" + BigUtil.valueOf(total_price) + "元");
            }
        });
    }

    /**
     * Chains to the full constructor with null attributes and default style 0.
     */
    public AssistantDetailItem(Context context, String shouliaodanId, CalculatorDetailKeyData keyData, List<FCCalculatorDetailData> calculatorDetailList, String name, String time) {
        this(context, (AttributeSet) null, shouliaodanId, keyData, calculatorDetailList, name, time);
    }

    public AssistantDetailItem(Context context, AttributeSet attrs, String shouliaodanId, CalculatorDetailKeyData keyData, List<FCCalculatorDetailData> calculatorDetailList, String name, String time) {
        this(context, attrs, 0, shouliaodanId, keyData, calculatorDetailList, name, time);
    }

    /**
     * Uses the application context, so the toast does not depend on an Activity.
     */
    private void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public double getBaifenbi_select_volume() {
        return baifenbi_select_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getTotal_count() {
        return total_count;
    }

    @Override
    public void onRefresh() {
        // Passes a row's refresh up to this block's listener; with no listener set, the refresh is
        // dropped.
        if (refreashLisener != null) {
            refreashLisener.onRefresh();
        }
    }

    public String getTree_type() {
        return tree_type;
    }

    public double getLength() {
        return length;
    }

    public String getDengji() {
        return dengji;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this block's data.
     */
    public List<CalculatorHistoryDetailNew> getCalculatorHistoryDetailList() {
        return historys;
    }

    public List<ExcelOutItemBeanItem> getCaijiExcelDatas() {
        return excel_datas;
    }

    public List<TableRow> getPrintTableRows() {
        return tableRows;
    }

    /**
     * Rebuilt from rangePrices by Utils on every call.
     */
    public List<String> getUnitPrices() {
        return Utils.getYuanmuUnitPriceRange(rangePrices);
    }
}
