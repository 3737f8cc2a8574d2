/*
 * Runs a multi-page tally screen in which each page is a TeamListCalculatorFragment holding a tree
 * type, length, grade and a diameter-to-count map. Whenever a page's data changes, a page is
 * selected, or pages are added or deleted, onRefreshTotal recomputes the grand count, volume and
 * selected-volume percentage across all pages. It also rebuilds detailInfos and writes the page
 * list to two SpTools caches. On start, initViewPager rebuilds pages from the page cache, or from
 * two blank pages, and may offer to reload the last per-page counts from the data cache. The
 * fragments and fragmentHashCodes lists are parallel and are always changed together before the
 * adapter is notified.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.adapter.TeamCalculatorPagerAdapter;
import com.bririvan.fcassistant.activitys.team.bean.TeamListCacheData;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.fragment.TeamListCalculatorFragment;
import com.bririvan.fcassistant.activitys.team.utils.TeamCalculatorVersionUtils;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamListInputCalculatorActivity extends BaseTeamYmCalcuatorActivity implements TeamListCalculatorFragment.DataChangeListener {

    /**
     * Holds the page list only when the grand count is positive, so it keeps the last non-empty
     * counts; it is read for the reload prompt and emptied by clearCacheDatas.
     */
    private static final String DATAS_CACHE_KEY = "team_list_cache_key";
    /**
     * Holds the page list on every refresh, even at a zero count; on start it restores how many
     * pages exist and each page's tree type, length and grade.
     */
    private static final String PAGE_CACHE_KEY = "team_list_ca_cache_key";
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private TabLayout tablayout;
    private TeamCalculatorPagerAdapter adapter;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    private List<TeamListCalculatorFragment> fragments;
    /**
     * Parallel to fragments: index i holds fragments.get(i).hashCode(), and both lists go to the
     * adapter, so they must keep the same length and order.
     */
    private ArrayList<Integer> fragmentHashCodes;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the display awake while this screen is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_list_input_calculator;
    }


    /**
     * Refreshing on selection makes tv_desc follow the newly shown page, since onRefreshTotal
     * describes only the current item.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            onRefreshTotal();
        }
    };

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        initViewPager();

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        items.add(new TitleMenuItem(R.id.menu_add_guige, R.drawable.ic_add, "添加页面"));
        items.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除页面"));
        items.add(new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据"));
        titleMenu.setMenus(items);

        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_calculator_version:
                        // Stores the grid calculator as the chosen type, opens it, and closes this
                        // screen so the two versions are not stacked.
                        TeamCalculatorVersionUtils.setTeamSelectCalculatorType("TEAM_GRID_CALCULATOR");
                        TeamCalculatorVersionUtils.startCalculator(TeamListInputCalculatorActivity.this);
                        finish();
                        break;
                    case R.id.menu_add_guige:
                        addPage();
                        break;
                    case R.id.menu_delete:
                        deletePage();
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                }
            }
        });

    }


    private void initTitle() {
        View view = View.inflate(this, R.layout.view_team_title_tab, null);
        // Width 0 with weight 1 lets the tab strip fill whatever space the title row has left; it
        // is inserted at index 0 in place of the hidden plain title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);

        tablayout = view.findViewById(R.id.tablayout);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(view, 0);

    }

    private void clear() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every page is emptied, but only the data cache is cleared here; the page
                        // cache keeps the page setup.
                        for (TeamListCalculatorFragment fragment : fragments) {
                            fragment.clear();
                        }
                        clearCacheDatas();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void deletePage() {
        // A page can be deleted only when two or more exist, so at least one page always remains.
        if (fragments.size() > 1) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否要删除当前页面？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int index = viewPager.getCurrentItem();
                            TeamListCalculatorFragment fragment = fragments.get(index);
                            fragment.clear();

                            fragments.remove(fragment);
                            // remove with an int argument removes by position, not by Integer
                            // value, keeping the hash list aligned with fragments.
                            fragmentHashCodes.remove(index);

                            adapter.notifyDataSetChanged();
                            // Selects the page before the deleted one, or page 0 when the first
                            // page was deleted; for example, deleting index 2 of 4 selects index
                            // 1.
                            index--;
                            if (index < 0) index = 0;
                            viewPager.setCurrentItem(index);
                            onRefreshTotal();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            toastShort("必须保留一个页面");
        }
    }


    @OnClick(R.id.ll_save)
    void ll_save() {
        // m_total_count is set by onRefreshTotal, so saving is blocked until some page has a
        // positive count.
        if (m_total_count <= 0) {
            toastShort("请输入数量");
            return;
        }
        goToDetail();
    }

    private void onRefreshTotal() {
        // detailInfos is rebuilt from scratch on each call, so entries from deleted or cleared
        // pages do not linger.
        detailInfos.clear();

        // Assumes at least one page exists; deletePage guarantees this.
        TeamListCalculatorFragment fragment = fragments.get(viewPager.getCurrentItem());
        String desc = String.format("%s %sm %s %d根 %sm³", fragment.getTreeType(), BigUtil.valueOf(fragment.getLength()), fragment.getDengji(), fragment.getTotalCount(), BigUtil.valueOf(fragment.getTotalVolume()));
        tv_desc.setText(desc);

        BigDecimal standVolume = BigUtil.getBigDecimal(0.0);
        BigDecimal baifenbi = BigUtil.getBigDecimal(0.0);

        ArrayList<TeamListCacheData> listCacheData = new ArrayList<>();
        int total = 0;
        // Each page contributes its cached form, its volume to the stand total, its selected
        // volume to the percentage numerator, and its count to the grand total.
        for (TeamListCalculatorFragment fmt : fragments) {
            listCacheData.add(new TeamListCacheData(fmt.getDatas(), fmt.getTreeType(), fmt.getLength(), fmt.getDengji()));
            standVolume = BigUtil.add(standVolume, fmt.getTotalVolume());
            baifenbi = BigUtil.add(baifenbi, fmt.getSelectVolume());
            total += fmt.getTotalCount();

            // Pages with the same tree type, length and grade are merged into one detail entry
            String key = fmt.getTreeType() + BigUtil.valueOf(fmt.getLength()) + fmt.getDengji();
            TeamYmDetailInfo info = detailInfos.get(key);
            if (info == null) {
                info = new TeamYmDetailInfo();
                info.setTree_type(fmt.getTreeType());
                info.setLength(fmt.getLength());
                info.setDengji(fmt.getDengji());
                info.setDatas(new ArrayList<>());
                detailInfos.put(key, info);
            }

            // Adds this page's diameter counts into the shared entry, so two pages with the same
            // key sum their counts per diameter.
            mergeDatas(info.getDatas(), fmt.getDatas());

        }

        double baifenByDouble = 0;
        // Avoids dividing by a zero or negative stand volume; the percentage then reads 0%.
        if (total == 0 || standVolume.doubleValue() <= 0.0) {
            baifenbiStr = "0%";
        } else {
            // Selected over total volume to 6 decimals, times 100, rounded half-up to 2 decimals;
            // for example, 1.5 of 4.0 gives 0.375, then 37.5, then 37.50, shown as "37.5%".
            baifenbi = BigUtil.div(baifenbi, standVolume, 6);
            baifenbi = BigUtil.mul(baifenbi, 100.0);
            baifenbi = baifenbi.setScale(2, BigDecimal.ROUND_HALF_UP);
            baifenByDouble = baifenbi.doubleValue();
            baifenbiStr = baifenByDouble + "%";

        }

        // Percent divided by 10, rounded half-up to a whole number: 37.5 gives 3.75 + 0.5 = 4.25,
        // truncated to 4; 0% gives 0.
        m_baifenbi = (int) (baifenByDouble / 10 + 0.5);
        m_total_count = total;

        if (total > 0) {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", total, CaiJiUtil.valueOf(standVolume), baifenbiStr));
        } else {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", 0, "0", "0%"));
        }

        // Writing only at a positive count keeps an emptied screen from overwriting the last
        // counts offered for reload.
        if (total > 0) {
            saveDataCache(listCacheData);
        }

        savePageCache(listCacheData);

    }

    /**
     * Sums counts into mergeData by diameter, adding new items in the map's iteration order; for
     * example, {30:2} merged with {30:3, 32:1} gives 30:5 and 32:1.
     */
    private void mergeDatas(List<TeamYmDetailItem> mergeData, HashMap<Integer, Integer> datas) {
        for (Map.Entry<Integer, Integer> entry : datas.entrySet()) {
            int diameter = entry.getKey();
            int count = entry.getValue();

            TeamYmDetailItem item = isDataExist(mergeData, diameter);
            if (item == null) {
                item = new TeamYmDetailItem();
                item.setDiameter(diameter);
                item.setCount(count);
                mergeData.add(item);
            } else {
                item.setCount(item.getCount() + count);
            }

        }
    }

    /**
     * Linear search that returns the first item with a matching diameter, or null when there is
     * none.
     */
    private TeamYmDetailItem isDataExist(List<TeamYmDetailItem> mergeData, int diameter) {
        for (int i = 0; i < mergeData.size(); i++) {
            TeamYmDetailItem item = mergeData.get(i);
            if (item.getDiameter() == diameter) return item;
        }
        return null;
    }

    private void saveDataCache(List<TeamListCacheData> datas) {
        SpTools.setString(DATAS_CACHE_KEY, JsonUtil.toJson(datas));
    }

    private void addPage() {
        // A new blank page is appended, selected, and included in the totals at once.
        TeamListCalculatorFragment fragment = TeamListCalculatorFragment.newInstance(null, 0, null, this);
        fragments.add(fragment);
        fragmentHashCodes.add(fragment.hashCode());
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(fragments.size() - 1);
        onRefreshTotal();
    }

    private List<TeamListCacheData> getDataCache() {
        // Returns null both when nothing was stored and after clearCacheDatas has set the value to
        // an empty string.
        String json = SpTools.getString(DATAS_CACHE_KEY, "");
        if (!TextUtils.isEmpty(json))
            return JsonUtil.toList(json, TeamListCacheData.class);

        return null;
    }


    private void savePageCache(ArrayList<TeamListCacheData> datas) {
        SpTools.setString(PAGE_CACHE_KEY, JsonUtil.toJson(datas));
    }

    private List<TeamListCacheData> getPageCache() {
        String json = SpTools.getString(PAGE_CACHE_KEY, "");
        if (!TextUtils.isEmpty(json))
            return JsonUtil.toList(json, TeamListCacheData.class);

        return null;
    }

    /**
     * Static, so it can be called without an instance; it clears only the data cache, never the
     * page cache.
     */
    public static void clearCacheDatas() {
        SpTools.setString(DATAS_CACHE_KEY, "");
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragmentHashCodes = new ArrayList<>();

        List<TeamListCacheData> pageCache = getPageCache();
        boolean hasCache = false;
        if (pageCache != null && pageCache.size() != 0) {
            hasCache = true;
        }

        if (hasCache) {
            for (int i = 0; i < pageCache.size(); i++) {
                TeamListCacheData cd = pageCache.get(i);
                // Restored pages get their type, length and grade but no counts; counts come back
                // only through the reload prompt.
                TeamListCalculatorFragment fragment = TeamListCalculatorFragment.newInstance(cd.getTree_type(), cd.getLength(), cd.getDengji(), this);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        } else {
            // Without a page cache, the screen starts with two blank pages.
            for (int i = 0; i < 2; i++) {
                TeamListCalculatorFragment fragment = TeamListCalculatorFragment.newInstance(null, 0, null, this);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        }
        adapter = new TeamCalculatorPagerAdapter(this, fragments, fragmentHashCodes);
        viewPager.setAdapter(adapter);
        // Keeps up to 100 pages on each side of the current one alive instead of letting them be
        // recreated when scrolled away.
        viewPager.setOffscreenPageLimit(100);
        viewPager.registerOnPageChangeCallback(callback);

        new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {

                TextView textView = new TextView(TeamListInputCalculatorActivity.this);
                int[][] states = new int[2][];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{};
                int[] colors = new int[]{Color.WHITE, Color.GRAY};
                ColorStateList colorStateList = new ColorStateList(states, colors);

                textView.setText("页面" + String.valueOf(position + 1));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(colorStateList);
                tab.setCustomView(textView);
            }
        }).attach();

        adapter.notifyDataSetChanged();

        // The reload prompt appears only when the setting is enabled and at least one cached page
        // has a non-empty count map.
        if (SystemConfig.isLoadLatest()) {
            final List<TeamListCacheData> dataCache = getDataCache();
            boolean hasCache1 = false;
            if (dataCache != null && dataCache.size() != 0) {
                for (int i = 0; i < dataCache.size(); i++) {
                    TeamListCacheData cacheData = dataCache.get(i);
                    if (cacheData.getDatas() != null && cacheData.getDatas().size() != 0) {
                        hasCache1 = true;
                        break;
                    }
                }
            }

            if (hasCache1) {

                // Cancel leaves the pages as they are, and the dialog cannot be dismissed by
                // touching outside it.
                DialogUtil.showMsgDialog(this, "是否载入上次未保存的数据？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "载入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Indexes dataCache by fragment position. Pages beyond the data cache's
                        // entries are left as they are.
                        for (int i = 0; i < fragments.size() && i < dataCache.size(); i++) {
                            fragments.get(i).loadCacheDatas(dataCache.get(i).getDatas());
                        }

                        // Refreshes totals after loading, which also rewrites both caches from the
                        // loaded pages.
                        onRefreshTotal();

                    }
                }).setCanceledOnTouchOutside(false);

            }
        }
    }


    @Override
    public void onFragmentDataChange() {
        onRefreshTotal();
    }
}
