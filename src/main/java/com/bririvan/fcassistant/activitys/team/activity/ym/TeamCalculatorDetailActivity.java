/*
 * Builds the detail page for a team volume calculation. The page receives a JSON list of
 * TeamYmDetailInfo groups through the launching Intent, shows one TeamCalculatorDetailItem per
 * group, and keeps running totals of count, volume and price. refresTotal is the hub: it reruns
 * after group or fee edits, recomputes the sums, rebuilds the on-screen total lines, and refills
 * the ExcelOutBean and PrintData that the export and print actions later complete with header
 * fields. Saving uploads the attached pictures through COSUtils first, then posts the record with
 * the returned picture URLs. Share, export and print each start a save when none has succeeded,
 * and several paths may end in an interstitial ad whose dismissal opens the history list.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.TeamCalculatorDetailItem;
import com.bririvan.fcassistant.activitys.team.view.TeamDetailTableTitleView;
import com.bririvan.fcassistant.activitys.team.view.TemDetailFeeConfigView;
import com.bririvan.fcassistant.activitys.team.view.TemFeeItem;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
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
import com.bririvan.fcassistant.hint.DetailHint;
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
import java.util.List;

/**
 * Acts as the listener for its own group item views and for the express interstitial ad. This lets
 * group edits reach refresTotal and lets ad dismissal reach onAdDismiss without separate listener
 * objects.
 */
public class TeamCalculatorDetailActivity extends BaseTitleActivity implements TeamCalculatorDetailItem.OnConfigChangeListner, ExpressHalfInteractionAd.TTAdListener {

