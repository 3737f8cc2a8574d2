/*
 * An Android bound service that wraps a single BluetoothGatt connection. A client binds, takes the
 * instance from LocalBinder, calls initialize and then connect(address). GATT callbacks become
 * broadcasts; after the services-discovered broadcast the client reads the services and enables
 * notifications. Each value change is then broadcast with its bytes as text. disconnect keeps the
 * GATT object for reuse, while close releases it.
 */
package com.bririvan.fcassistant.bluetoothinput;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙卷尺连接服务：连接 GATT 服务端，把连接、断开、发现服务和收到的数据以广播发出，
 * 由 GattUpdateReceiver 接收。
 */
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    /**
     * These action strings are the broadcast contract; receivers filter on the exact values, so
     * changing any of them cuts off those receivers.
     */
    public final static String ACTION_GATT_CONNECTED = "com.bririvan.fcassistant.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.bririvan.fcassistant.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.bririvan.fcassistant.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.bririvan.fcassistant.le.ACTION_DATA_AVAILABLE";
    /**
     * Holds the characteristic bytes decoded with the platform default charset. It is left out
     * when the value is empty.
     */
    public final static String EXTRA_DATA = "com.bririvan.fcassistant.le.EXTRA_DATA";

    /**
     * 卷尺数据特征（服务 0000ffb0 下），读数以文本发出，如 "1.235m\r\n"
     */
    public final static String HEART_RATE_MEASUREMENT = "0000ffb2-0000-1000-8000-00805f9b34fb";
    /**
     * This is the standard Client Characteristic Configuration descriptor (0x2902). Writing it
     * makes the device start or stop sending notifications.
     */
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Remembered so that connect with the same address can reuse mBluetoothGatt instead of opening
     * a new connection.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Null before the first connect and after close; every operation method returns silently while
     * it is null.
     */
    private BluetoothGatt mBluetoothGatt;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState decides here, and status is not read. Intermediate states such as
            // connecting produce no broadcast.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // 连接后查找服务，结果在 onServicesDiscovered
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure this only logs, so a client waiting for the services-discovered broadcast
            // hears nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Failed reads are dropped without any broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notification path: fires once setCharacteristicNotification has enabled the
            // characteristic. It produces the same broadcast as a read.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        // If the value is null or empty, the intent goes out without EXTRA_DATA, so getStringExtra
        // on the receiving side returns null.
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, new String(data));
        }
        sendBroadcast(intent);
    }

    /**
     * Returns the service object directly, which works only for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * @return 手机没有蓝牙时返回 false
     */
    public boolean initialize() {
        // The manager is cached after its first lookup, but the adapter is fetched again on every
        // call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接结果通过 ACTION_GATT_CONNECTED / ACTION_GATT_DISCONNECTED 广播通知
     */
    public boolean connect(final String address) {
        // initialize must have succeeded first, otherwise this returns false.
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // 同一设备重连时沿用已有的 BluetoothGatt
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // Reuse needs both a matching address and a GATT object that close has not cleared.
            // The result of the reconnect request is returned as is.
            return mBluetoothGatt.connect();
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // With autoConnect false this is a direct connection attempt. True only means the request
        // started; the outcome comes later as a broadcast.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        // The object is kept, so a later connect to the same address reconnects through it.
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        // Clearing the field makes the next connect build a new GATT object, even for the same
        // address.
        mBluetoothGatt = null;
    }

    /**
     * 读取结果通过 ACTION_DATA_AVAILABLE 广播通知
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return;
        }
        // No result is returned; data arrives only through onCharacteristicRead.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return;
        }
        // The callback has no onCharacteristicWrite override, so the outcome of a write is never
        // broadcast.
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 开启或关闭特征的通知，并写入设备端的通知配置描述符
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        // This only changes local delivery. Without the descriptor write below, the device would
        // not send notifications.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * 在收到 ACTION_GATT_SERVICES_DISCOVERED 后调用；未连接时为 null
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        // Empty until discovery has finished.
        return mBluetoothGatt.getServices();
    }
}
