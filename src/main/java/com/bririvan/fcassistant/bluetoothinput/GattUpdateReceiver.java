/*
 * Handles the Bluetooth LE broadcasts sent under four action strings. Connect and disconnect go
 * straight to subclass hooks. Service discovery finds one fixed service and reads, writes or
 * subscribes to its characteristic according to its property bits. Data broadcasts are parsed from
 * metres into an integer count of hundredths and passed to onInput. Subclasses supply the
 * BluetoothLeService, and mNotifyCharacteristic keeps the current subscription across broadcasts.
 */
package com.bririvan.fcassistant.bluetoothinput;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.List;
import java.util.UUID;

public abstract class GattUpdateReceiver extends BroadcastReceiver {
    private final static String TAG = "GattUpdateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        if ("com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED".equals(action)) {
            onConnected();

        } else if ("com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            onDisconnected();
        } else if ("com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // Without a service, discovery results are ignored.
            if (getBluetoothLeService() == null) {
                return;
            }

            List<BluetoothGattService> gattServices = getBluetoothLeService()
                    .getSupportedGattServices();
            for (BluetoothGattService gattService : gattServices) {
                String uuid = gattService.getUuid().toString();


                // Only the service with this UUID is handled; every other discovered service is
                // skipped.
                if (uuid.equals("0000ffb0-0000-1000-8000-00805f9b34fb")) {


                    BluetoothGattCharacteristic characteristic = gattService
                            .getCharacteristic(UUID
                                    .fromString(BluetoothLeService.HEART_RATE_MEASUREMENT));
                    int charaProp = characteristic.getProperties();
                    // The checks run read, then write, then notify. Read and write each drop any
                    // earlier subscription first, so a characteristic that also supports notify
                    // ends up as the sole subscription.
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                        if (mNotifyCharacteristic != null) {
                            getBluetoothLeService().setCharacteristicNotification(
                                    mNotifyCharacteristic, false);
                            mNotifyCharacteristic = null;
                        }
                        getBluetoothLeService().readCharacteristic(characteristic);
                    }
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        if (mNotifyCharacteristic != null) {
                            getBluetoothLeService().setCharacteristicNotification(
                                    mNotifyCharacteristic, false);
                            mNotifyCharacteristic = null;
                        }
                        getBluetoothLeService().writeCharacteristic(characteristic);
                    }
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        mNotifyCharacteristic = characteristic;
                        getBluetoothLeService().setCharacteristicNotification(
                                characteristic, true);
                    }

                }


            }

        } else if ("com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE".equals(action)) {

            String extra = intent.getStringExtra("com.bririvan.fcassistant.le.EXTRA_DATA");
            Log.d(TAG, " extra  ==  " + extra);
            if (!TextUtils.isEmpty(extra)) {
                // Only the text before the first CRLF is used.
                String[] extras = extra.split("\r\n");

                if (extras != null && extras.length != 0) {
                    String d_str = extras[0];
                    if (!TextUtils.isEmpty(d_str)) {
                        // Readings without an 'm' trigger the unit prompt instead. replaceAll
                        // removes every 'm', e.g. "1.235m" becomes "1.235".
                        if (d_str.contains("m")) {
                            d_str = d_str.replaceAll("m", "");
                            Log.d(TAG, " d_str  ==  " + d_str);
                            // Scaled with BigUtil.mul by 100.0 and truncated by the int cast, e.g.
                            // 1.235 gives 123.5 and then 123.
                            int diameter = (int) BigUtil.mul(BigUtil.getBigDecimal(d_str).doubleValue(), 100.0).doubleValue();

                            // When SystemConfig requires even values, an odd result drops by one,
                            // e.g. 123 becomes 122.
                            if (SystemConfig.isDiameterMustEven()) {
                                if (Utils.isOdd(diameter)) {//奇数配置
                                    diameter -= 1;
                                }
                            }

                            // Zero or negative results are dropped, e.g. "0.01m" gives 1, which is
                            // evened to 0.
                            if (diameter > 0) {
                                onInput(diameter);
                            }
                        } else {
                            toastShort("卷尺单位请设置为米(m)");

                        }
                    }
                }
            }
        }
    }

    private void toastShort(String msg) {
        // Uses the application context, so the toast does not depend on the context passed to
        // onReceive.
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Characteristic currently subscribed for notifications, or null; it is cleared before a read
     * or write replaces the subscription.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    protected abstract void onConnected();

    protected abstract void onInput(int diameter);

    protected abstract void onDisconnected();

    protected abstract BluetoothLeService getBluetoothLeService();
}
