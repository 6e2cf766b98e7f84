/*
 * One payment option with its icon, name and payable price, all as mutable strings.
 */
package au.com.eldeza.android.entity

data class PayTypeSimpleEntity(
    var pay_type: String,
    var icon: String,
    var name: String,
    var payable_price: String,
    var currency: String
)
