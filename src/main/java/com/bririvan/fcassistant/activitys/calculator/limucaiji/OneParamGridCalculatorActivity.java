/*
 * Runs a tabbed, one-parameter standing-tree volume calculator: each tab is a grid-entry fragment,
 * and the activity adds the stem counts and volumes of all tabs and works out per-area figures
 * from the area field. The fragments live in `fragments`, with `fragmentHashCodes` holding the
 * matching entry at each index, and both lists go to the pager adapter, so adding or deleting a
 * page changes both before the adapter is notified. onRefreshTotal is the hub: fragment data
 * changes, page switches, area edits and unit edits all call it. It rewrites the summary views and
 * stores page layout, data, area and unit in shared preferences. At start the pages are rebuilt
 * from the page cache, and saved entries can be reloaded when the load-latest setting is on.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bririvan.fcassistant.adapter.OneParamGridCalculatorPagerAdapter;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.fragments.OneParamGridCalculatorFragment;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VoiceUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragments report edits through DataChangeListener, which lands in onFragmentDataChange and from
 * there in onRefreshTotal.
 */
public class OneParamGridCalculatorActivity extends BaseCalcuatorActivity implements OneParamGridCalculatorFragment.DataChangeListener {
    /**
     * Area and unit are stored as the raw text of their views, so an unparsable area survives a
     * restart as typed.
     */
    private static final String CACHE_CONFIG_AREA_KEY = "cache_config_area_key";
    private static final String CACHE_CONFIG_UNIT_KEY = "cache_config_unit_key";
    /**
     * Entry data for every page. It is written only when the stem total is above zero and is
     * emptied by clearCacheDatas.
     */
    private static final String DATAS_CACHE_KEY = "one_param_grid_cache_key";
    /**
     * Page layout (one entry per page with its standard values), rewritten on every refresh so the
     * page count survives a restart.
     */
    private static final String PAGE_CACHE_KEY = "one_param_grid_page_cache_key";

    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private TabLayout tablayout;
    private List<OneParamGridCalculatorFragment> fragments;
    /**
     * Must stay the same length and order as fragments; deletePage removes from both at the same
     * index.
     */
    private ArrayList<Integer> fragmentHashCodes;
    private OneParamGridCalculatorPagerAdapter adapter;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.et_area)
    EditText et_area;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.tv_total_volume2)
    TextView tv_total_volume2;
    private TextView tv_my_title;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Snapshot of all pages from the most recent onRefreshTotal; ll_save reads this, so it is only
     * as current as the last refresh.
     */
    private ArrayList<OneCaData> caDataList=new ArrayList<>();


    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    @Override
    protected String getMainType() {
        return "一元立木材积计算";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_one_param_grid;
    }

    @Override
    protected String getActivityName() {
        // Sent as the "from" extra when opening the detail screen.
        return "ONE_PARAM";
    }

    @Override
    protected void initView() {
        super.initView();
        // initTitle must run first because it creates the TabLayout that initViewPager attaches to
        // the pager.
        initTitle();
        initViewPager();
        // The text is restored before the TextWatcher is added below, so restoring it does not
        // trigger a refresh.
        et_area.setText(getAreaCache());
        tv_unit.setText(getUnitCache());
        tv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showInputTextDialog(OneParamGridCalculatorActivity.this, "修改面积单位", "请输入单位名称", tv_unit.getText().toString(),
                        new DialogUtil.InputTextDialogCallBack() {
                            @Override
                            public void onInputed(String input) {
                                // An empty name is rejected and the previous unit text stays.
                                if(TextUtils.isEmpty(input)){
                                    toastShort("单位不能为空");
                                }else{
                                    tv_unit.setText(input);
                                    onRefreshTotal();
                                }
                            }
                        });
            }
        });
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onRefreshTotal();
            }
        });

        // Overflow menu on the right of the title bar; each item id is dispatched in the switch
        // below.
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        menus.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        menus.add(new TitleMenuItem(R.id.menu_add_guige, R.drawable.ic_add, "添加页面"));
        menus.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除页面"));
        menus.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, getResources().getString(R.string.setting)));
        menus.add(new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音设置"));
        menus.add(new TitleMenuItem(R.id.menu_size_settings, R.drawable.setting_w2, "按钮设置"));
        menus.add(new TitleMenuItem(R.id.menu_size_font, R.drawable.setting_w2, "按钮字体"));
        menus.add(new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据"));

        titleMenu.setMenus(menus);
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                    case R.id.menu_history:
                        startActivity(new Intent(OneParamGridCalculatorActivity.this, LimuOneHistoryListActivity.class));
                        break;
                    case R.id.menu_add_guige:
                        addPage();
                        break;
                    case R.id.menu_delete:
                        deletePage();
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(OneParamGridCalculatorActivity.this, SettingActivity.class));
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_voice_settings:
                        showVoiceSettings();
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

    private void initTitle() {
        View position=View.inflate(this,R.layout.view_limu_title_tab,null);
        // Width 0 with weight 1 and height MATCH_PARENT, so the tab header fills the title
        // bar's remaining width.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight=1;
        position.setLayoutParams(params);
        tablayout=position.findViewById(R.id.tablayout);
        tv_my_title=position.findViewById(R.id.tv_my_title);
        // The plain title is hidden and the tab header is inserted at index 0 of the title content
        // in its place.
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(position,0);
    }

    private void clear() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each page is emptied, then the stored entry data is wiped; the page
                        // layout cache and area/unit settings are left alone.
                        for (OneParamGridCalculatorFragment fragment : fragments) {
                            fragment.clear();
                        }
                        clearCacheDatas();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void deletePage() {
        // At least one page is always kept, so onRefreshTotal can always fetch the fragment at the
        // current index.
        if (fragments.size() > 1) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否要删除当前页面？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int current = viewPager.getCurrentItem();
                            OneParamGridCalculatorFragment remove = fragments.get(current);
                            remove.clear();
                            fragments.remove(remove);
                            // current is an int, so this calls List.remove(int) and drops by index
                            // rather than searching for an Integer value.
                            fragmentHashCodes.remove(current);
                            adapter.notifyDataSetChanged();
                            // The previous page is selected. Deleting page 2 of 3 selects page 1;
                            // deleting page 0 clamps to 0, which now shows the former page 1.
                            int newCurrent = current - 1;
                            if (newCurrent < 0) newCurrent = 0;
                            viewPager.setCurrentItem(newCurrent);
                            onRefreshTotal();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            toastShort("必须保留一个页面");
        }
    }

    private void addPage() {
        // A new page starts with no standard values (both arguments null).
        OneParamGridCalculatorFragment add = OneParamGridCalculatorFragment.newInstance(null, null, this);
        fragments.add(add);
        fragmentHashCodes.add(add.hashCode());
        adapter.notifyDataSetChanged();
        // Jumps to the new page, which is last in the list.
        viewPager.setCurrentItem(fragments.size() - 1);
        onRefreshTotal();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragmentHashCodes = new ArrayList<>();
        List<OneCaData> pageDatas = getPageCache();//页面数据
        // With no stored layout, the calculator opens with two blank pages.
        if (pageDatas == null || pageDatas.size() == 0) {
            OneParamGridCalculatorFragment fragment1 = OneParamGridCalculatorFragment.newInstance(null, null, this);
            fragments.add(fragment1);
            fragmentHashCodes.add(fragment1.hashCode());

            OneParamGridCalculatorFragment fragment2 = OneParamGridCalculatorFragment.newInstance(null, null, this);
            fragments.add(fragment2);
            fragmentHashCodes.add(fragment2.hashCode());
        }else{
            for(int i=0;i<pageDatas.size();i++) {
                OneCaData oneCaData = pageDatas.get(i);
                // Only each page's standard values are restored here; its entries come back only
                // if the user accepts the reload dialog below.
                OneParamGridCalculatorFragment fragment = OneParamGridCalculatorFragment.newInstance(oneCaData.getBiaozhunji(),oneCaData.getBiaozhun(), this);
                fragments.add(fragment);
                fragmentHashCodes.add(fragment.hashCode());
            }
        }

        adapter = new OneParamGridCalculatorPagerAdapter(this, fragments, fragmentHashCodes);
        viewPager.setAdapter(adapter);
        // Pages up to 100 positions away from the current one stay created when off-screen.
        viewPager.setOffscreenPageLimit(100);
        viewPager.registerOnPageChangeCallback(callback);
        // Builds each tab label as "页面" plus the 1-based position, so position 0 shows 页面1.
        TabLayoutMediator mediator = new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                TextView tv = new TextView(OneParamGridCalculatorActivity.this);
                // ColorStateList uses the first state set that matches; the empty set matches
                // every state, so it must come after the selected state.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected}, // 选中
                        new int[]{} // 默认
                };
                int[] colors = new int[]{
                        Color.WHITE,//选中的颜色
                        Color.GRAY//默认颜色
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                tv.setText("页面"+String.valueOf(position+1));
                tv.setTextSize(12);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(colorStateList);
                tab.setCustomView(tv);
            }
        });
        mediator.attach();
        adapter.notifyDataSetChanged();
        // Offered only when the load-latest setting is on, and only when at least one cached page
        // actually holds entries.
        if(SystemConfig.isLoadLatest()){
            List<OneCaData> dataCache = getDataCache();//数据
            boolean show = false;
            if(dataCache!=null && dataCache.size()!=0){
                for(int i=0;i<dataCache.size();i++){
                    OneCaData data = dataCache.get(i);
                    if(data.getDatas()!=null && data.getDatas().size()!=0){
                        show=true;
                        break;
                    }
                }
            }
            if (show) {
                // Cancelling leaves the pages blank; the cached data stays stored until a later
                // refresh with stems overwrites it or clear empties it.
                DialogUtil.showMsgDialog(this,"是否载入上次未保存的数据？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "载入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the data cache may hold fewer pages than the page cache
                        for(int i=0;i<fragments.size() && i<dataCache.size();i++){
                            fragments.get(i).loadCacheDatas(dataCache.get(i).getDatas());
                        }
                        onRefreshTotal();
                    }
                }).setCanceledOnTouchOutside(false);
            }
        }
    }


    /**
     * Switching tabs refreshes the summary, so the subtotal line always describes the selected
     * page.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            onRefreshTotal();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page callback registered in initViewPager.
        if (viewPager != null)
            viewPager.unregisterOnPageChangeCallback(callback);
    }

    @Override
    public void onFragmentDataChange() {
        onRefreshTotal();
    }

    /**
     * 刷新页面统计信息
     */
    public void onRefreshTotal() {
        // Shows the current page's subtotal, sums count and volume over every page, adds per-area
        // density when the area is positive, then persists the snapshot.
        // fragments.get(getCurrentItem()) relies on the pager index being valid for the list.
        tv_desc.setVisibility(View.VISIBLE);
        OneParamGridCalculatorFragment currentFragment = fragments.get(viewPager.getCurrentItem());
        tv_my_title.setText(currentFragment.getTitle());
        OneParamGridCalculatorFragment.MTotalInfo info = currentFragment.getTotalInfo();
        tv_desc.setText(String.format("%s株 %sm³", BigUtil.valueOf(info.getTotal_count()), BigUtil.valueOf(info.getTotal_volume())));
        BigDecimal total_volume = BigUtil.getBigDecimal(0.0);
        int total_count = 0;
        ArrayList<OneCaData> currentList = new ArrayList<>();
        // One pass both builds the snapshot (entries plus standard values per page) and
        // accumulates the totals across all pages.
        for (OneParamGridCalculatorFragment fragment : fragments) {
            currentList.add(new OneCaData(fragment.getDatas(),fragment.getBiaozhunji(),fragment.getBiaozhun()));
            OneParamGridCalculatorFragment.MTotalInfo fragmentTotalInfo = fragment.getTotalInfo();
            total_volume = BigUtil.add(total_volume, fragmentTotalInfo.getTotal_volume());
            total_count += fragmentTotalInfo.getTotal_count();
        }
        // Empty or non-numeric area text leaves area at 0, which hides the per-area figures below.
        double area = 0;
        try {
            area = Double.parseDouble(et_area.getText().toString());
        } catch (Exception e) {

        }
        tv_total_volume2.setVisibility(View.GONE);
        String title = String.format("小计：%s株 %sm³", BigUtil.valueOf(info.getTotal_count()), BigUtil.valueOf(info.getTotal_volume()));
        // Example: 12.5 m³ and 40 stems over an area of 2 give 6.25 m³ and 20 stems per unit. The
        // same division is applied to the current page's subtotal in the title line.
        if (area > 0) {
            String unit = tv_unit.getText().toString();
            BigDecimal total = BigUtil.div(total_volume, area, 4);
            BigDecimal count = BigUtil.div(total_count, area, 0);
            String desc = String.format("蓄积量：%sm³/%s %s株/%s", CaiJiUtil.valueOf(total), unit, CaiJiUtil.valueOf(count), unit);
            tv_total_volume2.setVisibility(View.VISIBLE);
            tv_total_volume2.setText(desc);

            BigDecimal ccVolume = BigUtil.div(info.getTotal_volume(), area, 4);
            BigDecimal ccCount = BigUtil.div(info.getTotal_count(), area, 0);
            title = String.format("小计：%s株 %sm³ 蓄积量：%sm³/%s %s株/%s", BigUtil.valueOf(info.getTotal_count()), BigUtil.valueOf(info.getTotal_volume()), CaiJiUtil.valueOf(ccVolume), unit, CaiJiUtil.valueOf(ccCount), unit);
        }
        tv_desc.setText(title);
        // The count is an int here, so %d is used rather than BigUtil formatting.
        tv_total_volume.setText(String.format("共计：%d株 %sm³", total_count, CaiJiUtil.valueOf(total_volume)));

        int currentItem = viewPager.getCurrentItem();
        title=fragments.get(currentItem).getTitle();
        tv_my_title.setText(title);

        // Entry data is stored only when some page has stems, so an empty state never overwrites
        // the last non-empty data. The layout, area and unit are stored every time.
        if(total_count>0){
            saveDataCache(currentList);
        }
        savePageCache(currentList);
        saveConfigCache(et_area.getText().toString(),tv_unit.getText().toString());
        // Replaced in place with the latest per-page snapshot that ll_save sends on.
        caDataList.clear();
        caDataList.addAll(currentList);
    }

    @OnClick(R.id.ll_save)
    void ll_save() {
        // It holds an entry for every page, whether or not the page has data, so the pages are
        // checked for at least one with data.
        boolean hasData = false;
        // Saving is refused unless some page holds at least one entry.
        for (OneCaData data : caDataList) {
            if (data.getDatas() != null && data.getDatas().size() != 0) {
                hasData = true;
                break;
            }
        }
        if (!hasData) {
            toastShort("请输入数量");
        } else {
            // An unparsable area is sent as 0.
            double area = 0;
            try {
                area = Double.parseDouble(et_area.getText().toString());
            } catch (Exception e) {
            }
            Intent intent = new Intent(this, OneParameterDetailActivity.class);
            intent.putExtra("AREA_EXTRA", area);
            intent.putExtra("UNIT_EXTRA", tv_unit.getText().toString());
            // The whole snapshot goes as JSON, including pages with no entries.
            intent.putExtra("DATAS_EXTRA", JsonUtil.toJson(caDataList));
            intent.putExtra("from", getActivityName());
            startActivity(intent);
        }
    }

    private void sizeSetting() {
        // Pages re-lay their grids only when the setter reports that the stored column count was
        // accepted.
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", Utils.getDefGridSpanCount(), new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int count) {
                if (Utils.setDefGridSpanCount(count)) {
                    for (OneParamGridCalculatorFragment fragment : fragments) {
                        fragment.retDefGridSpanCount();
                    }
                }
            }
        });
    }
    private void fontSetting() {
        DiameterUtils.showEditAddBtnFontDialog(this, Utils.getDefGridSpanFontSize(), Utils.getDefGridSpanFontColor(), Utils.getDefGridSpanFontBlod(),
                new DiameterUtils.EditAddBtnFontCallBack() {
                    @Override
                    public void onEdited(int size, int color, boolean isBlod) {
                        // As with column count, the new size, colour and bold flag reach the pages
                        // only when the setter returns true.
                        if (Utils.setDefGridSpanFont(size, color, isBlod)) {
                            for (OneParamGridCalculatorFragment fragment : fragments) {
                                fragment.retDefGridSpanFont();
                            }
                        }
                    }
                });
    }
    private void showVoiceSettings() {
        // The dialog does all the work; the selection callback here does nothing.
        VoiceUtils.showVoiceSelectDialog(this, new VoiceUtils.SelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {

            }
        });
    }

    private void saveConfigCache(String area,String unit){
        SpTools.setString(CACHE_CONFIG_AREA_KEY,area);
        SpTools.setString(CACHE_CONFIG_UNIT_KEY,unit);
    }

    private void saveDataCache(ArrayList<OneCaData> list){
        SpTools.setString(DATAS_CACHE_KEY,JsonUtil.toJson(list));
    }

    private String getAreaCache(){
        // With nothing stored, the area starts empty, so no per-area figures are shown until one
        // is typed.
        return SpTools.getString(CACHE_CONFIG_AREA_KEY,"");
    }

    private String getUnitCache(){
        // Falls back to 公顷 when no unit has been stored.
        return SpTools.getString(CACHE_CONFIG_UNIT_KEY,"公顷");
    }

    /**
     * Returns null when nothing is stored; initViewPager checks for null and for an empty list.
     */
    private List<OneCaData> getDataCache(){
        String string = SpTools.getString(DATAS_CACHE_KEY, "");
        if(!TextUtils.isEmpty(string)){
            return JsonUtil.toList(string,OneCaData.class);
        }else{
            return null;
        }
    }

    private void savePageCache(ArrayList<OneCaData> list){
        SpTools.setString(PAGE_CACHE_KEY,JsonUtil.toJson(list));
    }

    /**
     * Null when no layout is stored; initViewPager then creates two blank pages.
     */
    private List<OneCaData> getPageCache(){
        String string = SpTools.getString(PAGE_CACHE_KEY, "");
        if(!TextUtils.isEmpty(string)){
            return JsonUtil.toList(string,OneCaData.class);
        }else{
            return null;
        }
    }

    /**
     * Static so it can be called without an instance. It empties only the entry data, leaving page
     * layout, area and unit in place.
     */
    public static void clearCacheDatas(){
        SpTools.setString(DATAS_CACHE_KEY,"");

    }
}
