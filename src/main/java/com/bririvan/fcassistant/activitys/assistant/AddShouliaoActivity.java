/*
 * Records individual ShouLiaoDetail rows under one ShouLiao record whose id and name arrive as
 * intent extras, and shows them as a numbered list with a running count and total in m³. Rows come
 * from three paths: the add button reading the tree type, length and diameter select views; a
 * batch dialog that inserts N identical rows; and Bluetooth GATT broadcasts whose positive value
 * is used as a diameter. Every path ends in addCache. It resolves a unit price, inserts the detail
 * row, creates or touches the parent ShouLiao and reloads mContentData. The adapter's
 * notifyDataSetChanged then recomputes the total through getMyCaiji, using the standard stored on
 * the parent. The GATT receiver is registered in onResume and unregistered in onPause, and the
 * Bluetooth service is released in onDestroy or when the input bar is closed.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.assistant.utils.AssistantUtil;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bluetoothinput.BluetoothLeService;
import com.bririvan.fcassistant.bluetoothinput.BluetoothToastUtils;
import com.bririvan.fcassistant.bluetoothinput.BlutoothInuptView;
import com.bririvan.fcassistant.bluetoothinput.GattUpdateReceiver;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;
import com.bririvan.fcassistant.greendao.bean.CompanyInfo;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.gen.DiameterDao;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.hint.AddShouliaoHint;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.CompanyUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UUIDUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.bririvan.fcassistant.view.DiameterSelectView;
import com.bririvan.fcassistant.view.LengthSelectView;
import com.bririvan.fcassistant.view.TitleSpinner;
import com.bririvan.fcassistant.view.TypeSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements ConnectCallBack so that BlutoothInuptUtils can hand back the bound BluetoothLeService
 * and its ServiceConnection once connecting succeeds; disconnected() later releases them.
 */
public class AddShouliaoActivity extends BaseTitleActivity implements BlutoothInuptUtils.ConnectCallBack {

