/*
 * Loads one team history record from the server by the id passed in the launching Intent, then
 * builds three parallel forms of the same data in one pass: rows on screen, an ExcelOutBean for
 * sharing as a spreadsheet, and a PrintData for Bluetooth printing. init reads the id, initView
 * builds the title-bar menu, and initData sends the request whose response flows into setData. The
 * share-Excel and print actions only have data to send after setData has run. Either share action
 * sets clickShare, so onResume shows an interstitial ad on return; onDestroy cancels a pending
 * screenshot task and destroys the ad.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ShowImageActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.TempUnitPriceRange;
import com.bririvan.fcassistant.activitys.team.bean.TeamPriceUint;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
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
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.YmDetailInfo;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.encrypt.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//团队 - 原木历史记录详情
public class TeamYmHistoryDetailActivity extends BaseTitleActivity {

    /**
     * Header views, filled by setData from the four fixed response fields.
     */
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_biaozhun)
    TextView tv_biaozhun;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_createer)
    TextView tv_createer;

    /**
     * Holds one inflated item_team_ym_detail row per extra key/value pair in the response.
     */
    @BindView(R.id.ll_titles)
    LinearLayout ll_titles;

    /**
     * For each detail group, holds a title row, then alternating item rows, then a closing total
     * row.
     */
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;

    /**
     * Holds one plain text line per "key：value" pair from the response totals.
     */
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    /**
     * Picture grid; each cell's size is derived from its column count in addImagePath.
     */
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;

    /**
     * Made visible only while shareImage prepares scroll_view for capture.
     */
    @BindView(R.id.ll_via)
    LinearLayout ll_via;

    /**
     * The view handed to the save-image dialog for capture.
     */
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * Hidden during capture so the print button does not appear in the shared image; it is also
     * the click target for print.
     */
    @BindView(R.id.tv_print)
    TextView tv_print;
    /**
     * Stays -1 when the Intent lacks the extra, and is still sent to the server as "-1".
     */
    private int team_ym_id;

    /**
     * Used by both share dialogs.
     */
    private static final int SHARE_REQUEST_CODE = 1004;

    /**
     * Reused across setData calls; its lists are replaced on each call, so a repeated response
     * does not append to old content.
     */
    private ExcelOutBean mExcelOutBean;
    /**
     * Null until the first response arrives, so print does nothing before then.
     */
    private PrintData mPrintData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_ym_history_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team_ym_id = getIntent().getIntExtra("team_ym_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木历史记录详情");
        final TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        menuItems.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        menuItems.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "打印单据"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除已连打印机"));
        titleMenu.setMenus(menuItems);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem titleMenuItem) {
                // Dispatches on the menu id given to each TitleMenuItem above.
                switch (titleMenuItem.menu_id) {
                    case R.id.menu_share_image:
                        //分享图片
                        shareImage();
                        break;
                    case R.id.menu_share_excel:
                        //分享到第三方表格工具
                        clickShare = true;
                        // The spreadsheet title is the name currently shown in the header.
                        String title = tv_name.getText().toString();
                        DialogUtil.shareYuanmuExcelForResult(TeamYmHistoryDetailActivity.this, title, mExcelOutBean, SHARE_REQUEST_CODE);
                        break;
                    case R.id.menu_print:
                        print();
                        break;
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Shows ll_via and hides tv_print, waits 800 ms so the visibility change can reach the screen,
     * then hands scroll_view to the save-image dialog.
     */
    private void shareImage() {
        clickShare = true;
        ll_via.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.GONE);
        showWaitingDialog();
        // Kept in shareImageTask so onDestroy can remove it if the activity closes within the
        // delay.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(TeamYmHistoryDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onToWeiXinClick() {

                    }

                    @Override
                    public void onToQQClick() {

                    }

                    @Override
                    public void onSaveClick() {
                        //插屏半全屏广告
                        showInteractionExpressAd();
                    }
                });
                // Restored as soon as the dialog has been opened, whichever option the user then
                // picks.
                ll_via.setVisibility(View.GONE);
                tv_print.setVisibility(View.VISIBLE);
            }
        }, 800);
    }


    //蓝牙打印机打印
    @OnClick(R.id.tv_print)
    void print() {
        // Does nothing until setData has built mPrintData; a successful print is followed by an
        // interstitial ad.
        if (mPrintData != null) {
            BluetoothPrinterUtils.print(TeamYmHistoryDetailActivity.this, mPrintData, new BluetoothPrinterUtils.PrintCallBack() {
                @Override
                public void onSucceed() {
                    //插屏半全屏广告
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
        // On success the response goes to setData; errors are ignored and the screen stays empty.
        OkHttpUtils
                .get()
                .url("https://api.example/fc_app/team/get_team_ym_detail")
                .addParams("team_ym_id", String.valueOf(team_ym_id))
                .build()
                .execute(new ObjCallBack<YmDetailInfo>(this) {
                    @Override
                    public void onResponse(YmDetailInfo response, int id, String ex) {
                        setData(response);
                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }

    /**
     * Set by both share paths and consumed once in onResume.
     */
    private boolean clickShare = false;

    /*显示插屏半全屏广告*/
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    private Runnable shareImageTask;

    /**
     * Shows an ad only when AdUtils.isShowAd allows it; any earlier ad is destroyed first, so at
     * most one instance is held and onDestroy can release it.
     */
    private void showInteractionExpressAd() {
        //插屏半全屏广告
        if (AdUtils.isShowAd()) {
            if (expressHalfInteractionAd != null) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(TeamYmHistoryDetailActivity.this, "YOUR_AD_SLOT_ID");
            expressHalfInteractionAd.loadAdAndShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before showing, so one share triggers at most one ad.
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
    }

    /**
     * Clears each on-screen section before refilling it, so a second call replaces content instead
     * of duplicating it. A null response leaves all three outputs unchanged.
     */
    private void setData(YmDetailInfo response) {
        if (response == null) {
            return;
        }
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        // Fresh lists are attached to the bean first; the loops below fill them through these
        // local references.
        List<ExcelOutItemBean> excelOutItemBeans = new ArrayList<>();
        mExcelOutBean.setItems(excelOutItemBeans);
        List<KeyValue> title = new ArrayList<>();
        mExcelOutBean.setTitles(title);
        // The same four header entries go to the Excel titles, the print titles and the header
        // TextViews.
        title.add(new KeyValue("收料名称", response.getDetail_name()));
        title.add(new KeyValue("计算标准", response.getBiaozhun()));
        title.add(new KeyValue("创建日期", response.getCreate_time()));
        title.add(new KeyValue("创建者", TeamUtils.getShowName(response)));
        List<KeyValue> totals = new ArrayList<>();
        mExcelOutBean.setTotals(totals);
        mExcelOutBean.setTable_title(SystemConfig.getDefTeamName());
        mExcelOutBean.setName(response.getDetail_name());
        mExcelOutBean.setTotal_count(String.valueOf(response.getTotal_count()));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(response.getTotal_volume()));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(response.getTotal_price()));
        mExcelOutBean.setCreate_time(response.getCreate_time());

        if (mPrintData == null) {
            mPrintData = new PrintData();
        }
        // Print lists are replaced the same way as the Excel lists above.
        List<DetailValue> mDetailValues = new ArrayList<>();
        mPrintData.setDetail_values(mDetailValues);
        List<PrintValue> mTitle_values = new ArrayList<>();
        mPrintData.setTitle_values(mTitle_values);
        mPrintData.setPrint_title(SystemConfig.getDefTeamName());
        mTitle_values.add(new PrintValue("收料名称", response.getDetail_name()));
        mTitle_values.add(new PrintValue("计算标准", response.getBiaozhun()));
        mTitle_values.add(new PrintValue("创建日期", response.getCreate_time()));
        mTitle_values.add(new PrintValue("创建者", TeamUtils.getShowName(response)));
        List<PrintValue> mEnd_values = new ArrayList<>();
        mPrintData.setEnd_values(mEnd_values);


        tv_detail_title.setText(SystemConfig.getDefTeamName());
        tv_name.setText(response.getDetail_name());
        tv_biaozhun.setText(response.getBiaozhun());
        tv_date.setText(response.getCreate_time());
        tv_createer.setText(TeamUtils.getShowName(response));
        //键值对区域
        ll_titles.removeAllViews();
        // Each extra pair is added in three places: an on-screen row, a print title and an Excel
        // title, after the four fixed entries.
        List<KeyValue> detailTitles = response.getDetailTitles();
        if (detailTitles != null) {
            for (KeyValue keyValue : detailTitles) {
                addTitle(keyValue);
                mTitle_values.add(new PrintValue(keyValue.getKey(), keyValue.getValue()));
                title.add(new KeyValue(keyValue.getKey(), keyValue.getValue()));
            }
        }
        //内容明细
        ll_tree_content.removeAllViews();
        // Each group becomes one Excel block and one on-screen group; a print DetailValue is added
        // only when the group has datas.
        List<TeamYmDetailInfo> detailDatas = response.getDetailDatas();
        if (detailDatas != null) {
            for (TeamYmDetailInfo detailInfo : detailDatas) {


                ExcelOutItemBean excelOutItemBean = new ExcelOutItemBean();
                excelOutItemBeans.add(excelOutItemBean);
                List<ExcelOutItemBeanItem> excelOutItemBeanItemContents = new ArrayList<>();
                excelOutItemBean.setContents(excelOutItemBeanItemContents);
                // Excel block title is the tree type, formatted length and getDengji value
                // separated by single spaces; the print title adds "m" after the length and uses
                // double spaces.
                excelOutItemBean.setTitle(String.format("%s %s %s", detailInfo.getTree_type(), BigUtil.valueOf(detailInfo.getLength()), detailInfo.getDengji()));
                excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
                excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(detailInfo.getTotal_count()), BigUtil.valueOf(detailInfo.getTotal_volume()), "/", BigUtil.valueOf(detailInfo.getTotal_price())));



                DetailValue detailValue = new DetailValue();
                detailValue.setDetail_title(String.format("%s  %sm  %s", detailInfo.getTree_type(), BigUtil.valueOf(detailInfo.getLength()), detailInfo.getDengji()));
                List<TableRow> items = new ArrayList<>();
                detailValue.setItems(items);
                // Collects adjacent runs of items that share a unit price and unit; these feed the
                // printed price summary.
                List<TempUnitPriceRange> temps = new ArrayList<>();
                // The on-screen group title is added even when datas is null, but no rows or total
                // row follow it.
                addContentTitle(detailInfo);
                List<TeamYmDetailItem> datas = detailInfo.getDatas();
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        TeamYmDetailItem detailItem = datas.get(i);

                        // The price text is the bare number when the unit is "元/m³", and otherwise
                        // the number followed by the unit. For example, a formatted price of "120"
                        // with unit "元/根" gives "120元/根". An item with no unit price shows "0".
                        String price;
                        TeamPriceUint team_price = detailItem.getUnit_price();
                        if (team_price != null) {
                            price = BigUtil.valueOf(team_price.getPrice());
                            if (!"元/m³".equals(team_price.getUnit())) {
                                price = BigUtil.valueOf(team_price.getPrice()) + team_price.getUnit();
                            }
                        } else {
                            price = "0";
                        }
                        // The on-screen row gets the 0-based index i, which only picks the row
                        // shading.
                        addContentItem(i, String.valueOf(detailItem.getDiameter()), String.valueOf(detailItem.getCount()), BigUtil.valueOf(detailItem.getTotal_volume()), price, BigUtil.valueOf(detailItem.getTotal_price()));

                        // Excel rows are numbered from 1, so the first item is "1".
                        excelOutItemBeanItemContents.add(new ExcelOutItemBeanItem(String.valueOf((i + 1)), String.valueOf(detailItem.getDiameter()), String.valueOf(detailItem.getCount()), BigUtil.valueOf(detailItem.getTotal_volume()), price, BigUtil.valueOf(detailItem.getTotal_price())));


                        // Printed rows leave out the unit price; prices are summarized separately
                        // through temps.
                        items.add(new TableRow(String.valueOf(detailItem.getDiameter()), String.valueOf(detailItem.getCount()), BigUtil.valueOf(detailItem.getTotal_volume()), BigUtil.valueOf(detailItem.getTotal_price())));
                        // Items without a unit price are left out of the price ranges.
                        if (team_price != null) {
                        // When no range can be extended, a new one starts and ends at this
                        // diameter; otherwise the returned range grows.
                        TempUnitPriceRange tempUnitPriceRange = Utils.hasUnitPriceRange(temps, detailItem.getDiameter(), detailItem.getUnit_price().getPrice(), detailItem.getUnit_price().getUnit());
                        if (tempUnitPriceRange == null) {
                            temps.add(new TempUnitPriceRange(detailItem.getDiameter(), detailItem.getDiameter(), detailItem.getCount(), detailItem.getTotal_volume(), detailItem.getTotal_price(), detailItem.getUnit_price().getPrice(), detailItem.getUnit_price().getUnit()));
                        } else {
                            // Extends the range to the current diameter and adds to its totals.
                            // For example, a range of 20 to 22 with count 5 plus an item of
                            // diameter 24 with count 3 becomes 20 to 24 with count 8.
                            tempUnitPriceRange.diameter2 = detailItem.getDiameter();
                            tempUnitPriceRange.total_count += detailItem.getCount();
                            tempUnitPriceRange.total_volume = BigUtil.add(tempUnitPriceRange.total_volume, detailItem.getTotal_volume()).doubleValue();
                            tempUnitPriceRange.total_price = BigUtil.add(tempUnitPriceRange.total_price, detailItem.getTotal_price()).doubleValue();
                        }
                        }
                    }
                    // Index -1 marks the total row, which addContentItem always draws white.
                    addContentItem(-1, "合计", String.valueOf(detailInfo.getTotal_count()), BigUtil.valueOf(detailInfo.getTotal_volume()), "/", BigUtil.valueOf(detailInfo.getTotal_price()));
                    // The collected ranges are turned into the printed unit-price lines.
                    detailValue.setUnitPrices(Utils.getYuanmuUnitPriceRange(temps));
                    detailValue.setTable_title(new TableRow("径级", "数量", "材积", "小计"));
                    // Builds a single total line in the form "合计：12根 3.5 1800元", with count,
                    // volume and price.
                    detailValue.setTotal("合计：" + detailInfo.getTotal_count() + "根 " + BigUtil.valueOf(detailInfo.getTotal_volume()) + " " + BigUtil.valueOf(detailInfo.getTotal_price()) + "元");
                    mDetailValues.add(detailValue);


                }
            }
        }
        //合计区域
        ll_total.removeAllViews();
        // Each total pair goes to an on-screen line, a print end value and an Excel total.
        List<KeyValue> showTotals = response.getShowTotals();
        if (showTotals != null) {
            for (KeyValue totalValue : showTotals) {
                addTotal(totalValue.getKey() + "：" + totalValue.getValue());

                mEnd_values.add(new PrintValue(totalValue.getKey(), totalValue.getValue()));
                totals.add(new KeyValue(totalValue.getKey(), totalValue.getValue()));
            }
        }
        //图片区域
        gl_pics.removeAllViews();
        // Cleared so a repeated response does not list pictures twice.
        images.clear();
        List<String> imageUrls = response.getImageList();
        // Each URL maps to one cache file named "image_" plus the MD5 of the URL. Cached files are
        // shown at once; others are added only when their download callback returns a file, so
        // grid order can differ from URL order.
        for (String imageUrl : imageUrls) {
            String cacheDir = getCacheDir().getAbsolutePath();
            String fileName = "image_" + MD5Utils.md5(imageUrl);
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                addImagePath(file.getAbsolutePath());
                images.add(file.getAbsolutePath());
            } else {
                COSUtils.download(imageUrl, cacheDir, fileName, new COSUtils.DownloadCallBack() {
                    @Override
                    public void onResult(File file) {
                        if (file != null) {
                            addImagePath(file.getAbsolutePath());
                            images.add(file.getAbsolutePath());
                        }
                    }
                });
            }
        }
        mExcelOutBean.setImages(images);
    }

    /**
     * Absolute paths of the pictures added to the grid, in the order they were added.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Cell width is (screen width − (columns + 1) × 6dp) / columns, and height is width / 4 × 3 in
     * integer math. For example, a 1080 px screen with 3 columns and 6dp = 18 px gives (1080 − 72)
     * / 3 = 336 wide and 84 × 3 = 252 high.
     */
    private void addImagePath(String absolutePath) {
        int size = gl_pics.getColumnCount();
        ImageView imageView = new ImageView(TeamYmHistoryDetailActivity.this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        int int_1 = dip2px(6);
        int int_2 = dip2px(6);
        int int_3 = (getScreenWidth() - (size + 1) * int_1) / size;
        dip2px(0);
        params.leftMargin = int_1;
        params.topMargin = int_2;
        params.width = int_3;
        params.height = int_3 / 4 * 3;
        gl_pics.addView(imageView, params);
        File file = new File(absolutePath);
        // A path that no longer exists shows the loading spinner and gets no click handler.
        if (file.exists()) {
            Glide.with(TeamYmHistoryDetailActivity.this)
                    .load(file)
                    .into(imageView);
            // The path is stored on the view so the click opens ShowImageActivity for that file
            // with resource type 1.
            imageView.setTag(R.id.tag_pic_path, file.getAbsolutePath());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileUrl = (String) v.getTag(R.id.tag_pic_path);
                    Intent intent = new Intent(TeamYmHistoryDetailActivity.this, ShowImageActivity.class);
                    intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                    intent.putExtra("RESOURCE_DATA_STRING_EXTRA", fileUrl);
                    startActivity(intent);
                }
            });
        } else {
            Glide.with(TeamYmHistoryDetailActivity.this)
                    .load(R.drawable.loading_spinner)
                    .into(imageView);
        }
    }

    /**
     * Appends one dark 14sp text line to the totals area.
     */
    private void addTotal(String msg) {
        TextView tv = new TextView(this);
        tv.setTextSize(14);
        tv.setTextColor(0xFF212325);
        tv.setText(msg);
        ll_total.addView(tv);
    }

    /**
     * Inflates one key/value row into ll_titles.
     */
    private void addTitle(KeyValue keyValue) {
        View contentView = View.inflate(this, R.layout.item_team_ym_detail, null);
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tv_value = (TextView) contentView.findViewById(R.id.tv_value);
        ll_titles.addView(contentView);
        tv_name.setText(keyValue.getKey());
        tv_value.setText(keyValue.getValue());
    }

    /**
     * Adds the group header row, showing type, length with "m" and getDengji value.
     */
    private void addContentTitle(TeamYmDetailInfo detailItem) {
        View title_item = View.inflate(TeamYmHistoryDetailActivity.this, R.layout.history_detail_item_title, null);
        TextView tv_type = (TextView) title_item.findViewById(R.id.tv_type);
        tv_type.setText(String.format("%s %sm %s", detailItem.getTree_type(), BigUtil.valueOf(detailItem.getLength()), detailItem.getDengji()));
        ll_tree_content.addView(title_item);
    }

    /**
     * A negative index marks the total row and is drawn white; for items, even indices are white
     * and odd ones grey, so shading alternates starting with white.
     */
    private void addContentItem(int index, String tv_diameter, String tv_count, String tv_volume, String tv_unit_price, String tv_total_price) {
        View title_item = View.inflate(TeamYmHistoryDetailActivity.this, R.layout.item_calculator_detail_item, null);
        if (index < 0) {
            title_item.setBackgroundColor(0xFFffffff);
        } else {
            int ie = index % 2;
            if (ie == 0) {
                title_item.setBackgroundColor(0xFFffffff);
            } else {
                title_item.setBackgroundColor(0xFFe8e8e8);
            }
        }

        TextView tv_diameter_ = (TextView) title_item.findViewById(R.id.tv_diameter);
        TextView tv_count_ = (TextView) title_item.findViewById(R.id.tv_count);
        TextView tv_volume_ = (TextView) title_item.findViewById(R.id.tv_volume);
        TextView tv_unit_price_ = (TextView) title_item.findViewById(R.id.tv_unit_price);
        TextView tv_total_price_ = (TextView) title_item.findViewById(R.id.tv_total_price);
        tv_diameter_.setText(tv_diameter);
        tv_count_.setText(tv_count);
        tv_volume_.setText(tv_volume);
        tv_unit_price_.setText(tv_unit_price);
        tv_total_price_.setText(tv_total_price);
        ll_tree_content.addView(title_item);
    }

    @Override
    protected void onDestroy() {
        // Stops a screenshot task still waiting on App.handler and releases the ad.
        super.onDestroy();
        if (shareImageTask != null) {
            App.handler.removeCallbacks(shareImageTask);
        }
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
    }
}
