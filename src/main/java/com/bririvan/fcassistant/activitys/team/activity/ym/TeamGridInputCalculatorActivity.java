/*
 * Runs a multi-page grid calculator for counting logs. Each page is a TeamGridCalculatorFragment
 * shown in a ViewPager2 with a tab strip, and every fragment edit or page switch goes through
 * onRefreshTotal. That method shows the current page's summary, sums count, total volume and
 * selected volume over all pages, and rebuilds the inherited detailInfos map keyed by tree type,
 * length and grade. It also writes two SharedPreferences caches: the page cache, rewritten on
 * every refresh, which sets the pages initViewPager rebuilds, and the data cache, written only
 * when the count is above zero, which backs the prompt to reload earlier entries. The fragments
 * and fragmentHashCodes lists are passed together to the pager adapter and must stay
 * index-aligned.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.adapter.TeamCalculatorPagerAdapter;
import com.bririvan.fcassistant.activitys.team.bean.GridCacheData;
import com.bririvan.fcassistant.activitys.team.bean.GridDetailData;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
import com.bririvan.fcassistant.activitys.team.fragment.TeamGridCalculatorFragment;
import com.bririvan.fcassistant.activitys.team.utils.TeamCalculatorVersionUtils;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DataChangeListener so that every fragment created here can report edits back through
 * onFragmentDataChange.
 */
public class TeamGridInputCalculatorActivity extends BaseTeamYmCalcuatorActivity implements TeamGridCalculatorFragment.DataChangeListener {

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Comes from the view inflated in initTitle, not from the content layout, so it is null until
     * initTitle has run.
     */
    private TabLayout tablayout;
    /**
     * Page fragments in tab order; index i is ViewPager2 position i, and onRefreshTotal relies on
     * the list never being empty.
     */
    private List<TeamGridCalculatorFragment> fragments;
    private TeamCalculatorPagerAdapter adapter;
    /**
     * Hash codes of the fragments, in the same order as fragments; every add or remove must touch
     * both lists at the same index.
     */
    private ArrayList<Integer> fragmentHashCodes;

