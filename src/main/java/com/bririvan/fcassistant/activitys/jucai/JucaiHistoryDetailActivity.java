/*
 * Shows one saved sawn-timber calculation history, found by the id in the launching Intent, and
 * builds two export models from the same database rows as the screen: an ExcelOutBean for
 * spreadsheet sharing and a PrintData for Bluetooth printing. initData needs history_id from init.
 * It then queries the history row, its detail rows grouped by tree type and grade, the cost
 * configuration rows and the attached photo paths, and fills the views and both models in one
 * pass. The overflow menu and the print button hand those models to DialogUtil and
 * BluetoothPrinterUtils. A share followed by a return, a saved image or a successful print calls
 * showInteractionExpressAd, and onDestroy cancels the pending screenshot task and releases the
 * ads.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.content.Intent;
import android.graphics.Color;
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
import com.bririvan.fcassistant.activitys.jucai.view.JucaiHistoryDetailItem;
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
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetailDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.HistoryDetailUtils;
import com.bririvan.fcassistant.view.ChuCaiLvView;
import com.bririvan.fcassistant.view.HistoryDetailTableTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史记录详情
 */
public class JucaiHistoryDetailActivity extends BaseTitleActivity {
    /**
     * Log tag, used only when each stored photo path is logged in initData.
     */
    private static final String TAG = "HistoryDetail";

    /**
     * Intent extra key. The caller must store the history id as a String, because init reads it
     * with getStringExtra. A missing extra leaves history_id null.
     */
    public static final String ID = "history_id";

    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Key for all three DAO queries in initData, and also passed to the title view and the yield
     * view.
     */
    private String history_id;

    @BindView(R.id.detail_title_view)
    HistoryDetailTableTitleView detail_title_view;

    @BindView(R.id.tv_print)
    TextView tv_print;

    @BindView(R.id.ll_via)
    LinearLayout ll_via;

    @BindView(R.id.ll_total)
    LinearLayout ll_total;

    @BindView(R.id.chucai_lv_view)
    ChuCaiLvView chucai_lv_view;

    @BindView(R.id.gl_pics)
    GridLayout gl_pics;


    /**
     * Passed to both share dialogs. onActivityResult only forwards to super, so the return from
     * sharing is detected through clickShare in onResume instead.
     */
    private static final int SHARE_REQUEST_CODE = 1004;
    /**
     * Set just before a share dialog opens and cleared on the next onResume, so each share leads
     * to at most one ad when the user comes back.
     */
    private boolean clickShare = false;

