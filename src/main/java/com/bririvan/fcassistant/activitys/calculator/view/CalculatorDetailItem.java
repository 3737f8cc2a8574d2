/*
 * Builds one summary block for a single tree type, length and grade. The constructor sorts the
 * given diameter entries and creates a CalculatorDiameterItem row for each. In the same pass it
 * sums count, volume and price and collects history records, spreadsheet rows, print rows and
 * unit-price groups. Everything is computed once at construction, and the getters only hand back
 * these results. Each child row reports edits through onRefresh here, which forwards them to this
 * block's own listener, so an outer view can rebuild the whole block.
 */
package com.bririvan.fcassistant.activitys.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalculatorDetailItem extends BaseCalculatorDetailItem implements BaseCalculatorDetailItem.RefreashLisener {

    /**
     * Filled alongside the child rows, one entry per diameter in sorted order; the list getters
     * return these fields themselves, so callers share them rather than copies.
     */
    private List<CalculatorHistoryDetailNew> historys = new ArrayList<>();
    private List<ExcelOutItemBeanItem> excel_datas = new ArrayList<>();
    private List<TableRow> tableRows = new ArrayList<>();
    /**
     * Price groups built by the loop below; each records a first and last diameter with a summed
     * count, volume and price.
     */
    private List<TempUnitPriceRange> rangePrices = new ArrayList<>();

    private String tree_type;
    private double length;
    private String dengji;

    private int total_count;
    private double total_volume;
    private double total_price;
    //占比范围内所选材积
    private double baifenbi_select_volume;

    private boolean use_unified_price;

    //最大径级
    private int max_diameter;
    //最小径级
    private int min_diameter;

    public CalculatorDetailItem(Context context, CalculatorDetailKeyData keyData, List<CalculatorDetailData> datas, ZhanBiConf conf, double unified_price) {
        this(context, null, keyData, datas, conf, unified_price);
    }

    public CalculatorDetailItem(Context context, AttributeSet attrs, CalculatorDetailKeyData keyData, List<CalculatorDetailData> datas, ZhanBiConf conf, double unified_price) {
        this(context, attrs, 0, keyData, datas, conf, unified_price);
    }

    public CalculatorDetailItem(Context context, AttributeSet attrs, int defStyle, CalculatorDetailKeyData keyData, List<CalculatorDetailData> datas, ZhanBiConf conf, double unified_price) {
        super(context, attrs, defStyle);
        use_unified_price = unified_price > 0.0d;
        final View view = View.inflate(context, R.layout.view_item_calculaor_detail, this);
        final TextView tv_tree_type = (TextView) view.findViewById(R.id.tv_tree_type);
        final TextView tv_pingjunjin = (TextView) view.findViewById(R.id.tv_pingjunjin);
        final TextView tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        final TextView tv_total_volume = (TextView) view.findViewById(R.id.tv_total_volume);
        final TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        tree_type = keyData.getTreeType();
        length = keyData.getLength();
        dengji = keyData.getDengji();

        tv_tree_type.setText(String.format("%s  %sm  %s", tree_type, BigUtil.valueOf(length), dengji));

        ll_content.removeAllViews();
        total_count = 0;
        total_volume = 0;
        total_price = 0;


        historys.clear();
        excel_datas.clear();
        tableRows.clear();
        rangePrices.clear();
        // With null or empty datas no rows are added and every total stays zero.
        if (datas != null && !datas.isEmpty()) {
            // Sorts the caller's list in place by CalculatorDetailData's natural order, so row
            // numbers and price groups below follow that order.
            Collections.sort(datas);
            for (int i = 0; i < datas.size(); i++) {
                final CalculatorDetailData data = datas.get(i);
                final CalculatorDiameterItem item = new CalculatorDiameterItem(context, data, conf, unified_price);
                historys.add(item.getCalculatorHistoryDetail());
                // Registering this block as the row's listener chains a price edit in the row up
                // through onRefresh to whoever listens on this block.
                item.setRefreashLisener(this);
                // Even indices get light grey and odd ones white, giving striped rows that start
                // with grey.
                if (i % 2 == 0) {
                    item.setBackgroundColor(0xffe8e8e8);
                } else {
                    item.setBackgroundColor(0xffffffff);
                }
                total_count += item.getTotal_count();
                // Volumes and prices are summed through BigUtil.add and turned back into double
                // with doubleValue after each step, not by plain double addition.
                total_volume = BigUtil.add(total_volume, item.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price, item.getTotal_price()).doubleValue();

                // Without a ZhanBiConf every row's volume counts toward baifenbi_select_volume;
                // with one, only diameters inside the inclusive start..end span do. Example: start
                // 20, end 30 and diameters 18, 24, 30 add only the volumes of 24 and 30.
                if (conf == null) {
                    baifenbi_select_volume = BigUtil.add(baifenbi_select_volume, item.getTotal_volume()).doubleValue();
                } else {
                    if (data.getDiameter() >= conf.getStart() && data.getDiameter() <= conf.getEnd()) {
                        baifenbi_select_volume = BigUtil.add(baifenbi_select_volume, item.getTotal_volume()).doubleValue();
                    }
                }

                ll_content.addView(item);
                // The unit suffix is added only for units other than 元/m³, so a price of 500 reads
                // "500" in 元/m³ but "500" followed by the unit text otherwise.
                String unit_price_str = BigUtil.valueOf(item.getUnit_ptice());
                if (!"元/m³".equals(item.getUnit_ptice_unit())) {
                    unit_price_str = unit_price_str + item.getUnit_ptice_unit();
                }
                // Spreadsheet rows are numbered from 1; the volume comes from the data entry while
                // the price is the row's computed subtotal.
                excel_datas.add(new ExcelOutItemBeanItem(String.valueOf(i + 1), String.valueOf(data.getDiameter()), String.valueOf(data.getCount())
                        , BigUtil.valueOf(data.getTotal_volume()), unit_price_str, BigUtil.valueOf(item.getTotal_price())));
                // Print rows carry diameter, count, volume and subtotal, without the unit price.
                tableRows.add(new TableRow(String.valueOf(data.getDiameter()), String.valueOf(data.getCount())
                        , BigUtil.valueOf(data.getTotal_volume()), BigUtil.valueOf(item.getTotal_price())));


                int diameter = data.getDiameter();
                // The first entry seeds both bounds so the comparisons below have a starting
                // value; later entries only widen them.
                if (i == 0) {
                    max_diameter = diameter;
                    min_diameter = diameter;
                }
                if (diameter > max_diameter) {
                    max_diameter = diameter;
                }
                if (diameter < min_diameter) {
                    min_diameter = diameter;
                }

                // A null result starts a new group covering just this diameter; otherwise the
                // found group is widened so its upper diameter becomes this one, and its count,
                // volume and price grow by this row's values.
                TempUnitPriceRange temp = Utils.hasUnitPriceRange(rangePrices, data.getDiameter(), item.getUnit_ptice(), item.getUnit_ptice_unit());
                if (temp == null) {
                    rangePrices.add(new TempUnitPriceRange(data.getDiameter(), data.getDiameter(), data.getCount()
                            , item.getTotal_volume(), item.getTotal_price(), item.getUnit_ptice(), item.getUnit_ptice_unit()));
                } else {
                    temp.diameter2 = diameter;
                    temp.total_count += data.getCount();
                    temp.total_volume = BigUtil.add(temp.total_volume, item.getTotal_volume()).doubleValue();
                    temp.total_price = BigUtil.add(temp.total_price, item.getTotal_price()).doubleValue();
                }
            }
        }

        // Average diameter text comes from the group's length, total count and total volume; with
        // no rows it receives a count and volume of zero.
        final String pingJunJinStr = CaiJiUtil.pingJunJinStr(BigUtil.getBigDecimal(keyData.getLength().doubleValue()), total_count, BigUtil.getBigDecimal(total_volume));
        tv_pingjunjin.setText(pingJunJinStr);
        tv_total_count.setText(String.valueOf(total_count));
        tv_total_volume.setText(BigUtil.valueOf(total_volume));
        tv_total_price.setText(BigUtil.valueOf(total_price));

        // Each total, when tapped, repeats its value in a short toast with a label and unit.
        tv_pingjunjin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("平均径:" + pingJunJinStr);
            }
        });

        tv_total_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("合计数量：" + total_count);
            }
        });
        tv_total_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("合计材积：" + BigUtil.valueOf(total_volume) + "m³");
            }
        });
        tv_total_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("合计金额：" + BigUtil.valueOf(total_price) + "元");
            }
        });
    }

    /**
     * Uses the application-wide context App.app rather than this view's context for the toast.
     */
    private void toastShort(String message) {
        Toast.makeText(App.app, message, Toast.LENGTH_SHORT).show();
    }

    public double getTotal_volume() {
        return total_volume;
    }

    /**
     * Volume of the rows inside the ZhanBiConf diameter span, or of all rows when no conf was
     * given.
     */
    public double getBaifenbi_select_volume() {
        return baifenbi_select_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getTotal_count() {
        return total_count;
    }

    /**
     * Called by child rows after a unit-price edit; it only forwards the event and leaves this
     * block's totals unchanged until something rebuilds it.
     */
    @Override
    public void onRefresh() {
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
     * Turns the collected price groups into display strings through Utils.getYuanmuUnitPriceRange,
     * running the conversion on every call.
     */
    public List<String> getUnitPrices() {
        return Utils.getYuanmuUnitPriceRange(rangePrices);
    }
}
