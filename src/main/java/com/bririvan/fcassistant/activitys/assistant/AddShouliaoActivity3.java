/*
 * Records logs into one receipt (a ShouLiao row with ShouLiaoDetail rows) and keeps a running
 * summary of it. Each entry comes from tapping a diameter button, from a count dialog on
 * long-press, or from a positive value sent by a Bluetooth tape; all of these end in addCache,
 * which inserts the detail row and creates or updates the parent receipt. refreshCalculateData
 * then reloads the rows for shou_liao_dan_id, computes each row's volume through getMyCaiji, the
 * total, and the share of volume inside the selected diameter range, shows them, and caches them
 * through AssistantUtil. The receipt id may be empty on entry, and the first added row generates
 * it. A GATT broadcast receiver, registered in onResume and removed in onPause, tracks the
 * connection and feeds input; the bound service and its connection are kept in fields until
 * disconnected releases them.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bririvan.fcassistant.activitys.assistant.utils.AssistantUtil;
import com.bririvan.fcassistant.activitys.calculator.view.CalculatorOptionView;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.bean.ZhanBiConf;
import com.bririvan.fcassistant.bluetoothinput.BluetoothLeService;
import com.bririvan.fcassistant.bluetoothinput.BluetoothToastUtils;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;
import com.bririvan.fcassistant.bluetoothinput.GattUpdateReceiver;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.CompanyInfo;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.hint.AddShouliaoHint2;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.CompanyUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.DiameterUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.TitleSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ConnectCallBack so the Bluetooth helper can hand back the bound BluetoothLeService
 * and its ServiceConnection, which this class must later release itself.
 */
public class AddShouliaoActivity3 extends BaseTitleActivity implements BlutoothInuptUtils.ConnectCallBack {


    private static final String TAG = "GridInputCalculatorActivity";
    /**
     * SharedPreferences key for the voice mode read by speak and written by voiceSetting; values 0
     * to 3 match the order of the options in voiceSetting, and 2 is the default.
     */
    private static final String VOICE_SETTINGS_KEY = "voice_settings_key";
    @BindView(R.id.blutoothInuptView)
    BlutoothInuptView blutoothInuptView;
    @BindView(R.id.calculatorOptionView)
    CalculatorOptionView calculatorOptionView;

    private AddShouliaoHint2 addShouliaoHint2;
    private TitleSpinner titleSpinner;

    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;

    /**
     * Bound to the diameters list instance, which refreshDiameterDatas clears and refills in
     * place, so notifyDataSetChanged is enough to update the grid.
     */
    private CommAdapter<Integer> diameterAdapter;

    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    /**
     * Bound to the same datas list that refreshCalculateData clears and refills from the database.
     */
    private CommAdapter<ShouLiaoDetail> dataAdapter;


