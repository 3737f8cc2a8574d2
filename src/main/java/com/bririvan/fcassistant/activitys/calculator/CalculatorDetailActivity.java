/*
 * Shows the log-calculation result page for the grouped timber data that other screens put in the
 * static `datas` map and `sConf`, and lets the user save, share or print it. `refreshData` runs on
 * every resume and on each change from an item or the cost view. It rebuilds one item view per
 * sorted key, sums count, volume and price, applies the cost adjustments, and refills the Excel
 * export bean and the print data. `saveData` writes a history header plus detail rows under one
 * fresh UUID and clears the input cache of the screen named by the `from` extra. Share, print and
 * save flows may show an interstitial ad, and dismissing it opens the history list and finishes
 * this page.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorCountCache;
import com.bririvan.fcassistant.activitys.calculator.utils.MultiLengthCalculatorCountCache;
import com.bririvan.fcassistant.activitys.calculator.utils.NewCalculatorCountCache;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.activitys.calculator.view.BaseCalculatorDetailItem;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorDetailItem;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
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
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.hint.DetailHint;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.CostConfigView;
import com.bririvan.fcassistant.view.DetailAddPicView;
import com.bririvan.fcassistant.view.DetailCostConfigView;
import com.bririvan.fcassistant.view.DetailTableTitleView;
import com.bririvan.fcassistant.view.TitleConfigView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 原木计算详情页
 */
