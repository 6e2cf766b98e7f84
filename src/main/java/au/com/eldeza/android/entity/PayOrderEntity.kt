package au.com.eldeza.android.entity

/**
 * Amounts stay Strings; payment_methods is an Array, so equals and hashCode compare it by
 * reference, not content.
 */
data class PayOrderEntity(
    //订单类型
    val order_type: String,
    //订单号
    val order_sn: String,
    //订单描述
    val description: String,
    //原价（打折或 满减后 金额）
    val counter_price: String,
    //订单原始价格
    val order_price: String,
    //需要支付的金额（抵扣后金额）
    val payable_price: String,
    //是否设置支付密码
    val has_pay_password: String,
    //余额
    val balance: String,
    //支付截止时间
    val pay_end_time: String,
    //抵扣花瓣金额
    var opal_amount: String,
    //可用花瓣
    var total_opal: String,
    //最大支持抵消花瓣数（满减）
    var limit_opal: String,

    //支付方式
    val payment_methods: Array<PayMethodEntity>
)
