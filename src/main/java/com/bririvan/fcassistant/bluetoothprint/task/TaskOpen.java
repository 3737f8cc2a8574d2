package com.bririvan.fcassistant.bluetoothprint.task;

import android.content.Context;

import com.lvrenyang.io.BTPrinting;

/**
 * Opens the Bluetooth connection to the printer at address. The outcome arrives through the
 * IOCallBack set on bt (OnOpen or OnOpenFailed).
 */
public class TaskOpen implements Runnable {
    private final BTPrinting bt;
    private final String address;
    private final Context context;

    public TaskOpen(BTPrinting bt, String address, Context context) {
        this.bt = bt;
        this.address = address;
        this.context = context;
    }

    @Override
    public void run() {
        bt.Open(address, context);
    }
}
