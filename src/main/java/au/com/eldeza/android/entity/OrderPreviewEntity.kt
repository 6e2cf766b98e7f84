/*
 * Holds an order's priced summary: address, per-business entries, coupon, GST and totals as String
 * values, plus payment types and adverts.
 */
package au.com.eldeza.android.entity

/**
 * Only rmb_price, group, adverts and pay_types are var and can be reassigned after construction.
 */
data class OrderPreviewEntity(
        val addr: AddressEntity,
        val deliver_price: String,
        val goods_price: String,
        val original_deliver_price: String,
        val deliver_coupon_price: String,
        val gst: String,
        val businesses: List<OrderBusinessEntity>,
        val total_price: String,
        var rmb_price: String,
        val coupon: CouponSimple,
        val total_coupon_amount: String,
        val tips: String,
        var group: LineElementEntity,
        var adverts: List<XEntity>,
        var pay_types: List<PayTypeSimpleEntity>
)
