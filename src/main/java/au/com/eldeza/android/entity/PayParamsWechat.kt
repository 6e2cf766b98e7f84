/*
 * Holds seven immutable strings, a signature among them, for a WeChat payment request.
 */
package au.com.eldeza.android.entity

data class PayParamsWechat(
    val wxpackage: String,
    val appid: String,
    val sign: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String
)
