/*
 * Runs a multi-page timber calculator in which each pager page is a NewCalculatorFragment that
 * edits its own list of CaData2 rows, one row per diameter. Fragments report edits through
 * onFragmentDataChange, which re-sums every page into the bottom total line, refreshes the current
 * page's description and stores the page count. The fragments list and dataMap must be changed
 * together, because save() reads each fragment's rows back through dataMap. Saving merges counted
 * rows from all pages by tree name, length and grade, and hands the result to
 * CalculatorDetailActivity through its static fields.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.base.BaseCalcuatorActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.CaData2;
import com.bririvan.fcassistant.activitys.calculator.bean.TotalInfo2;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorDetailUtils;
import com.bririvan.fcassistant.adapter.NewCalculatorPagerAdapter;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.fragments.NewCalculatorFragment;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.NewIndicatorView;
import com.bririvan.fcassistant.view.TitleSpinner;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCalculatorActivity extends BaseCalcuatorActivity implements NewCalculatorFragment.DataChangeListener, NewIndicatorView.OnAddBtClickListener,
        NewIndicatorView.OnEditLengthListener, NewCalculatorFragment.DataProvide {

    /**
     * Preference key for the number of pages; onRefreshTotal writes it and initViewPager reads it,
     * so a new launch opens with the same number of pages, all empty.
     */
    private static final String COUNT_CACHE_KEY = "new_calculator_count_key";

    @BindView(R.id.indicator_view)
    NewIndicatorView indicator_view;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    private NewCalculatorPagerAdapter adapter;
    /**
     * Order matches pager positions; each fragment received its index from newInstance when it was
     * created.
     */
    private ArrayList<NewCalculatorFragment> fragments;

    /**
     * Maps each fragment to the same list instance it was created with, so counts edited in the
     * fragment are visible here when saving.
     */
    Map<NewCalculatorFragment, List<CaData2>> dataMap = new HashMap<>();

    private TitleSpinner titleSpinner;

    //总体积
    private BigDecimal mTotal_volume = BigUtil.getBigDecimal(0.0);

    //总根数
    private int mTotal_count = 0;

    //选中体积
    private BigDecimal mSelect_volume = BigUtil.getBigDecimal(0.0);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_calculator;
    }

    @Override
    protected String getActivityName() {
        return "NEWMULTIL";
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        initTitleRight();
        initViewPager();
    }

    @Override
    protected String getMainType() {
        return "多项输入计算";
    }

    /**
     * Hides the plain title text and puts the spinner into a weight-1 horizontal container at the
     * front of the title bar.
     */
    private void initTitle() {
        LinearLayout subContent = new LinearLayout(this);
        subContent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        childLP.weight = 1;
        subContent.setLayoutParams(childLP);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(subContent, 0);

        titleSpinner = new TitleSpinner(this, 3);
        titleSpinner.setOnSelectChangeListener(new TitleSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                // A new ratio choice makes every page recalculate; this relies on initViewPager
                // having filled fragments before any selection can happen.
                for (NewCalculatorFragment fragment : fragments) {
                    fragment.refreshCalculateData();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(params);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
                // Dims the whole window to half opacity while the spinner's popup is shown under
                // the toolbar.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
            }
        });
        subContent.addView(titleSpinner, 0);
    }

    private void initTitleRight() {
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        menuItems.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        menuItems.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, "设置"));
        menuItems.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空"));
        menu.setMenus(menuItems);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_history:
                        startActivity(new Intent(NewCalculatorActivity.this, HistoryListActivity.class));
                        MobclickAgent.onEvent(NewCalculatorActivity.this, "caijijisuanqi_history_list");
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(NewCalculatorActivity.this, SettingActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation, then clears every page's data; the pages themselves are kept.
     */
    private void clear() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (NewCalculatorFragment fragment : fragments) {
                            fragment.clear();
                        }
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Builds one page per stored count, clamped to at least 1, each with its own fresh list of
     * diameters from the configured start to end.
     */
    private void initViewPager() {
        int size = SpTools.getInt(COUNT_CACHE_KEY, 1);
        if (size < 1) {
            size = 1;
        }
        fragments = new ArrayList<>();
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int step = 1;
        // When diameters must be even, an odd start moves up by one and the step becomes 2; for
        // example start 5 and end 12 give 6, 8, 10, 12 instead of 5 to 12. If start is above end,
        // the list is empty.
        if (SystemConfig.isDiameterMustEven()) {
            if (Utils.isOdd(start)) {
                start = start + 1;
            }
            step = 2;
        }
        for (int i = 0; i < size; i++) {
            ArrayList<CaData2> datas = new ArrayList<>();
            for (int j = start; j <= end; j = j + step) {
                datas.add(new CaData2(j));
            }
            NewCalculatorFragment frag = NewCalculatorFragment.newInstance(i, datas, this, this);
            dataMap.put(frag, datas);
            fragments.add(frag);
        }

        adapter = new NewCalculatorPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A high offscreen limit keeps pages away from the current one created while the user
        // pages around.
        viewPager.setOffscreenPageLimit(100);
        adapter.notifyDataSetChanged();

        // The callback is removed again in onDestroy.
        viewPager.registerOnPageChangeCallback(callback);
        indicator_view.setOnAddBtClickListener(this);
        indicator_view.setOnEditLengthListener(this);
        indicator_view.setupWithViewPager(viewPager, adapter);
    }

    @Override
    public void onFragmentDataChange() {
        onRefreshTotal();
    }

    /**
     * 刷新总的数据
     */
    public void onRefreshTotal() {
        mTotal_volume = BigUtil.getBigDecimal(0.0);
        mTotal_count = 0;
        mSelect_volume = BigUtil.getBigDecimal(0.0);
        for (NewCalculatorFragment fragment : fragments) {
            TotalInfo2 info = fragment.getTotalInfo();
            mTotal_volume = BigUtil.add(mTotal_volume, info.getTotal_volume());
            mTotal_count += info.getTotal_count();
            mSelect_volume = BigUtil.add(mSelect_volume, info.getTotal_select_volume());
        }
        indicator_view.refreshData();
        String bianminvu = "0%";
        // Skips the division when the total is zero and shows 0%. Otherwise, for example, selected
        // 1.5 and total 6 give 0.25 × 100 = 25.0, rounded half-up to 2 places and shown as
        // "25.0%".
        if (mTotal_volume.doubleValue() != 0) {
            bianminvu = BigUtil.mul(BigUtil.div(mSelect_volume, mTotal_volume, 6), 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
        }

        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", mTotal_count, CaiJiUtil.valueOf(mTotal_volume), bianminvu));

        // The current page's description depends on the same totals, so it is rebuilt here as
        // well.
        onPageSelected(viewPager.getCurrentItem());
        SpTools.setInt(COUNT_CACHE_KEY, fragments.size());
    }

    @Override
    public void onAddBtClick() {
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int step = 1;
        if (SystemConfig.isDiameterMustEven()) {
            if (Utils.isOdd(start)) {
                start = start + 1;
            }
            step = 2;
        }
        ArrayList<CaData2> datas = new ArrayList<>();
        for (int j = start; j <= end; j = j + step) {
            datas.add(new CaData2(j));
        }
        NewCalculatorFragment frag = NewCalculatorFragment.newInstance(fragments.size(), datas, this, this);
        dataMap.put(frag, datas);
        fragments.add(frag);
        adapter.notifyDataSetChanged();

        indicator_view.setupWithViewPager(viewPager, adapter);
        viewPager.setCurrentItem(fragments.size() - 1);
    }

    @Override
    public void onEditLength(int pos) {
        if (fragments.size() <= 1) {
            DialogUtil.showMsgDialog(this, "是否要清空此页数据？", "清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragments.get(pos).clear();
                }
            }, "取消", null);
            return;
        }
        if (pos != fragments.size() - 1) {
            DialogUtil.showMsgDialog(this, "是否要清空此页数据？", "清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragments.get(pos).clear();
                }
            }, "取消", null);
        } else {
            DialogUtil.showMsgDialog(this, "请选择您此次的操作，清空此页数据或者删除此页？", "清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragments.get(pos).clear();
                }
            }, "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the fragment before unlinking it, removes it from both dataMap and
                    // fragments, then moves to the new last page. onRefreshTotal re-sums the
                    // totals and stores the smaller page count.
                    NewCalculatorFragment fragment = fragments.get(pos);
                    fragment.clear();
                    dataMap.remove(fragment);
                    fragments.remove(pos);
                    adapter.notifyDataSetChanged();
                    indicator_view.setupWithViewPager(viewPager, adapter);
                    viewPager.setCurrentItem(fragments.size() - 1);
                    onRefreshTotal();
                }
            });
        }
    }

    /**
     * Forwards ViewPager2 page changes to the activity's own onPageSelected, which onRefreshTotal
     * also calls directly.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            NewCalculatorActivity.this.onPageSelected(position);
        }
    };

    /**
     * An out-of-range or empty pager hides the description. Otherwise it shows "tree length grade
     * count volume" for that page, with an empty name or zero wherever the page has no value yet.
     */
    public void onPageSelected(int position) {
        if (fragments == null || fragments.size() == 0 || fragments.size() <= position || position < 0) {
            tv_desc.setVisibility(View.GONE);
            return;
        }
        tv_desc.setVisibility(View.VISIBLE);
        TotalInfo2 info = fragments.get(position).getTotalInfo();
        String tree_name = "";
        double length = 0;
        String dengji_name = "";
        int count = 0;
        double volumn = 0;
        if (info != null) {
            if (info.getTreeType() != null) {
                tree_name = info.getTreeType().getTree_name();
            }
            if (info.getLength() != null) {
                length = info.getLength().getLength();
            }
            if (info.getDengji() != null) {
                dengji_name = info.getDengji().getDengji_name();
            }
            count = info.getTotal_count();
            volumn = info.getTotal_volume().doubleValue();
        }
        tv_desc.setText(String.format("%s %sm %s %s根 %sm³", tree_name, BigUtil.valueOf(length), dengji_name, BigUtil.valueOf(count), BigUtil.valueOf(volumn)));
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_save)
    void save() {
        if (mTotal_count > 0) {
            Map<CalculatorDetailKeyData, List<CalculatorDetailData>> datas = new HashMap<>();

            for (NewCalculatorFragment fragment : fragments) {
                TotalInfo2 info = fragment.getTotalInfo();
                if (info.getTotal_count() > 0) {
                    // The length is passed through BigUtil and then used as a double both in the
                    // key and in each detail row.
                    BigDecimal length = BigUtil.getBigDecimal(info.getLength().getLength().doubleValue());
                    TreeType treeType = info.getTreeType();
                    YuanMuDengji dengji = info.getDengji();
                    CalculatorDetailKeyData detailKeyData = new CalculatorDetailKeyData(treeType.getTree_name(), length.doubleValue(), dengji.getDengji_name());
                    List<CalculatorDetailData> details = datas.get(detailKeyData);
                    if (details == null) {
                        details = new ArrayList<>();
                        datas.put(detailKeyData, details);
                    }
                    List<CaData2> items = dataMap.get(fragment);
                    for (int i = 0; i < items.size(); i++) {
                        CaData2 in = items.get(i);
                        // Rows with a zero count are skipped. If containsItem returns an existing
                        // entry, its count grows instead; for example, counts 3 and 4 from two
                        // pages with the same key end up as one entry of 7.
                        if (in.getCount() > 0) {
                            CalculatorDetailData cData = new CalculatorDetailData(treeType.getTree_name(), length.doubleValue(), dengji.getDengji_name(), in.getDiameter(), in.getCount());
                            CalculatorDetailData containItem = CalculatorDetailUtils.containsItem(details, cData);
                            if (containItem == null) {
                                details.add(cData);
                            } else {
                                containItem.setCount(containItem.getCount() + cData.getCount());
                            }
                        }
                    }
                    // The list is re-sorted after each page so it stays ordered as rows from later
                    // pages are merged in.
                    Collections.sort(details);
                }
            }
            // The detail screen reads these static fields, so they are set before it is started.
            CalculatorDetailActivity.datas = datas;
            CalculatorDetailActivity.sConf = titleSpinner.getBaiFenBi();
            startCalculatorDetailActivity();
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    @Override
    public ZhanBiConf getBaiFenBi() {
        return titleSpinner.getBaiFenBi();
    }
}
