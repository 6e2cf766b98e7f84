package au.com.eldeza.android.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.PendingNoticeHolder
import au.com.eldeza.core.CoreApplication

/**
 * Only NOTIFICATION_OPENED does anything here: it keeps the push's advert and opens MainActivity.
 * Other actions are logged into a local string.
 */
class JpushSelfMsgReciver : BroadcastReceiver() {
    private val className = JpushSelfMsgReciver::class.java!!.getSimpleName()

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras

        val sb = StringBuilder()
        sb.append("onReceive - ").append(intent.action).append(", extras: ").append(bundle)
        if ("cn.jpush.android.intent.REGISTRATION" == intent.action
                || "cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action
                || "cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            // registration, custom messages and received notifications need no handling here
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {
            // the push's extras name the advert MainActivity opens when it shows
            PendingNoticeHolder.instance.savePushInfo(bundle?.getString("cn.jpush.android.EXTRA") ?: "")
            // The receiver starts MainActivity from the application's base context, not from an
            // Activity, so FLAG_ACTIVITY_NEW_TASK is required.
            val bootedIntent = Intent(CoreApplication.instance.baseContext, MainActivity::class.java!!)
            bootedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CoreApplication.instance.baseContext.startActivity(bootedIntent)
        } else {
            val builder = StringBuilder().append("Unhandled intent - ")
            val action = intent.action
            builder.append(action).toString()
        }
    }
}
