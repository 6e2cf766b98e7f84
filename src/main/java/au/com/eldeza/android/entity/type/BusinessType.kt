package au.com.eldeza.android.entity.type

enum class BusinessType(val value: Int) {
    None(0),                //无分类
    Supermarket(1),         //超市
    MailZh(2),              //中国商圈
    FOOD(3),                //餐饮
    Service(4),             //服务
    SHOP(5),                //百货
    /**
     * Coupon jumps to 38, and codes 6 to 37 have no entry here.
     */
    Coupon(38)               //优惠券
}
