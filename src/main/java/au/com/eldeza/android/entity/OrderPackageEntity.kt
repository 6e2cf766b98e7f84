package au.com.eldeza.android.entity

/**
 * 订单记录
 */
data class OrderPackageEntity(val order_sn: String, val orders: Array<OrderEntity>, var is_reward:String)
