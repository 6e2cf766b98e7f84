/*
 * Holds order prices, balance and payment methods as strings; only the three opal fields can
 * change after construction.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare payment_methods by array reference, so two arrays with
 * the same contents are unequal.
 */
data class PayCouponEntity(
    val order_type: String,
    val description: String,
    val order_price: String,
    val counter_price: String,
    val payable_price: String,
    val has_pay_password: String,
    val balance: String,
    var opal_amount: String,
    var total_opal: String,
    var limit_opal: String,
    val payment_methods: Array<PayMethodEntity>
)
