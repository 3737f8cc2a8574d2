/*
 * Runs a log-volume tally screen where rows of diameter, length and count are typed on a custom
 * keyboard and collected in a list. Keyboard callbacks go to the input option view; the add key
 * parses its three fields into a YuanmuData row. Every change to the list then repeats the same
 * steps: notify the adapter, scroll, recompute the footer totals and, when the latest-data setting
 * is on, save the list as JSON. The title spinner holds the tree type, grade and diameter range,
 * and both the footer percentage and the saved receipt read them. save() groups the rows and
 * passes them to the detail screen through static fields.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.base.BaseCalcuatorActivity;
import com.bririvan.fcassistant.activitys.calculator.bean.YuanmuData;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorDetailUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.view.FcKeyboardView;
import com.bririvan.fcassistant.view.FcYuanmuInputOptionView;
import com.bririvan.fcassistant.view.TitleSpinner;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyboardCalculatorActivity extends BaseCalcuatorActivity implements FcKeyboardView.OnKeyClickListaner {
    /**
     * Storage key for the JSON of the current rows; clearCacheDatas writes an empty string here so
     * the next load finds nothing.
     */
    private static final String DATA_SAVE_KEY = "y_c_datas_key";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.fc_key_board)
    FcKeyboardView fc_key_board;
    @BindView(R.id.fc_jucai_input_option)
    FcYuanmuInputOptionView fc_jucai_input_option;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    /**
     * Backing list shared with the adapter, so every mutation must be followed by
     * notifyDataSetChanged to keep the list on screen in step.
     */
    List<YuanmuData> datas;
    private CommAdapter<YuanmuData> adapter;
    private TitleSpinner titleSpinner;

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    /**
     * Dereferences datas and adapter, so it relies on initView having created them first. Cached
     * rows are restored only when the latest-data setting is on.
     */
    @Override
    protected void initData() {
        super.initData();
        if (SystemConfig.isLoadLatest()) {
            List<YuanmuData> cacheDatas = getDataCache();
            if (cacheDatas != null) {
                datas.addAll(cacheDatas);
            }
            adapter.notifyDataSetChanged();
            smoothScrollToBottom();
            refreshBottomData();
        }
    }

    /**
     * The guard avoids scrolling to position -1 when the list is empty.
     */
    private void smoothScrollToBottom() {
        if (datas.size() > 0) {
            rv_list.smoothScrollToPosition(datas.size() - 1);
        }
    }

    /**
     * Returns null for a missing or empty stored string, which initData treats as nothing to
     * restore.
     */
    private List<YuanmuData> getDataCache() {
        String json = SpTools.getString(DATA_SAVE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.toList(json, YuanmuData.class);
        }
        return null;
    }

    /**
     * Writes nothing when the latest-data setting is off, so rows entered then are not restored on
     * the next launch.
     */
    private void saveDataCache() {
        if (SystemConfig.isLoadLatest()) {
            String json = JsonUtil.toJson(datas);
            SpTools.setString(DATA_SAVE_KEY, json);
        }
    }

    public static void clearCacheDatas() {
        SpTools.setString(DATA_SAVE_KEY, "");
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        fc_key_board.setOnKeyClickListaner(this);
        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> titleMenuItems = new ArrayList<>();
        TitleMenuItem item = new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录");
        titleMenuItems.add(item);
        TitleMenuItem item1 = new TitleMenuItem(R.id.menu_lock, R.drawable.lock_w, "锁定设置");
        titleMenuItems.add(item1);
        TitleMenuItem item2 = new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音振动");
        titleMenuItems.add(item2);
        TitleMenuItem item3 = new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本");
        titleMenuItems.add(item3);
        TitleMenuItem item4 = new TitleMenuItem(R.id.menu_clear, R.drawable.delete_1f_w, "清空数据");
        titleMenuItems.add(item4);
        titleMenu.setMenus(titleMenuItems);
        // Clearing the data also saves the now empty list, so a restored session starts empty too.
        addMenuButtonRight(titleMenu, menuItem -> {
            switch (menuItem.menu_id) {
                case R.id.menu_calculator_version:
                    //选择计算器版本
                    chooseCalculatorType();
                    break;
                case R.id.menu_clear:
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    refreshBottomData();
                    saveDataCache();
                    break;
                case R.id.menu_lock:
                    fc_jucai_input_option.showLockDialog();
                    break;
                case R.id.menu_history:
                    startActivity(new Intent(this, HistoryListActivity.class));
                    MobclickAgent.onEvent(this, "caijijisuanqi_history_list");
                    break;
                case R.id.menu_voice_settings:
                    fc_key_board.showVoiceVibratorDialog();
                    break;
            }
        });
        // The list and adapter are created after initTitle, which is why the spinner's change
        // listener checks adapter for null.
        datas = new ArrayList<>();
        adapter = new CommAdapter<YuanmuData>(this, datas, R.layout.item_yuanmu_calculator) {
            @Override
            public void convert(CommViewHolder holder, YuanmuData dat, int pos, int mod) {
                holder.setText(R.id.tv_diameter, String.valueOf(dat.getDiameter()));
                holder.setText(R.id.tv_length, BigUtil.valueOf(dat.getLength()));
                holder.setText(R.id.tv_count, String.valueOf(dat.getCount()));
                holder.setText(R.id.tv_volume, BigUtil.valueOf(dat.getTotal_volume()));
            }
        };
        // Deleting a row needs confirmation in a dialog. Afterwards it repeats the refresh, footer
        // and save steps used after an add, so the footer and cache match the shortened list.
        adapter.setOnItemLongClickListener(del_pos -> {
            DialogUtil.showMsgDialog(this, "是否删除此条记录？", "取消", null, "删除", v -> {
                datas.remove(del_pos);
                adapter.notifyDataSetChanged();
                smoothScrollToBottom();
                refreshBottomData();
                saveDataCache();
            });
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    /**
     * Hides the plain title text and puts a weight-1 horizontal container at index 0 of the title
     * bar, with the spinner filling it. A spinner change recomputes the footer percentage and
     * redraws the rows.
     */
    private void initTitle() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1;
        layout.setLayoutParams(linearLayoutParams);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(layout, 0);
        titleSpinner = new TitleSpinner(this);
        titleSpinner.setOnSelectChangeListener(new TitleSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                refreshBottomData();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(params);
        titleSpinner.setOnClickListener(v -> {
            // Opens the spinner's popup under the toolbar and dims the window to half opacity
            // while it shows.
            titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.alpha = 0.5f;
            getWindow().setAttributes(wl);
        });
        layout.addView(titleSpinner, 0);
    }

    /**
     * Fills the footer with the total piece count, the summed volume and the share of volume whose
     * diameter lies within the spinner's inclusive start–end range. Sums go through BigUtil.add to
     * limit floating-point drift. For example, rows of diameter 10 with volume 0.5 and diameter 20
     * with volume 1.5, with a range of 15–25, give a total of 2.0 and an in-range volume of 1.5.
     * That is 0.75 × 100 = 75.0, shown as "75.0%".
     */
    private void refreshBottomData() {
        if (datas == null || datas.size() == 0) {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", 0, "0", "0%"));
        } else {
            ZhanBiConf zhanBiConf = titleSpinner.getBaiFenBi();
            int count = 0;
            double total_vol = 0;
            double zb_total_vol = 0;
            for (int i = 0; i < datas.size(); i++) {
                YuanmuData data = datas.get(i);
                count += data.getCount();
                total_vol = BigUtil.add(total_vol, data.getTotal_volume()).doubleValue();
                if (data.getDiameter() >= zhanBiConf.getStart() && data.getDiameter() <= zhanBiConf.getEnd()) {
                    zb_total_vol = BigUtil.add(zb_total_vol, data.getTotal_volume()).doubleValue();
                }
            }
            String zhanbi = "0%";
            // Skipping the division when the count or total volume is zero avoids dividing by
            // zero. The ratio keeps 6 decimals before it is scaled to a percentage rounded half-up
            // to 2 places.
            if (count != 0 && total_vol != 0) {
                double _zhanbi = BigUtil.mul(BigUtil.div(zb_total_vol, total_vol, 6), 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                zhanbi = _zhanbi + "%";
            }
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", count, CaiJiUtil.valueOf(total_vol), zhanbi));
        }
    }

    @Override
    public void onKeyboardValueInput(String number) {
        fc_jucai_input_option.input(number);
    }

    @Override
    public void onKeyboardBackClick() {
        fc_jucai_input_option.clickBack();
    }

    @Override
    public void onKeyboardNextClick() {
        fc_jucai_input_option.next();
    }

    /**
     * Moves focus back to the first field, then validates diameter, length and count in that
     * order. The first empty or unparsable field shows a toast and stops the add. Only a bad
     * diameter is also spoken aloud: "12.5" fails Integer.parseInt and is rejected, while a length
     * of "4.5" is accepted as a double. A valid row is appended and the usual refresh, footer and
     * save steps follow.
     */
    @Override
    public void onKeyboardAddClick() {
        fc_jucai_input_option.goToFirst();
        String strJingji = fc_jucai_input_option.getJingji();
        if (!TextUtils.isEmpty(strJingji)) {
            int jingji;
            try {
                jingji = Integer.parseInt(strJingji);
            } catch (Exception e) {
                App.startSpeaking("错误：径级必须是整数");
                toastShort("错误：径级必须是整数");
                return;
            }
            String strChang = fc_jucai_input_option.getChang();
            if (!TextUtils.isEmpty(strChang)) {
                double chang;
                try {
                    chang = Double.parseDouble(strChang);
                } catch (Exception e) {
                    toastShort("长度数字转换异常");
                    return;
                }
                String strCount = fc_jucai_input_option.getCount();
                if (!TextUtils.isEmpty(strCount)) {
                    int count;
                    try {
                        count = Integer.parseInt(strCount);
                    } catch (Exception e) {
                        toastShort("数量数字转换异常");
                        return;
                    }
                    YuanmuData data = new YuanmuData(jingji, chang, count);
                    datas.add(data);
                    adapter.notifyDataSetChanged();
                    smoothScrollToBottom();
                    refreshBottomData();
                    saveDataCache();
                } else {
                    toastShort("请输入数量");
                }
            } else {
                toastShort("请输入长度");
            }
        } else {
            toastShort("请输入径级");
        }
    }

    @Override
    protected String getMainType() {
        return "键盘输入计算";
    }

    @Override
    protected String getActivityName() {
        return "KEYBOARD";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator_fckeyboard;
    }

    /**
     * Builds the receipt data from the rows, keyed by tree name, length and grade taken from the
     * spinner at the moment of the click. An empty list only shows a toast.
     */
    @OnClick(R.id.ll_save)
    void save() {
        if (datas.size() > 0) {
            Map<CalculatorDetailKeyData, List<CalculatorDetailData>> detailDatas = new HashMap<>();
            //树种、等级、白分比设置
            TreeType currentTreeType = titleSpinner.getTreeType();
            YuanMuDengji currentDengji = titleSpinner.getDengji();
            CalculatorDetailActivity.sConf = titleSpinner.getBaiFenBi();
            for (int i = 0; i < datas.size(); i++) {
                //获取当前数据
                YuanmuData data = datas.get(i);
                //根据数据中的属性以及树种和等级去大的数据集合中，找到相应树种长度等级的list数据
                CalculatorDetailKeyData currentKey = new CalculatorDetailKeyData(currentTreeType.getTree_name(), data.getLength(), currentDengji.getDengji_name());
                List<CalculatorDetailData> currentDetailDatas = detailDatas.get(currentKey);
                //如果不存在，则新建并更新
                if (currentDetailDatas == null) {
                    currentDetailDatas = new ArrayList<>();
                    detailDatas.put(currentKey, currentDetailDatas);
                }
                //根据当前针的数据在该list中查找同等级同长度同径级
                CalculatorDetailData currentDetailData = new CalculatorDetailData(currentTreeType.getTree_name(), data.getLength(), currentDengji.getDengji_name(), data.getDiameter(), data.getCount());
                // Within a group, rows matching an existing entry are merged by adding counts. For
                // example, two rows of diameter 20 and length 4 with counts 3 and 2 become one
                // entry with count 5.
                CalculatorDetailData contains = CalculatorDetailUtils.containsItem(currentDetailDatas, currentDetailData);
                //如果没有则新建添加，如果有则数量相加
                if (contains == null) {
                    currentDetailDatas.add(currentDetailData);
                } else {
                    contains.setCount(contains.getCount() + currentDetailData.getCount());
                }
            }
            //拼成大的key-value,存成全局变量，然后启动下一个Activity
            CalculatorDetailActivity.datas = detailDatas;
            startCalculatorDetailActivity();
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }

    /**
     * Lets the keyboard and input views release their own resources after the base class has
     * cleaned up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fc_key_board.onDestroy();
        fc_jucai_input_option.onDestroy();
    }
}
