/*
 * Names order list filters; each string value matches its constant's name, ALL included.
 */
package au.com.eldeza.android.entity.type

enum class OrderRequestType(val value: String) {
    ALL("ALL"),
    UNPAY("UNPAY"),             //待支付
    PAID("PAID"),              //处理中
    SHIPPED("SHIPPED"),           //配送中
    COMPLETED("COMPLETED"),         //已完成（待评论）
    REFUND("REFUND")
}
