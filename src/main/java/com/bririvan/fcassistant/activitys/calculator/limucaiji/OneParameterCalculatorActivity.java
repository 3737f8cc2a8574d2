/*
 * Runs a tally of tree volume and count spread over several pages. Each page is an
 * OneParamCalculatorFragment2 holding one row per value from the configured start to end; with the
 * even-diameter setting on, the range starts on an even value and steps by 2. initViewPager
 * rebuilds the pages from the cached page layout, or makes two blank pages, wires them to the
 * ViewPager2 and tab strip, and may offer to reload the last stored counts. Page data callbacks,
 * area and unit edits, page switches and adding or deleting a page all lead to onRefreshTotal.
 * That method sums over every page, shows the current page's subtotal and the per-area figures,
 * and writes the layout, area, unit and, when any count exists, the counts through SpTools. The
 * save button passes the snapshot from the last refresh to OneParameterDetailActivity as JSON.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.bririvan.fcassistant.activitys.calculator.bean.OneCaData;
import com.bririvan.fcassistant.adapter.LimuOneParamCalculatorPagerAdapter;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.OneParamCalculatorData;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.fragments.OneParamCalculatorFragment2;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneParameterCalculatorActivity extends BaseCalcuatorActivity implements OneParamCalculatorFragment2.DataChangeListener {
    /**
     * SpTools keys for the area text and the unit name; saveConfigCache rewrites both on every
     * onRefreshTotal.
     */
    private static final String CACHE_CONFIG_AREA_KEY = "cache_config_area_key2";
    private static final String CACHE_CONFIG_UNIT_KEY = "cache_config_unit_key2";

    /**
     * The counts key is written only while the overall count is positive and is emptied by
     * clearCacheDatas; the page key is written on every refresh, and the length of its list
     * decides how many pages initViewPager rebuilds.
     */
    private static final String DATAS_CACHE_KEY = "one_param_grid_cache_key2";//存储所有配置的数据的
    private static final String PAGE_CACHE_KEY = "one_param_grid_page_cache_key2";//pager配置（标准积、标准）的缓存


    @BindView(R.id.et_area)
    EditText et_area;

    @BindView(R.id.tv_unit)
    TextView tv_unit;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;

    @BindView(R.id.tv_total_volume2)
    TextView tv_total_volume2;

    private TabLayout tablayout;
    private TextView tv_my_title;

    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    @BindView(R.id.viewPager)
    ViewPager2     viewPager;
    private LimuOneParamCalculatorPagerAdapter adapter;
    private List<OneParamCalculatorFragment2> fragments;
    /**
     * Row list created for each page, keyed by the fragment instance; an entry is added with each
     * new page and removed in deletePage.
     */
    Map<OneParamCalculatorFragment2, List<OneParamCalculatorData>> dataMap = new HashMap<>();
    /**
     * Kept parallel to fragments index for index: both lists go to the adapter together, so every
     * add or remove in one is mirrored in the other at the same position.
     */
    private ArrayList<Integer> fragmentHashCodes;

    @Override
    protected void initView() {
        super.initView();
        initTitle();//初始化标题
        initViewPager();//初始化viewpager
        // Restored before the TextWatcher below is attached, so filling in the cached area does
        // not itself fire that watcher.
        et_area.setText(getAreaCache());
        tv_unit.setText(getUnitCache());
        tv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showInputTextDialog(OneParameterCalculatorActivity.this, "修改面积单位", "请输入单位名称", tv_unit.getText().toString(), new DialogUtil.InputTextDialogCallBack() {
                    @Override
                    public void onInputed(String str) {
                        // An empty unit is rejected and the old one kept; an accepted unit is
                        // shown and then stored by the refresh, which calls saveConfigCache.
                        if (TextUtils.isEmpty(str)) {
                            toastShort("单位不能为空");
                            return;
                        }
                        tv_unit.setText(str);
                        onRefreshTotal();
                    }
                });
            }
        });
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the totals; text that does not parse as a number counts as
                // area 0 there, which hides the per-area line.
                onRefreshTotal();
            }
        });

        // Overflow menu on the title bar; the listener below dispatches on each item's menu_id.
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        menus.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        menus.add(new TitleMenuItem(R.id.menu_add_guige, R.drawable.ic_add, "添加页面"));
        menus.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除页面"));
        menus.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, getResources().getString(R.string.setting)));
        menus.add(new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据"));

        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_add_guige:
                        addPage();
                        break;
                    case R.id.menu_history:
                        startActivity(new Intent(OneParameterCalculatorActivity.this, LimuOneHistoryListActivity.class));
                        break;
                    case R.id.menu_delete:
                        deletePage();
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(OneParameterCalculatorActivity.this, SettingActivity.class));
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                }
            }
        });
    }

    /**
     * Replaces the base activity's plain title with an inflated view holding the tab strip and a
     * page title, inserted first in ll_title_content with weight 1 so it takes the remaining
     * width.
     */
    private void initTitle() {
        View view = View.inflate(this, R.layout.view_limu_title_tab, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        tablayout = view.findViewById(R.id.tablayout);
        tv_my_title = view.findViewById(R.id.tv_my_title);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(view, 0);
    }

    /**
     * After confirmation, clears every page and empties the stored counts so the next launch has
     * nothing to offer for reload; the page layout cache is left as it is.
     */
    private void clear() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (OneParamCalculatorFragment2 fragment : fragments) {
                            fragment.clear();
                        }
                        clearCacheDatas();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Removes the page being shown, after confirmation. With one page left it refuses, so
     * fragments never becomes empty, which onRefreshTotal relies on when it reads the current
     * item.
     */
    private void deletePage() {
        if (fragments.size() > 1) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否要删除当前页面？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final int current = viewPager.getCurrentItem();

                            OneParamCalculatorFragment2 fragment = fragments.get(current);
                            //删除
                            fragment.clear();
                            // The page's row list is emptied and its map entry dropped, so dataMap
                            // holds only pages still in the pager.
                            dataMap.get(fragment).clear();
                            dataMap.remove(fragment);

                            fragments.remove(fragment);
                            // On this ArrayList<Integer>, remove with an int argument removes by
                            // index, which keeps the id list aligned with fragments; passing an
                            // Integer would instead search for a matching value.
                            fragmentHashCodes.remove(current);
                            adapter.notifyDataSetChanged();
                            // Selects the page before the deleted one. Deleting page 0 stays on
                            // index 0, which now holds the former second page. The refresh then
                            // recomputes totals without the deleted page and rewrites the page
                            // cache.
                            int current_new = current - 1;
                            if (current_new < 0) {
                                current_new = 0;
                            }
                            viewPager.setCurrentItem(current_new);
                            onRefreshTotal();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            toastShort("必须保留一个页面");
        }
    }

    /**
     * Appends a blank page with no biaozhunji or biaozhun, using the same row range as
     * initViewPager, selects it and refreshes the totals.
     */
    private void addPage() {
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int step = 1;
        boolean isDiameterMustEven = SystemConfig.isDiameterMustEven();
        //判断是否开启双数模式
        if (isDiameterMustEven) {
            // Even mode rounds an odd start up and steps by 2: start 5 and end 12 give rows 6, 8,
            // 10 and 12, while normal mode gives the eight rows 5 through 12. If start is above
            // end, the page gets no rows.
            if (Utils.isOdd(start)) {
                start++;
            }
            step = 2;
        }
        List<OneParamCalculatorData> mOneParamCalculatorDatas = new ArrayList<>();
        //生成空数据
        for (int s = start; s <= end; s += step) {
            OneParamCalculatorData item = new OneParamCalculatorData(s, 0);
            mOneParamCalculatorDatas.add(item);
        }
        // The activity, which implements DataChangeListener, is handed to the new page together
        // with its row list.
        OneParamCalculatorFragment2 fragment = OneParamCalculatorFragment2.newInstance(null, null, mOneParamCalculatorDatas, this);
        dataMap.put(fragment, mOneParamCalculatorDatas);
        fragments.add(fragment);
        fragmentHashCodes.add(fragment.hashCode());
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(fragments.size() - 1);
        onRefreshTotal();
    }

    /**
     * Builds the starting set of pages. The page cache supplies only how many pages exist and each
     * page's biaozhunji and biaozhun. Rows are always regenerated blank from the current start,
     * end and even setting, so changing those settings reshapes cached pages too. Counts return
     * only through the reload prompt at the end.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragmentHashCodes = new ArrayList<>();
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();


        int step = 1;
        boolean isDiameterMustEven = SystemConfig.isDiameterMustEven();
        //判断是否开启双数模式
        if (isDiameterMustEven) {
            if (Utils.isOdd(start)) {
                start++;
            }
            step = 2;
        }

        List<OneCaData> dataCache = getPageCache();
        // A null or empty page cache, as on a first run, falls through to two blank pages.
        if (dataCache != null && dataCache.size() != 0) {
            //如果之前有缓存pager，遍历创建Fragment
            for (int i = 0; i < dataCache.size(); i++) {
                OneCaData caData = dataCache.get(i);
                List<OneParamCalculatorData> mOneParamCalculatorDatas = new ArrayList<>();
                //生成空数据
                for (int s = start; s <= end; s += step) {
                    Log.d("dddddd", "dataCache s = " + s);
                    OneParamCalculatorData item = new OneParamCalculatorData(s, 0);
                    mOneParamCalculatorDatas.add(item);
                }
                OneParamCalculatorFragment2 fragment = OneParamCalculatorFragment2.newInstance(caData.getBiaozhunji(), caData.getBiaozhun(), mOneParamCalculatorDatas, this);
                dataMap.put(fragment, mOneParamCalculatorDatas);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        } else {
            // Each page gets its own list and its own row objects, so entries on one page do not
            // show up on the other.
            List<OneParamCalculatorData> mOneParamCalculatorDatas = new ArrayList<>();
            List<OneParamCalculatorData> mOneParamCalculatorDatas2 = new ArrayList<>();
            //如果没有缓存就生成两页空数据
            for (int s = start; s <= end; s += step) {
                Log.d("dddddd", "no cache s = " + s);
                OneParamCalculatorData item = new OneParamCalculatorData(s, 0);
                OneParamCalculatorData item2 = new OneParamCalculatorData(s, 0);
                mOneParamCalculatorDatas.add(item);
                mOneParamCalculatorDatas2.add(item2);
            }
            OneParamCalculatorFragment2 fragment = OneParamCalculatorFragment2.newInstance(null, null, mOneParamCalculatorDatas, this);
            dataMap.put(fragment, mOneParamCalculatorDatas);
            fragments.add(fragment);
            fragmentHashCodes.add(fragment.hashCode());
            OneParamCalculatorFragment2 fragment2 = OneParamCalculatorFragment2.newInstance(null, null, mOneParamCalculatorDatas2, this);
            dataMap.put(fragment2, mOneParamCalculatorDatas2);
            fragments.add(fragment2);
            fragmentHashCodes.add(fragment2.hashCode());
        }
        // Both parallel lists are passed to the adapter; addPage and deletePage change them in
        // place and then call notifyDataSetChanged.
        adapter = new LimuOneParamCalculatorPagerAdapter(this, fragments, fragmentHashCodes);
        viewPager.setAdapter(adapter);
        // Keeps up to 100 pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(100);

        //监听ViewPager切换
        viewPager.registerOnPageChangeCallback(callback);
        // Each tab gets a custom TextView labelled with its 1-based position, so after a deletion
        // the remaining tabs are renumbered. The color state list shows white for the selected tab
        // and gray otherwise.
        new TabLayoutMediator(tablayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        TextView tv = new TextView(OneParameterCalculatorActivity.this);
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_selected},    // selected
                                new int[]{},                                // default
                        };

                        int[] colors = new int[]{
                                Color.WHITE,   // selected
                                Color.GRAY,                                // default
                        };
                        ColorStateList csl = new ColorStateList(states, colors);
                        tv.setText("页面" + String.valueOf(position + 1));
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(csl);
                        tab.setCustomView(tv);
                    }
                }).attach();

        adapter.notifyDataSetChanged();
        // With the load-latest setting on, the stored counts are scanned and the reload prompt
        // appears only if at least one row has a count above zero.
        if (SystemConfig.isLoadLatest()) {
            boolean hasData = false;
            List<OneCaData> dataCache2 = getDataCache();
            if (dataCache2 != null && dataCache2.size() != 0) {
                // Any row with a count on any cached page brings up the reload prompt.
                for (int i = 0; i < dataCache2.size(); i++) {
                    OneCaData caData = dataCache2.get(i);
                    if (caData.getDatas() != null) {
                        for (OneParamCalculatorData data : caData.getDatas()) {
                            if (data.getCount() > 0) {
                                hasData = true;
                            }
                        }
                    }
                }
            }
            if (hasData) {
                DialogUtil.showMsgDialog(this, "是否载入上次未保存的数据？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, "载入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行刷新
                        for (int i = 0; i < fragments.size() && i < dataCache2.size(); i++) {
                            // Cached pages are matched to fragments by index, and extra entries on
                            // either side are ignored: three cached pages and two fragments load
                            // only the first two.
                            fragments.get(i).loadCacheDatas(dataCache2.get(i).getDatas());
                        }
                        //使用最新缓存数据
                        onRefreshTotal();
                    }
                }).setCanceledOnTouchOutside(false);
            }

        }
    }

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page callback that initViewPager registered.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
    }

    /**
     * 滑动ViewPager刷新标题
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        // Switching pages re-runs the refresh, so the subtotal and page title follow the selected
        // page.
        @Override
        public void onPageSelected(int position) {
            onRefreshTotal();
        }
    };
    /**
     * Called when a page reports a data change; recomputes all totals and rewrites the caches.
     */
    @Override
    public void onFragmentDataChange() {
        onRefreshTotal();
    }
    /**
     * Overall count from the latest refresh; ll_save reads it to refuse saving when it is zero.
     */
    int total_count = 0;
    /**
     * Copy of every page's rows and settings, replaced at the end of each refresh; ll_save
     * serializes it.
     */
    private ArrayList<OneCaData> caDataList = new ArrayList<>();

    /**
     * Central recompute: sums volume and count over all pages, formats the current page's subtotal
     * and the grand total, then stores the state. It needs at least one page in fragments and a
     * valid current pager index.
     */
    public void onRefreshTotal() {
        tv_desc.setVisibility(View.VISIBLE);
        OneParamCalculatorFragment2 fragment = fragments.get(viewPager.getCurrentItem());
        tv_my_title.setText(fragment.getTitle());
        OneParamCalculatorFragment2.MTotalInfo totalInfo = fragment.getTotalInfo();
        BigDecimal total = BigUtil.getBigDecimal(0.0);
        total_count = 0;
        ArrayList<OneCaData> caDatas = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            OneParamCalculatorFragment2 fragmentLimu = fragments.get(i);
            // One OneCaData per page, in page order. This list feeds both caches and the save
            // snapshot, so its indices match fragment positions when restored.
            OneCaData caData = new OneCaData(fragmentLimu.getDatas(), fragmentLimu.getBiaozhunji(), fragmentLimu.getBiaozhun());
            caDatas.add(caData);
            OneParamCalculatorFragment2.MTotalInfo totalInfo_page = fragmentLimu.getTotalInfo();
            total = BigUtil.add(total, totalInfo_page.getTotal_volume());
            total_count += totalInfo_page.getTotal_count();
        }
        // Empty or non-numeric area text leaves area at 0, which skips the per-area branch.
        double area = 0;
        try {
            area = Double.parseDouble(et_area.getText().toString());
        } catch (Exception e) {

        }
        tv_total_volume2.setVisibility(View.GONE);

        String total_desc = String.format("小计：%s株 %sm³", BigUtil.valueOf(totalInfo.getTotal_count()), BigUtil.valueOf(totalInfo.getTotal_volume()));
        if (area > 0) {
            //如果已输入面积，增加显示蓄积量
            String unit = tv_unit.getText().toString();
            // Per-area figures for all pages, passing 4 and 0 to BigUtil.div for volume and count:
            // 12.5 m³ and 30 trees over area 2.5 give 5 m³ and 12 trees per unit.
            BigDecimal jidemo_total = BigUtil.div(total, area, 4);
            BigDecimal caiyong_total = BigUtil.div(total_count, area, 0);
            String content3 = String.format("蓄积量：%sm³/%s %s株/%s", CaiJiUtil.valueOf(jidemo_total), unit, CaiJiUtil.valueOf(caiyong_total), unit);
            //显示蓄积量
            tv_total_volume2.setVisibility(View.VISIBLE);
            tv_total_volume2.setText(content3);
            // The same division for the current page alone replaces the plain subtotal text with
            // one that includes its per-area figures.
            BigDecimal jidemo = BigUtil.div(totalInfo.getTotal_volume(), area, 4);
            BigDecimal caiyong = BigUtil.div(totalInfo.getTotal_count(), area, 0);
            total_desc = String.format("小计：%s株 %sm³ 蓄积量：%sm³/%s %s株/%s", BigUtil.valueOf(totalInfo.getTotal_count()), BigUtil.valueOf(totalInfo.getTotal_volume()), CaiJiUtil.valueOf(jidemo), unit, CaiJiUtil.valueOf(caiyong), unit);
        }

        tv_desc.setText(total_desc);

        tv_total_volume.setText(String.format("共计：%d株 %sm³", total_count, CaiJiUtil.valueOf(total)));

        /**设置标题*/
        int current = viewPager.getCurrentItem();
        String title = fragments.get(current).getTitle();
        tv_my_title.setText(title);

        // Counts are stored only while some page has a count, so a refresh with everything at zero
        // keeps the previously stored counts; clear() empties them explicitly instead.
        if (total_count> 0){
            saveDataCache(caDatas);
        }
        // The page layout, area and unit are written on every refresh, whatever the counts.
        savePageCache(caDatas);
        saveConfigCache(et_area.getText().toString(), tv_unit.getText().toString());
        caDataList.clear();
        caDataList.addAll(caDatas);
    }

    /**
     * Opens the detail screen with the area, or 0 when it does not parse, the unit, the JSON of
     * the last refresh's snapshot and this activity's name under "from".
     */
    @OnClick(R.id.ll_save)
    void ll_save() {
        // total_count comes from the last onRefreshTotal, so it covers all pages, not only the one
        // shown.
        if (total_count == 0) {
            toastShort("请输入数量");
            return;
        }
        double area = 0;
        try {
            area = Double.parseDouble(et_area.getText().toString());
        } catch (Exception e) {

        }
        Intent intent = new Intent(this, OneParameterDetailActivity.class);
        intent.putExtra("AREA_EXTRA", area);
        intent.putExtra("UNIT_EXTRA", tv_unit.getText().toString());
        intent.putExtra("DATAS_EXTRA", JsonUtil.toJson(caDataList));
        intent.putExtra("from", getActivityName());
        startActivity(intent);
    }

    /**
     * 缓存面积和单位
     */
    private void saveConfigCache(String area, String unit) {
        SpTools.setString(CACHE_CONFIG_AREA_KEY, area);
        SpTools.setString(CACHE_CONFIG_UNIT_KEY, unit);
    }

    private void saveDataCache(ArrayList<OneCaData> datas) {
        SpTools.setString(DATAS_CACHE_KEY, JsonUtil.toJson(datas));
    }

    /**
     * Defaults to empty text, which leaves the per-area line hidden until an area is entered.
     */
    private String getAreaCache() {
        return SpTools.getString(CACHE_CONFIG_AREA_KEY, "");
    }

    /**
     * Falls back to 公顷 when no unit has been stored.
     */
    private String getUnitCache() {
        return SpTools.getString(CACHE_CONFIG_UNIT_KEY, "公顷");
    }

    /**
     * Returns null when nothing is stored, including after clearCacheDatas writes an empty string;
     * callers check for both null and an empty list.
     */
    private List<OneCaData> getDataCache() {
        String raw = SpTools.getString(DATAS_CACHE_KEY, "");
        if (!TextUtils.isEmpty(raw)) {
            return JsonUtil.toList(raw, OneCaData.class);
        }
        return null;
    }

    /**
     * 缓存pager数据
     */
    private void savePageCache(ArrayList<OneCaData> datas) {
        SpTools.setString(PAGE_CACHE_KEY, JsonUtil.toJson(datas));
    }

    /**
     * Same JSON format as the counts cache; initViewPager uses only its length and each entry's
     * biaozhunji and biaozhun.
     */
    private List<OneCaData> getPageCache() {
        String raw = SpTools.getString(PAGE_CACHE_KEY, "");
        if (!TextUtils.isEmpty(raw)) {
            return JsonUtil.toList(raw, OneCaData.class);
        }
        return null;
    }

    /**
     * Static, so it runs without an activity instance; it empties only the stored counts, not the
     * page layout, area or unit.
     */
    public static void clearCacheDatas() {
        SpTools.setString(DATAS_CACHE_KEY, "");
    }

    /**
     * Also sent as the "from" extra when ll_save opens the detail screen.
     */
    @Override
    protected String getActivityName() {
        return "ONE_PARAM_LIST";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_one_param;
    }

    @Override
    protected String getMainType() {
        return "一元立木材积计算(列表)";
    }
}
