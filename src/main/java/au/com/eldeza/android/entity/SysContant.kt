package au.com.eldeza.android.entity

data class SysContant (
    val customer_hotline: String,//客服电话
    val business_cooperation: String,//商务合作电话
    val about_us: String,//关于我们地址
    val user_agreement: String,//用户协议
    var opal_agreement: String,//opal支付协议
    var user_privacy_policy: String,//隐私政策
    var user_report: String,//举报详情
    var goods_categories_url: String,//商品分类地址
    val download: String,//下载
    val invitation_url: String,//推广url
    val show_sale_count: String,//商品铺货量和销量开关
    val member_centre: String,//会员中心开关
    var third_login: ThirdLoginTag,//第三方登入
    var video: String//视频播放
){
    /**
     * This is declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     * It stays null until assigned.
     */
    var duration: Array<Int>? = null
}
