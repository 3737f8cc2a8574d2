/*
 * Shows one saved log-calculation record, found by the history id passed in the launching intent.
 * The same database rows feed three outputs at once: on-screen tables, an ExcelOutBean for
 * spreadsheet sharing and a PrintData for Bluetooth printing. initData reads the record, its
 * detail rows and its cost-config rows, groups the details with
 * HistoryDetailUtils.classifyByLength, and fills the views and both beans in one pass. The title
 * menu and the print button then hand those beans to DialogUtil and BluetoothPrinterUtils. The
 * clickShare flag, the save callback and a successful print all lead to showInteractionExpressAd,
 * which shows an interstitial ad after an export.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ShowImageActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.HistoryDetailKey;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.bluetoothprint.bean.DetailValue;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintData;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintValue;
import com.bririvan.fcassistant.bluetoothprint.bean.TableRow;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryDetailNewDao;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.HistoryDetailUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.HistoryDetailTableTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init stores history_id, which initView and initData both read, so it must have run before either
 * of them uses the id.
 */
public class HistoryDetailActivity extends BaseTitleActivity {

    /**
     * Intent extra key under which callers pass the record's history id; init reads it back with
     * getStringExtra.
     */
    public static final String ID = "history_id";

    private static final String TAG = "HistoryDetail";

