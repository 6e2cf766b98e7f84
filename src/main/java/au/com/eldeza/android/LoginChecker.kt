/*
 * Context extension helpers for login state, notification permission, a capped ratio, a loose
 * email check and Gson conversion.
 */
package au.com.eldeza.android

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import au.com.eldeza.android.entity.CouponAreaEntity

//是否已登录
fun Context.isLoggedIn(): Boolean {
    // A user counts as logged in exactly when the stored user_id is not empty.
    val uid = AccountInfo.getInstance().user_id
    return uid.isNotEmpty()
}

//通知是否已开启
fun Context.isNotificationEnabled(): Boolean {
    return NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
}

fun Context.calculateAlpha(a: Int, b: Int): Float {
    val f = (a.toDouble() / b.toDouble())
    // The ratio is capped at 1. For example, a=50, b=200 gives 0.25, while a=300, b=200 gives 1.
    if (f >= 1) {
        return 1f * 1
    }
    return f.toFloat() * 1
}

//邮件
fun Context.isValidEmail(email: String?): Boolean {
    if (email.isNullOrEmpty()) {
        return false
    }
    // Any non-empty string containing "@" passes. For example, "a@" is accepted.
    return email.contains("@")
}

fun Context.toJson2(it: Any): String {
    val gson = Gson()
    // A new Gson instance is created on each call.
    return gson.toJson(it)
}

fun Context.parseCouponArea(json: String): CouponAreaEntity {
    val gson = Gson()
    return gson.fromJson<CouponAreaEntity>(json, CouponAreaEntity::class.java)
}
