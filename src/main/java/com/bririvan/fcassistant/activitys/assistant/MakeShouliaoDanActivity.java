/*
 * Shows one sheet, chosen by the shou_liao_dan_id intent extra, and builds the data used to share
 * and print it. refreshData loads the sheet row and its detail rows from greenDAO. It merges the
 * detail rows into groups by tree type name, length and dengji, and adds one AssistantDetailItem
 * view per group. It then sums the group totals, applies the configured cost lines, and caches the
 * results per sheet id. The temp_* totals, mExcelOutBean and mPrintData are shared state filled by
 * that rebuild. The Excel share, image share and Bluetooth print actions read this shared state
 * without recomputing, so refreshData must run (via initData) before any menu action. Detail
 * items, the cost config view and the title view call back into this activity, and each of those
 * callbacks either persists a change or triggers a full rebuild.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AddPriceActivity;
import com.bririvan.fcassistant.activitys.assistant.bean.FCCalculatorDetailData;
import com.bririvan.fcassistant.activitys.assistant.utils.AssistantUtil;
import com.bririvan.fcassistant.activitys.assistant.view.AssistantDetailItem;
import com.bririvan.fcassistant.activitys.assistant.view.BaseAssistantDetailItem;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorDetailUtils;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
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
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.hint.DetailHint;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.CostConfigView;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;
import com.bririvan.fcassistant.view.TitleConfigView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the refresh listener of every detail item it creates and as the listener of the
 * title view, so onRefresh, onNameChanged and onBiaozhunChanged all arrive here.
 */
public class MakeShouliaoDanActivity extends BaseTitleActivity implements BaseAssistantDetailItem.RefreashLisener, DetailTableTitleView.Listener {
    /**
     * Preference key given to DetailHint both in initView and when the help menu item recreates
     * the hint.
     */
    private static final String HINT_KEY="shouliao_detail_hint_key";
    /**
     * Passed to both share dialogs; onActivityResult does not branch on it.
     */
    private static final int SHARE_REQUEST_CODE=1001;

    public static HashMap<String,HashMap<Double ,HashMap<Integer,List<ShouLiaoDetail>>>> sDataMap =new HashMap<>();

