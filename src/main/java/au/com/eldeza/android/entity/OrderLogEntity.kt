package au.com.eldeza.android.entity

/**
 * 订单日志
 */
data class OrderLogEntity(val id:String,
                          val order_id:String,
                          val status:String,
                          val sub_status:String,
                          val time:String,
                          val description:String,
                          val ext_data:String,
                          val operator_type:String,
                          val operator_id:String)
