/*
 * Builds one length group of the sawn-timber detail screen. It inflates a header showing the
 * length and totals, then creates one JucaiGuigeItem2 row per data entry and stacks the rows with
 * alternating backgrounds. For each row it adds that row's count, volume and price to the group
 * totals. It also fills four parallel lists (history records, Excel rows, print rows, unit prices)
 * in input order. The owner reads the totals and lists through the getters after construction, and
 * refresh events from the rows are forwarded to this view's own listener.
 */
package com.bririvan.fcassistant.activitys.jucai2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.view.BaseJucaiItem;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailData2;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.ArrayList;
import java.util.List;

public class JucaiDetailItem2 extends BaseJucaiItem implements BaseJucaiItem.RefreashLisener{
    //普通版
    public static final int TYPE_NORMAL = 1;
    //团队版
    public static final int TYPE_TEAM = 2;

    /**
     * Passed unchanged to every row. Rows treat 2 (TYPE_TEAM) as the team variant, which applies
     * team rounding to the subtotal.
     */
    private final int type;


    /**
     * Group totals, summed from the row views in the constructor. total_price adds each row's
     * subtotal after any rounding the row applied.
     */
    int total_count = 0;
    double total_volume = 0;
    double total_price = 0;

    /**
     * These four lists hold one entry per row, and index i in each matches datas.get(i).
     */
    private List<JucaiCalculatorHistoryDetail2> historys = new ArrayList<>();
    private List<ExcelOutItemBeanItem> excel_datas = new ArrayList<>();
    private List<TableRow> tableRows = new ArrayList<>();
    private List<UnitPrice> printUnitPrices = new ArrayList<>();

    private String chang;


    public JucaiDetailItem2(Context context, AttributeSet attrs, int defStyleAttr, int type, JucaiDetailKeyData2 keyData,
                            List<JucaiDetailData2> datas) {
        super(context, attrs, defStyleAttr);
        this.type = type;

        View contentView = View.inflate(context, R.layout.view_item_jucai_detail_tree_type,this);

        TextView tv_tree_type = (TextView) contentView.findViewById(R.id.tv_tree_type);
        TextView tv_total_count = contentView.findViewById(R.id.tv_total_count);
        TextView tv_total_volume = contentView.findViewById(R.id.tv_total_volume);
        TextView tv_total_price = contentView.findViewById(R.id.tv_total_price);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);

        // keyData must be non-null. Its length is used both for the header text and for the chang
        // field.
        chang = BigUtil.valueOf(keyData.getChang());
        tv_tree_type.setText(String.format("长度：%scm", chang));

        // Totals and lists are reset before the loop, so they reflect only the rows built here.
        ll_content.removeAllViews();
        total_count = 0;
        total_volume = 0;
        total_price = 0;
        historys.clear();
        excel_datas.clear();
        tableRows.clear();
        printUnitPrices.clear();

