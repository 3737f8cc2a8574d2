/*
 * An Android screen that tallies sawn timber by tree species, grade and size spec, keeping a
 * running list of entries with a total piece count and volume. Species, grades and specs are read
 * from the greenDAO session when the view is built and again on every resume, and both spinners
 * restore their last positions from SpTools. Tapping a spec cell adds one piece, merging into the
 * last entry when species, grade and spec all match; a long press asks for a count and always
 * appends. Every change to the entry list notifies its adapter and then recomputes the total.
 * Saving groups the entries by species and grade into a map handed to the detail screen through a
 * static field.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.jucai2.JuCaiCalculatorActivity2;
import com.bririvan.fcassistant.activitys.jucai2.utils.JucaiUtils;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.JuCaiCalculatorData;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailData;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailKeyData;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锯材计算器
 */

public class JuCaiCalculatorActivity extends BaseTitleActivity {

    /**
     * SpTools flag marking that the default voice preferences have been written, so the first
     * launch seeds them once and later launches keep what the user chose.
     */
    private static final String IS_VOICE_INIT_KEY = "is_voice_init_key";
    /**
     * SpTools keys for the four parts of the spoken announcement (species, spec name, grade, spec
     * dimensions), read by speak and edited in voiceSetting.
     */
    private static final String VOICE_TREE_TYPE_KEY = "voice_tree_type_key";
    private static final String VOICE_NAME_KEY = "voice_name_key";
    private static final String VOICE_DENGJI_KEY = "voice_dengji_key";
    private static final String VOICE_VALUE_KEY = "voice_value_key";
    /**
     * SpTools key holding the last chosen species spinner position; refreshOptionsConfigs restores
     * it and falls back to 0 when it is past the end of the reloaded list.
     */
    private static final String JUCAI_TREE_TYPE_SELECTION_KEY = "jucai_tree_type_selection_key";
    /**
     * 锯材等级选中位置
     */
    private static final String JUCAI_DENGJI_SELECTION_KEY = "jucai_dengji_selection_key";

