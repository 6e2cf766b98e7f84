/*
 * Holds an order id, its payable price as a string, and the goods in the order.
 */
package au.com.eldeza.android.entity

data class XSimpleOrderEntity(var order_id: String,
                          var payable_price:String,
                          var goods:Array<SimpleGoodsEntity>)
