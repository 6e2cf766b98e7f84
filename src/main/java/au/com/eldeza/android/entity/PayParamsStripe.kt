/*
 * Carries the public key and client secret for a Stripe payment.
 */
package au.com.eldeza.android.entity

data class PayParamsStripe(
    var public_key: String,
    var client_secret: String
)
