/*
 * Holds one order for a single business: delivery details, the business's own info, its cart
 * lines, and the price breakdown, all prices kept as strings. As a data class, its generated
 * equals and hashCode compare the Array fields deliver_type and cartList by reference, not by
 * contents.
 */
package au.com.eldeza.android.entity

/**
 * Only the first five fields are var, and only the first four have empty-string defaults. The var
 * deliver_phone and every val field after it must be passed at construction.
 */
data class OrderBusinessEntity(
        var extratxt: String = "",
        var cutlerytxt: String = "",
        var deliver_day: String = "",
        var deliver_time: String = "",
        var deliver_phone: String,
        //商家信息
        val business_id: String,
        val name: String,
        val slogan: String,
        val deliver_type: Array<Int>,
        val prepare_time: String,
        val transport_time: String,
        val delay_day: String,
        val thumb: String,
        val status: String,
        val address: String,
        val latitude: String,
        val longitude: String,
        val delivery_fee_rate: String,
        //费用
        val cartList: Array<ShopCarGoodsEntity>,
        val goods_price: String,
        val gst: String,
        val coupon_price: String,
        val platform_coupon_price: String,
        val business_coupon_price: String,
        val subtotal_price: String,
        val deliver_price: String,
        val platform_deliver_price: String,
        val business_deliver_price: String,
        val payable_price: String
)
