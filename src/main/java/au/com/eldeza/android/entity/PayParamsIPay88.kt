/*
 * Holds iPay88 payment values. The merchant key and code are read-only once built, while the
 * payment, reference, amount, customer, country and backend post URL fields can be reassigned.
 */
package au.com.eldeza.android.entity

data class PayParamsIPay88(
    val merchantKey: String,
    val merchantCode: String,
    var paymentId: String,
    var refNo: String,
    var amount: String,
    var currency: String,
    var prodDesc: String,
    var userName: String,
    var userEmail: String,
    var userContact: String,
    var country: String,
    var backend_post_url: String
)