public class CalculatorDetailActivity extends BaseTitleActivity implements BaseCalculatorDetailItem.RefreashLisener, ExpressHalfInteractionAd.TTAdListener {
    /**
     * Log tag, used only when logging the joined picture paths during save.
     */
    private static final String TAG = "CalculatorDetail";
    /**
     * Intent extra key. saveData compares its value with "GRID", "KEYBOARD", "SINGLE", "NEWMULTIL"
     * and "MULTIL" to pick which input cache to clear; a missing or other value clears none.
     */
    public static final String FROM = "from";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_detail;
    }

    @BindView(R.id.detail_title_view)
    DetailTableTitleView detail_title_view;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.detail_cost_config)
    DetailCostConfigView detail_cost_config;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Shared with the screens that open this page. refreshData reads it and finishes the activity
     * when it is null. onDestroy empties the map object and then drops the reference. Its keys are
     * sorted before display, so CalculatorDetailKeyData must be Comparable.
     */
    public static Map<CalculatorDetailKeyData, List<CalculatorDetailData>> datas;//木材数据
    /**
     * Passed unchanged to every CalculatorDetailItem built in refreshData.
     */
    public static ZhanBiConf sConf;//占比配置
    /**
     * Read from the "unified_price" extra, with -1 when the extra is absent, and handed as is to
     * each item.
     */
    private double unified_price;//统一价格
    private String from;

    /**
     * The temp_ fields hold the results of the latest refreshData; saveData, the Excel export and
     * print read them rather than recomputing.
     */
    String temp_baifenbi;//百分比
    /**
     * Set once in initView. It drives the shown date, the default name, the saved create_time and
     * the TitleNoUtils call after saving.
     */
    long temp_create_time;//创建时间
    double temp_total_volume;//总材积
    double temp_total_price;//总价格
    int temp_total_count;//总件数
    //详细信息
    List<CalculatorHistoryDetailNew> temp_datas = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The price cache is cleared here and again in onDestroy, so it only lives as long as this
        // page.
        YuanmuPriceUtils.clearCachePrice();
        unified_price = getIntent().getDoubleExtra("unified_price", -1);
        from = getIntent().getStringExtra(FROM);
    }

    /**
     * Created lazily in refreshData and reused afterwards; only its items are rebuilt on refresh,
     * while titles and totals are filled when Excel sharing is chosen.
     */
    private ExcelOutBean mExcelOutBean;
    /**
     * Also created lazily in refreshData; print() does nothing while it is still null.
     */
    private PrintData mPrintData;

    @Override
    protected void onDestroy() {
        // Cancels a pending screenshot task, so the delayed runnable cannot touch views or dialogs
        // after the activity is gone.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        super.onDestroy();
        detail_pic_view.onDestroy();
        // clear() empties the map object itself, so any other holder of the same reference sees it
        // empty as well. Setting it to null makes a later refreshData finish at once.
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        YuanmuPriceUtils.clearCachePrice();
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The banner is created only when ads are enabled; otherwise ttBannerAd stays null and
        // onDestroy skips it.
        if (AdUtils.isShowAd()) {
            ttBannerAd = new TTBannerAd(this, "YOUR_TT_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd_600_90();
        }
        // The hint is built here; the help menu item rebuilds it if it is null before showing it.
        detailHint = new DetailHint(this, toolbar, HINT_KEY);
        detailHint.checkAndShowHint();

        String current = BiaozhunUtils.getCurrentSelectBiaozhunName();
        detail_title_view.setTitle("原木计算-" + current);
        setTitle("原木计算详情");
        // The creation time is captured once when the view is built. Later refreshes and saves
        // reuse it, so the date and default name stay stable while the page is open.
        temp_create_time = System.currentTimeMillis();
        detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
        detail_title_view.setName(TitleNoUtils.getDefCalculatorTitle(temp_create_time));
        detail_title_view.setBiaozhunVisibility(View.GONE);
        detail_title_view.resetData("");

        detail_pic_view.bindActivity(this);
        // A change in the cost configuration reruns refreshData, so temp_total_price and the total
        // lines include the new adjustment.
        detail_cost_config.setOnDataChangeListner(new DetailCostConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                refreshData();
            }
        });
        TitleMenu menu = new TitleMenu(Utils.sp2px(200), this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        menus.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        menus.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "保存并打印"));
        menus.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除打印机连接记录"));
        menus.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        menu.setMenus(menus);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menu) {
                // Each menu entry calls the same flows as the buttons; print saves first through
                // buttonsaveDataPrint.
                switch (menu.menu_id) {
                    case R.id.menu_add_price_help:
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        if (detailHint == null) {
                            detailHint = new DetailHint(CalculatorDetailActivity.this, toolbar, HINT_KEY);
                        }
                        detailHint.showHintWithOutCheck();
                        break;
                    case R.id.menu_print:
                        buttonsaveDataPrint();
                        break;
                    case R.id.menu_share_image://图片
                        shareImage();
                        break;
                    case R.id.menu_share_excel:
                        //excel
                        clickShare = true;
                        // clickShare makes the next onResume show an interstitial ad once the
                        // share screen returns. An unsaved sheet is saved first, without
                        // navigating and without an ad.
                        if (!isSaved) {
                            saveData(false, false);
                        }
                        // The bean is null only if no refreshData got past its null check, for
                        // example when datas was already null.
                        if (mExcelOutBean == null) {
                            toastShort("导出失败请退出后在历史记录中导出");
                            return;
                        }
                        String tempBiaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
                        // A new title list replaces the old one on every click: name, standard,
                        // date, then one pair for each title config view.
                        ArrayList<KeyValue> titles = new ArrayList<>();
                        mExcelOutBean.setTitles(titles);
                        titles.add(new KeyValue("收料名称", detail_title_view.getName()));
                        titles.add(new KeyValue("计算标准", tempBiaozhun));
                        titles.add(new KeyValue("创建日期", detail_title_view.getDateStr()));
                        List<TitleConfigView> viewCaches = detail_title_view.getConfigViewCaches();
                        if (viewCaches != null && viewCaches.size() != 0) {
                            for (TitleConfigView configView : viewCaches) {
                                titles.add(new KeyValue(configView.getName(), configView.getValue()));
                            }
                        }

                        // Order of the totals: count, volume, percentage, one line per cost as
                        // operator plus amount, then total price. temp_total_price already
                        // includes those cost adjustments.
                        ArrayList<KeyValue> totals = new ArrayList<>();
                        mExcelOutBean.setTotals(totals);
                        totals.add(new KeyValue("总数量", String.valueOf(temp_total_count)));
                        totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(temp_total_volume)));
                        totals.add(new KeyValue("百分比", temp_baifenbi));
                        List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
                        for (CostConfigView costConfigView : costConfigViews) {
                            totals.add(new KeyValue(costConfigView.getCostConfig().getName(), costConfigView.getCostConfig().getOperator() + BigUtil.valueOf(costConfigView.getCost())));
                        }
                        totals.add(new KeyValue("总价(元)", BigUtil.valueOf(temp_total_price)));
                        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
                        mExcelOutBean.setName(detail_title_view.getName());
                        mExcelOutBean.setTotal_count(String.valueOf(temp_total_count));
                        mExcelOutBean.setTotal_volume(BigUtil.valueOf(temp_total_volume));
                        mExcelOutBean.setTotal_price(BigUtil.valueOf(temp_total_price));
                        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
                        mExcelOutBean.setImages(detail_pic_view.getPics());
                        // The same request code is used for image sharing. onActivityResult
                        // forwards every result to the picture view without checking the code.
                        DialogUtil.shareYuanmuExcelForResult(CalculatorDetailActivity.this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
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
     * Set by the share flows and consumed by onResume, which resets it and shows an ad.
     */
    private boolean clickShare = false;
    private static final int SHARE_REQUEST_CODE = 1001;
    private DetailHint detailHint;
    private static final String HINT_KEY = "calculator_detail_hint_key";

    //分享图片
    private void shareImage() {
        clickShare = true;
        // While the capture is pending, ll_via is shown and the save buttons are hidden, so the
        // screenshot contains the first and not the second; both are restored in the delayed
        // runnable.
        ll_via.setVisibility(View.VISIBLE);
        if (!isSaved) {
            saveData(false, false);
        }
        // The current visibility is kept because saveData may already have set ll_save to GONE;
        // restoring this value leaves it hidden after a save.
        int temp_visibility = ll_save.getVisibility();
        ll_save.setVisibility(View.GONE);//先隐藏打印保存按钮

        // The capture runs 800 ms later, giving the UI thread time to lay out the visibility
        // changes before scroll_view is drawn into the image.
        showWaitingDialog();
        // The runnable is stored so onDestroy can remove it from the shared handler.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(CalculatorDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        // Only the save choice in the screenshot dialog triggers an ad; the other
                        // two callbacks are empty.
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
                ll_save.setVisibility(temp_visibility);//恢复保存按钮
            }
        }, 800);
    }

    /**
     * Prints the current data without saving it first.
     */
    @OnClick(R.id.btn_print)
    void buttonPrint() {
        print();
    }

    /**
     * Saves the sheet if needed, then prints; the print menu entry also uses this path.
     */
    @OnClick(R.id.btn_save_data_and_print)
    void buttonsaveDataPrint() {
        if (!isSaved) {
            saveData(false, false);
        }
        print();
    }

    private TEInteractionAd teInteractionAd;
    private Runnable shareImageTask;
    private TTBannerAd ttBannerAd;

    /**
     * Does nothing when ads are disabled. Any previous instance of the chosen ad kind is destroyed
     * before a new one is made, so at most one of each is held and freed in onDestroy. Any type
     * other than 2 uses the express ad with this activity as its listener.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            DetailController detailController = new DetailController();
            long type = detailController.getShowAdType();
            // Type 2 shows the Tencent ad; either ad's closing reaches onAdDismiss, which opens the
            // history list.
            if (type == 2) {
                //腾讯广告
                if (teInteractionAd != null) {
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "YOUR_QQ_INTERACTION_AD_ID");
                teInteractionAd.setTEInteractionAdListener(new TEInteractionAd.TEInteractionAdListener() {
                    @Override
                    public void onTeAdClicked() {
                    }

                    @Override
                    public void onTeAdClosed() {
                        onAdDismiss();
                    }
                });
                teInteractionAd.loadAndShow();
                return;
            }
            if (expressHalfInteractionAd != null) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_INTERACTION_AD_ID");
            expressHalfInteractionAd.setAdListener(this);
            expressHalfInteractionAd.loadAdAndShow();
        }
    }

    /**
     * Builds the same title and total lines as the Excel export, but with units added (根, m³, 元),
     * and reuses the detail values filled by refreshData. Only a successful print shows an ad; a
     * failure does nothing here.
     */
    private void print() {
        if (mPrintData == null) {
            return;
        }
        String tempBiaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
        ArrayList<PrintValue> titles = new ArrayList<>();
        mPrintData.setTitle_values(titles);
        mPrintData.setPrint_title(BluetoothPrinterUtils.getYuanmuPrintTitle());
        titles.add(new PrintValue("收料名称", detail_title_view.getName()));
        titles.add(new PrintValue("计算标准", tempBiaozhun));
        titles.add(new PrintValue("创建日期", detail_title_view.getDateStr()));
        List<TitleConfigView> viewCaches = detail_title_view.getConfigViewCaches();
        if (viewCaches != null && viewCaches.size() != 0) {
            for (TitleConfigView configView : viewCaches) {
                titles.add(new PrintValue(configView.getName(), configView.getValue()));
            }
        }

        ArrayList<PrintValue> totals = new ArrayList<>();
        mPrintData.setEnd_values(totals);
        totals.add(new PrintValue("总数量", String.valueOf(temp_total_count) + "根"));
        totals.add(new PrintValue("总材积", BigUtil.valueOf(temp_total_volume) + "m³"));
        totals.add(new PrintValue("百分比", temp_baifenbi));
        List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
        for (CostConfigView costConfigView : costConfigViews) {
            totals.add(new PrintValue(costConfigView.getCostConfig().getName(), costConfigView.getCostConfig().getOperator() + BigUtil.valueOf(costConfigView.getCost()) + "元"));
        }
        totals.add(new PrintValue("总价格", BigUtil.valueOf(temp_total_price) + "元"));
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
     * With ads on, the sheet is saved and an ad is shown, and the history list opens only when
     * that ad is dismissed. With ads off, the sheet is saved and the history list opens at once. A
     * second press only shows a toast.
     */
    @OnClick(R.id.btn_save_data)
    void buttonsaveData() {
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
     * Set only by saveData. It stops repeated saves from the share, print and save paths, and it
     * skips the exit confirmation in onBackPressed.
     */
    boolean isSaved = false;

    /**
     * goToHistory opens the history list and finishes this page; showAd shows an interstitial
     * whose dismissal does the same navigation.
     */
    void saveData(boolean goToHistory, boolean showAd) {
        //清理数据
        if ("GRID".equals(from)) {
            GridInputCalculatorActivity.clearCacheDatas();
        }
        if ("KEYBOARD".equals(from)) {
            KeyboardCalculatorActivity.clearCacheDatas();
        }
        if ("SINGLE".equals(from)) {
            CalculatorCountCache.clearAll();
        }
        if ("NEWMULTIL".equals(from)) {
            NewCalculatorCountCache.clearAll();
        }
        if ("MULTIL".equals(from)) {
            MultiLengthCalculatorCountCache.clearAll();
        }
        //开始保存
        CalculatorHistoryNew chn = new CalculatorHistoryNew();
        // Each call makes a new UUID; isSaved checks in the callers keep one sheet from being
        // stored twice.
        String his_id = UUIDUtil.getUUIDStr();
        chn.setHistory_id(his_id);
        chn.setName(detail_title_view.getName());
        chn.setCreate_time(temp_create_time);
        chn.setJisuan_biaozhun(BiaozhunUtils.getCurrentSelectBiaozhunName());
        chn.setBaifenbi(temp_baifenbi);
        chn.setTotal_count(temp_total_count);
        chn.setTotal_volume(temp_total_volume);
        chn.setTotal_price(temp_total_price);
        // Picture paths are joined with "&&", e.g. ["a","b"] gives "a&&b". An empty first entry is
        // replaced by the next one, so ["","b"] gives "b". A null or empty list leaves save_pics
        // unset.
        List<String> tempPics = detail_pic_view.getPics();
        if (tempPics != null && tempPics.size() != 0) {
            String save_pics = null;
            for (String pic : tempPics) {
                if (TextUtils.isEmpty(save_pics)) {
                    save_pics = pic;
                } else {
                    save_pics = save_pics + "&&" + pic;
                }
            }
            Log.d(TAG, "save_pics = " + save_pics);
            chn.setSave_pics(save_pics);
        }
        // The header row goes in first. Each detail row's id is then set to null so the DAO
        // inserts it as a new row, and all rows share his_id.
        App.getDaoSession().getCalculatorHistoryNewDao().insert(chn);
        for (CalculatorHistoryDetailNew detail : temp_datas) {
            detail.setId(null);
            detail.setHistory_id(his_id);
            App.getDaoSession().getCalculatorHistoryDetailNewDao().insert(detail);
        }
        // The title config values and cost configs are stored under the same history id as the
        // header.
        detail_title_view.saveHistory(his_id);
        detail_cost_config.saveHistory(his_id);

        toastShort("保存成功");
        TitleNoUtils.addDefCalculatorTitle(temp_create_time);
        isSaved = true;
        // After saving, the save buttons and the picture add/delete buttons are hidden, so the
        // stored record cannot be changed from this page.
        ll_save.setVisibility(View.GONE);
        detail_pic_view.setAddButtonVisibility(View.GONE);
        detail_pic_view.setDeleteButtonVisibility(View.GONE);
        if (showAd) {
            showInteractionExpressAd();
        }
        if (goToHistory) {
            // History is opened before finish(), so this page leaves the back stack.
            startActivity(new Intent(this, HistoryListActivity.class));
            finish();
        }
    }

    /**
     * Any pending share ad is shown first, then the data is rebuilt; so every return to this page
     * recomputes totals from datas.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
        refreshData();
    }

    private ExpressHalfInteractionAd expressHalfInteractionAd;

    //刷新数据
    private void refreshData() {
        // ll_total is cleared before the null check, so the totals area is emptied even on the
        // path that finishes the page.
        ll_total.removeAllViews();
        if (datas == null) {
            finish();
            return;
        }
        // Item views and temp_datas are reset so repeated refreshes do not duplicate rows on
        // screen or in the saved details.
        ll_tree_content.removeAllViews();
        temp_datas.clear();
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        if (mPrintData == null) {
            mPrintData = new PrintData();
        }
        // Totals restart from zero because they are summed again from every item below.
        temp_total_volume = 0;
        temp_total_price = 0;
        temp_total_count = 0;
        ArrayList<ExcelOutItemBean> contents = new ArrayList<>();
        mExcelOutBean.setItems(contents);
        ArrayList<DetailValue> detailValues = new ArrayList<>();
        mPrintData.setDetail_values(detailValues);

        // Sums each item's selected volume; its share of the total volume becomes the percentage.
        double selectBaifenbi_volume = 0;
        Set<CalculatorDetailKeyData> keys = datas.keySet();
        ArrayList<CalculatorDetailKeyData> tempks = new ArrayList<>(keys);
        // Sorting the keys makes screen, Excel and print order follow the key's compareTo rather
        // than the map's iteration order.
        Collections.sort(tempks);
        for (CalculatorDetailKeyData keyData : tempks) {
            List<CalculatorDetailData> vals = datas.get(keyData);
            // Each item computes its own totals from its rows. With this activity as its listener,
            // an edit in any item reruns refreshData, which rebuilds every item, including the one
            // that fired.
            CalculatorDetailItem detailItem = new CalculatorDetailItem(this, keyData, vals, sConf, unified_price);
            detailItem.setRefreashLisener(this);
            temp_total_count += detailItem.getTotal_count();
            // Volume and price are added through BigUtil and turned back into doubles at each
            // step.
            temp_total_volume = BigUtil.add(temp_total_volume, detailItem.getTotal_volume()).doubleValue();
            temp_total_price = BigUtil.add(temp_total_price, detailItem.getTotal_price()).doubleValue();

            selectBaifenbi_volume = BigUtil.add(selectBaifenbi_volume, detailItem.getBaifenbi_select_volume()).doubleValue();
            ll_tree_content.addView(detailItem);
            temp_datas.addAll(detailItem.getCalculatorHistoryDetailList());

            //导出excel
            ExcelOutItemBean outItemBean = new ExcelOutItemBean();
            // One Excel block per key: a title of type, length and grade, a fixed header row, the
            // item's rows and a total row.
            contents.add(outItemBean);
            //标题
            outItemBean.setTitle(String.format("%s %s %s", keyData.getTreeType(), BigUtil.valueOf(keyData.getLength().doubleValue()), keyData.getDengji()));
            //字段名
            outItemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
            //合计
            outItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(detailItem.getTotal_count()), BigUtil.valueOf(detailItem.getTotal_volume()), "/", BigUtil.valueOf(detailItem.getTotal_price())));
            outItemBean.setContents(detailItem.getCaijiExcelDatas());

            //详细信息
            DetailValue detailValue = new DetailValue();
            // The print block for the same key, with the length followed by "m", and a total line
            // of count, volume and price.
            detailValue.setDetail_title(String.format("%s  %sm  %s", detailItem.getTree_type(), BigUtil.valueOf(detailItem.getLength()), detailItem.getDengji()));
            detailValue.setItems(detailItem.getPrintTableRows());
            detailValue.setUnitPrices(detailItem.getUnitPrices());
            detailValue.setTable_title(new TableRow("径级", "数量", "材积", "小计"));
            detailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(detailItem.getTotal_count()), BigUtil.valueOf(detailItem.getTotal_volume()), BigUtil.valueOf(detailItem.getTotal_price())));
            detailValues.add(detailValue);
        }
        TextView total_caiji = new TextView(this);
        total_caiji.setTextSize(14);
        total_caiji.setTextColor(0xff212325);
        TextView total_count = new TextView(this);
        total_count.setTextSize(14);
        total_count.setTextColor(0xff212325);
        TextView total_price = new TextView(this);
        total_price.setTextSize(14);
        total_price.setTextColor(0xff212325);
        TextView total_baifenbi = new TextView(this);
        total_baifenbi.setTextSize(14);
        total_baifenbi.setTextColor(0xff212325);

        // Example: a selected volume of 1.5 out of 6 gives 0.25, times 100 is 25, which is rounded
        // to two places and printed as "25.0%". A total volume of zero gives "0%" and avoids
        // dividing by zero.
        if (temp_total_volume != 0) {
            temp_baifenbi = BigUtil.mul(BigUtil.div(selectBaifenbi_volume, temp_total_volume, 6), 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
        } else {
            temp_baifenbi = "0%";
        }
        total_baifenbi.setText("百分比：" + temp_baifenbi);

        total_count.setText("总件数：" + temp_total_count + "根");
        total_caiji.setText("总材积：" + BigUtil.valueOf(temp_total_volume) + "m³");
        ll_total.addView(total_count);
        ll_total.addView(total_caiji);
        ll_total.addView(total_baifenbi);

        // Applied to the sum of the items before the cost adjustments, so the adjustments are
        // added to its result as they are.
        temp_total_price = Utils.getZongJiaJingDu(temp_total_price);

        List<CostConfigView> costConfigViews = detail_cost_config.getCostConfigViews();
        if (costConfigViews != null && costConfigViews.size() != 0) {
            CostConfigView costConfigView;
            CostConfigs costConfigs;
            for (int i = 0; i < costConfigViews.size(); i++) {
                costConfigView = costConfigViews.get(i);
                costConfigs = costConfigView.getCostConfig();
                // Only the operator "-" subtracts; any other value, "+" or something else, adds.
                // Example: 1000 with a "-" cost of 50 gives 950.
                if ("-".equals(costConfigs.getOperator())) {
                    temp_total_price = BigUtil.sub(temp_total_price, costConfigView.getCost()).doubleValue();
                } else {
                    temp_total_price = BigUtil.add(temp_total_price, costConfigView.getCost()).doubleValue();
                }
                TextView costTextView = new TextView(this);
                costTextView.setTextSize(14);
                costTextView.setTextColor(0xff212325);
                costTextView.setText(costConfigs.getName() + "：" + costConfigs.getOperator() + BigUtil.valueOf(costConfigView.getCost()) + "元");
                ll_total.addView(costTextView);
            }
        }
        // The final price comes after the cost lines and already includes every adjustment.
        total_price.setText("总价格：" + BigUtil.valueOf(temp_total_price) + "元");
        ll_total.addView(total_price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the share request code, goes to the picture view, which picks
        // the ones it handles.
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An unsaved sheet asks for confirmation. "确定" finishes without saving and "取消" does
        // nothing.
        if (isSaved) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您的收料单还未保存，退出后数据将无法找回，是否继续退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }


    /**
     * Called by item views through RefreashLisener; it rebuilds the whole page.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClicked() {

    }

    /**
     * Reached when the express ad is dismissed and also from the type-2 ad's close callback. It
     * opens the history list and finishes this page.
     */
    @Override
    public void onAdDismiss() {
        startActivity(new Intent(this, HistoryListActivity.class));
        finish();
    }


}
