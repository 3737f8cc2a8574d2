/*
 * Starts Bluetooth discovery on a new background thread, first turning the adapter on and waiting
 * until it reports enabled. Results reach the SearchCallBack through App.handler: onFail when
 * there is no adapter or enabling is refused, otherwise onSearchStart just before discovery
 * begins. Found devices are not reported here; Android delivers them through its discovery
 * broadcasts. stop() clears the shared flag that ends the wait for the adapter early.
 */
package com.bririvan.fcassistant.bluetoothprint.utils;

import android.bluetooth.BluetoothAdapter;

import com.bririvan.fcassistant.App;

public class BluetoothUtils {
    public interface SearchCallBack{
        void onSearchStart();
        void onFail();
    }
    /**
     * Declared volatile so that a stop() call from another thread is seen by the waiting loop.
     */
    private static volatile boolean is_checking = false;
    public static void stop() {
        is_checking = false;
    }
    public static void search(final SearchCallBack callBack) {
        new Thread(){
            @Override
            public void run() {
                super.run();

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    // Device does not support Bluetooth
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null) {
                                callBack.onFail();
                            }
                        }
                    });
                    return;
                }
                // The flag is set before enabling so that stop() can end the wait that follows.
                is_checking = true;
                if(!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.enable()) {
                        // show error info
                        is_checking = false;
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null) {
                                    callBack.onFail();
                                }
                            }
                        });
                        return;
                    }

                    // wait until Bluetooth is on or stop() is called
                    while(is_checking) {
                        // The loop spins until the adapter reports enabled or stop() clears the
                        // flag. In either case the code continues to cancelDiscovery and
                        // startDiscovery.
                        if(!mBluetoothAdapter.isEnabled()) {
                        } else {
                            break;
                        }
                    }
                    // The flag is reset so that a finished wait leaves no stale state for the next
                    // search.
                    is_checking = false;
                }

                // Any discovery already running is cancelled first, so every call begins a new
                // scan.
                mBluetoothAdapter.cancelDiscovery();

                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.onSearchStart();
                        }
                    }
                });
                mBluetoothAdapter.startDiscovery();
            }
        }.start();
    }
}
