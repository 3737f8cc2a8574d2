/*
 * Builds a summary of a team sawn-timber calculation from the static datas map. It shows one
 * section per key, running totals, fee adjustments and log-consumption figures, then lets the user
 * save the result to the server, share it as an image or Excel file, or print it over Bluetooth.
 * refreshDatas is the hub: it recomputes every temp_ total, rebuilds the on-screen sections and
 * refills temp_datas, totals, mExcelOutBean and mPrintData, which the save, share and print paths
 * read later. It runs on every onResume and whenever a fee, the log config or a section reports a
 * change. Saving has two steps: pictures are uploaded first, and only the upload callback starts
 * the data post that sets isSaved, while an ad shown after save, print or share leads to the
 * history list when closed.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.view.BaseJucaiItem;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailData2;
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.activitys.jucai2.view.JucaiDetailItem2;
import com.bririvan.fcassistant.activitys.team.bean.TeamChuCaiLvYuanMuConfig;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailItem;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.TeamChuCaiLvYuanMuConfigView;
import com.bririvan.fcassistant.activitys.team.view.TeamJucaiDetailTableTitleView;
import com.bririvan.fcassistant.activitys.team.view.TemDetailFeeConfigView;
import com.bririvan.fcassistant.activitys.team.view.TemFeeItem;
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
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.DetailAddPicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the section refresh callback so an edit inside any section recomputes all totals, and
 * both ad listener interfaces so closing either ad type leads to the history list.
 */