    /**
     * Hidden while the scroll view is captured for image sharing, and shown again once the capture
     * dialog has been opened.
     */
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.detail_title_view)
    DetailTableTitleView detail_title_view;
    @BindView(R.id.detail_cost_config)
    DetailCostConfigView detail_cost_config;

    /**
     * Rebuilt on every refresh with rows in this order: count, volume, percentage, one row per
     * cost config, then price.
     */
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Holds one AssistantDetailItem per group, in the sorted key order that the Excel and print
     * lists also follow.
     */
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    /**
     * Made visible only while the image share capture runs.
     */
    @BindView(R.id.ll_via)
    LinearLayout ll_via;

    /**
     * These totals come from the last refreshData run. Excel share and printing read them as they
     * are, without recomputing. temp_baifenbi stays null until the first refresh, which sets "0%"
     * when there are no detail rows.
     */
    int temp_total_count;
    double temp_total_volume;
    double temp_total_price;
    String temp_baifenbi;
    /**
     * Cleared at the start of each refresh and refilled with each group's history detail list, in
     * group order.
     */
    List<CalculatorHistoryDetailNew> temp_datas=new ArrayList<>();
    /**
     * Read from the intent at the end of initView; every query, saveHistory call and total cache
     * in this class is keyed by it.
     */
    private String shou_liao_dan_id;
    /**
     * Replaced only when the query finds a row; if a later query finds none, the previous object
     * is kept. The listener callbacks skip their work while it is null.
     */
    private ShouLiao shouLiao;
    private DetailHint detailHint;
    /**
     * Created on the first refresh and then reused, so the Excel menu action depends on a refresh
     * having run; the menu action overwrites its titles and totals on each share.
     */
    private ExcelOutBean mExcelOutBean;
    /**
     * Created on the first refresh and then reused; print() does nothing while it is still null.
     */
    private PrintData mPrintData;
    /**
     * Set when a share starts and consumed by onResume, so an interstitial ad is shown once on
     * return even if the share callbacks show none.
     */
    private boolean clickShare=false;
    /**
     * Only one instance of each ad is kept: showInteractionExpressAd destroys the old one before
     * creating a new one, and onDestroy destroys whatever remains.
     */
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    private TEInteractionAd teInteractionAd;
    /**
     * Kept so that onDestroy can remove the delayed capture if the activity closes within the
     * delay.
     */
    private Runnable shareImageTask;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_make_shouliaodan;
    }

    @Override
    protected void initView() {
        super.initView();

        // The hint is shown here only if checkAndShowHint decides it is due; the help menu
        // bypasses that check.
        detailHint=new DetailHint(this,toolbar,HINT_KEY);
        detailHint.checkAndShowHint();

        detail_title_view.setListener(this);
        // The history is saved before refreshData, which calls setData on this same view with the
        // same id, and the totals are then recomputed with the changed costs.
        detail_cost_config.setOnDataChangeListner(new DetailCostConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                detail_cost_config.saveHistory(shou_liao_dan_id);
                refreshData();
            }
        });

        // Shows the standard selector, whose changes arrive in onBiaozhunChanged.
        detail_title_view.setBiaozhunVisibility(View.VISIBLE);

        setTitle("收料单");

        // Each TitleMenuItem id below must match a case in the switch of the click listener.
        TitleMenu titleMenu=new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems=new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_edit_shouliao, R.drawable.ic_edit,"编辑收料"));
        menuItems.add(new TitleMenuItem(R.id.menu_edit_save, R.drawable.ic_share,"图片分享"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share,"Excel分享"));
        menuItems.add(new TitleMenuItem(R.id.menu_add_price, R.drawable.ic_set,"设置价格"));
        menuItems.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print,"打印单据"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w,"清除打印机连接记录"));
        menuItems.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help,"帮助"));
        titleMenu.setMenus(menuItems);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem titleMenuItem) {
                switch (titleMenuItem.menu_id){
                    case R.id.menu_edit_shouliao:
                        AssistantUtil.editAssistant(MakeShouliaoDanActivity.this,shou_liao_dan_id);
                        break;
                    case R.id.menu_share_excel:
                        // The flag makes onResume show an ad once the user comes back from the
                        // share screen.
                        clickShare=true;
                        //分享excel
                        ArrayList<KeyValue> titles=new ArrayList<>();
                        // The titles list is attached first and filled afterwards; the name,
                        // standard and date rows always come before the extra config rows.
                        mExcelOutBean.setTitles(titles);
                        titles.add(new KeyValue("收料名称",detail_title_view.getName()));
                        titles.add(new KeyValue("计算标准",detail_title_view.getBiaozhunName()));
                        titles.add(new KeyValue("创建日期",detail_title_view.getDateStr()));
                        List<TitleConfigView> titleConfigViewCaches = detail_title_view.getConfigViewCaches();
                        if(titleConfigViewCaches!=null&&titleConfigViewCaches.size()!=0){
                            for(TitleConfigView cache:titleConfigViewCaches){
                                String name=cache.getName();
                                String value=cache.getValue();
                                titles.add(new KeyValue(name,value));
                            }
                        }
                        ArrayList<KeyValue> totals=new ArrayList<>();
                        mExcelOutBean.setTotals(totals);
                        // The count, volume, percentage and price are the values cached by the
                        // last refreshData run, so the price already includes the cost
                        // adjustments.
                        String count=String.valueOf(temp_total_count);
                        totals.add(new KeyValue("总数量",count));
                        String volume=BigUtil.valueOf(temp_total_volume);
                        totals.add(new KeyValue("总材积(m³)",volume));
                        String baifenbi=temp_baifenbi;
                        totals.add(new KeyValue("百分比",baifenbi));
                        //添加费用说明
                        List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
                        // Each cost line is written as its operator directly followed by the
                        // formatted cost, with no unit, unlike the print version, which appends 元.
                        int size = costConfigViews.size();
                        for(int i=0;i<size;i++){
                            CostConfigView costConfigView = costConfigViews.get(i);
                            CostConfigs costConfig = costConfigView.getCostConfig();
                            String costName = costConfig.getName();
                            String costValue = costConfig.getOperator()+ BigUtil.valueOf(costConfigView.getCost());
                            totals.add(new KeyValue(costName,costValue));
                        }
                        String total_price=BigUtil.valueOf(temp_total_price);
                        totals.add(new KeyValue("总价(元)",total_price));

                        // The table header is the one the Bluetooth printer helper supplies, so
                        // the Excel columns follow the printed layout.
                        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
                        mExcelOutBean.setName(detail_title_view.getName());
                        mExcelOutBean.setTotal_count(String.valueOf(temp_total_count));
                        mExcelOutBean.setTotal_volume(BigUtil.valueOf(temp_total_volume));
                        mExcelOutBean.setTotal_price(BigUtil.valueOf(temp_total_price));
                        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());

                        // Opened for result with SHARE_REQUEST_CODE; the resulting ad comes from
                        // the clickShare check in onResume, not from the result.
                        DialogUtil.shareYuanmuExcelForResult(MakeShouliaoDanActivity.this,detail_title_view.getName(),mExcelOutBean,SHARE_REQUEST_CODE);

                        break;
                    case R.id.menu_edit_save:
                        clickShare=true;
                        // The via strip is shown and the print button hidden so that the capture
                        // of scroll_view includes the strip but not the button.
                        ll_via.setVisibility(View.VISIBLE);
                        tv_print.setVisibility(View.GONE);
                        showWaitingDialog();
                        // The capture runs 800 ms later on App.handler, behind a waiting dialog.
                        // The task is stored so onDestroy can cancel it.
                        App.handler.postDelayed(shareImageTask = new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                // Only onSaveClick shows an ad directly; after the WeiXin or QQ
                                // paths, the ad comes from onResume because clickShare is still
                                // true.
                                DialogUtil.saveScreenImageForResult(MakeShouliaoDanActivity.this,scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                                    @Override
                                    public void onSaveClick() {
                                        //展示插屏广告
                                        showInteractionExpressAd();
                                    }

                                    @Override
                                    public void onToWeiXinClick() {

                                    }

                                    @Override
                                    public void onToQQClick() {

                                    }
                                });
                                // The views are restored right after the dialog is opened, not
                                // when it closes.
                                ll_via.setVisibility(View.GONE);
                                tv_print.setVisibility(View.VISIBLE);
                            }
                        },800);


                        break;
                    case R.id.menu_add_price:
                        // Opens the price editor. onResume does not call refreshData, so this
                        // screen keeps its previous totals when the user returns.
                        Intent intent=new Intent(MakeShouliaoDanActivity.this,AddPriceActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu_add_price_help:
                        //回到顶部
                        scroll_view.fullScroll(View.FOCUS_UP);
                        if(detailHint==null){
                            detailHint=new DetailHint(MakeShouliaoDanActivity.this,toolbar,HINT_KEY);
                        }
                        // Unlike initView, this shows the hint without checking whether it was
                        // already seen, after scrolling to the top.
                        detailHint.showHintWithOutCheck();
                        break;
                    case R.id.menu_clear_cache_printer:
                        // Drops the remembered printer so the next print has to pick a device
                        // again.
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;

                    case R.id.menu_print:
                        print();
                        break;
                }
            }
        });

        // The id is read only after the listeners are set up, and refreshData in initData relies
        // on it.
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
    }

    @OnClick(R.id.tv_print)
    void print(){
        if(mPrintData!=null){
            ArrayList<PrintValue> title_values=new ArrayList<>();
            mPrintData.setTitle_values(title_values);
            mPrintData.setPrint_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
            title_values.add(new PrintValue("收料名称",detail_title_view.getName()));
            title_values.add(new PrintValue("计算标准",detail_title_view.getBiaozhunName()));
            title_values.add(new PrintValue("创建日期",detail_title_view.getDateStr()));
            List<TitleConfigView> titleConfigViewCaches = detail_title_view.getConfigViewCaches();
            // This loop has no null or empty guard, unlike the Excel branch.
            for(TitleConfigView cache:titleConfigViewCaches){
                String name=cache.getName();
                String value=cache.getValue();
                title_values.add(new PrintValue(name,value));
            }

            ArrayList<PrintValue> total_values=new ArrayList<>();
            // Units are appended here: 根 for the count, m³ for the volume and 元 for each money
            // value.
            total_values.add(new PrintValue("总数量",String.valueOf(temp_total_count)+"根"));
            total_values.add(new PrintValue("总材积",BigUtil.valueOf(temp_total_volume)+"m³"));
            total_values.add(new PrintValue("百分比",temp_baifenbi));
            List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
            for(CostConfigView costconfigView:costConfigViews){
                CostConfigs costConfig = costconfigView.getCostConfig();
                total_values.add(new PrintValue(costConfig.getName(),costConfig.getOperator()+BigUtil.valueOf(costconfigView.getCost())+"元"));
            }
            total_values.add(new PrintValue("总价格",BigUtil.valueOf(temp_total_price)+"元"));
            mPrintData.setEnd_values(total_values);

            // A successful print shows an interstitial ad; a failure does nothing.
            BluetoothPrinterUtils.print(this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
                @Override
                public void onSucceed() {
                    //插入广告
                    showInteractionExpressAd();
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * Nothing happens unless AdUtils.isShowAd() is true. An ad type of 2 selects TEInteractionAd,
     * and any other value selects ExpressHalfInteractionAd; in each branch the previous instance
     * is destroyed before it is replaced.
     */
    private void showInteractionExpressAd() {
        if(AdUtils.isShowAd()){
            DetailController controller=new DetailController();
            int showAdType = controller.getShowAdType();
            if(showAdType==2){
                if(teInteractionAd!=null){
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this,"YOUR_GDT_POS_ID");
                teInteractionAd.loadAndShow();
            }else{
                //展示插屏广告
                if(expressHalfInteractionAd!=null){
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this,"YOUR_CSJ_CODE_ID");
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the ad is shown, so each share leads to at most one ad on
        // return.
        if(clickShare){
            clickShare=false;
            showInteractionExpressAd();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // First build of the screen; every later build comes from a listener callback.
        refreshData();
    }

    /**
     * Rebuilds everything from the database. It runs on init, on item refresh, on cost change and
     * on standard change. Totals and views are cleared first so repeated calls do not accumulate.
     * With no detail rows, the totals stay zero, the Excel and print groups are emptied and the
     * zero totals are cached.
     */
    private void refreshData() {
        temp_total_volume=0;
        temp_total_price=0;
        temp_total_count=0;
        temp_datas.clear();

        ll_tree_content.removeAllViews();
        ll_total.removeAllViews();

        // Only the first matching sheet row is used; when none matches, the title view and cost
        // config are left as they were.
        List<ShouLiao> shouLiaos = App.getDaoSession().getShouLiaoDao().queryBuilder().where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).list();
        if(shouLiaos!=null&&shouLiaos.size()!=0){
            shouLiao=shouLiaos.get(0);
        }
        if(shouLiao!=null){
            detail_title_view.setTitle("收料单-"+shouLiao.getBiaozhun_name());
            detail_title_view.setBiaozhunName(shouLiao.getBiaozhun_name());
            detail_title_view.setName(shouLiao.getShouliao_name());
            detail_title_view.setDate(DateUtil.getDateStr(shouLiao.getCreate_time()));
            // The title configs and cost configs are reloaded for this id before the loop below
            // reads getCostConfigViews.
            detail_title_view.resetData(shou_liao_dan_id);
            detail_cost_config.setData(shou_liao_dan_id);
        }

        // Rows come ordered by tree type name, then length, then diameter, so each group's list is
        // built in ascending diameter order.
        List<ShouLiaoDetail> shouLiaoDetailList = App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).orderAsc(ShouLiaoDetailDao.Properties.Tree_type_name, ShouLiaoDetailDao.Properties.Length, ShouLiaoDetailDao.Properties.Diameter).list();

        if(mExcelOutBean==null){
            mExcelOutBean=new ExcelOutBean();
        }
        if(mPrintData==null){
            mPrintData=new PrintData();
        }

        if(shouLiaoDetailList!=null&&shouLiaoDetailList.size()>0){
            // Groups by tree type name, length and dengji. Diameter is not part of the key, so one
            // group holds every diameter for its type, length and dengji.
            Map<CalculatorDetailKeyData,List<FCCalculatorDetailData>> map=new HashMap<>();
            for(int i=0;i<shouLiaoDetailList.size();i++){
                ShouLiaoDetail shouLiaoDetail=shouLiaoDetailList.get(i);
                CalculatorDetailKeyData key=new CalculatorDetailKeyData(shouLiaoDetail.getTree_type_name(),shouLiaoDetail.getLength(),shouLiaoDetail.getDengji());
                List<FCCalculatorDetailData> fcCalculatorDetailDataList = map.get(key);
                if(fcCalculatorDetailDataList==null){
                    fcCalculatorDetailDataList=new ArrayList<>();
                    map.put(key,fcCalculatorDetailDataList);
                }
                //构建fcCalculatorDetailData,直径的重复项需要数量相加
                FCCalculatorDetailData fcCalculatorDetailData=new FCCalculatorDetailData(shouLiaoDetail.getTree_type_name(),shouLiaoDetail.getLength(),shouLiaoDetail.getDengji(),shouLiaoDetail.getDiameter(),1,shouLiaoDetail.getUnit_price(),shouLiaoDetail.getUnit_price_unit());
                FCCalculatorDetailData temp_data = CalculatorDetailUtils.containsItem(fcCalculatorDetailDataList,fcCalculatorDetailData);
                if(temp_data==null){
                    fcCalculatorDetailDataList.add(fcCalculatorDetailData);
                }else{
                    temp_data.setCount(temp_data.getCount()+fcCalculatorDetailData.getCount());
                }
            }
            //list excel item集合
            ArrayList<ExcelOutItemBean> excel_items=new ArrayList<>();
            mExcelOutBean.setItems(excel_items);

            //print_items
            ArrayList<DetailValue> detail_values=new ArrayList<>();
            mPrintData.setDetail_values(detail_values);

            // HashMap key order is not defined, so the keys are sorted by their natural order; the
            // views, Excel items and print values all follow that same order.
            Set<CalculatorDetailKeyData> keys = map.keySet();
            ArrayList<CalculatorDetailKeyData> calculatorDetailKeyDataList = new ArrayList<>(keys);
            Collections.sort(calculatorDetailKeyDataList);

            Iterator<CalculatorDetailKeyData> iterator = calculatorDetailKeyDataList.iterator();
            // Numerator for the percentage: the sum of each item's getBaifenbi_select_volume.
            double temp_baifenbi_totalvalume_one=0;
            while (iterator.hasNext()) {

                CalculatorDetailKeyData next = iterator.next();
                List<FCCalculatorDetailData> fcData= map.get(next);

                // Each item computes its own totals from its list and the sheet's standard name
                // and expression. Its refresh callback leads to a full rebuild through onRefresh.
                AssistantDetailItem detailItem=new AssistantDetailItem(this,shou_liao_dan_id,next,fcData,shouLiao.getBiaozhun_name(),shouLiao.getBiaozhun_expression());
                detailItem.setRefreashLisener(this);

                // The volume and price sums go through BigUtil.add and back to double at each
                // step, instead of adding doubles directly.
                temp_total_count=temp_total_count+detailItem.getTotal_count();
                temp_total_volume=BigUtil.add(temp_total_volume,detailItem.getTotal_volume()).doubleValue();
                temp_total_price=BigUtil.add(temp_total_price,detailItem.getTotal_price()).doubleValue();


                temp_baifenbi_totalvalume_one=BigUtil.add(temp_baifenbi_totalvalume_one,detailItem.getBaifenbi_select_volume()).doubleValue();

                ll_tree_content.addView(detailItem);

                List<CalculatorHistoryDetailNew> calculatorHistoryDetailList = detailItem.getCalculatorHistoryDetailList();
                temp_datas.addAll(calculatorHistoryDetailList);

                //添加excel item
                ExcelOutItemBean excelOutItemBean=new ExcelOutItemBean();
                excel_items.add(excelOutItemBean);
                List<ExcelOutItemBeanItem> excelContents = detailItem.getCaijiExcelDatas();
                excelOutItemBean.setContents(excelContents);
                // The Excel group title is type, formatted length and dengji separated by single
                // spaces. The print title below adds "m" after the length and uses double spaces.
                excelOutItemBean.setTitle(String.format("%s %s %s",next.getTreeType(),BigUtil.valueOf(next.getLength()),next.getDengji()));
                excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号","径级(cm)","数量","材积(m³)","单价(元/m³)","小计(元)"));
                // The totals row puts "/" in the index and unit price columns, because they have
                // no sum.
                excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计","/",String.valueOf(detailItem.getTotal_count()),BigUtil.valueOf(detailItem.getTotal_volume()),"/",BigUtil.valueOf(detailItem.getTotal_price())));

                //添加print_item
                DetailValue detailValue=new DetailValue();
                detail_values.add(detailValue);
                detailValue.setDetail_title(String.format("%s  %sm  %s",detailItem.getTree_type(),BigUtil.valueOf(detailItem.getLength()),detailItem.getDengji()));
                detailValue.setItems(detailItem.getPrintTableRows());
                // The per-group unit prices are passed to the printer along with the table rows.
                detailValue.setUnitPrices(detailItem.getUnitPrices());
                detailValue.setTable_title(new TableRow("径级","数量","材积","小计"));
                detailValue.setTotal(String.format("合计：%s根 %s %s元",String.valueOf(detailItem.getTotal_count()),BigUtil.valueOf(detailItem.getTotal_volume()),BigUtil.valueOf(detailItem.getTotal_price())));

            }


            // Four rows are created here, but total_price is added only after the cost rows, so
            // the price appears last.
            TextView total_count = new TextView(this);
            total_count.setTextSize(14);
            total_count.setTextColor(0xff212325);
            TextView total_volume = new TextView(this);
            total_volume.setTextSize(14);
            total_volume.setTextColor(0xff212325);
            TextView baifenbi = new TextView(this);
            baifenbi.setTextSize(14);
            baifenbi.setTextColor(0xff212325);
            TextView total_price = new TextView(this);
            total_price.setTextSize(14);
            total_price.setTextColor(0xff212325);
            ll_total.addView(total_count);
            ll_total.addView(total_volume);
            ll_total.addView(baifenbi);

            // The summed goods price goes through Utils.getZongJiaJingDu once, before the costs;
            // the cost adjustments are applied to its result without a second pass.
            temp_total_price=Utils.getZongJiaJingDu(temp_total_price);
            List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
            if(costConfigViews!=null&&costConfigViews.size()!=0){
                for(int i=0;i<costConfigViews.size();i++){
                    CostConfigView costConfigView = costConfigViews.get(i);
                    CostConfigs costConfig = costConfigView.getCostConfig();
                    // The operator "-" subtracts the cost and any other operator adds it. For
                    // example, 1000 with costs "-"50 and "+"20 gives 970.
                    if("-".equals(costConfig.getOperator())){
                        temp_total_price=BigUtil.sub(temp_total_price,costConfigView.getCost()).doubleValue();
                    }else{
                        temp_total_price=BigUtil.add(temp_total_price,costConfigView.getCost()).doubleValue();
                    }
                    TextView cost_name = new TextView(this);
                    cost_name.setTextSize(14);
                    cost_name.setTextColor(0xff212325);
                    cost_name.setText(costConfig.getName()+"："+costConfig.getOperator()+BigUtil.valueOf(costConfigView.getCost())+"元");
                    ll_total.addView(cost_name);
                }
            }

            ll_total.addView(total_price);
            // The texts are set after the cost loop, so the price shown includes every adjustment.
            total_count.setText("总件数："+temp_total_count+"根");
            total_volume.setText("总材积："+ BigUtil.valueOf(temp_total_volume) +"m³");
            total_price.setText("总价格："+BigUtil.valueOf(temp_total_price)+"元");

            // The percentage is selected volume divided by total volume at 6 decimal places, times
            // 100, rounded half up to 2 places. For example, 1.5 of 6.0 gives 0.25, then 25.00,
            // which prints as "25.0%". A total volume of zero skips the division and shows 0%.
            if(temp_total_volume!=0){
                baifenbi.setText("百分比："+ BigUtil.mul(BigUtil.div(temp_baifenbi_totalvalume_one,temp_total_volume,6),100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
                // The same value as the displayed one is stored for the Excel and print totals.
                temp_baifenbi= BigUtil.mul(BigUtil.div(temp_baifenbi_totalvalume_one,temp_total_volume,6),100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%";
            }else{
                baifenbi.setText("百分比："+0+"%");
                temp_baifenbi="0%";
            }

            //保存历史数据
            detail_title_view.saveHistory(shou_liao_dan_id);
            detail_cost_config.saveHistory(shou_liao_dan_id);

            // The cached price includes the cost adjustments; the cached percentage is the rounded
            // text.
            AssistantUtil.cacheTotalVolume(shou_liao_dan_id,temp_total_volume);
            AssistantUtil.cacheTotalPrice(shou_liao_dan_id,temp_total_price);
            AssistantUtil.cacheBaifenbi(shou_liao_dan_id,temp_baifenbi);
        }else{
            // With no detail rows, the group lists are replaced by empty ones and ll_total stays
            // empty. No cost adjustment runs, so 0 is cached as the price even when cost lines
            // exist.
            mExcelOutBean.setItems(new ArrayList<ExcelOutItemBean>());
            mPrintData.setDetail_values(new ArrayList<DetailValue>());
            temp_baifenbi="0%";
            AssistantUtil.cacheTotalVolume(shou_liao_dan_id,temp_total_volume);
            AssistantUtil.cacheTotalPrice(shou_liao_dan_id,temp_total_price);
            AssistantUtil.cacheBaifenbi(shou_liao_dan_id,temp_baifenbi);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onNameChanged(String name) {
        if(shouLiao!=null){
            shouLiao.setShouliao_name(name);
            App.getDaoSession().getShouLiaoDao().update(shouLiao);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending capture keeps it from opening a dialog for an activity that is
        // gone.
        if(shareImageTask!=null){
            App.handler.removeCallbacks(shareImageTask);
        }

        if(expressHalfInteractionAd!=null){
            expressHalfInteractionAd.onDestroy();
        }
        if(teInteractionAd!=null){
            teInteractionAd.onDestroy();
        }
    }

    @Override
    public void onBiaozhunChanged(BiaozhunInfo biaozhunInfo) {
        //编辑收料单时更改计算标准
        if(shouLiao!=null){
            shouLiao.setBiaozhun_name(biaozhunInfo.getBiaozhun_name());
            shouLiao.setBiaozhun_expression(biaozhunInfo.getBiaozhun_expression());
            App.getDaoSession().getShouLiaoDao().update(shouLiao);
            BiaozhunUtils.setCurrentSelectBiaozhunName(biaozhunInfo.getBiaozhun_name());
            BiaozhunUtils.checkIsNeedShowRangeHint(this,false);
            refreshData();
        }
    }
}
