/*
 * Records timber receipt rows for one receipt, taking diameters from a grid of buttons or from a
 * Bluetooth tape measure whose readings arrive as broadcasts. Each row is inserted through
 * greenDAO as a ShouLiaoDetail under shou_liao_dan_id, and the parent ShouLiao is created on the
 * first row. The id comes from the launching intent or is generated on the first add. After every
 * change, refreshCalculateData reloads the rows and recomputes the count, total volume and
 * in-range percentage, then caches them through AssistantUtil. The tape measure service and its
 * ServiceConnection arrive through the ConnectCallBack methods, and disconnected releases them;
 * the GATT receiver is registered in onResume and unregistered in onPause.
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
import com.bririvan.fcassistant.view.spinner.LengthSpinner;
import com.bririvan.fcassistant.view.spinner.TreeTypeSpinner;
import com.bririvan.fcassistant.view.spinner.base.BaseSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 接收蓝牙卷尺输入的版本
 */
public class AddShouliaoActivity2 extends BaseTitleActivity implements BlutoothInuptUtils.ConnectCallBack {
    /**
     * Tree species selector; addTreeItem reads its selection on demand for each new row and for
     * the spoken text.
     */
    @BindView(R.id.spinner_tree_type)
    TreeTypeSpinner spinner_tree_type;
    /**
     * Length selector; its selected Length supplies the row length and the spoken length, and the
     * arrow buttons step through it.
     */
    @BindView(R.id.spinner_length)
    LengthSpinner spinner_length;
    /**
     * Input panel for the tape measure; it is visible only between the receiver's connected and
     * disconnected callbacks, or until the user closes it.
     */
    @BindView(R.id.blutoothInuptView)
    BlutoothInuptView blutoothInuptView;

    private static final String TAG = "GridInputCalculatorActivity";


    /**
     * SpTools key holding the voice style index written by voiceSetting (0 to 3); speak falls back
     * to 2, diameter only, when nothing is stored.
     */
    private static final String VOICE_SETTINGS_KEY = "voice_settings_key";

    /**
     * Receipt id that keys every query here; it is empty when the screen opens for a new receipt
     * and is filled with a UUID on the first added row.
     */
    private String shou_liao_dan_id;
    /**
     * Name from the intent; it is used only when the ShouLiao row is first created and when
     * handing over to another assistant version.
     */
    private String shou_liao_dan_name;

    /**
     * Stores the intent extras; initTitle, addCache and refreshCalculateData all depend on
     * shou_liao_dan_id read here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        /**
         * 保持屏幕常亮 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Null or empty means no receipt exists yet, so totals stay at zero until a row is added.
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
        shou_liao_dan_name = getIntent().getStringExtra("shou_liao_dan_name");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_shouliao2;
    }

    @BindView(R.id.rv_list_diameter)
    RecyclerView rv_list_diameter;
    /**
     * Backing list shared by reference with diameterAdapter; refreshDiameterDatas clears and
     * refills this same instance, so a notify is enough to redraw the grid.
     */
    private List<Integer> diameters = new ArrayList<>();
    private CommAdapter<Integer> diameterAdapter;

    @BindView(R.id.rv_list_datas)
    RecyclerView rv_list_datas;
    private CommAdapter<ShouLiaoDetail> dataAdapter;
    /**
     * Rows of the current receipt in id order; refreshCalculateData replaces its contents, and the
     * row adapter and hasSetPrice both read it.
     */
    private List<ShouLiaoDetail> datas = new ArrayList<>();

    @BindView(R.id.tv_total_volume)
    TextView tv_total_volume;
    /**
     * Source of the volume standard, the grade name for new rows and the diameter range for the
     * percentage; it is null until initTitle runs.
     */
    private TitleSpinner titleSpinner;

