package au.com.eldeza.android.entity.type

/**
 * FullReduce is a fixed cut at a threshold, and FullDecrease gives the same cut through a coupon.
 */
enum class PromotionType(val value: Int) {
    None(0),
    FullReduce(1), //满减	满10减2
    FirstReduce(2), //首减  第一份优惠
    FullGift(3), //满赠
    Gift(4), //赠送
    Discount(5), //折扣  买3免1或者几件等共享一个价格
    FullCoupon(6), //满赠优惠券
    Coupon(7),   //优惠券
    DCoupon(8),  //折扣优惠券
    FullDecrease(9),  //满减优惠券
    FullFree(10)  //满包邮  仅支持全球购活动
}
