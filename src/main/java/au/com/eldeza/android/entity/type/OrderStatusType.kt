package au.com.eldeza.android.entity.type

/**
 * This is the main order step. Closed, refunded and similar refinements are kept separately in
 * OrderSubStatusType.
 */
enum class OrderStatusType(val value: Int) {
    ORDER_STATUS_UNPAY(0),  //待付款
    ORDER_STATUS_PAID(1),   //待备货
    ORDER_STATUS_SHIPPED(2),  //待配送
    ORDER_STATUS_RECEIVED(3), //配送中
    ORDER_STATUS_COMPLETED(4) //订单已完成
}