    /**
     * Hides the plain title text and puts the TitleSpinner in a weight-1 horizontal container at
     * the front of the title bar.
     */
    private void initTitle() {

        LinearLayout ll_spinner_content = new LinearLayout(this);
        ll_spinner_content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        ll_spinner_content.setLayoutParams(layoutParams);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(ll_spinner_content, 0);


        titleSpinner = new TitleSpinner(this, 2);

        // For an existing receipt, the receipt's saved standard is selected before anything is
        // computed, so displayed volumes match how the receipt was created.
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao != null) {
                BiaozhunUtils.setCurrentSelectBiaozhunName(shouLiao.getBiaozhun_name());
                titleSpinner.notifyAdapter();
            }
        }
        // A standard change is written to the stored receipt and all volumes are recomputed. A
        // percentage range change only recomputes. Tree type and grade changes need no action
        // because they are read only when the next row is added.
        titleSpinner.setOnSelectChangeListener2(new TitleSpinner.OnSelectChangeListener2() {
            @Override
            public void onBiaozhunChange() {
                // With no receipt row yet, nothing is stored; addCache later creates the receipt
                // with whatever standard is selected at that moment.
                ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
                if (shouLiao != null) {
                    String newBiaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
                    String newBiaoZhunExpression = BiaozhunUtils.getBiaozhunExpression(newBiaozhun);
                    shouLiao.setBiaozhun_name(newBiaozhun);
                    shouLiao.setBiaozhun_expression(newBiaoZhunExpression);
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    refreshCalculateData();
                }
            }

            @Override
            public void onTreeTypeChange() {

            }

            @Override
            public void onDengjiChange() {

            }

            @Override
            public void onBaifenbiChange() {
                refreshCalculateData();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(params);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup under the toolbar and dims the activity window to half opacity
                // while it is open.
                titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        ll_spinner_content.addView(titleSpinner, 0);
    }

    @Override
    protected void onDestroy() {
        // Releases the Bluetooth service and unbinds before the base class tears the activity
        // down.
        disconnected();

        super.onDestroy();
    }

    /**
     * Order matters: initDatas creates dataAdapter and initTitle creates titleSpinner, and both
     * are needed by refreshCalculateData. initOptions runs after initTitle, so refreshConfig also
     * refreshes the title spinner.
     */
    @Override
    protected void initView() {
        super.initView();
        initDatas();
        initTitle();
        initTitleRight();
        initOptions();
        initDiameters();

        addShouliaoHint2 = new AddShouliaoHint2(this, toolbar);
        addShouliaoHint2.checkAndShowHint();

        // Kept hidden until the receiver reports a GATT connection.
        blutoothInuptView.setVisibility(View.GONE);
        blutoothInuptView.setOnCloseClickListner(new BlutoothInuptView.OnCloseClickListner() {
            @Override
            public void onCloseClick() {
                // Cancel only dismisses; Close disconnects and hides the panel. The isFinishing
                // check avoids dismissing a dialog whose window is going away.
                msgDialog = DialogUtil.createMsgDialog(AddShouliaoActivity2.this, "是否要关闭蓝牙连接", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (msgDialog != null && msgDialog.isShowing() && !isFinishing())
                                    msgDialog.dismiss();
                            }
                        }, "关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disconnected();
                                blutoothInuptView.setVisibility(View.GONE);

                                if (msgDialog != null && msgDialog.isShowing() && !isFinishing())
                                    msgDialog.dismiss();
                            }
                        });
                msgDialog.show();
            }
        });

        // A tape measure cached from an earlier session triggers an automatic reconnect when the
        // screen opens.
        if (BlutoothInuptUtils.getJuanchiDeviceCache() != null) {
            startBlueToothInput();
        }
    }

    /**
     * 断开蓝牙连接并解绑服务
     */
    private void disconnected() {
        // Disconnects, then closes the GATT client. Both fields are nulled afterwards, so a later
        // call, such as onDestroy after the close button, skips unbindService; Android throws if a
        // connection is unbound twice.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
        }
        if (AddShouliaoActivity2.this.mServiceConnection != null)
            unbindService(AddShouliaoActivity2.this.mServiceConnection);

        mBluetoothLeService = null;
        mServiceConnection = null;
    }

    private void initDatas() {
        // Each row shows length, diameter, grade and species, plus a volume recomputed with the
        // receipt's current standard, so a standard change updates every row.
        dataAdapter = new CommAdapter<ShouLiaoDetail>(this, datas, R.layout.item_add_shouliao2) {
            @Override
            public void convert(CommViewHolder holder, ShouLiaoDetail data, int viewType, int position) {

                holder.setText(R.id.tv_l, String.valueOf(data.getLength()));
                holder.setText(R.id.tv_d, String.valueOf(data.getDiameter()));
                holder.setText(R.id.tv_dengji, data.getDengji());
                holder.setText(R.id.tv_t, String.valueOf(data.getTree_type_name()));
                holder.setText(R.id.tv_v, BigUtil.valueOf(getMyCaiji(data.getLength(), data.getDiameter())));

            }
        };
        dataAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int adapterPosition) {
                // Deletes the row from the database after confirmation; the list is then rebuilt
                // by reloading, not by removing the row from datas directly.
                final ShouLiaoDetail info = datas.get(adapterPosition);
                new AlertDialog.Builder(AddShouliaoActivity2.this).setTitle("提示").setMessage("确定要删除这条记录？").
                        setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                App.getDaoSession().getShouLiaoDetailDao().delete(info);
                                refreshCalculateData();
                            }
                        }).setNegativeButton("否", null).
                        show();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_list_datas.setLayoutManager(manager);

        rv_list_datas.setAdapter(dataAdapter);
    }

    /**
     * Index of the highlighted diameter button, or -1 for none; it is set to the button of the
     * last added diameter.
     */
    int diameter_select_pos = -1;

    private void initDiameters() {
        // Each button is square, with side equal to the screen width divided by the stored column
        // count, computed when its view is created.
        diameterAdapter = new CommAdapter<Integer>(this, diameters, R.layout.item_calculator_grid_input) {
            @Override
            public void convert(CommViewHolder holder, Integer data, int viewType, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                textView.setText(String.valueOf(data));

                if (position == diameter_select_pos) {
                    textView.setBackgroundResource(R.drawable.yellow_round_dark);
                } else {
                    textView.setBackgroundResource(R.drawable.yellow_round);
                }

            }

            @Override
            public void initView(View rootView) {
                super.initView(rootView);
                int spanCount = Utils.getDefGridSpanCount();
                int width = App.getScreenWidth() / spanCount;
                RecyclerView.LayoutParams params1 = new RecyclerView.LayoutParams(width, width);
                rootView.setLayoutParams(params1);
            }
        };
        // Long press asks for a count and inserts that many identical rows for this diameter.
        // Diameter, length and tree type are read when the dialog is confirmed. A count of 0 adds
        // nothing but still highlights and refreshes.
        diameterAdapter.setOnItemLongClickListener(new CommAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(final int adapterPosition) {
                App.vibrator();
                final int diameter = diameters.get(adapterPosition);
                final Length length = (Length) spinner_length.getSelectedItem();
                DiameterUtils.showAddCount(AddShouliaoActivity2.this, "添加数量", 0, new DiameterUtils.AddAddCountCallBack() {
                    @Override
                    public void onAdded(final int count) {
                        if (TextUtils.isEmpty(shou_liao_dan_id)) {
                            shou_liao_dan_id = UUIDUtil.getUUIDStr();
                        }
                        int diameter = diameters.get(adapterPosition);
                        Length length = (Length) spinner_length.getSelectedItem();
                        TreeType treeType = spinner_tree_type.getCurrentSelectedItem();
                        for (int i = 0; i < count; i++) {
                            addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter, titleSpinner.getDengji().getDengji_name());
                        }

                        diameter_select_pos = adapterPosition;
                        diameterAdapter.notifyDataSetChanged();
                        refreshCalculateData();
                    }
                });

            }
        });
        // A single tap adds one row with the tapped diameter, the same path a tape measure reading
        // takes.
        diameterAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int diameter = diameters.get(position);
                addTreeItem(diameter);
            }
        });
        // Column count comes from the stored preference that sizeSetting changes, so the grid and
        // the button width stay consistent.
        int spanCount = Utils.getDefGridSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount,
                LinearLayoutManager.VERTICAL, false);

        rv_list_diameter.setLayoutManager(gridLayoutManager);
        rv_list_diameter.setAdapter(diameterAdapter);

        refreshDiameterDatas();
    }

    private AddShouliaoHint2 addShouliaoHint2;

    /**
     * 直径添加树木
     *
     * @param diameter
     */
    private void addTreeItem(int diameter) {
        Length length = (Length) spinner_length.getSelectedItem();
        TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();

        speak(treeType, length, diameter);

        App.vibrator();
        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            shou_liao_dan_id = UUIDUtil.getUUIDStr();
        }
        addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(),
                diameter, titleSpinner.getDengji().getDengji_name());


        // A diameter with no matching button highlights the first one. For example, a measured 15
        // on a grid of 6, 8, …, 40 matches no button, so index 0 (the 6 button) is highlighted.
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
     * 添加缓存数据
     * <p>
     * 树种 长度 直径 等级 价格 价格单位
     *
     * @param treeType
     * @param length
     * @param diameter
     * @param dengji
     */
    private void addCache(String shouliao_id, String treeType, Double length,
                          int diameter, String dengji) {
        // Price resolution has three steps. First, an already loaded row of this receipt with the
        // same species, length, diameter and grade and a set price. Otherwise, the first Price
        // table entry with those four values. Otherwise, 0.00 with the default per-cubic-metre
        // unit.
        long currentTime = System.currentTimeMillis();

        double price = 0.00;
        String unit = "元/m³";
        // hasSetPrice scans datas as of the last refresh; every add path calls
        // refreshCalculateData afterwards, so earlier rows of the receipt are included.
        ShouLiaoDetail priceDetail = hasSetPrice(treeType, length, diameter, dengji);
        if (priceDetail != null) {
            price = priceDetail.getUnit_price();
            unit = priceDetail.getUnit_price_unit();

        } else {
            List<Price> prices = App.getDaoSession().getPriceDao().queryBuilder().
                    where(PriceDao.Properties.Tree_name.eq(treeType),
                            PriceDao.Properties.Length.eq(length),
                            PriceDao.Properties.Diameter.eq(diameter),
                            PriceDao.Properties.Dengji_name.eq(dengji)
                    ).list();
            if (prices != null && prices.size() != 0) {
                Price pr = prices.get(0);
                price = pr.getPrice();

                unit = pr.getPrice_unit();
            }
        }
        // The id is passed as null so the database assigns it. The creation and update times both
        // get the same timestamp.
        App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, shouliao_id,
                treeType, length, diameter, currentTime, currentTime,
                dengji, price, unit));

        ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shouliao_id);
        // On the first row, the ShouLiao is created from the default provider and receiver
        // companies. A missing company gives empty strings and id -1. The currently selected
        // standard name and its expression are also stored.
        if (shouLiao == null) {
            CompanyInfo provide = CompanyUtils.getDefaultProvide();
            CompanyInfo recevie = CompanyUtils.getDefaultReceive();

            String receive_company_name = recevie == null ? "" : recevie.getName();

            String provide_company_name = provide == null ? "" : provide.getName();
            long provide_company_id = provide == null ? -1 : provide.getId();
            String provide_company_address = provide == null ? "" : provide.getAddress();
            String provide_company_linkman = provide == null ? "" : provide.getContact();
            String provide_company_phone = provide == null ? "" : provide.getContact_phone();

            long receive_company_id = recevie == null ? -1 : recevie.getId();
            String receive_company_address = recevie == null ? "" : recevie.getAddress();
            String receive_company_linkman = recevie == null ? "" : recevie.getContact();
            String receive_company_phone = recevie == null ? "" : recevie.getContact_phone();


            String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
            String biaozhunExpression=BiaozhunUtils.getBiaozhunExpression(biaozhunName);
            App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(shouliao_id, shou_liao_dan_name,
                    currentTime, currentTime, receive_company_name, provide_company_name, provide_company_id,
                    provide_company_address, provide_company_linkman, provide_company_phone, receive_company_id,
                    receive_company_address, receive_company_linkman, receive_company_phone,
                    "", "", "", biaozhunName,biaozhunExpression));

        } else {
            // For an existing receipt, only create_time is moved to this row's timestamp.
            shouLiao.setCreate_time(currentTime);
            App.getDaoSession().getShouLiaoDao().update(shouLiao);
        }

    }

    /**
     * Returns a row only when its price is non-zero and its unit is non-empty, so zero-priced rows
     * never block the Price table lookup. Length is compared with Double.equals, which needs
     * exactly equal values.
     */
    private ShouLiaoDetail hasSetPrice(String treeType, Double length, int diameter, String dengji) {
        if (datas != null) {
            for (ShouLiaoDetail detail : datas) {
                if (detail != null &&
                        detail.getTree_type_name().equals(treeType) &&
                        detail.getLength().equals(length) &&
                        detail.getDiameter() == diameter &&
                        detail.getDengji().equals(dengji) &&
                        detail.getUnit_price() != 0 &&
                        !TextUtils.isEmpty(detail.getUnit_price_unit())) {
                    return detail;
                }
            }
        }
        return null;
    }

    /**
     * Builds the grid from the configured inclusive range. For example, start 6, end 30 with even
     * diameters required gives 6, 8, …, 30 (13 buttons); a start above the end gives an empty
     * grid.
     */
    private void refreshDiameterDatas() {
        diameters.clear();

        int start = SystemConfig.getDefCalculatorStart();
        int end = SystemConfig.getDefCalculatorEnd();
        int step = SystemConfig.isDiameterMustEven() ? 2 : 1;
        for (int i = start; i <= end; i += step) {
            diameters.add(i);
        }

        Collections.sort(diameters);

        diameterAdapter.notifyDataSetChanged();
    }

    /**
     * Style 3 is silent, 0 speaks species, length and diameter, 1 speaks length and diameter, 2
     * speaks the diameter only, and any other value uses the full form. For example, style 1 with
     * diameter 18 speaks "<len>米,18" followed by a full stop.
     */
    private void speak(TreeType treeType, Length length, int diameter) {
        int voiceStyle = SpTools.getInt(VOICE_SETTINGS_KEY, 2);
        if (voiceStyle == 3) {
            return;
        }
        String len = BigUtil.valueOf(length.getLength());
        String text = null;
        if (voiceStyle == 0) {
            text = String.format("%s %s米,%d", treeType.getTree_name(), len, diameter);
        } else if (voiceStyle == 1) {
            text = String.format("%s米,%d", len, diameter);
        } else if (voiceStyle == 2) {
            text = String.format("%d", diameter);
        } else {
            text = String.format("%s %s米,%d", treeType.getTree_name(), len, diameter);
        }
        // None of the formats ends with the Chinese full stop, so one is appended every time
        // before speaking.
        if (!text.endsWith("。"))
            text = text + "。";
        App.startSpeaking(text);
    }

    private Dialog msgDialog;

    /**
     * Arrow buttons step the length and species selectors without opening them.
     */
    @OnClick(R.id.iv_pre2)
    void iv_pre() {
        spinner_length.pre();
    }

    @OnClick(R.id.iv_next2)
    void iv_next() {
        spinner_length.next();
    }

    @OnClick(R.id.iv_tree_type_pre2)
    void iv_tree_type_pre() {
        spinner_tree_type.pre();
    }

    @OnClick(R.id.iv_tree_type_next2)
    void iv_tree_type_next() {
        spinner_tree_type.next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshConfig();
        refreshDiameterDatas();
        refreshCalculateData();


        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE");
        registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    /**
     * The selection listeners do nothing; the current selections are read only when a row is
     * added.
     */
    private void initOptions() {
        spinner_tree_type.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener<TreeType>() {
            @Override
            public void onSelectionChange(int position, TreeType item) {

            }
        });
        spinner_length.setOnSelectionChangeListener(new BaseSpinner.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int position, Object item) {

            }
        });
        refreshConfig();
    }

    /**
     * 重新读取当前收料单明细，统计根数、总材积和占比
     */
    private void refreshCalculateData() {
        datas.clear();
        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            return;
        }

        // Rows are ordered by ascending id, which is insertion order, so the newest row is last
        // and the list scrolls to it.
        List<ShouLiaoDetail> _datas = App.getDaoSession().getShouLiaoDetailDao().queryBuilder().
                where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).
                orderAsc(ShouLiaoDetailDao.Properties.Id).
                list();
        if (_datas != null && _datas.size() != 0) {
            datas.addAll(_datas);
        }

        dataAdapter.notifyDataSetChanged();
        String baifenbiStr = "0%";
        if (datas != null && datas.size() != 0) {
            rv_list_datas.smoothScrollToPosition(datas.size() - 1);
            BigDecimal total = BigUtil.getBigDecimal(0.0);
            BigDecimal select = BigUtil.getBigDecimal(0.0);
            ZhanBiConf zhanBiConf = titleSpinner.getBaiFenBi();
            int count = 0;

            for (int i = 0; i < datas.size(); i++) {
                ShouLiaoDetail data = datas.get(i);
                double caiji = getMyCaiji(data.getLength(), data.getDiameter());
                total = BigUtil.add(total, caiji);
                count++;

                // Volume counts toward the percentage when the diameter lies in the inclusive
                // range from the title spinner. For example, a range of 20 to 30 includes rows of
                // 20 and 30.
                if (data.getDiameter() >= zhanBiConf.getStart() && data.getDiameter() <= zhanBiConf.getEnd()) {
                    select = BigUtil.add(select, caiji);
                }
            }

            // Guards the division when every row has zero volume; the percentage then stays "0%".
            if (count != 0 && total.doubleValue() != 0) {
                // Percentage equals the selected volume over the total, to 6 decimals, times 100,
                // rounded half-up to 2 places. For example, 0.5 of 2.0 gives 0.25, then 25.0,
                // shown as "25.0%".
                BigDecimal baifenbi = BigUtil.div(select, total, 6);
                baifenbi = BigUtil.mul(baifenbi, 100.0);
                double result = baifenbi.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                baifenbiStr = result + "%";
            }

            tv_total_volume.
                    setText(String.format(" 共计：%d根 %sm³ %s", count, CaiJiUtil.valueOf(total), baifenbiStr));
            // Caches the figures per receipt through AssistantUtil. The no-rows branch also resets
            // the cached total price to 0.
            AssistantUtil.cacheTotalVolume(shou_liao_dan_id, total.doubleValue());
            AssistantUtil.cacheBaifenbi(shou_liao_dan_id, baifenbiStr);
        } else {
            tv_total_volume.
                    setText(String.format(" 共计：%d根 %sm³ %s", 0, "0","0%"));
            AssistantUtil.cacheBaifenbi(shou_liao_dan_id, baifenbiStr);
            AssistantUtil.cacheTotalPrice(shou_liao_dan_id, 0.0);
            AssistantUtil.cacheTotalVolume(shou_liao_dan_id, 0.0);
        }
    }

    /**
     * Uses the standard name and expression stored on the receipt when it exists; otherwise it
     * uses the default CaiJiUtil calculation for length and diameter. The receipt is loaded again
     * on each call.
     */
    private double getMyCaiji(double length, int diameter) {
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao == null) {
                return CaiJiUtil.getCaiJi(length, diameter);
            } else {
                return CaiJiUtil.getCaiJi(shouLiao.getBiaozhun_name(),
                        shouLiao.getBiaozhun_expression(), length, diameter);
            }

        } else {
            return CaiJiUtil.getCaiJi(length, diameter);
        }
    }

    /**
     * The title spinner is refreshed only once initTitle has created it.
     */
    private void refreshConfig() {
        spinner_tree_type.refreshConfigs();
        spinner_length.refreshConfigs();
        if (titleSpinner != null)
            titleSpinner.refreshConfigData();
    }

    /**
     * Builds the overflow menu and dispatches clicks by item id: version switch, tape measure
     * connect, forget device, diameter range, voice, button size, guide, settings and clear.
     */
    private void initTitleRight() {
        TitleMenu menu = new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        List<TitleMenuItem> items = new ArrayList<>();
        items.add(new TitleMenuItem(R.id.menu_calculator_version,
                R.drawable.icon_qiehuan, "切换版本"));
        items.add(new TitleMenuItem(R.id.menu_blue_tooth_input,
                R.drawable.icon_lanya, "连接卷尺"));
        items.add(new TitleMenuItem(R.id.menu_delete,
                R.drawable.delete_1f_w, "删除连接"));
        items.add(new TitleMenuItem(R.id.menu_add_diameter_range,
                R.drawable.ic_add, "设置径级"));
        items.add(new TitleMenuItem(R.id.menu_voice_settings,
                R.drawable.setting_w2, "语音设置"));
        items.add(new TitleMenuItem(R.id.menu_size_settings,
                R.drawable.setting_w2, "按钮设置"));
        items.add(new TitleMenuItem(R.id.menu_hint,
                R.drawable.wenhao_w, "操作指引"));
        items.add(new TitleMenuItem(R.id.menu_settings,
                R.drawable.setting_w2, "设置"));
        items.add(new TitleMenuItem(R.id.menu_clear,
                R.drawable.ic_close, "清空"));

        menu.setMenus(items);
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem data) {
                switch (data.menu_id) {
                    case R.id.menu_clear:
                        clear();
                        break;
                    case R.id.menu_settings:
                        startActivity(new Intent(AddShouliaoActivity2.this, SettingActivity.class));
                        break;
                    case R.id.menu_voice_settings:
                        voiceSetting();
                        break;
                    case R.id.menu_size_settings:
                        sizeSetting();
                        break;
                    case R.id.menu_hint:
                        if (addShouliaoHint2 == null)
                            addShouliaoHint2 = new AddShouliaoHint2(AddShouliaoActivity2.this, toolbar);
                        addShouliaoHint2.showHintWithOutCheck();
                        break;
                    case R.id.menu_add_diameter_range:
                        diameterRangeSetting();
                        break;
                    case R.id.menu_delete:
                        // Clearing the cached device stops the automatic reconnect that initView
                        // performs.
                        BlutoothInuptUtils.clearJuanChiDeviceCache();
                        toastShort("已清除历史连接卷尺记录");
                        break;
                    case R.id.menu_calculator_version:
                        changeVersion();
                        break;
                    case R.id.menu_blue_tooth_input:
                        startBlueToothInput();
                        break;
                }
            }
        });
    }

    /**
     * Set only by the receiver's connected and disconnected callbacks; startBlueToothInput checks
     * it to avoid starting a second connection.
     */
    boolean mConnected = false;
    private BluetoothLeService mBluetoothLeService;
    private ServiceConnection mServiceConnection;//蓝牙连接服务

    /**
     * Keeps the service and its connection so disconnected can later close the GATT client and
     * unbind.
     */
    @Override
    public void onBlutoothConnected(BluetoothLeService le, ServiceConnection ServiceConnection) {
        mBluetoothLeService = le;
        mServiceConnection = ServiceConnection;
    }

    /**
     * Only the service reference is dropped; the connection is kept so disconnected can still
     * unbind it.
     */
    @Override
    public void onServiceDisconnected() {
        AddShouliaoActivity2.this.mBluetoothLeService = null;
    }

    private void startBlueToothInput() {
        if (!mConnected) {
            BlutoothInuptUtils.connectBluetooth(this, this);
        } else {
            toastShort("蓝牙已连接");
        }
    }

    /**
     * 蓝牙连接数据接收BroadcastReceiver
     */
    private final BroadcastReceiver mGattUpdateReceiver = new GattUpdateReceiver() {
        // The receiver obtains the current service through this method on each call, so it sees
        // the service that was connected or nulled most recently.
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

        // Each positive reading is added as a diameter, exactly like tapping a grid button, and
        // shown in a toast; zero or negative readings are ignored.
        @Override
        protected void onInput(int value) {

            if (value > 0) {
                addTreeItem(value);
                BluetoothToastUtils.showToast(AddShouliaoActivity2.this,value);
            }
        }

    };

    /**
     * Forwards results to the Bluetooth helper, with this activity as the callback so a connection
     * started from there reaches onBlutoothConnected, and also to AssistantUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BlutoothInuptUtils.onActivityResult(requestCode, resultCode, data, this, this);

        AssistantUtil.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_save2)
    void save() {
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            List<ShouLiao> list = App.getDaoSession().getShouLiaoDao().queryBuilder().
                    where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).
                    list();
            ShouLiao shouLiao = null;
            if (list != null && list.size() != 0) {
                shouLiao = list.get(0);
            }
            if (shouLiao == null) {
                toastShort("请点击径级数字添加收料");
            } else {
                Intent intent = new Intent(AddShouliaoActivity2.this, MakeShouliaoDanActivity.class);
                intent.putExtra("shou_liao_dan_id", shou_liao_dan_id);
                startActivity(intent);
            }
        }
    }


    /**
     * Unregisters the receiver registered in onResume, so each resume adds exactly one
     * registration.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }


    /**
     * After a new range is saved, the grid is rebuilt from the updated configuration.
     */
    private void diameterRangeSetting() {
        DiameterUtils.showSetDefDiameterRange(this, new DiameterUtils.AddAddDiameterRangeCallBack() {
            @Override
            public void onAdded(int start, int end) {
                refreshDiameterDatas();
            }
        });
    }

    /**
     * When the new count is accepted, a fresh GridLayoutManager is installed and the adapter is
     * detached and reattached. This forces item views to be recreated, so each button recomputes
     * its square size with the new column count.
     */
    private void sizeSetting() {
        final int defSpanCount = Utils.getDefGridSpanCount();
        DiameterUtils.showAddCount(this, "请输入每行按钮数量", defSpanCount, new DiameterUtils.AddAddCountCallBack() {
            @Override
            public void onAdded(int count) {
                if (Utils.setDefGridSpanCount(count)) {
                    int spanCount = Utils.getDefGridSpanCount();
                    final GridLayoutManager layoutManager = new GridLayoutManager(AddShouliaoActivity2.this, spanCount,
                            LinearLayoutManager.VERTICAL, false);
                    rv_list_diameter.setLayoutManager(layoutManager);
                    rv_list_diameter.setAdapter(null);
                    rv_list_diameter.setAdapter(diameterAdapter);
                }
            }
        });
    }

    /**
     * The list position is stored directly as the voice style, so the entry order must match the
     * mapping in speak: 0 full, 1 length and diameter, 2 diameter, 3 silent.
     */
    private void voiceSetting() {
        ArrayList<String> datas = new ArrayList<>();
        datas.add("语音播报树种+长度+径级");
        datas.add("语音播报长度+径级");
        datas.add("语音播报径级");
        datas.add("不使用语音播报");

        final Dialog listSelectDialog = DialogUtil.createListSelectDialog(this, datas, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                SpTools.setInt(VOICE_SETTINGS_KEY, position);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
        listSelectDialog.show();
    }

    /**
     * After confirmation, all detail rows of this receipt are deleted in one query while the
     * ShouLiao row is kept; the totals are then recomputed from the now empty result.
     */
    private void clear() {
        new AlertDialog.Builder(this).
                setTitle("提示").setMessage("是否要清空数据？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getDaoSession().getShouLiaoDetailDao().queryBuilder().
                                where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).buildDelete().
                                executeDeleteWithoutDetachingEntities();
                        refreshCalculateData();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 切换版本
     */
    private void changeVersion() {

        AssistantUtil.chooseAssistantType(this, new AssistantUtil.ChooseAssistantTypeCallBack() {
            @Override
            public void chooseType(String type) {
                AssistantUtil.newAssistant(AddShouliaoActivity2.this, shou_liao_dan_id, shou_liao_dan_name);
                finish();
            }
        });
    }
}
