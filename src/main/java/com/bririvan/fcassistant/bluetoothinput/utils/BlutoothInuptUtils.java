/*
 * Connects the app to a Bluetooth LE device through BluetoothLeService. connectBluetooth asks for
 * permissions and tries to switch the adapter on. It then either binds the service for the cached
 * device or opens SearchJuanchiDeviceActivity so the user can pick one. The calling activity must
 * forward its onActivityResult here; the picked device is then saved as JSON in preferences and
 * connected. Connection and disconnection are reported through ConnectCallBack.
 */
package com.bririvan.fcassistant.bluetoothinput.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.bluetoothinput.BluetoothLeService;
import com.bririvan.fcassistant.bluetoothinput.activity.SearchJuanchiDeviceActivity;
import com.bririvan.fcassistant.bluetoothinput.bean.JuanChiDevice;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;

public class BlutoothInuptUtils {
    private static final String TAG = "BlutoothInuptUtils";
    /**
     * Ties the search screen's result to onActivityResult below. A result arriving with any other
     * code is ignored.
     */
    private static final int SEACH_REQUEST_CODE = 1123;
    /**
     * Preference key for the last chosen device, stored as JSON. An empty string means no device
     * is saved.
     */
    private static final String JUANCHI_DEVICE_CACHE = "juanchi_device_cache";
    /**
     * Extra keys shared with SearchJuanchiDeviceActivity, which writes them, and onActivityResult,
     * which reads them.
     */
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_STR_CLASS = "extra_str_class";
    /**
     * Runtime permissions requested on API 31 and up; the array below is used on older versions.
     */
    public static final String[] blutoothPermissions31 = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] blutoothPermissions30 = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void connectBluetooth(final BaseActivity activity, final ConnectCallBack callBack) {
        // Permission handling comes from BaseActivity, so callers must be BaseActivity instances.
        activity.request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                connectBluetooth2(activity, callBack);
            }
        }, getRequestBlutoothPermissions());
    }

    private static void connectBluetooth2(Activity activity, ConnectCallBack callBack) {
        //检查蓝牙是否打开
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
           // On API 31 and up, without BLUETOOTH_CONNECT the method returns here without
           // connecting, opening the search screen or calling back.
           if (Build.VERSION.SDK_INT >= 31 && ActivityCompat.checkSelfPermission(activity,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
               return;
            }
            //蓝牙没有开启，尝试开启蓝牙
            if (!bluetoothAdapter.enable()) {
                toast("请打开手机蓝牙");
                return;
            }
        }
        // A saved device skips the search screen and connects straight away.
        JuanChiDevice JuanChiDevice = getJuanchiDeviceCache();
        if (JuanChiDevice != null) {
            toastLong("正在连接上次连接的蓝牙卷尺...");
            connectDevice(JuanChiDevice, activity, callBack);
        } else {
            startSearchDeviceActivityForResult(activity, SEACH_REQUEST_CODE);
        }
    }

    private static void connectDevice(final JuanChiDevice JuanChiDevice, final Activity activity, final ConnectCallBack callBack) {
        //启动蓝牙连接service
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                BluetoothLeService bluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
                if (!bluetoothLeService.initialize()) {
                    Log.e(TAG, "Unable to initialize Bluetooth");
                    toast("Unable to initialize Bluetooth");
                    // On failure the binding is released here and the caller hears
                    // onServiceDisconnected.
                    activity.unbindService(this);
                    if (callBack != null) {
                        callBack.onServiceDisconnected();
                    }
                    return;
                }
                bluetoothLeService.connect(JuanChiDevice.getAddress());
                if (callBack != null) {
                    callBack.onBlutoothConnected(bluetoothLeService, this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                if (callBack != null) {
                    callBack.onServiceDisconnected();
                }
            }
        };
        Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. The binding belongs to
        // the activity passed in.
        activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static void startSearchDeviceActivityForResult(Activity activity, int requestCode) {
        //选择蓝牙设备
        Intent intent = new Intent(activity, SearchJuanchiDeviceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    //获取蓝牙卷尺缓存
    public static JuanChiDevice getJuanchiDeviceCache() {
        // Returns null when nothing is saved, otherwise the device parsed from the stored JSON.
        String deviceStr = SpTools.getString(JUANCHI_DEVICE_CACHE, "");
        if (!TextUtils.isEmpty(deviceStr)) {
            return JsonUtil.toObj(deviceStr, JuanChiDevice.class);
        }
        return null;
    }

    /**
     * 清空缓存
     */
    public static void clearJuanChiDeviceCache() {
        // Writes an empty string, which getJuanchiDeviceCache treats as no device.
        SpTools.setString(JUANCHI_DEVICE_CACHE, "");
    }

    //设置蓝牙卷尺缓存
    public static void setJuanChiDeviceCache(JuanChiDevice juanChiDevice) {
        // A null argument leaves the previously saved device in place.
        if (juanChiDevice != null) {
            SpTools.setString(JUANCHI_DEVICE_CACHE, JsonUtil.toJson(juanChiDevice));
        }
    }

    private static void toast(String msg) {
        // Uses the application context, so no activity is needed to show the message.
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    private static void toastLong(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_LONG).show();
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, ConnectCallBack callBack) {
        switch (requestCode) {
            case SEACH_REQUEST_CODE:
                // A cancelled search or a missing intent leaves the cache untouched and connects
                // nothing. Saving before connecting means the next connectBluetooth call skips the
                // search screen.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String juanchiName = data.getStringExtra(EXTRA_NAME);
                        String juanchiAddress = data.getStringExtra(EXTRA_ADDRESS);
                        String juanchiStrClass = data.getStringExtra(EXTRA_STR_CLASS);
                        JuanChiDevice JuanChiDevice = new JuanChiDevice(juanchiName, juanchiAddress, juanchiStrClass);
                        setJuanChiDeviceCache(JuanChiDevice);
                        connectDevice(JuanChiDevice, activity, callBack);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * onServiceDisconnected is also called when the service fails to initialize, not only when the
     * binding drops.
     */
    public interface ConnectCallBack {
        void onBlutoothConnected(BluetoothLeService bluetoothLeService, ServiceConnection serviceConnection);

        void onServiceDisconnected();
    }

    public static String[] getRequestBlutoothPermissions() {
        // Picks the permission set by SDK level: API 31 and up gets the scan, connect, advertise
        // and fine-location set, and older versions get the two location permissions.
        if (Build.VERSION.SDK_INT >= 31){
            return blutoothPermissions31;
        }
        return blutoothPermissions30;
    }
}
