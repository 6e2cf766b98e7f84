package au.com.eldeza.android.jpush

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.onesignal.OneSignalHmsEventBridge

/**
 * Forwards HMS token and message callbacks to OneSignal after the base class has handled them.
 */
class MyOneSingleHmsService : HmsMessageService() {

    val TAG: String = this.javaClass.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Hands the received HMS message to OneSignal.
        super.onMessageReceived(remoteMessage)
        OneSignalHmsEventBridge.onMessageReceived(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        // Hands the new HMS push token to OneSignal.
        super.onNewToken(token)
        OneSignalHmsEventBridge.onNewToken(this, token)
    }
}
