/*
 * Hooks into OneSignal's notification processing and returns false for every received notification
 * without inspecting it.
 */
package au.com.eldeza.android.jpush

import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult

class CusOneSignalNotificationService : NotificationExtenderService() {
    override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult?): Boolean {
        return false
    }
}