    /**
     * Both ad instances are kept so that showing a new ad can destroy the previous one, and
     * onDestroy can release whichever exist.
     */
    private TEInteractionAd teInteractionAd;//腾讯广告 num=2
    /**
     * Kept so onDestroy can remove the screenshot runnable if the activity is destroyed within its
     * 800 ms delay.
     */
    private Runnable shareImageTask;
    private ExpressHalfInteractionAd expressHalfInteractionAd;//穿山甲广告 默认

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // Read before the views and data are built, because initView and initData both depend on
        // it.
        history_id = getIntent().getStringExtra(ID);
    }

    /**
     * 用户点击分享后回到页面时展示广告
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reset before showing, so later resumes without a new share show nothing.
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
    }

    /**
     * Does nothing when AdUtils.isShowAd() is false. Otherwise DetailController's show type picks
     * the ad class: 2 selects TEInteractionAd and any other value selects
     * ExpressHalfInteractionAd. For example, a show type of 1 takes the else branch.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            int show_num = new DetailController().getShowAdType();
            if (show_num == 2) {
                //腾讯广告
                if (teInteractionAd != null) {
                    // Destroys the previous instance of the same kind before replacing the field,
                    // so the old ad is not left alive without a reference.
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "TENCENT_AD_POS_ID");
                teInteractionAd.loadAndShow();
            } else {
                //穿山甲广告
                if (expressHalfInteractionAd != null) {
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "PANGLE_AD_CODE_ID");
                expressHalfInteractionAd.loadAdAndShow();
            }
        }
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材历史记录详情");
        detail_title_view.resetData(2, history_id);
        detail_title_view.setBiaozhunVisibility(View.GONE);
        // initData replaces this title once the history row is found, so this text stays only when
        // the lookup fails.
        detail_title_view.setTitle("收料记录");

        //更多菜单
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        menuItems.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "打印单据"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除已连打印机"));
        menu.setMenus(menuItems);

        // A single listener dispatches on the menu id. Ids that are not listed fall through and do
        // nothing.
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_share_image:
                        shareImage();//保存图片 分享
                        break;
                    case R.id.menu_share_excel:
                        // clickShare is set first so the ad appears on return. mExcelOutBean is
                        // passed as initData left it, which is still null if the history was not
                        // found.
                        clickShare = true;
                        DialogUtil.shareJucaiExcelForResult(JucaiHistoryDetailActivity.this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_print://单据连接蓝牙打印机直接打印
                        print();
                        break;
                    case R.id.menu_clear_cache_printer:
                        // Only clears the remembered printer. The toast confirms it, and the next
                        // print has to pick a device again.
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        JucaiHistoryDetailActivity.this.toastShort("已清除历史连接记录");
                        break;
                }
            }
        });

    }

    /**
     * Before the capture, shows ll_via and hides the print button, so the screenshot of
     * scroll_view includes the ll_via block but not the button. A waiting dialog covers the 800 ms
     * delay on App.handler.
     */
    private void shareImage() {
        clickShare = true;
        //分享图片 隐藏蓝牙打印按钮
        ll_via.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.GONE);
        showWaitingDialog();
        // The assignment inside the call stores the runnable, so onDestroy can cancel it.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(JucaiHistoryDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onToWeiXinClick() {

                    }

                    @Override
                    public void onToQQClick() {

                    }

                    // Only saving shows an ad here. The other two callbacks are empty, and on
                    // those paths the ad comes from clickShare, which was already set, when
                    // onResume runs.
                    @Override
                    public void onSaveClick() {
                        showInteractionExpressAd();
                    }
                });

                //恢复蓝牙打印按钮
                ll_via.setVisibility(View.GONE);
                tv_print.setVisibility(View.VISIBLE);
            }
        }, 800);
    }


    /**
     * Filled by initData. It stays null when the history row is missing, and print then does
     * nothing.
     */
    private PrintData mPrintData;

    /**
     * 蓝牙连接打印机 打印数据
     */
    @OnClick(R.id.tv_print)
    void print() {
        if (mPrintData != null) {
            /**
             * 广告在蓝牙回调打印成功处
             */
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

    @Override
    protected void initData() {
        super.initData();

        // History_id is matched with eq, and only the first matching row is used.
        List<JucaiCalculatorHistory> jucaiCalculatorHistoryList = App.getDaoSession().getJucaiCalculatorHistoryDao().queryBuilder()
                .where(JucaiCalculatorHistoryDao.Properties.History_id.eq(history_id)).list();
        JucaiCalculatorHistory history = null;
        if (jucaiCalculatorHistoryList != null && jucaiCalculatorHistoryList.size() != 0) {
            history = jucaiCalculatorHistoryList.get(0);
        }
        // An unknown id shows a toast and returns before any view or export model is touched.
        if (history == null) {
            toastShort("此收料单不存在");
            return;
        }

        detail_title_view.setTitle("锯材计算结果");

        // Clears earlier groups so that running initData again does not stack duplicate group
        // views.
        ll_tree_content.removeAllViews();

        // 树种、等级 分类排列
        List<JucaiCalculatorHistoryDetail> jucaiCalculatorHistoryDetails = App.getDaoSession().getJucaiCalculatorHistoryDetailDao().queryBuilder()
                .where(JucaiCalculatorHistoryDetailDao.Properties.History_id.eq(history_id)).list();
        // Groups the detail rows by HistoryDetailKey. HashMap iteration order is unspecified, so
        // the group order is arbitrary, but the screen, Excel and print all follow the same order
        // because they are filled in one loop.
        HashMap<HistoryDetailKey, List<JucaiCalculatorHistoryDetail>> hashMap = HistoryDetailUtils.classifyByJucai(jucaiCalculatorHistoryDetails);

        //输出表格
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        //蓝牙打印机 打印bean
        if (mPrintData == null) {
            mPrintData = new PrintData();
        }

        // Each list is attached to its model before it is filled, and rows are then added through
        // the local reference.
        ArrayList<ExcelOutItemBean> itemBeans = new ArrayList<>();//item 数据数组
        mExcelOutBean.setItems(itemBeans);
        ArrayList<DetailValue> detailValues = new ArrayList<>();//打印分类数据
        mPrintData.setDetail_values(detailValues);

        for (Map.Entry<HistoryDetailKey, List<JucaiCalculatorHistoryDetail>> entry : hashMap.entrySet()) {
            HistoryDetailKey key = entry.getKey();
            List<JucaiCalculatorHistoryDetail> value = entry.getValue();
            // Each group view draws its rows and also provides the totals, Excel rows, print rows
            // and unit prices used below.
            JucaiHistoryDetailItem item = new JucaiHistoryDetailItem(this, key, value);
            ll_tree_content.addView(item);

            //输出表格
            ExcelOutItemBean itemBean = new ExcelOutItemBean();
            itemBeans.add(itemBean);//输出表格
            // The Excel group title uses one space between tree type and grade. The print title
            // uses two spaces and takes its values from the item, not the key.
            itemBean.setTitle(String.format("%s %s", key.getTree_type(), key.getDengji()));//输出表格
            itemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));//输出表格
            // Six columns that match the labels above. Columns with no meaningful total hold "/",
            // and count, volume and price come from the group's totals.
            itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(item.getTotal_guige_count()), BigUtil.valueOf(item.getTotal_volume()), "/", BigUtil.valueOf(item.getTotal_price())));//输出表格
            itemBean.setContents(item.getCaijiExcelDatas());

            //打印
            DetailValue detailValue = new DetailValue();
            detailValue.setDetail_title(String.format("%s  %s", item.getTree_type(), item.getDengji()));
            detailValue.setItems(item.getPrintTableRows());
            detailValue.setUnitPrices(item.getPrintUnitPrices());
            detailValue.setTable_title(new TableRow("规格", "数量", "材积", "小计"));
            // For example, a group of 12 pieces yields a line starting "合计：12根", followed by the
            // BigUtil-formatted volume and the price with 元.
            detailValue.setTotal(String.format("合计：%s根 %s %s元",String.valueOf(item.getTotal_guige_count()),BigUtil.valueOf(item.getTotal_volume()),BigUtil.valueOf(item.getTotal_price())));
            detailValues.add(detailValue);
        }

        //头部信息
        detail_title_view.setName(history.getName());
        detail_title_view.setDate(DateUtil.getDateStr(history.getCreate_time()));
        // After this call, the yield view's visibility decides whether the consumed-log and yield
        // rows appear on screen and in print.
        chucai_lv_view.setHistoryInfo(history_id, history.getTotal_volume());

        // The summary is rebuilt in a fixed order: count, volume, the optional consumed log and
        // yield, one row per cost entry, and total price last.
        ll_total.removeAllViews();
        TextView tv_total_count = new TextView(this);
        tv_total_count.setTextSize(14);
        tv_total_count.setTextColor(0xff212325);

        TextView tv_total_volume = new TextView(this);
        tv_total_volume.setTextSize(14);
        tv_total_volume.setTextColor(0xff212325);

        TextView tv_total_price = new TextView(this);
        tv_total_price.setTextSize(14);
        tv_total_price.setTextColor(0xff212325);

        tv_total_count.setText("总件数：" + history.getTotal_count() + "件");
        tv_total_volume.setText("总材积：" + BigUtil.valueOf(history.getTotal_volume()) + "m³");
        tv_total_price.setText("总价格：" + BigUtil.valueOf(history.getTotal_price()) + "元");

        ll_total.addView(tv_total_count);
        ll_total.addView(tv_total_volume);
        // The yield rows appear only while chucai_lv_view is visible. The Excel totals further
        // down add them unconditionally.
        if (chucai_lv_view.getVisibility() == View.VISIBLE) {
            TextView tv_yuanmu = new TextView(this);
            tv_yuanmu.setTextSize(14);
            tv_yuanmu.setTextColor(0xff212325);
            tv_yuanmu.setText("消耗原木：" + BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume()) + "m³");

            TextView tv_chucailv = new TextView(this);
            tv_chucailv.setTextSize(14);
            tv_chucailv.setTextColor(0xff212325);
            tv_chucailv.setText("出材率：" + BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%");
            ll_total.addView(tv_yuanmu);
            ll_total.addView(tv_chucailv);
        }

        // 根据单据id 获取费用配置
        List<CostConfigHistoryValues> costConfigValues = App.getDaoSession().getCostConfigHistoryValuesDao().queryBuilder().where(CostConfigHistoryValuesDao.Properties.History_id.eq(history.getHistory_id())).list();
        for (CostConfigHistoryValues configValue : costConfigValues) {
            TextView costTextView = new TextView(this);
            costTextView.setTextSize(14);
            costTextView.setTextColor(0xff212325);
            // The operator string is placed directly before the formatted value, with no space
            // between them.
            costTextView.setText(configValue.getName() + "：" + configValue.getOperator() + BigUtil.valueOf(configValue.getValue()) + "元");
            ll_total.addView(costTextView);
        }

        ll_total.addView(tv_total_price);

        // Follows the same order as the on-screen summary, but the piece count uses the unit 根
        // where the screen uses 件.
        ArrayList<PrintValue> endPrintValues = new ArrayList<>();
        endPrintValues.add(new PrintValue("总件数", history.getTotal_count() + "根"));
        endPrintValues.add(new PrintValue("总材积", BigUtil.valueOf(history.getTotal_volume()) + "m³"));
        if (chucai_lv_view.getVisibility() == View.VISIBLE) {
            endPrintValues.add(new PrintValue("消耗原木", BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume()) + "m³"));
            endPrintValues.add(new PrintValue("出材率", BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%"));
        }
        for (CostConfigHistoryValues configValue : costConfigValues) {
            endPrintValues.add(new PrintValue(configValue.getName(), configValue.getOperator() + BigUtil.valueOf(configValue.getValue()) + "元"));
        }
        endPrintValues.add(new PrintValue("总价格", BigUtil.valueOf(history.getTotal_price()) + "元"));
        mPrintData.setEnd_values(endPrintValues);


        //打印单据title 信息
        ArrayList<PrintValue> titlePrintValues = new ArrayList<>();
        // The print title list is attached before it is filled. It holds name, date, and then
        // every header field cached by the title view.
        mPrintData.setTitle_values(titlePrintValues);
        mPrintData.setPrint_title(BluetoothPrinterUtils.getJucaiPrintTitle());
        titlePrintValues.add(new PrintValue("收料名称", history.getName()));
        titlePrintValues.add(new PrintValue("创建日期", DateUtil.getDateStr(history.getCreate_time())));
        List<TitleConfigHistoryValues> titleConfigViewCaches = detail_title_view.getConfigViewCaches();
        for(TitleConfigHistoryValues configViewCache:titleConfigViewCaches) {
            titlePrintValues.add(new PrintValue(configViewCache.getName(),configViewCache.getValue()));
        }

        //表格头部
        ArrayList<KeyValue> mExcelTitles = new ArrayList<>();
        mExcelOutBean.setTitles(mExcelTitles);
        mExcelTitles.add(new KeyValue("收料名称", history.getName()));
        mExcelTitles.add(new KeyValue("创建日期", DateUtil.getDateStr(history.getCreate_time())));
        // The older sender and receiver fields are exported only when receive_name is non-empty.
        // Each party is packed as name(contact phone address), and the labels mark them as legacy.
        if (!TextUtils.isEmpty(history.getReceive_name())) {
            String dsly = String.format("%s(%s %s %s)", history.getReceive_name(), history.getReceive_contact(), history.getReceive_contact_phone(), history.getReceive_address());
            String gzgs = String.format("%s(%s %s %s)", history.getProvide_name(), history.getProvide_contact(), history.getProvide_contact_phone(), history.getProvide_address());
            mExcelTitles.add(new KeyValue("收料单位（旧版）", dsly));
            mExcelTitles.add(new KeyValue("供货单位（旧版）", gzgs));
            mExcelTitles.add(new KeyValue("车号（旧版）", history.getCar_no()));
            mExcelTitles.add(new KeyValue("司机（旧版）", history.getDriver()));
            mExcelTitles.add(new KeyValue("操作员（旧版）", history.getOperator()));
        }

        List<TitleConfigHistoryValues> titleConfigHistoryValues = detail_title_view.getConfigViewCaches();
        // Custom header fields follow the fixed ones. A null or empty cache adds nothing.
        if (titleConfigHistoryValues != null && titleConfigHistoryValues.size() != 0) {
            for (TitleConfigHistoryValues titleConfigValue : titleConfigHistoryValues) {
                mExcelTitles.add(new KeyValue(titleConfigValue.getName(), titleConfigValue.getValue()));
            }
        }

        //表格 总计类数据
        ArrayList<KeyValue> mExcelTotals = new ArrayList<>();
        // Excel totals follow the on-screen order, except that the consumed log and yield are
        // always included here.
        mExcelOutBean.setTotals(mExcelTotals);
        mExcelTotals.add(new KeyValue("总数量", String.valueOf(history.getTotal_count())));
        mExcelTotals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(history.getTotal_volume())));
        mExcelTotals.add(new KeyValue("消耗原木(m³)", BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume())));
        mExcelTotals.add(new KeyValue("出材率", BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%"));

        for (CostConfigHistoryValues configValue : costConfigValues) {
            mExcelTotals.add(new KeyValue(configValue.getName(), configValue.getOperator() + BigUtil.valueOf(configValue.getValue())));
        }
        mExcelTotals.add(new KeyValue("总价(元)", BigUtil.valueOf(history.getTotal_price())));


        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getJucaiPrintTitle());
        // Takes the name from the title view, which was just set from history.getName().
        mExcelOutBean.setName(detail_title_view.getName());//收料名称
        mExcelOutBean.setTotal_count(String.valueOf(history.getTotal_count()));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(history.getTotal_volume()));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(history.getTotal_price()));
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());

        //表格图片数组
        images.clear();
        String save_pics = history.getSave_pics();
        if (!TextUtils.isEmpty(save_pics)) {
            // Paths are stored joined by "&&". Empty segments are skipped, so "a.jpg&&&&b.jpg"
            // gives two images.
            String[] split = save_pics.split("&&");
            for (String s : split) {
                Log.d(TAG, "path = " + s);
                if (!TextUtils.isEmpty(s)) {
                    images.add(s);

                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    int left = dip2px(6);
                    int top = dip2px(6);
                    // Two columns with three horizontal gaps. If dip2px(6) returns 18 on a 1080 px
                    // screen, the width is (1080 - 54) / 2 = 513 and the height is 513 / 4 * 3 =
                    // 384 with integer division.
                    int imageWidth = (getScreenWidth() - 3 * left) / 2;
                    int imageHeight = imageWidth / 4 * 3;
                    int right = dip2px(0);
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    lp.width = imageWidth;
                    lp.height = imageHeight;
                    gl_pics.addView(iv, lp);

                    // A path whose file is missing still gets a tile and stays in images for
                    // Excel, but it shows the spinner drawable and has no click handler.
                    File file = new File(s);
                    if (file.exists()) {
                        Glide.with(this).load(file).into(iv);
                        // The absolute path is stored on the view, so the shared click logic reads
                        // it back from whichever tile was tapped.
                        iv.setTag(R.id.tag_pic_path, file.getAbsolutePath());
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = (String) v.getTag(R.id.tag_pic_path);
                                Intent intent = new Intent(JucaiHistoryDetailActivity.this, ShowImageActivity.class);
                                // ShowImageActivity receives resource type 1 and the file path
                                // under these extra keys.
                                intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                                intent.putExtra("RESOURCE_DATA_STRING_EXTRA", path);
                                JucaiHistoryDetailActivity.this.startActivity(intent);
                            }
                        });
                    } else {
                        Glide.with(this).load(R.drawable.loading_spinner).into(iv);
                    }
                }
            }
        }
        // Attached after the loop, so the bean holds every non-empty path, whether or not its file
        // exists.
        mExcelOutBean.setImages(images);
    }

    /**
     * Null until initData gets past the history check. The Excel menu item passes it as-is.
     */
    private ExcelOutBean mExcelOutBean;
    private List<String> images = new ArrayList<>();


    /**
     * Inflates a group header that shows tree type, length in metres and grade, and appends it to
     * ll_tree_content.
     */
    private void addTitle(HistoryDetailKey key) {
        View view = View.inflate(this, R.layout.history_detail_item_title, null);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        String lengthStr = BigUtil.valueOf(key.getLength());
        tv_type.setText(String.format("%s %sm %s", key.getTree_type(), lengthStr, key.getDengji()));
        ll_tree_content.addView(view);
    }

    /**
     * Appends one detail row. Even positions get a white background and odd positions a light grey
     * one, which gives striped rows.
     */
    private void addItem(int position, String diameter, String guige_count, String volume, String price, String total_price) {
        View item = View.inflate(this, R.layout.item_calculator_detail_item, null);
        if (position % 2 == 0) {
            item.setBackgroundColor(Color.WHITE);
        } else {
            item.setBackgroundColor(0xffe8e8e8);
        }
        TextView tv_diameter = (TextView) item.findViewById(R.id.tv_diameter);
        TextView tv_count = (TextView) item.findViewById(R.id.tv_count);
        TextView tv_volume = (TextView) item.findViewById(R.id.tv_volume);
        TextView tv_unit_price = (TextView) item.findViewById(R.id.tv_unit_price);
        TextView tv_total_price = (TextView) item.findViewById(R.id.tv_total_price);

        tv_diameter.setText(diameter);
        tv_count.setText(guige_count);
        tv_volume.setText(volume);
        tv_unit_price.setText(price);
        tv_total_price.setText(total_price);

        ll_tree_content.addView(item);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_history_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The pending screenshot runnable is removed before super.onDestroy, so it cannot run
        // against the views of a destroyed activity.
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        super.onDestroy();
        // Both ad instances are released if they were ever created, whichever type the controller
        // chose.
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
    }

}
