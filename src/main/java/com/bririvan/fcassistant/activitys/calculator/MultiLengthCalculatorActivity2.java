/*
 * Runs a log-volume calculator with one page per log length, where each page is a
 * CalculatorFragment2 holding a CaData row for every diameter in the configured range. The
 * activity acts as each fragment's DataProvide, answering with the percentage config and tree type
 * chosen in the title spinner. It also acts as each fragment's DataChangeListener, so every data
 * change re-sums all pages into the footer total and refreshes the current page's summary. Users
 * can add a length page, either picked from stored lengths or typed in and stored. Saving groups
 * the non-zero counts into detail rows, hands them to CalculatorDetailActivity through its static
 * fields, and opens it.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.base.BaseCalcuatorActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.CaData;
import com.bririvan.fcassistant.activitys.calculator.bean.TotalInfo;
import com.bririvan.fcassistant.adapter.CalculatorPagerAdapter;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.fragments.CalculatorFragment2;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.hint.MultiLengthCalculatorHint;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.LengthUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.IndicatorView2;
import com.bririvan.fcassistant.view.TitleSpinner;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiLengthCalculatorActivity2 extends BaseCalcuatorActivity implements IndicatorView2.OnEditLengthListener, IndicatorView2.OnAddBtClickListener, CalculatorFragment2.DataProvide, CalculatorFragment2.DataChangeListener {

    @BindView(R.id.indicator_view)
    IndicatorView2 indicator_view;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;

    private List<CalculatorFragment2> fragments;
    private List<String> titles;
    private CalculatorPagerAdapter adapter;

    /**
     * Each fragment maps to the same CaData list passed to its newInstance call. save reads counts
     * from these lists, so the map must hold that exact list and not a copy.
     */
    Map<CalculatorFragment2, List<CaData>> dataMap = new HashMap<>();

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Registered at the end of initViewPager and unregistered in onDestroy, so the same instance
     * must be kept for both calls.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            MultiLengthCalculatorActivity2.this.onPageSelected(position);
        }
    };

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_multi_length_calculator2;
    }

    private TitleSpinner titleSpinner;
    private MultiLengthCalculatorHint multiLengthCalculatorHint;

    @Override
    protected String getMainType() {
        return "多长度计算";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state so the framework does not recreate the old pages.
        // initViewPager then builds a fresh set.
        if (savedInstanceState != null) {
            //不恢复已保存的fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initView() {
        // initTitle runs before initViewPager, so titleSpinner, which getBaiFenBi and getTreeType
        // read from, exists before any page is created.
        super.initView();
        initTitle();
        initTitleRight();
        initViewPager();
        // The hint helper is created once and shared with showHelp, which builds it the same way
        // if it is still null.
        if (multiLengthCalculatorHint == null) {
            multiLengthCalculatorHint = new MultiLengthCalculatorHint(this, toolbar);
        }
        multiLengthCalculatorHint.checkAndShowHint();
    }

    private void initTitleRight() {
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> menus = new ArrayList<>();

        menus.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        menus.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        menus.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, getResources().getString(R.string.setting)));
        menus.add(new TitleMenuItem(R.id.menu_hint, R.drawable.wenhao_w, "操作指引"));
        menus.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空"));
        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_hint:
                        showHelp();
                        break;
                    case R.id.menu_history:
                        startActivity(new Intent(MultiLengthCalculatorActivity2.this, HistoryListActivity.class));

                        MobclickAgent.onEvent(MultiLengthCalculatorActivity2.this, "caijijisuanqi_history_list");
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(MultiLengthCalculatorActivity2.this, SettingActivity.class));
                        break;
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                }
            }
        });
    }

    private void showHelp() {
        if (multiLengthCalculatorHint == null) {
            multiLengthCalculatorHint = new MultiLengthCalculatorHint(this, toolbar);
        }
        multiLengthCalculatorHint.showHintWithOutCheck();
    }

    private void clear() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only after the user confirms. It clears every page's data but keeps
                        // all pages in place.
                        for (CalculatorFragment2 fragment : fragments) {
                            fragment.clear();
                        }
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

    }

    private void initViewPager() {
        // Reads stored lengths in ascending order. If the table is empty, default config is
        // written and read back with loadAll, which gives no ascending order.
        List<Length> list = App.getDaoSession().getLengthDao()
                .queryBuilder()
                .orderAsc(LengthDao.Properties.Length)
                .list();
        if (list == null || list.size() == 0) {
            //初始化配置
            SystemConfig.initConfig();
            list = App.getDaoSession().getLengthDao().loadAll();
        }

        //过滤不需要展示的长度
        List<Length> data = new ArrayList<>();
        // Only lengths that LengthUtil accepts get a page. Lengths dropped here are still stored
        // and can still block duplicates in showAddLength.
        for (Length length : list) {
            if (LengthUtil.isNeedShowCalculator(length.getLength())) {
                data.add(length);
            }
        }
        list = data;

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        //选用本地默认算尺
        //初始化各个直径
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();

        int incCount = 1;

        // When diameters must be even, the range steps by 2 from an even start. For example, start
        // 5 and end 12 give 6, 8, 10, 12, while a step of 1 gives the eight values 5 to 12.
        if (SystemConfig.isDiameterMustEven()) {
            incCount = 2;
            if (Utils.isOdd(start)) {
                start += 1;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            double length = list.get(i).getLength();
            List<CaData> caDataList = new ArrayList<>();
            for (int j = start; j <= end; j += incCount) {
                caDataList.add(new CaData(length, j));
            }
            // titles and fragments grow in step, so index i of each refers to the same length.
            titles.add(BigUtil.subZeroAndDot(String.valueOf(length)) + "m");
            CalculatorFragment2 fragment = CalculatorFragment2.newInstance(BigUtil.getBigDecimal(length), caDataList, this, this);
            dataMap.put(fragment, caDataList);
            fragments.add(fragment);
        }

        adapter = new CalculatorPagerAdapter(this, fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps up to 20 pages on each side of the current one alive, so the fragments whose
        // totals are summed stay created.
        viewPager.setOffscreenPageLimit(20);
        adapter.notifyDataSetChanged();

        viewPager.registerOnPageChangeCallback(callback);

        indicator_view.setOnAddBtClickListener(this);
        indicator_view.setOnEditLengthListener(this);
        // Called after the adapter is set, so the indicator can read the page titles.
        indicator_view.setupWithViewPager(viewPager, adapter);
    }

    private void initTitle() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 makes the container take all space left in the title row.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1f;
        linearLayout.setLayoutParams(layoutParams1);

        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(linearLayout, 0);

        titleSpinner = new TitleSpinner(this);
        titleSpinner.setOnSelectChangeListener(new TitleSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                // A new spinner selection changes the inputs every page calculates with, so every
                // fragment recomputes.
                for (CalculatorFragment2 fragment : fragments) {
                    fragment.refreshCalculateData();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(layoutParams);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the popup under the toolbar and dims the window to half opacity behind it.
                titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        linearLayout.addView(titleSpinner, 0);
    }

    @Override
    public ZhanBiConf getBaiFenBi() {
        return titleSpinner.getBaiFenBi();
    }

    @Override
    public TreeType getTreeType() {
        return titleSpinner.getTreeType();
    }

    /**
     * Running totals over all pages, rebuilt from scratch by onRefreshTotal. mTotal_count also
     * decides whether save may proceed.
     */
    private BigDecimal mTotal_volume = BigUtil.getBigDecimal(0D);
    private int mTotal_count = 0;
    private BigDecimal mSelect_volume = BigUtil.getBigDecimal(0D);

    /**
     * Called through onFragmentDataChange whenever a page's data changes. It resets the three
     * totals, sums each fragment's TotalInfo, and formats the selected share. For example,
     * selected 1.5 and total 6 give 1.5/6 = 0.25, times 100 rounded to 2 places, shown as "25.0%".
     * A zero total stays "0%" and so avoids dividing by zero. The last step re-renders the current
     * page's summary.
     */
    public void onRefreshTotal() {
        mTotal_volume = BigUtil.getBigDecimal(0D);
        mTotal_count = 0;
        mSelect_volume = BigUtil.getBigDecimal(0D);
        for (CalculatorFragment2 fragment : fragments) {
            TotalInfo totalInfo = fragment.getTotalInfo();
            mTotal_volume = BigUtil.add(mTotal_volume, totalInfo.getTotal_volume());
            mTotal_count += totalInfo.getTotal_count();
            mSelect_volume = BigUtil.add(mSelect_volume, totalInfo.getTotal_select_volume());
        }
        indicator_view.refreshData();
        String baifenbi = "0%";
        if (mTotal_volume.doubleValue() != 0) {
            baifenbi = "" + BigUtil.mul(BigUtil.div(mSelect_volume, mTotal_volume, 6), 100D).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
        }
        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", mTotal_count, CaiJiUtil.valueOf(mTotal_volume), baifenbi));

        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onEditLength(int position) {
    }

    @Override
    public void onAddBtClick() {
        // Null means no lengths are stored, and an empty list means every stored length already
        // has a page. In both cases the user types a new length instead of picking one.
        List<Length> ls = getcanUseLength();
        if (ls == null || ls.size() == 0) {
            showAddLength(new AddLengthCallback() {
                @Override
                public void onAdd(Length lInfo) {
                    addLengthPage(lInfo);
                }
            });
        } else {
            List<String> lengthStrs = new ArrayList<>();
            for (Length info : ls) {
                lengthStrs.add(info.getLength() + "m");
            }
            Dialog dialog = DialogUtil.createListSelectDialog(this, lengthStrs, new DialogUtil.ListSelectDialogCallBack() {
                @Override
                public void onItemClick(Dialog dialog, int position) {
                    dialog.dismiss();
                    // lengthStrs was built from ls in the same order, so the clicked position
                    // indexes ls directly.
                    Length lInfo = ls.get(position);
                    addLengthPage(lInfo);
                }
            });
            dialog.show();
        }
    }

    private void showAddLength(AddLengthCallback callback) {
        EditText etl = new EditText(this);
        etl.setHint("点击此处输入长度");
        // Allows at most 4 characters, with digits and a decimal point only.
        etl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("添加长度").setView(etl).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String etStr = etl.getText().toString();
                // Checks run in this order: empty, parse, maximum, duplicate. Only input that
                // passes all four is inserted and handed to the callback. AlertDialog closes on
                // the positive button anyway, so a failed check shows a toast and the dialog is
                // gone.
                if (TextUtils.isEmpty(etStr)) {
                    toastShort("长度不能为空");
                    return;
                }
                Double len;
                try {
                    len = Double.parseDouble(etStr);
                } catch (NumberFormatException e) {
                    toastShort("长度格式不正确");
                    return;
                }
                if (len > LengthUtil.getMaxLength()) {
                    toastShort("原木最大长度为" + LengthUtil.getMaxLength() + "m");
                    return;
                }

                Length lInfo = new Length(null, len);
                // Checks against every stored length, including lengths that have no page.
                if (isAddedLInfo(lInfo)) {
                    toastShort("此长度已存在");
                    return;
                }
                App.getDaoSession().getLengthDao().insert(lInfo);
                if (callback != null) {
                    callback.onAdd(lInfo);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Compares by equals on the stored length values, so 2.0 matches 2.0. Returns false for a null
     * argument or an empty table.
     */
    private boolean isAddedLInfo(Length lInfo) {
        List<Length> ls = App.getDaoSession().getLengthDao().loadAll();
        boolean contain = false;
        if (lInfo == null || ls.size() == 0) {
            return contain;
        }
        for (int i = 0; i < ls.size(); i++) {
            if (ls.get(i).getLength().equals(lInfo.getLength())) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Builds the diameter range exactly as initViewPager does, then appends the page at the end
     * rather than in length order. It re-attaches the indicator so it sees the new page, and
     * switches to that page.
     */
    private void addLengthPage(Length lInfo) {
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();

        int incCount = 1;

        if (SystemConfig.isDiameterMustEven()) {
            incCount = 2;
            if (Utils.isOdd(start)) {
                start += 1;
            }
        }

        List<CaData> caDataList = new ArrayList<>();
        for (int i = start; i <= end; i += incCount) {
            caDataList.add(new CaData(lInfo.getLength().doubleValue(), i));
        }

        titles.add(BigUtil.subZeroAndDot(String.valueOf(lInfo.getLength())) + "m");
        CalculatorFragment2 fragment = CalculatorFragment2.newInstance(BigUtil.getBigDecimal(lInfo.getLength().doubleValue()), caDataList, this, this);
        dataMap.put(fragment, caDataList);
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        indicator_view.setupWithViewPager(viewPager, adapter);
        viewPager.setCurrentItem(fragments.size() - 1);
    }

    /**
     * 获取已存在的长度之外的其它长度
     */
    private List<Length> getcanUseLength() {
        List<Length> ls = App.getDaoSession().getLengthDao()
                .queryBuilder().orderAsc(LengthDao.Properties.Length)
                .list();
        if (ls == null || ls.size() == 0) {
            return null;
        }

        // Removes entries through the iterator so the list can shrink while it is traversed. A
        // stored length is dropped when any page has the same double value.
        Iterator<Length> itr = ls.iterator();
        while (itr.hasNext()) {
            Length lInfo = itr.next();
            for (CalculatorFragment2 f : fragments) {
                if (lInfo.getLength().doubleValue() == f.getLength().doubleValue()) {
                    itr.remove();
                }
            }
        }
        return ls;
    }

    @OnClick(R.id.ll_save)
    void save() {
        // mTotal_count is only updated by onRefreshTotal, so a save before any data change reports
        // zero.
        if (mTotal_count > 0) {
            Map<CalculatorDetailKeyData, List<CalculatorDetailData>> datas = new HashMap<>();
            TreeType treeType = titleSpinner.getTreeType();
            YuanMuDengji dengji = titleSpinner.getDengji();
            // Fragments are visited in HashMap order. The key is built from tree name, length and
            // grade name, so pages with an equal key add to one shared list, which is then sorted.
            Iterator<CalculatorFragment2> itr = dataMap.keySet().iterator();
            while (itr.hasNext()) {
                CalculatorFragment2 fragment = itr.next();
                TotalInfo totalInfo = fragment.getTotalInfo();
                if (totalInfo.getTotal_count() > 0) {
                    List<CaData> als = dataMap.get(fragment);
                    BigDecimal length = fragment.getLength();
                    CalculatorDetailKeyData key = new CalculatorDetailKeyData(treeType.getTree_name(), length.doubleValue(), dengji.getDengji_name());
                    List<CalculatorDetailData> als2 = datas.get(key);
                    if (als2 == null) {
                        als2 = new ArrayList<>();
                        datas.put(key, als2);
                    }
                    for (int i = 0; i < als.size(); i++) {
                        CaData caData = als.get(i);
                        // Only diameters with a positive count become detail rows.
                        if (caData.getCount() > 0) {
                            CalculatorDetailData data = new CalculatorDetailData(treeType.getTree_name(), length.doubleValue(), dengji.getDengji_name(), caData.getDiameter(), caData.getCount());
                            als2.add(data);
                        }
                    }
                    Collections.sort(als2);
                }
            }
            // The detail screen gets its data through static fields, which must be set before it
            // starts.
            CalculatorDetailActivity.datas = datas;
            CalculatorDetailActivity.sConf = titleSpinner.getBaiFenBi();
            startCalculatorDetailActivity();
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }

    public void onPageSelected(final int position) {
        // An empty or out-of-range position hides the page summary instead of throwing.
        if (fragments == null || fragments.size() == 0 || fragments.size() <= position || position < 0) {
            tv_desc.setVisibility(View.GONE);
            return;
        }

        tv_desc.setVisibility(View.VISIBLE);

        CalculatorFragment2 fragment = fragments.get(position);

        TotalInfo totalInfo = fragment.getTotalInfo();

        // For example, a 4m page with 3 logs shows "4m 3根" followed by its volume in m³.
        String desc = String.format("%sm %s根 %sm³", String.valueOf(fragment.getLength()), String.valueOf(totalInfo.getTotal_count()), CaiJiUtil.valueOf(totalInfo.getTotal_volume()));
        tv_desc.setText(desc);
    }

    public interface AddLengthCallback {
        void onAdd(Length lInfo);
    }

    @Override
    public void onFragmentDataChange() {
        onRefreshTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            // Guarded because view binding may already have cleared viewPager.
            viewPager.unregisterOnPageChangeCallback(callback);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected String getActivityName() {
        return "MULTIL";
    }
}
