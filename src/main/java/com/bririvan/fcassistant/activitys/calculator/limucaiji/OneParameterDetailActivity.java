/*
 * Shows the detailed result of a one-parameter standing-timber volume calculation, then saves it
 * as a history record and exports it as an image or Excel file. init reads the area, area unit,
 * source tag and a JSON list of OneCaData groups from the intent. It merges the diameter entries
 * within each group and sorts them. refreshData rebuilds the on-screen tables, the
 * CalculatorLimuHistory entity and the ExcelOutBean together from that list and the current title
 * and picture views. Save, image share and Excel share all reach saveData, which writes the
 * history once. After a share returns, an interstitial ad is shown if ads are enabled, and its
 * dismissal opens the history list; otherwise the list opens directly.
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
import com.bririvan.fcassistant.activitys.calculator.bean.OneCaData;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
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
import com.bririvan.fcassistant.view.CalculatorOneDetailItem;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.LimuDetailTableTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一元立木计算详情
 */
public class OneParameterDetailActivity extends BaseTitleActivity implements ExpressHalfInteractionAd.TTAdListener {

    /**
     * Holds the editable name, date, area and unit; its values feed both the history record and
     * the Excel export.
     */
    @BindView(R.id.detail_title_view)
    LimuDetailTableTitleView detail_title_view;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Source tag from the FROM extra; saveData uses it to decide which calculator's cached inputs
     * to clear.
     */
    private String from;
    /**
     * Guards against inserting the same record twice when save and share are both used.
     */
    boolean isSaved = false;
    /**
     * Area used for per-area stock figures; values of 0 or below skip those figures entirely.
     */
    private double area;
    private String area_unit;
    /**
     * Rebuilt by every refreshData call, so the record inserted always reflects the latest edits.
     */
    private CalculatorLimuHistory history;
    private ExcelOutBean mExcelOutBean;
    /**
     * Captured once in initView so the displayed date and the saved create_time stay the same
     * across refreshes.
     */
    private long temp_create_time;
    /**
     * Groups of diameter/count entries, merged and sorted by init; only groups with at least one
     * positive count are present.
     */
    private List<OneCaData> dataList;
    private TTBannerAd ttBannerAd;

