/*
 * Keeps the last-used printer (as JSON) and two print titles in preferences through SpTools, and
 * runs the whole print flow on top of them. print asks for permissions, then print2 turns
 * Bluetooth on and loads the cached printer; with no cached printer it opens
 * SearchPrinterDeviceActivity carrying the print data. With a cached printer it binds a Pos to a
 * BTPrinting connection, shows a PrintingDialog, registers an IOCallBack and submits TaskOpen on a
 * fresh executor. A successful open leads to goToPrint, which submits TaskPrint and then TaskClose
 * on the same executor. A failed open or print sends the user back to the search screen.
 */
package com.bririvan.fcassistant.bluetoothprint.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;
import com.bririvan.fcassistant.bluetoothprint.PrintingDialog;
import com.bririvan.fcassistant.bluetoothprint.activity.SearchPrinterDeviceActivity;
import com.bririvan.fcassistant.bluetoothprint.bean.PrintData;
import com.bririvan.fcassistant.bluetoothprint.bean.PrinterDevice;
import com.bririvan.fcassistant.bluetoothprint.task.TaskClose;
import com.bririvan.fcassistant.bluetoothprint.task.TaskOpen;
import com.bririvan.fcassistant.bluetoothprint.task.TaskPrint;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BluetoothPrinterUtils {

    private static final String PRINTER_DEVICE_CACHE = "printer_device_cache";
    private static final String PRINTER_YUANMU_TITLE = "printer_yuanmu_title";
    private static final String PRINTER_JUCAI_TITLE = "printer_jucai_title";
    private static final String PRINTER_YUANMU_TITLE_DEF = "木材助手收料单";
    private static final String PRINTER_JUCAI_TITLE_DEF = "木材助手出库单";


    /**
     * Returns null when the stored value is empty, which is also the state after
     * clearPrinterDeviceCache, so callers fall back to searching for a printer.
     */
    public static PrinterDevice getPrinterDeviceCache() {
        String string = SpTools.getString(PRINTER_DEVICE_CACHE, "");
        if(!TextUtils.isEmpty(string)) {
            return JsonUtil.toObj(string, PrinterDevice.class);
        }
        return null;
    }

    /**
     * Writing an empty string makes the next print skip reconnecting and open the search screen
     * directly.
     */
    public static void clearPrinterDeviceCache() {
        SpTools.setString(PRINTER_DEVICE_CACHE, "");
    }

    /**
     * A null device is ignored, so the previously cached printer stays in place.
     */
    public static void setPrinterDeviceCache(PrinterDevice device) {
        if(device != null) {
            SpTools.setString(PRINTER_DEVICE_CACHE, JsonUtil.toJson(device));
        }
    }

    public static void setYuanmuPrintTitle(String title) {
        SpTools.setString(PRINTER_YUANMU_TITLE, title);
    }
    public static void setJucaiPrintTitle(String title) {
        SpTools.setString(PRINTER_JUCAI_TITLE, title);
    }

    /**
     * The built-in title constant is passed to SpTools as the default value for when no title has
     * been saved.
     */
    public static String getYuanmuPrintTitle(){
        return SpTools.getString(PRINTER_YUANMU_TITLE, PRINTER_YUANMU_TITLE_DEF);
    }
    public static String getJucaiPrintTitle(){
        return SpTools.getString(PRINTER_JUCAI_TITLE, PRINTER_JUCAI_TITLE_DEF);
    }


    /**
     * print2 runs only after the permissions are granted; reject does nothing, so on refusal
     * neither printing, the search screen nor printCallBack is reached.
     */
    public static void print(final BaseActivity activity, final PrintData printData, PrintCallBack printCallBack) {
        activity.requestWithMsgDialog2("扫描附近的蓝牙设备需要获取位置权限", new BaseActivity.PermissionCallBack2() {
            @Override
            public void gotPermissions() {
                print2(activity, printData, printCallBack);
            }

            @Override
            public void reject() {

            }
        }, BlutoothInuptUtils.getRequestBlutoothPermissions());
    }

    private static void print2(final Activity activity, final PrintData printData, final PrintCallBack printCallBack) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // Bluetooth is off: try to turn it on
            if (!mBluetoothAdapter.isEnabled()) {
                // If enabling is refused the flow stops with a toast and no callback. When there
                // is no adapter at all, the check is skipped and the cached-printer path still
                // runs.
                if (!mBluetoothAdapter.enable()) {
                    toast("请打开手机蓝牙");
                    return;
                }
            }
        }

        final PrinterDevice device = getPrinterDeviceCache();
        if(device != null) {
            toastLong("正在连接上次连接的打印机...");
            // One executor carries the open, print and close tasks for this attempt. It is shut
            // down either in OnOpenFailed or after printing ends.
            final ScheduledExecutorService es = Executors.newScheduledThreadPool(30);
            final Pos mPos = new Pos();
            final BTPrinting mBt = new BTPrinting();
            // Pos writes its commands through mBt, so it is bound before the connection is opened.
            mPos.Set(mBt);
            final PrintingDialog waitingDialog = new PrintingDialog(activity);
            // Cancelling only closes the connection, while choosing another printer also closes it
            // and then opens the search screen with the same print data.
            waitingDialog.setListener(new PrintingDialog.Listener() {
                @Override
                public void onCancel() {
                    if(mBt != null) {
                        mBt.Close();
                    }
                }

                @Override
                public void onSelect() {
                    if(mBt != null) {
                        mBt.Close();
                    }
                    startSearchDeviceActivity(activity, printData);
                }
            });
            waitingDialog.show();
            waitingDialog.setMsg(String.format("正在连接%s打印机...", device.getName()));
            // The callback is set before TaskOpen is submitted so the open result is not missed.
            // Each handler posts its UI work through App.handler.
            mBt.SetCallBack(new IOCallBack() {
                public void OnOpen() {
                    Log.d("TaskOpen", "TaskOpen  OnOpen");
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The dialog is dismissed only while it is showing and the activity is
                            // not finishing, so a closed screen's dialog is left alone.
                            if (waitingDialog != null && waitingDialog.isShowing() && activity != null && !activity.isFinishing()) {
                                waitingDialog.dismiss();
                            }
                            // The open connection, Pos and executor are handed on to goToPrint for
                            // the print and close tasks.
                            goToPrint(device, activity, es, mPos, mBt, printData, printCallBack);
                        }
                    });
                }

                public void OnOpenFailed() {
                    Log.d("TaskOpen", "TaskOpen  OnOpenFailed");
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (waitingDialog != null && waitingDialog.isShowing() && activity != null && !activity.isFinishing()) {
                                waitingDialog.dismiss();
                            }

                            // No further task will follow a failed open, so the executor is shut
                            // down before falling back to the search screen.
                            es.shutdown();
                            toast("打印机连接失败！");
                            startSearchDeviceActivity(activity, printData);
                        }
                    });
                }

                public void OnClose()
                {
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (waitingDialog != null && waitingDialog.isShowing() && activity != null && !activity.isFinishing()) {
                                waitingDialog.dismiss();
                            }
                        }
                    });

                    Log.d("TaskOpen", "TaskOpen  OnClose");
                }
            });
            // Connects to the cached MAC address. The outcome arrives only through the IOCallBack
            // registered above.
            es.submit(new TaskOpen(mBt, device.getAddress(), activity));
        } else {
            // Without a cached printer, the search screen receives the print data so it can print
            // after a device is picked.
            startSearchDeviceActivity(activity, printData);
        }
    }

    /**
     * Both outcomes submit TaskClose before calling shutdown. An ExecutorService still runs tasks
     * that were already submitted, so the connection is still closed. Only onError also reopens
     * the search screen.
     */
    private static void goToPrint(PrinterDevice device, final Activity activity, final ScheduledExecutorService es, Pos pos, final BTPrinting mBt, final PrintData printData, final PrintCallBack printCallBack) {
        es.submit(new TaskPrint(device, pos, printData, new TaskPrint.PrintCallBack() {
            @Override
            public void onError() {
                if(es != null) {
                    es.submit(new TaskClose(mBt));
                    es.shutdown();
                }
                if(printCallBack != null) {
                    printCallBack.onFailed();
                }
                startSearchDeviceActivity(activity, printData);
            }

            @Override
            public void onPrintCompleted() {
                if(es != null) {
                    es.submit(new TaskClose(mBt));
                    es.shutdown();
                }
                if(printCallBack != null) {
                    printCallBack.onSucceed();
                }
            }
        }));
    }


    private static void startSearchDeviceActivity(Activity activity, PrintData printData) {
        Intent intent = new Intent(activity, SearchPrinterDeviceActivity.class);
        // The print data travels as JSON under "print_data_json" for the search screen to rebuild.
        intent.putExtra("print_data_json", JsonUtil.toJson(printData));
        activity.startActivity(intent);
    }

    /**
     * Fires only once a connection was opened and a print was attempted. It does not fire on
     * permission refusal, a Bluetooth enable failure, a failed open or the no-cache path.
     */
    public interface PrintCallBack {
        void onSucceed();
        void onFailed();
    }



    /**
     * Both toast helpers use the App.app context rather than an activity, so they keep working
     * when the calling screen has gone.
     */
    private static void toast(String string) {
        Toast.makeText(App.app, string, Toast.LENGTH_SHORT).show();
    }
    private static void toastLong(String string) {
        Toast.makeText(App.app, string, Toast.LENGTH_LONG).show();
    }
}
