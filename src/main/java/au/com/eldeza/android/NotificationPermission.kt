/*
 * Reports whether notifications are enabled for the app, using the application context.
 */
package au.com.eldeza.android

import android.content.Context
import androidx.core.app.NotificationManagerCompat

fun Context.checkNotificationPermission() : Boolean {
    return NotificationManagerCompat.from(applicationContext)
        .areNotificationsEnabled()
}