    /**
     * Passed to both the image-share and Excel-share dialogs. Results for this code, like all
     * others, are forwarded to detail_pic_view in onActivityResult.
     */
    private static final int SHARE_REQUEST_CODE = 1011;
    /**
     * Key handed to DetailHint when the help menu item builds the hint.
     */
    private static final String HINT_KEY = "team_calculator_detail_hint_key";
    @BindView(R.id.detail_title_view)
    TeamDetailTableTitleView detail_title_view;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.detail_cost_config)
    TemDetailFeeConfigView detail_cost_config;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * Read from the Intent with -1 as the default when the extra is absent. Only baifenbiStr is
     * shown, exported, printed or uploaded.
     */
    int baifenbi;
    String baifenbiStr;
    List<TeamYmDetailInfo> datas;
    /**
     * Set when the page is built and set again when the team config arrives. The same value feeds
     * the generated title, the date line and TitleNoUtils.addDefCalculatorTitle after a successful
     * save, so the recorded title number matches the one displayed.
     */
    long temp_create_time = System.currentTimeMillis();
    /**
     * Becomes true only in the upload success callback. From then on share, export and print no
     * longer trigger a save, and the save button only reports that the record is saved.
     */
    boolean isSaved = false;
    private boolean isSaving = false;
    private TTBannerAd ttBannerAd;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Kept so onDestroy can cancel the delayed screenshot if the page closes during the 800 ms
     * wait.
     */
    private Runnable shareImageTask;
    private TEInteractionAd teInteractionAd;
    /**
     * Null until TeamUtils.getDefTeamConfigs calls back. While it is null, refresTotal skips the
     * total accuracy step.
     */
    private TeamConfigBean mTeamConfig;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        baifenbi = getIntent().getIntExtra("baifenbi", -1);
        baifenbiStr = getIntent().getStringExtra("baifenbiStr");
        // initView checks datas for null before building any group views or totals, so the page
        // tolerates a missing or unparsable "datas" extra.
        datas = JsonUtil.toList(getIntent().getStringExtra("datas"), TeamYmDetailInfo.class);
    }

    @Override
    protected void initView() {
        super.initView();
        //init topbar
        setTitle("材积计算详情");
        // The callback fills the header from the team config. It does not call refresTotal, so
        // totals computed before it arrives skip the accuracy step until the next group or fee
        // change. An error leaves the header unfilled.
        TeamUtils.getDefTeamConfigs(new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean configInfo) {
                mTeamConfig = configInfo;
                detail_title_view.setTitle(SystemConfig.getDefTeamName());
                detail_title_view.setBiaozhun(mTeamConfig.getYm_biaozhun());
                // The creation time is taken again here so that the title number and the date come
                // from the moment the config loaded, not from when the activity was built.
                temp_create_time = System.currentTimeMillis();
                detail_title_view.setName(TitleNoUtils.getDefCalculatorTitle(temp_create_time));
                detail_title_view.setDate(DateUtil.getDateStr(temp_create_time));
                detail_title_view.setCustomerTitles(mTeamConfig.getDetail_config_title());//设置自定义标题
                // Hides the picture area entirely when the team config does not allow images.
                detail_pic_view.setVisibility(mTeamConfig.isIs_add_image() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {

            }
        });

        // Adds one item view per group, in list order, and registers this activity so every later
        // edit inside a group reruns refresTotal.
        if (datas != null) {
            for (TeamYmDetailInfo detailInfo : datas) {
                TeamCalculatorDetailItem itemView = new TeamCalculatorDetailItem(this, detailInfo);
                itemView.setOnConfigChangeListner(this);
                ll_tree_content.addView(itemView);
            }
            // Runs once after all group views exist. This creates mExcelOutBean and mPrintData,
            // which print and shareExcel need to be non-null.
            refresTotal();
        }

        // Adding, removing or editing a fee line changes total_price, so every fee change reruns
        // the full total computation.
        detail_cost_config.setOnDataChangeListner(new TemDetailFeeConfigView.OnDataChangeListner() {
            @Override
            public void onDataChange() {
                refresTotal();
            }
        });


        TitleMenu titleMenu = new TitleMenu(Utils.sp2px(200), this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "保存并分享图片"));
        menus.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "保存并分享Excel"));
        menus.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "保存并打印"));
        menus.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除打印机连接记录"));
        menus.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        titleMenu.setMenus(menus);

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
                    case R.id.menu_add_price_help:
                        // Scrolls back to the top first because the hint is anchored to the
                        // toolbar. The DetailHint is created once and reused on later help clicks.
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                        if (detailHint == null) {
                            detailHint = new DetailHint(TeamCalculatorDetailActivity.this, toolbar, HINT_KEY);
                        }
                        detailHint.showHintWithOutCheck();
                        break;
                    case R.id.menu_clear_cache_printer:
                        // Only forgets the remembered printer. The next print will have to pick a
                        // device again.
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    case R.id.menu_print:
                        buttonsaveDataPrint();
                        break;
                }
            }
        });
    }

    /**
     * Set by both share paths. onResume uses it to show an ad once when the user returns from the
     * share target.
     */
    private boolean clickShare = false;

    /**
     * Builds the Excel export from the ExcelOutBean that refresTotal already filled with one item
     * per group. It then adds the header rows, a separate totals list and the picture list, and
     * opens the share dialog. The save it may start runs in the background and does not hold up
     * the export.
     */
    private void shareExcel() {
        clickShare = true;
        if (!isSaved) {
            saveData(false, false);
        }
        // mExcelOutBean is created only inside refresTotal, which runs only when datas was
        // non-null. Without it there is nothing to export, so the user gets a toast and nothing is
        // shared.
        if (mExcelOutBean == null) {
            toastShort("导出失败请退出后在历史记录中导出");
            return;
        }
        // The header list is replaced on every export, so repeated exports do not pile up
        // duplicate rows. Custom titles from the header view follow the four fixed rows in their
        // own order.
        List<KeyValue> titles = new ArrayList<>();
        mExcelOutBean.setTitles(titles);
        titles.add(new KeyValue("收料名称", detail_title_view.getName()));
        titles.add(new KeyValue("计算标准", detail_title_view.getBiaozhun()));
        titles.add(new KeyValue("创建日期", detail_title_view.getDateStr()));
        titles.add(new KeyValue("创建者", TeamUtils.getMyDefShowName()));
        List<KeyValue> detailTitles = detail_title_view.getDetailTitles();
        if (detailTitles != null && detailTitles.size() != 0) {
            for (KeyValue item : detailTitles) {
                titles.add(new KeyValue(item.getKey(), item.getValue()));
            }
        }


        // These totals are built for the export only and are separate from the totals field that
        // refresTotal fills for the screen and the upload. Each fee is written as its operator
        // followed by the amount, for example "+5.5".
        List<KeyValue> totals = new ArrayList<>();
        mExcelOutBean.setTotals(totals);
        totals.add(new KeyValue("总数量", String.valueOf(total_count)));
        totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(total_volume)));
        totals.add(new KeyValue("百分比", baifenbiStr));
        List<TemFeeItem> temFeeItems = detail_cost_config.getTemFeeItems();
        for (TemFeeItem item : temFeeItems) {
            totals.add(new KeyValue(item.getCostConfig().getName(), item.getCostConfig().getOperator() + BigUtil.valueOf(item.getFeeCost())));
        }
        // total_price already includes the fees and the accuracy step from refresTotal. This row
        // repeats that figure and does not recompute it.
        totals.add(new KeyValue("总价(元)", BigUtil.valueOf(total_price)));

        mExcelOutBean.setTable_title(SystemConfig.getDefTeamName());
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTotal_count(String.valueOf(total_count));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(total_volume));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(total_price));
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());
        mExcelOutBean.setImages(detail_pic_view.getPics());
        DialogUtil.shareYuanmuExcelForResult(TeamCalculatorDetailActivity.this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
    }

    /**
     * Captures the whole scroll view as an image. ll_via is shown and the save row is hidden only
     * for the capture, then both are restored.
     */
    private void shareImage() {
        clickShare = true;
        ll_via.setVisibility(View.VISIBLE);
        if (!isSaved) {
            saveData(false, false);
        }
        // The earlier visibility of the save row is remembered so it can be put back after the
        // capture, unless a save succeeds in the meantime.
        int temp_visibility = ll_save.getVisibility();
        ll_save.setVisibility(View.GONE);
        showWaitingDialog();
        // The 800 ms delay lets the layout change, and any save in progress, settle before the
        // capture. The waiting dialog covers that pause and is dismissed before the share dialog
        // opens.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(TeamCalculatorDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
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
                // isSaved is read again here because the upload may have finished during the
                // delay. A saved record keeps its save row hidden, matching the upload success
                // handler.
                ll_save.setVisibility(isSaved ? View.GONE : temp_visibility);
            }
        }, 800);

    }

    @BindView(R.id.ll_save)
    LinearLayout ll_save;

    @OnClick(R.id.button_print)
    void buttonPrint() {
        print();
    }

    /**
     * Same as the print button, but it first starts a save when none has succeeded. The print
     * itself does not wait for the upload to finish.
     */
    @OnClick(R.id.button_save_print)
    void buttonsaveDataPrint() {
        if (!isSaved) {
            saveData(false, false);
        }
        print();
    }

    /**
     * Completes mPrintData with the header rows and the closing rows, then sends it to the
     * Bluetooth printer. The per-group tables were already set by refresTotal. When mPrintData is
     * null, because refresTotal never ran, nothing happens.
     */
    private void print() {
        if (mPrintData != null) {
            String biaozhun = detail_title_view.getBiaozhun();
            List<PrintValue> values = new ArrayList<>();
            mPrintData.setTitle_values(values);
            mPrintData.setPrint_title(SystemConfig.getDefTeamName());
            values.add(new PrintValue("收料名称", detail_title_view.getName()));
            values.add(new PrintValue("计算标准", biaozhun));
            values.add(new PrintValue("创建日期", detail_title_view.getDateStr()));
            values.add(new PrintValue("创建者", TeamUtils.getMyDefShowName()));
            List<KeyValue> detailTitles = detail_title_view.getDetailTitles();
            if (detailTitles != null && detailTitles.size() != 0) {
                for (KeyValue item : detailTitles) {
                    values.add(new PrintValue(item.getKey(), item.getValue()));
                }
            }

            List<PrintValue> endValues = new ArrayList<>();
            mPrintData.setEnd_values(endValues);
            // The closing rows mirror the Excel totals but carry units in the value text. The
            // count ends with 根, the volume with m³, and each fee and the total price with 元.
            endValues.add(new PrintValue("总数量", String.valueOf(total_count) + "根"));
            endValues.add(new PrintValue("总材积", BigUtil.valueOf(total_volume) + "m³"));
            endValues.add(new PrintValue("百分比", baifenbiStr));
            List<TemFeeItem> temFeeItems = detail_cost_config.getTemFeeItems();
            for (TemFeeItem item : temFeeItems) {
                endValues.add(new PrintValue(item.getCostConfig().getName(), item.getCostConfig().getOperator() + BigUtil.valueOf(item.getFeeCost()) + "元"));
            }
            endValues.add(new PrintValue("总价格", BigUtil.valueOf(total_price) + "元"));
            // Only a successful print leads to the interstitial ad. A failed print is silently
            // ignored.
            BluetoothPrinterUtils.print(TeamCalculatorDetailActivity.this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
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
     * When ads are enabled, the save shows an ad and the ad's dismissal leads to the history list.
     * Otherwise the save opens the history list directly and closes this page.
     */
    @OnClick(R.id.button_save)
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
     * Entry point for every save. It uploads the pictures first and posts the record once the
     * picture URLs are back. openlist and showad decide what happens after success, and the share
     * and print paths pass false for both so the user stays on the page.
     */
    void saveData(final boolean openlist, final boolean showad) {
        // Blocks a second save while one is in flight. isSaving is reset only on a network error,
        // so a failed save can be retried, but after a success every later call returns here.
        if (isSaving) {
            return;
        }
        isSaving = true;
        // The data request is sent only from the upload callback, so the record always carries the
        // URLs that COSUtils returned for the current picture list.
        COSUtils.uploadShouliaodanImages(this, detail_pic_view.getPics(), new COSUtils.MutiUploadCallBack() {
            @Override
            public void onUploadResult(List<String> urls) {
                uploadDatas(urls, openlist, showad);
            }
        });

    }

    /**
     * Posts the header fields and the group data, plus the screen totals list as show_totals, all
     * as form parameters. The list values are JSON text, and the numbers are sent with
     * String.valueOf, so they are not formatted through BigUtil.
     */
    private void uploadDatas(List<String> imgs, final boolean openlist, final boolean showad) {
        OkHttpUtils.post().
                url("https://app.timberapp.example/fc_app/team/save_ym_detail")
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("detail_name", detail_title_view.getName())
                .addParams("biaozhun", detail_title_view.getBiaozhun())
                .addParams("detail_titles", JsonUtil.toJson(detail_title_view.getDetailTitles()))
                .addParams("detail_datas", JsonUtil.toJson(datas))
                .addParams("show_totals", JsonUtil.toJson(totals))
                .addParams("images", JsonUtil.toJson(imgs))
                .addParams("baifenbi", baifenbiStr)
                .addParams("total_count", String.valueOf(total_count))
                .addParams("total_price", String.valueOf(total_price))
                .addParams("total_volume", String.valueOf(total_volume))
                .build().execute(new ObjCallBack(this, true, false) {
            @Override
            public void onResponse(Object result, int resultCode, String msg) {
                toastShort("保存成功");
                // Records the title number taken from temp_create_time, so the next calculation
                // can generate a new default title.
                TitleNoUtils.addDefCalculatorTitle(temp_create_time);
                isSaved = true;
                // Hides the save row and the picture add and delete buttons, because the uploaded
                // image list can no longer change for this record.
                ll_save.setVisibility(View.GONE);
                detail_pic_view.setAddButtonVisibility(View.GONE);
                detail_pic_view.setDeleteButtonVisibility(View.GONE);
                // If both flags were true, the ad would start and the page would then close at
                // once. buttonsaveData sets at most one of them.
                if (showad) {
                    showInteractionExpressAd();
                }
                if (openlist) {
                    startActivity(new Intent(TeamCalculatorDetailActivity.this, TeamYmHistoryListActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(HttpError httpError) {
                // Only the in-flight flag is reset. isSaved stays false, so the next share, print
                // or save tries again.
                isSaving = false;
            }
        });
    }

    /**
     * Returning after a share shows one interstitial ad and clears the flag, so later resumes do
     * not show it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
    }


    /**
     * Does nothing unless AdUtils allows ads. DetailController picks the provider, with type 2
     * choosing TEInteractionAd and any other value choosing the express half interstitial. Any
     * earlier instance of the chosen kind is destroyed before a new one is loaded.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            DetailController detailController = new DetailController();
            int showAdType = detailController.getShowAdType();
            if (showAdType == 2) {
                if (teInteractionAd != null) {
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "YOUR_QQ_AD_POSITION_ID");
                teInteractionAd.setTEInteractionAdListener(new TEInteractionAd.TEInteractionAdListener() {
                    @Override
                    public void onTeAdClicked() {
                    }

                    @Override
                    public void onTeAdClosed() {
                        // The TE ad's closing is sent through onAdDismiss, the same path the
                        // express ad listener uses.
                        onAdDismiss();
                    }
                });
                teInteractionAd.loadAndShow();
            } else {
                if (expressHalfInteractionAd != null) {
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_AD_CODE_ID");
                // Either ad's closing reaches onAdDismiss, which leaves this page.
                expressHalfInteractionAd.setAdListener(this);
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }

    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    /**
     * These three totals are rewritten on every refresTotal call and read by the save, print and
     * export paths.
     */
    double total_price = 0;
    double total_volume = 0;
    int total_count = 0;
    /**
     * The on-screen total lines. They are cleared and rebuilt on each refresh and uploaded as
     * show_totals.
     */
    private List<KeyValue> totals = new ArrayList<>();

    /**
     * Recomputes everything from datas. It first sums count, volume and price over the groups
     * while building one Excel item and one print block per group. It then applies the fee lines
     * to the price, applies the team accuracy, and rewrites the total lines on screen. Because it
     * rebuilds from zero each time, calling it repeatedly after edits gives the same result as a
     * single call.
     */
    private void refresTotal() {
        totals.clear();
        total_price = 0;
        total_volume = 0;
        total_count = 0;
        // Both beans are created once and then reused. Only their item and detail lists are
        // replaced on each call, so header values set by earlier exports or prints stay on the
        // bean until those paths replace them.
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        if (mPrintData == null) {
            mPrintData = new PrintData();
        }
        List<ExcelOutItemBean> excelItems = new ArrayList<>();
        mExcelOutBean.setItems(excelItems);
        List<DetailValue> detailValues = new ArrayList<>();
        mPrintData.setDetail_values(detailValues);


        for (int i = 0; i < datas.size(); i++) {
            TeamYmDetailInfo item = datas.get(i);
            // The price is rounded with BigUtil.sisheWuRu(..., 2) after each addition; the volume
            // is summed exactly, as the groups show it.
            total_price = BigUtil.sisheWuRu(BigUtil.add(total_price, item.getTotal_price()).doubleValue(), 2);
            total_volume = BigUtil.add(total_volume, item.getTotal_volume()).doubleValue();
            // Counts are plain int sums with no rounding.
            total_count += item.getTotal_count();
            ExcelOutItemBean excelItem = new ExcelOutItemBean();
            excelItems.add(excelItem);
            // The Excel title and the print title both join tree type, length and dengji. The
            // print version adds the metre unit after the length.
            excelItem.setTitle(String.format("%s %s %s", item.getTree_type(), BigUtil.valueOf(item.getLength()), item.getDengji()));
            excelItem.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
            excelItem.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), "/", BigUtil.valueOf(item.getTotal_price())));
            excelItem.setContents(getCaijiExcelDatas(item));

            DetailValue detailValue = new DetailValue();
            detailValue.setDetail_title(String.format("%s  %sm  %s", item.getTree_type(), BigUtil.valueOf(item.getLength()), item.getDengji()));
            detailValue.setItems(this.getPrintTableRows(item));
            detailValue.setUnitPrices(getUnitPrices(item));
            detailValue.setTable_title(new TableRow("径级", "数量", "材积", "小计"));
            detailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(item.getTotal_count()), BigUtil.valueOf(item.getTotal_volume()), BigUtil.valueOf(item.getTotal_price())));
            detailValues.add(detailValue);
        }

        totals.add(new KeyValue("总件数", total_count + "根"));
        totals.add(new KeyValue("总材积", BigUtil.valueOf(total_volume) + "m³"));
        totals.add(new KeyValue("百分比", baifenbiStr));
        // Fees are applied in list order. "+" adds and "-" subtracts, each rounded to 2 places,
        // and any other operator is listed without changing the price. For example, 100.00 with
        // "+" 5.5 and then "-" 2 gives 103.5.
        List<TemFeeItem> temFeeItems = detail_cost_config.getTemFeeItems();
        for (TemFeeItem item : temFeeItems) {
            String operator = item.getCostConfig().getOperator();
            double cost = item.getFeeCost();
            if ("+".equals(operator)) {
                total_price = BigUtil.sisheWuRu(BigUtil.add(total_price, cost).doubleValue(), 2);
            } else if ("-".equals(operator)) {
                total_price = BigUtil.sisheWuRu(BigUtil.sub(total_price, cost).doubleValue(), 2);
            }
            totals.add(new KeyValue(item.getCostConfig().getName(), operator + BigUtil.valueOf(cost)));
        }
        // The accuracy step comes after all fees, so it shapes the final figure shown, exported,
        // printed and uploaded.
        if (mTeamConfig != null) {
            total_price = TeamConfigBean.getTotal_price_accuracy(mTeamConfig.getTotal_accuracy(), total_price);
        }
        totals.add(new KeyValue("总价格", BigUtil.valueOf(total_price) + "元"));


        // The total views are removed and recreated from the totals list, so the screen always
        // shows exactly the current list.
        ll_total.removeAllViews();
        for (int i = 0; i < totals.size(); i++) {
            KeyValue item = totals.get(i);
            addTotal(item.getKey() + "：" + item.getValue());
        }
    }


    /**
     * Groups the rows of one group by unit price. When Utils.hasUnitPriceRange returns an existing
     * range for a row, that range is extended. Otherwise the row opens a new range whose start and
     * end diameters are both its own.
     */
    private List<String> getUnitPrices(TeamYmDetailInfo item) {
        List<TempUnitPriceRange> ranges = new ArrayList<>();
        List<TeamYmDetailItem> detailItems = item.getDatas();
        for (int j = 0; j < detailItems.size(); j++) {
            TeamYmDetailItem detailItem = detailItems.get(j);
            TempUnitPriceRange range = Utils.hasUnitPriceRange(ranges, detailItem.getDiameter(), detailItem.getUnit_price().getPrice(), detailItem.getUnit_price().getUnit());
            if (range == null) {
                ranges.add(new TempUnitPriceRange(detailItem.getDiameter(), detailItem.getDiameter(), detailItem.getCount(), detailItem.getTotal_volume(), detailItem.getTotal_price(), detailItem.getUnit_price().getPrice(), detailItem.getUnit_price().getUnit()));
            } else {
                // Extending moves the range's end diameter to this row and adds its count, volume
                // and price. For example, rows at diameters 20 and 22 that fall into one range
                // give a range from 20 to 22 with their counts summed.
                range.diameter2 = detailItem.getDiameter();
                range.total_count += detailItem.getCount();
                range.total_volume = BigUtil.add(range.total_volume, detailItem.getTotal_volume()).doubleValue();
                range.total_price = BigUtil.add(range.total_price, detailItem.getTotal_price()).doubleValue();

            }
        }
        // The merged ranges are turned into the printed unit price lines by the shared Utils
        // helper.
        return Utils.getYuanmuUnitPriceRange(ranges);
    }

    /**
     * One print row per diameter entry, with diameter, count, volume and subtotal. This matches
     * the four-column table title set in refresTotal.
     */
    private List<TableRow> getPrintTableRows(TeamYmDetailInfo item) {
        List<TableRow> items = new ArrayList<>();
        List<TeamYmDetailItem> datas = item.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            TeamYmDetailItem it = datas.get(i);
            items.add(new TableRow(String.valueOf(it.getDiameter()), String.valueOf(it.getCount()), BigUtil.valueOf(it.getTotal_volume()), BigUtil.valueOf(it.getTotal_price())));
        }
        return items;
    }


    /**
     * One Excel row per diameter entry, numbered from 1 within the group. The unit price cell
     * joins the price and its unit text, and the order of the cells follows the label row set in
     * refresTotal.
     */
    private List<ExcelOutItemBeanItem> getCaijiExcelDatas(TeamYmDetailInfo item) {
        List<ExcelOutItemBeanItem> items = new ArrayList<>();
        List<TeamYmDetailItem> datas = item.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            TeamYmDetailItem it = datas.get(i);
            String price = BigUtil.valueOf(it.getUnit_price().getPrice()) + it.getUnit_price().getUnit();
            items.add(new ExcelOutItemBeanItem(
                    String.valueOf(i + 1),
                    String.valueOf(it.getDiameter()),
                    String.valueOf(it.getCount()),
                    BigUtil.valueOf(it.getTotal_volume()),
                    price,
                    BigUtil.valueOf(it.getTotal_price()))
            );
        }
        return items;
    }

    /**
     * Each total line is a plain TextView with fixed size and color, added in the order of the
     * totals list.
     */
    private void addTotal(String text) {
        TextView tvTotal = new TextView(this);
        tvTotal.setTextSize(14);
        tvTotal.setTextColor(0xff212325);
        tvTotal.setText(text);
        ll_total.addView(tvTotal);
    }


    @BindView(R.id.detail_pic_view)
    DetailAddPicView detail_pic_view;

    /**
     * Called by a TeamCalculatorDetailItem when its group changes. The shared TeamYmDetailInfo
     * objects in datas are then re-summed from scratch.
     */
    @Override
    public void onConfigChange() {
        refresTotal();
    }

    /**
     * Every result is forwarded to the picture view so it can pick up images chosen or taken from
     * its add button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        detail_pic_view.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    /**
     * Reached when either interstitial ad closes. The page is replaced by the history list.
     */
    @Override
    public void onAdDismiss() {
        startActivity(new Intent(this, TeamYmHistoryListActivity.class));
        finish();
    }

    private DetailHint detailHint;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    private PrintData mPrintData;
    private ExcelOutBean mExcelOutBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_calculator_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending capture keeps it from running against a destroyed activity. Both ad
        // instances are then released.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
    }
}
