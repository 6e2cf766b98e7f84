/*
 * Mutable holder for five strings used to set up a Google Pay payment.
 */
package au.com.eldeza.android.entity

data class DataGooglePay(

    var merchant_id: String,
    var api_version: String,
    var session: String,
    var public_key: String,
    var client_secret: String
)
