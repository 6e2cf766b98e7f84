/*
 * Holds one payment result: the method, bill, statuses, a navigation URL and parameters for each
 * payment method.
 */
package au.com.eldeza.android.entity

/**
 * The first seven fields are read-only, while the last eight are var and can be reassigned after
 * construction.
 */
data class PayBack(
    val payment_method: String,
    val bill_id: String,
    val wallet_pay_status: String,
    val navigate_url: String,
    val paypal_params: PayParamsPaypal,
    val wechat_params: PayParamsWechat,
    val alipay_params: String,
    var ipay88_params: PayParamsIPay88,
    var braintree_params: PayParamsBraintree,
    var stripe_params: PayParamsStripe,
    var native_params: PayParamsGoogle,
    var pay_status: String,
    var unionpay_tn: String,
    var sarawak_tn: String,
    var android_browser: String
)
