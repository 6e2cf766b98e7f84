/*
 * Holds one VIP income record; every field, even the amounts, rate and times, is kept as a mutable
 * string.
 */
package au.com.eldeza.android.entity

data class VipIncomeEntity(
    var id : String,
    var member_id : String,
    var buyer_user_id : String,
    var level : String,
    var o_amount : String,
    var rate : String,
    var amount : String,
    var description : String,
    var order_sn : String,
    var status : String,
    var finish_time : String,
    var create_time : String,
    var nickname : String//购买用户昵称
)
