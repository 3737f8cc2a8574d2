package com.bririvan.fcassistant.bluetoothprint.task;

import com.lvrenyang.io.BTPrinting;

/**
 * Closes the printer connection; OnClose is reported through bt's IOCallBack.
 */
public class TaskClose implements Runnable {
    private final BTPrinting bt;

    public TaskClose(BTPrinting bt) {
        this.bt = bt;
    }

    @Override
    public void run() {
        bt.Close();
    }
}
