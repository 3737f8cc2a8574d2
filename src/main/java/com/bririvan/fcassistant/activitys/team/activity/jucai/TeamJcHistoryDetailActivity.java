/*
 * Loads one sawn-timber record from the server by its id and turns the single response into three
 * outputs: the on-screen views, an ExcelOutBean for spreadsheet sharing and a PrintData for
 * Bluetooth printing. init reads the id from the Intent, initView builds the overflow menu,
 * initData sends the request, and setData fills all three outputs in one pass over the response.
 * The menu and print actions read mExcelOutBean and mPrintData, so until a response arrives print
 * does nothing. The clickShare flag carries a started share action across the pause into onResume,
 * where showInteractionExpressAd runs once.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.content.Intent;
import android.graphics.Color;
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
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailItem;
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
import com.bririvan.fcassistant.http.entry.team.JcDetailInfo;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.encrypt.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 锯材历史记录详情
 */
public class TeamJcHistoryDetailActivity extends BaseTitleActivity {

    /**
     * Request code given to both the image and the Excel share dialogs.
     */
    private static final int SHARE_REQUEST_CODE = 1004;

    /**
     * Holds the latest ad so a new one can replace it after destroying the old one, and so
     * onDestroy can release it.
     */
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Kept so onDestroy can remove the delayed screenshot task if the activity closes during the
     * 800 ms wait.
     */
    private Runnable shareImageTask;

    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_createer)
    TextView tv_createer;
    @BindView(R.id.ll_titles)
    LinearLayout ll_titles;
    @BindView(R.id.ll_tree_content)
    LinearLayout ll_tree_content;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_print)
    TextView tv_print;

    /**
     * Created on the first setData call and reused on later calls; its lists are replaced each
     * time.
     */
    private ExcelOutBean mExcelOutBean;
    /**
     * Created on the first setData call and reused; print() does nothing while it is null.
     */
    private PrintData mPrintData;

    /**
     * Record id from the launching Intent, -1 when the extra is absent; sent to the server
     * unchanged.
     */
    private int team_jc_id;

    /**
     * Set when a share flow starts and reset in onResume, so the ad is shown once on return from
     * the share target.
     */
    private boolean clickShare = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_jc_history_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        team_jc_id = intent.getIntExtra("team_jc_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材历史记录详情");

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        // Each entry's id is matched in the listener below; the icons and labels are display only.
        items.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        items.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        items.add(new TitleMenuItem(R.id.menu_print, R.drawable.icon_print, "打印单据"));
        items.add(new TitleMenuItem(R.id.menu_clear_cache_printer, R.drawable.delete_1f_w, "清除已连打印机"));
        titleMenu.setMenus(items);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    case R.id.menu_share_excel: {
                        // Set before the dialog opens so that returning to this screen triggers
                        // the ad in onResume.
                        clickShare = true;

                        String name = tv_name.getText().toString();
                        // The shown record name goes to the dialog together with the Excel bean
                        // built in setData.
                        DialogUtil.shareJucaiExcelForResult(TeamJcHistoryDetailActivity.this, name, mExcelOutBean, SHARE_REQUEST_CODE);
                        break;
                    }
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    case R.id.menu_print:
                        print();
                        break;
                }
            }
        });
    }

    /**
     * Prepares the screen for a capture of scroll_view: ll_via is shown and the print button
     * hidden, so the image includes the former and not the latter. The capture runs 800 ms later
     * behind a waiting dialog, giving the layout time to apply the visibility changes.
     */
    private void shareImage() {

        clickShare = true;

        //截图前准备
        ll_via.setVisibility(View.VISIBLE);
        tv_print.setVisibility(View.GONE);

        showWaitingDialog();
        // The assignment inside the call stores the task so onDestroy can remove it.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                //保存截图并分享
                DialogUtil.saveScreenImageForResult(TeamJcHistoryDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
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
                //截图后恢复
                ll_via.setVisibility(View.GONE);
                tv_print.setVisibility(View.VISIBLE);
            }
        }, 800);
    }

    /**
     * Reached both from the menu and from the tv_print click binding; the ad is shown only after a
     * successful print, and a failed print does nothing.
     */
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

    /**
     * Runs only when AdUtils.isShowAd allows it; any previous ad is destroyed first so that only
     * one instance is held at a time.
     */
    private void showInteractionExpressAd() {
        if (AdUtils.isShowAd()) {
            if (expressHalfInteractionAd != null) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_AD_SLOT_ID");
            expressHalfInteractionAd.loadAdAndShow();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // GET with team_jc_id as a query parameter; ObjCallBack hands the parsed JcDetailInfo to
        // setData, and onError leaves the screen empty.
        OkHttpUtils.get().url("https://api.example/fc_app/team/get_team_jc_detail")
                .addParams("team_jc_id", String.valueOf(team_jc_id))
                .build().execute(new ObjCallBack<JcDetailInfo>(this) {
            @Override
            public void onResponse(JcDetailInfo detailInfo, int id, String tag) {
                setData(detailInfo);
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Local paths of the record's pictures in the order they become available; downloads that
     * finish after setData returns still add to this list.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, but clickShare is false then, so no ad appears.
        if (clickShare) {
            clickShare = false;
            showInteractionExpressAd();
        }
    }

    /**
     * Builds the screen, the Excel bean and the print data together so that each title, length
     * group and total appears in the same order in all three. A null response leaves everything as
     * it was. Because every list is recreated and every container cleared, a second call rebuilds
     * the data rather than adding to it.
     */
    private void setData(JcDetailInfo jcDetailInfo) {
        if (jcDetailInfo == null) {
            return;
        }
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        List<ExcelOutItemBean> itemBeans = new ArrayList<>();
        mExcelOutBean.setItems(itemBeans);
        List<KeyValue> titles = new ArrayList<>();
        mExcelOutBean.setTitles(titles);
        // The three fixed header rows come first; detail titles from the response are appended
        // after them below.
        titles.add(new KeyValue("收料名称", jcDetailInfo.getDetail_name()));
        titles.add(new KeyValue("创建日期", jcDetailInfo.getCreate_time()));
        titles.add(new KeyValue("创建者", TeamUtils.getShowName(jcDetailInfo)));
        List<KeyValue> totals = new ArrayList<>();
        mExcelOutBean.setTotals(totals);

        // The default team name is the heading of the Excel sheet, the printout and the screen.
        mExcelOutBean.setTable_title(SystemConfig.getDefTeamName());
        mExcelOutBean.setName(jcDetailInfo.getDetail_name());
        mExcelOutBean.setTotal_count(String.valueOf(jcDetailInfo.getTotal_count()));
        mExcelOutBean.setTotal_volume(BigUtil.valueOf(jcDetailInfo.getTotal_volume()));
        mExcelOutBean.setTotal_price(BigUtil.valueOf(jcDetailInfo.getTotal_price()));
        mExcelOutBean.setCreate_time(jcDetailInfo.getCreate_time());

        if (mPrintData == null) {
            mPrintData = new PrintData();
        }
        List<DetailValue> printDetailValues = new ArrayList<>();
        mPrintData.setDetail_values(printDetailValues);
        List<PrintValue> print_titles = new ArrayList<>();
        mPrintData.setTitle_values(print_titles);
        mPrintData.setPrint_title(SystemConfig.getDefTeamName());
        print_titles.add(new PrintValue("收料名称", jcDetailInfo.getDetail_name()));
        print_titles.add(new PrintValue("创建日期", jcDetailInfo.getCreate_time()));
        print_titles.add(new PrintValue("创建者", TeamUtils.getShowName(jcDetailInfo)));
        List<PrintValue> end_values = new ArrayList<>();
        mPrintData.setEnd_values(end_values);

        tv_detail_title.setText(SystemConfig.getDefTeamName());
        tv_name.setText(jcDetailInfo.getDetail_name());
        tv_date.setText(jcDetailInfo.getCreate_time());
        tv_createer.setText(TeamUtils.getShowName(jcDetailInfo));

        // Each container is emptied before it is filled so that repeated setData calls do not
        // stack views.
        ll_titles.removeAllViews();
        List<KeyValue> detailTitles = jcDetailInfo.getDetailTitles();
        if (detailTitles != null) {
            // Each extra title becomes a screen row, a print title and an Excel title, in that
            // order.
            for (KeyValue titleItem : detailTitles) {
                addTitle(titleItem);
                print_titles.add(new PrintValue(titleItem.getKey(), titleItem.getValue()));
                titles.add(new KeyValue(titleItem.getKey(), titleItem.getValue()));
            }
        }

        ll_tree_content.removeAllViews();
        List<TeamJcDetailInfo> detailDatas = jcDetailInfo.getDetailDatas();
        if (detailDatas != null) {
            // Each length group gives one Excel section, one print section and one on-screen
            // block.
            for (TeamJcDetailInfo jcDetailInfo1 : detailDatas) {
                ExcelOutItemBean excelOutItemBean = new ExcelOutItemBean();
                itemBeans.add(excelOutItemBean);
                List<ExcelOutItemBeanItem> itemBeanItems = new ArrayList<>();
                excelOutItemBean.setContents(itemBeanItems);

                // The Excel section title is the length formatted by BigUtil with "cm" appended;
                // the end label row holds the group totals, with "/" in the columns that have no
                // total.
                excelOutItemBean.setTitle(String.format("%scm", BigUtil.valueOf(jcDetailInfo1.getLength())));
                excelOutItemBean.setLables(new ExcelOutItemBeanItem("序号", "规格(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
                excelOutItemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(jcDetailInfo1.getTotal_count()), BigUtil.valueOf(jcDetailInfo1.getTotal_volume()), "/", BigUtil.valueOf(jcDetailInfo1.getTotal_price())));

                DetailValue printDetailValue = new DetailValue();
                printDetailValue.setDetail_title(String.format("长度：%scm", BigUtil.valueOf(jcDetailInfo1.getLength())));
                List<TableRow> printTableRows = new ArrayList<>();
                printDetailValue.setItems(printTableRows);

                addContentTitle(jcDetailInfo1);
                List<TeamJcDetailItem> details = jcDetailInfo1.getDatas();
                // When a group has no rows, the on-screen heading and the Excel section, with
                // empty contents, are still added, but no total row is shown and no print section
                // is added.
                if (details != null) {
                    for (int i = 0; i < details.size(); i++) {
                        TeamJcDetailItem detailItem = details.get(i);
                        // The unit price gets its unit suffix for the screen and the Excel sheet;
                        // print rows leave the unit price out.
                        String unitPrice = BigUtil.valueOf(detailItem.getUnit_price()) + "元/m³";
                        // The screen index is zero-based and only sets row striping, while the
                        // Excel serial number is i + 1, so the first row is numbered "1".
                        addContentItem(i, String.valueOf(detailItem.getGuige()), String.valueOf(detailItem.getTotal_count()), BigUtil.valueOf(detailItem.getTotal_volume()), unitPrice, BigUtil.valueOf(detailItem.getTotal_price()));
                        itemBeanItems.add(new ExcelOutItemBeanItem(String.valueOf(i + 1), String.valueOf(detailItem.getGuige()), String.valueOf(detailItem.getTotal_count()), BigUtil.valueOf(detailItem.getTotal_volume()), unitPrice, BigUtil.valueOf(detailItem.getTotal_price())));
                        printTableRows.add(new TableRow(String.valueOf(detailItem.getGuige()), String.valueOf(detailItem.getTotal_count()), BigUtil.valueOf(detailItem.getTotal_volume()), BigUtil.valueOf(detailItem.getTotal_price())));
                    }
                    // An index of -1 marks the total row, which is kept white.
                    addContentItem(-1, "合计", String.valueOf(jcDetailInfo1.getTotal_count()), BigUtil.valueOf(jcDetailInfo1.getTotal_volume()),
                            "/", BigUtil.valueOf(jcDetailInfo1.getTotal_price()));

                    // The print header names four columns, matching the four values of each print
                    // TableRow.
                    printDetailValue.setTable_title(new TableRow("径级", "数量", "材积", "小计"));
                    printDetailValue.setTotal(String.format("合计：%s根 %s %s元", String.valueOf(jcDetailInfo1.getTotal_count()), BigUtil.valueOf(jcDetailInfo1.getTotal_volume()), BigUtil.valueOf(jcDetailInfo1.getTotal_price())));
                    printDetailValues.add(printDetailValue);
                }
            }
        }

        // Each total is shown as "key：value" and also added to the print end values and the Excel
        // totals.
        ll_total.removeAllViews();
        List<KeyValue> showTotals = jcDetailInfo.getShowTotals();
        if (showTotals != null) {
            for (KeyValue keyValue : showTotals) {
                String totalStr = keyValue.getKey() + "：" + keyValue.getValue();
                addTotal(totalStr);
                end_values.add(new PrintValue(keyValue.getKey(), keyValue.getValue()));
                totals.add(new KeyValue(keyValue.getKey(), keyValue.getValue()));
            }
        }

        // Pictures are cached as "image_" plus the MD5 of the URL in the app cache directory, so
        // the same URL reuses an earlier download. A cached file is shown at once; otherwise it is
        // downloaded and added when the callback returns a file, and a null result is skipped.
        // Downloaded pictures therefore appear in the order the downloads finish.
        gl_pics.removeAllViews();
        images.clear();
        List<String> imageList = jcDetailInfo.getImageList();
        for (String url : imageList) {
            String cachePath = getCacheDir().getAbsolutePath();
            String fileName = "image_" + MD5Utils.md5(url);
            final File file = new File(cachePath, fileName);
            if (file.exists()) {
                //直接设置文件
                addImagePath(file.getAbsolutePath());
                images.add(file.getAbsolutePath());
            } else {
                //先下载再设置到ImageView中
                COSUtils.download(url, cachePath, fileName, new COSUtils.DownloadCallBack() {
                    @Override
                    public void onResult(File file_) {
                        if (file_ != null) {
                            addImagePath(file_.getAbsolutePath());
                            images.add(file_.getAbsolutePath());
                        }
                    }
                });
            }
        }
        mExcelOutBean.setImages(images);
    }

    /**
     * Adds one picture cell to gl_pics, sized so that the columns and their left spacings fill the
     * screen width. For example, on a 1080 px screen with 3 columns and an 18 px spacing, the
     * width is (1080 − 4 × 18) / 3 = 336 and the height is 336 / 4 × 3 = 252, using integer
     * division.
     */
    private void addImagePath(String path) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

        int numColumns = gl_pics.getColumnCount();
        int spacing = dip2px(6);
        int topSpacing = dip2px(6);
        int imageWidth = (getScreenWidth() - (numColumns + 1) * spacing) / numColumns;
        int imageHeight = dip2px(0);
        layoutParams.leftMargin = spacing;
        layoutParams.topMargin = topSpacing;
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth / 4 * 3;
        gl_pics.addView(imageView, layoutParams);
        final File file = new File(path);
        // A missing file gets a spinner image and no click handler.
        if (file.exists()) {
            Glide.with(this).load(file).into(imageView);
            // The path is kept in the view tag so the click handler reads it from the clicked
            // view.
            imageView.setTag(R.id.tag_pic_path, file.getAbsolutePath());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path_ = (String) v.getTag(R.id.tag_pic_path);
                    Intent intent = new Intent(TeamJcHistoryDetailActivity.this, ShowImageActivity.class);
                    // ShowImageActivity receives resource type 1 and the file path as extras.
                    intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                    intent.putExtra("RESOURCE_DATA_STRING_EXTRA", path_);
                    startActivity(intent);
                }
            });
        } else {
            Glide.with(this).load(R.drawable.loading_spinner).into(imageView);
        }
    }

    /**
     * Adds one text line for each total in ll_total.
     */
    private void addTotal(String totalStr) {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(0xff212325);
        textView.setText(totalStr);
        ll_total.addView(textView);
    }

    /**
     * Inflates one key/value row into ll_titles.
     */
    private void addTitle(KeyValue keyValue) {
        View view = View.inflate(this, R.layout.item_team_ym_detail, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_value = view.findViewById(R.id.tv_value);
        ll_titles.addView(view);
        tv_name.setText(keyValue.getKey());
        tv_value.setText(keyValue.getValue());
    }

    /**
     * Adds the heading of a length group to ll_tree_content, before that group's rows.
     */
    private void addContentTitle(TeamJcDetailInfo jcDetailInfo) {
        View view = View.inflate(this, R.layout.history_detail_item_title, null);
        TextView tv_type = view.findViewById(R.id.tv_type);
        tv_type.setText(String.format("长度：%scm", BigUtil.valueOf(jcDetailInfo.getLength())));
        ll_tree_content.addView(view);
    }

    /**
     * Adds one table row to ll_tree_content. A negative index marks the total row, which is white;
     * otherwise even indices are white and odd ones grey, so rows 0, 2, 4 are white and rows 1, 3
     * are grey.
     */
    private void addContentItem(int index, String diameter, String count, String volume, String unitPrice, String total_price) {
        View view = View.inflate(this, R.layout.item_calculator_detail_item, null);
        if (index < 0) {
            view.setBackgroundColor(Color.WHITE);
        } else if (index % 2 == 0) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(0xffe8e8e8);
        }
        TextView tv_diameter = view.findViewById(R.id.tv_diameter);
        TextView tv_count = view.findViewById(R.id.tv_count);
        TextView tv_volume = view.findViewById(R.id.tv_volume);
        TextView tv_unit_price = view.findViewById(R.id.tv_unit_price);
        TextView tv_total_price = view.findViewById(R.id.tv_total_price);
        tv_diameter.setText(diameter);
        tv_count.setText(count);
        tv_volume.setText(volume);
        tv_unit_price.setText(unitPrice);
        tv_total_price.setText(total_price);
        ll_tree_content.addView(view);
    }

    /**
     * Removes the pending screenshot task so it cannot run on a destroyed activity, and releases
     * the current ad.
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
