/*
 * Shows the detail of a two-parameter (diameter and height) tree volume calculation and lets the
 * user save it as a history record or share it as an image or an Excel export. init decodes the
 * per-standard groups passed as JSON in the intent, merging and sorting their rows into dataList.
 * refreshData then rebuilds the on-screen tables, the page totals, a CalculatorLimuHistory record
 * and an ExcelOutBean from that list together with the current area, unit, title and pictures.
 * Every save and every title or picture edit calls refreshData, so the stored record follows the
 * latest edits. After a save or share the screen either shows an interstitial ad, whose dismissal
 * opens the history list, or opens the list directly and finishes.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.LimuHistoryInfo;
import com.bririvan.fcassistant.activitys.calculator.bean.TwoCaData;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.TwoParamCalculatorData;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.CalculatorTwoDetailItem;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.LimuDetailTableTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the ad listener so that closing the interstitial ad leads on to the history list.
 */
public class TwoParameterDetailActivity extends BaseTitleActivity implements ExpressHalfInteractionAd.TTAdListener {
    /**
     * Intent extra keys: FROM names the caller, DATAS_EXTRA carries a JSON list of TwoCaData,
     * AREA_EXTRA the area as a double and UNIT_EXTRA its unit text.
     */
    public static final String FROM = "from";
    public static final String DATAS_EXTRA = "DATAS_EXTRA";
    public static final String AREA_EXTRA = "AREA_EXTRA";
    public static final String UNIT_EXTRA = "UNIT_EXTRA";

    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.detail_title_view)
    LimuDetailTableTitleView detail_title_view;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;


    //广告实例
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Pending delayed screenshot task, kept so onDestroy can remove it from App.handler if the
     * screen closes first.
     */
    private Runnable shareImageTask;
    private TTBannerAd ttBannerAd;

    /**
     * 计算结果
     */
    private List<TwoCaData> dataList;
    /**
     * 面积
     */
    private double area;
    /**
     * Unit text appended to every per-area figure; replaced when the title view reports a unit
     * change.
     */
    private String area_unit;
    //标志
    private boolean clickShare;
    /**
     * Set once saveData has inserted the record; it stops the same history being inserted twice
     * and makes both share paths skip the save.
     */
    boolean isSaved = false;
    private String from;
    /**
     * Taken once in initView, so repeated refreshes and the saved record all carry the same
     * creation time.
     */
    private long temp_create_time;
    /**
     * Export model rebuilt by every refreshData call and handed to the Excel share dialog.
     */
    private ExcelOutBean mExcelOutBean;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The area defaults to 0 when the extra is absent, which turns off every per-area figure
        // in refreshData.
        area = getIntent().getDoubleExtra(AREA_EXTRA,0);
        area_unit = getIntent().getStringExtra(UNIT_EXTRA);
        from = getIntent().getStringExtra(FROM);
        //重新封装下当前数据
        dataList = new ArrayList<>();
        // Each incoming group is rebuilt: rows with a count of 0 or less are dropped, rows with
        // equal diameter and height have their counts added, and the rest are sorted. For example
        // rows (20,10,3), (20,10,2), (18,12,1), (20,8,0) become (18,12,1), (20,10,5). A group with
        // no rows left is not added to dataList at all.
        List<TwoCaData> caInfos = JsonUtil.toList(getIntent().getStringExtra(DATAS_EXTRA),TwoCaData.class);
        if(caInfos!=null&&caInfos.size()!=0){
            for(int i=0;i<caInfos.size();i++){
                TwoCaData BiaozhunData = caInfos.get(i);
                List<TwoParamCalculatorData> two_datas = BiaozhunData.getDatas();
                //重新封装下
                List<TwoParamCalculatorData> tempList = new ArrayList<>();
                for(TwoParamCalculatorData item : two_datas){
                    int count = item.getCount();
                    if(count>0){
                        TwoParamCalculatorData paramCalculatorData = isContains(tempList,item);
                        if(paramCalculatorData!=null){
                            //叠加
                            paramCalculatorData.setCount(paramCalculatorData.getCount()+count);
                        }else{
                            // A fresh copy is stored, so later count merges change only this copy
                            // and never the row that came from the intent.
                            tempList.add(new TwoParamCalculatorData(item.getDiameter(),item.getHeight(),item.getCount()));
                        }
                    }
                }
                if(tempList.size()>0){
                    //排序
                    Collections.sort(tempList, new Comparator<TwoParamCalculatorData>() {
                        @Override
                        public int compare(TwoParamCalculatorData o1, TwoParamCalculatorData o2) {
                            if (o1.getDiameter() > o2.getDiameter()) {
                                return 1;
                            }

                            if (o1.getDiameter() < o2.getDiameter()) {
                                return -1;
                            }

                            if (o1.getHeight() > o2.getHeight()) {
                                return 1;
                            }

                            if (o1.getHeight() < o2.getHeight()) {
                                return -1;
                            }

                            return 0;

                        }
                    });
                    dataList.add(new TwoCaData(tempList,BiaozhunData.getBiaozhunji(),BiaozhunData.getBiaozhun()));
                }
            }
        }
    }
    /**
     * Linear search for a row with the same height and diameter; it returns the stored instance so
     * the caller can add to its count, and null for a null or empty list or when nothing matches.
     */
    private TwoParamCalculatorData isContains(List<TwoParamCalculatorData> paramCalculatorDatas,TwoParamCalculatorData data){
        if(paramCalculatorDatas==null||paramCalculatorDatas.size()==0){
            return null;
        }
        for(int i=0;i<paramCalculatorDatas.size();i++){
            TwoParamCalculatorData data2 = paramCalculatorDatas.get(i);
            if(data2.getHeight()==data.getHeight()&&data2.getDiameter()==data.getDiameter()){
                return data2;
            }
        }
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        if(AdUtils.isShowAd()){
            //初始化bannerAd
            ttBannerAd = new TTBannerAd(this, "YOUR_TT_BANNER_AD_ID",fl_ad_content);
            ttBannerAd.loadBannerAd_600_90();
        }
        setTitle("立木材积计算详情");
        // Adding or removing a picture rebuilds the data so the record and the export pick up the
        // new picture list.
        detail_pic_view.setListener(new DetailAddPicView.Listener() {
            @Override
            public void onPicChange() {
                refreshData();
            }
        });
        temp_create_time = System.currentTimeMillis();
        detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
        detail_title_view.setArea(area);
        detail_title_view.setAreaUnit(area_unit);
        // Date, area and unit are set before initData's first refreshData, which reads them back
        // through the title view and fields.
        detail_title_view.resetData();
        // Area and unit edits rebuild all per-area figures; a name edit needs no rebuild here
        // because refreshData reads the name itself whenever it next runs.
        detail_title_view.setListener(new LimuDetailTableTitleView.Listener() {
            @Override
            public void onNameChanged(String name) {
            }

            @Override
            public void onAreaChanged(double area) {
                TwoParameterDetailActivity.this.area = area;
                refreshData();
            }

            @Override
            public void onAreaUnitChanged(String unit) {
                area_unit = unit;
                refreshData();
            }
        });

        final TitleMenu stickTitleMenu = new TitleMenu(Utils.sp2px(200), this);
        stickTitleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> menuItems = new ArrayList<>();

        menuItems.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));

        stickTitleMenu.setMenus(menuItems);

        addMenuButtonRight(stickTitleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                // Each share entry saves first if not yet saved and then opens its own share
                // dialog.
                switch (menuItem.menu_id) {
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    case R.id.menu_share_excel:
                        shareExcel();
                        break;
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Marks a share and saves when not yet saved, with neither ad nor list opening, then opens the
     * Excel share dialog using the export from the latest refreshData. Its result returns under
     * SHARE_REQUEST_CODE and is handled in onActivityResult.
     */
    private void shareExcel() {
        clickShare = true;
        if (!isSaved) {
            saveData(false, false);
        }
        if (mExcelOutBean == null) {
            toastShort("导出失败请退出后在历史记录中导出");
            return;
        }
        DialogUtil.shareLimuExcelForResult(this, 4, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
    }

    @OnClick(R.id.tv_save)
    void onClickSave() {
        // With ads on, the ad is shown and its dismissal opens the list; with ads off the list
        // opens at once. Tapping again after saving only shows a toast.
        if (!isSaved) {
            if (AdUtils.isShowAd()) {
                saveData(false, true);
            } else {
                saveData(true, false);
            }
        } else {
            toastShort("已保存");
        }
    }

    /**
     * Rebuilds the record and export from the current screen state, stores the record, then locks
     * the page by hiding the save bar and the picture add and delete buttons, so the page stays as
     * saved.
     */
    void saveData(boolean needOpenList, boolean needShowAd) {
        refreshData();
        // The calculator's cached input is cleared only when this screen was opened from the
        // two-parameter calculator.
        if("TWO_PARAM".equals(from)){
            TwoParameterCalculatorActivity.clearCacheDatas();
        }
        App.getDaoSession().getCalculatorLimuHistoryDao().insert(history);
        toastShort("保存成功");
        isSaved = true;
        ll_save.setVisibility(View.GONE);
        detail_pic_view.setAddButtonVisibility(View.GONE);
        detail_pic_view.setDeleteButtonVisibility(View.GONE);

        if (needShowAd) {
            //显示广告
            showInteractionExpressAd();
        }
        if (needOpenList) {
            openListActivity();
        }
    }

    /**
     * Shared by the image and the Excel share dialogs; onActivityResult treats both results alike.
     */
    private static final int SHARE_REQUEST_CODE = 101;

    /**
     * Shows ll_via and hides the save bar for the capture, then after a delay captures scroll_view
     * through the share dialog and restores both views.
     */
    private void shareImage() {
        clickShare = true;
        ll_via.setVisibility(View.VISIBLE);
        if (!isSaved) {
            saveData(false, false);
        }
        // Read after the save, which may already have hidden the bar, so restoring this value
        // keeps the bar hidden once the record is saved.
        final int temp_visibility = ll_save.getVisibility();
        ll_save.setVisibility(View.GONE);
        showWaitingDialog();
        // The 800 ms delay lets the visibility changes be laid out before scroll_view is captured;
        // the task is kept in a field so onDestroy can cancel it.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(TwoParameterDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        // Choosing save in the image dialog moves on to the ad, or straight to the
                        // list when ads are off.
                        if (AdUtils.isShowAd()) {
                            showInteractionExpressAd();
                        } else {
                            openListActivity();
                        }
                    }

                    @Override
                    public void onToQQClick() {

                    }

                    @Override
                    public void onToWeiXinClick() {

                    }
                });
                ll_via.setVisibility(View.GONE);
                ll_save.setVisibility(temp_visibility);
            }
        }, 800);
    }

    @Override
    protected void initData() {
        super.initData();
        // First build of tables and totals, after init has prepared dataList and initView has set
        // the title view.
        refreshData();
    }

    /**
     * Any earlier ad instance is destroyed before a new one is loaded, so only one is held at a
     * time; nothing happens while ads are off.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            if (expressHalfInteractionAd != null) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_INTERACTION_AD_ID");
            expressHalfInteractionAd.setAdListener(this);
            expressHalfInteractionAd.loadAdAndShow();
        }
    }

    /**
     * Rebuilt by every refreshData call; saveData inserts whichever instance the latest call
     * produced.
     */
    private CalculatorLimuHistory history;

    /**
     * Rebuilds everything from dataList. One CalculatorTwoDetailItem per group supplies that
     * group's counts, volumes, sums and table rows; these are added into page totals, and each
     * group also yields a LimuHistoryInfo for the stored JSON and an ExcelOutItemBean for the
     * export. New history and export objects are made on each call.
     */
    private void refreshData() {
        // Both containers are emptied first so repeated calls do not stack tables and total lines.
        ll_total.removeAllViews();
        ll_tree_content.removeAllViews();

        BigDecimal total_volume = BigUtil.getBigDecimal("0");
        BigDecimal xjl_volume = BigUtil.getBigDecimal("0");
        BigDecimal xjl_count = BigUtil.getBigDecimal("0");
        List<LimuHistoryInfo> limuHistoryInfos = new ArrayList<>();
        List<ExcelOutItemBean> excelOutItemBeans = new ArrayList<>();
        history = new CalculatorLimuHistory();
        mExcelOutBean = new ExcelOutBean();
        int totalCount = 0;
        int total_d = 0;
        int total_h = 0;
        for (int i = 0; i < dataList.size(); i++) {
            TwoCaData BiaoZhundata = dataList.get(i);
            // The item receives the current area and unit, so per-area values inside each group
            // follow the latest edits.
            CalculatorTwoDetailItem item = new CalculatorTwoDetailItem(this, area, area_unit, BiaoZhundata);

            totalCount += item.getTotal_count();
            total_volume = BigUtil.add(total_volume, item.getTotal_volume());
            total_d += item.getTotal_d();
            total_h += item.getTotal_h();

            ll_tree_content.addView(item);

            LimuHistoryInfo historyInfo = new LimuHistoryInfo();
            historyInfo.setBiaozhunji(BiaoZhundata.getBiaozhunji().getBiaozhunji_name());
            historyInfo.setBiaozhunji_desc(BiaoZhundata.getBiaozhunji().getBiaozhunji_desc());
            historyInfo.setBiaozhun(BiaoZhundata.getBiaozhun().getBiaozhun_name());
            historyInfo.setBiaozhun_desc(BiaoZhundata.getBiaozhun().getBiaozhun_desc());
            historyInfo.setTotal_count(BigUtil.valueOf(item.getTotal_count()));
            historyInfo.setTotal_volume(BigUtil.valueOf(item.getTotal_volume()));
            historyInfo.setXjl_count(BigUtil.valueOf(item.getXjl_count()));
            historyInfo.setXjl_volume(BigUtil.valueOf(item.getXjl_volume()));
            historyInfo.setTwo_datas(item.One_datas());
            historyInfo.setPingjun_diameter(BigUtil.valueOf(item.getPingjun_diameter()));
            historyInfo.setPingjun_height(BigUtil.valueOf(item.getPingjun_height()));
            limuHistoryInfos.add(historyInfo);

            ExcelOutItemBean limuExcelItemBean = new ExcelOutItemBean();
            excelOutItemBeans.add(limuExcelItemBean);
            limuExcelItemBean.setTitle(BiaoZhundata.getBiaozhun().getBiaozhun_name());
            limuExcelItemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "树高(m)", "数量", "材积(m³)", ""));

            // The per-group stock line is added to the export only when an area is set.
            if (area > 0) {
                String itemTotals = String.format("%sm³/%s %s株/%s", BigUtil.valueOf(item.getXjl_volume()), area_unit, BigUtil.valueOf(item.getXjl_count()), area_unit);
                List<KeyValue> keyValues = new ArrayList<>();
                keyValues.add(new KeyValue("蓄积量", itemTotals));
                limuExcelItemBean.setItemTotals(keyValues);
            }
            limuExcelItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", BigUtil.valueOf(item.getPingjun_diameter()), BigUtil.valueOf(item.getPingjun_height()), String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), ""));
            limuExcelItemBean.setContents(item.getCaijiExcelDatas());
        }

        // Averages divide the summed per-group diameter and height totals by the total tree count,
        // to 2 decimals; for example a total_d of 250 over 20 trees gives 12.50.
        BigDecimal pingjun_diameter = BigUtil.div(BigUtil.getBigDecimal(total_d), BigUtil.getBigDecimal((double) totalCount), 2);
        BigDecimal pingjun_height = BigUtil.div(BigUtil.getBigDecimal(total_h), BigUtil.getBigDecimal((double) totalCount), 2);
        ll_total.addView(createTextView("总数量：" + BigUtil.valueOf((double) totalCount)));
        ll_total.addView(createTextView("总材积：" + BigUtil.valueOf(total_volume)));
        ll_total.addView(createTextView("平均胸径：" + BigUtil.valueOf(pingjun_diameter)));
        ll_total.addView(createTextView("平均树高：" + BigUtil.valueOf(pingjun_height)));

        List<KeyValue> total = new ArrayList<>();
        total.add(new KeyValue("总数量", String.valueOf(totalCount)));
        total.add(new KeyValue("总材积", BigUtil.valueOf(total_volume)));
        total.add(new KeyValue("平均胸径", BigUtil.valueOf(pingjun_diameter)));
        total.add(new KeyValue("平均树高", BigUtil.valueOf(pingjun_height)));

        // Per-area stock divides total volume by the area to 4 decimals and the tree count to
        // whole trees; for example 12 trees on an area of 4 give 3 trees per unit. Without an area
        // the record's stock fields stay unset.
        if (area > 0) {
            xjl_volume = BigUtil.div(total_volume, area, 4);
            xjl_count = BigUtil.div((double) totalCount, area, 0);
            ll_total.addView(createTextView(String.format("蓄积量：%sm³/%s", BigUtil.valueOf(xjl_volume), area_unit)));
            ll_total.addView(createTextView(String.format("蓄积量：%s株/%s", BigUtil.valueOf(xjl_count), area_unit)));
            history.setXjl_volume(BigUtil.valueOf(xjl_volume));
            history.setXjl_count(BigUtil.valueOf(xjl_count));

            total.add(new KeyValue("蓄积量", String.format("%s株/%s", BigUtil.valueOf(xjl_count), area_unit)));
            total.add(new KeyValue("蓄积量", String.format("%sm³/%s", BigUtil.valueOf(xjl_volume), area_unit)));
        }

        // Record type is fixed at 2 for records saved from this screen.
        history.setType(2);
        history.setName(detail_title_view.getName());
        history.setCreate_time(temp_create_time);
        history.setArea(area);
        history.setArea_unit(area_unit);
        history.setTotal_count(BigUtil.valueOf((double) totalCount));
        history.setTotal_volume(BigUtil.valueOf(total_volume));
        history.setPingjun_diameter(BigUtil.valueOf(pingjun_diameter));
        history.setPingjun_height(BigUtil.valueOf(pingjun_height));
        // The title view's configuration, pictures and per-group infos are stored as JSON strings
        // in the record.
        history.setCustom_title_config_json(JsonUtil.toJson(detail_title_view.getConfigViewDatas()));

        String picJSON = JsonUtil.toJson(detail_pic_view.getPics());
        history.setImages_json(picJSON);
        history.setDatas_json(JsonUtil.toJson(limuHistoryInfos));

        mExcelOutBean.setItems(excelOutItemBeans);
        mExcelOutBean.setTable_title("木材助手立木材积计算导出");
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTitles(detail_title_view.getTitles());
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
        mExcelOutBean.setImages(detail_pic_view.getPics());
        mExcelOutBean.setTotals(total);
    }

    /**
     * Builds one plain total line for ll_total: 14-unit text in a dark grey colour.
     */
    private TextView createTextView(String value) {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(0xFF212325);
        textView.setText(value);
        return textView;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClicked() {

    }

    /**
     * Closing the interstitial ad is the point where saving or sharing moves on to the history
     * list.
     */
    @Override
    public void onAdDismiss() {
        openListActivity();
    }

    /**
     * Opens the history list and finishes this screen, so going back does not return to the saved
     * detail.
     */
    private void openListActivity() {
        Intent intent = new Intent(this, LimuTwoHistoryListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every result goes to the picture view first so it can handle its own picker requests; a
     * share result, whatever its resultCode, then continues to the ad or to the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST_CODE) {
            if (AdUtils.isShowAd()) {
                showInteractionExpressAd();
            } else {
                openListActivity();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_detail_two;
    }

    /**
     * Cancels a pending screenshot task and releases the ad, so neither runs after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
    }
}
