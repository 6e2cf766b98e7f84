/*
 * Describes a recharge: amounts and balance as strings, plus the payment methods and promotions
 * offered.
 */
package au.com.eldeza.android.entity

data class PayRechargeEntity(
    val amount: String,
    val counter_price: String,
    val payable_price: String,
    val has_pay_password: String,
    val balance: String,
    val payment_methods: Array<PayMethodEntity>,
    var promotions: List<ChargeRecEntity>,
    var received_amount: String,
    var opal: String
)
