/*
 * Runs a grid-style timber tally screen: a grid of diameter buttons is built from the configured
 * start, end and even-only settings, and tapping a button records one log in the list using the
 * length, tree type and grade currently selected in the option view. Each change to a row goes
 * through the same sequence: notify the adapters, rewrite the JSON cache, then recompute the total
 * line, whose percentage uses the diameter range from the title spinner. A Bluetooth tape measure
 * feeds diameters through a GATT broadcast receiver into the same tap path; the receiver is
 * registered in onResume and unregistered in onPause. Saving groups the rows into a map and hands
 * it to CalculatorDetailActivity through that class's static fields.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.bririvan.fcassistant.activitys.calculator.base.BaseCalcuatorActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorDetailUtils;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorOptionView;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.CalculatorData;
import com.bririvan.fcassistant.bean.CalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailKeyData;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.bluetoothinput.BluetoothLeService;
import com.bririvan.fcassistant.bluetoothinput.BluetoothToastUtils;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;
import com.bririvan.fcassistant.bluetoothinput.GattUpdateReceiver;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.event.CalculatorConnfChangeEvent;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.hint.GridCaculatorHint;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.VoiceUtils;
import com.bririvan.fcassistant.view.TitleSpinner;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the connect callback so that BlutoothInuptUtils can hand back the bound service and
 * its connection, which are later used for disconnecting and unbinding.
 */
public class GridInputCalculatorActivity extends BaseCalcuatorActivity implements BlutoothInuptUtils.ConnectCallBack {

    private static final String TAG = "GridInputCalculator";

    @BindView(R.id.calculatorOptionView)
    CalculatorOptionView calculatorOptionView;
    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    /**
     * Bar that is shown only while the GATT receiver reports a connection; its close button asks
     * for confirmation and then tears the connection down.
     */
    @BindView(R.id.blutoothInuptView)
    BlutoothInuptView blutoothInuptView;

    /**
     * Created in initTitle and supplies the ZhanBiConf diameter range used for the percentage in
     * the total line and passed on at save time.
     */
    private TitleSpinner titleSpinner;

    /**
     * Button values for the diameter grid, rebuilt by refreshDiameterDatas; diameter_select_pos
     * indexes into this list.
     */
    private List<Integer> diameters = new ArrayList<>();
    /**
     * Tallied rows in entry order. addTreeItem can only merge a tap into the last row, and the
     * whole list is serialized to the cache after each change.
     */
    private List<CalculatorData> datas = new ArrayList<>();

    private CommAdapter<Integer> diameterAdapter;
    private CommAdapter<CalculatorData> dataAdapter;
    private GridCaculatorHint gridCaculatorHint;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the display on while the screen is open, so it does not sleep during a long tally.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected FrameLayout getFlAdContent() {
        return fl_ad_content;
    }

    /**
     * Hides the plain title and inserts a horizontal container with weight 1 at the front of the
     * title area, so the spinner takes the space that the title text would have used.
     */
    private void initTitle(){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight=1;
        linearLayout.setLayoutParams(params);

        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(linearLayout,0);

        titleSpinner = new TitleSpinner(this,3);
        // A new selection can change the percentage range, so the totals are recomputed and the
        // list is redrawn.
        titleSpinner.setOnSelectChangeListener(new TitleSpinner.OnSelectChangeListener() {
            @Override
            public void onSelectChange() {
                refreshCalculateData();
                if(dataAdapter!=null){
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(params1);

        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner's popup under the toolbar and dims the activity window to half
                // opacity behind it.
                titleSpinner.getPopupWindow().showAsDropDown(toolbar,0,0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });

        linearLayout.addView(titleSpinner,0);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        initTitleRight();
        initLength();
        initDiameters();
        initDatas();

        // Kept hidden until the receiver's onConnected makes it visible.
        blutoothInuptView.setVisibility(View.GONE);
        blutoothInuptView.setOnCloseClickListner(new BlutoothInuptView.OnCloseClickListner() {
            @Override
            public void onCloseClick() {
                // The dialog is stored in msgDialog so that both button listeners can dismiss it;
                // each dismiss first checks that it is still showing and that the activity is not
                // finishing.
                msgDialog = DialogUtil.createMsgDialog(GridInputCalculatorActivity.this, "是否要关闭蓝牙连接", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(msgDialog!=null && msgDialog.isShowing() && !isFinishing()){
                            msgDialog.dismiss();
                        }
                    }
                }, "关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unbinds and releases the service before hiding the bar; the receiver's
                        // disconnect broadcast, if one arrives, also hides it.
                        disconnected();
                        blutoothInuptView.setVisibility(View.GONE);
                        if(msgDialog!=null && msgDialog.isShowing() && !isFinishing()){
                            msgDialog.dismiss();
                        }
                    }
                });
                msgDialog.show();
            }
        });

