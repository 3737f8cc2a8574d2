/*
 * Shows one saved calculation record, found by the history id passed in the launching intent, and
 * builds the same content three ways: on-screen rows, a PrintData for Bluetooth printing and an
 * ExcelOutBean for spreadsheet sharing. initData does the work in one pass. It queries the header
 * record, its detail rows grouped by key, the cost adjustments and the title config values, then
 * fills the views and both beans. The overflow menu and the print button only read those beans, so
 * printing and Excel sharing have content only after initData has found the record. Both share
 * paths set clickShare, so that onResume shows an interstitial ad once when the user comes back.
 * Image sharing swaps the footer views, hands the scroll view to a save dialog after a delay, and
 * onDestroy cancels that pending task and releases the ads.
 */
package com.bririvan.fcassistant.activitys.jucai2;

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
import com.bririvan.fcassistant.activitys.jucai2.bean.JucaiDetailKeyData2;
import com.bririvan.fcassistant.activitys.jucai2.view.JucaiHistoryDetailItem2;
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
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory2;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CostConfigHistoryValuesDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistory2Dao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDetail2Dao;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JucaiHistoryDetailActivity2 extends BaseTitleActivity {

    /**
     * Log tag, used when listing picture paths in initData.
     */
    private static final String TAG = "HistoryDetail";
    /**
     * Intent extra key under which callers put the history id string; init copies it into
     * history_id.
     */
    public static final String ID = "history_id";

    @BindView(R.id.detail_title_view)
    HistoryDetailTableTitleView detail_title_view;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.chucai_lv_view)
    ChuCaiLvView chucai_lv_view;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.tv_print)
    TextView tv_print;


    /**
     * Key for every query in initData; if the extra is absent this is null, nothing matches, and
     * initData stops at the "not found" toast.
     */
    private String history_id;
    /**
     * Created in initData on first use and reused after that; print() does nothing while it is
     * still null.
     */
    private PrintData mPrintData;
    /**
     * Handed to the Excel share dialog as is, so it stays null when initData returned early
     * because the record was missing.
     */
    private ExcelOutBean mExcelOutBean;
    private static final int SHARE_REQUEST_CODE = 1004;                 //分享request code
    /**
     * Set by both share actions and consumed by the next onResume, which shows an ad once and
     * clears the flag.
     */
    private boolean clickShare = false;                                 //是否点击了分享
    private ExpressHalfInteractionAd expressHalfInteractionAd;           //半屏插屏广告
    /**
     * Kept so onDestroy can remove a capture that is still pending on the shared App.handler.
     */
    private Runnable shareImageTask;
    private TEInteractionAd teInteractionAd;                             //腾讯插屏广告
    /**
     * Picture paths read from the record's save_pics; cleared on each initData run and then given
     * to the Excel bean.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        history_id = getIntent().getStringExtra(ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
    }

    /**
     * Picks an interstitial by the controller's type: type 2 uses TEInteractionAd and any other
     * value uses the half-screen express ad. Before a new instance replaces the old one of the
     * same kind, the old one is destroyed, so at most one of each is held. It does nothing when
     * AdUtils.isShowAd() is false.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            int type = new DetailController().getShowAdType();
            if (type == 2) {
                if (teInteractionAd != null) {
                    teInteractionAd.onDestroy();
                }
                teInteractionAd = new TEInteractionAd(this, "YOUR_GDT_POS_ID");
                teInteractionAd.loadAndShow();
            } else {
                if (expressHalfInteractionAd != null) {
                    expressHalfInteractionAd.onDestroy();
                }
                expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_CODE_ID");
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
        detail_title_view.setTitle("收料记录");

        //菜单
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        final List<TitleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        menuItems.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "打印单据"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除已连打印机"));
        titleMenu.setMenus(menuItems);

        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    case R.id.menu_share_excel:
                        // The flag is raised before the dialog opens, so returning from the share
                        // flow triggers the ad in onResume.
                        clickShare = true;
                        DialogUtil.shareJucaiExcelForResult(JucaiHistoryDetailActivity2.this, detail_title_view.getName(), mExcelOutBean, SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_print:
                        print();
                        break;
                    case R.id.menu_clear_cache_printer:
                        // Drops the remembered printer so that the next print has to choose a
                        // device again.
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                }
            }
        });
    }

    /**
     * Shows ll_via and hides the print button so the captured scroll view carries the footer but
     * not the button. A waiting dialog covers the 800 ms gap before the save dialog opens on
     * App.handler.
     */
    private void shareImage() {
        clickShare = true;
        //截图前显示ll_via，隐藏打印按钮
        ll_via.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.GONE);
        showWaitingDialog();
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(JucaiHistoryDetailActivity2.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        // Saving shows the ad right away; the QQ and WeChat callbacks do nothing,
                        // which leaves the ad to onResume through clickShare.
                        showInteractionExpressAd();
                    }

                    @Override
                    public void onToQQClick() {

                    }

                    @Override
                    public void onToWeiXinClick() {

                    }
                });
                //恢复底部
                ll_via.setVisibility(View.GONE);
                tv_print.setVisibility(View.VISIBLE);
            }
        }, 800);

    }

    @OnClick(R.id.tv_print)
    void print() {
        if (mPrintData != null) {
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

        // Only the first matching header row is used if several share the id.
        List<JucaiCalculatorHistory2> list1 = App.getDaoSession().getJucaiCalculatorHistory2Dao().queryBuilder()
                .where(JucaiCalculatorHistory2Dao.Properties.History_id.eq(history_id))
                .list();
        JucaiCalculatorHistory2 history = null;
        if (list1 != null && list1.size() != 0)
            history = list1.get(0);
        if (history == null) {
            toastShort("此收料单不存在");
            return;
        }

        detail_title_view.setTitle("锯材计算结果");

        // Clears earlier sections so a second run does not duplicate them; ll_total is cleared the
        // same way further down.
        ll_tree_content.removeAllViews();

        // Detail rows are grouped by JucaiDetailKeyData2. Because a HashMap is iterated, section
        // order is unspecified, but within one run the screen, print and Excel sections come in
        // the same order.
        HashMap<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>> map = HistoryDetailUtils.classifyByJucai2(App.getDaoSession().getJucaiCalculatorHistoryDetail2Dao().queryBuilder()
                .where(JucaiCalculatorHistoryDetail2Dao.Properties.History_id.eq(history_id))
                .list());

        // Both beans are reused across runs, while each list inside them is replaced with a fresh
        // one below.
        if (mExcelOutBean == null) mExcelOutBean = new ExcelOutBean();
        if (mPrintData == null) mPrintData = new PrintData();

        ArrayList<ExcelOutItemBean> itemBeans = new ArrayList<>();
        mExcelOutBean.setItems(itemBeans);

        ArrayList<DetailValue> detail_values = new ArrayList<>();
        mPrintData.setDetail_values(detail_values);

        Set<Map.Entry<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>>> set = map.entrySet();
        Iterator<Map.Entry<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<JucaiDetailKeyData2, List<JucaiCalculatorHistoryDetail2>> entry = iterator.next();
            JucaiDetailKeyData2 keyData = entry.getKey();
            List<JucaiCalculatorHistoryDetail2> value = entry.getValue();
            // Each item view works out its own count, volume and price totals and its export rows,
            // and those feed both the Excel and the print data below.
            JucaiHistoryDetailItem2 historyDetailItem = new JucaiHistoryDetailItem2(this, keyData, value);
            ll_tree_content.addView(historyDetailItem);

            //excel导出bean
            ExcelOutItemBean itemBean = new ExcelOutItemBean();
            itemBeans.add(itemBean);
            itemBean.setTitle(String.format("长度：%s", BigUtil.valueOf(keyData.getChang())));
            itemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
            // Six cells that line up with the six labels above; the columns with no total hold
            // "/".
            itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(historyDetailItem.getTotal_count()), BigUtil.valueOf(historyDetailItem.getTotal_volume()), "/", BigUtil.valueOf(historyDetailItem.getTotal_price())));
            itemBean.setContents(historyDetailItem.getJucaiExcelDatas());

            //打印bean
            DetailValue detailValue = new DetailValue();
            detailValue.setDetail_title(String.format("长度：%s", BigUtil.valueOf(keyData.getChang())));
            detailValue.setItems(historyDetailItem.getPrintTableRows());
            detailValue.setUnitPrices(historyDetailItem.getPrintUnitPrices());
            detailValue.setTable_title(new TableRow("规格", "数量", "材积", "小计"));
            // One summary line per section, e.g. count 12, volume 1.5 and price 300 give "合计：12根
            // 1.5 300元", with the numbers as BigUtil renders them.
            detailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(historyDetailItem.getTotal_count()), BigUtil.valueOf(historyDetailItem.getTotal_volume()), BigUtil.valueOf(historyDetailItem.getTotal_price())));
            detail_values.add(detailValue);
        }

        detail_title_view.setName(history.getName());
        detail_title_view.setDate(DateUtil.getDateStr(history.getCreate_time()));

        // Gives the yield view the record id and its total volume. Its visibility afterwards
        // decides whether the raw-log and yield lines appear on screen and in print.
        chucai_lv_view.setHistoryInfo(history_id, history.getTotal_volume());

        // Order in ll_total: count, volume, the optional raw-log and yield lines, one line per
        // cost entry, and the total price last.
        ll_total.removeAllViews();

        TextView tv_total_count = new TextView(this);
        tv_total_count.setTextSize(14);
        tv_total_count.setTextColor(0xFF212325);
        TextView tv_total_volume = new TextView(this);
        tv_total_volume.setTextSize(14);
        tv_total_volume.setTextColor(0xFF212325);
        TextView tv_total_price = new TextView(this);
        tv_total_price.setTextSize(14);
        tv_total_price.setTextColor(0xFF212325);

        // The grand totals come from the header record, not from adding up the grouped sections.
        tv_total_count.setText("总数量：" + history.getTotal_count() + "根");
        tv_total_volume.setText("总材积：" + BigUtil.valueOf(history.getTotal_volume()) + "m³");
        tv_total_price.setText("总价格：" + BigUtil.valueOf(history.getTotal_price()) + "元");

        ll_total.addView(tv_total_count);
        ll_total.addView(tv_total_volume);

        if (chucai_lv_view.getVisibility() == View.VISIBLE) {
            TextView tv_yuanliao = new TextView(this);
            tv_yuanliao.setTextSize(14);
            tv_yuanliao.setTextColor(0xFF212325);

            TextView tv_chucailv = new TextView(this);
            tv_chucailv.setTextSize(14);
            tv_chucailv.setTextColor(0xFF212325);

            tv_yuanliao.setText("消耗原木：" + BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume()) + "m³");
            tv_chucailv.setText("出材率：" + BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%");

            ll_total.addView(tv_yuanliao);
            ll_total.addView(tv_chucailv);
        }

        // Cost entries stored for this record. Each is shown as name, operator and value plus "元",
        // e.g. operator "-" and value 50 give "-50元" after the name.
        List<CostConfigHistoryValues> list3 = App.getDaoSession().getCostConfigHistoryValuesDao().queryBuilder()
                .where(CostConfigHistoryValuesDao.Properties.History_id.eq(history.getHistory_id()))
                .list();
        for (CostConfigHistoryValues historyValues : list3) {
            TextView tv_cost = new TextView(this);
            tv_cost.setTextSize(14);
            tv_cost.setTextColor(0xFF212325);
            tv_cost.setText(historyValues.getName() + "：" + historyValues.getOperator() + BigUtil.valueOf(historyValues.getValue()) + "元");
            ll_total.addView(tv_cost);
        }

        ll_total.addView(tv_total_price);

        // The printed footer follows the same order and the same visibility condition as the
        // on-screen totals.
        ArrayList<PrintValue> end_values = new ArrayList<>();
        end_values.add(new PrintValue("总件数", history.getTotal_count() + "根"));
        end_values.add(new PrintValue("总材积", BigUtil.valueOf(history.getTotal_volume()) + "m³"));
        if (chucai_lv_view.getVisibility() == View.VISIBLE) {
            end_values.add(new PrintValue("消耗原木", BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume()) + "m³"));
            end_values.add(new PrintValue("出材率", BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%"));
        }
        for (CostConfigHistoryValues historyValues : list3) {
            end_values.add(new PrintValue(historyValues.getName(), historyValues.getOperator() + BigUtil.valueOf(historyValues.getValue()) + "元"));
        }
        end_values.add(new PrintValue("总价格", BigUtil.valueOf(history.getTotal_price()) + "元"));
        mPrintData.setEnd_values(end_values);

        // Title values: name and creation date, then each config value held by detail_title_view.
        ArrayList<PrintValue> title_values = new ArrayList<>();
        mPrintData.setTitle_values(title_values);
        mPrintData.setPrint_title(BluetoothPrinterUtils.getJucaiPrintTitle());
        title_values.add(new PrintValue("收料名称", history.getName()));
        title_values.add(new PrintValue("创建日期", DateUtil.getDateStr(history.getCreate_time())));
        for (TitleConfigHistoryValues historyValues : detail_title_view.getConfigViewCaches()) {
            title_values.add(new PrintValue(historyValues.getName(), historyValues.getValue()));
        }

        //excel导出
        ArrayList<KeyValue> titles = new ArrayList<>();
        mExcelOutBean.setTitles(titles);
        titles.add(new KeyValue("收料名称", history.getName()));
        titles.add(new KeyValue("创建日期", DateUtil.getDateStr(history.getCreate_time())));
        List<TitleConfigHistoryValues> list2 = detail_title_view.getConfigViewCaches();
        // A null or empty config list adds nothing beyond name and date.
        if (list2 != null && list2.size() != 0) {
            for (TitleConfigHistoryValues historyValues : list2) {
                titles.add(new KeyValue(historyValues.getName(), historyValues.getValue()));
            }
        }

        // Unlike the screen and print totals, the Excel totals always include raw-log volume and
        // yield, whatever chucai_lv_view's visibility is.
        ArrayList<KeyValue> totals = new ArrayList<>();
        mExcelOutBean.setTotals(totals);
        totals.add(new KeyValue("总数量", String.valueOf(history.getTotal_count())));
        totals.add(new KeyValue("总材积(m³)", BigUtil.valueOf(history.getTotal_volume())));
        totals.add(new KeyValue("消耗原木(m³)", BigUtil.valueOf(chucai_lv_view.getYuanLiao_volume())));
        totals.add(new KeyValue("出材率", BigUtil.valueOf(chucai_lv_view.getChucailv100()) + "%"));
        for (CostConfigHistoryValues historyValues : list3) {
            totals.add(new KeyValue(historyValues.getName(), historyValues.getOperator() + BigUtil.valueOf(historyValues.getValue())));
        }
        totals.add(new KeyValue("总价(元)", BigUtil.valueOf(history.getTotal_price())));

        mExcelOutBean.setTable_title(BluetoothPrinterUtils.getJucaiPrintTitle());
        mExcelOutBean.setName(detail_title_view.getName());
        mExcelOutBean.setTotal_count(String.valueOf(history.getTotal_count()));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(history.getTotal_volume()));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(history.getTotal_price()));
        // Uses the date string the title view holds, which was set from create_time above.
        mExcelOutBean.setCreate_time(detail_title_view.getDateStr());

        //pics
        images.clear();
        String save_pics = history.getSave_pics();
        if (!TextUtils.isEmpty(save_pics)) {
            // Paths are joined by "&&" and empty pieces are skipped, e.g. "a.jpg&&&&b.jpg" splits
            // into three pieces and yields two images.
            String[] paths = save_pics.split("&&");
            for (String path : paths) {
                Log.d(TAG,"path = " + path);
                if (!TextUtils.isEmpty(path)) {
                    images.add(path);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    int dim6 = dip2px(6);
                    int dim6Top = dip2px(6);
                    // Two columns with a 6dp gap. On a 1080 px screen where dip2px(6) is 18, width
                    // is (1080 - 54) / 2 = 513, and height is 513 / 4 * 3 = 384 because the
                    // division truncates first.
                    int width = (getScreenWidth() - dim6 * 3) / 2;
                    dip2px(0);
                    params.leftMargin = dim6;
                    params.topMargin = dim6Top;
                    params.width = width;
                    params.height = width / 4 * 3;
                    gl_pics.addView(imageView, params);

                    File file_image = new File(path);
                    // A file that exists is loaded and opens full screen on tap, its absolute path
                    // read back from the view tag. A missing file shows the spinner drawable with
                    // no click handler, but its path still stays in images.
                    if (file_image.exists()) {
                        Glide.with(this)
                                .load(file_image)
                                .into(imageView);
                        imageView.setTag(R.id.tag_pic_path,file_image.getAbsolutePath());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String file_path = (String) view.getTag(R.id.tag_pic_path);

                                Intent intent = new Intent(JucaiHistoryDetailActivity2.this,ShowImageActivity.class);
                                intent.putExtra("RESOURCE_TYPE_EXTRA",1);
                                intent.putExtra("RESOURCE_DATA_STRING_EXTRA",file_path);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Glide.with(this)
                                .load(R.drawable.loading_spinner)
                                .into(imageView);
                    }
                }
            }
        }
        mExcelOutBean.setImages(images);
    }

    /**
     * Adds one header row to ll_tree_content with type, length in metres and grade taken from a
     * HistoryDetailKey.
     */
    private void addTitle(HistoryDetailKey key) {
        View view = View.inflate(this, R.layout.history_detail_item_title, null);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_type.setText(String.format("%s %sm %s", key.getTree_type(), BigUtil.valueOf(key.getLength()), key.getDengji()));
        ll_tree_content.addView(view);
    }

    /**
     * Adds one detail row to ll_tree_content with alternating stripes: even positions are white
     * and odd ones light grey, so positions 0, 1, 2 give white, grey, white.
     */
    private void addItem(int position, String diameter, String count, String volume, String unit_price, String total_price) {
        View view = View.inflate(this, R.layout.item_calculator_detail_item, null);
        if (position % 2 == 0) {
            view.setBackgroundColor(0xFFFFFFFF);
        } else {
            view.setBackgroundColor(0xFFE8E8E8);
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        super.onDestroy();
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }

        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
    }

    @Override
    protected int getContentViewId() {
        // Layout holding the bound views above.
        return R.layout.activity_jucai_history_detail;
    }
}
