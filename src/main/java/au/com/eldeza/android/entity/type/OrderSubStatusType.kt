package au.com.eldeza.android.entity.type

/**
 * This code is held alongside OrderStatusType, not in place of it. 0 means no refinement.
 */
enum class OrderSubStatusType(val value: Int) {
    ORDER_SUBSTATUS_NONE(0), //无
    ORDER_SUBSTATUS_CLOSED(1), //关闭
    ORDER_SUBSTATUS_REFUND(2), //退款中
    ORDER_SUBSTATUS_REFUNDED(3), //已经退款
    ORDER_SUBSTATUS_REFUSED(4), //拒绝退款
    ORDER_SUBSTATUS_COMMENTED(5), //已评论
    ORDER_SUBSTATUS_OOS(6), //缺货
    ORDER_SUBSTATUS_STOCKING(7), //备货中
    ORDER_SUBSTATUS_READY(8), //已备货
    ORDER_SUBSTATUS_PENDING(9), //待接单
    ORDER_SUBSTATUS_MODIFY_FREIGHT(10),  //改价
    ORDER_SUBSTATUS_MODIFY_GOODS_PRICE(11), //修改商品价格
    ORDER_SUBSTATUS_PAYMENT_AUDIT(12),  //支付审核中
    ORDER_SUBSTATUS_TAKING(13), //开始配送
    ORDER_SUBSTATUS_DELIVER_PRICE_REFUNDED(14), //已配送  配送费价格退款

    /**
     * Codes run from 0 to 15 with no gaps, so a new code would continue at 16 to stay unique.
     */
    ORDER_SUBSTATUS_DRIVER_ACCEPTED(15) //司机选择接单

}