    @BindView(R.id.select_type)
    TypeSelectView select_type;
    @BindView(R.id.select_length)
    LengthSelectView select_length;
    @BindView(R.id.select_diameter)
    DiameterSelectView select_diameter;
    @BindView(R.id.lv_list_content)
    ListView lv_list_content;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.blutoothInuptView)
    BlutoothInuptView blutoothInuptView;
    /**
     * Not bound by ButterKnife; it is created in initView by addTextButtonRight, and
     * refreshContent hides it while no shou_liao_dan_id exists yet.
     */
    TextView bt_right;
    private ContentAdapterList contentAdapter;
    /**
     * These three keys store the batch dialog's last spinner positions in SpTools, so the dialog
     * reopens on the previous tree type, length and diameter.
     */
    private static final String TREE_TYPE_SELECTION_KEY = "add_shouliao_tree_type_selection_key";
    private static final String LENGTH_SELECTION_KEY = "add_shouliao_length_selection_key";
    private static final String DIAMETER_SELECTION_KEY = "add_shouliao_diameter_selection_key";

    private final String[] mColors = {
            "#FF3333",
            "#996666",
            "#ffff66",
            "#33ff33",
            "#66ffff",
            "#3333ff",
            "#9966CC",
            "#CC66CC",
            "#999900",
            "#00cc00",
            "#006600",
            "#009900",
            "#33cc99",
            "#6699ff",
            "#cc66ff",
            "#990099",
            "#ff6600",
            "#99ff00",
            "#00ff66",
            "#0099ff",
            "#6600ff",
            "#ff0099",
            "#cc9900",
            "#33cc00"
    };
    private TitleSpinner titleSpinner;
    /**
     * May be null or empty when the screen opens for a new record; it is then filled with a UUID
     * on the first successful add, and the same value is used as the ShouLiao key and as the
     * detail rows' Shouliao_id filter.
     */
    private String shou_liao_dan_id;
    private String shou_liao_dan_name;
    /**
     * Shared list instance handed to the adapter in initView; refreshContent clears and refills it
     * in place, so the adapter keeps seeing the same reference.
     */
    private List<ShouLiaoDetail> mContentData = new ArrayList<>();
    private AddShouliaoHint addShouliaoHint;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the display awake while values are being entered, including Bluetooth input that
        // arrives with no touch.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both extras are optional; a missing id means no ShouLiao exists yet and one is created
        // lazily by addCache.
        shou_liao_dan_id = getIntent().getStringExtra("shou_liao_dan_id");
        shou_liao_dan_name = getIntent().getStringExtra("shou_liao_dan_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rows and refreshes the title spinner and select views on every resume, so
        // data changed by other screens appears here.
        refreshContent();
        titleSpinner.notifyAdapter();
        select_diameter.onResume();
        select_length.onResume();
        select_type.onResume();
        // Listens for the four GATT actions that GattUpdateReceiver turns into onConnected,
        // onDisconnected and onInput; it must stay paired with the unregisterReceiver call in
        // onPause.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE");
        registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        refreshContent();
    }

    /**
     * Reloads every detail row for the current id from the database, ordered by Id ascending, and
     * then notifies the adapter, which also recomputes the totals.
     */
    private void refreshContent() {
        // The "完成" button only makes sense once an id exists, so it stays hidden for a screen that
        // has not added anything yet.
        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            bt_right.setVisibility(View.GONE);
        } else {
            bt_right.setVisibility(View.VISIBLE);
        }
        mContentData.clear();
        List<ShouLiaoDetail> list = App.getDaoSession().getShouLiaoDetailDao().queryBuilder()
                .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shou_liao_dan_id))
                .orderAsc(ShouLiaoDetailDao.Properties.Id)
                .list();
        // An empty or null query result simply leaves the list cleared.
        if (list != null && list.size() != 0) {
            mContentData.addAll(list);
        }
        // This goes through the overridden ContentAdapterList.notifyDataSetChanged, so the count
        // and total line updates too.
        contentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_info)
    void iv_info() {
        if (addShouliaoHint != null) {
            // Shows the hint unconditionally, unlike checkAndShowHint in initView.
            addShouliaoHint.showHintWithOutCheck();
        }
    }

    @OnClick(R.id.ll_setting)
    void setting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.iv_switch)
    void iv_switch() {
        // Whatever type is chosen, the current id and name are passed on to
        // AssistantUtil.newAssistant and this screen finishes, so it does not stay on the back
        // stack.
        AssistantUtil.chooseAssistantType(this, new AssistantUtil.ChooseAssistantTypeCallBack() {
            @Override
            public void chooseType(String type) {
                AssistantUtil.newAssistant(AddShouliaoActivity.this, shou_liao_dan_id, shou_liao_dan_name);
                finish();
            }
        });
    }

    private static final String TYPE_DATA_KEY = "type_data_key";
    private static final String LENGTH_DATA_KEY = "length_data_key";
    private static final String DIAMETER_DATA_KEY = "diameter_data_key";

    /**
     * Opens a dialog for adding many rows with the same tree type, length and diameter at once;
     * the grade comes from the title spinner.
     */
    @OnClick(R.id.bt_add_pi_liang)
    void addPiLiang(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_addshouliao_piliang);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Spinner spinner_tree_type = (Spinner) dialog.findViewById(R.id.spinner_tree_type);
        final Spinner spinner_length = (Spinner) dialog.findViewById(R.id.spinner_length);
        final Spinner spinner_diameter = (Spinner) dialog.findViewById(R.id.spinner_diameter);
        final EditText et_count = (EditText) dialog.findViewById(R.id.et_count);
        // Lists are reloaded every time the dialog opens: lengths and diameters sorted ascending,
        // tree types in loadAll order.
        final List<Length> lengthList = App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        final List<TreeType> treeTypes = App.getDaoSession().getTreeTypeDao().loadAll();
        final List<Diameter> diameterList = App.getDaoSession().getDiameterDao().queryBuilder().orderAsc(DiameterDao.Properties.Diameter).list();
        spinner_length.setAdapter(getLengthAdpter(this, lengthList));
        spinner_tree_type.setAdapter(getTreeTypesAdpter(this, treeTypes));
        spinner_diameter.setAdapter(getDiameterAdpter(this, diameterList));
        // Each spinner listener saves the picked index right away, so a cancelled dialog still
        // remembers the last choice.
        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpTools.setInt(LENGTH_SELECTION_KEY, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_diameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpTools.setInt(DIAMETER_SELECTION_KEY, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpTools.setInt(TREE_TYPE_SELECTION_KEY, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A saved index can point past the end when entries were deleted since; e.g. a saved 5
        // with only 3 diameters falls back to 0.
        int diameterSelection = SpTools.getInt(DIAMETER_SELECTION_KEY, 0);
        int lengthSelection = SpTools.getInt(LENGTH_SELECTION_KEY, 0);
        int treeTypeSelection = SpTools.getInt(TREE_TYPE_SELECTION_KEY, 0);
        diameterSelection = diameterSelection >= diameterList.size() ? 0 : diameterSelection;
        lengthSelection = lengthSelection >= lengthList.size() ? 0 : lengthSelection;
        treeTypeSelection = treeTypeSelection >= treeTypes.size() ? 0 : treeTypeSelection;
        spinner_diameter.setSelection(diameterSelection);
        spinner_length.setSelection(lengthSelection);
        spinner_tree_type.setSelection(treeTypeSelection);
        dialog.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field, a non-number such as "abc" (NumberFormatException), or a value
                // of 0 or less all show the same "请输入数量" toast and keep the dialog open.
                String countStr = et_count.getText().toString();
                if (TextUtils.isEmpty(countStr)) {
                    toastShort("请输入数量");
                    return;
                }
                try {
                    int count = Integer.parseInt(countStr);
                    if (count <= 0) {
                        toastShort("请输入数量");
                        return;
                    }
                    Diameter diameter = (Diameter) spinner_diameter.getSelectedItem();
                    Length length = (Length) spinner_length.getSelectedItem();
                    TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
                    // getSelectedItem returns null when a spinner's list is empty, which happens
                    // if no tree types, lengths or diameters are set up.
                    if (diameter == null || length == null || treeType == null) {
                        toastShort("请选择树种、长度和直径");
                        return;
                    }
                    // Creates the id before the first insert so that all rows of this batch and
                    // the new ShouLiao share it.
                    if (TextUtils.isEmpty(shou_liao_dan_id)) {
                        shou_liao_dan_id = UUIDUtil.getUUIDStr();
                    }
                    // Inserts count separate rows, each through addCache; e.g. count 3 adds 3 rows
                    // and reloads the list 3 times. Because each reload refills mContentData, the
                    // second and third rows can take their price from the first through
                    // hasSetPrice.
                    for (int i = 0; i < count; i++) {
                        addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter.getDiameter(), titleSpinner.getDengji().getDengji_name());
                    }
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    toastShort("请输入数量");
                    return;
                }
            }
        });
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The three adapter builders share one item layout and differ only in label text: diameter
     * plus "cm", tree name, or length plus "m".
     */
    private SpinnerAdapter getDiameterAdpter(Context context, List<Diameter> diameters) {
        return new ListCommAdapter<Diameter>(context, diameters, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, Diameter item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getDiameter() + "cm");
            }
        };
    }

    private SpinnerAdapter getTreeTypesAdpter(Context context, List<TreeType> treeTypes) {
        return new ListCommAdapter<TreeType>(context, treeTypes, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, TreeType item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getTree_name());
            }
        };
    }

    private SpinnerAdapter getLengthAdpter(Context context, List<Length> datas) {
        return new ListCommAdapter<Length>(context, datas, R.layout.item_add_price_type) {
            @Override
            public void convert(ListViewHolder holder, Length item) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(item.getLength() + "m");
            }
        };
    }

    @OnClick(R.id.bt_blue_tooth_input)
    void startBlueToothInput() {
        // mConnected is set only by the GATT receiver callbacks, so a connect is started only
        // while no connected broadcast has been seen.
        if (!mConnected) {
            BlutoothInuptUtils.connectBluetooth(this, this);
        } else {
            toastShort("蓝牙已连接");
        }
    }

    /**
     * Row adapter for the detail list; each row shows tree type, length, grade, diameter and that
     * row's volume, plus a 1-based number tinted by tree type.
     */
    class ContentAdapterList extends ListCommAdapter<ShouLiaoDetail> {

        public ContentAdapterList(Context context, List<ShouLiaoDetail> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ListViewHolder holder, ShouLiaoDetail item) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
            // Each row's volume goes through getMyCaiji, which loads the parent ShouLiao from the
            // database on each call so the stored standard is used.
            double myCaiji = getMyCaiji(item.getLength(), item.getDiameter());
            tv_name.setText(String.format("%s  %s米  %s  %dcm  %sm³", item.getTree_type_name(), item.getLength(), item.getDengji(), item.getDiameter(), BigUtil.valueOf(myCaiji)));
            tv_num.setText(String.format("%d", holder.getmPosition() + 1));
            // select_type.colors maps tree type names to colour strings; a type with no entry, or
            // an empty one, gets a white number background.
            String color = select_type.colors.get(item.getTree_type_name());
            if (TextUtils.isEmpty(color)) {
                tv_num.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_num.setBackgroundColor(Color.parseColor(color));
            }
        }

        /**
         * Overridden so that every data refresh, including adds, deletes and reloads, also
         * recomputes the total line.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            refreshCalculateData();
        }
    }

    @OnClick(R.id.bt_add)
    void add(View view) {
        // The button path takes its diameter from the diameter select view; the Bluetooth path
        // passes its measured value straight to addTreeItem instead.
        int diameter = select_diameter.getSelectItem().getDiameter();
        addTreeItem(diameter);
    }

    /**
     * Shared by the add button and Bluetooth input: it checks the selections, announces the entry
     * by speech and vibration, stores it, and then advances the select views.
     */
    private void addTreeItem(int diameter) {
        TreeType treeType = select_type.getSelectItem();
        Length length = select_length.getSelectItem();
        // A missing selection is reported by toast, speech and vibration and returns before any id
        // is created, so no empty ShouLiao is ever inserted on this path.
        if (treeType == null) {
            toastShort("错误:请选择树种");
            App.startSpeaking("错误:请选择树种");
            App.vibrator();
            return;
        }
        if (length == null) {
            toastShort("错误:请选择长度");
            App.startSpeaking("错误:请选择长度");
            App.vibrator();
            return;
        }
        // Length is formatted through BigUtil before speaking, and the spoken text is tree name,
        // length with "米", then the diameter.
        String lengthStr = BigUtil.valueOf(length.getLength().doubleValue());
        speak(String.format("%s  %s米,%d", treeType.getTree_name(), lengthStr, diameter));
        App.vibrator();
        if (TextUtils.isEmpty(shou_liao_dan_id)) {
            shou_liao_dan_id = UUIDUtil.getUUIDStr();
        }
        addCache(shou_liao_dan_id, treeType.getTree_name(), length.getLength(), diameter, titleSpinner.getDengji().getDengji_name());
        // Called only after a successful insert, so a rejected entry leaves the select views where
        // they were.
        moveListViewPos();
    }

    private void moveListViewPos() {
        select_type.moveListViewPos();
        select_length.moveListViewPos();
        select_diameter.moveListViewPos();
    }

    /**
     * Resolves a unit price, inserts one detail row with both timestamps set to now, makes sure
     * the parent ShouLiao exists, and reloads the list.
     */
    private void addCache(String shou_liao_dan_id, String tree_type_name, Double length, int diameter, String dengji) {
        long timeLongMill = System.currentTimeMillis();
        // Reuse a price already set on a matching record before looking it up in the price table
        ShouLiaoDetail priceFromContentData = hasSetPrice(tree_type_name, length, diameter, dengji);
        double price;
        String price_unit;
        if (priceFromContentData != null) {
            price = priceFromContentData.getUnit_price();
            price_unit = priceFromContentData.getUnit_price_unit();
        } else {
            List<Price> priceList = App.getDaoSession().getPriceDao().queryBuilder()
                    .where(PriceDao.Properties.Tree_name.eq(tree_type_name),
                            PriceDao.Properties.Length.eq(length),
                            PriceDao.Properties.Diameter.eq(diameter),
                            PriceDao.Properties.Dengji_name.eq(dengji))
                    .list();
            // With no matching Price row the detail is stored with price 0 and the default unit
            // "元/m³"; otherwise the first matching row supplies price and unit.
            if (priceList == null || priceList.size() == 0) {
                price = 0d;
                price_unit = "元/m³";
            } else {
                Price p = priceList.get(0);
                price = p.getPrice();
                price_unit = p.getPrice_unit();
            }
        }
        // A null key lets the DAO assign the row id; both time fields receive the same
        // timeLongMill.
        App.getDaoSession().getShouLiaoDetailDao().insert(new ShouLiaoDetail(null, shou_liao_dan_id, tree_type_name, length,
                diameter, timeLongMill, timeLongMill, dengji, price, price_unit));
        ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
        // The first row for a new id creates the ShouLiao. Missing default provide or receive
        // companies become empty strings and id -1, and the standard name and expression selected
        // at that moment are stored on the record for later volume calculations.
        if (shouLiao == null) {
            CompanyInfo provide = CompanyUtils.getDefaultProvide();
            CompanyInfo receive = CompanyUtils.getDefaultReceive();
            String receive_company_name = receive == null ? "" : receive.getName();
            String provide_company_name = provide == null ? "" : provide.getName();
            long provide_company_id = provide == null ? -1L : provide.getId();
            String provide_company_address = provide == null ? "" : provide.getAddress();
            String provide_company_contact = provide == null ? "" : provide.getContact();
            String provide_company_contact_phone = provide == null ? "" : provide.getContact_phone();
            long reveive_company_id = receive == null ? -1 : receive.getId();
            String reveive_company_address = receive == null ? "" : receive.getAddress();
            String reveive_company_contact = receive == null ? "" : receive.getContact();
            String reveive_company_contact_phone = receive == null ? "" : receive.getContact_phone();
            String currentBiaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
            String currentBiaozhunExpression = BiaozhunUtils.getBiaozhunExpression(currentBiaozhunName);
            App.getDaoSession().getShouLiaoDao().insert(new ShouLiao(shou_liao_dan_id, shou_liao_dan_name,
                    timeLongMill, timeLongMill, receive_company_name, provide_company_name, provide_company_id, provide_company_address,
                    provide_company_contact, provide_company_contact_phone, reveive_company_id, reveive_company_address, reveive_company_contact,
                    reveive_company_contact_phone, "", "", "", currentBiaozhunName, currentBiaozhunExpression));
        } else {
            // For an existing record only create_time is overwritten with the time of this latest
            // addition.
            shouLiao.setCreate_time(timeLongMill);
            App.getDaoSession().getShouLiaoDao().update(shouLiao);
        }
        refreshContent();
        // Moves the list selection after the reload so the newly added entry comes into view.
        lv_list_content.setSelection(lv_list_content.getBottom());
    }

    /**
     * Returns the first loaded row with the same tree type, length, diameter and grade that has a
     * non-zero unit price and a non-empty unit; a price of exactly 0 counts as not set, so such
     * rows fall through to the Price table.
     */
    private ShouLiaoDetail hasSetPrice(String tree_type_name, Double length, int diameter, String dengji) {
        if (mContentData != null) {
            for (ShouLiaoDetail p : mContentData) {
                if (p != null && p.getTree_type_name().equals(tree_type_name)
                        && p.getLength().equals(length) && p.getDiameter() == diameter
                        && p.getDengji().equals(dengji) && p.getUnit_price() != 0d
                        && !TextUtils.isEmpty(p.getUnit_price_unit())) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Appends a "。" if the text lacks one, e.g. "abc" becomes "abc。", while text already ending in
     * "。" is spoken unchanged.
     */
    private void speak(String toSpeak) {
        if (!toSpeak.endsWith("。")) {
            toSpeak += "。";
        }
        App.startSpeaking(toSpeak);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Bluetooth service; disconnected() nulls its fields, so it does nothing if
        // the close dialog already ran it.
        disconnected();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // checkAndShowHint is called here on creation, while the info icon uses
        // showHintWithOutCheck instead.
        addShouliaoHint = new AddShouliaoHint(this, toolbar);
        addShouliaoHint.checkAndShowHint();
        bt_right = addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no id the button does nothing. Otherwise the record must exist in the
                // database before MakeShouliaoDanActivity opens; if not, a toast asks the user to
                // add entries with the central "+" button.
                if (!TextUtils.isEmpty(shou_liao_dan_id)) {
                    List<ShouLiao> list = App.getDaoSession().getShouLiaoDao().queryBuilder().where(ShouLiaoDao.Properties.Shouliao_id.eq(shou_liao_dan_id)).list();
                    ShouLiao shouLiao = list == null || list.size() == 0 ? null : list.get(0);
                    if (shouLiao == null) {
                        toastShort("请按中间圆形+号添加收料");
                    } else {
                        Intent intent = new Intent(AddShouliaoActivity.this, MakeShouliaoDanActivity.class);
                        intent.putExtra("shou_liao_dan_id", shou_liao_dan_id);
                        startActivity(intent);
                    }
                }
            }
        });
        // The adapter is created here, so refreshContent must not run before initView has
        // finished.
        contentAdapter = new ContentAdapterList(this, mContentData, R.layout.item_add_content);
        lv_list_content.setAdapter(contentAdapter);
        // A long press asks for confirmation and deletes only that detail row; the parent ShouLiao
        // stays, and refreshContent recomputes the count and total.
        lv_list_content.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ShouLiaoDetail info = mContentData.get(position);
                new AlertDialog.Builder(AddShouliaoActivity.this)
                        .setTitle("提示").setMessage("确定要删除这条记录？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                App.getDaoSession().getShouLiaoDetailDao().delete(info);
                                refreshContent();
                            }
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });
        // The input bar starts hidden and is shown only by the receiver's onConnected.
        blutoothInuptView.setVisibility(View.GONE);
        blutoothInuptView.setOnCloseClickListner(new BlutoothInuptView.OnCloseClickListner() {
            @Override
            public void onCloseClick() {
                // Closing the input bar asks first: "取消" just dismisses the dialog, and "关闭"
                // disconnects, hides the bar and then dismisses it.
                msgDialog = DialogUtil.createMsgDialog(AddShouliaoActivity.this,
                        "是否要关闭蓝牙连接", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed only while it is showing and the
                                // activity is not finishing.
                                if (msgDialog != null && msgDialog.isShowing()
                                        && !isFinishing()) {
                                    msgDialog.dismiss();
                                }
                            }
                        }, "关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                disconnected();
                                blutoothInuptView.setVisibility(View.GONE);
                                if (msgDialog != null && msgDialog.isShowing()
                                        && !isFinishing()) {
                                    msgDialog.dismiss();
                                }
                            }
                        });
                msgDialog.show();
            }
        });
        // When a device is cached from an earlier session, connecting starts automatically on
        // open.
        if (BlutoothInuptUtils.getJuanchiDeviceCache() != null) {
            startBlueToothInput();
        }
    }

    /**
     * Disconnects and closes the service, unbinds the connection, and nulls both fields so a
     * second call skips the unbind.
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

    /**
     * Replaces the plain title with a TitleSpinner inside a weighted horizontal container placed
     * first in the title area.
     */
    private void initTitle() {
        LinearLayout rt = new LinearLayout(this);
        rt.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        rt.setLayoutParams(lp);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(rt, 0);
        titleSpinner = new TitleSpinner(this, 2);
        // When reopening an existing record, its stored standard name becomes the current
        // selection before the spinner refreshes, so the title matches the record.
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao != null) {
                BiaozhunUtils.setCurrentSelectBiaozhunName(shouLiao.getBiaozhun_name());
                titleSpinner.notifyAdapter();
            }
        }
        titleSpinner.setOnSelectChangeListener2(new TitleSpinner.OnSelectChangeListener2() {
            @Override
            public void onTreeTypeChange() {

            }

            @Override
            public void onDengjiChange() {

            }

            // Changing this setting only recomputes the displayed totals; stored rows are
            // untouched.
            @Override
            public void onBaifenbiChange() {
                refreshCalculateData();
            }

            // A new standard is written onto the existing ShouLiao and the totals are recomputed;
            // with no record yet nothing is stored here, and addCache later snapshots whatever
            // standard is current when it creates the record.
            @Override
            public void onBiaozhunChange() {
                ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
                if (shouLiao != null) {
                    String selectBiaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
                    String expression = BiaozhunUtils.getBiaozhunExpression(selectBiaozhunName);
                    shouLiao.setBiaozhun_name(selectBiaozhunName);
                    shouLiao.setBiaozhun_expression(expression);
                    App.getDaoSession().getShouLiaoDao().update(shouLiao);
                    refreshCalculateData();
                }
            }
        });
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleSpinner.setLayoutParams(lp2);
        titleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens below the toolbar, and the window alpha is set to 0.5 to dim the
                // screen behind it.
                titleSpinner.getPopupWindow().showAsDropDown(toolbar, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        rt.addView(titleSpinner, 0);
    }

    /**
     * Sums each row's getMyCaiji value through BigUtil.add and shows the row count with the sum;
     * e.g. rows of 0.12 and 0.08 give "共计2根" with a total of 0.2 m³. The sum is also cached
     * through AssistantUtil.cacheTotalVolume for this id.
     */
    private void refreshCalculateData() {
        double totalDouble = 0;
        int totalCount = mContentData.size();
        ShouLiaoDetail detail;
        for (int i = 0; i < mContentData.size(); i++) {
            detail = mContentData.get(i);
            double myCaiji = getMyCaiji(detail.getLength(), detail.getDiameter());
            totalDouble = BigUtil.add(totalDouble, myCaiji).doubleValue();
        }
        tv_total.setText(String.format("共计%d根 %sm³", totalCount, BigUtil.valueOf(totalDouble)));
        AssistantUtil.cacheTotalVolume(shou_liao_dan_id, totalDouble);
    }

    /**
     * Uses the standard name and expression stored on the ShouLiao. With no id, or no record
     * loaded for it, it falls back to the two-argument CaiJiUtil.getCaiJi, which takes no
     * standard.
     */
    private double getMyCaiji(double length, int diameter) {
        if (!TextUtils.isEmpty(shou_liao_dan_id)) {
            ShouLiao shouLiao = App.getDaoSession().getShouLiaoDao().load(shou_liao_dan_id);
            if (shouLiao == null) {
                return CaiJiUtil.getCaiJi(length, diameter);
            }
            String biaozhun_expression = shouLiao.getBiaozhun_expression();
            String biaozhun_name = shouLiao.getBiaozhun_name();
            return CaiJiUtil.getCaiJi(biaozhun_name, biaozhun_expression, length, diameter);
        } else {
            return CaiJiUtil.getCaiJi(length, diameter);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add;
    }

    /**
     * 随机产生一个颜色
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

    /**
     * Set by onBlutoothConnected and cleared by onServiceDisconnected or disconnected(); the
     * receiver reads it through getBluetoothLeService.
     */
    private BluetoothLeService mBluetoothLeService;
    private ServiceConnection mServiceConnection;
    /**
     * Changed only by the receiver's connection callbacks; startBlueToothInput uses it to avoid a
     * second connect.
     */
    boolean mConnected = false;
    /**
     * Reacts to the broadcasts registered in onResume: connection state toggles mConnected and the
     * input bar, and input values become new rows.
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
            // Values of 0 or below are ignored; a positive value is used as the diameter for a new
            // row with the currently selected tree type and length.
            if (data > 0) {
                addTreeItem(data);
                BluetoothToastUtils.showToast(AddShouliaoActivity.this, data);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed both to BlutoothInuptUtils, which can continue a connection flow with
        // this activity as callback, and to AssistantUtil.
        BlutoothInuptUtils.onActivityResult(requestCode, resultCode, data, this, this);
        AssistantUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBlutoothConnected(BluetoothLeService bluetoothLeService, ServiceConnection conn) {
        mBluetoothLeService = bluetoothLeService;
        mServiceConnection = conn;
    }

    /**
     * Only the service reference is cleared; the ServiceConnection is kept so disconnected() can
     * still unbind it.
     */
    @Override
    public void onServiceDisconnected() {
        mBluetoothLeService = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts reach this screen only while it
        // is in the foreground.
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Holds the close confirmation dialog so its button handlers can dismiss it.
     */
    private Dialog msgDialog;
}