    /**
     * Preference key for the JSON of every page's entries, written by saveDataCache and emptied by
     * clearCacheDatas.
     */
    private static final String DATAS_CACHE_KEY = "team_grid_cache_key";
    /**
     * Preference key for the JSON of all pages; initViewPager uses only the tree type, length and
     * grade of each entry to rebuild pages.
     */
    private static final String PAGE_CACHE_KEY = "team_grid_ca_cache_key";

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the screen on while this calculator is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before initViewPager, because the TabLayoutMediator there needs tablayout to be
        // set.
        initTitle();
        initViewPager();


        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        menus.add(new TitleMenuItem(R.id.menu_add_guige, R.drawable.ic_add, "添加页面"));
        menus.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除页面"));
        menus.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, getResources().getString(R.string.setting)));
        menus.add(new TitleMenuItem(R.id.menu_size_settings, R.drawable.setting_w2, "按钮设置"));
        menus.add(new TitleMenuItem(R.id.menu_size_font, R.drawable.setting_w2, "按钮字体"));
        menus.add(new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据"));
        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menu) {
                switch (menu.menu_id) {
                    case R.id.menu_calculator_version:
                        // Stores the list calculator as the selected type, starts it, and finishes
                        // this activity.
                        TeamCalculatorVersionUtils.setTeamSelectCalculatorType("TEAM_LIST_CALCULATOR");
                        TeamCalculatorVersionUtils.startCalculator(TeamGridInputCalculatorActivity.this);
                        TeamGridInputCalculatorActivity.this.finish();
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
                    case R.id.menu_size_settings:
                        sizeSetting();
                        break;
                    case R.id.menu_size_font:
                        fontSetting();
                        break;
                }
            }


        });

    }

    private void sizeSetting() {
        // The dialog starts from the current buttons-per-row value; pages are only told to refresh
        // when setDefGridSpanCount returns true.
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", Utils.getDefGridSpanCount(), new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int addCount) {
                if (Utils.setDefGridSpanCount(addCount)) {
                    for (TeamGridCalculatorFragment fragment : fragments) {
                        fragment.retDefGridSpanCount();
                    }
                }

            }
        });

    }

    private void fontSetting() {
        // The dialog starts from the stored size, colour and bold flag; pages re-read them only
        // when setDefGridSpanFont returns true.
        DiameterUtils.showEditAddBtnFontDialog(this, Utils.getDefGridSpanFontSize(), Utils.getDefGridSpanFontColor(), Utils.getDefGridSpanFontBlod(), new DiameterUtils.EditAddBtnFontCallBack() {

            @Override
            public void onEdited(int fontSize, int fontColor, boolean blod) {
                if (Utils.setDefGridSpanFont(fontSize, fontColor, blod)) {
                    for (TeamGridCalculatorFragment fragment : fragments) {
                        fragment.retDefGridSpanFont();
                    }
                }

            }

        });

    }

    private void initTitle() {
        // The inflated tab strip gets zero width with weight 1 so it fills the space left in the
        // title row, and is inserted at index 0 in place of the hidden title text.
        View view = View.inflate(this, R.layout.view_team_title_tab, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);
        tablayout = view.findViewById(R.id.tablayout);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(view, 0);
    }

    private void clear() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms; every page is cleared, not just the
                        // visible one.
                        for (TeamGridCalculatorFragment fragment : fragments) {
                            fragment.clear();
                        }
                        // Emptied here because onRefreshTotal skips writing the data cache when
                        // the count is zero, so old entries would otherwise still be offered on
                        // the next launch.
                        clearCacheDatas();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void deletePage() {
        // At least one page must stay, since onRefreshTotal reads fragments.get(currentItem)
        // without a check.
        if (fragments.size() > 1) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要删除当前页面？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int pos = viewPager.getCurrentItem();
                            TeamGridCalculatorFragment fragment = fragments.get(pos);
                            fragment.clear();
                            fragments.remove(fragment);
                            // Uses remove(int) by position, not remove(Object), so the matching
                            // entry in the Integer list is dropped and both lists stay aligned.
                            fragmentHashCodes.remove(pos);
                            adapter.notifyDataSetChanged();
                            // Selects the page before the deleted one: deleting position 2 of 3
                            // shows position 1, and deleting position 0 stays at 0.
                            viewPager.setCurrentItem(pos - 1 < 0 ? 0 : pos - 1);
                            // Recomputes totals and rewrites the caches without the removed page.
                            onRefreshTotal();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            toastShort("必须保留一个页面");
        }
    }

    private void saveDataCache(ArrayList<GridCacheData> datas) {
        // Serialises the per-page list to JSON under DATAS_CACHE_KEY, replacing any earlier value.
        SpTools.setString(DATAS_CACHE_KEY, JsonUtil.toJson(datas));
    }

    private void addPage() {
        // A new page starts with no tree type, zero length and no grade, with this activity as its
        // listener.
        TeamGridCalculatorFragment fragment = TeamGridCalculatorFragment.newInstance(null, 0d, null, this);
        fragments.add(fragment);
        fragmentHashCodes.add(fragment.hashCode());
        adapter.notifyDataSetChanged();
        // The new page is last in the list, so this selects it.
        viewPager.setCurrentItem(fragments.size() - 1);

        onRefreshTotal();
    }

    //获取数据缓存
    private List<GridCacheData> getDataCache() {
        // Returns null rather than an empty list when nothing is stored; callers check for both.
        String data = SpTools.getString(DATAS_CACHE_KEY, "");
        if (!TextUtils.isEmpty(data)) {
            return JsonUtil.toList(data, GridCacheData.class);
        }
        return null;
    }


    //保存页面缓存
    private void savePageCache(ArrayList<GridCacheData> datas) {
        SpTools.setString(PAGE_CACHE_KEY, JsonUtil.toJson(datas));
    }

    private List<GridCacheData> getPageCache() {
        String data = SpTools.getString(PAGE_CACHE_KEY, "");
        if (!TextUtils.isEmpty(data)) {
            return JsonUtil.toList(data, GridCacheData.class);
        }
        return null;
    }

    /**
     * Static, so it can be called without an instance; it resets only the data cache and leaves
     * the page cache as it is.
     */
    public static void clearCacheDatas() {
        SpTools.setString(DATAS_CACHE_KEY, "");
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragmentHashCodes = new ArrayList<>();

        // Rebuilds one page per cached entry, so the number of pages and each page's settings
        // survive a restart.
        List<GridCacheData> pageCache = getPageCache();
        if (pageCache != null && pageCache.size() != 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                GridCacheData cacheData = pageCache.get(i);
                TeamGridCalculatorFragment fragment = TeamGridCalculatorFragment.newInstance(cacheData.getTree_type(), cacheData.getLength(), cacheData.getDengji(), this);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        } else {
            // With no page cache, or an empty one, the calculator opens with two blank pages.
            for (int i = 0; i < 2; i++) {
                TeamGridCalculatorFragment fragment = TeamGridCalculatorFragment.newInstance(null, 0d, null, this);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        }

        adapter = new TeamCalculatorPagerAdapter(this, fragments, fragmentHashCodes);
        viewPager.setAdapter(adapter);
        // Keeps up to 100 pages on each side of the current page attached.
        viewPager.setOffscreenPageLimit(100);
        // tv_desc describes the current page, so each page switch triggers a refresh.
        viewPager.registerOnPageChangeCallback(callback);

        //TabLayout
        new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets its own TextView whose label ends in position + 1, so position 0
                // is labelled with 1.
                TextView textView = new TextView(TeamGridInputCalculatorActivity.this);

                // ColorStateList uses the first state set that matches: selected tabs are white,
                // and the empty set catches every other tab as gray.
                int[][] state = new int[][]{
                        new int[]{android.R.attr.state_selected}, new int[]{}
                };
                //{选中,未选中}
                int[] colors = new int[]{Color.WHITE, Color.GRAY};
                ColorStateList colorStateList = new ColorStateList(state, colors);
                textView.setText("页面"+String.valueOf(position + 1));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(colorStateList);
                tab.setCustomView(textView);
            }
        }).attach();

        adapter.notifyDataSetChanged();

        //提示载入上次页面
        if (SystemConfig.isLoadLatest()) {
            List<GridCacheData> dataCache = getDataCache();
            boolean isHaveSaveDatas = false;
            if (dataCache != null && dataCache.size() != 0) {
                for (int i = 0; i < dataCache.size(); i++) {
                    GridCacheData cacheData = dataCache.get(i);
                    List<GridDetailData> datas = cacheData.getDatas();
                    if (datas != null && datas.size() != 0) {
                        isHaveSaveDatas = true;
                        break;
                    }
                }
            }
            if (isHaveSaveDatas) {
                //提示是否载入上次页面
                DialogUtil.showMsgDialog(this, "是否载入上次未保存的数据？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "载入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the data cache may hold fewer pages than the page cache
                        for (int i = 0; i < fragments.size() && i < dataCache.size(); i++) {
                            // Pages are matched by index, so page i receives the entries saved
                            // from page i.
                            TeamGridCalculatorFragment fragment = fragments.get(i);
                            fragment.loadCacheDatas(dataCache.get(i).getDatas());
                        }

                        // Recomputes totals and rewrites both caches from the loaded pages.
                        onRefreshTotal();
                    }
                }).setCanceledOnTouchOutside(false);
            }

        }

    }

    /**
     * Refreshes on every page selection because the summary line depends on the current page.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            onRefreshTotal();
        }
    };

    @Override
    public void onFragmentDataChange() {
        // Every fragment edit recomputes all totals and rewrites the caches.
        onRefreshTotal();
    }

    private void onRefreshTotal() {
        // detailInfos is rebuilt from scratch on each call, so entries from deleted or cleared
        // pages do not remain.
        detailInfos.clear();
        // Needs a non-empty fragments list and a current item within its range.
        TeamGridCalculatorFragment fragment = fragments.get(viewPager.getCurrentItem());
        tv_desc.setText(String.format("%s %sm %s %d根 %sm³",
                fragment.getTreeType(), BigUtil.valueOf(fragment.getLength()), fragment.getDengji(), fragment.getTotalCount(), BigUtil.valueOf(fragment.getTotalVolume())));

        // BigDecimal accumulators keep the volume sums free of double rounding drift across many
        // pages.
        BigDecimal totalVolume = BigUtil.getBigDecimal(0.0);
        BigDecimal selectVolume = BigUtil.getBigDecimal(0.0);
        int count = 0;

        ArrayList<GridCacheData> cacheDatas = new ArrayList<>();

        for (TeamGridCalculatorFragment f : fragments) {
            // A snapshot of each page is collected here and later written to both caches.
            GridCacheData gridCacheData = new GridCacheData(f.getDatas(), f.getTreeType(), f.getLength(), f.getDengji());
            cacheDatas.add(gridCacheData);

            totalVolume = BigUtil.add(totalVolume, f.getTotalVolume());
            selectVolume = BigUtil.add(selectVolume, f.getSelectVolume());
            count += f.getTotalCount();

            // Pages with the same tree type, length and grade share one key, so their entries
            // merge into one TeamYmDetailInfo.
            String key = f.getTreeType() + BigUtil.valueOf(f.getLength()) + f.getDengji();
            TeamYmDetailInfo savedInfo = detailInfos.get(key);
            if (savedInfo == null) {
                savedInfo = new TeamYmDetailInfo();
                savedInfo.setTree_type(f.getTreeType());
                savedInfo.setLength(f.getLength());
                savedInfo.setDengji(f.getDengji());
                savedInfo.setDatas(new ArrayList<>());

                detailInfos.put(key, savedInfo);
            }

            // Adds this page's per-diameter counts to the shared entry for its key.
            mergeDatas(savedInfo.getDatas(), f.getDatas());
        }

        double bf = 0;
        // A zero count or non-positive total volume gives 0% and avoids dividing by zero.
        if (count == 0 || totalVolume.doubleValue() <= 0) {
            baifenbiStr = "0%";
        } else {
            // Divides to 6 decimals, multiplies by 100, then rounds half-up to 2 decimals; for
            // example, 1.5 selected of 6 total gives 0.250000, then 25.00, shown as "25.0%".
            bf = BigUtil.mul(BigUtil.div(selectVolume, totalVolume, 6), 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            baifenbiStr = bf + "%";
        }

        // Rounds the percentage to the nearest tens: 25.0 gives 25.0/10 + 0.5 = 3.0, so 3, while
        // 24.9 gives 2.99, so 2.
        m_baifenbi = (int) (bf / 10 + 0.5);
        m_total_count = count;
        if (count > 0) {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", count, CaiJiUtil.valueOf(totalVolume), baifenbiStr));
        } else {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", 0, "0", "0%"));
        }


        // Skipped at zero count so an empty state never overwrites previously saved entries; the
        // page cache below is always written so page settings stay current.
        if (count > 0) {
            saveDataCache(cacheDatas);
        }

        savePageCache(cacheDatas);
    }

    /**
     * For each new entry, adds its count to the item with the same diameter or appends a new item;
     * for example, existing {20: 3} merged with {20: 2, 22: 1} gives {20: 5, 22: 1}.
     */
    private void mergeDatas(List<TeamYmDetailItem> takeDatas, List<GridDetailData> newDatas) {
        for (int i = 0; i < newDatas.size(); i++) {
            GridDetailData newData = newDatas.get(i);
            //是否存在
            TeamYmDetailItem existItem = isDataExist(takeDatas, newData);
            if (existItem == null) {
                TeamYmDetailItem item = new TeamYmDetailItem();
                item.setDiameter(newData.getDiameter());
                item.setCount(newData.getCount());
                takeDatas.add(item);
            } else {
                existItem.setCount(existItem.getCount() + newData.getCount());
            }
        }
    }

    /**
     * Linear search that returns the first item whose diameter equals the entry's by ==, or null
     * when none matches.
     */
    private TeamYmDetailItem isDataExist(List<TeamYmDetailItem> datas, GridDetailData data) {
        for (int i = 0; i < datas.size(); i++) {
            TeamYmDetailItem item = datas.get(i);
            if (item.getDiameter() == data.getDiameter()) {
                return item;
            }
        }

        return null;
    }

    @OnClick(R.id.ll_save)
    void ll_save() {
        // m_total_count is set by onRefreshTotal; saving is blocked until at least one log has
        // been counted.
        if (m_total_count <= 0) {
            toastShort("请输入数量");
            return;
        }

        goToDetail();

    }

    @Override
    protected int getContentViewId() {
        // Layout that must contain every view id bound to this activity's fields.
        return R.layout.activity_team_grid_input_calculator;
    }
}