        gridCaculatorHint = new GridCaculatorHint(this,toolbar);
        gridCaculatorHint.checkAndShowHint();

        // Reconnects automatically when a tape device is cached from an earlier session; the
        // "删除连接" menu item clears that cache.
        if(BlutoothInuptUtils.getJuanchiDeviceCache()!=null){
            startBlueToothInput();
        }

    }

    @Override
    protected void initData() {
        // Only runs when the load-latest setting is on. Choosing "载入" appends the cached rows
        // after any rows already present, scrolls to the last one and refreshes the totals. Cancel
        // leaves the cache untouched.
        super.initData();
        if(SystemConfig.isLoadLatest()){
            final List<CalculatorData> cacheDatas = getCacheDatas();

            if(cacheDatas!=null && cacheDatas.size() !=0){
                DialogUtil.showMsgDialog(this, "是否载入上次未保存的数据？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "载入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.addAll(cacheDatas);
                        dataAdapter.notifyDataSetChanged();
                        rv_list_datas.smoothScrollToPosition(datas.size()-1);
                        refreshCalculateData();
                    }
                });
            }
        }
    }

    /**
     * Preference key under which the JSON of datas is stored.
     */
    private static final String CACHE_KEY = "calculator_data_key";

    /**
     * Static so that other screens can discard the cached tally; getCacheDatas then finds nothing
     * to restore and returns null.
     */
    public static void clearCacheDatas(){
        SpTools.setString(CACHE_KEY,"");
    }

    /**
     * Rewrites the complete list on every change. When the load-latest setting is off, nothing is
     * written, so any earlier cache stays as it was.
     */
    private void reCacheDatas(){
        if(SystemConfig.isLoadLatest()){
            String json = JsonUtil.toJson(datas);
            Log.d("data_cache_tag","reCacheDatas  json = " + json);
            SpTools.setString(CACHE_KEY,json);
        }
    }


    /**
     * Returns null when nothing is stored; the caller checks for both null and an empty list.
     */
    private List<CalculatorData> getCacheDatas(){
        String calculator_data_json = SpTools.getString(CACHE_KEY, "");
        Log.d("data_cache_tag","getCacheDatas  calculator_data_json = " + calculator_data_json);
        if(!TextUtils.isEmpty(calculator_data_json)){
          return JsonUtil.toList(calculator_data_json,CalculatorData.class);
        }
        return null;
    }

    /**
     * Set by onBlutoothConnected and read by the GATT receiver. It is cleared by
     * onServiceDisconnected and by disconnected.
     */
    private BluetoothLeService mBluetoothLeService;
    private ServiceConnection mServiceConnection;
    private Dialog msgDialog;

    /**
     * Disconnects and closes the service, then unbinds the connection, then nulls both fields.
     * Because of the null checks, a second call does nothing, so onDestroy can call it even after
     * the user has already closed the connection.
     */
    private void disconnected(){
        if(mBluetoothLeService!=null){
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
        }
        if(mServiceConnection!=null){
            unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        mServiceConnection = null;
    }

    private void initDatas() {
        // Each row shows the length and grade name, the tree name, the diameter, the count and the
        // row's volume, and has three count controls. Every control ends with notify, cache and
        // totals, in that order.
        dataAdapter = new CommAdapter<CalculatorData>(this, datas, R.layout.item_calculator_grid_input_data) {
            @Override
            public void convert(CommViewHolder holder, final CalculatorData data, int viewType, final int position) {
                holder.setText(R.id.tv_length_dengji, String.format("%sm %s", BigUtil.valueOf(data.getLength()), data.getDengji().getDengji_name()));
                holder.setText(R.id.tv_tree_type, data.getTreeType().getTree_name());
                holder.setText(R.id.tv_d, String.valueOf(data.getDiameter()));
                holder.setText(R.id.tv_c, String.valueOf(data.getCount()));
                holder.setText(R.id.tv_v, BigUtil.valueOf(data.getTotal_volume()));
                holder.getView(R.id.tv_c).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the count dialog with the current count as the starting value; the
                        // count that is entered replaces the row's count.
                        DiameterUtils.showAddCount(GridInputCalculatorActivity.this, "修改数量", data.getCount(), new DiameterUtils.AddAddCountCallBack() {
                            @Override
                            public void onAdded(int count) {
                                data.setCount(count);
                                dataAdapter.notifyDataSetChanged();
                                reCacheDatas();
                                refreshCalculateData();
                            }
                        });
                    }
                });
                holder.getView(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        // Lowers the count but never below zero, and removes the row when the
                        // count reaches zero. For example, a row with count 1 is removed on one
                        // tap. The full notify that follows rebinds every row, so the positions of
                        // the later rows are updated.
                        int count = data.getCount() - 1;
                        if(count < 0) count = 0;
                        data.setCount(count);
                        if(count == 0){
                            datas.remove(position);
                        }

                        dataAdapter.notifyDataSetChanged();
                        reCacheDatas();
                        refreshCalculateData();
                    }
                });
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.vibrator();
                        // Adds one to the count with no upper limit.
                        int count = data.getCount() + 1;
                        data.setCount(count);
                        dataAdapter.notifyDataSetChanged();
                        reCacheDatas();
                        refreshCalculateData();
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list_datas.setLayoutManager(linearLayoutManager);
        rv_list_datas.setAdapter(dataAdapter);
    }

    /**
     * Index of the most recently used diameter button, which is drawn with the darker background;
     * -1 means no button is highlighted.
     */
    int diameter_select_pos = -1;

    private void initDiameters() {
        // Grid cells showing one diameter each, with the darker background on diameter_select_pos.
        diameterAdapter = new CommAdapter<Integer>(this, diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, final Integer diameter, int viewType, int position) {
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                tv_text.setText(String.valueOf(diameter));
                if (position == diameter_select_pos) {
                    tv_text.setBackgroundResource(R.drawable.yellow_round_dark);
                } else {
                    tv_text.setBackgroundResource(R.drawable.yellow_round);
                }
            }

            @Override
            public void initView(View view) {
                super.initView(view);
                // Makes each cell a square whose side is the screen width divided by the span
                // count. For example, a width of 1080 px with 6 columns gives 180 × 180 px cells.
                int defGridSpanCount = Utils.getDefGridSpanCount();
                int size = (App.getScreenWidth()) / defGridSpanCount;
                view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            }
        };
        // A long press always appends a new row instead of merging with the last one. Length, tree
        // type and grade are read when the press happens, and the count dialog starts at 0.
        diameterAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(final int pos) {
                App.vibrator();
                final int diameter = diameters.get(pos);
                final Length length = calculatorOptionView.getSelecteLength();
                final TreeType treeType = calculatorOptionView.getSelecteTreeType();
                final YuanMuDengji dengji = calculatorOptionView.getSelecteDengji();
                DiameterUtils.showAddCount(GridInputCalculatorActivity.this, "添加数量", 0, new DiameterUtils.AddAddCountCallBack() {
                    @Override
                    public void onAdded(int count) {
                        CalculatorData data = new CalculatorData(treeType, length.getLength(), dengji, count, diameter);
                        datas.add(data);
                        diameter_select_pos = pos;

                        diameterAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
                        reCacheDatas();
                        refreshCalculateData();
                    }
                });
            }
        });
        // A plain tap goes through addTreeItem, the same path that Bluetooth input uses.
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int diameter = diameters.get(pos);
                addTreeItem(diameter);
            }
        });
        // sizeSetting rebuilds this layout manager when the user changes the span count.
        int defGridSpanCount = Utils.getDefGridSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, defGridSpanCount, LinearLayoutManager.VERTICAL, false);
        rv_list_diameter.setLayoutManager(gridLayoutManager);
        rv_list_diameter.setAdapter(diameterAdapter);
        refreshDiameterDatas();
    }

    /**
     * Shared path for grid taps and Bluetooth readings. It announces the value, vibrates, then
     * either adds one to the last row or appends a new row with count 1.
     */
    private void addTreeItem(int diameter) {
        Length length = calculatorOptionView.getSelecteLength();
        TreeType treeType = calculatorOptionView.getSelecteTreeType();
        YuanMuDengji dengji = calculatorOptionView.getSelecteDengji();

        speak(treeType, dengji, length, diameter);
        App.vibrator();

        if (datas.size() == 0) {
            CalculatorData data = new CalculatorData(treeType, length.getLength(), dengji, 1, diameter);
            datas.add(data);
        } else {
            CalculatorData calculatorData = datas.get(datas.size() - 1);
            // A tap merges only when the last row matches on tree name, length, grade name and
            // diameter. For example, taps on 20, 20, 22, 20 give three rows: 20×2, 22×1, 20×1.
            if (calculatorData.getTreeType().getTree_name().equals(treeType.getTree_name())
                    && calculatorData.getLength() == length.getLength().doubleValue()
                    && calculatorData.getDengji().getDengji_name().equals(dengji.getDengji_name())
                    && calculatorData.getDiameter() == diameter
                    ) {
                calculatorData.setCount(calculatorData.getCount() + 1);
            } else {
                CalculatorData data = new CalculatorData(treeType, length.getLength(), dengji, 1, diameter);
                datas.add(data);
            }
        }
        // If the diameter is not in the grid (for example, a Bluetooth reading outside the
        // configured range), the highlight falls back to the first button.
        diameter_select_pos = 0;

        for (int i = 0; i < diameters.size(); i++) {
            if (diameter == diameters.get(i)){
                diameter_select_pos = i;
                break;
            }
        }
        diameterAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
        rv_list_datas.smoothScrollToPosition(datas.size() - 1);
        reCacheDatas();
        refreshCalculateData();
    }

    /**
     * Builds the list from start to end inclusive, with a step of 2 when only even diameters are
     * allowed. For example, start 10 and end 20 give 10, 12, …, 20, and an odd start 11 gives 11,
     * 13, …, 19. A start greater than the end leaves the grid empty.
     */
    private void refreshDiameterDatas() {
        diameters.clear();
        int i = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();

        int step = 1;

        if (SystemConfig.isDiameterMustEven()) {
            step++;
        }


        for (int j = i; j <= end; j += step) {
            diameters.add(j);
        }
        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();
    }


    /**
     * The voice setting is read on every call. A value of 2 or more stays silent, 1 announces the
     * length and then the diameter (for example "4米,20。" for a length shown as 4), and any other
     * value announces only the diameter. A full stop is added if the text does not already end
     * with one.
     */
    private void speak(TreeType treeType, YuanMuDengji dengji, Length length, int diameter) {

        int i = VoiceUtils.getVoiceSetting();
        if(i >= 2) return;
        String len = BigUtil.valueOf(length.getLength().doubleValue());
        String text;
        if(i ==1)
            text =String.format("%s米,%d",len,   diameter);
        else
            text = String.format("%d", diameter);

        if(!text.endsWith("。")) text+="。";
        Log.d("speak_speak" , "speak : " + text);

        App.startSpeaking(text);
    }


    @Override
    protected void onResume() {
        // Settings, range and button options can be changed on other screens, so the config, the
        // grid and the totals are all reloaded each time the screen resumes.
        super.onResume();
        refreshConfig();
        refreshDiameterDatas();
        refreshCalculateData();

        // Listens for the four GATT actions that GattUpdateReceiver turns into connect, disconnect
        // and input callbacks; onPause undoes this registration.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE");
        registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    /**
     * Reloads length and other option data through refreshConfig.
     */
    private void initLength() {
        refreshConfig();
    }

    /**
     * Sums volume and piece count over all rows, and also sums the volume of rows whose diameter
     * lies inclusively within the spinner's start–end range. The percentage is that partial volume
     * divided by the total at 6 decimal places, times 100, rounded half-up to 2 places. For
     * example, 0.5 out of 2.0 gives 0.25 and then 25.0%.
     */
    private void refreshCalculateData() {
        // An empty list shows zero pieces, zero volume and 0% without reading the spinner.
        if (datas == null || datas.size() == 0) {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", 0, "0", "0%"));
            return;
        }
        BigDecimal baiFenBiV = BigUtil.getBigDecimal(0.0);
        BigDecimal totalV = BigUtil.getBigDecimal(0.0);
        int count = 0;
        ZhanBiConf baiFenBi = titleSpinner.getBaiFenBi();
        for (int i = 0; i < datas.size(); i++) {
            CalculatorData data = datas.get(i);
            totalV = BigUtil.add(totalV, data.getTotal_volume());
            count += data.getCount();
            if(data.getDiameter() >= baiFenBi.getStart() && data.getDiameter() <= baiFenBi.getEnd()){
                baiFenBiV =BigUtil.add(baiFenBiV, data.getTotal_volume());
            }
        }
        String baifenbi= "0%";
        // Keeps the "0%" default when the total volume is zero, so the division is skipped.
        if(count != 0 && totalV.doubleValue() != 0){
            baifenbi = BigUtil.mul(BigUtil.div(baiFenBiV,totalV,6), 100.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%";
        }

        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", count, CaiJiUtil.valueOf(totalV), baifenbi));
    }

    /**
     * The null checks let this run whether or not the spinner and the option view have been
     * created yet.
     */
    private void refreshConfig() {
        if(titleSpinner !=null)titleSpinner.refreshConfigData();
        if(calculatorOptionView !=null)calculatorOptionView.refreshConfigs();
    }


    /**
     * Builds the overflow menu on the right of the title; each item id is handled by the switch
     * below.
     */
    private void initTitleRight() {

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> titleMenuItems = new ArrayList<>();
        titleMenuItems.add(new TitleMenuItem(R.id.menu_history, R.drawable.file_lists_w, "历史记录"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_blue_tooth_input, R.drawable.icon_lanya, "连接卷尺"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除连接"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_add_diameter_range, R.drawable.ic_add, "径级设置"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音设置"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_size_settings, R.drawable.setting_w2, "按钮设置"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_hint, R.drawable.wenhao_w, "操作指引"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, "设置"));
        titleMenuItems.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空"));

        titleMenu.setMenus(titleMenuItems);

        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {

                switch (item.menu_id) {
                    case R.id.menu_add_diameter_range:
                        // The start and end passed to the callback are not used, because
                        // refreshDiameterDatas reads the newly saved range from SystemConfig.
                        DiameterUtils.showSetDefDiameterRange(GridInputCalculatorActivity.this, new DiameterUtils.AddAddDiameterRangeCallBack() {
                            @Override
                            public void onAdded(int start, int end) {
                                refreshDiameterDatas();
                            }
                        });
                        break;
                    case R.id.menu_voice_settings: {
                        voiceSetting();
                        break;
                    }
                    case R.id.menu_history:
                        startActivity(new Intent(GridInputCalculatorActivity.this, HistoryListActivity.class));
                        MobclickAgent.onEvent(GridInputCalculatorActivity.this, "caijijisuanqi_history_list");
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(GridInputCalculatorActivity.this, SettingActivity.class));
                        break;
                    case R.id.menu_calculator_version:
                        chooseCalculatorType();
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_hint:
                        // Creates the hint helper if needed and shows the guide without the
                        // first-run check that initView performs.
                        if(gridCaculatorHint == null) gridCaculatorHint = new GridCaculatorHint(GridInputCalculatorActivity.this,toolbar);
                        gridCaculatorHint.showHintWithOutCheck();
                        break;
                    case R.id.menu_blue_tooth_input:
                        startBlueToothInput();
                        break;
                    case R.id.menu_delete:
                        // Forgets the cached tape device, so initView will not reconnect to it
                        // automatically next time.
                        BlutoothInuptUtils.clearJuanChiDeviceCache();
                        toastShort("已清除历史连接卷尺记录");
                        break;
                    case R.id.menu_size_settings:
                        sizeSetting();
                        break;
                }

            }
        });
    }

    /**
     * mConnected changes only through the receiver's callbacks, so a connection attempt is made
     * only when no connected broadcast is in effect.
     */
    private void startBlueToothInput(){
        if(!mConnected){
            BlutoothInuptUtils.connectBluetooth(this,this);
        }else{
            toastShort("蓝牙已连接");
        }
    }

    /**
     * Asks for a new number of buttons per row. The grid is rebuilt only when Utils accepts and
     * stores the value.
     */
    private void sizeSetting(){
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", Utils.getDefGridSpanCount(), new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int count) {
                boolean b = Utils.setDefGridSpanCount(count);
                if (b) {
                    int defGridSpanCount = Utils.getDefGridSpanCount();
                    // Swapping the layout manager and resetting the adapter to null before
                    // reattaching it makes the grid create new cells, so initView sizes them for
                    // the new column count.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(GridInputCalculatorActivity.this, defGridSpanCount, LinearLayoutManager.VERTICAL, false);
                    rv_list_diameter.setLayoutManager(gridLayoutManager);
                    rv_list_diameter.setAdapter(null);
                    rv_list_diameter.setAdapter(diameterAdapter);
                }
            }
        });
    }

    /**
     * The dialog's callback does nothing here; speak reads the stored voice setting on each tap.
     */
    private void voiceSetting() {
        VoiceUtils.showVoiceSelectDialog(this, new VoiceUtils.SelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {

            }
        });
    }

    /**
     * After confirmation, empties the list, rewrites the cache with the empty list and resets the
     * totals; "否" only closes the dialog.
     */
    private void clear() {
        new AlertDialog.Builder(GridInputCalculatorActivity.this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datas.clear();
                        dataAdapter.notifyDataSetChanged();
                        reCacheDatas();
                        refreshCalculateData();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Groups rows by tree name, length and grade using map.get, so the grouping depends on how
     * CalculatorDetailKeyData defines equality. Within a group, rows with the same diameter found
     * by containsItem are summed. For example, 20×2 and a later 20×1 with the same key become
     * 20×3.
     */
    @OnClick(R.id.tv_save)
    void save() {
        if (datas.size() > 0) {
            // The percentage range and the grouped map are passed through static fields of
            // CalculatorDetailActivity, which are set before it is started.
            CalculatorDetailActivity.sConf = titleSpinner.getBaiFenBi();
            Map<CalculatorDetailKeyData, List<CalculatorDetailData>> map = new HashMap<>();

            for (int i = 0; i < datas.size(); i++) {
                CalculatorData calculatorData = datas.get(i);
                CalculatorDetailKeyData calculatorDetailKeyData = new CalculatorDetailKeyData(calculatorData.getTreeType().getTree_name(), calculatorData.getLength(), calculatorData.getDengji().getDengji_name());
                List<CalculatorDetailData> calculatorDetailDatas = map.get(calculatorDetailKeyData);
                if (calculatorDetailDatas == null) {
                    calculatorDetailDatas = new ArrayList<>();
                    map.put(calculatorDetailKeyData, calculatorDetailDatas);
                }
                CalculatorDetailData detailData = new CalculatorDetailData(calculatorData.getTreeType().getTree_name(), calculatorData.getLength(), calculatorData.getDengji().getDengji_name(), calculatorData.getDiameter(), calculatorData.getCount());

                CalculatorDetailData existsDiameter = CalculatorDetailUtils.containsItem(calculatorDetailDatas, detailData);
                if (existsDiameter == null) {
                    calculatorDetailDatas.add(detailData);
                } else {
                    existsDiameter.setCount(existsDiameter.getCount() + detailData.getCount());
                }
            }
            CalculatorDetailActivity.datas = map;
            startCalculatorDetailActivity();
        } else {
            toastShort("数量为0不能生成收料单");
        }
    }

    /**
     * Returns the first row whose diameter equals that of data, or null when either the list is
     * null or empty or data is null.
     */
    private CalculatorData isDiameterExists(List<CalculatorData> datas, CalculatorData data) {
        if (datas == null || datas.size() == 0) return null;
        if (data == null) return null;
        for (int i = 0; i < datas.size(); i++) {
            CalculatorData calculatorData = datas.get(i);
            if (calculatorData.getDiameter() == data.getDiameter()) {
                return calculatorData;
            }
        }
        return null;
    }

    @Subscribe
    public void onEvent(CalculatorConnfChangeEvent event) {
    }

    /**
     * Keeps both objects so that disconnected can close the service and unbind the connection
     * later.
     */
    @Override
    public void onBlutoothConnected(BluetoothLeService service, ServiceConnection serviceConnection) {
        mBluetoothLeService = service;
        mServiceConnection = serviceConnection;
    }

    /**
     * Only the service is cleared; the connection is kept so that disconnected can still unbind
     * it.
     */
    @Override
    public void onServiceDisconnected() {
        mBluetoothLeService = null;
    }

    @Override
    protected String getActivityName() {
        return "GRID";
    }

    /**
     * Connection state as reported by the last connected or disconnected broadcast.
     */
    boolean mConnected=false;
    /**
     * GattUpdateReceiver reads the current service through getBluetoothLeService and reports its
     * events through the three hooks below, which run on this activity's views.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new GattUpdateReceiver() {
        @Override
        protected BluetoothLeService getBluetoothLeService() {
            return mBluetoothLeService;
        }

        @Override
        protected void onDisconnected() {
            toastShort("蓝牙已断开");
            mConnected = false;
            blutoothInuptView.setVisibility(View.GONE);
        }

        @Override
        protected void onConnected() {
            toastShort("蓝牙已连接");
            mConnected = true;
            blutoothInuptView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onInput(int input) {
            // Readings of zero or less are ignored. A positive reading is treated as a diameter
            // and goes through addTreeItem, so announcing, merging and caching work the same way
            // as for a tap.
            if(input > 0){
                addTreeItem(input);
                BluetoothToastUtils.showToast(GridInputCalculatorActivity.this,input);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // screen is in the foreground.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to BlutoothInuptUtils with this activity as both context and connect
        // callback, so a connection started from a result reaches onBlutoothConnected.
        BlutoothInuptUtils.onActivityResult(requestCode,resultCode,data,this,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Bluetooth service and unbinds it when the screen is destroyed.
        disconnected();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_grid_input_calculator;
    }

    @Override
    protected String getMainType() {
        return "矩阵输入计算";
    }
}
