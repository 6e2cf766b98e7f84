/*
 * Holds Google Pay payment values: amount, country code, currency, type, merchant id and a
 * DataGooglePay payload.
 */
package au.com.eldeza.android.entity

data class PayParamsGoogle(
    var amount: String,
    var country_code: String,
    var currency: String,
    var type: String,
    var google_merchant_id: String,
    var data: DataGooglePay,
)
