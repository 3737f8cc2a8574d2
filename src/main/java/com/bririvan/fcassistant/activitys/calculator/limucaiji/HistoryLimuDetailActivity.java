/*
 * Shows one stored standing-tree volume record, looked up by id in the greenDAO session, and lets
 * the user share it as a screenshot or as an Excel export. init reads the record id and mode from
 * the intent. initData then queries the record and rebuilds the header rows, per-group tables,
 * image grid and totals in the bound layouts. In the same pass it fills mExcelOutBean from the
 * same record fields, so the Excel share needs no second query. The mode picks between
 * diameter-only rows (one_datas) and diameter-plus-height rows (two_datas). Both share actions use
 * SHARE_REQUEST_CODE and may show an ad; the pending screenshot task and the last ad are released
 * in onDestroy.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ShowImageActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.LimuHistoryInfo;
import com.bririvan.fcassistant.activitys.calculator.bean.OneHistoryItemInfo;
import com.bririvan.fcassistant.activitys.calculator.bean.TwoHistoryItemInfo;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.callback.SaveScreenImageCallBack;
import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;
import com.bririvan.fcassistant.greendao.gen.CalculatorLimuHistoryDao;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryLimuDetailActivity extends BaseTitleActivity {
    @BindView(R.id.ll_titles)
    LinearLayout ll_titles;
    @BindView(R.id.ll_contents)
    LinearLayout ll_contents;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.gl_pics)
    GridLayout gl_pics;
    @BindView(R.id.ll_via)
    LinearLayout ll_via;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Null when no row matches id; initData then leaves every container empty and the Excel bean
     * without items.
     */
    private CalculatorLimuHistory history;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    /**
     * Kept so onDestroy can cancel the delayed screenshot if the activity closes before it runs.
     */
    private Runnable shareImageTask;
    /**
     * Defaults to -1 when the extra is missing, which leaves history null after the query.
     */
    private long id;
    /**
     * Defaults to 1; 1 selects one_datas everywhere, and any other value selects two_datas, while
     * height columns and the average-height total appear only for exactly 2.
     */
    private int type;
    public static final String TYPE = "TYPE";
    public static final String ID = "id";
    /**
     * Set to true when either share action starts.
     */
    private boolean clickShare;
    /**
     * Passed to both the Excel and the screenshot dialogs as the result request code.
     */
    private static final int SHARE_REQUEST_CODE = 101;
    /**
     * Created once and reused; initData replaces its item list on every call.
     */
    private ExcelOutBean mExcelOutBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        id = getIntent().getLongExtra(ID, -1);
        type = getIntent().getIntExtra(TYPE, 1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史记录详情");
        //右上角菜单
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_share_image, R.drawable.ic_share, "分享图片"));
        items.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "分享Excel"));
        titleMenu.setMenus(items);
        // Menu ids not handled by a case fall through to the default branch and are ignored.
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_clear_cache_printer:
                        BluetoothPrinterUtils.clearPrinterDeviceCache();
                        toastShort("已清除历史连接记录");
                        break;
                    case R.id.menu_share_excel:
                        clickShare = true;
                        // With no loaded record the Excel dialog is skipped, but the ad is still
                        // requested below.
                        if (history != null) {
                            String title = history.getName();
                            // Export type is derived from the mode: type 1 gives 3, any other type
                            // gives 4.
                            int exportType = type == 1 ? 3 : 4;
                            DialogUtil.shareLimuExcelForResult(HistoryLimuDetailActivity.this, exportType, title, mExcelOutBean
                                    , SHARE_REQUEST_CODE);
                        }
                        showInteractionExpressAd(null);
                        break;
                    case R.id.menu_share_image:
                        shareImage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows ll_via, waits 800 ms, then opens the save/share dialog over scroll_view and hides
     * ll_via again.
     */
    private void shareImage() {
        clickShare = true;
        // Made visible before the capture so it is part of the scroll view content passed to the
        // dialog.
        ll_via.setVisibility(View.VISIBLE);
        showWaitingDialog();
        // The task is stored in shareImageTask before posting so onDestroy can remove it from the
        // shared App.handler.
        App.handler.postDelayed(shareImageTask = new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                DialogUtil.saveScreenImageForResult(HistoryLimuDetailActivity.this, scroll_view, SHARE_REQUEST_CODE, new SaveScreenImageCallBack() {
                    @Override
                    public void onSaveClick() {
                        showInteractionExpressAd(null);
                    }

                    @Override
                    public void onToWeiXinClick() {
                        showInteractionExpressAd(null);
                    }

                    @Override
                    public void onToQQClick() {
                        showInteractionExpressAd(null);
                    }
                });
                // Hidden again right after the dialog call returns, restoring the normal on-screen
                // layout.
                ll_via.setVisibility(View.GONE);
            }
        }, 800);
    }

    /**
     * Does nothing when AdUtils.isShowAd() is false; every caller in this class passes null as the
     * listener.
     */
    private void showInteractionExpressAd(ExpressHalfInteractionAd.TTAdListener expressInfoListener) {
        if (AdUtils.isShowAd()) {
            // Each call releases the previous ad before creating a new one, so onDestroy releases
            // the most recent one.
            if (null != expressHalfInteractionAd) {
                expressHalfInteractionAd.onDestroy();
            }
            expressHalfInteractionAd = new ExpressHalfInteractionAd(HistoryLimuDetailActivity.this, "YOUR_AD_SLOT_ID");
            expressHalfInteractionAd.setAdListener(expressInfoListener);
            expressHalfInteractionAd.loadAdAndShow();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // unique() yields null when no row has this id, which the null check below relies on.
        history = App.getDaoSession().getCalculatorLimuHistoryDao().queryBuilder()
                .where(CalculatorLimuHistoryDao.Properties.Id.eq(id))
                .unique();
        // Clearing first keeps repeated initData calls from stacking duplicate views.
        ll_titles.removeAllViews();
        ll_contents.removeAllViews();
        ll_total.removeAllViews();
        gl_pics.removeAllViews();
        if (mExcelOutBean == null) {
            mExcelOutBean = new ExcelOutBean();
        }
        // A fresh list is attached to the bean before any early exit, so a missing record still
        // leaves an empty item list rather than stale rows.
        ArrayList<ExcelOutItemBean> items = new ArrayList<>();
        mExcelOutBean.setItems(items);
        if (null != history) {
            List<KeyValue> titles = new ArrayList<>();
            // Each fixed header is drawn as a name/value row followed by a 1-pixel spacer, and the
            // same four pairs are recorded in titles for export below.
            addTitle("名称", history.getName());
            addView(1, ll_titles);
            addTitle("创建日期", DateUtil.getDateStr(history.getCreate_time()));
            addView(1, ll_titles);
            addTitle("样地面积", BigUtil.valueOf(history.getArea()));
            addView(1, ll_titles);
            addTitle("面积单位", history.getArea_unit());
            addView(1, ll_titles);

            titles.add(new KeyValue("名称", history.getName()));
            titles.add(new KeyValue("创建日期", DateUtil.getDateStr(history.getCreate_time())));
            titles.add(new KeyValue("样地面积", BigUtil.valueOf(history.getArea())));
            titles.add(new KeyValue("面积单位", history.getArea_unit()));
            //自定义标题
            String customTitleJson = history.getCustom_title_config_json();
            // Custom headers come from a JSON string map; each entry is drawn and exported in the
            // map's iteration order, after the four fixed headers.
            if (!TextUtils.isEmpty(customTitleJson)) {
                Map<String, String> map = JsonUtil.toMap(customTitleJson, String.class, String.class);
                if (null != map && map.size() != 0) {
                    Set<Map.Entry<String, String>> entries = map.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        addTitle(entry.getKey(), entry.getValue());
                        addView(1, ll_titles);
                        titles.add(new KeyValue(entry.getKey(), entry.getValue()));
                    }
                }
            }
            //数据
            String dataJson = history.getDatas_json();
            if (!TextUtils.isEmpty(dataJson)) {
                List<LimuHistoryInfo> list = JsonUtil.toList(dataJson, LimuHistoryInfo.class);
                if (null != list && list.size() != 0) {
                    // For each group, addData draws the on-screen card, then an ExcelOutItemBean
                    // is built with a title, a label row, numbered content rows, an optional stock
                    // row and a totals row.
                    for (int i = 0; i < list.size(); i++) {
                        LimuHistoryInfo data = list.get(i);
                        addData(data);
                        //标准
                        ExcelOutItemBean itemBean = new ExcelOutItemBean();
                        items.add(itemBean);
                        itemBean.setTitle(data.getBiaozhun());
                        // Label rows always have six cells; type 1 uses four labels plus two empty
                        // cells, other types five labels plus one.
                        if (type == 1) {
                            itemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "", ""));
                        } else {
                            itemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "树高(m)", "数量", "材积(m³)", ""));
                        }
                        List<ExcelOutItemBeanItem> contents = new ArrayList<>();
                        if (type == 1) {
                            List<OneHistoryItemInfo> one_datas = data.getOne_datas();
                            if (null != one_datas && one_datas.size() != 0) {
                                for (int j = 0; j < one_datas.size(); j++) {
                                    OneHistoryItemInfo oneData = one_datas.get(j);
                                    // Row numbers are 1-based, so the third entry (j = 2) is
                                    // exported with number "3"; diameter and count use
                                    // String.valueOf here, while the screen row uses
                                    // BigUtil.valueOf.
                                    contents.add(new ExcelOutItemBeanItem(String.valueOf(j + 1), String.valueOf(oneData.getDiameter()), String.valueOf(oneData.getCount()),
                                            BigUtil.valueOf(oneData.getTotal_volume()), "", ""));
                                }
                            }
                        } else {
                            List<TwoHistoryItemInfo> two_datas = data.getTwo_datas();
                            if (null != two_datas && two_datas.size() != 0) {
                                for (int j = 0; j < two_datas.size(); j++) {
                                    TwoHistoryItemInfo twoData = two_datas.get(j);
                                    contents.add(new ExcelOutItemBeanItem(String.valueOf(j + 1), String.valueOf(twoData.getDiameter()), String.valueOf(twoData.getHeight()), String.valueOf(twoData.getCount()),
                                            BigUtil.valueOf(twoData.getTotal_volume()), ""));
                                }
                            }
                        }
                        //蓄积量
                        double area = history.getArea();
                        // The per-group stock line is exported only when the plot area is
                        // positive, formatted as "<volume>m³/<unit> <count>株/<unit>" with the
                        // record's area unit.
                        if (area > 0) {
                            String xjlStr = String.format("%sm³/%s %s株/%s", data.getXjl_volume(), history.getArea_unit(), data.getXjl_count(),
                                    history.getArea_unit());

                            List<KeyValue> itemTotals = new ArrayList<>();
                            itemTotals.add(new KeyValue("蓄积量", xjlStr));
                            itemBean.setItemTotals(itemTotals);
                        }
                        //合计
                        if (type == 1) {
                            itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", data.getPingjun_diameter(), data.getTotal_count(), data.getTotal_volume(), "", ""));
                        } else {
                            itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", data.getPingjun_diameter(), data.getPingjun_height(), data.getTotal_count(), data.getTotal_volume(), ""));
                        }
                        itemBean.setContents(contents);
                    }
                }

            }
            // Images are both shown and exported only when the JSON string is non-empty; an empty
            // parsed list shows nothing.
            String imagesJson = history.getImages_json();
            if (!TextUtils.isEmpty(imagesJson)) {
                List<String> list = JsonUtil.toList(imagesJson, String.class);
                addImages(list);
                //导出数据
                mExcelOutBean.setImages(list);
            }

            // Totals always contain count and volume; average diameter is added only when
            // non-empty, average height only when type is 2, and two stock entries only when area
            // is positive, in the same order as on screen.
            List<KeyValue> totals = new ArrayList<>();
            totals.add(new KeyValue("总数量", history.getTotal_count()));
            totals.add(new KeyValue("总材积", history.getTotal_volume()));
            //总数量
            ll_total.addView(createTextView("总数量：" + history.getTotal_count()));
            //总材积
            ll_total.addView(createTextView("总材积：" + history.getTotal_volume()));
            if (!TextUtils.isEmpty(history.getPingjun_diameter())) {
                //平均胸径
                totals.add(new KeyValue("平均胸径", history.getPingjun_diameter()));
                ll_total.addView(createTextView("平均胸径：" + history.getPingjun_diameter()));
            }
            if (type == 2) {
                //平均树高
                ll_total.addView(createTextView("平均树高：" + history.getPingjun_height()));
                totals.add(new KeyValue("平均树高", history.getPingjun_height()));
            }
            if (history.getArea() > 0) {
                //蓄积量
                ll_total.addView(createTextView("蓄积量：" + history.getXjl_count() + "株/" + history.getArea_unit()));
                ll_total.addView(createTextView("蓄积量：" + history.getXjl_volume() + "m³/" + history.getArea_unit()));
                totals.add(new KeyValue("蓄积量", String.format("%s株/%s", history.getXjl_count(), history.getArea_unit())));
                totals.add(new KeyValue("蓄积量", String.format("%sm³/%s", history.getXjl_volume(), history.getArea_unit())));
            }
            mExcelOutBean.setItems(items);
            mExcelOutBean.setTable_title("木材助手立木材积计算导出");
            mExcelOutBean.setName(history.getName());
            mExcelOutBean.setTitles(titles);
            mExcelOutBean.setCreate_time(DateUtil.getDateStr(history.getCreate_time()));
            mExcelOutBean.setTotal_count(history.getTotal_count());
            mExcelOutBean.setTotal_volume(history.getTotal_volume());
            mExcelOutBean.setTotals(totals);
        }
    }

    /**
     * Builds a plain total line at 14 sp with an opaque dark text colour.
     */
    private TextView createTextView(String content) {
        TextView textView = new TextView(HistoryLimuDetailActivity.this);
        textView.setTextSize(14.0f);
        textView.setTextColor(0xff212325);
        textView.setText(content);
        return textView;
    }

    //添加图片
    private void addImages(List<String> images) {
        // A null or empty list adds no cells to the grid.
        if (null == images || images.size() == 0) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView iv = new ImageView(HistoryLimuDetailActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            int marginRow = dip2px(6.0f);
            int marginCol = dip2px(6.0f);
            // Two columns with three margins per row: a 1080 px screen and a 6 dp margin of 18 px
            // give (1080 - 54) / 2 = 513 px per cell.
            int cellWidth = (getScreenWidth() - 3 * marginRow) / 2;
            int cellHeight = dip2px(0.0f);
            layoutParams.leftMargin = marginRow;
            layoutParams.topMargin = marginCol;
            layoutParams.width = cellWidth;
            // Height is three quarters of the width with integer division first, so 513 gives 513
            // / 4 * 3 = 384 px.
            layoutParams.height = cellWidth / 4 * 3;
            //加载图片
            final String path = images.get(i);
            Glide.with(HistoryLimuDetailActivity.this).load(path).into(iv);
            // Tapping a thumbnail opens ShowImageActivity with the path as a string extra and
            // resource type 1.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HistoryLimuDetailActivity.this, ShowImageActivity.class);
                    intent.putExtra("RESOURCE_TYPE_EXTRA", 1);
                    intent.putExtra("RESOURCE_DATA_STRING_EXTRA", path);
                    startActivity(intent);
                }
            });
            gl_pics.addView(iv, layoutParams);
        }
    }

    /**
     * Inflates one group card and appends it to ll_titles below the header rows; the parameter is
     * a single group, and it hides the history field inside this method.
     */
    private void addData(final LimuHistoryInfo history) {
        View view = View.inflate(HistoryLimuDetailActivity.this, R.layout.item_history_detail_data, null);
        TextView mBiaozhun = (TextView) view.findViewById(R.id.tv_title_name);
        TextView mTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
        TextView mTotalVolume = (TextView) view.findViewById(R.id.tv_total_volume);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout ll_heji2 = (LinearLayout) view.findViewById(R.id.ll_heji2);
        TextView tv_total_count2 = (TextView) view.findViewById(R.id.tv_total_count2);
        TextView tv_total_volume2 = (TextView) view.findViewById(R.id.tv_total_volume2);
        TextView tv_pingjunjin = (TextView) view.findViewById(R.id.tv_pingjunjin);
        TextView tv_title_height = (TextView) view.findViewById(R.id.tv_title_height);
        TextView tv_pingjun_height = (TextView) view.findViewById(R.id.tv_pingjun_height);
        TextView tv_total_height2 = (TextView) view.findViewById(R.id.tv_total_height2);
        //标准
        mBiaozhun.setText(history.getBiaozhun());
        ll_content.removeAllViews();
        // Ends up holding the area unit of the last row shown; it stays empty when the group has
        // no rows.
        String area_unit = "";
        if (type == 1) {
            List<OneHistoryItemInfo> one_datas = history.getOne_datas();
            if (null != one_datas && one_datas.size() != 0) {
                for (int j = 0; j < one_datas.size(); j++) {
                    OneHistoryItemInfo oneData = one_datas.get(j);
                    area_unit = oneData.getArea_unit();
                    addDataItem(ll_content, BigUtil.valueOf(oneData.getDiameter()), "", BigUtil.valueOf(oneData.getCount()),
                            BigUtil.valueOf(oneData.getTotal_volume()));
                }
            }
            // For type 1 the height title, average height and stock height cells are hidden so the
            // card shows diameter, count and volume only.
            tv_title_height.setVisibility(View.GONE);
            tv_pingjun_height.setVisibility(View.GONE);
            tv_total_height2.setVisibility(View.GONE);
        } else {
            List<TwoHistoryItemInfo> two_datas = history.getTwo_datas();
            if (null != two_datas && two_datas.size() != 0) {
                for (int j = 0; j < two_datas.size(); j++) {
                    TwoHistoryItemInfo twoData = two_datas.get(j);
                    area_unit = twoData.getArea_unit();
                    addDataItem(ll_content, BigUtil.valueOf(twoData.getDiameter()), BigUtil.valueOf(twoData.getHeight()),
                            BigUtil.valueOf(twoData.getCount()), BigUtil.valueOf(twoData.getTotal_volume()));
                }
            }
            tv_title_height.setVisibility(View.VISIBLE);
            tv_pingjun_height.setVisibility(View.VISIBLE);
            tv_total_height2.setVisibility(View.VISIBLE);
        }
        mTotalVolume.setText(history.getTotal_volume());
        mTotalCount.setText(history.getTotal_count());
        tv_pingjunjin.setText(history.getPingjun_diameter());
        tv_pingjun_height.setText(history.getPingjun_height());
        // Tapping the average diameter or height shows its full value in a toast.
        tv_pingjunjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("平均胸径 " + history.getPingjun_diameter());
            }
        });
        tv_pingjun_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShort("平均树高 " + history.getPingjun_height());
            }
        });
        //蓄积量
        String unit = area_unit;
        // The stock row is shown only when this group has a stock volume string; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(history.getXjl_volume())) {
            ll_heji2.setVisibility(View.VISIBLE);
            tv_total_volume2.setText(history.getXjl_volume() + "m³/" + unit);
            tv_total_count2.setText(history.getXjl_count() + "株/" + unit);
        } else {
            ll_heji2.setVisibility(View.GONE);
        }

        ll_titles.addView(view);
    }

    /**
     * Appends one diameter/height/count/volume row to the given container; height is shown only
     * for type 2, and type 1 callers pass an empty height.
     */
    private void addDataItem(LinearLayout ll_contents, String diameterStr, String heightStr, String count, String volume) {
        View view = View.inflate(HistoryLimuDetailActivity.this, R.layout.item_history_detail_data_item, null);
        TextView diameter = (TextView) view.findViewById(R.id.tv_diameter);
        TextView height = (TextView) view.findViewById(R.id.tv_height);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_volume = (TextView) view.findViewById(R.id.tv_volume);
        height.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        diameter.setText(diameterStr);
        height.setText(heightStr);
        tv_count.setText(count);
        tv_volume.setText(volume);
        ll_contents.addView(view);
    }

    //添加标题文字项
    private void addTitle(String name, String value) {
        // Inflates a name/value row and always appends it to ll_titles.
        View view = View.inflate(HistoryLimuDetailActivity.this, R.layout.item_history_detail_title, null);
        TextView key = (TextView) view.findViewById(R.id.tv_name);
        TextView value1 = (TextView) view.findViewById(R.id.tv_value);
        key.setText(name);
        value1.setText(value);
        ll_titles.addView(view);
    }

    //添加空白项目
    private void addView(int height, ViewGroup viewGroup) {
        // The spacer's inner v_space gets its height in pixels, while the outer inflated view is
        // what is added; every caller passes 1 and ll_titles.
        View space = View.inflate(HistoryLimuDetailActivity.this, R.layout.item_history_detail_space, null);
        View v_space = space.findViewById(R.id.v_space);
        ViewGroup.LayoutParams layoutParams = v_space.getLayoutParams();
        layoutParams.height = height;
        viewGroup.addView(space);
    }

    /**
     * super.onDestroy() runs first; the pending screenshot task and the last ad are released
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the delayed task from opening a dialog on a destroyed
        // activity.
        if (null != shareImageTask) {
            App.handler.removeCallbacks(shareImageTask);
        }
        // Only the most recently created ad is held here, since each new ad releases the previous
        // one first.
        if (null != expressHalfInteractionAd) {
            expressHalfInteractionAd.onDestroy();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_limu_detail;
    }
}
