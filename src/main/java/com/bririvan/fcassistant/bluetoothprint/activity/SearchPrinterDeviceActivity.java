/*
 * Scans for nearby Bluetooth devices, shows each one as a button, and prints the data from the
 * launching intent on whichever device the user taps. A broadcast receiver registered in initView
 * turns discovery events into buttons and status text. Tapping a button caches the chosen device
 * and submits an open task for mBt on the shared executor. When the open succeeds, OnOpen submits
 * a print task through mPos, which was given mBt, and finishes the screen once printing completes.
 * onDestroy calls BluetoothUtils.stop, queues a close task, shuts the executor and unregisters the
 * receiver.
 */
package com.bririvan.fcassistant.bluetoothprint.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintData;
import com.bririvan.fcassistant.bluetoothprint.bean.PrinterDevice;
import com.bririvan.fcassistant.bluetoothprint.task.TaskClose;
import com.bririvan.fcassistant.bluetoothprint.task.TaskOpen;
import com.bririvan.fcassistant.bluetoothprint.task.TaskPrint;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchPrinterDeviceActivity extends BaseTitleActivity implements IOCallBack {
    private static final String TAG = "SearchPrinter";
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;

    /**
     * Scheduled pool with 30 core threads that runs the open, print and close tasks off the UI
     * thread.
     */
    ExecutorService es;
    Pos mPos;
    BTPrinting mBt;
    /**
     * Parsed from the print_data_json extra in init and passed as is to TaskPrint; it stays null
     * when the extra is null or empty.
     */
    private PrintData printData;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_printer_device;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String print_data_json = getIntent().getStringExtra("print_data_json");
        if (!TextUtils.isEmpty(print_data_json)) {
            printData=JsonUtil.toObj(print_data_json,PrintData.class);
        }
    }
    @Override
    protected void initView() {
        super.initView();
        setTitle("连接蓝牙打印机");
        addTextButtonRight("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchPrinterDeviceActivity.this, PrinterHelpActivity.class));
            }
        });
        // mPos is attached to mBt, and mBt reports open, failure and close to this activity's
        // IOCallBack methods, before the receiver exists, so no button can reach an unconfigured
        // mBt.
        es = Executors.newScheduledThreadPool(30);
        mPos = new Pos();
        mBt = new BTPrinting();
        mPos.Set(mBt);
        mBt.SetCallBack(this);
        // The receiver is registered before the first search so the first DISCOVERY_STARTED and
        // ACTION_FOUND broadcasts are not missed.
        initBroadcast();
        searchDevice();
    }

    /**
     * Runs once from initView and again on each tap of the refresh icon; the search starts only
     * after the Bluetooth permissions are granted through the explanatory dialog.
     */
    @OnClick(R.id.iv_refresh)
    void searchDevice() {
        requestWithMsgDialog("搜索附近的蓝牙设备需要使用以下权限，请授权App获取相关权限", new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                tv_text.setText(getResources()
                        .getString(R.string.bluetooth_seaching));
                BluetoothUtils.search(new BluetoothUtils.SearchCallBack() {
                    @Override
                    public void onSearchStart() {
                        // Clearing here lets the duplicate check in the receiver start from an
                        // empty list on every new scan.
                        ll_content.removeAllViews();
                    }

                    @Override
                    public void onFail() {
                        toastShort("蓝牙不可用");
                    }
                });
            }


        }, BlutoothInuptUtils.getRequestBlutoothPermissions());

    }

    private void initBroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                // Handles three actions: a found device becomes a button, discovery start sets the
                // searching text and spins the icon, and discovery end sets the done text and
                // stops the spin.
                String action = intent.getAction();
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (device == null)
                        return;
                    String address = device.getAddress();
                    // From Android 12 (API 31), reading the device name needs BLUETOOTH_CONNECT;
                    // without it this device is skipped and a toast is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(SearchPrinterDeviceActivity.this,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        toastShort("请授权蓝牙相关权限");
                        return;
                    }
                    String name = device.getName();
                    // A missing name, or one that equals the address, is shown as BT.
                    if (name == null || name.equals(address))
                        name = "BT";

                    Button button = new Button(context);
                    button.setAllCaps(false);
                    int i;
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    // First matching service class in this order is combined with the device class
                    int classic = 0;
                    if (bluetoothClass.hasService(BluetoothClass.Service.AUDIO))
                        classic = BluetoothClass.Service.AUDIO;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.CAPTURE))
                        classic = BluetoothClass.Service.CAPTURE;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.INFORMATION))
                        classic = BluetoothClass.Service.INFORMATION;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.LIMITED_DISCOVERABILITY))
                        classic = BluetoothClass.Service.LIMITED_DISCOVERABILITY;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.NETWORKING))
                        classic = BluetoothClass.Service.NETWORKING;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.OBJECT_TRANSFER))
                        classic = BluetoothClass.Service.OBJECT_TRANSFER;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.POSITIONING))
                        classic = BluetoothClass.Service.POSITIONING;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.RENDER))
                        classic = BluetoothClass.Service.RENDER;
                    else if (bluetoothClass.hasService(BluetoothClass.Service.TELEPHONY))
                        classic = BluetoothClass.Service.TELEPHONY;

                    // One service bit ORed with the device class bits, printed as six hex digits;
                    // for example, RENDER 0x040000 with device class 0x000680 gives "040680". The
                    // string labels the button and is stored with the cached device.
                    final String strClass = String.format("%06X", classic | bluetoothClass.getDeviceClass());

                    button.setText(name + ": " + address
                            + "(" + strClass + ")");
                    // Buttons are matched by their full label, so a device found twice in one scan
                    // adds only one button; i reaches the child count only when nothing matched.
                    // Every child of ll_content must be a Button for the cast to hold.
                    for (i = 0; i < ll_content.getChildCount(); i++) {
                        if (((Button) (ll_content.getChildAt(i))).getText().equals(button.getText()))
                            break;
                    }
                    if (i != ll_content.getChildCount())
                        return;
                    button.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    // Copied to a final local so the click listener can capture it.
                    final String deviceName = name;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toastShort("Connecting...");
                            // The device is cached before opening because OnOpen reads it back
                            // from the cache to build the print task.
                            BluetoothPrinterUtils.setPrinterDeviceCache(new PrinterDevice(deviceName,address,strClass));
                            // The result of opening comes back through OnOpen or OnOpenFailed.
                            es.submit(new TaskOpen(mBt, address, SearchPrinterDeviceActivity.this));
                        }
                    });

                    // An alpha of 100 out of 255 makes the button background translucent.
                    button.getBackground().setAlpha(100);
                    ll_content.addView(button);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
                        .equals(action)) {
                    tv_text.setText(getResources()
                            .getString(R.string.bluetooth_seaching));
                    startSeachAnim();
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                        .equals(action)) {
                    tv_text.setText(getResources()
                            .getString(R.string.bluetooth_seached));
                    // Stops the spin started in startSeachAnim.
                    iv_refresh.clearAnimation();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(broadcastReceiver, filter);
    }


    /**
     * Called on each DISCOVERY_STARTED; startAnimation replaces any spin that is already running.
     */
    private void startSeachAnim() {
        // The icon spins about its own centre.
        Animation rotation = new RotateAnimation(0.0F,
                360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setFillAfter(false);
        rotation.setDuration(2000L);
        // It spins until clearAnimation, one turn every 2 seconds.
        rotation.setRepeatCount(Animation.INFINITE);
        // Each turn starts slowly and speeds up, so the repeated spin pulses rather than turning
        // evenly.
        rotation.setInterpolator(new AccelerateInterpolator());
        iv_refresh.startAnimation(rotation);
    }

    private void uninitBroadcast() {
        // Guards the case where onDestroy runs before initView has registered the receiver.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // The close task is queued before shutdown because shutdown still runs tasks already
        // submitted but refuses new ones.
        BluetoothUtils.stop();
        es.submit(new TaskClose(mBt));
        es.shutdown();
        uninitBroadcast();
        super.onDestroy();
    }

    /**
     * Moves to the UI thread because it shows a dialog and may finish the activity.
     */
    @Override
    public void OnOpen() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If the screen was destroyed while the connection was opening, a submit would
                // throw RejectedExecutionException, so nothing is printed.
                if (es.isShutdown())
                    return;
                showWaitingDialog();
                PrinterDevice device = BluetoothPrinterUtils.getPrinterDeviceCache();
                // Prints with the cached device, the shared mPos and the intent's printData. On
                // error the dialog closes and the list stays, so another device can be tapped; on
                // completion the screen finishes.
                es.submit(new TaskPrint(device, mPos, printData,new TaskPrint.PrintCallBack() {
                    @Override
                    public void onError() {
                        dismissWaitingDialog();
                        toastLong("打印失败，请检查打印机");

                    }

                    @Override
                    public void onPrintCompleted() {
                        dismissWaitingDialog();
                        finish();
                    }
                }));
            }
        });

    }

    /**
     * Shows a toast only; the device list stays so the user can try again.
     */
    @Override
    public void OnOpenFailed() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toastShort("蓝牙连接失败");
            }
        });

    }

    /**
     * A closed connection changes nothing in the UI.
     */
    @Override
    public void OnClose() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });

    }
}