        if (datas != null && !datas.isEmpty()){
            for (int i = 0; i < datas.size(); i++) {
                JucaiDetailData2 data = datas.get(i);
                JucaiGuigeItem2 itemView = new JucaiGuigeItem2(context, type,data);
                itemView.setRefreashLisener(this);
                // Zebra striping: indices 0, 2, 4… get gray and odd indices get white, so the
                // first row is always gray.
                if (i % 2 == 0){
                    itemView.setBackgroundColor(Color.parseColor("#E8E8E8"));

                }else {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                total_count += itemView.getTotal_count();
                // Volume and price are added through BigUtil.add rather than plain double
                // addition, and each sum is turned back into a double right away.
                total_volume = BigUtil.add(total_volume,itemView.getTotal_volume()).doubleValue();
                total_price = BigUtil.add(total_price, itemView.getTotal_price()).doubleValue();
                ll_content.addView(itemView);
                historys.add(itemView.getJucaiCalculatorHistoryDetail());

                //excel数据
                String price = BigUtil.valueOf(itemView.getUnit_price());
                // Rows always report the per-cubic-metre unit, so the Excel price cell is just the
                // number. Any other unit would be appended after it.
                if (!"元/m³".equals(itemView.getUnit_price_unit())){
                    price += itemView.getUnit_price_unit();
                }
                // Spec text is width×thickness×length×count, each number formatted by
                // BigUtil.valueOf. For example, width 10, thickness 2, length 400 and 30 pieces
                // gives 10×2×400×30条.
                String excel_guige_string = String.format("%s×%s×%s×%s条",
                        BigUtil.valueOf(data.getKuan()),
                        BigUtil.valueOf(data.getHou()),
                        BigUtil.valueOf(data.getChang()),
                        BigUtil.valueOf(data.getTotal_count()));
                // Excel row: 1-based serial, spec, then count and volume from the data. The
                // subtotal comes from the row view, so it matches what the header total summed.
                excel_datas.add(new ExcelOutItemBeanItem(String.valueOf(i + 1),excel_guige_string,String.valueOf(data.getTotal_count()),
                        BigUtil.valueOf(data.getTotal_volume()),price,BigUtil.valueOf(itemView.getTotal_price())));
                //蓝牙打印数据
                String guige_tab_string = BigUtil.valueOf(data.getKuan()) + "×"
                        + BigUtil.valueOf(data.getHou());
                // Print rows are labelled with width×thickness only, because the length appears
                // once in the group header.
                tableRows.add(new TableRow(guige_tab_string,
                        String.valueOf(data.getTotal_count()),
                        BigUtil.valueOf(data.getTotal_volume()),
                        BigUtil.valueOf(itemView.getTotal_price())));

                // Stored under the same label as the print row, so getPrintUnitPrices can name
                // each row.
                printUnitPrices.add(new UnitPrice(guige_tab_string,itemView.getUnit_price()));
            }
        }


        tv_total_count.setText(String.valueOf(total_count));
        tv_total_volume.setText(BigUtil.valueOf(total_volume));
        tv_total_price.setText(BigUtil.valueOf(total_price));
    }


    public JucaiDetailItem2(Context context,int type, JucaiDetailKeyData2 keyData,List<JucaiDetailData2> datas) {
        this(context,null,type,keyData,datas);
    }

    public JucaiDetailItem2(Context context, AttributeSet attrs,int type, JucaiDetailKeyData2 keyData,List<JucaiDetailData2> datas) {
        this(context, attrs,0,type,keyData,datas);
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

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Rows call this after a price edit. The event is passed up unchanged, and it is dropped
        // if no listener is set.
        if (refreashLisener != null){
            refreashLisener.onRefresh();
        }
    }

    /**
     * 获取计算历史对象列表
     */
    public List<JucaiCalculatorHistoryDetail2> getJucaiCalculatorHistoryDetailList(){
        // Returns the field itself, so callers work on the same list that was built in the
        // constructor.
        return historys;
    }


    /**
     * 获取导出Excel数据
     */
    public List<ExcelOutItemBeanItem> getJucaiExcelDatas(){
        return excel_datas;
    }

    /**
     * 获取蓝牙数据
     */
    public List<TableRow> getPrintTableRows(){
        return tableRows;
    }

    /**
     * 获取打印单价格式
     */
    public List<String> getPrintUnitPrices(){
        // Returns a single line when every row has the same price, otherwise one line per row. For
        // example, prices 1200 and 1200 give only "单价：1200元/m³", while 1200 and 1300 give two
        // lines such as "10×2：1200元/m³" (numbers as BigUtil.valueOf formats them). Prices are
        // compared exactly as doubles against the first row's price, and an empty list gives an
        // empty result.
        List<String> prices = new ArrayList<>();
        if (printUnitPrices == null || printUnitPrices.size() == 0){
            return prices;
        }
        double unit_price = printUnitPrices.get(0).price;
        boolean is_all_same = true;
        for (int i = 0; i < printUnitPrices.size(); i++) {
            UnitPrice unitPrice = printUnitPrices.get(i);
            if (is_all_same){
                if (unitPrice.price != unit_price){
                    is_all_same = false;
                }
            }
            prices.add(unitPrice.name + "：" + BigUtil.valueOf(unitPrice.price) + "元/m³");
        }
        if (is_all_same){
            prices.clear();
            prices.add("单价：" + BigUtil.valueOf(unit_price) + "元/m³");
        }
        return prices;
    }

    /**
     * Pairs a row's width×thickness label with its unit price for print output.
     */
    private static class UnitPrice{
        private String name;
        private double price;

        public UnitPrice(String name, double price) {
            this.name = name;
            this.price = price;
        }
    }


}
