/*
 * JPush wake-result receiver that forwards each wake callback unchanged to its superclass.
 */
package com.bririvan.fcassistant.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
    }
}