    /**
     * The selected items of both spinners are read directly on each spec tap or long press, so
     * whatever is showing is what a new entry records.
     */
    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_dengji)
    Spinner spinner_dengji;
    /**
     * Grid of spec buttons whose span count comes from Utils; the last cell is always the "+" add
     * cell, not a real spec.
     */
    @BindView(R.id.rv_list_guige)
    RecyclerView rv_list_guige;

    /**
     * Shows the entry list; rows offer minus, plus and tap-to-edit on the count.
     */
    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    /**
     * Receives the summary text built in refreshCalculateData.
     */
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;

    private ListCommAdapter<TreeType> treeTypedapter;
    private ListCommAdapter<JucaiDengji> dengjiAdapter;
    /**
     * 规格列表
     */
    private CommAdapter<JucaiGuige> guigeAdapter;
    private CommAdapter<JuCaiCalculatorData> dataAdapter;

    /**
     * Backing lists for the spinners and grid; refreshOptionsConfigs clears and refills these same
     * list objects and then notifies their adapters.
     */
    private List<TreeType> treeTypes = new ArrayList<>();
    private List<JucaiDengji> dengjis = new ArrayList<>();
    /**
     * 规格列表
     */
    private List<JucaiGuige> guiges = new ArrayList<>();
    /**
     * Entries in the order they were made; the last one is the only entry a plain tap can merge
     * into, and save, clear and the row buttons all work on this list.
     */
    private List<JuCaiCalculatorData> datas = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jucai_calculator;
    }

    /**
     * Builds the screen: seeds voice defaults on first launch, then the title menu, the spinners
     * and spec grid (which also loads their data), and finally the entry list.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材计算器");
        // First launch only: species and spec name are announced by default, grade and dimensions
        // are not.
        if (!SpTools.getBoolean(IS_VOICE_INIT_KEY, false)) {
            SpTools.setBoolean(IS_VOICE_INIT_KEY, true);
            setPlayVoice(VOICE_TREE_TYPE_KEY, true);
            setPlayVoice(VOICE_NAME_KEY, true);
            setPlayVoice(VOICE_DENGJI_KEY, false);
            setPlayVoice(VOICE_VALUE_KEY, false);
        }

        initTitleRight();
        initOptions();
        initDatas();
    }

    /**
     * Re-reads species, grades and specs each time the screen comes back to the foreground, so
     * changes saved in the screens opened from here show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOptionsConfigs();
    }

    /**
     * Builds the overflow menu; the click handler dispatches on each item's menu id and opens the
     * matching screen or dialog.
     */
    private void initTitleRight() {
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        menus.add(new TitleMenuItem(R.id.menu_dengji_settings, R.drawable.setting_w2, "等级设置"));
        menus.add(new TitleMenuItem(R.id.menu_add_price, R.drawable.setting_w2, "价格设置"));
        menus.add(new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音设置"));
        menus.add(new TitleMenuItem(R.id.menu_size_settings, R.drawable.setting_w2, "按钮设置"));
        menus.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, "其他设置"));
        menus.add(new TitleMenuItem(R.id.menu_jucai_version, R.drawable.icon_qiehuan, "切换版本"));
        menus.add(new TitleMenuItem(R.id.menu_hint, R.drawable.wenhao_w, "操作指引"));
        menus.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空数据"));
        menu.setMenus(menus);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_history:
                        startActivity(new Intent(JuCaiCalculatorActivity.this, JucaiHistoryListActivity.class));
                        MobclickAgent.onEvent(JuCaiCalculatorActivity.this, "jucai_history_list");
                        break;
                    case R.id.menu_voice_settings:
                        voiceSetting();
                        break;
                    case R.id.menu_size_settings:
                        sizeSetting();
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_dengji_settings:
                        startActivity(new Intent(JuCaiCalculatorActivity.this, EditJuCaiDengjiActivity.class));
                        break;
                    case R.id.menu_add_price:
                        startActivity(new Intent(JuCaiCalculatorActivity.this, EditJuCaiPriceActivity.class));
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(JuCaiCalculatorActivity.this, SettingActivity.class));
                        break;
                    // Records the chosen version through JucaiUtils, opens the second calculator
                    // and finishes this one so it is not left underneath.
                    case R.id.menu_jucai_version:
                        JucaiUtils.setCurrentVersionName("锯材版本2");
                        startActivity(new Intent(JuCaiCalculatorActivity.this, JuCaiCalculatorActivity2.class));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 语音设置
     */
    private void voiceSetting() {
        // Dialog whose check boxes start from the stored voice flags; the four flags are written
        // only on confirm, and cancel discards any toggling.
        View view = View.inflate(this, R.layout.dialog_jucai_voice_settings, null);
        final CheckBox cb_tree_type = view.findViewById(R.id.cb_tree_type);
        final CheckBox cb_guige_name = view.findViewById(R.id.cb_guige_name);
        final CheckBox cb_dengji = view.findViewById(R.id.cb_dengji);
        final CheckBox cb_guige_value = view.findViewById(R.id.cb_guige_value);

        cb_tree_type.setChecked(isPlayVoice(VOICE_TREE_TYPE_KEY));
        cb_guige_name.setChecked(isPlayVoice(VOICE_NAME_KEY));
        cb_dengji.setChecked(isPlayVoice(VOICE_DENGJI_KEY));
        cb_guige_value.setChecked(isPlayVoice(VOICE_VALUE_KEY));

        new AlertDialog.Builder(this).setTitle("语音播报设置").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlayVoice(VOICE_TREE_TYPE_KEY, cb_tree_type.isChecked());
                setPlayVoice(VOICE_NAME_KEY, cb_guige_name.isChecked());
                setPlayVoice(VOICE_DENGJI_KEY, cb_dengji.isChecked());
                setPlayVoice(VOICE_VALUE_KEY, cb_guige_value.isChecked());
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * @param key
     * @return 是否需要播报
     */
    private boolean isPlayVoice(final String key) {
        // A key that was never written reads as false, though initView seeds all four on the first
        // launch.
        return SpTools.getBoolean(key, false);
    }

    private void setPlayVoice(final String key, boolean flag) {
        SpTools.setBoolean(key, flag);
    }

    /**
     * 尺寸设置
     */
    private void sizeSetting() {
        // Asks for a new number of buttons per row; only when Utils accepts the value is the grid
        // given a fresh layout manager with that span count.
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", Utils.getDefGuigeSpanCount(), new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int count) {
                if (Utils.setDefGuigeSpanCount(count)) {
                    int spanCount = Utils.getDefGuigeSpanCount();
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(JuCaiCalculatorActivity.this, spanCount, GridLayoutManager.VERTICAL, false);
                    rv_list_guige.setLayoutManager(gridLayoutManager);
                    // Detaching and reattaching the adapter makes the grid build fresh cells, so
                    // the square size computed in the adapter's initView is recalculated for the
                    // new span count.
                    rv_list_guige.setAdapter(null);
                    rv_list_guige.setAdapter(guigeAdapter);
                }
            }
        });
    }

    /**
     * After confirmation, empties the entry list; refreshCalculateData then takes its empty branch
     * and shows zero pieces and zero volume.
     */
    private void clear() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要清空数据？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datas.clear();
                dataAdapter.notifyDataSetChanged();
                refreshCalculateData();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Row adapter for the entries; each row shows count, spec name and dimensions, species, grade
     * and the entry's volume, and wires three count controls.
     */
    private void initDatas() {
        dataAdapter = new CommAdapter<JuCaiCalculatorData>(this, datas, R.layout.item_jucai_calculator_data) {
            @Override
            public void convert(CommViewHolder holder, final JuCaiCalculatorData data, int index, final int position) {
                holder.setText(R.id.tv_count, String.valueOf(data.getCount()));
                holder.setText(R.id.tv_guige, data.getGuige().getName());
                holder.setText(R.id.tv_guige_desc, data.getGuige().getGuigeWithCountStr());
                holder.setText(R.id.tv_tree_type, data.getTreeType().getTree_name());
                holder.setText(R.id.tv_guige_dengji, data.getDengji().getDengji_name());
                holder.setText(R.id.tv_v, String.valueOf(data.getTotal_volume()));
                // Tapping the count opens an editor prefilled with the current count; the entered
                // value is stored on this entry and the total is recomputed.
                holder.getView(R.id.tv_count).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiameterUtils.showAddCount(JuCaiCalculatorActivity.this, "修改数量", data.getCount(), new DiameterUtils.AddAddCountCallBack() {
                            @Override
                            public void onAdded(int count) {
                                data.setCount(count);
                                dataAdapter.notifyDataSetChanged();
                                refreshCalculateData();
                            }
                        });
                    }
                });
                // Lowers the count by one, clamping at 0; an entry that reaches 0 is removed from
                // the list. Example: count 3 becomes 2 and stays, count 1 becomes 0 and the row is
                // removed.
                holder.getView(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        int count = data.getCount() - 1;
                        if (count < 0) {
                            count = 0;
                        }
                        data.setCount(count);
                        if (count == 0) {
                            // Uses the position captured when the row was bound;
                            // notifyDataSetChanged rebinds every row afterwards, so later clicks
                            // see updated positions.
                            datas.remove(position);
                        }
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
                // Raises the count by one with no upper limit, then refreshes the rows and the
                // total.
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        int count = data.getCount() + 1;
                        data.setCount(count);
                        dataAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list_datas.setLayoutManager(manager);
        rv_list_datas.setAdapter(dataAdapter);
    }

    /**
     * Grid index of the spec cell last used to add an entry, drawn with the lighter yellow
     * background; -1 means no cell is highlighted.
     */
    int guige_select_pos = -1;

    /**
     * Wires both spinners and the spec grid with their click handlers, sets the grid's span count,
     * then loads the data.
     */
    private void initOptions() {
        treeTypedapter = new ListCommAdapter<TreeType>(this, treeTypes, R.layout.item_jucai_spinner50) {

            @Override
            public void convert(ListViewHolder holder, TreeType treeType) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(treeType.getTree_name());
            }
        };
        spinner_tree_type.setAdapter(treeTypedapter);
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the species position on every change so refreshOptionsConfigs can restore
                // it later.
                SpTools.setInt(JUCAI_TREE_TYPE_SELECTION_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dengjiAdapter = new ListCommAdapter<JucaiDengji>(this, dengjis, R.layout.item_jucai_spinner50) {

            @Override
            public void convert(ListViewHolder holder, JucaiDengji bean) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(bean.getDengji_name());
            }
        };
        spinner_dengji.setAdapter(dengjiAdapter);
        spinner_dengji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same persistence for the grade spinner position.
                SpTools.setInt(JUCAI_DENGJI_SELECTION_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        (guigeAdapter = new CommAdapter<JucaiGuige>(this, guiges, R.layout.item_jucai_calculator_guige) {
            // The last position is the blank spec appended by refreshOptionsConfigs and is drawn
            // as a grey "+" cell; every other cell shows name, piece count with the 根 suffix and
            // dimensions.
            @Override
            public void convert(CommViewHolder holder, JucaiGuige bean, int index, int position) {
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                if (position == guiges.size() - 1) {
                    ll_item.setBackgroundResource(R.drawable.grey_rectangle_light);
                    tv_name.setText("+");
                    tv_desc.setVisibility(View.GONE);
                    tv_count.setVisibility(View.GONE);
                } else {
                    // Visibility is set back explicitly because a recycled cell may previously
                    // have been the "+" cell, which hid these views.
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_count.setVisibility(View.VISIBLE);
                    tv_name.setText(bean.getName());
                    tv_count.setText(bean.getCount() + "根");
                    tv_desc.setText(bean.getGuigeStr());
                    if (position == guige_select_pos) {
                        ll_item.setBackgroundResource(R.drawable.yellow_rectangle_light);
                    } else {
                        ll_item.setBackgroundResource(R.drawable.yellow_rectangle);
                    }
                }
            }

            // Makes every cell a square whose side is the screen width divided by the span count.
            // Example: 1080 px at 4 per row gives 270 × 270; any remainder from the integer
            // division is dropped.
            @Override
            public void initView(View view) {
                super.initView(view);
                int spanCount = Utils.getDefGuigeSpanCount();
                //宽度计算
                int width = App.getScreenWidth() / spanCount;
                view.setLayoutParams(new RecyclerView.LayoutParams(width, width));
            }
        }).setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            // Long press ignores the "+" cell and needs both a species and a grade selected; it
            // asks for a count starting from 0 and always appends a new entry, never merging.
            @Override
            public void onLongClick(final int pos) {
                if (pos == guiges.size() - 1) return;
                App.vibrator();
                final JucaiGuige guige = guiges.get(pos);
                final TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
                final JucaiDengji dengji = (JucaiDengji) spinner_dengji.getSelectedItem();
                if (treeType == null || dengji == null) {
                    toastShort("请先添加树种和等级");
                    return;
                }
                DiameterUtils.showAddCount(JuCaiCalculatorActivity.this, "添加数量", 0, new DiameterUtils.AddAddCountCallBack() {
                    @Override
                    public void onAdded(int count) {
                        JuCaiCalculatorData data = new JuCaiCalculatorData();
                        data.setCount(count);
                        data.setGuige(guige);
                        data.setDengji(dengji);
                        data.setTreeType(treeType);
                        datas.add(data);

                        // Highlights the used spec, refreshes both lists, scrolls to the new last
                        // entry and recomputes the total.
                        guige_select_pos = pos;
                        guigeAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
                        refreshCalculateData();
                    }
                });
            }
        });
        // A tap on the "+" cell opens the spec editor; a tap on a real spec announces it, vibrates
        // and adds one piece.
        guigeAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (pos == guiges.size() - 1) {
                    addGuige();
                } else {
                    JucaiGuige guige = guiges.get(pos);
                    TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
                    JucaiDengji dengji = (JucaiDengji) spinner_dengji.getSelectedItem();
                    if (treeType == null || dengji == null) {
                        toastShort("请先添加树种和等级");
                        return;
                    }
                    speak(guige, treeType, dengji);
                    App.vibrator();
                    // Only the last entry is compared, by the ids of spec, species and grade.
                    // Example: tapping A, A, B, A gives entries A×2, B×1, A×1.
                    if (datas.size() == 0) {
                        JuCaiCalculatorData data = new JuCaiCalculatorData();
                        data.setCount(1);
                        data.setGuige(guige);
                        data.setDengji(dengji);
                        data.setTreeType(treeType);
                        datas.add(data);
                    } else {
                        JuCaiCalculatorData currentData = datas.get(datas.size() - 1);
                        if ((currentData.getGuige().getId() == guige.getId()) && (currentData.getTreeType().getId() == treeType.getId()) && (currentData.getDengji().getId() == dengji.getId())) {
                            currentData.setCount(currentData.getCount() + 1);
                        } else {
                            JuCaiCalculatorData data = new JuCaiCalculatorData();
                            data.setCount(1);
                            data.setGuige(guige);
                            data.setDengji(dengji);
                            data.setTreeType(treeType);
                            datas.add(data);
                        }
                    }
                    guige_select_pos = pos;
                    guigeAdapter.notifyDataSetChanged();
                    dataAdapter.notifyDataSetChanged();
                    // Scrolls so the entry just added or incremented is visible.
                    rv_list_datas.smoothScrollToPosition(datas.size() - 1);
                    refreshCalculateData();
                }
            }
        });
        // The initial grid uses the stored span count; sizeSetting rebuilds this when it changes.
        int spanCount = Utils.getDefGuigeSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        rv_list_guige.setLayoutManager(gridLayoutManager);
        rv_list_guige.setAdapter(guigeAdapter);

        // First load of species, grades and specs; onResume repeats it.
        refreshOptionsConfigs();
    }

    /**
     * Builds the announcement from the enabled parts: species, spec name and grade separated by
     * spaces, dimensions after a Chinese comma. Example: species "杉木" and name "A" enabled gives
     * "杉木 A。".
     */
    private void speak(JucaiGuige guige, TreeType treeType, JucaiDengji dengji) {
        if (guige == null) return;
        String value = "";
        if (treeType != null && isPlayVoice(VOICE_TREE_TYPE_KEY)) {
            value += treeType.getTree_name();
        }
        if (isPlayVoice(VOICE_NAME_KEY)) {
            if (TextUtils.isEmpty(value)) {
                value += guige.getName();
            } else {
                value += " " + guige.getName();
            }
        }
        if (dengji != null && isPlayVoice(VOICE_DENGJI_KEY)) {
            if (TextUtils.isEmpty(value)) {
                value += dengji.getDengji_name();
            } else {
                value += " " + dengji.getDengji_name();
            }
        }
        if (isPlayVoice(VOICE_VALUE_KEY)) {
            if (TextUtils.isEmpty(value)) {
                value += guige.getGuigeStr();
            } else {
                value += "，" + guige.getGuigeStr();
            }
        }
        // With every part disabled, or all parts empty, nothing is spoken.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Replaces the multiplication sign with 乘 so dimensions such as "4×10" are spoken as
        // "4乘10".
        if (value.contains("×")) {
            value = value.replaceAll("×", "乘");
        }
        // Adds a closing full stop only if the text does not already end with one.
        if (!value.endsWith("。")) {
            value += "。";
        }

        App.startSpeaking(value);
    }

    /**
     * 添加规格
     */
    private void addGuige() {
        startActivity(new Intent(this, EditJuCaiGuigeActivity.class));
    }

    /**
     * 计算数据
     */
    private void refreshCalculateData() {
        // An empty list shows zero pieces and "0" volume without running the loop.
        if (datas == null || datas.size() == 0) {
            tv_total_volume.setText(String.format(" 共计：%d件 %sm³", 0, "0"));
            return;
        }
        // Sums each entry's volume through BigUtil and adds up the counts. Example: entries with
        // counts 2 and 1 and volumes 0.10 and 0.02 give "共计：3件" followed by CaiJiUtil's text for
        // 0.12.
        BigDecimal total_volume = BigUtil.getBigDecimal(0d);
        int total_count = 0;
        for (int i = 0; i < datas.size(); i++) {
            JuCaiCalculatorData data = datas.get(i);
            total_volume = BigUtil.add(total_volume, data.getTotal_volume());
            total_count += data.getCount();
        }
        tv_total_volume.setText(String.format(" 共计：%d件 %sm³", total_count, CaiJiUtil.valueOf(total_volume)));
    }

    /**
     * Reloads species, grades and specs from the database, restores the saved spinner positions,
     * and rebuilds the spec grid.
     */
    private void refreshOptionsConfigs() {
        List<TreeType> loadAll = App.getDaoSession().getTreeTypeDao().loadAll();
        treeTypes.clear();
        treeTypes.addAll(loadAll);
        treeTypedapter.notifyDataSetChanged();
        int selection = SpTools.getInt(JUCAI_TREE_TYPE_SELECTION_KEY, 0);
        // A saved position past the end of the list falls back to 0. Example: position 5 saved
        // with only 3 species selects species 0.
        if (selection >= treeTypes.size()) {
            selection = 0;
        }
        spinner_tree_type.setSelection(selection);

        List<JucaiDengji> list = App.getDaoSession().getJucaiDengjiDao().loadAll();
        dengjis.clear();
        dengjis.addAll(list);
        dengjiAdapter.notifyDataSetChanged();
        int d_selection = SpTools.getInt(JUCAI_DENGJI_SELECTION_KEY, 0);
        if (d_selection >= dengjis.size()) {
            d_selection = 0;
        }
        spinner_dengji.setSelection(d_selection);

        // The spec list is cleared and refilled here, so guige_select_pos keeps pointing at the
        // same index, whatever spec now sits there.
        guiges.clear();
        List<JucaiGuige> guiges1 = App.getDaoSession().getJucaiGuigeDao().loadAll();
        if (guiges1 != null && guiges1.size() != 0) {
            guiges.addAll(guiges1);
        }
        // A blank spec is always appended as the "+" cell, so the spec list is never empty and its
        // last index is the add button.
        guiges.add(new JucaiGuige());
        guigeAdapter.notifyDataSetChanged();
    }

    /**
     * 上一个树种类型
     */
    @OnClick(R.id.iv_tree_type_pre)
    void iv_tree_type_pre() {
        // Steps back one species, wrapping from the first to the last. Example: position 0 with 4
        // species selects 3.
        if (treeTypes != null && treeTypes.size() != 0) {
            int selectedItemPosition = spinner_tree_type.getSelectedItemPosition();
            selectedItemPosition--;
            if (selectedItemPosition < 0) {
                selectedItemPosition = treeTypes.size() - 1;
            }
            spinner_tree_type.setSelection(selectedItemPosition);
        }
    }

    /**
     * 下一个树种类型
     */
    @OnClick(R.id.iv_tree_type_next)
    void iv_tree_type_next() {
        // Steps forward one species, wrapping from the last back to 0. Example: position 3 with 4
        // species selects 0.
        if (treeTypes != null && treeTypes.size() != 0) {
            int selectedItemPosition = spinner_tree_type.getSelectedItemPosition();
            selectedItemPosition++;
            if (selectedItemPosition >= treeTypes.size()) {
                selectedItemPosition = 0;
            }
            spinner_tree_type.setSelection(selectedItemPosition);
        }
    }

    /**
     * 上一个锯材等级等级
     */
    @OnClick(R.id.iv_dengji_pre)
    void iv_dengji_pre() {
        // Same wrap-around as the species buttons, applied to grades.
        if (dengjis != null && dengjis.size() != 0) {
            int selectedItemPosition = spinner_dengji.getSelectedItemPosition();
            selectedItemPosition--;
            if (selectedItemPosition < 0) {
                selectedItemPosition = dengjis.size() - 1;
            }
            spinner_dengji.setSelection(selectedItemPosition);
        }
    }

    /**
     * 下一个锯材等级
     */
    @OnClick(R.id.iv_dengji_next)
    void iv_dengji_next() {
        // Steps forward one grade, wrapping past the end to the first.
        if (dengjis != null && dengjis.size() != 0) {
            int selectedItemPosition = spinner_dengji.getSelectedItemPosition();
            selectedItemPosition++;
            if (selectedItemPosition >= dengjis.size()) {
                selectedItemPosition = 0;
            }
            spinner_dengji.setSelection(selectedItemPosition);
        }
    }

    /**
     * 保存与查看
     */
    @OnClick(R.id.btn_save)
    void save() {
        // Groups the entries by a key built from species and grade. Within each group, entries
        // whose detail objects are equal have their counts added together, so repeated entries of
        // one spec collapse into one line.
        if (datas.size() > 0) {
            // This local map shadows the field of the same name, so this.datas below means the
            // entry list.
            Map<JuCaiCalculatorDetailKeyData, List<JuCaiCalculatorDetailData>> datas = new HashMap<>();
            for (int i = 0; i < this.datas.size(); i++) {
                JuCaiCalculatorData data = this.datas.get(i);
                JuCaiCalculatorDetailKeyData key = new JuCaiCalculatorDetailKeyData(data.getTreeType(), data.getDengji());
                List<JuCaiCalculatorDetailData> list = datas.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    datas.put(key, list);
                }
                JuCaiCalculatorDetailData detailData = new JuCaiCalculatorDetailData(data);
                // When a match is found, data1 is left pointing at the matching detail and
                // receives the added count.
                JuCaiCalculatorDetailData data1 = null;
                boolean isAlready = false;
                for (int j = 0; j < list.size(); j++) {
                    data1 = list.get(j);
                    if (data1.equals(detailData)) {
                        isAlready = true;
                        break;
                    }
                }
                if (isAlready) {
                    data1.setCount(data1.getCount() + detailData.getCount());
                } else {
                    list.add(detailData);
                }
            }
            // The grouped map is handed over through a static field on the detail screen, so it is
            // set before that screen is started.
            JuCaiCalculatorDetailActivity.datas = datas;

            startActivity(new Intent(this, JuCaiCalculatorDetailActivity.class));
        } else {
            // An empty entry list opens nothing and only shows a toast.
            toastShort("数量为0不能生成收料单");
        }
    }
}
