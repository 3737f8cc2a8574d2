/*
 * Shows a list of CalculatorItem rows, one per diameter, kept in ascending order inside
 * ll_content, and totals their counts and volumes for the tree type, length, dengji and ZhanBiConf
 * chosen in four spinners. Any spinner change or row edit calls refreshCalculateData, which pushes
 * the current selection into every row, sums count and volume, and works out what share of the
 * volume falls inside the conf's start..end diameter range. The count total is kept in
 * mTotalCount, which save() checks before passing the non-empty rows to CalculatorDetailActivity
 * through its static fields. When SystemConfig.isLoadLatest() is on, row counts are mirrored into
 * CalculatorCountCache under "main_key_" plus the diameter and restored when rows are created.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.base.BaseCalcuatorActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorCountCache;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.CalculatorItem;
import com.bririvan.fcassistant.view.spinner.BaiFenBiSpinner;
import com.bririvan.fcassistant.view.spinner.LengthSpinner;
import com.bririvan.fcassistant.view.spinner.TreeTypeSpinner;
import com.bririvan.fcassistant.view.spinner.YuanmuDengjiSpinner;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CalculatorActivity extends BaseCalcuatorActivity implements CalculatorItem.OnvalueChageListener {

    /**
     * Preference key for the one-time hint dialog; it defaults to true and is set to false only by
     * that dialog's button.
     */
    private static final String IS_SHOW_CALCULATOR_HINT_KEY = "is_show_calculator_hint_key";
    @BindView(R.id.spinner_tree_type)
    TreeTypeSpinner spinner_tree_type;
    @BindView(R.id.spinner_length)
    LengthSpinner spinner_length;
    @BindView(R.id.spinner_dengji)
    YuanmuDengjiSpinner spinner_dengji;
    @BindView(R.id.spinner_baifenbi)
    BaiFenBiSpinner spinner_baifenbi;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Relies on mTotalCount from the last refreshCalculateData call. It builds one key from the
     * current tree name, length and dengji name, and collects that key's rows into a map.
     */
    @OnClick(R.id.ll_save)
    void save() {
        if (mTotalCount > 0) {
            Map<CalculatorDetailKeyData, List<CalculatorDetailData>> datas = new HashMap<>();

            TreeType treeType = spinner_tree_type.getCurrentSelectedItem();
            YuanMuDengji yuanMuDengji = spinner_dengji.getCurrentSelectedItem();
            Length length = spinner_length.getCurrentSelectedItem();
            // The detail screen receives its conf and data through static fields, so both must be
            // assigned before startCalculatorDetailActivity runs.
            CalculatorDetailActivity.sConf = spinner_baifenbi.getCurrentSelectedItem();
            CalculatorDetailKeyData key = new CalculatorDetailKeyData(
                    treeType.getTree_name(),
                    length.getLength(),
                    yuanMuDengji.getDengji_name()
            );
            List<CalculatorDetailData> details = datas.get(key);
            if (details == null) {
                details = new ArrayList<>();
                datas.put(key, details);
            }

            // Rows with a zero count are skipped. For example, rows 10 (3 logs), 12 (0) and 14 (5)
            // produce two details.
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                CalculatorItem item = (CalculatorItem) ll_content.getChildAt(i);
                if (item.getTotalCount() > 0) {
                    CalculatorDetailData data = new CalculatorDetailData(
                            treeType.getTree_name(),
                            length.getLength().doubleValue(),
                            yuanMuDengji.getDengji_name(),
                            item.getDiameter(),
                            item.getTotalCount()
                    );
                    details.add(data);
                }
            }
            // Orders the details by CalculatorDetailData's own comparison before they are handed
            // over.
            Collections.sort(details);
            CalculatorDetailActivity.datas = datas;
            startCalculatorDetailActivity();
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }


    @Override
    protected String getMainType() {
        return "单长度计算";
    }

    @Subscribe
    public void onEvent(CalculatorConnfChangeEvent event) {
        refreshConfigData();
    }

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    @Override
    protected String getActivityName() {
        return "SINGLE";
    }

    @Override
    protected void initView() {
        super.initView();

        // Leaving the dialog any way other than its button keeps the flag true, so the hint
        // appears again on the next launch.
        if (SpTools.getBoolean(IS_SHOW_CALCULATOR_HINT_KEY, true)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("在设置中可修改默认径级起始值，底部添加了生成收料单功能按钮")
                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpTools.setBoolean(IS_SHOW_CALCULATOR_HINT_KEY, false);
                        }
                    }).show();
        }
        setTitle("材积计算器-" + BiaozhunUtils.getCurrentSelectBiaozhunName());
        TitleMenu mTitleMenu = new TitleMenu(this);
        mTitleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        items.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        items.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2,
                getResources().getString(R.string.setting)));
        items.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空"));
        mTitleMenu.setMenus(items);
        // Routes each menu id to its screen or action; unknown ids do nothing.
        addMenuButtonRight(mTitleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_history:
                        startActivity(new Intent(CalculatorActivity.this, HistoryListActivity.class));
                        MobclickAgent.onEvent(CalculatorActivity.this, "caijijisuanqi_history_list");
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(CalculatorActivity.this, SettingActivity.class));
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                    default:
                        break;
                }
            }
        });
        // Each of the four spinners reacts only by recomputing, so totals always reflect the
        // current selection.
        spinner_tree_type.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener<TreeType>() {
            @Override
            public void onSelectionChange(int position, TreeType item) {
                refreshCalculateData();
            }
        });
        spinner_length.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int position, Object item) {
                refreshCalculateData();
            }
        });
        spinner_dengji.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int position, Object item) {
                refreshCalculateData();
            }
        });
        spinner_baifenbi.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int position, Object item) {
                refreshCalculateData();
            }
        });
    }

    /**
     * Wipes the whole count cache, empties every row's input while keeping the rows, then
     * recomputes. That recompute writes the now-cleared counts back when caching is on.
     */
    private void clear() {
        CalculatorCountCache.clearAll();
        int childCount = ll_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CalculatorItem item = (CalculatorItem) ll_content.getChildAt(i);
            item.clearInput();
        }
        refreshCalculateData();
    }

    /**
     * Length, tree type and conf are set on each row before its volume is read, so every row's
     * volume uses the current selection. Running totals use BigDecimal through BigUtil.
     */
    private void refreshCalculateData() {
        Length length = spinner_length.getCurrentSelectedItem();
        TreeType treeType = spinner_tree_type.getCurrentSelectedItem();
        ZhanBiConf conf = spinner_baifenbi.getCurrentSelectedItem();
        YuanMuDengji yuanMuDengji = spinner_dengji.getCurrentSelectedItem();

        BigDecimal totalVolum = BigUtil.getBigDecimal(0.0);
        int childCount = ll_content.getChildCount();
        int totalCount = 0;

        BigDecimal bfbVolum = BigUtil.getBigDecimal(0.0);
        for (int i = 0; i < childCount; i++) {
            CalculatorItem item = (CalculatorItem) ll_content.getChildAt(i);
            item.setLength(length);
            item.setTreeType(treeType);
            item.setZhanBiConf(conf);
            totalVolum = BigUtil.add(totalVolum, item.getTotalVolume());
            totalCount += item.getTotalCount();

            // The range is inclusive at both ends. With start 20 and end 30, diameters 20 and 30
            // both count toward the share.
            if (item.getDiameter() >= conf.getStart() && item.getDiameter() <= conf.getEnd()) {
                bfbVolum = BigUtil.add(bfbVolum, item.getTotalVolume());
            }
            if (SystemConfig.isLoadLatest()) {
                CalculatorCountCache.setCacheCount("main_key_" + item.getDiameter(), item.getTotalCount());
            }
        }

        // Read by save() to decide whether there is anything to hand over.
        mTotalCount = totalCount;

        // The guard avoids dividing by zero and leaves "0%". Otherwise share = bfbVolum /
        // totalVolum to 6 places, ×100, rounded half-up to 2 places. Example: 1.5 / 4.0 = 0.375000
        // → 37.5 → "37.5%".
        String bfb = "0%";
        if (totalCount != 0 && totalVolum.doubleValue() != 0)
            bfb = BigUtil.mul(BigUtil.div(bfbVolum, totalVolum, 6), 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";

        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", totalCount, CaiJiUtil.valueOf(totalVolum), bfb));
    }

    /**
     * Accepts three input shapes. Only a start, or only an end, adds one row. Both together add a
     * range. Both empty adds nothing. Integer.parseInt throws on non-numeric text.
     */
    private void addItem(String startDiameter, String endDiameter) {
        //添加一个
        if (!TextUtils.isEmpty(startDiameter) && TextUtils.isEmpty(endDiameter)) {
            int value = Integer.parseInt(startDiameter);
            if (value <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if (SystemConfig.isDiameterMustEven() && Utils.isOdd(value)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }

            Diameter diameter = new Diameter(null, value);
            if (diameter.getDiameter() >= 1) {
                addItem(diameter);
            } else {
                toastShort("原木直径必须大于1cm");
            }
            return;
        }

        //添加一个
        if (TextUtils.isEmpty(startDiameter) && !TextUtils.isEmpty(endDiameter)) {
            int value = Integer.parseInt(endDiameter);
            if (value <= 0) {
                toastShort("径级必须大于0");
                return;
            }
            if (SystemConfig.isDiameterMustEven() && Utils.isOdd(value)) {
                toastLong("径级必须是偶数，请在设置中修改");
                return;
            }

            Diameter diameter = new Diameter(null, value);
            if (diameter.getDiameter() >= 1) {
                addItem(diameter);
            } else {
                toastShort("原木直径必须大于1cm");
            }
            return;
        }

        if (TextUtils.isEmpty(startDiameter) || TextUtils.isEmpty(endDiameter)) {
            return;
        }

        // From here both bounds are present. Each must be positive, must be even when the setting
        // requires it, and start must not exceed end.
        int start = Integer.parseInt(startDiameter);
        int end = Integer.parseInt(endDiameter);

        if (end <= 0 || start <= 0) {
            toastShort("径级必须大于0");
            return;
        }

        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(start)) {
            toastLong("径级必须是偶数，请在设置中修改");
            return;
        }
        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(end)) {
            toastLong("径级必须是偶数，请在设置中修改");
            return;
        }

        if (start > end) {
            toastShort("起始径级必须小于结束径级");
            return;
        }

        if (start == end) {
            Diameter diameter = new Diameter(null, start);
            if (diameter.getDiameter() >= 1) {
                addItem(diameter);
            } else {
                toastShort("原木直径必须大于1cm");
            }
            return;
        }
        if (start < 1) {
            toastShort("原木直径必须大于1cm");
            return;
        }

        // Step 2 when even diameters are required, otherwise 1. Example: 10..16 with even required
        // adds 10, 12, 14, 16; without it, all seven values. Diameters already listed are dropped
        // silently inside addItem(Diameter).
        int interval = SystemConfig.isDiameterMustEven() ? 2 : 1;

        while (start <= end) {
            addItem(new Diameter(null, start));
            start += interval;
        }
    }

    /**
     * Ignores null and diameters already present, as reported by getInsertIndex. The activity is
     * registered as the row's listener so edits trigger a recompute.
     */
    private void addItem(Diameter diameter) {
        if (diameter == null) {
            return;
        }

        int value = diameter.getDiameter();

        int index = getInsertIndex(value);
        if (index < 0) {
            return;
        }
        CalculatorItem item = new CalculatorItem(CalculatorActivity.this);
        item.setDiameter(diameter);
        item.setOnvalueChageListener(this);
        // A cached count is restored only when it is greater than zero; other rows start empty.
        if (SystemConfig.isLoadLatest()) {
            int cacheCount = CalculatorCountCache.getCacheCount("main_key_" + diameter.getDiameter());
            if (cacheCount > 0) {
                item.setCount(cacheCount);
            }
        }
        // Inserting at the computed index keeps the rows sorted without any later re-sort.
        ll_content.addView(item, index);
    }

    // Position that keeps the diameters ascending, or -1 if the diameter is already listed.
    private int getInsertIndex(int value) {
        int childConutn = ll_content.getChildCount();
        int index = 0;
        boolean canInsert = true;
        if (childConutn == 0) {
            index = 0;
        } else if (childConutn == 1) {
            CalculatorItem firstChild = (CalculatorItem) ll_content.getChildAt(0);
            if (value < firstChild.getDiameter()) {
                index = 0;
            } else if (value > firstChild.getDiameter()) {
                index = 1;
            } else {
                canInsert = false;
            }
        } else {
            CalculatorItem firstChild = (CalculatorItem) ll_content.getChildAt(0);
            CalculatorItem lastChild = (CalculatorItem) ll_content.getChildAt(childConutn - 1);

            // Values below the first row or above the last row are placed at the ends without
            // scanning.
            if (value < firstChild.getDiameter()) {
                index = 0;
            } else if (value > lastChild.getDiameter()) {
                index = childConutn;
            } else {
                // Linear scan that moves index past each smaller diameter and stops at the first
                // larger one. Example: rows 10, 12, 16 and value 14 give index 1, then 2, then
                // stop at 16, so 14 lands at position 2.
                for (int i = 0; i < childConutn; i++) {
                    CalculatorItem item = (CalculatorItem) ll_content.getChildAt(i);
                    if (value == item.getDiameter()) {
                        canInsert = false;
                        break;
                    } else if (value < item.getDiameter()) {
                        break;
                    } else {
                        index = i + 1;
                    }
                }
            }
        }
        return canInsert ? index : -1;
    }


    /**
     * Reloads each spinner's option list, for example after settings change.
     */
    private void refreshConfigData() {
        spinner_tree_type.refreshConfigs();
        spinner_baifenbi.refreshConfigs();
        spinner_length.refreshConfigs();
        spinner_dengji.refreshConfigs();
    }

    /**
     * Total log count from the most recent refresh; it is 0 until the first refresh runs.
     */
    private int mTotalCount;

    @Override
    protected void initData() {
        super.initData();
        refreshConfigData();
        // Builds the initial rows from the configured default range. Example: defaults 10 and 20
        // give a range of rows from 10 to 20, stepped by 1 or 2.
        addItem(SystemConfig.getDefCalculatorStart() + "", SystemConfig.getDefCalculatorEnd() + "");
    }

    /**
     * Called by a CalculatorItem whenever its value changes.
     */
    @Override
    public void onValueChage() {
        refreshCalculateData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator;
    }
}
