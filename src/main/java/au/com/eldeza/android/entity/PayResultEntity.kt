/*
 * Holds a payment's outcome, with amount, status and times kept as strings, plus share content and
 * optional shake info.
 */
package au.com.eldeza.android.entity

/**
 * Only notify_alert and shake are var, so they can be changed after construction; shake defaults
 * to null.
 */
data class PayResultEntity(
    val id: String,
    val user_id: String,
    val amount: String,
    val currency: String,
    val order_type: String,
    val order_sn: String,
    val description: String,
    val payment_method: String,
    val status: String,
    val finish_time: String,
    val refund_time: String,
    val create_time: String,
    val share: PayShareEntity,
    var notify_alert: String,
    var shake: ShakeInfo? = null
)
