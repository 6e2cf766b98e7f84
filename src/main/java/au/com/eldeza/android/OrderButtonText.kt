/*
 * Chooses the labels for an order's two action buttons from its status and sub-status. Comparisons
 * such as > and >= rely on the declared order of OrderStatusType.
 */
package au.com.eldeza.android

import android.content.Context
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.type.OrderStatusType
import au.com.eldeza.android.entity.type.OrderSubStatusType

fun Context.op1Txt(status: OrderStatusType, subStatus: OrderSubStatusType): String {
    // For example, a received order with no refund gets item_request_back, while unpaid orders,
    // orders past received, and refund sub-statuses get item_similar.
    return if (status == OrderStatusType.ORDER_STATUS_UNPAY || status > OrderStatusType.ORDER_STATUS_RECEIVED
        || subStatus == OrderSubStatusType.ORDER_SUBSTATUS_REFUND
        || subStatus == OrderSubStatusType.ORDER_SUBSTATUS_REFUNDED) {
        getString(R.string.item_similar)
    } else {
        getString(R.string.item_request_back)
    }
}

fun Context.op2Txt(status: OrderStatusType, subStatus: OrderSubStatusType, entity: OrderEntity): String {
    // The first matching branch wins: a received order whose sub-status is COMMENTED skips the
    // comment branch and falls through to item_again, as every later case does.
    return if (status == OrderStatusType.ORDER_STATUS_UNPAY && subStatus == OrderSubStatusType.ORDER_SUBSTATUS_NONE) {
        getString(R.string.item_pay)
    } else if (entity.difference.toDouble() > 0 && entity.difference_status.toInt() == 0) {
        getString(R.string.order_button_repay)
    } else if (status >= OrderStatusType.ORDER_STATUS_RECEIVED
        && subStatus != OrderSubStatusType.ORDER_SUBSTATUS_REFUNDED
        && subStatus != OrderSubStatusType.ORDER_SUBSTATUS_COMMENTED) {
        getString(R.string.order_button_comment)
    } else if (status == OrderStatusType.ORDER_STATUS_COMPLETED
        || subStatus == OrderSubStatusType.ORDER_SUBSTATUS_REFUNDED
        || subStatus == OrderSubStatusType.ORDER_SUBSTATUS_CLOSED) {
        getString(R.string.item_again)
    } else {
        getString(R.string.item_again)
    }
}
