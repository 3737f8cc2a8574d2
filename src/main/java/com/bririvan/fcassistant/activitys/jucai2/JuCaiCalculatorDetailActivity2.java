/*
 * Shows the result of a sawn-timber calculation, saves it as history, and exports it as an image,
 * Excel file or Bluetooth print. The static datas map, filled before this screen opens, is grouped
 * by length key; refreshDatas turns each group into a row view, running totals, Excel sections and
 * print sections. Cost-config and log-config changes, item edits and every onResume trigger the
 * same full rebuild. Saving writes the history, detail rows and raw/yield records through the DAO
 * session. The first share, print or save stores the data and sets isSaved so later actions don't
 * insert again. Ads shown after saving lead to the history list when closed.
 */
package com.bririvan.fcassistant.activitys.jucai2;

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
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailData2;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.activitys.jucai2.view.JucaiDetailItem2;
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
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory2;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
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
 * Listens to its own item views for refresh requests and to both ad providers, so that closing an
 * ad leads on to the history list.
 */
public class JuCaiCalculatorDetailActivity2 extends BaseTitleActivity implements BaseJucaiItem.RefreashLisener, ExpressHalfInteractionAd.TTAdListener, TEInteractionAd.TEInteractionAdListener {

    private static final String TAG = "JuCaiCalculatorDetail";
    /**
     * Request code passed to both the image and the Excel share dialogs.
     */
    private static final int SHARE_REQUEST_CODE = 1001;
    /**
     * Created on the first refreshDatas and reused after that; its items are replaced on every
     * rebuild, and its titles and totals are filled only when the Excel menu is chosen.
     */
    private ExcelOutBean mExcelOutBean;
    /**
     * Like mExcelOutBean, created once in refreshDatas; refreshDatas replaces its detail sections,
     * and print() fills its title and end values.
     */
    private PrintData mPrintData;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Kept so that onDestroy can cancel the delayed screenshot if the screen closes first.
     */
    private Runnable shareImageTask;
    private TEInteractionAd teInteractionAd;
    /**
     * Static input shared with the screen that opens this one; each key is one length group and
     * maps to its rows. When it is null, refreshDatas closes the screen.
     */
    public static Map<JucaiDetailKeyData2,List<JucaiDetailData2>> datas;
    @BindView(R.id.detail_title_view)
    DetailTableTitleView detail_title_view;
    @BindView(R.id.detail_cost_config)
    DetailCostConfigView detail_cost_config;
    @BindView(R.id.yuanmu_config)
    ChuCaiLvYuanMuConfigView yuanmu_config;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    /**
     * Taken once in initView; it is used for the shown date, the default title and the saved
     * create time, and is passed again to TitleNoUtils after saving.
     */
    long temp_create_time;//保存list之前要先生成一个创建时间作为关联
    /**
     * Running totals are reset and summed again on every refreshDatas; temp_total_price ends up
     * including the extra cost lines, and saveData stores it that way.
     */
    int temp_total_count = 0;
    double temp_total_volume = 0;
    double temp_total_price = 0;
    /**
     * Detail rows collected from every item view during the last refresh; saveData inserts exactly
     * these rows.
     */
    List<JucaiCalculatorHistoryDetail2> temp_datas = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_calculator_detail;
    }

    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @Override
    protected void initView() {
        super.initView();
        // The title bar reads "sawn-timber calculation details" and the result header reads
        // "sawn-timber calculation result"; the calculation standard row is hidden on this screen.
        setTitle("锯材计算详情");

        detail_title_view.setTitle("锯材计算结果");
        temp_create_time = System.currentTimeMillis();
        detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
        detail_title_view.setName(TitleNoUtils.getDefJucaiTitle(temp_create_time));
        detail_title_view.setBiaozhunVisibility(View.GONE);
        detail_title_view.resetData("");
        detail_pic_view.bindActivity(this);
        // A changed cost entry alters the total price, so the whole result is rebuilt.
        detail_cost_config.setOnDataChangeListner(new DetailCostConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                refreshDatas();
            }
        });
        // A changed log setting alters the log volume and yield rows, so the whole result is
        // rebuilt as well.
        yuanmu_config.setDataChangeListener(new ChuCaiLvYuanMuConfigView.DataChangeListener() {
            @Override
            public void onConfigChange() {
                refreshDatas();
            }
        });

        // Overflow menu with four entries: share image, share Excel, print (each saves first) and
        // clear the stored printer connection.
        TitleMenu rightMenu = new TitleMenu(Utils.sp2px(200), this);
        rightMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> rightMenuItemList = new ArrayList<>();
        rightMenuItemList.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        rightMenuItemList.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        rightMenuItemList.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "保存并打印"));
        rightMenuItemList.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除打印机连接记录"));
        rightMenu.setMenus(rightMenuItemList);
        addMenuButtonRight(rightMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id){
                    case R.id.menu_clear_cache_printer:
                        //清除打印机连接记录
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    // No entry in the menu list above uses this id.
                    case R.id.menu_add_price_help:
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        break;
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    case R.id.menu_share_excel:
                        // Setting clickShare makes the next onResume, after the share screen
                        // returns, show an ad.
                        clickShare = true;
                        if(!isSaved){
                            //点击了分享，且没有保存的言，就先保存
                            saveData();
                        }

                        // Without a built Excel bean the export cannot go ahead, and the user is
                        // told to export from the history list instead.
                        if(mExcelOutBean == null){
                            toastShort("导出失败请退出后在历史记录中导出");
                            return;
                        }

                        // Header rows of the sheet: receipt name, current standard, creation date,
                        // then one row per title config view in the order they are cached.
                        String currentSelectBiaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
                        ArrayList<KeyValue> titles = new ArrayList<>();
                        mExcelOutBean.setTitles(titles);
                        titles.add(new KeyValue("收料名称", detail_title_view.getName()));
                        titles.add(new KeyValue("计算标准",  currentSelectBiaozhunName));
                        titles.add(new KeyValue("创建日期", detail_title_view.getDateStr()));

                        final List<TitleConfigView> configViewCaches = detail_title_view.getConfigViewCaches();
                        if(configViewCaches != null && configViewCaches.size() != 0){
                            for(TitleConfigView view : configViewCaches){
                                titles.add(new KeyValue(view.getName(), view.getValue()));
                            }
                        }
                        // Summary rows: count, volume, one row per cost config as operator plus
                        // amount, total price, then log use and yield when the log config is
                        // visible. The total price already has the costs applied by refreshDatas.
                        ArrayList<KeyValue> totals = new ArrayList<>();
                        mExcelOutBean.setTotals(totals);
                        totals.add(new KeyValue("总数量", String.valueOf(temp_total_count)));
                        totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(temp_total_volume)));
                        final List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
                        for(CostConfigView view : costConfigViews){
                            totals.add(new KeyValue(view.getCostConfig().getName(), view.getCostConfig().getOperator() + BigUtil.valueOf(view.getCost())));
                        }
                        totals.add(new KeyValue("总价(元)", BigUtil.valueOf(temp_total_price)));
                        if(yuanmu_config.getVisibility() == View.VISIBLE){
                            totals.add(new KeyValue("消耗原木", BigUtil.valueOf(yuanmu_config.getYuanLiao_volume())));
                            totals.add(new KeyValue("出材率", BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%"));
                        }
                        // The table title comes from the same source that the printer uses, so
                        // both exports share one heading.
                        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getJucaiPrintTitle());
                        mExcelOutBean.setName(detail_title_view.getName());
                        mExcelOutBean.setTotal_count(String.valueOf(temp_total_count));
                        mExcelOutBean.setTotal_volume(BigUtil.valueOf(temp_total_volume));
                        mExcelOutBean.setTotal_price(BigUtil.valueOf(temp_total_price));
                        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
                        mExcelOutBean.setImages(detail_pic_view.getPics());
                        DialogUtil.shareJucaiExcelForResult(JuCaiCalculatorDetailActivity2.this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_print:
                        buttonsaveDataPrint();
                        break;

                }
            }
        });
    }

    private boolean clickShare = false;
    /**
     * Saves first if needed, shows the via strip so it appears in the capture, then waits 800 ms
     * before capturing scroll_view. The delay gives the layout time to draw the strip. The strip
     * is hidden again after the share dialog opens.
     */
    private void shareImage() {
        clickShare = true;
        ll_via.setVisibility(View.VISIBLE);
        if(!isSaved){
            //点击了分享，且没有保存的言，就先保存
            saveData();
        }
        showWaitingDialog();
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                // Only the save choice shows an ad here; the QQ and WeChat choices rely on
                // onResume, through clickShare, when the user comes back.
                DialogUtil.saveScreenImageForResult(JuCaiCalculatorDetailActivity2.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        // 图片保存后显示广告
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
            }
        }, 800);

    }

    /**
     * Set by saveData so that share, print and save all store the calculation at most once per
     * screen.
     */
    boolean isSaved = false;
    /**
     * Shows an ad after coming back from a share that set clickShare, clearing the flag first so
     * it fires once. The result is then rebuilt, which also picks up anything changed while away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(clickShare){
            clickShare = false;
            showInteractionExpressAd();
        }
        refreshDatas();
    }

    /**
     * Does nothing while ads are off. Otherwise it picks the provider by the controller's show
     * type (2 uses the TE ad, anything else the express ad) and destroys the earlier instance of
     * that kind before making a new one.
     */
    private void showInteractionExpressAd() {
        if(AdUtils.isShowAd()){
            DetailController detailController = new DetailController();
            if (detailController.getShowAdType() == 2) {
                if (teInteractionAd != null) {
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "4032701614215486");
                teInteractionAd.setTEInteractionAdListener(this);
                // 加载广告
                teInteractionAd.loadAndShow();
            } else {
                if (expressHalfInteractionAd != null) {
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "950271528");
                expressHalfInteractionAd.setAdListener(this);
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }

    /**
     * Results are forwarded to the picture view and the log config view, each of which handles its
     * own requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
        yuanmu_config.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pending screenshot is removed before teardown so it cannot run against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        detail_pic_view.onDestroy();
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the result from datas. Keys are sorted, which needs JucaiDetailKeyData2 to be
     * Comparable, so length groups appear in a stable order. Each group becomes a JucaiDetailItem2
     * whose count, volume and price are summed with BigUtil to avoid double rounding. The same
     * pass also fills the Excel sections, the print sections and temp_datas.
     */
    private void refreshDatas() {
        if(datas == null){
            finish();
            return;
        }
        // Totals and collected rows must be cleared first, because this runs again on every change
        // and would otherwise add each group twice.
        temp_total_count = 0;
        temp_total_volume = 0;
        temp_total_price = 0;
        temp_datas.clear();
        Set<JucaiDetailKeyData2> keys  = datas.keySet();
        ArrayList<JucaiDetailKeyData2> aa = new ArrayList<>(keys);
        Collections.sort(aa);//排序了
        if(mExcelOutBean == null){
            mExcelOutBean = new ExcelOutBean();
        }
        if(mPrintData == null){
            mPrintData = new PrintData();
        }
        // New lists are handed to the beans and the content views are removed, so the previous
        // build's sections and views are discarded.
        ArrayList<ExcelOutItemBean> allItem = new ArrayList<>();
        mExcelOutBean.setItems(allItem);
        ArrayList<DetailValue> printDetailValues = new ArrayList<>();
        mPrintData.setDetail_values(printDetailValues);
        ll_content.removeAllViews();
        for(JucaiDetailKeyData2 a : aa){
            List<JucaiDetailData2> datas1 = datas.get(a);
            JucaiDetailItem2 item = new JucaiDetailItem2(this, JucaiDetailItem2.TYPE_NORMAL, a, datas1);
            item.setRefreashLisener(this);
            temp_total_count += item.getTotal_count();
            temp_total_volume = BigUtil.add(temp_total_volume, item.getTotal_volume()).doubleValue();
            temp_total_price = BigUtil.add(temp_total_price, item.getTotal_price()).doubleValue();
            ll_content.addView(item);
            temp_datas.addAll(item.getJucaiCalculatorHistoryDetailList());
            ExcelOutItemBean itemBean = new ExcelOutItemBean();
            allItem.add(itemBean);
            // Each section is titled by its length, for example a key with length 400 gives
            // "长度：400cm".
            itemBean.setTitle(String.format("长度：%scm", BigUtil.valueOf(a.getChang())));
            itemBean.setLables(new ExcelOutItemBeanItem("序号", "规格(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
            itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), "/", BigUtil.valueOf(item.getTotal_price())));
            itemBean.setContents(item.getJucaiExcelDatas());

            DetailValue printDetailValue = new DetailValue();
            printDetailValue.setDetail_title(String.format("长度：%scm", BigUtil.valueOf(a.getChang())));
            printDetailValue.setItems(item.getPrintTableRows());
            printDetailValue.setUnitPrices(item.getPrintUnitPrices());
            printDetailValue.setTable_title(new TableRow("规格", "数量", "材积","小计"));
            // Print footer for the group: count in pieces, volume, and subtotal in yuan.
            printDetailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), BigUtil.valueOf(item.getTotal_price())));
            printDetailValues.add(printDetailValue);
        }


        // The log config needs the sawn total volume to work out its yield, so it is updated
        // before its values are read below.
        yuanmu_config.setJucaiTotal_volume(temp_total_volume);

        // Summary order: count, volume, optional log use and yield, one line per cost, then total
        // price, which is added last but shows the adjusted total.
        ll_total.removeAllViews();
        TextView total_count = new TextView(this);
        total_count.setTextSize(14);
        total_count.setTextColor(0xff212325);
        TextView total_volume = new TextView(this);
        total_volume.setTextSize(14);
        total_volume.setTextColor(0xff212325);
        TextView total_price = new TextView(this);
        total_price.setTextSize(14);
        total_price.setTextColor(0xff212325);
        ll_total.addView(total_count);
        ll_total.addView(total_volume);
        if(yuanmu_config.getVisibility() == View.VISIBLE){
            // 显示原木的
            TextView total_yuanmu_volume = new TextView(this);
            total_yuanmu_volume.setTextSize(14);
            total_yuanmu_volume.setTextColor(0xff212325);
            total_yuanmu_volume.setText("消耗原木：" + BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) + "m³");
            TextView total_chucailv = new TextView(this);
            total_chucailv.setTextSize(14);
            total_chucailv.setTextColor(0xff212325);
            total_chucailv.setText("出材率：" + BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%");
            ll_total.addView(total_yuanmu_volume);
            ll_total.addView(total_chucailv);

        }
        List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
        if(costConfigViews != null && costConfigViews.size() != 0){
            for(int i=0;i<costConfigViews.size();i++){
                final CostConfigView costConfigView = costConfigViews.get(i);
                CostConfigs costConfig = costConfigView.getCostConfig();
                // A "-" cost is subtracted and any other operator adds. For example, goods worth
                // 1000 with "-" 50 and "+" 20 give a total price of 970.
                if("-".equals(costConfig.getOperator())){
                    temp_total_price = BigUtil.sub(temp_total_price, costConfigView.getCost()).doubleValue();
                }else{
                    temp_total_price = BigUtil.add(temp_total_price, costConfigView.getCost()).doubleValue();
                }
                TextView extracost = new TextView(this);
                extracost.setTextSize(14);
                extracost.setTextColor(0xff212325);
                extracost.setText(costConfig.getName() + "：" + costConfig.getOperator() + BigUtil.valueOf(costConfigView.getCost()) + "元");
                ll_total.addView(extracost);
            }
        }

        ll_total.addView(total_price);

        // Texts are set after the cost loop so that the price shown already includes the costs.
        total_count.setText("总数量：" + temp_total_count + "根");
        total_volume.setText("总材积：" + BigUtil.valueOf(temp_total_volume) + "m³");
        total_price.setText("总价格：" + BigUtil.valueOf(temp_total_price) + "元");
    }

    /**
     * Called by item views after their data change; the whole screen is rebuilt, not just the one
     * group.
     */
    @Override
    public void onRefresh() {
        refreshDatas();
    }

    /**
     * Saves first if needed, so the printed record also exists in history.
     */
    @OnClick(R.id.button_save_data_print)
    void buttonsaveDataPrint(){
        if(!isSaved){
            //点击了保存，且没有保存的言，就先保存
            saveData();
        }
        print();
    }

    /**
     * Fills mPrintData's header and footer from the current views and totals, then prints over
     * Bluetooth. It relies on refreshDatas having built the detail sections already. An ad is
     * shown only after a successful print.
     */
    private void print() {
        if(mPrintData == null){
            return;
        }
        ArrayList<PrintValue> printTitle_values = new ArrayList<>();
        mPrintData.setTitle_values(printTitle_values);
        mPrintData.setPrint_title(BluetoothPrinterUtils.getJucaiPrintTitle());
        printTitle_values.add(new PrintValue("收料名称", detail_title_view.getName()));
        printTitle_values.add(new PrintValue("创建日期", detail_title_view.getDateStr()));
        final List<TitleConfigView> configViewCaches = detail_title_view.getConfigViewCaches();
        if(configViewCaches != null && configViewCaches.size() != 0){
            for(TitleConfigView view : configViewCaches){
                printTitle_values.add(new PrintValue(view.getName(), view.getValue()));
            }
        }

        ArrayList<PrintValue> printEnd_values = new ArrayList<>();
        mPrintData.setEnd_values(printEnd_values);
        // Footer order: count, volume, optional log use and yield, each cost line, then the final
        // price, which already includes costs.
        printEnd_values.add(new PrintValue("总件数", String.valueOf(temp_total_count) + "根"));
        printEnd_values.add(new PrintValue("总材积", BigUtil.valueOf(temp_total_volume)));

        if(yuanmu_config.getVisibility() == View.VISIBLE){
            // 显示原木的
            printEnd_values.add(new PrintValue("消耗原木", BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) + "m³"));
            printEnd_values.add(new PrintValue("出材率", BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%"));
        }

        final List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
        for(CostConfigView view : costConfigViews){
            printEnd_values.add(new PrintValue(view.getCostConfig().getName(), view.getCostConfig().getOperator() + BigUtil.valueOf(view.getCost()) + "元"));
        }
        printEnd_values.add(new PrintValue("总价格", BigUtil.valueOf(temp_total_price) + "元"));
        BluetoothPrinterUtils.print(this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
            @Override
            public void onSucceed() {
                showInteractionExpressAd();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The first press saves, then shows an ad if ads are on; closing that ad opens the history
     * list. Without ads it goes straight to the history list. Later presses only say it is already
     * saved.
     */
    @OnClick(R.id.button_save_data)
    void buttonsaveData(){
        if(!isSaved){
            saveData();
            if(AdUtils.isShowAd()){
                showInteractionExpressAd();
            }else{
                openHistory();
            }
        }else{
            toastShort("已保存");
        }
    }

    /**
     * Finishes this screen after starting the list, so going back does not return to a saved
     * result.
     */
    private void openHistory() {
        // 保存列表后要跳转到历史列表
        Intent intent = new Intent(this, JucaiHistoryListActivity2.class);
        startActivity(intent);

        //保存成功后要把当前activity关闭掉
        finish();
    }

    /**
     * Writes the calculation. A new UUID links the history row, the raw and yield records, the
     * detail rows and the title and cost config histories. It stores the totals from the last
     * refresh. It then marks the screen as saved and hides the save bar and picture editing, so
     * the saved picture list stays unchanged.
     */
    void saveData(){
        JucaiCalculatorHistory2 history = new JucaiCalculatorHistory2();
        String history_id = UUIDUtil.getUUIDStr();
        history.setHistory_id(history_id);
        history.setName(detail_title_view.getName());
        history.setCreate_time(temp_create_time);
        history.setTotal_count(temp_total_count);
        history.setTotal_volume(temp_total_volume);
        history.setTotal_price(temp_total_price);

        // 图片的保存
        List<String> pics = detail_pic_view.getPics();
        // Picture paths are joined with "&&"; for example the paths a, b and c are stored as
        // "a&&b&&c". With no pictures, save_pics is not set.
        if(pics != null && pics.size() != 0){
            String save_pics = null;
            for(String s : pics){
                if(TextUtils.isEmpty(save_pics)){
                    save_pics = s;
                }else{
                    save_pics += ("&&" + s);
                }
            }
            Log.d(TAG, "save_pics = " + save_pics);
            history.setSave_pics(save_pics);
        }

        // 保存原料的项目
        List<ChuCaiLvYuanMuConfigView.YuanmuInfo> raw_list = yuanmu_config.getRaw_list();
        // Raw-material entries are stored with type 0, and yield entries below with type 1; each
        // keeps the calculation history it came from and its page type.
        if(raw_list != null && raw_list.size() != 0){
            for(ChuCaiLvYuanMuConfigView.YuanmuInfo raw : raw_list){
                JucaiYuanliao raw_liao = new JucaiYuanliao();
                // A null id lets the DAO assign a fresh key on insert.
                raw_liao.setId(null);
                raw_liao.setHistory_id(history_id);
                raw_liao.setName(raw.getName());
                raw_liao.setCalculator_history_id(raw.getHistory_id());
                raw_liao.setTotal_volume(raw.getTotal_volume());
                raw_liao.setType(0);
                raw_liao.setPage_type(raw.getType());
                App.getDaoSession().getJucaiYuanliaoDao().insert(raw_liao);
            }
        }

        // 保存成材的项目
        List<ChuCaiLvYuanMuConfigView.YuanmuInfo> return_list = yuanmu_config.getReturn_list();
        if(return_list != null && return_list.size() != 0){
            for(ChuCaiLvYuanMuConfigView.YuanmuInfo raw : return_list){
                JucaiYuanliao raw_liao = new JucaiYuanliao();
                raw_liao.setId(null);
                raw_liao.setHistory_id(history_id);
                raw_liao.setName(raw.getName());
                raw_liao.setCalculator_history_id(raw.getHistory_id());
                raw_liao.setTotal_volume(raw.getTotal_volume());
                raw_liao.setType(1);
                raw_liao.setPage_type(raw.getType());
                App.getDaoSession().getJucaiYuanliaoDao().insert(raw_liao);
            }
        }
        App.getDaoSession().getJucaiCalculatorHistory2Dao().insert(history);
        for(JucaiCalculatorHistoryDetail2 detail : temp_datas){
            // These rows came from the item views; clearing the id makes each insert create a new
            // row instead of reusing a key, and the history id ties it to this save.
            detail.setId(null);
            detail.setHistory_id(history_id);
            App.getDaoSession().getJucaiCalculatorHistoryDetail2Dao().insert(detail);
        }

        detail_title_view.saveHistory(history_id);
        detail_cost_config.saveHistory(history_id);

        toastLong("保存成功");
        // The title counter is increased for this creation time, so the next default title moves
        // on.
        TitleNoUtils.addDefJucaiTitle(temp_create_time);//增加一次标题的使用次数

        isSaved = true;
        ll_save.setVisibility(View.GONE);
        //隐藏图片的添加和删除按钮
        detail_pic_view.setAddButtonVisibility(View.GONE);
        detail_pic_view.setDeleteButtonVisibility(View.GONE);
    }

    //============下面是广告的回调======================
    @Override
    public void onAdShow() {

    }

    /**
     * Closing the express ad after a save or share leads to the history list, which also finishes
     * this screen.
     */
    @Override
    public void onAdDismiss() {
        openHistory();
    }

    @Override
    public void onAdClicked() {

    }

    /**
     * The TE ad's close does the same as the express ad's dismiss.
     */
    @Override
    public void onTeAdClosed() {
        openHistory();
    }

    @Override
    public void onTeAdClicked() {

    }
}
