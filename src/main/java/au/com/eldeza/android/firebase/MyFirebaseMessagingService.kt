/*
 * Routes incoming Firebase push messages: Freshchat ones go to the Freshchat SDK, and all others
 * go to the default Firebase handling.
 */
package au.com.eldeza.android.firebase

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Checked first so that Freshchat payloads never reach the default handler.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(this, remoteMessage)
        } else {
            /* Not a Freshchat notification */
            super.onMessageReceived(remoteMessage)
        }
    }
}