public class TeamJuCaiDetailActivity extends BaseTitleActivity implements BaseJucaiItem.RefreashLisener, ExpressHalfInteractionAd.TTAdListener, TEInteractionAd.TEInteractionAdListener {
    private static final String TAG = "JuCaiCalculatorDetail";
    @BindView(R.id.detail_title_view)
    TeamJucaiDetailTableTitleView detail_title_view;
    @BindView(R.id.detail_cost_config)
    TemDetailFeeConfigView detail_cost_config;
    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.yuanmu_config)
    TeamChuCaiLvYuanMuConfigView yuanmu_config;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Static input shared with the launching code; it must hold the grouped rows before this
     * screen resumes, otherwise refreshDatas finishes the activity. Keys are sorted before
     * display, so their Comparable order sets the section order on screen, in Excel and in print.
     */
    public static Map<JucaiDetailKeyData2, List<JucaiDetailData2>> datas;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    private TeamConfigBean mTeamConfig;
    /**
     * Running totals rebuilt from zero on every refreshDatas call; temp_total_price ends up
     * including fee adjustments and the team accuracy rule, and these values feed the upload,
     * Excel and print output.
     */
    int temp_total_count = 0;
    double temp_total_volume = 0;
    double temp_total_price = 0;
    /**
     * Per-length summaries with their rows, refilled by refreshDatas and serialized as the
     * detail_datas field on save.
     */
    List<TeamJcDetailInfo> temp_datas = new ArrayList<>();
    private static final int SHARE_REQUEST_CODE = 1001;
    /**
     * Set when a share flow starts so the next onResume, after the share screen returns, shows an
     * ad once and clears the flag.
     */
    private boolean clickShare = false;
    /**
     * Label and value lines shown under the sections; also serialized as show_totals on save, so
     * the uploaded totals match what was last displayed.
     */
    private List<KeyValue> totals = new ArrayList<>();
    private TEInteractionAd teInteractionAd;
    /**
     * Kept so onDestroy can cancel the delayed screenshot if the screen closes before the delay
     * runs out.
     */
    private Runnable shareImageTask;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Creation timestamp used for the default title number and date; the same value is passed to
     * TitleNoUtils.addDefJucaiTitle after a successful save.
     */
    long temp_create_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_jucai_calculator_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材计算详情");
        // The header is filled inside the callback, so the team config may arrive after the first
        // refreshDatas; until then mTeamConfig is null and the total-price accuracy rule is
        // skipped.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean config) {
                TeamJuCaiDetailActivity.this.mTeamConfig = config;
                detail_title_view.setTitle(SystemConfig.getDefTeamName());
                temp_create_time = System.currentTimeMillis();
                detail_title_view.setName(TitleNoUtils.getDefJucaiTitle(temp_create_time));
                detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
                detail_title_view.setCustomerTitles(mTeamConfig.getDetail_config_title());
                detail_pic_view.setVisibility(mTeamConfig.isIs_add_image() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
                // Without a config only the default header is set: customer titles stay empty, the
                // picture view keeps its layout visibility and mTeamConfig stays null for every
                // later refresh.
                detail_title_view.setTitle(SystemConfig.getDefTeamName());
                temp_create_time = System.currentTimeMillis();
                detail_title_view.setName(TitleNoUtils.getDefJucaiTitle(temp_create_time));
                detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
            }
        });
        detail_pic_view.bindActivity(this);
        // Fee and log-config edits both change the price and yield figures, so each one rebuilds
        // everything through refreshDatas.
        detail_cost_config.setOnDataChangeListner(new TemDetailFeeConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                refreshDatas();
            }
        });
        yuanmu_config.setDataChangeListener(new TeamChuCaiLvYuanMuConfigView.DataChangeListener() {
            @Override
            public void onConfigChange() {
                refreshDatas();
            }
        });
        TitleMenu titleMenu = new TitleMenu(Utils.sp2px(200), this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        menuItems.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "保存并打印"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除打印机连接记录"));
        titleMenu.setMenus(menuItems);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                // Share and print entries start a save themselves when needed, while clearing the
                // printer cache works without saving.
                switch (menuItem.menu_id) {
                    case R.id.menu_add_price_help:
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        break;
                    case R.id.menu_share_excel:
                        shareExcel();
                        break;
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    case R.id.menu_print:
                        buttonsaveDataPrint();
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
     * Excel export model created and its items filled by refreshDatas; shareExcel then adds header
     * titles, totals and pictures just before exporting.
     */
    private ExcelOutBean mExcelOutBean;

    /**
     * Starts a save if none has succeeded yet, then exports from the data of the last refresh; the
     * export proceeds as soon as saveData returns and does not wait for its upload callbacks.
     */
    private void shareExcel() {
        clickShare = true;
        if (!isSaved) {//先保存之后分享
            saveData();
        }
        // mExcelOutBean is only assigned in refreshDatas, so it stays null when that method has
        // always stopped at its datas null check.
        if (mExcelOutBean == null) {
            toastShort("导出失败请退出后在历史记录中导出");
            return;
        }
        // Titles and totals are new lists on each call, so repeated exports do not duplicate
        // lines.
        List<KeyValue> detailTitles = new ArrayList<>();
        mExcelOutBean.setTitles(detailTitles);//重新设置一遍
        detailTitles.add(new KeyValue("收料名称", detail_title_view.getName()));
        detailTitles.add(new KeyValue("创建日期", detail_title_view.getDateStr()));
        detailTitles.add(new KeyValue("创建者", TeamUtils.getMyDefShowName()));


        List<KeyValue> configTitles = detail_title_view.getDetailTitles();
        if (configTitles != null && configTitles.size() != 0) {
            for (KeyValue kv : configTitles) {
                //补充标题
                detailTitles.add(new KeyValue(kv.getKey(), kv.getValue()));
            }
        }

        List<KeyValue> totals = new ArrayList<>();
        mExcelOutBean.setTotals(totals);
        // Excel totals are assembled separately from the on-screen totals list: fees come before
        // the total price here, and temp_total_price already includes those fees from the last
        // refresh.
        totals.add(new KeyValue("总数量", String.valueOf(temp_total_count)));
        totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(temp_total_volume)));
        for (TemFeeItem feeItem : detail_cost_config.getTemFeeItems()) {
            totals.add(new KeyValue(feeItem.getCostConfig().getName(), feeItem.getCostConfig().getOperator() + BigUtil.valueOf(feeItem.getFeeCost())));
        }
        totals.add(new KeyValue("总价(元)", BigUtil.valueOf(this.temp_total_price)));
        // Log consumption and yield appear only when the log config view is visible, which matches
        // the on-screen and printed totals.
        if (yuanmu_config.getVisibility() == View.VISIBLE) {
            totals.add(new KeyValue("消耗原木", BigUtil.valueOf(yuanmu_config.getYuanLiao_volume())));
            totals.add(new KeyValue("出材率", BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%"));
        }
        mExcelOutBean.setTable_title(SystemConfig.getDefTeamName());
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTotal_count(String.valueOf(temp_total_count));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(temp_total_volume));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(this.temp_total_price));
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
        mExcelOutBean.setImages(detail_pic_view.getPics());

        DialogUtil.shareJucaiExcelForResult(this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
    }

    private void shareImage() {
        clickShare = true;
        // ll_via is revealed so it is part of the captured scroll view, then hidden again once the
        // capture dialog has been opened.
        ll_via.setVisibility(View.VISIBLE);
        if (!isSaved) {
            saveData();
        }
        showWaitingDialog();
        // The 800 ms delay gives the newly visible row time to lay out before the scroll view is
        // captured; the waiting dialog covers that gap.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(TeamJuCaiDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        showInteractionExpressAd();
                    }

                    @Override
                    public void onToWeiXinClick() {

                    }

                    @Override
                    public void onToQQClick() {

                    }
                });

                ll_via.setVisibility(View.GONE);
            }
        }, 800);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a share screen shows one ad; the flag is cleared first so later resumes
        // do not repeat it.
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
        // Recomputes on every resume, so the screen always reflects the current contents of datas
        // and the current fee and log settings.
        refreshDatas();
    }


    /**
     * Nothing shows when AdUtils.isShowAd is false. Type 2 selects the TE ad and any other value
     * the express half-screen ad; an existing ad of the same kind is destroyed before a new one is
     * created, so at most one of each kind is held.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            DetailController controller = new DetailController();
            int adType = controller.getShowAdType();
            if (adType == 2) {
                if (teInteractionAd != null) {
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "YOUR_TE_INTERACTION_AD_ID");
                teInteractionAd.setTEInteractionAdListener(this);
                teInteractionAd.loadAndShow();
            } else {
                if (expressHalfInteractionAd != null) {
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_INTERACTION_AD_ID");
                expressHalfInteractionAd.setAdListener(this);
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClicked() {

    }

    /**
     * Closing the express ad leaves for the history list, as onTeAdClosed does, so the screen
     * finishes after any shown ad is dismissed.
     */
    @Override
    public void onAdDismiss() {
        openHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child views receive every result; no request-code filter is applied at this level.
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
        yuanmu_config.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending screenshot so it cannot run against a destroyed activity.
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
     * Rebuilds every derived structure from datas in one pass: section views, per-length upload
     * data, Excel items, print details and the totals list, then the final price after fees and
     * accuracy.
     */
    private void refreshDatas() {
        // A missing datas map means there is nothing to show, so the screen closes instead of
        // rendering empty totals.
        if (datas == null) {
            finish();
            return;
        }
        temp_total_count = 0;
        temp_total_volume = 0d;
        temp_total_price = 0d;
        temp_datas.clear();
        totals.clear();
        Set<JucaiDetailKeyData2> keys = datas.keySet();
        List<JucaiDetailKeyData2> keylist = new ArrayList<>(keys);
        Collections.sort(keylist);
        // Both output models are created once and kept, but their item and detail lists are
        // replaced on each pass, so nothing accumulates across refreshes.
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        if (mPrintData == null) {
            mPrintData = new PrintData();
        }
        List<ExcelOutItemBean> excelItems = new ArrayList<>();
        mExcelOutBean.setItems(excelItems);//再此先设置一遍
        List<DetailValue> detailValues = new ArrayList<>();
        mPrintData.setDetail_values(detailValues);
        ll_content.removeAllViews();
        for (JucaiDetailKeyData2 key : keylist) {
            double temp_chang = key.getChang();
            // Each section view computes its own count, volume and price from its rows; the
            // activity only sums them, and registers itself so that edits in the section call back
            // into onRefresh.
            JucaiDetailItem2 jucaiDetailItem = new JucaiDetailItem2(this, JucaiDetailItem2.TYPE_TEAM, key, datas.get(key));
            jucaiDetailItem.setRefreashLisener(this);
            temp_total_count += jucaiDetailItem.getTotal_count();
            // Volume and price are summed through BigUtil.add, whose result is converted back to
            // double, instead of plain double addition.
            temp_total_volume = BigUtil.add(temp_total_volume, jucaiDetailItem.getTotal_volume()).doubleValue();
            temp_total_price = BigUtil.add(temp_total_price, jucaiDetailItem.getTotal_price()).doubleValue();
            // 刷新显示保存数据
            ll_content.addView(jucaiDetailItem);

            //保存明细数据用于上传数据库
            TeamJcDetailInfo detailInfo = new TeamJcDetailInfo();
            detailInfo.setLength(temp_chang);
            detailInfo.setTotal_count(jucaiDetailItem.getTotal_count());
            detailInfo.setTotal_volume(jucaiDetailItem.getTotal_volume());
            detailInfo.setTotal_price(jucaiDetailItem.getTotal_price());
            List<TeamJcDetailItem> detailDatas = new ArrayList<>();
            detailInfo.setDatas(detailDatas);
            temp_datas.add(detailInfo);
            for (JucaiCalculatorHistoryDetail2 data : jucaiDetailItem.getJucaiCalculatorHistoryDetailList()) {
                TeamJcDetailItem item = new TeamJcDetailItem();
                item.setChang(data.getChang());
                item.setHou(data.getHou());
                item.setKuan(data.getKuan());
                item.setTotal_count(data.getTotal_count());
                item.setTotal_volume(data.getTotal_volume());
                item.setUnit_price(data.getUnit_price());
                item.setTotal_price(data.getTotal_price());
                detailDatas.add(item);
            }

            // The Excel section and the print section below use the same length title, and their
            // footers show the same section totals.
            ExcelOutItemBean item = new ExcelOutItemBean();
            excelItems.add(item);
            item.setTitle(String.format("长度：%scm", BigUtil.valueOf(temp_chang)));
            item.setLables(new ExcelOutItemBeanItem("序号", "规格(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
            item.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(jucaiDetailItem.getTotal_count()), BigUtil.valueOf(jucaiDetailItem.getTotal_volume()), "/", BigUtil.valueOf(jucaiDetailItem.getTotal_price())));
            item.setContents(jucaiDetailItem.getJucaiExcelDatas());

            DetailValue value = new DetailValue();
            value.setDetail_title(String.format("长度：%scm", BigUtil.valueOf(temp_chang)));
            value.setItems(jucaiDetailItem.getPrintTableRows());
            value.setUnitPrices(jucaiDetailItem.getPrintUnitPrices());
            value.setTable_title(new TableRow("规格", "数量", "材积", "小计"));
            value.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(jucaiDetailItem.getTotal_count()), BigUtil.valueOf(jucaiDetailItem.getTotal_volume()), BigUtil.valueOf(jucaiDetailItem.getTotal_price())));
            detailValues.add(value);
        }

        // The log config receives the sawn volume before its consumption and yield figures are
        // read, so those values reflect this pass's total.
        yuanmu_config.setJucaiTotal_volume(temp_total_volume);
        totals.add(new KeyValue("总件数", temp_total_count + "根"));
        totals.add(new KeyValue("总材积", BigUtil.valueOf(temp_total_volume) + "m³"));
        if (yuanmu_config.getVisibility() == View.VISIBLE) {
            totals.add(new KeyValue("消耗原木", BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) + "m³"));
            totals.add(new KeyValue("出材率", BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%"));
        }
        // Only "+" and "-" change the price, each result rounded with sisheWuRu to 2 places; any
        // other operator is still listed but leaves the price unchanged. Example: sections summing
        // to 1000.5, then a "+" fee of 20, give 1020.5, and a "-" fee of 5.25 then gives 1015.25.
        for (TemFeeItem feeItem : detail_cost_config.getTemFeeItems()) {
            String opreator = feeItem.getCostConfig().getOperator();
            double cost = feeItem.getFeeCost();
            if ("+".equals(opreator)) {
                temp_total_price = BigUtil.sisheWuRu(BigUtil.add(temp_total_price, cost).doubleValue(), 2);
            } else if ("-".equals(opreator)) {
                temp_total_price = BigUtil.sisheWuRu(BigUtil.sub(temp_total_price, cost).doubleValue(), 2);
            }
            totals.add(new KeyValue(feeItem.getCostConfig().getName(), opreator + BigUtil.valueOf(cost)));
        }
        // The team's accuracy setting is applied last, after all fees, and only once the team
        // config has loaded.
        if (mTeamConfig != null) {
            temp_total_price = TeamConfigBean.getTotal_price_accuracy(mTeamConfig.getTotal_accuracy(), temp_total_price);
        }
        totals.add(new KeyValue("总价格", BigUtil.valueOf(temp_total_price) + "元"));
        // Total rows are removed and re-added so the displayed list always mirrors totals.
        ll_total.removeAllViews();
        for (int i = 0; i < totals.size(); i++) {
            KeyValue kv = totals.get(i);
            addTotal(kv.getKey() + "：" + kv.getValue());
        }
    }

    /**
     * Each total line is a plain TextView at size 14 in a fixed dark colour, appended in the order
     * of totals.
     */
    private void addTotal(String res) {
        TextView view = new TextView(this);
        view.setTextSize(14);
        view.setTextColor(0xFF212325);
        view.setText(res);
        ll_total.addView(view);
    }

    @Override
    public void onRefresh() {
        refreshDatas();
    }

    @OnClick(R.id.text_save_data_print)
    void buttonsaveDataPrint() {
        if (!isSaved) {
            saveData();
        }
        print();
    }

    private PrintData mPrintData;

    private void print() {
        // mPrintData is only assigned in refreshDatas, so it stays null, and nothing prints, when
        // that method has always stopped at its datas check.
        if (mPrintData != null) {
            // Header and footer lists are replaced on each print, while the detail values keep the
            // sections built by the last refresh.
            List<PrintValue> values = new ArrayList<>();
            mPrintData.setTitle_values(values);
            mPrintData.setPrint_title(SystemConfig.getDefTeamName());
            values.add(new PrintValue("收料名称", detail_title_view.getName()));
            values.add(new PrintValue("创建日期", detail_title_view.getDateStr()));
            values.add(new PrintValue("创建者", TeamUtils.getMyDefShowName()));

            List<KeyValue> detailTitles = detail_title_view.getDetailTitles();
            if (detailTitles != null && detailTitles.size() != 0) {
                for (KeyValue kv : detailTitles) {
                    values.add(new PrintValue(kv.getKey(), kv.getValue()));
                }
            }

            List<PrintValue> valueList = new ArrayList<>();
            mPrintData.setEnd_values(valueList);
            valueList.add(new PrintValue("总件数", String.valueOf(temp_total_count) + "根"));
            valueList.add(new PrintValue("总材积", BigUtil.valueOf(temp_total_volume)));
            if (yuanmu_config.getVisibility() == View.VISIBLE) {
                valueList.add(new PrintValue("消耗原木", BigUtil.valueOf(yuanmu_config.getYuanLiao_volume()) + "m³"));
                valueList.add(new PrintValue("出材率", BigUtil.valueOf(yuanmu_config.getChucailv100()) + "%"));

            }
            for (TemFeeItem feeItem : detail_cost_config.getTemFeeItems()) {
                valueList.add(new PrintValue(feeItem.getCostConfig().getName(), feeItem.getCostConfig().getOperator() + BigUtil.valueOf(feeItem.getFeeCost()) + "元"));
            }
            valueList.add(new PrintValue("总价格", BigUtil.valueOf(temp_total_price) + "元"));
            // A successful print shows an ad; a failed print does nothing further here.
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
    }

    @OnClick(R.id.text_save_data)
    void buttonsaveData() {
        if (!isSaved) {
            openHistoryAfterSave = true;
            saveData();
        } else {
            toastShort("已保存");
        }

    }

    /**
     * Finishing here removes the detail screen, so going back from the history list does not
     * return to it.
     */
    private void openHistory() {
        Intent intent = new Intent(this, TeamJcHistoryListActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * isSaved is set only by a successful upload and hides the save controls; isSaving blocks
     * overlapping uploads and is reset only on error, so after a success further saves are stopped
     * by isSaved.
     */
    boolean isSaved = false;
    private boolean isSaving = false;
    private boolean openHistoryAfterSave = false;

    /**
     * Pictures are uploaded through COSUtils first; the returned image list is what the data post
     * sends, so the post starts only from the upload callback.
     */
    void saveData() {
        if (isSaving) {
            return;
        }
        isSaving = true;
        COSUtils.uploadShouliaodanImages(this, detail_pic_view.getPics(), new COSUtils.MutiUploadCallBack() {
            @Override
            public void onUploadResult(List<String> images) {
                uploadDatas(images);
            }
        });
    }

    /**
     * Every field comes from the state of the last refreshDatas plus the header and log config at
     * send time; the three totals are sent as strings of the current double values.
     */
    private void uploadDatas(List<String> images) {
        OkHttpUtils.post().url("https://app.example/fc_app/team/save_jc_detail")
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("detail_name", detail_title_view.getName())//名称
                .addParams("detail_titles", JsonUtil.toJson(detail_title_view.getDetailTitles()))//标题
                .addParams("detail_datas", JsonUtil.toJson(temp_datas))//明细数据
                .addParams("detail_yms", JsonUtil.toJson(new TeamChuCaiLvYuanMuConfig(yuanmu_config.getRaw_list(), yuanmu_config.getReturn_list())))//原木
                .addParams("show_totals", JsonUtil.toJson(totals))//配置显示数据
                .addParams("images", JsonUtil.toJson(images)) //照片
                .addParams("total_count", String.valueOf(temp_total_count))
                .addParams("total_price", String.valueOf(temp_total_price))
                .addParams("total_volume", String.valueOf(temp_total_volume))
                .build()
                .execute(new ObjCallBack(this, true, false) {
                    @Override
                    public void onResponse(Object response, int id, String msg) {
                        isSaved = true;
                        ll_save.setVisibility(View.GONE);
                        detail_pic_view.setAddButtonVisibility(View.GONE);
                        detail_pic_view.setDeleteButtonVisibility(View.GONE);
                        showInteractionExpressAd();
                        toastLong("保存成功");
                        TitleNoUtils.addDefJucaiTitle(temp_create_time);
                        isSaved = true;
                        ll_save.setVisibility(View.GONE);
                        detail_pic_view.setAddButtonVisibility(View.GONE);
                        detail_pic_view.setDeleteButtonVisibility(View.GONE);
                        // When ads are on, the ad shown above opens the history list on close;
                        // with ads off the list opens directly, but only if the save came from the
                        // save button.
                        if (openHistoryAfterSave && !AdUtils.isShowAd()) {
                            openHistory();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        // Clearing both flags allows a retry, and a later success will not jump to
                        // history unless the save button is used again.
                        isSaving = false;
                        openHistoryAfterSave = false;
                    }
                });
    }

    @Override
    public void onTeAdClicked() {

    }

    /**
     * A closed TE ad also ends in the history list, mirroring onAdDismiss for the express ad.
     */
    @Override
    public void onTeAdClosed() {
        openHistory();
    }
}