    /**
     * 来源页面
     */
    public static final String FROM = "from";


    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //接收要统计的数据
        area = getIntent().getDoubleExtra(AREA_EXTRA, 0.0);
        area_unit = getIntent().getStringExtra(UNIT_EXTRA);
        from = getIntent().getStringExtra(FROM);
        dataList = new ArrayList<>();
        // If the JSON is null or empty, dataList stays empty and the screen shows only zero
        // totals.
        List<OneCaData> list = JsonUtil.toList(getIntent().getStringExtra(DATAS_EXTRA), OneCaData.class);
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                OneCaData oneCaData = list.get(i);
                List<OneParamCalculatorData> datas = oneCaData.getDatas();
                ArrayList<OneParamCalculatorData> diameterDatas = new ArrayList<>();
                for (int j = 0; j < datas.size(); j++) {
                    OneParamCalculatorData data = datas.get(j);
                    // Entries with a count of zero or less are dropped before merging.
                    if (data.getCount() > 0) {
                        OneParamCalculatorData temp = isContains(diameterDatas, data);
                        if (temp == null) {
                            //如果没有这个
                            diameterDatas.add(new OneParamCalculatorData(data.getDiameter(), data.getCount()));
                        } else {
                            //如果已有该径级则累加数量
                            temp.setCount(temp.getCount() + data.getCount());
                        }
                    }
                }
                // Example: entries 10×2, 12×1, 10×3, 8×0 become [10×5, 12×1]; a group whose
                // entries all have count 0 is left out of dataList.
                if (diameterDatas.size() > 0) {
                    // Sorts by diameter in ascending order.
                    Collections.sort(diameterDatas, new Comparator<OneParamCalculatorData>() {
                        @Override
                        public int compare(OneParamCalculatorData o1, OneParamCalculatorData o2) {
                            if (o1.getDiameter() > o2.getDiameter()) {
                                return 1;
                            } else if (o1.getDiameter() < o2.getDiameter()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    dataList.add(new OneCaData(diameterDatas, oneCaData.getBiaozhunji(), oneCaData.getBiaozhun()));
                }
            }
        }
    }


    /**
     * Linear search by exact diameter equality; returns the first match, or null for a null or
     * empty list.
     */
    private OneParamCalculatorData isContains(ArrayList<OneParamCalculatorData> diameterDatas, OneParamCalculatorData d) {
        if (diameterDatas == null || diameterDatas.size() == 0)
            return null;
        for (int i = 0; i < diameterDatas.size(); i++) {
            OneParamCalculatorData oneParamCalculatorData = diameterDatas.get(i);
            if (oneParamCalculatorData.getDiameter() == d.getDiameter()) {
                return oneParamCalculatorData;
            }
        }
        return null;
    }

    protected void initView() {
        super.initView();
        if (AdUtils.isShowAd()){
            // The banner is loaded only when ads are enabled, so ttBannerAd stays null otherwise.
            ttBannerAd = new TTBannerAd(this, "947504445", fl_ad_content);
            ttBannerAd.loadBannerAd_600_90();
        }
        setTitle("立木材积计算详情");
        // Adding or removing a picture rebuilds the record so the pictures saved and exported stay
        // current.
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
        detail_title_view.resetData();
        // Area and unit edits write back into the activity's fields before rebuilding, because
        // refreshData reads those fields rather than the view.
        detail_title_view.setListener(new LimuDetailTableTitleView.Listener() {
            @Override
            public void onNameChanged(String name) {

            }

            @Override
            public void onAreaChanged(double area) {
                OneParameterDetailActivity.this.area = area;
                refreshData();
            }

            @Override
            public void onAreaUnitChanged(String area_unit) {
                OneParameterDetailActivity.this.area_unit = area_unit;
                refreshData();
            }
        });
        TitleMenu titleMenu = new TitleMenu(Utils.sp2px(200), this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        items.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        titleMenu.setMenus(items);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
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
                }
            }

        });
    }

    /**
     * If nothing has been saved yet, this saves silently first (no jump, no ad). The result of the
     * share dialog then arrives in onActivityResult under SHARE_REQUEST_CODE.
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
        DialogUtil.shareLimuExcelForResult(this, 3, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
    }

    /**
     * When ads are enabled, saving shows an interstitial whose dismissal opens the list. Without
     * ads, saving opens the list immediately.
     */
    @OnClick(R.id.tv_save)
    void onClickSave() {
        if (!isSaved) {
            if (AdUtils.isShowAd()){
                saveData(false, true);
            }else {
                saveData(true, false);
            }
        } else {
            toastShort("已保存");
        }
    }

    /**
     * Calls refreshData first so the inserted history matches the current name, area, unit and
     * pictures. Hiding the save row and the picture add and delete buttons freezes the saved state
     * on this screen.
     */
    void saveData(boolean jumpList, boolean showAd) {
        refreshData();
        // Clears the cached inputs of the calculator that opened this screen, so returning to it
        // does not show data that has already been saved.
        if ("ONE_PARAM".equals(from)) {
            OneParamGridCalculatorActivity.clearCacheDatas();
        }
        if ("ONE_PARAM_LIST".equals(from)) {
            OneParameterCalculatorActivity.clearCacheDatas();
        }
        App.getDaoSession().getCalculatorLimuHistoryDao().insert(history);
        toastShort("保存成功");
        isSaved = true;
        ll_save.setVisibility(View.GONE);
        detail_pic_view.setAddButtonVisibility(View.GONE);
        detail_pic_view.setDeleteButtonVisibility(View.GONE);

        if (showAd){
            //在详情插屏 > 跳转到列表
            showInteractionExpressAd();
        }
        if (jumpList){
            //跳转到列表
            openListActivity();
        }
    }

    /**
     * JSON array of OneCaData groups, parsed in init.
     */
    public static final String DATAS_EXTRA = "DATAS_EXTRA";
    /**
     * 要计算的面积
     */
    public static final String AREA_EXTRA = "AREA_EXTRA";
    /**
     * 要计算的面积单位
     */
    public static final String UNIT_EXTRA = "UNIT_EXTRA";

    /**
     * 分享图片
     */
    private void shareImage() {
        clickShare = true;
        // Shows the ll_via block and hides the save row only for the capture; both are restored
        // after the dialog is opened.
        ll_via.setVisibility(View.VISIBLE);
        if (!isSaved) {
            saveData(false, false);
        }
        // Read after the possible saveData call, so after a first save the restored visibility is
        // GONE.
        int ll_save_visibility = ll_save.getVisibility();
        ll_save.setVisibility(View.GONE);
        showWaitingDialog();
        // The 800 ms delay lets the visibility changes be laid out and drawn before scroll_view is
        // captured. The task is kept so onDestroy can cancel it if the activity goes away first.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(OneParameterDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        if (AdUtils.isShowAd()){
                            showInteractionExpressAd();
                        }else {
                            openListActivity();
                        }
                    }

                    @Override
                    public void onToWeiXinClick() {

                    }

                    @Override
                    public void onToQQClick() {

                    }
                });
                ll_via.setVisibility(View.GONE);
                ll_save.setVisibility(ll_save_visibility);
            }
        }, 800);
    }

    protected void initData() {
        super.initData();
        refreshData();
    }

    private ExpressHalfInteractionAd expressHalfInteractionAd;
    private Runnable shareImageTask;

    /**
     * Destroys any previous ad instance before loading a new one. Its dismissal comes back through
     * onAdDismiss, which opens the history list.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()){
            //显示广告
            if (expressHalfInteractionAd != null) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "950271528");
            expressHalfInteractionAd.setAdListener(this);
            expressHalfInteractionAd.loadAdAndShow();
        }
    }

    private static final int SHARE_REQUEST_CODE = 101;
    private boolean clickShare;

    /**
     * 刷新视图
     */
    private void refreshData() {
        ll_total.removeAllViews();
        ll_tree_content.removeAllViews();
        BigDecimal d_total_volume = BigUtil.getBigDecimal("0");
        List<LimuHistoryInfo> infos = new ArrayList<>();
        ArrayList<ExcelOutItemBean> excelOutItemBeans = new ArrayList<>();
        history = new CalculatorLimuHistory();
        mExcelOutBean = new ExcelOutBean();
        int total_count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            OneCaData oneCaData = dataList.get(i);
            // Each CalculatorOneDetailItem computes its group's counts, volumes, per-area values
            // and mean diameter from the area and unit passed in.
            CalculatorOneDetailItem item = new CalculatorOneDetailItem(this, area, area_unit, oneCaData);
            total_count += item.getTotal_count();
            d_total_volume = BigUtil.add(d_total_volume, item.getTotal_volume());
            item.getTotal_d();
            ll_tree_content.addView(item);
            LimuHistoryInfo limuHistoryInfo = new LimuHistoryInfo();
            limuHistoryInfo.setBiaozhunji(oneCaData.getBiaozhunji().getBiaozhunji_name());
            limuHistoryInfo.setBiaozhunji_desc(oneCaData.getBiaozhunji().getBiaozhunji_desc());
            limuHistoryInfo.setBiaozhun(oneCaData.getBiaozhun().getBiaozhun_name());
            limuHistoryInfo.setBiaozhun_desc(oneCaData.getBiaozhun().getBiaozhun_desc());
            limuHistoryInfo.setTotal_count(BigUtil.valueOf(item.getTotal_count()));
            limuHistoryInfo.setTotal_volume(BigUtil.valueOf(item.getTotal_volume()));
            limuHistoryInfo.setXjl_count(BigUtil.valueOf(item.getXjl_count()));
            limuHistoryInfo.setXjl_volume(BigUtil.valueOf(item.getXjl_volume()));
            limuHistoryInfo.setPingjun_diameter(BigUtil.valueOf(item.getPingjun_diameter()));
            limuHistoryInfo.setOne_datas(item.One_datas());
            infos.add(limuHistoryInfo);

            ExcelOutItemBean excelOutItemBean = new ExcelOutItemBean();
            excelOutItemBeans.add(excelOutItemBean);
            excelOutItemBean.setTitle(oneCaData.getBiaozhun().getBiaozhun_name());
            excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "", ""));
            // Per-area stock text for this group is added only when area is positive.
            if (area > 0) {
                String format = String.format("%sm³/%s %s株/%s", BigUtil.valueOf(item.getXjl_volume()), area_unit, BigUtil.valueOf(item.getXjl_count()), area_unit);
                ArrayList<KeyValue> ls = new ArrayList<>();
                ls.add(new KeyValue("蓄积量", format));
                excelOutItemBean.setItemTotals(ls);
            }
            excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", BigUtil.valueOf(item.getPingjun_diameter()), String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), "", ""));
            excelOutItemBean.setContents(item.getCaijiExcelDatas());
        }

        ll_total.addView(createTextView("总数量：" + BigUtil.valueOf((double) total_count)));
        ll_total.addView(createTextView("总材积：" + BigUtil.valueOf(d_total_volume)));
        ArrayList<KeyValue> totals = new ArrayList<>();
        totals.add(new KeyValue("总数量", String.valueOf(total_count)));
        totals.add(new KeyValue("总材积", BigUtil.valueOf(d_total_volume)));
        // Per-area stock: volume is divided by area to 4 decimal places and count to 0 decimal
        // places. Example: 12.5 m³ and 12 trees over an area of 4 give 3.125 m³ and 3 trees per
        // unit. With area ≤ 0, history's per-area fields stay unset.
        if (area > 0) {
            BigDecimal xujiliang_volume = BigUtil.div(d_total_volume, area, 4);
            BigDecimal xjl_count = BigUtil.div((double) total_count, area, 0);
            ll_total.addView(createTextView(String.format("蓄积量：%sm³/%s", BigUtil.valueOf(xujiliang_volume), area_unit)));
            ll_total.addView(createTextView(String.format("蓄积量：%s株/%s", BigUtil.valueOf(xjl_count), area_unit)));
            history.setXjl_volume(BigUtil.valueOf(xujiliang_volume));
            history.setXjl_count(BigUtil.valueOf(xjl_count));
            // The Excel totals list puts count per area before volume per area, the reverse of the
            // on-screen order.
            totals.add(new KeyValue("蓄积量", String.format("%s株/%s", BigUtil.valueOf(xjl_count), area_unit)));
            totals.add(new KeyValue("蓄积量", String.format("%sm³/%s", BigUtil.valueOf(xujiliang_volume), area_unit)));
        }

        //组装历史记录
        history.setType(1);
        history.setName(detail_title_view.getName());
        history.setCreate_time(temp_create_time);
        history.setArea(area);
        history.setArea_unit(area_unit);
        history.setTotal_count(BigUtil.valueOf((double) total_count));
        history.setTotal_volume(BigUtil.valueOf(d_total_volume));
        history.setCustom_title_config_json(JsonUtil.toJson(detail_title_view.getConfigViewDatas()));
        String images_json = JsonUtil.toJson(detail_pic_view.getPics());
        history.setImages_json(images_json);
        history.setDatas_json(JsonUtil.toJson(infos));

        mExcelOutBean.setItems(excelOutItemBeans);
        mExcelOutBean.setTable_title("木材助手立木材积计算导出");
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTitles(detail_title_view.getTitles());
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
        mExcelOutBean.setImages(detail_pic_view.getPics());
        mExcelOutBean.setTotals(totals);
    }

    /**
     * Text is 14sp in a fully opaque color, since the high byte 0xff is alpha.
     */
    private TextView createTextView(String content) {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(0xff212325);
        textView.setText(content);
        return textView;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    /**
     * 插屏广告关闭触发
     */
    @Override
    public void onAdDismiss() {
        openListActivity();
    }

    /**
     * Finishing this activity means Back from the list does not return to an already-saved detail
     * screen.
     */
    private void openListActivity() {
        startActivity(new Intent(this, LimuOneHistoryListActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so picture-picking results reach the picture view whatever the request
        // code.
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
        // Any return from a share dialog, whatever the result code, leads to the ad or the history
        // list.
        if (requestCode == SHARE_REQUEST_CODE) {
            if (AdUtils.isShowAd()){
                showInteractionExpressAd();
            }else {
                openListActivity();
            }
        }
    }

    protected int getContentViewId() {
        return R.layout.activity_calculator_detail_one;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending image capture so it cannot run against a destroyed activity.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
    }
}
