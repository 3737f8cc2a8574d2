/*
 * Builds one group block for a tree type and dengji pair. It inflates a header layout, adds one
 * JucaiGuigeItem row per data entry to the content container, and sums the rows' counts, volumes
 * and prices into the header totals. While walking the rows it also fills four lists (history
 * details, Excel rows, print table rows and print unit-price lines), adding one entry per row in
 * row order; callers read them through getters after construction. Refresh requests from every
 * child row pass through onRefresh to this block's own listener. No method here recomputes the
 * totals or lists after the constructor.
 */
package com.bririvan.fcassistant.activitys.jucai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailData;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.ArrayList;
import java.util.List;

public class JucaiDetailItem extends BaseJucaiItem implements BaseJucaiItem.RefreashLisener {
    private String tree_type;
    private String dengji;


    /**
     * total_guige_count sums each row's data count, while total_num_count sums count times the
     * guige's per-unit count; only the first is shown in the header.
     */
    int total_guige_count = 0;
    int total_num_count = 0;
    double total_volume = 0;
    double total_price = 0;
    /**
     * All four lists line up with datas: the entry at index i in each list describes row i.
     */
    private List<JucaiCalculatorHistoryDetail> historys = new ArrayList<>();
    private List<ExcelOutItemBeanItem> excel_datas = new ArrayList<>();
    private List<TableRow> tableRows = new ArrayList<>();
    private List<String> printUnitPrices = new ArrayList<>();

    public JucaiDetailItem(Context context, JuCaiCalculatorDetailKeyData keyData, List<JuCaiCalculatorDetailData> datas) {
        this(context, null, keyData, datas);
    }

    public JucaiDetailItem(Context context, AttributeSet attrs, JuCaiCalculatorDetailKeyData keyData, List<JuCaiCalculatorDetailData> datas) {
        this(context, attrs, 0, keyData, datas);
    }

    public JucaiDetailItem(Context context, AttributeSet attrs, int defStyleAttr, JuCaiCalculatorDetailKeyData keyData, List<JuCaiCalculatorDetailData> datas) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // find children of this item.
        View view = View.inflate(context, R.layout.view_item_jucai_detail_tree_type, this);
        TextView tvTreeType = (TextView) view.findViewById(R.id.tv_tree_type);
        TextView tvTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
        TextView tvTotalVolume = (TextView) view.findViewById(R.id.tv_total_volume);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        tree_type = keyData.getTreeType().getTree_name();
        dengji = keyData.getDengji().getDengji_name();
        tvTreeType.setText(String.format("%s %s", tree_type, dengji));
        // Clears any children the layout placed in the content container, so it holds only the
        // rows added below.
        llContent.removeAllViews();

        // Totals and lists start from zero and empty, so they reflect only the given datas.
        total_guige_count = 0;
        total_num_count = 0;
        total_volume = 0;
        total_price = 0;

        historys.clear();
        excel_datas.clear();
        tableRows.clear();
        printUnitPrices.clear();

        // With null or empty datas, no rows are added, the lists stay empty and the header shows
        // zero totals.
        if (datas != null && !datas.isEmpty()) {
            JucaiGuigeItem guigeItem;
            for (int i = 0; i < datas.size(); i++) {
                JuCaiCalculatorDetailData data = datas.get(i);
                guigeItem = new JucaiGuigeItem(context, data);
                // Each child forwards price-edit refreshes to this block's onRefresh.
                guigeItem.setRefreashLisener(this);
                // Alternating backgrounds: even-indexed rows (0, 2, …) get one colour and
                // odd-indexed rows get another.
                if (i % 2 == 0) {
                    guigeItem.setBackgroundColor(0xffe8e8e8);
                } else {
                    guigeItem.setBackgroundColor(0xffffffff);
                }
                total_guige_count += guigeItem.getTotal_guige_count();
                total_num_count += guigeItem.getTotal_num_count();
                // Volume and price are summed through BigUtil.add and converted back to double
                // after each row.
                total_volume = BigUtil.add(total_volume, guigeItem.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price, guigeItem.getTotal_price()).doubleValue();
                llContent.addView(guigeItem);
                JucaiCalculatorHistoryDetail history_detail = guigeItem.getJucaiCalculatorHistoryDetail();
                historys.add(history_detail);

                // For the Excel text the unit is added only when it is not 元/m³, so a
                // per-cubic-metre price shows as a bare number.
                String unit_price = BigUtil.valueOf(guigeItem.getUnit_price());
                if (!"元/m³".equals(guigeItem.getUnit_price_unit())) {
                    unit_price = unit_price + guigeItem.getUnit_price_unit();
                }
                JucaiGuige guige = data.getGuige();
                // Stays empty when the data entry has no guige.
                String guige_str = "";
                if (guige != null) {
                    // Produces the guige name followed by length×width×height×count in
                    // parentheses, each number formatted by BigUtil.valueOf.
                    guige_str = String.format("%s(%s×%s×%s×%s条)",
                            guige.getName(),
                            BigUtil.valueOf(guige.getLength().doubleValue()),
                            BigUtil.valueOf(guige.getWidth().doubleValue()),
                            BigUtil.valueOf(guige.getHeight().doubleValue()),
                            BigUtil.valueOf(guige.getCount().intValue()));
                }
                // Excel rows are numbered from 1 (i + 1). Count and volume come from data; the
                // total price comes from the child row, so it is 0 when no unit price was found.
                ExcelOutItemBeanItem excelOutItemBeanItem = new ExcelOutItemBeanItem(
                        String.valueOf(i + 1),
                        guige_str,
                        String.valueOf(data.getCount()),
                        BigUtil.valueOf(data.getTotal_volume()),
                        unit_price,
                        BigUtil.valueOf(guigeItem.getTotal_price()));
                excel_datas.add(excelOutItemBeanItem);
                // The print table row carries only name, count, volume and total price; the unit
                // price goes into printUnitPrices instead.
                TableRow tableRow = new TableRow(String.valueOf(guige.getName()),
                        String.valueOf(data.getCount()),
                        BigUtil.valueOf(data.getTotal_volume()),
                        BigUtil.valueOf(guigeItem.getTotal_price()));
                tableRows.add(tableRow);

                // Unlike the Excel text, the printed price always has its unit appended, giving
                // lines of the form name:price+unit.
                unit_price = BigUtil.valueOf(guigeItem.getUnit_price()) + guigeItem.getUnit_price_unit();
                printUnitPrices.add(String.format("%s:%s", guige.getName(), unit_price));
            }
        }

        // The header count shows the summed data counts, not total_num_count.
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
     * Forwards a child's refresh request upward. This block does not rebuild itself, so the new
     * price shows only if the listener's owner rebuilds the view.
     */
    @Override
    public void onRefresh() {
        if (refreashLisener != null) {
            refreashLisener.onRefresh();
        }
    }

    /**
     * Returns the live list, so changes made by a caller change this item's state.
     */
    public List<JucaiCalculatorHistoryDetail> getJucaiCalculatorHistoryDetailList() {
        return historys;
    }

    public List<ExcelOutItemBeanItem> getJucaiExcelDatas() {
        return excel_datas;
    }

    public List<TableRow> getPrintTableRows() {
        return tableRows;
    }

    public List<String> getPrintUnitPrices() {
        return printUnitPrices;
    }
}
