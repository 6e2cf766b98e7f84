/*
 * Describes one bill record, keeping every field, including amounts and times, as a string.
 */
package au.com.eldeza.android.entity

/**
 * Amount and service charge are text, so they must be parsed before any arithmetic.
 */
data class BillEntity(val id:String, val user_id:String,val amount:String,val service_charge:String,val type:String,val currency:String,val order_type:String,val order_sn:String,val description:String,
val payment_method:String,val other_order_id:String,val status:String,val paid_time:String,val refund_time:String,val create_time:String)
