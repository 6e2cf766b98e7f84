/*
 * Stand-in for Huawei Mobile Services (HMS) push, which isn't served and has no service on this
 * host: the service base class whose callbacks the app overrides. No HMS service calls them here (a
 * test plays a delivered message).
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
