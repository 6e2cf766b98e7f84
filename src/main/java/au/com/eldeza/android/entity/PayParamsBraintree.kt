/*
 * Holds the amount, currency and merchant ID strings for a Braintree payment; all three fields can
 * be reassigned.
 */
package au.com.eldeza.android.entity

data class PayParamsBraintree(
    var amount: String,
    var currency: String,
    var google_merchant_id: String
)
