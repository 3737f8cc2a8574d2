// Stand-in for the unserved JPush SDK: the receiver told when the app was woken up by the push
// service; a broadcast to it reports the wake type (extra "wake_type").
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent == null ? 0 : intent.getIntExtra("wake_type", 0));
    }

    public void onWake(int wakeType) {
    }
}
