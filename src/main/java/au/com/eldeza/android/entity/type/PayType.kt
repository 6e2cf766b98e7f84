package au.com.eldeza.android.entity.type

/**
 * WALLET is 0, so a zero code means wallet, not unset. ElsePay (11) covers other methods.
 */
enum class PayType(val value: Int) {
    WALLET(0),
    PAYPAL(1),
    ALIPAY(2),
    POLI(3),
    CREDIT_CARD(4),          //信用卡
    WECHAT(5),               //微信
    UNION(6),                //银联
    IPAY88(7),               //IPAY88
    Braintree(8),                //Braintree
    ApplyPay(9),                 //ApplyPay
    GooglePay(10),               //GooglePay
    ElsePay(11),                 //其他类型
    Stripe(12),               //Stripe澳洲
    Sarawak(13), //Sarawak
    CashPay(14) //现金支付
}