    /**
     * Id of the receipt being edited; it stays null or empty until the first row is added, and
     * then addTreeItem or the long-press handler assigns a UUID. refreshCalculateData, getMyCaiji
     * and save all branch on whether it is empty.
     */
    private String shou_liao_dan_id;
    private String shou_liao_dan_name;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_shouliao3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the screen on while this window is shown, so measuring is not interrupted by the
        // screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both extras may be absent, which leaves the fields null; the first added row then
        // creates a new receipt named with a null shou_liao_dan_name.
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
        shou_liao_dan_name = getIntent().getStringExtra("shou_liao_dan_name");
    }

    /**
     * Replaces the plain title text with a weighted container that fills the free toolbar width,
     * and puts a TitleSpinner in it for choosing the volume standard and the percent range.
     */
    private void initTitle() {

        LinearLayout toolbarContainer = new LinearLayout(this);
        toolbarContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        rp.weight = 1;
        toolbarContainer.setLayoutParams(rp);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(toolbarContainer, 0);


        titleSpinner = new TitleSpinner(this, 3);
        // For an existing receipt, the stored standard is made the current one before
        // notifyAdapter, so the spinner opens on the receipt's standard rather than on the last
        // global choice.
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao != null) {
                BiaozhunUtils.setCurrentSelectBiaozhunName(shouLiao.getBiaozhun_name());
                titleSpinner.notifyAdapter();
            }
        }
        titleSpinner.setOnSelectChangeListener2(new TitleSpinner.OnSelectChangeListener2() {
            @Override
            public void onBiaozhunChange() {
                // With no stored receipt, the change is kept only as the current selection in
                // BiaozhunUtils; addCache reads it from there when it creates the receipt.
                ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
                if (shouLiao != null) {
                    String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
                    String biaozhunExpression = BiaozhunUtils.getBiaozhunExpression(biaozhunName);
                    shouLiao.setBiaozhun_name(biaozhunName);
                    shouLiao.setBiaozhun_expression(biaozhunExpression);

                    // The update must be saved before refreshing, because getMyCaiji reads the
                    // standard name and expression back from the stored receipt and not from the
                    // spinner.
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    refreshCalculateData();
                }
            }

            @Override
            public void onBaifenbiChange() {
                // Changing the percent range leaves each row's volume unchanged and only alters
                // which rows count toward the share, so a recompute is enough.
                refreshCalculateData();
            }

            @Override
            public void onTreeTypeChange() {

            }

            @Override
            public void onDengjiChange() {

            }
        });

        LinearLayout.LayoutParams rp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(rp1);

        // Shows the spinner's popup under the toolbar and dims the window to half opacity while it
        // is open.
        titleSpinner.setOnClickListener(view -> {
            titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 0.5f;
            getWindow().setAttributes(lp1);
        });
        toolbarContainer.addView(titleSpinner, 0);


    }

    @Override
    protected void onDestroy() {
        // Releases the Bluetooth service and binding before the base class finishes tearing down
        // the activity.
        disconnected();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Order matters: initTitle must run before initOptions so refreshConfig finds
        // titleSpinner; both adapters must exist before onResume calls refreshCalculateData, which
        // also reads titleSpinner.getBaiFenBi().
        super.initView();
        initDatas();
        initTitle();
        initTitleRight();
        initOptions();
        initDiameters();


        addShouliaoHint2 = new AddShouliaoHint2(this, toolbar);
        addShouliaoHint2.checkAndShowHint();

        // The tape input panel stays hidden until the GATT receiver reports a connection through
        // onConnected.
        blutoothInuptView.setVisibility(View.GONE);
        blutoothInuptView.setOnCloseClickListner(new BlutoothInuptView.OnCloseClickListner() {
            @Override
            public void onCloseClick() {
                // Cancel only dismisses the dialog; close disconnects, hides the panel and then
                // dismisses. The isFinishing check avoids dismissing a dialog whose activity is
                // already going away.
                msgDialog = DialogUtil.createMsgDialog(AddShouliaoActivity3.this, "是否要关闭蓝牙连接", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (msgDialog != null && msgDialog.isShowing() && !isFinishing()) {
                            msgDialog.dismiss();
                        }
                    }
                }, "关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disconnected();
                        blutoothInuptView.setVisibility(View.GONE);
                        if (msgDialog != null && msgDialog.isShowing() && !isFinishing()) {
                            msgDialog.dismiss();
                        }
                    }
                });
                msgDialog.show();
            }
        });

        // Reconnects automatically when a tape device was cached from an earlier connection.
        if (BlutoothInuptUtils.getJuanchiDeviceCache() != null) {
            startBlueToothInput();
        }
    }

    /**
     * Null-guarded and it clears both fields, so calling it twice (from the close dialog and then
     * from onDestroy) leaves the second call without anything to do and unbindService is not
     * called again.
     */
    private void disconnected() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
        }
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        mServiceConnection = null;
    }

    private void initDatas() {
        // Each bound row shows length, diameter, grade, tree type and a volume computed fresh by
        // getMyCaiji, so every bind loads the receipt to find its standard.
        dataAdapter = new CommAdapter<ShouLiaoDetail>(this, datas, R.layout.item_add_shouliao2) {
            @Override
            public void convert(CommViewHolder holder, final ShouLiaoDetail data, final int position, int viewType) {
                holder.setText(R.id.tv_l, String.valueOf(data.getLength()));
                holder.setText(R.id.tv_d, String.valueOf(data.getDiameter()));


                holder.setText(R.id.tv_dengji, data.getDengji());
                holder.setText(R.id.tv_t, String.valueOf(data.getTree_type_name()));
                holder.setText(R.id.tv_v, BigUtil.valueOf(getMyCaiji(data.getLength(), data.getDiameter())));

            }
        };
        dataAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                //长按删除
                final ShouLiaoDetail info = datas.get(position);
                new AlertDialog.Builder(AddShouliaoActivity3.this)
                        .setTitle("提示")
                        .setMessage("确定要删除这条记录？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                App.getDaoSession().getShouLiaoDetailDao().delete(info);
                                refreshCalculateData();
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Not reversed: rows come ordered by ascending Id, so the newest is last, and
        // refreshCalculateData scrolls down to it.
        layoutManager.setReverseLayout(false);

        rv_list_datas.setLayoutManager(layoutManager);
        rv_list_datas.setAdapter(dataAdapter);
    }

    private void initDiameters() {
        // Grid of diameter buttons; a tap adds one log, and a long-press adds a chosen number of
        // identical logs.
        diameterAdapter = new CommAdapter<Integer>(this, diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, Integer entity, int pos, int viewType) {
                TextView tv = (TextView) holder.getView(R.id.tv_text);
                tv.setText(String.valueOf(entity));

                if (viewType == diameter_select_pos)
                    tv.setBackgroundResource(R.drawable.yellow_round_dark);
                else
                    tv.setBackgroundResource(R.drawable.yellow_round);


            }

            @Override
            public void initView(View itemView) {
                super.initView(itemView);
                // Makes each cell square and fills a row of the grid: for example, a screen 1080
                // px wide with 6 columns gives 180 × 180 cells.
                int itemSpanCount = Utils.getDefGridSpanCount();
                int width = App.getScreenWidth() / itemSpanCount;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(width, width));
            }
        };
        diameterAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(final int pos) {
                // Gives haptic feedback on long-press; unlike a tap, this path does not speak.
                App.vibrator();

                final int diameter = diameters.get(pos);
                final Length len = calculatorOptionView.getSelecteLength();
                DiameterUtils.showAddCount(AddShouliaoActivity3.this, "添加数量", 0, new DiameterUtils.AddAddCountCallBack() {
                    @Override
                    public void onAdded(int count) {
                        if (TextUtils.isEmpty(shou_liao_dan_id))
                            shou_liao_dan_id = UUIDUtil.getUUIDStr();

                        // The diameter and the selected options are read again inside the
                        // callback, so any selection changed while the dialog was open is the one
                        // used.
                        int diameter1 = diameters.get(pos);
                        Length length = calculatorOptionView.getSelecteLength();
                        TreeType treeType = calculatorOptionView.getSelecteTreeType();
                        YuanMuDengji yuanMuDengji = calculatorOptionView.getSelecteDengji();

                        // A count of 0 inserts nothing, though it may already have assigned a new
                        // receipt id just above.
                        for (int i = 0; i < count; i++) {
                            addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter1, yuanMuDengji.getDengji_name());
                        }

                        // Highlights the pressed button by its grid position before the refresh.
                        diameter_select_pos = pos;
                        diameterAdapter.notifyDataSetChanged();

                        refreshCalculateData();
                    }
                });
            }
        });
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A single tap goes through addTreeItem, the same path Bluetooth input uses.
                final int diameter = diameters.get(pos);
                addTreeItem(diameter);
            }
        });
        int spanCount = Utils.getDefGridSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
        rv_list_diameter.setLayoutManager(layoutManager);
        rv_list_diameter.setAdapter(diameterAdapter);

        refreshDiameterDatas();
    }

    /**
     * Shared by grid taps and tape input: it speaks and vibrates, makes sure a receipt id exists,
     * inserts one row with the currently selected length, tree type and grade, highlights the
     * matching button and refreshes the totals.
     */
    private void addTreeItem(int diameter) {
        Length length = calculatorOptionView.getSelecteLength();
        TreeType treeType = calculatorOptionView.getSelecteTreeType();
        YuanMuDengji yuanMuDengji = calculatorOptionView.getSelecteDengji();
        //播报
        speak(treeType, length, diameter);
        //震动
        App.vibrator();
        if (TextUtils.isEmpty(shou_liao_dan_id))
            shou_liao_dan_id = UUIDUtil.getUUIDStr();
        addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter, yuanMuDengji.getDengji_name());

        //改变颜色
        diameter_select_pos = 0;
        for (int i = 0; i < diameters.size(); i++) {
            if (diameter == diameters.get(i)) {
                diameter_select_pos = i;
                break;
            }
        }
        diameterAdapter.notifyDataSetChanged();
        refreshCalculateData();

    }

    /**
     * Scans the rows already loaded for this receipt for one with the same tree type, length,
     * diameter and grade that carries a non-zero price and a unit, and returns the first found;
     * otherwise it returns null. Length is compared with Double.equals, so values must match
     * exactly.
     */
    private ShouLiaoDetail hasSetPrice(String treeTypeName, Double length, int diameter, String dengjiName) {
        if (datas != null) {
            for (ShouLiaoDetail info : datas) {
                if (info != null) {
                    if (info.getTree_type_name().equals(treeTypeName) && info.getLength().equals(length) && info.getDiameter().intValue() == diameter && info.getDengji().equals(dengjiName)) {
                        if (info.getUnit_price() != 0 && !TextUtils.isEmpty(info.getUnit_price_unit()))
                            return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 添加缓存
     */
    private void addCache(String shouLiaoId, String treeTypeName, Double length, int diameter, String dengjiName) {
        // One timestamp serves as both time fields of the new row and, below, as the receipt's
        // create_time.
        long createTime = System.currentTimeMillis();
        // A price already set on a matching row of this receipt wins over the shared Price table,
        // so new rows inherit what the user set here.
        ShouLiaoDetail info = hasSetPrice(treeTypeName, length, diameter, dengjiName);
        double unit_price = 0;
        String unit_price_unit = "元/m³";
        if (info != null) {
            unit_price = info.getUnit_price();
            unit_price_unit = info.getUnit_price_unit();
        } else {
            // Looks up the shared Price table by the same four keys and uses the first match; with
            // no match the row keeps price 0 and the default cubic-metre unit.
            List<Price> list = App.getDaoSession().getPriceDao().queryBuilder().where(PriceDao.Properties.Tree_name.eq(treeTypeName), PriceDao.Properties.Length.eq(length), PriceDao.Properties.Diameter.eq(diameter), PriceDao.Properties.Dengji_name.eq(dengjiName)).list();
            if (list != null && list.size() != 0) {
                Price price = list.get(0);
                unit_price = price.getPrice();
                unit_price_unit = price.getPrice_unit();
            }
        }
        // A null key lets greenDAO assign one on insert, and the ascending Id order that
        // refreshCalculateData sorts on comes from this key.
        ShouLiaoDetail liaoDetail = new ShouLiaoDetail(null, shouLiaoId, treeTypeName, length, diameter, createTime, createTime, dengjiName, unit_price, unit_price_unit);
        App.getDaoSession().getShouLiaoDetailDao().insert(liaoDetail);

        //保存收料单
        ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shouLiaoId);
        // The first row creates the receipt: the default provider becomes the seller and the
        // default receiver the buyer, and a missing company gives empty strings and an id of -1.
        // The standard is taken from the current spinner selection.
        if (shouLiao == null) {
            CompanyInfo self = CompanyUtils.getDefaultProvide();
            CompanyInfo receive = CompanyUtils.getDefaultReceive();
            String buyer = receive == null ? "" : receive.getName();
            String seller = self == null ? "" : self.getName();
            long sellerId = self == null ? -1 : self.getId();
            String sellerAddress = self == null ? "" : self.getAddress();
            String liaisonwoman = self == null ? "" : self.getContact();
            String contact_phone = self == null ? "" : self.getContact_phone();

            long buyerId = receive == null ? -1 : receive.getId();
            String buyerAddress = receive == null ? "" : receive.getAddress();
            String liaisonwoman2 = receive == null ? "" : receive.getContact();
            String contact_phone2 = receive == null ? "" : receive.getContact_phone();

            String zhanBiName = BiaozhunUtils.getCurrentSelectBiaozhunName();
            String zhanBiExpression = BiaozhunUtils.getBiaozhunExpression(zhanBiName);

            shouLiao = new ShouLiao(shouLiaoId, shou_liao_dan_name, createTime, createTime, buyer, seller, sellerId, sellerAddress, liaisonwoman, contact_phone, buyerId, buyerAddress, liaisonwoman2, contact_phone2, "", "", "", zhanBiName, zhanBiExpression);
            App.getDaoSession().getShouLiaoDao().insert(shouLiao);
        } else {
            // For an existing receipt, create_time is overwritten with the time of the newest row.
            shouLiao.setCreate_time(createTime);
            App.getDaoSession().getShouLiaoDao().update(shouLiao);
        }
    }

    private List<Integer> diameters = new ArrayList<>();

    /**
     * Rebuilds the grid from the configured inclusive range, stepping by 2 when diameters must be
     * even: for example, start 8 and end 14 with even steps give 8, 10, 12, 14. A start greater
     * than the end gives an empty grid.
     */
    private void refreshDiameterDatas() {
        diameters.clear();
        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int step = SystemConfig.isDiameterMustEven() ? 2 : 1;

        while (start <= end) {
            diameters.add(start);
            start += step;
        }

        Collections.sort(diameters);
        diameterAdapter.notifyDataSetChanged();
    }

    /**
     * Modes: 0 speaks tree type, length and diameter; 1 speaks length and diameter; 2 (the
     * default) speaks only the diameter; 3 is silent; any other value behaves like 0. For example,
     * mode 2 with diameter 16 speaks "16" followed by a full stop.
     */
    private void speak(TreeType treeType, Length length, int diameter) {
        int app_voice_settings_value = SpTools.getInt(VOICE_SETTINGS_KEY, 2);
        if (app_voice_settings_value == 3)
            return;

        String len = BigUtil.valueOf(length.getLength());

        String str = "";

        if (app_voice_settings_value == 0) {//播报树种

            str = String.format("%s %s米,%d", treeType.getTree_name(), len, diameter);

        } else if (app_voice_settings_value == 1) {//不播报树种

            str = String.format("%s米,%d", len, diameter);
        } else if (app_voice_settings_value == 2) {//纯径级模式

            str = String.format("%d", diameter);
        } else {
            str = String.format("%s %s米,%d", treeType.getTree_name(), len, diameter);
        }

        // Appends a full stop only if the text does not already end with one.
        if (!str.endsWith("。"))
            str = str + "。";

        App.startSpeaking(str);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the config and the grid on every resume, so changes made in the settings screen
        // take effect when the user comes back.
        refreshConfig();
        refreshDiameterDatas();
        refreshCalculateData();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE");
        // Registered here and unregistered in onPause, so tape input is only handled while this
        // screen is in the foreground.
        registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    private void initOptions() {
        refreshConfig();
    }

    /**
     * In-memory copy of the current receipt's rows; refreshCalculateData replaces it wholesale and
     * both the list and the totals are read from it.
     */
    private List<ShouLiaoDetail> datas = new ArrayList<>();

    /**
     * 刷新计算参数
     */
    private void refreshCalculateData() {
        // Cleared first, so an empty receipt id leaves the list empty.
        datas.clear();

        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            return;
        }

        List<ShouLiaoDetail> detailList = App.getDaoSession().getShouLiaoDetailDao()
                .queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .orderAsc(ShouLiaoDetailDao.Properties.Id).list();
        if (detailList != null && detailList.size() != 0)
            datas.addAll(detailList);

        dataAdapter.notifyDataSetChanged();

        // With rows present, scroll to the newest one; with none, zero the summary and the cached
        // volume, percent and total price, then stop.
        if (datas != null && datas.size() != 0) {
            rv_list_datas.smoothScrollToPosition(datas.size() - 1);
        } else {
            tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", 0, "0", "0%"));
            AssistantUtil.cacheBaifenbi(shou_liao_dan_id, "0%");
            AssistantUtil.cacheTotalPrice(shou_liao_dan_id, 0.0);
            AssistantUtil.cacheTotalVolume(shou_liao_dan_id, 0.0);
            return;
        }


        // Sums are kept in BigDecimal so that adding many small volumes does not build up double
        // rounding error.
        BigDecimal totalCaijiBig = BigUtil.getBigDecimal(0.0);
        BigDecimal baiFenBiCaijiBig = BigUtil.getBigDecimal(0.0);
        int totalCount = 0;
        ZhanBiConf baiFenBi = titleSpinner.getBaiFenBi();

        for (int i = 0; i < datas.size(); i++) {
            ShouLiaoDetail data = datas.get(i);
            double caiji = getMyCaiji(data.getLength(), data.getDiameter());
            totalCaijiBig = BigUtil.add(totalCaijiBig, caiji);
            totalCount++;
            // The diameter range from the spinner is inclusive at both ends.
            if (data.getDiameter() >= baiFenBi.getStart() && data.getDiameter() <= baiFenBi.getEnd()) {

                baiFenBiCaijiBig = BigUtil.add(baiFenBiCaijiBig, caiji);
            }
        }

        String percentStr = "0%";
        if (totalCount != 0 && totalCaijiBig.doubleValue() != 0.0) {
            // Share of volume = in-range volume ÷ total, to 6 decimals, × 100, rounded half up to
            // 2 places: for example, 0.35 m³ of 1.2 m³ gives 0.291667, then 29.1667, then 29.17%.
            double percent = BigUtil.mul(BigUtil.div(baiFenBiCaijiBig, totalCaijiBig, 6), 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            percentStr = percent + "%";
        }
        tv_total_volume.setText(String.format(" 共计：%d根 %sm³ %s", totalCount, CaiJiUtil.valueOf(totalCaijiBig), percentStr));

        AssistantUtil.cacheTotalVolume(shou_liao_dan_id, totalCaijiBig.doubleValue());
        AssistantUtil.cacheBaifenbi(shou_liao_dan_id, percentStr);
    }

    /****
     * 获取 材积
     * @param len
     * @param diameter
     * @return
     */
    private double getMyCaiji(double len, int diameter) {
        double caiji = 0;
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao == null)
                caiji = CaiJiUtil.getCaiJi(len, diameter);
            else {
                String zhunName = shouLiao.getBiaozhun_name();
                String zhanBiExpression = shouLiao.getBiaozhun_expression();
                caiji = CaiJiUtil.getCaiJi(zhunName, zhanBiExpression, len, diameter);
            }
        } else {
            caiji = CaiJiUtil.getCaiJi(len, diameter);
        }
        return caiji;
    }


    /**
     * Null-guarded because it is called both from initOptions and from every onResume.
     */
    private void refreshConfig() {
        if (titleSpinner != null)
            titleSpinner.refreshConfigData();
        if (calculatorOptionView != null)
            calculatorOptionView.refreshConfigs();
    }

    /**
     * Overflow menu: each item's id is handled by the switch in the listener below.
     */
    private void initTitleRight() {
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> itemList = new ArrayList<>();
        itemList.add(new TitleMenuItem(R.id.menu_calculator_version, R.drawable.icon_qiehuan, "切换版本"));
        itemList.add(new TitleMenuItem(R.id.menu_blue_tooth_input, R.drawable.icon_lanya, "连接卷尺"));
        itemList.add(new TitleMenuItem(R.id.menu_delete, R.drawable.delete_1f_w, "删除连接"));
        itemList.add(new TitleMenuItem(R.id.menu_add_diameter_range, R.drawable.ic_add, "设置径级"));
        itemList.add(new TitleMenuItem(R.id.menu_voice_settings, R.drawable.setting_w2, "语音设置"));
        itemList.add(new TitleMenuItem(R.id.menu_size_settings, R.drawable.setting_w2, "按钮设置"));
        itemList.add(new TitleMenuItem(R.id.menu_hint, R.drawable.wenhao_w, "操作指引"));
        itemList.add(new TitleMenuItem(R.id.menu_settings, R.drawable.setting_w2, "设置"));

        itemList.add(new TitleMenuItem(R.id.menu_clear, R.drawable.ic_close, "清空"));
        menu.setMenus(itemList);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menu) {
                switch (menu.menu_id) {
                    case R.id.menu_calculator_version:
                        changeVersion();
                        break;
                    case R.id.menu_blue_tooth_input:
                        startBlueToothInput();
                        break;
                    case R.id.menu_delete:
                        // Forgets the cached tape device, so the next initView no longer
                        // reconnects automatically; a live connection is left as it is.
                        BlutoothInuptUtils.clearJuanChiDeviceCache();
                        toastShort("已清除历史连接卷尺记录");
                        break;
                    case R.id.menu_add_diameter_range:
                        diameterRangeSetting();
                        break;
                    case R.id.menu_voice_settings:
                        voiceSetting();
                        break;
                    case R.id.menu_size_settings:
                        sizeSetting();
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(AddShouliaoActivity3.this, SettingActivity.class));
                        break;
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_hint:
                        if (addShouliaoHint2 == null) {
                            addShouliaoHint2 = new AddShouliaoHint2(AddShouliaoActivity3.this, toolbar);

                        }
                        addShouliaoHint2.showHintWithOutCheck();
                        break;
                }
            }
        });
    }


    /**
     * mConnected is set only by the GATT receiver, so a connection still being set up does not
     * block a second connect request.
     */
    private void startBlueToothInput() {
        if (mConnected) {
            toastShort("蓝牙已连接");
        } else {
            BlutoothInuptUtils.connectBluetooth(this, this);
        }
    }

    /**
     * 设置径级范围
     */
    private void diameterRangeSetting() {
        // The range itself is stored by DiameterUtils; here the grid is only rebuilt from the new
        // config.
        DiameterUtils.showSetDefDiameterRange(this, new DiameterUtils.AddAddDiameterRangeCallBack() {
            @Override
            public void onAdded(int start, int end) {
                refreshDiameterDatas();

            }
        });
    }

    /**
     * After a new column count is saved, a fresh GridLayoutManager is set and the adapter is
     * detached and attached again, so every cell is recreated and initView recomputes its square
     * size.
     */
    private void sizeSetting() {
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", Utils.getDefGridSpanCount(), new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int count) {
                boolean success = Utils.setDefGridSpanCount(count);
                if (success) {
                    int spanCount = Utils.getDefGridSpanCount();
                    GridLayoutManager layoutManager = new GridLayoutManager(AddShouliaoActivity3.this, spanCount, RecyclerView.VERTICAL, false);
                    rv_list_diameter.setLayoutManager(layoutManager);
                    rv_list_diameter.setAdapter(null);
                    rv_list_diameter.setAdapter(diameterAdapter);
                }
            }
        });
    }

    private void voiceSetting() {
        ArrayList<String> btns = new ArrayList<>();
        btns.add("语音播报树种+长度+径级");
        btns.add("语音播报长度+径级");
        btns.add("语音播报径级");
        btns.add("不使用语音播报");
        DialogUtil.createListSelectDialog(this, btns, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int pos) {
                // The list position is stored as the mode itself, so the order of btns must stay
                // in line with the mode numbers that speak checks.
                SpTools.setInt(VOICE_SETTINGS_KEY, pos);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    private void clear() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes every detail row of this receipt in a single delete query; the
                        // receipt row itself is kept, and refreshCalculateData then shows the
                        // empty totals.
                        App.getDaoSession().getShouLiaoDetailDao().queryBuilder().where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).buildDelete().executeDeleteWithoutDetachingEntities();
                        refreshCalculateData();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void changeVersion() {

        // Hands the current receipt id and name to AssistantUtil.newAssistant, then finishes this
        // screen.
        AssistantUtil.chooseAssistantType(this, new AssistantUtil.ChooseAssistantTypeCallBack() {
            @Override
            public void chooseType(String type) {
                AssistantUtil.newAssistant(AddShouliaoActivity3.this, shou_liao_dan_id, shou_liao_dan_name);
                finish();
            }
        });
    }

    @OnClick(R.id.btn_show_make_output)
    void save() {
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = null;
            // Looks the receipt up by its Shouliao_id property; if no row has been added yet there
            // is no receipt, and the user is asked to tap a diameter first. An empty id does
            // nothing at all.
            List<ShouLiao> list = App.getDaoSession().getShouLiaoDao().queryBuilder().where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).list();
            if (list != null && list.size() != 0)
                shouLiao = list.get(0);

            if (shouLiao == null) {
                toastShort("请点击径级数字添加收料");
                return;
            }


            Intent intent = new Intent(this, MakeShouliaoDanActivity.class);
            intent.putExtra("shou_liao_dan_id", shou_liao_dan_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both helpers, and each one decides from the request code
        // whether the result is its own.
        BlutoothInuptUtils.onActivityResult(requestCode, resultCode, data, this, this);
        // 返回结果
        AssistantUtil.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(mGattUpdateReceiver);
    }

    private BluetoothLeService mBluetoothLeService;
    private ServiceConnection mServiceConnection;

    @Override
    public void onBlutoothConnected(BluetoothLeService bluetoothLeService, ServiceConnection serviceConnection) {
        // Kept so that disconnected can later disconnect, close and unbind them.
        mBluetoothLeService = bluetoothLeService;
        mServiceConnection = serviceConnection;
    }

    @Override
    public void onServiceDisconnected() {
        // Only the service reference is dropped; the connection is kept so that disconnected can
        // still unbind it.
        mBluetoothLeService = null;
    }


    private Dialog msgDialog;
    /**
     * Grid position of the highlighted diameter; -1 means that none is highlighted yet.
     */
    int diameter_select_pos = -1;
    boolean mConnected = false;
    /**
     * GattUpdateReceiver handles the broadcast actions registered in onResume; this subclass
     * supplies the current service and turns its events into UI state and new rows.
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
        protected void onInput(int data) {
            // Only positive readings become rows, so zero or negative values from the tape are
            // ignored; each reading follows the tap path, including speech and vibration.
            if (data > 0) {
                addTreeItem(data);
                BluetoothToastUtils.showToast(AddShouliaoActivity3.this, data);
            }
        }
    };
}
