// Stand-in for the unserved JPush SDK: the service the app subclasses (jpush/PushService). The
// in-process push stand-in needs no long-running service, so nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
