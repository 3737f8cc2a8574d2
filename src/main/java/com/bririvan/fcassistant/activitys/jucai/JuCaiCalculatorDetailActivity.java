/*
 * Shows the sawn-timber calculation result stored in the static map datas, and lets the user save
 * it to history, export it to Excel, share a screenshot or print it over Bluetooth. refreshDatas
 * is the hub: it rebuilds one item view per sorted key, the totals panel, the Excel item list and
 * the print detail list, and it runs on resume, on cost or raw-log config changes, and when an
 * item reports a change. saveData writes the history, raw-log and detail rows through the greenDAO
 * session under one new UUID, and isSaved stops the share, print and save paths from writing it
 * twice. After sharing, printing or saving, an interstitial ad may show, and closing it opens the
 * history list and finishes this screen.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.view.BaseJucaiItem;
import com.bririvan.fcassistant.activitys.jucai.view.JucaiDetailItem;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailData;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailKeyData;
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
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiYuanliao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.ChuCaiLvYuanMuConfigView;
import com.bririvan.fcassistant.view.CostConfigView;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;
import com.bririvan.fcassistant.view.TitleConfigView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens to its item views for refresh requests and to both ad types for their close events.
 */
public class JuCaiCalculatorDetailActivity extends BaseTitleActivity implements BaseJucaiItem.RefreashLisener, ExpressHalfInteractionAd.TTAdListener, TEInteractionAd.TEInteractionAdListener {
    private static final String TAG = "JuCaiCalculatorDetail" ;
    /**
     * Request code passed to both the screenshot share dialog and the Excel share dialog.
     */
    private static final int SHARE_REQUEST_CODE = 1001;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_calculator_detail;
    }

    /**
     * Holds one JucaiDetailItem per key of datas; it is emptied and refilled on every refresh.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Made visible only while a screenshot is being taken, so it appears in the shared image and
     * is hidden again once the dialog has been opened.
     */
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    /**
     * Hidden by saveData so the save controls disappear once a history exists.
     */
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    /**
     * Whether this view is visible decides whether the raw-log volume and yield rows appear in the
     * totals panel, the Excel totals and the printed end values.
     */
    @BindView(R.id.yuanmu_config)
    ChuCaiLvYuanMuConfigView yuanmu_config;
    @BindView(R.id.detail_title_view)
    DetailTableTitleView detail_title_view ;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view ;
    /**
     * Cost rows from this view are applied to the total price in refreshDatas, and any change
     * recalculates everything.
     */
    @BindView(R.id.detail_cost_config)
    DetailCostConfigView detail_cost_config ;

    /**总计合计*/
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    /** 计算的缓存数据*/
    public static Map<JuCaiCalculatorDetailKeyData, List<JuCaiCalculatorDetailData>> datas ;
    /**
     * Created lazily by refreshDatas, which replaces its item list on each run; titles, totals and
     * header fields are filled only when Excel sharing is chosen.
     */
    private ExcelOutBean mExcelOutBean ;
    /**
     * Created lazily by refreshDatas, which sets its detail values; title and end values are
     * filled only in print.
     */
    private PrintData mPrintData ;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view ;
    /**
     * Each ad instance is kept so the previous one can be destroyed before it is replaced, and so
     * onDestroy can release it.
     */
    private ExpressHalfInteractionAd bottom_express_ad;
    /**
     * Kept so onDestroy can remove the delayed screenshot task if it has not yet run.
     */
    private Runnable shareImageTask;
    private TEInteractionAd interactionAd ;


    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材计算详情");
        detail_title_view.setTitle("锯材计算结果");
        temp_create_time = System.currentTimeMillis();
        detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
        detail_title_view.setName(TitleNoUtils.getDefJucaiTitle(temp_create_time));
        detail_title_view.setBiaozhunVisibility(View.GONE);
        detail_title_view.resetData(""); //添加默认配置项
        //封面大图
        detail_pic_view.bindActivity(this);
        // Changing any cost entry changes the total price, so the whole result is rebuilt.
        detail_cost_config.setOnDataChangeListner(new DetailCostConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                refreshDatas();
            }
        });

        // Raw-log changes alter the consumption and yield rows, so the result is rebuilt.
        yuanmu_config.setDataChangeListener(new ChuCaiLvYuanMuConfigView.DataChangeListener() {
            @Override
            public void onConfigChange() {
                refreshDatas();
            }
        });
        // The menu width is given as 200 sp, converted to pixels.
        TitleMenu menu = new TitleMenu(Utils.sp2px(200), this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        menus.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        menus.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "保存并打印"));
        menus.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除打印机连接记录"));
        menu.setMenus(menus);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id){
                    case R.id.menu_share_image:
                        //可以分享图片
                        shareImage();
                        break ;
                    case R.id.menu_add_price_help://价格帮助
                        scroll_view.fullScroll(View.FOCUS_UP);
                        break ;
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break ;
                    case R.id.menu_print:
                        //打印
                        buttonsaveDataPrint();
                        break ;
                    case R.id.menu_share_excel:
                        //分享excel
                        clickShare = true ;
                        // Saving first means the exported data also exists in history.
                        if(!isSaved){
                            saveData();
                        }
                        // The bean is null only if refreshDatas has not built it yet.
                        if(mExcelOutBean == null){
                            toastShort("导出失败请退出后在历史记录中导出");
                            break ;
                        }
                        String firstCC = BiaozhunUtils.getCurrentSelectBiaozhunName();
                        //导出表格竖引基本信息
                        ArrayList<KeyValue> titles = new ArrayList<>();
                        mExcelOutBean.setTitles(titles);
                        titles.add(new KeyValue("收料名称",detail_title_view.getName()));
                        titles.add(new KeyValue("计算标准",firstCC));
                        titles.add(new KeyValue("创建日期",detail_title_view.getDateStr()));
                        List<TitleConfigView> titleConfigViews = detail_title_view.getConfigViewCaches();
                        if(titleConfigViews != null && titleConfigViews.size() != 0){
                            for (TitleConfigView configView :titleConfigViews) {
                                titles.add(new KeyValue(configView.getName(),configView.getValue()));
                            }
                        }
                        // Cost rows carry their operator before the amount, for example "-50". The
                        // total price has already been adjusted by these costs in refreshDatas, so
                        // the rows are informational only.
                        ArrayList<KeyValue> totals= new ArrayList<>();
                        mExcelOutBean.setTotals(totals);
                        totals.add(new KeyValue("总数量",String.valueOf(temp_total_count)));
                        totals.add(new KeyValue("总材积(m³)",BigUtil.valueOf(temp_total_volume)));
                        for (CostConfigView configView :detail_cost_config.getCostConfigViews()) {
                            totals.add(new KeyValue(configView.getCostConfig().getName(),configView.getCostConfig().getOperator()+ BigUtil.valueOf(configView.getCost())));
                        }
                        totals.add(new KeyValue("总价(元)",BigUtil.valueOf(temp_total_price)));
                        // The raw-log rows are exported only when that panel is shown, as with the
                        // screen and print totals.
                        if(yuanmu_config.getVisibility() == View.VISIBLE){
                            totals.add(new KeyValue("消耗原木",BigUtil.valueOf(yuanmu_config.getYuanLiao_volume())));
                            totals.add(new KeyValue("出材率",BigUtil.valueOf(yuanmu_config.getChucailv100())+"%"));
                        }
                        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getJucaiPrintTitle());
                        mExcelOutBean.setName(detail_title_view.getName());
                        mExcelOutBean.setTotal_count(String.valueOf(temp_total_count));
                        mExcelOutBean.setTotal_volume(BigUtil.valueOf(temp_total_volume));
                        mExcelOutBean.setTotal_price(BigUtil.valueOf(temp_total_price));
                        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
                        mExcelOutBean.setImages(detail_pic_view.getPics());
                        // The share dialog is started for a result, so onActivityResult and
                        // onResume run on return.
                        DialogUtil.shareJucaiExcelForResult(JuCaiCalculatorDetailActivity.this, detail_title_view.getName(),mExcelOutBean,SHARE_REQUEST_CODE);
                        break ;
                }
            }
        });
    }

    /**
     * Makes ll_via visible, saves if needed, then waits 800 ms with a waiting dialog. This gives
     * the layout time to draw the newly visible view before scroll_view is captured.
     */
    private void shareImage() {
        clickShare = true ;
        ll_via.setVisibility(View.VISIBLE);
        if(!isSaved){
            saveData();
        }
        showWaitingDialog();
        // The task reference is stored so onDestroy can cancel it if the screen closes within the
        // delay.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(JuCaiCalculatorDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onToWeiXinClick() {

                    }
                    @Override
                    public void onSaveClick() {
                        // An ad is shown only when the user saves the image; the two share
                        // callbacks do nothing.
                        showInteractionExpressAd();
                    }

                    @Override
                    public void onToQQClick() {

                    }
                });
                // Runs right after the dialog is launched, so the extra view is visible only for
                // the capture.
                ll_via.setVisibility(View.GONE);
            }
        },800);
    }

    /**
     * Set by the share paths and cleared as soon as onResume sees it, so each share shows at most
     * one ad on return.
     */
    private boolean clickShare = false ;
    @Override
    protected void onResume() {
        super.onResume();
        if(clickShare){
            clickShare = false ;
            showInteractionExpressAd();
        }
        // Refreshing on every resume also closes the screen if datas has been cleared meanwhile.
        refreshDatas();
    }

    /**
     * Does nothing when AdUtils.isShowAd is false. A show type of 2 selects the TE interstitial;
     * any other value selects the TT express half interstitial. The old instance of the chosen
     * type is destroyed before a new one is loaded and shown.
     */
    private void showInteractionExpressAd() {
        if(AdUtils.isShowAd()){
            DetailController controller = new DetailController();
            int showAdType = controller.getShowAdType();
            if(showAdType == 2){
                if (interactionAd != null) {
                    interactionAd.onDestroy();
                }
                interactionAd = new TEInteractionAd(JuCaiCalculatorDetailActivity.this, "YOUR_TE_INTERACTION_AD_ID") ;
                interactionAd.setTEInteractionAdListener(JuCaiCalculatorDetailActivity.this);
                interactionAd.loadAndShow();
            }else{
                if (bottom_express_ad != null) {
                    bottom_express_ad.onDestroy();
                }
                bottom_express_ad = new ExpressHalfInteractionAd(JuCaiCalculatorDetailActivity.this, "YOUR_TT_INTERACTION_AD_ID") ;
                bottom_express_ad.setAdListener(JuCaiCalculatorDetailActivity.this);
                bottom_express_ad.loadAdAndShow();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both the picture view and the raw-log config view.
        detail_pic_view.onActivityResult(requestCode,resultCode,data);
        yuanmu_config.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending screenshot task so it cannot open a dialog for a destroyed activity.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        detail_pic_view.onDestroy();
        if(bottom_express_ad != null){
            bottom_express_ad.onDestroy();
        }
        if(interactionAd != null){
            interactionAd.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Captured once in initView and written to history by saveData.
     */
    long temp_create_time ;
    /**总数件数*/
    int temp_total_count = 0;
    /**总材积*/
    double temp_total_volume = 0;
    /**总价格*/
    double temp_total_price = 0 ;
    /**计算的数据保存到历史记录中*/
    List<JucaiCalculatorHistoryDetail> temp_datas = new ArrayList<>();

    /**
     * Clears the totals and temp_datas, then sorts the keys using their natural ordering, which
     * fixes the order on screen, in Excel and on paper. For each key it builds an item view, adds
     * its count, volume and price into the totals through BigUtil.add, converting back with
     * doubleValue(), and appends the Excel and print sections. It then applies the cost entries to
     * the price and redraws the totals panel.
     */
    private void refreshDatas() {
        // Without the static result there is nothing to show, so the screen closes.
        if(datas == null){
            finish();
            return;
        }
        temp_total_count = 0 ;
        temp_total_volume = 0 ;
        temp_total_price = 0 ;
        // Cleared so a later save stores only the items from the latest rebuild.
        temp_datas.clear();
        Set<JuCaiCalculatorDetailKeyData> juCaiCalculatorDetailKeyDataSet = datas.keySet();
        //将key改为list使用排序
        List<JuCaiCalculatorDetailKeyData> detailKeyDatas = new ArrayList<>(juCaiCalculatorDetailKeyDataSet);
        Collections.sort(detailKeyDatas);
        if(mExcelOutBean == null){
            mExcelOutBean = new ExcelOutBean();
        }
        if(mPrintData == null){
            mPrintData = new PrintData() ;
        }
        //详细数据
        ArrayList<ExcelOutItemBean> items = new ArrayList<>();
        mExcelOutBean.setItems(items);
        ArrayList<DetailValue> detail_values = new ArrayList<>();
        mPrintData.setDetail_values(detail_values);
        ll_content.removeAllViews();
        for (JuCaiCalculatorDetailKeyData detailKeyData: detailKeyDatas) {
            JucaiDetailItem itemView = new JucaiDetailItem(JuCaiCalculatorDetailActivity.this,detailKeyData,datas.get(detailKeyData));
            itemView.setRefreashLisener(JuCaiCalculatorDetailActivity.this);
            temp_total_count += itemView.getTotal_guige_count();
            temp_total_volume = BigUtil.add(temp_total_volume,itemView.getTotal_volume()).doubleValue();
            temp_total_price = BigUtil.add(temp_total_price,itemView.getTotal_price()).doubleValue();
            ll_content.addView(itemView);
            // Collects every item's history detail rows; saveData inserts them later.
            temp_datas.addAll(itemView.getJucaiCalculatorHistoryDetailList());

            ExcelOutItemBean item = new ExcelOutItemBean();
            items.add(item);
            // The section title is the tree type and grade separated by a space.
            item.setTitle(String.format("%s %s",detailKeyData.getTreeType(),detailKeyData.getDengji()));
            item.setLables(new ExcelOutItemBeanItem("序号","规格(cm)","数量","材积(m³)","单价(元/m³)","小计(元)"));
            // Six cells matching the six labels, with "/" in the index and unit-price columns.
            item.setEndlabels(new ExcelOutItemBeanItem("合计","/",String.valueOf(itemView.getTotal_guige_count()), BigUtil.valueOf(itemView.getTotal_volume()),"/", BigUtil.valueOf(itemView.getTotal_price())));
            item.setContents(itemView.getJucaiExcelDatas());

            DetailValue value = new DetailValue();
            value.setDetail_title(String.format("%s  %s", itemView.getTree_type(), itemView.getDengji()));
            value.setItems(itemView.getPrintTableRows());
            value.setUnitPrices(itemView.getPrintUnitPrices());
            value.setTable_title(new TableRow("规格","数量","材积","小计"));
            // For an item with 12 pieces, volume 0.5 and price 600, this prints as "合计：12根 0.5
            // 600元".
            value.setTotal(String.format("合计：%s根 %s %s元",String.valueOf(itemView.getTotal_guige_count()),BigUtil.valueOf(itemView.getTotal_volume()),BigUtil.valueOf(itemView.getTotal_price())));
            detail_values.add(value);
        }
        //设置总材积
        yuanmu_config.setJucaiTotal_volume(temp_total_volume);

        // The totals panel is rebuilt in this order: count, volume, then the optional raw-log and
        // yield rows, then one row per cost, and the price last. tv3 is created early but added
        // after the cost rows.
        ll_total.removeAllViews();
        TextView tv1 = new TextView(this);
        tv1.setTextSize(14);
        tv1.setTextColor(0xff212325);
        TextView tv2 = new TextView(this);
        tv2.setTextSize(14);
        tv2.setTextColor(0xff212325);
        TextView tv3 = new TextView(this);
        tv3.setTextSize(14);
        tv3.setTextColor(0xff212325);
        ll_total.addView(tv1);
        ll_total.addView(tv2);
        if(yuanmu_config.getVisibility() == View.VISIBLE){
            TextView tv31 = new TextView(this);
            tv31.setTextSize(14);
            tv31.setTextColor(0xff212325);
            tv31.setText("消耗原木："+  BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) +"m³") ;
            TextView tv32 = new TextView(this);
            tv32.setTextSize(14);
            tv32.setTextColor(0xff212325);
            tv32.setText("出材率："+  BigUtil.valueOf(yuanmu_config.getChucailv100())+"%") ;
            ll_total.addView(tv31);
            ll_total.addView(tv32);
        }
        List<CostConfigView> configViews = detail_cost_config.getCostConfigViews();
        if(configViews != null && configViews.size() != 0){
            // A "-" operator subtracts the cost and any other operator adds it. For example, an
            // item total of 1000 with costs of -50 and +20 gives 970. This adjusted price is what
            // is displayed, saved, exported and printed.
            for (int i = 0; i < configViews.size(); i++) {
                CostConfigView configView = configViews.get(i);
                CostConfigs costConfigs = configView.getCostConfig();
                if("-".equals(costConfigs.getOperator())){
                    temp_total_price = BigUtil.sub(temp_total_price,configView.getCost()).doubleValue();
                }else{
                    temp_total_price = BigUtil.add(temp_total_price,configView.getCost()).doubleValue();
                }
                TextView tvn = new TextView(this);
                tvn.setTextSize(14);
                tvn.setTextColor(0xff212325);
                tvn.setText(costConfigs.getName()+"："+costConfigs.getOperator()+BigUtil.valueOf(configView.getCost()) +"元") ;
                ll_total.addView(tvn);
            }
        }
        ll_total.addView(tv3);
        tv1.setText("总件数："+ temp_total_count +"件");
        tv2.setText("总材积："+ BigUtil.valueOf(temp_total_volume) +"m³");
        tv3.setText("总价格："+ BigUtil.valueOf(temp_total_price)+"元");
    }

    @Override
    public void onRefresh() {
        refreshDatas();
    }

    /**
     * Set only by saveData; the save, print and share paths check it so one calculation is not
     * stored twice.
     */
    boolean isSaved = false ;
    @OnClick(R.id.btn_print)
    void buttonsaveDataPrint(){
        if(!isSaved){
            saveData();
        }
        //打印
        print();
    }

    /**
     * Adds the header and end rows to the print data built by refreshDatas. Nothing is printed if
     * that data has not been created yet.
     */
    private void print() {
        //打印
        if(mPrintData != null){
            ArrayList<PrintValue> printValues = new ArrayList<>();
            mPrintData.setTitle_values(printValues);
            mPrintData.setPrint_title(BluetoothPrinterUtils.getJucaiPrintTitle());
            printValues.add(new PrintValue("收料名称",detail_title_view.getName()));
            printValues.add(new PrintValue("创建日期",detail_title_view.getDateStr()));
            List<TitleConfigView> titleConfigViews = detail_title_view.getConfigViewCaches();
            if(titleConfigViews != null && titleConfigViews.size() != 0){
                for (TitleConfigView configView :titleConfigViews) {
                    printValues.add(new PrintValue(configView.getName(),configView.getValue()));
                }
            }

            ArrayList<PrintValue> endValues = new ArrayList<>();
            mPrintData.setEnd_values(endValues);
            // The count row ends with "根", while the volume row has no unit, unlike the screen
            // totals.
            endValues.add(new PrintValue("总件数",String.valueOf(temp_total_count) +"根"));
            endValues.add(new PrintValue("总材积",BigUtil.valueOf(temp_total_volume)));
            if(yuanmu_config.getVisibility() == View.VISIBLE){
                endValues.add(new PrintValue("消耗原木",BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) +"m³"));
                endValues.add(new PrintValue("出材率",BigUtil.valueOf(yuanmu_config.getChucailv100())+"%"));
            }
            List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
            for (CostConfigView configView :costConfigViews) {
                endValues.add(new PrintValue(configView.getCostConfig().getName(),configView.getCostConfig().getOperator()+ BigUtil.valueOf(configView.getCost()) +"元"));
            }
            endValues.add(new PrintValue("总价格",BigUtil.valueOf(temp_total_price)+"元"));
            // An ad may follow a successful print; a failed print does nothing here.
            BluetoothPrinterUtils.print(JuCaiCalculatorDetailActivity.this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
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

    @OnClick(R.id.btn_save)
    void buttonsaveData(){
        if(isSaved){
            toastShort("已保存");
        }else{
            saveData();
            if(AdUtils.isShowAd()){
                showInteractionExpressAd();
            }else{
                openHistory();
            }
        }
    }

    @Override
    public void onAdDismiss() {
        openHistory();
    }
    /**
     * Finishes this screen, so going back from the history list does not return here.
     */
    private void openHistory(){
        Intent intent = new Intent(this,JucaiHistoryListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each call creates a new history id and inserts new rows, so repeat calls would duplicate the
     * history; callers guard with isSaved. Raw-log rows are inserted first, then the history row,
     * then the detail rows, all linked by history_id.
     */
    void saveData(){
        JucaiCalculatorHistory history = new JucaiCalculatorHistory();
        String history_id = UUIDUtil.getUUIDStr();
        history.setHistory_id(history_id);
        history.setName(detail_title_view.getName());
        history.setCreate_time(temp_create_time);
        history.setTotal_count(temp_total_count);
        history.setTotal_volume(temp_total_volume);
        history.setTotal_price(temp_total_price);
        List<String> pics = detail_pic_view.getPics();
        // Picture paths are joined with "&&". For example, ["a.jpg", "b.jpg"] becomes
        // "a.jpg&&b.jpg", since the first path starts the string while save_pics is still null.
        if(pics != null && pics.size() != 0){
            String save_pics = null;
            for (String pic:pics) {
                if(TextUtils.isEmpty(save_pics)){
                    save_pics = pic;
                }else{
                    save_pics = save_pics + "&&"+ pic ;
                }
            }
            Log.d(TAG, "save_pics = "+save_pics);
            history.setSave_pics(save_pics);
        }

        List<ChuCaiLvYuanMuConfigView.YuanmuInfo> raw_list = yuanmu_config.getRaw_list();
        if(raw_list != null && raw_list.size() != 0){
            for (ChuCaiLvYuanMuConfigView.YuanmuInfo raw: raw_list) {
                JucaiYuanliao y = new JucaiYuanliao();
                // The id is cleared so the insert gets a new row instead of reusing a key.
                y.setId(null);
                y.setHistory_id(history_id);
                y.setName(raw.getName());
                y.setCalculator_history_id(raw.getHistory_id());
                y.setTotal_volume(raw.getTotal_volume());
                // Type 0 marks raw-log entries; the return list below is stored with type 1 in the
                // same table.
                y.setType(0);
                y.setPage_type(raw.getType());
                App.getDaoSession().getJucaiYuanliaoDao().insert(y);
            }
        }

        List<ChuCaiLvYuanMuConfigView.YuanmuInfo> return_list = yuanmu_config.getReturn_list();
        if(return_list != null && return_list.size() != 0){
            for (ChuCaiLvYuanMuConfigView.YuanmuInfo raw:return_list) {
                JucaiYuanliao y = new JucaiYuanliao();
                y.setId(null);
                y.setHistory_id(history_id);
                y.setName(raw.getName());
                y.setCalculator_history_id(raw.getHistory_id());
                y.setTotal_volume(raw.getTotal_volume());
                y.setType(1);
                y.setPage_type(raw.getType());
                App.getDaoSession().getJucaiYuanliaoDao().insert(y);
            }
        }
        App.getDaoSession().getJucaiCalculatorHistoryDao().insert(history);
        // Detail rows built by refreshDatas are detached from any earlier id and tied to this
        // history before insert.
        for (JucaiCalculatorHistoryDetail detail :temp_datas) {
            detail.setId(null);
            detail.setHistory_id(history_id);
            App.getDaoSession().getJucaiCalculatorHistoryDetailDao().insert(detail);
        }
        // The title config and cost config views store their own rows under the same history id.
        detail_title_view.saveHistory(history_id);
        detail_cost_config.saveHistory(history_id);
        toastLong("保存成功");
        // Records that the default title number for this create time has been used.
        TitleNoUtils.addDefJucaiTitle(temp_create_time);
        isSaved = true ;
        ll_save.setVisibility(View.GONE);
        // After saving, pictures can no longer be added or removed, because their paths have
        // already been stored.
        detail_pic_view.setAddButtonVisibility(View.GONE);
        detail_pic_view.setDeleteButtonVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onTeAdClosed() {
        openHistory();
    }

    @Override
    public void onTeAdClicked() {

    }
}
