/*
 * Feeds each push route the app declares to its receiver or service as the system would, then
 * follows the intents that result. Every test first reaches the main screen through AppRun, which
 * is also where the push SDKs get their handlers. A JPush opened broadcast and a tapped OneSignal
 * notification both start MainActivity, and only that activity's setup opens the coupon area named
 * by the push's cid. A Freshchat push by Firebase is posted as a notification whose intent opens
 * FreshDispatchActivity. Robolectric only records started activities, so each one is rebuilt from
 * its captured intent to run it.
 */
package au.com.eldeza.android

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import au.com.eldeza.android.firebase.MyFirebaseMessagingService
import au.com.eldeza.android.imchat.FreshDispatchActivity
import au.com.eldeza.android.jpush.CusOneSignalNotificationService
import au.com.eldeza.android.jpush.JpushSelfMsgReciver
import au.com.eldeza.android.jpush.MyOneSingleHmsService
import au.com.eldeza.android.ui.coupon.CouponAreaActivity
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J35: the push services the manifest names, each given a push as the system would. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun aJPushNotificationOpenedOpensTheMainScreenAndTheAdvertItNames() {
        AppRun.mainScreen()
        // setPackage keeps the broadcast to this app's receivers. The extra is the push's JSON:
        // type "9" with cid "38", which the last asserts expect to arrive as CouponAreaActivity
        // with key "38".
        val opened = Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(AppRun.app.packageName)
            .putExtra("cn.jpush.android.EXTRA", """{"type":"9","cid":"38","title":"Coupons"}""")
        // Checks that the manifest routes this action to JpushSelfMsgReciver; single() fails if no
        // receiver or more than one matches.
        assertEquals(JpushSelfMsgReciver::class.java.name, AppRun.app.packageManager.queryBroadcastReceivers(opened, 0).single().activityInfo.name)
        AppRun.app.sendBroadcast(opened)
        AppRun.settle(500)
        // The receiver's start is recorded on the application's shadow, not on an activity's.
        val started = shadowOf(AppRun.app as Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Running MainActivity's setup on the receiver's intent is what makes it start the advert,
        // read next from the main screen's shadow.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val advert = shadowOf(main).nextStartedActivity
        assertEquals(CouponAreaActivity::class.java.name, advert.component!!.className)
        assertEquals("38", advert.getStringExtra("key"))
    }

    @Test
    fun aSupportChatPushByFirebaseIsShownAndOpensTheChat() {
        AppRun.mainScreen()   // sets Freshchat's notification up (an Australian city)
        // Clears any Freshchat user an earlier test in this process left, so the Country property
        // checked at the end is not a leftover.
        Freshchat.resetUser(AppRun.app)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notices = shadowOf(AppRun.app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("eldeza@fcm").addData("body", "Sale today").build())
        // This push has no source of "freshchat_user", so the service posts no notification for
        // it.
        assertEquals("a push that isn't the chat's shows nothing here", 0, notices.allNotifications.size)
        service.onMessageReceived(RemoteMessage.Builder("eldeza@fcm").addData("source", "freshchat_user").addData("body", "Your order is on its way").build())
        // The notification's PendingIntent is unwrapped through its shadow to the Intent it would
        // send.
        val open = shadowOf(notices.allNotifications.single().contentIntent).savedIntent
        assertEquals(FreshDispatchActivity::class.java.name, open.component!!.className)
        // FreshDispatchActivity finishes during its own setup, after passing the user on.
        assertTrue(Robolectric.buildActivity(FreshDispatchActivity::class.java, open).setup().get().isFinishing)
        assertEquals("Australia", Freshchat.getInstance(AppRun.app).userProperties["Country"])
    }

    @Test
    fun aOneSignalPushByHmsIsShownAndOpenedOpensTheAdvertItNames() {
        AppRun.mainScreen()   // sets OneSignal's handler for an opened push up
        val app = shadowOf(AppRun.app as Application)
        val advert = JSONObject().put("type", "9").put("cid", "38").put("title", "Coupons")
        // custom is put as a JSON string, not an object. Under "a" it carries the same advert as
        // the JPush test.
        val push = JSONObject().put("alert", "Coupons for you").put("pri", "10")
            .put("custom", JSONObject().put("i", "3f6a9c1e-7b2d-4e5f-8a90-1c2d3e4f5a6b").put("a", advert).toString())
        Robolectric.buildService(MyOneSingleHmsService::class.java).create().get()
            .onMessageReceived(com.huawei.hms.push.RemoteMessage(push.toString()))
        // OneSignal gives a high-priority push to the app's extender service, which leaves its display to OneSignal
        val extend = generateSequence { app.nextStartedService }.first { it.component?.className == CusOneSignalNotificationService::class.java.name }
        // Delivers the captured intent with flags 0 and startId 1.
        Robolectric.buildService(CusOneSignalNotificationService::class.java, extend).create().startCommand(0, 1)
        val notices = shadowOf(AppRun.app.getSystemService(NotificationManager::class.java))
        assertTrue(AppRun.settle(8000) { notices.allNotifications.isNotEmpty() })
        // Sending the content intent stands for the user tapping the notification.
        notices.allNotifications.single().contentIntent.send()
        AppRun.settle(1000)
        // Skips any other activities started on the way to MainActivity.
        val started = generateSequence { app.nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CouponAreaActivity::class.java.name, opened.component!!.className)
        assertEquals("38", opened.getStringExtra("key"))
    }
}