    /**
     * Request code passed to both the image-share and the Excel-share dialogs; onActivityResult
     * only forwards to super, so the result is not examined here.
     */
    private static final int SHARE_REQUEST_CODE = 1004;

    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.detail_title_view)
    HistoryDetailTableTitleView detail_title_view;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;

    private String history_id;

    private ExcelOutBean mExcelOutBean;
    private PrintData mPrintData;

    /**
     * At most one instance of each ad type is held; showInteractionExpressAd destroys the previous
     * one before replacing it, and onDestroy releases both.
     */
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Kept so onDestroy can cancel the delayed screenshot task if the activity closes during the
     * 800 ms wait.
     */
    private Runnable shareImageTask;

    private TEInteractionAd teInteractionAd;

    /**
     * Set when an image or Excel share starts; onResume consumes it once, so the ad shows when the
     * user comes back from the share screen rather than while it is open.
     */
    private boolean clickShare = false;

    //保存的图片地址
    private List<String> images = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read once here; it keys every database query in initData and the title view's own lookup
        // in initView.
        history_id = getIntent().getStringExtra(ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before showing the ad, so a later return to this screen, for example from the
        // image viewer, does not show a second ad.
        if (clickShare){
            clickShare = false;
            showInteractionExpressAd();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木历史记录详情");

        // Gives the title view the record id so it can load its own config values; initData later
        // reads them back through getConfigViewCaches for the print and Excel headers.
        detail_title_view.resetData(1,history_id);

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_share_image,R.drawable.ic_share,"分享图片"));
        menus.add(new TitleMenuItem(R.id.menu_share_excel,R.drawable.ic_share,"分享Excel"));
        menus.add(new TitleMenuItem(R.id.menu_print,R.drawable.icon_print,"打印单据"));
        menus.add(new TitleMenuItem(R.id.menu_clear_cache_printer,R.drawable.delete_1f_w,"清除已连打印机"));
        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_share_image://分享图片
                        shareImage();
                        break;
                    case R.id.menu_share_excel:

                        // Set before the dialog opens so that onResume shows the ad once the user
                        // returns from the external share.
                        clickShare = true;

                        String title = detail_title_view.getName();
                        // Shares the ExcelOutBean filled by initData, so its content reflects the
                        // most recent data load.
                        DialogUtil.shareYuanmuExcelForResult(HistoryDetailActivity.this,title,
                                mExcelOutBean,SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_print:
                        print();
                        break;
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                }
            }
        });
    }

    /**
     * Captures scroll_view as an image with ll_via shown and the print button hidden, so the
     * picture carries the first and not the second. The 800 ms delay lets the layout apply these
     * visibility changes before DialogUtil saves the view. The views are switched back inside the
     * same runnable, right after the dialog call returns.
     */
    private void shareImage() {
        clickShare = true;
        ll_via.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.GONE);

        showWaitingDialog();
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                // Only the save choice triggers the ad directly; the QQ and WeChat callbacks are
                // empty, and for those paths the ad comes from clickShare in onResume.
                DialogUtil.saveScreenImageForResult(HistoryDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        showInteractionExpressAd();
                    }

                    @Override
                    public void onToQQClick() {

                    }

                    @Override
                    public void onToWeiXinClick() {

                    }
                });
                ll_via.setVisibility(View.GONE);
                tv_print.setVisibility(View.VISIBLE);
            }
        },800);
    }

    @OnClick(R.id.tv_print)
    void print(){
        // Bound to the on-screen print button and also called from the menu. It does nothing while
        // mPrintData is null, which is the case when initData returned early because the record
        // was missing.
        if (mPrintData != null){
            BluetoothPrinterUtils.print(HistoryDetailActivity.this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
                @Override
                public void onSucceed() {
                    showInteractionExpressAd();
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * Shows at most one interstitial per call, and only when AdUtils.isShowAd allows it.
     * DetailController.getShowAdType picks the provider: 2 selects TEInteractionAd, and any other
     * value selects ExpressHalfInteractionAd. The previous instance of the chosen type is
     * destroyed before a new one is created, so repeated exports never keep two live ads of one
     * type.
     */
    private void showInteractionExpressAd(){
        if (AdUtils.isShowAd()){
            DetailController detailController = new DetailController();
            int showAdType = detailController.getShowAdType();
            if (showAdType == 2){
                if (teInteractionAd != null){
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this,"4032701614215486");
                teInteractionAd.loadAndShow();
            }else {
                if (expressHalfInteractionAd != null){
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(HistoryDetailActivity.this, "950271528");
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        CalculatorHistoryNewDao calculatorHistoryNewDao = App.getDaoSession().getCalculatorHistoryNewDao();
        // Takes the first match for the id. If there is none, a toast is shown and the method
        // returns before any view or bean is touched, leaving mExcelOutBean and mPrintData unset
        // on a first load.
        List<CalculatorHistoryNew> historyNews = calculatorHistoryNewDao.queryBuilder()
                .where(CalculatorHistoryNewDao.Properties.History_id.eq(history_id))
                .list();
        CalculatorHistoryNew calculatorHistoryNew = null;
        if (historyNews != null && historyNews.size() != 0){
            calculatorHistoryNew = historyNews.get(0);
        }

        if (calculatorHistoryNew == null){
            toastShort("此收料单不存在");
            return;
        }

        String jisuan_biaozhun = calculatorHistoryNew.getJisuan_biaozhun();
        // The title keeps its default when the record has no calculation standard; the same
        // possibly empty value is still written into the print and Excel headers below.
        if (!TextUtils.isEmpty(jisuan_biaozhun)){
            detail_title_view.setTitle(String.format("原木计算-%s",jisuan_biaozhun));
        }

        // Cleared so that a repeated call does not append a second copy of every group table.
        ll_tree_content.removeAllViews();

        List<CalculatorHistoryDetailNew> historyDetails = App.getDaoSession().getCalculatorHistoryDetailNewDao()
                .queryBuilder()
                .where(CalculatorHistoryDetailNewDao.Properties.History_id.eq(history_id))
                .list();

        //分类 树种-长度-等级
        HashMap<HistoryDetailKey, List<CalculatorHistoryDetailNew>> values = HistoryDetailUtils.classifyByLength(historyDetails);

        // The beans are reused across calls, but their lists are replaced with fresh ones just
        // below, so rows from an earlier load never carry over.
        if (mExcelOutBean == null){
            mExcelOutBean = new ExcelOutBean();
        }

        if (mPrintData == null){
            mPrintData = new PrintData();
        }

        List<ExcelOutItemBean> content_values = new ArrayList<>();
        mExcelOutBean.setItems(content_values);

        List<DetailValue> print_detail_values = new ArrayList<>();
        mPrintData.setDetail_values(print_detail_values);

        // Each group produces three things in step: a title and rows in ll_tree_content, an
        // ExcelOutItemBean in content_values and a DetailValue in print_detail_values. Group order
        // follows HashMap iteration, so it matches neither insertion order nor any sort order.
        for (Map.Entry<HistoryDetailKey, List<CalculatorHistoryDetailNew>> entry : values.entrySet()) {
            ExcelOutItemBean excelOutItemBean = new ExcelOutItemBean();
            content_values.add(excelOutItemBean);

            HistoryDetailKey key = entry.getKey();
            List<CalculatorHistoryDetailNew> value = entry.getValue();

            addTitle(key);

            List<ExcelOutItemBeanItem> items = new ArrayList<>();
            excelOutItemBean.setContents(items);

            //打印内容
            DetailValue detailValue = new DetailValue();
            // Same tree type, length and grade as the on-screen title, spaced wider for the
            // receipt.
            detailValue.setDetail_title(String.format("%s  %sm  %s",
                    key.getTree_type(),BigUtil.valueOf(key.getLength()),key.getDengji()));
            List<TableRow> print_table_rows;
            print_table_rows = new ArrayList<>();
            detailValue.setItems(print_table_rows);

            //按径级合并的单价范围
            List<TempUnitPriceRange> key2s = new ArrayList<>();

            // Per-group sums for the 合计 row on screen, in Excel and on the receipt; the
            // record-level totals shown in ll_total come from the saved record instead.
            double total_volume = 0.0;
            double total_price = 0.0;
            int total_count = 0;

            for (int i = 0; i < value.size(); i++) {
                CalculatorHistoryDetailNew calculatorHistoryDetailNew = value.get(i);

                // The unit is shown only when it differs from 元/m³. A price stored with unit 元/m³
                // displays as the bare formatted number, while any other unit string is appended
                // directly after the number.
                String p = BigUtil.valueOf(calculatorHistoryDetailNew.getUnit_price().doubleValue());
                String unit_price_unit = calculatorHistoryDetailNew.getUnit_price_unit();
                if (!"元/m³".equals(unit_price_unit)){
                    p = BigUtil.valueOf(calculatorHistoryDetailNew.getUnit_price().doubleValue())+unit_price_unit;
                }
                // The row index i decides the alternating background in addItem.
                addItem(i,""+calculatorHistoryDetailNew.getDiameter(),""+calculatorHistoryDetailNew.getCount(),
                        BigUtil.valueOf(calculatorHistoryDetailNew.getVolume().doubleValue()), p,
                        BigUtil.valueOf(calculatorHistoryDetailNew.getTotal_price().doubleValue()));

                // Counts are summed as plain ints, so rows with 3 and 5 logs give total_count 8;
                // volume and price go through BigUtil.add and are turned back into double on every
                // step.
                total_volume = BigUtil.add(total_volume,calculatorHistoryDetailNew.getVolume()).doubleValue();
                total_price = BigUtil.add(total_price,calculatorHistoryDetailNew.getTotal_price()).doubleValue();
                total_count = total_count + calculatorHistoryDetailNew.getCount();

                //excel
                String excel_price = BigUtil.valueOf(calculatorHistoryDetailNew.getUnit_price().doubleValue());
                if (!"元/m³".equals(calculatorHistoryDetailNew.getUnit_price_unit())){
                    excel_price = excel_price+calculatorHistoryDetailNew.getUnit_price_unit();
                }
                // The Excel row number is 1-based, so the first detail row is numbered 1 while
                // addItem receives 0 for it.
                items.add(new ExcelOutItemBeanItem(
                        String.valueOf((i+1)),
                        String.valueOf(calculatorHistoryDetailNew.getDiameter()),
                        String.valueOf(calculatorHistoryDetailNew.getCount()),
                        BigUtil.valueOf(calculatorHistoryDetailNew.getVolume().doubleValue()),
                        excel_price,
                        BigUtil.valueOf(calculatorHistoryDetailNew.getTotal_price().doubleValue())));

                //print
                print_table_rows.add(new TableRow(
                        String.valueOf(calculatorHistoryDetailNew.getDiameter()),
                        String.valueOf(calculatorHistoryDetailNew.getCount()),
                        BigUtil.valueOf(calculatorHistoryDetailNew.getVolume().doubleValue()),
                        BigUtil.valueOf(calculatorHistoryDetailNew.getTotal_price().doubleValue())));

                // Builds the price ranges printed under each group. When the lookup finds no
                // matching range, a new one starts with this diameter at both ends; otherwise the
                // found range's upper end becomes this diameter and its count, volume and price
                // grow. For example, rows of 14, 16 and 18 cm at one price end as a single range
                // from 14 to 18 with all three rows' sums, if each lookup returns the range begun
                // at 14. Because diameter2 is overwritten rather than compared, the upper end is
                // whichever diameter was merged last.
                TempUnitPriceRange r = Utils.hasUnitPriceRange(key2s,calculatorHistoryDetailNew.getDiameter(),
                        calculatorHistoryDetailNew.getUnit_price(),calculatorHistoryDetailNew.getUnit_price_unit());
                if (r == null){
                    r = new TempUnitPriceRange(calculatorHistoryDetailNew.getDiameter(),calculatorHistoryDetailNew.getDiameter(),
                            calculatorHistoryDetailNew.getCount(),calculatorHistoryDetailNew.getVolume(),calculatorHistoryDetailNew.getTotal_price(),calculatorHistoryDetailNew.getUnit_price(),calculatorHistoryDetailNew.getUnit_price_unit());
                    key2s.add(r);
                }else {
                    r.diameter2 = calculatorHistoryDetailNew.getDiameter();
                    r.total_count = r.total_count + calculatorHistoryDetailNew.getCount();
                    r.total_volume = BigUtil.add(r.total_volume,calculatorHistoryDetailNew.getVolume()).doubleValue();
                    r.total_price = BigUtil.add(r.total_price,calculatorHistoryDetailNew.getTotal_price()).doubleValue();
                }
            }

            //title
            excelOutItemBean.setTitle(String.format("%s %s %s", key.getTree_type(),BigUtil.valueOf(key.getLength()),key.getDengji()));
            // The header has the same six columns, in the same order, as each detail item added
            // above and as the end label row.
            excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号","径级(cm)","数量","材积(m³)",
                    "单价(元/m³)","小计(元)"));
            //统计
            //excel
            excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计","/",String.valueOf(total_count),
                    BigUtil.valueOf(total_volume),"/",BigUtil.valueOf(total_price)));
            // Passing value.size() as the index continues the colour alternation: after rows at
            // indices 0, 1 and 2, the total row gets index 3 and the grey background.
            addItem(value.size(),"合计",String.valueOf(total_count),
                    BigUtil.valueOf(total_volume),"/",BigUtil.valueOf(total_price));

            //print 单价与表头
            detailValue.setUnitPrices(Utils.getYuanmuUnitPriceRange(key2s));

            // The receipt table has four columns and leaves out the row number and the unit price;
            // unit prices appear instead as the ranges set just above.
            TableRow tableRow = new TableRow("径级","数量","材积","小计");
            detailValue.setTable_title(tableRow);
            detailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(total_count),BigUtil.valueOf(total_volume),BigUtil.valueOf(total_price)));
            print_detail_values.add(detailValue);
        }

        detail_title_view.setName(calculatorHistoryNew.getName());
        detail_title_view.setDate(DateUtil.getDateStr(calculatorHistoryNew.getCreate_time()));

        // Rebuilt from scratch on each call, like ll_tree_content.
        ll_total.removeAllViews();

        TextView tvTotalCount = new TextView(this);
        tvTotalCount.setTextSize(14);
        tvTotalCount.setTextColor(0xFF212325);
        TextView tvTotalVolume = new TextView(this);
        tvTotalVolume.setTextSize(14);
        tvTotalVolume.setTextColor(0xFF212325);
        TextView tvBaifenbi = new TextView(this);
        tvBaifenbi.setTextSize(14);
        tvBaifenbi.setTextColor(0xFF212325);
        TextView tvTotalPrice = new TextView(this);
        tvTotalPrice.setTextSize(14);
        tvTotalPrice.setTextColor(0xFF212325);
        // These record-level figures are taken as stored on the record, not recomputed from the
        // group sums.
        tvTotalCount.setText("总数量：" + calculatorHistoryNew.getTotal_count());
        tvTotalVolume.setText("总材积：" + calculatorHistoryNew.getTotal_volume() + "m³");
        tvBaifenbi.setText("百分比：" + calculatorHistoryNew.getBaifenbi());
        tvTotalPrice.setText("总价格：" + calculatorHistoryNew.getTotal_price() + "元");
        ll_total.addView(tvTotalCount);
        ll_total.addView(tvTotalVolume);
        ll_total.addView(tvBaifenbi);

        CostConfigHistoryValuesDao costConfigHistoryValuesDao = App.getDaoSession().getCostConfigHistoryValuesDao();
        List<CostConfigHistoryValues> list = costConfigHistoryValuesDao.queryBuilder()
                .where(CostConfigHistoryValuesDao.Properties.History_id.eq(calculatorHistoryNew.getHistory_id())).list();

        // Each cost line joins the name, a full-width colon, the stored operator, the formatted
        // amount and 元.
        for (CostConfigHistoryValues value : list) {
            TextView tvName = new TextView(this);
            tvName.setTextSize(14);
            tvName.setTextColor(0xFF212325);
            String n = value.getName()+"："+value.getOperator() + BigUtil.valueOf(value.getValue().doubleValue()) + "元";
            tvName.setText(n);
            ll_total.addView(tvName);
        }

        // Added last, after the cost lines, so the panel reads count, volume, percentage, each
        // cost adjustment, then the final price.
        ll_total.addView(tvTotalPrice);

        //打印数据
        List<PrintValue> print_end_values = new ArrayList<>();
        // The receipt footer follows the same order as the on-screen panel, with 根 after the count
        // and m³ after the volume.
        print_end_values.add(new PrintValue("总数量",calculatorHistoryNew.getTotal_count()+"根"));
        print_end_values.add(new PrintValue("总材积",BigUtil.valueOf(calculatorHistoryNew.getTotal_volume().doubleValue())+"m³"));
        print_end_values.add(new PrintValue("百分比",calculatorHistoryNew.getBaifenbi()));
        //费用配置
        for (CostConfigHistoryValues value : list) {
            print_end_values.add(new PrintValue(value.getName(),value.getOperator()+BigUtil.valueOf(value.getValue().doubleValue())+"元"));
        }
        print_end_values.add(new PrintValue("总价格",BigUtil.valueOf(calculatorHistoryNew.getTotal_price().doubleValue())+"元"));
        mPrintData.setEnd_values(print_end_values);

        List<PrintValue> print_title_values = new ArrayList<>();
        mPrintData.setTitle_values(print_title_values);
        mPrintData.setPrint_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
        // Header lines are the record name, the calculation standard and the creation date,
        // followed by every config value the title view cached.
        print_title_values.add(new PrintValue("收料名称",calculatorHistoryNew.getName()));
        print_title_values.add(new PrintValue("计算标准",jisuan_biaozhun));
        print_title_values.add(new PrintValue("创建日期",DateUtil.getDateStr(calculatorHistoryNew.getCreate_time())));

        List<TitleConfigHistoryValues> configViewCaches = detail_title_view.getConfigViewCaches();
        for (TitleConfigHistoryValues configViewCach : configViewCaches) {
            print_title_values.add(new PrintValue(configViewCach.getName(),configViewCach.getValue()));
        }

        List<KeyValue> excel_title_values = new ArrayList<>();
        mExcelOutBean.setTitles(excel_title_values);
        // The Excel header starts with the same three fields as the receipt header.
        excel_title_values.add(new KeyValue("收料名称",calculatorHistoryNew.getName()));
        excel_title_values.add(new KeyValue("计算标准",jisuan_biaozhun));
        excel_title_values.add(new KeyValue("创建日期",DateUtil.getDateStr(calculatorHistoryNew.getCreate_time())));

        // Records with a receiver name also export the supplier and receiver details, car number,
        // driver and operator kept in the record's own columns. These go only to Excel, labelled
        // as old-format fields, and each party is written as name(contact phone address).
        if (!TextUtils.isEmpty(calculatorHistoryNew.getReceive_name())){
            String receive = String.format("%s(%s %s %s)",calculatorHistoryNew.getReceive_name(),
                    calculatorHistoryNew.getReceive_contact(),calculatorHistoryNew.getReceive_contact_phone(),
                    calculatorHistoryNew.getReceive_address());

            String provide = String.format("%s(%s %s %s)",calculatorHistoryNew.getProvide_name(),
                    calculatorHistoryNew.getProvide_contact(),calculatorHistoryNew.getProvide_contact_phone(),
                    calculatorHistoryNew.getProvide_address());

            excel_title_values.add(new KeyValue("收料单位（旧版）",receive));
            excel_title_values.add(new KeyValue("供货单位（旧版）",provide));
            excel_title_values.add(new KeyValue("车号（旧版）",calculatorHistoryNew.getCar_no()));
            excel_title_values.add(new KeyValue("司机（旧版）",calculatorHistoryNew.getDriver()));
            excel_title_values.add(new KeyValue("操作员（旧版）",calculatorHistoryNew.getOperator()));
        }

        List<TitleConfigHistoryValues> configs = detail_title_view.getConfigViewCaches();
        if (configs != null && configs.size() != 0){
            for (TitleConfigHistoryValues configValue : configs) {
                excel_title_values.add(new KeyValue(configValue.getName(),configValue.getValue()));
            }
        }

        List<KeyValue> excel_total_values = new ArrayList<>();
        mExcelOutBean.setTotals(excel_total_values);
        // Excel totals mirror the receipt footer, but the units move into the labels and the cost
        // amounts carry no 元 suffix.
        excel_total_values.add(new KeyValue("总数量",String.valueOf(calculatorHistoryNew.getTotal_count())));
        excel_total_values.add(new KeyValue("总材积(m³)",BigUtil.valueOf(calculatorHistoryNew.getTotal_volume().doubleValue())));
        excel_total_values.add(new KeyValue("百分比",calculatorHistoryNew.getBaifenbi()));
        for (CostConfigHistoryValues value : list) {
            excel_total_values.add(new KeyValue(value.getName(),value.getOperator()+BigUtil.valueOf(value.getValue().doubleValue())));
        }
        excel_total_values.add(new KeyValue("总价(元)",BigUtil.valueOf(calculatorHistoryNew.getTotal_price().doubleValue())));

        // Excel reuses the receipt title from BluetoothPrinterUtils and takes the name and the
        // date string from the title view rather than from the record.
        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTotal_count(String.valueOf(calculatorHistoryNew.getTotal_count()));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(calculatorHistoryNew.getTotal_volume().doubleValue()));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(calculatorHistoryNew.getTotal_price().doubleValue()));
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());

        // The field list is reused, so it is emptied before the saved paths are added again.
        images.clear();

        //图片
        String save_pics = calculatorHistoryNew.getSave_pics();
        if (!TextUtils.isEmpty(save_pics)) {
            // Paths are stored joined by &&; empty segments, such as one left by a trailing
            // separator, are skipped.
            String[] split = save_pics.split("&&");
            for (String path : split) {
                Log.d(TAG,"path = "+path);
                if (!TextUtils.isEmpty(path)){
                    images.add(path);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    int left_margin = dip2px(6);
                    int top_margin = dip2px(6);
                    // Two columns share the screen width with room for three margins. For example,
                    // if dip2px(6) returns 18 on a 1080 px wide screen, the width is (1080 − 54) /
                    // 2 = 513 and the height is 513 / 4 * 3 = 384, because the integer division by
                    // 4 happens first.
                    int width = (getScreenWidth()-3*left_margin)/2;
                    dip2px(0);
                    layoutParams.leftMargin = left_margin;
                    layoutParams.topMargin = top_margin;

                    layoutParams.width = width;
                    layoutParams.height = width/4*3;

                    gl_pics.addView(imageView, layoutParams);
                    File file = new File(path);
                    // A missing file still gets a grid cell, showing the spinner drawable with no
                    // click handler, and its path stays in images, so it is still handed to the
                    // Excel bean.
                    if (file.exists()) {
                        Glide.with(this).load(file).into(imageView);
                        // The absolute path is kept as a tag on the view, so the click listener
                        // reads it from whichever view was clicked.
                        imageView.setTag(R.id.tag_pic_path, file.getAbsolutePath());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = (String) v.getTag(R.id.tag_pic_path);
                                Intent intent = new Intent(HistoryDetailActivity.this, ShowImageActivity.class);
                                // Hands the path to ShowImageActivity under string extra keys,
                                // together with a type value of 1.
                                intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                                intent.putExtra("RESOURCE_DATA_STRING_EXTRA", path);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Glide.with(this).load(R.drawable.loading_spinner).into(imageView);
                    }
                }
            }
        }

        // Set at the end, so the bean holds exactly the paths gathered in this call.
        mExcelOutBean.setImages(images);
    }

    //树种-长度-等级
    private void addTitle(HistoryDetailKey key) {
        // Adds the heading for one group; it differs from the Excel group title only by the m
        // after the length.
        View view = View.inflate(this, R.layout.history_detail_item_title, null);
        TextView tv_type = view.findViewById(R.id.tv_type);
        String type = String.format("%s %sm %s",key.getTree_type(),BigUtil.valueOf(key.getLength()),key.getDengji());
        tv_type.setText(type);
        ll_tree_content.addView(view);
    }

    private void addItem(int i, String diameter, String count, String volume, String unit_price, String total_price) {
        View view = View.inflate(this, R.layout.item_calculator_detail_item, null);
        // Even indices get a white background and odd ones light grey, so the caller's index alone
        // decides each row's colour.
        if (i%2 == 0){
            view.setBackgroundColor(0xffffffff);
        }else {
            view.setBackgroundColor(0xffe8e8e8);
        }
        TextView tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_volume = (TextView) view.findViewById(R.id.tv_volume);
        TextView tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        tv_diameter.setText(diameter);
        tv_count.setText(count);
        tv_volume.setText(volume);
        tv_unit_price.setText(unit_price);
        tv_total_price.setText(total_price);
        ll_tree_content.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; results that come back with SHARE_REQUEST_CODE are not
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task first keeps the delayed screenshot from running against the
        // views of a destroyed activity.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        super.onDestroy();
        // Both ad instances are released after super.onDestroy, whichever of them was created.
        if (expressHalfInteractionAd != null){
            expressHalfInteractionAd.onDestroy();
        }
        if (teInteractionAd != null){
            teInteractionAd.onDestroy();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_detail;
    }
}
