/*
 * Holds PayPal payment values. Price, currency and description are fixed; client_id and public_key
 * can be reassigned.
 */
package au.com.eldeza.android.entity

data class PayParamsPaypal(
    val  price: String,
    val  currency: String,
    val  description: String,
    var  client_id: String,
    var  public_key: String
)
