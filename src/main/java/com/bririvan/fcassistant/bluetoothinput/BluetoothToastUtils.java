package com.bririvan.fcassistant.bluetoothinput;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the diameter just read from the Bluetooth tape. A new reading replaces the toast of the
 * previous one instead of queueing behind it.
 */
public class BluetoothToastUtils {

    private static Toast toast;

    public static void showToast(Context context, int diameter) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), diameter + "cm", Toast.LENGTH_SHORT);
        toast.show();
    }
}
