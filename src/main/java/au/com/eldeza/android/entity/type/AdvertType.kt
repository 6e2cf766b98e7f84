package au.com.eldeza.android.entity.type

/**
 * Codes are the explicit values, not ordinals. No entry covers 23 to 98, 105 to 10000 or 10002 to
 * 20000, so always match on value.
 */
enum class AdvertType(val value: Int) {
    None(0),                //无路由（无需点击）
    Goods(1),                //商品页
    Business(2),                //商家
    Category(3),                //商品列表
    Url(4),                 //外链
    Html(5),             //替换页面打开外链
    GroupBuy(6),                //团军页
    Coupon(7),                //优惠券列表
    FoodFirst(8),                //Food First
    CouponArea(9),                //优惠券专区页
    Share(10),               //分享
    CouponDetail(11),               //优惠券详情页
    MailZH(12),                //中国Business
    SecKill(13),                //秒杀
    House(14),                //房产
    VIP(15),                //VIP
    VIPRule(16),                //VIP规则
    Video(17),                //视频列表
    VideoShare(18),               //视频分享
    OpaRecharge(19),               //OPA充值中心
    OpaHome(20),                //OPA我的
    CouponBox(21),                //卡包
    VideoPlay(22),                //播放视频
    /**
     * From 99 on, the codes name actions or events rather than pages to open.
     */
    CloseBrowser(99),                //关闭Browser
    DataIdentify(100),              //发送设备数据
    ShareSuccess(101),               //分享成功
    LoginSuccess(102),               //登录成功
    PayOp(103),      //OP支付
    MultiShare(104),               //分享多图
    /**
     * Account pages start at 10001 and Opal codes start at 20001.
     */
    BindPhone(10001),              //绑定手机号
    UserInfo(10002),               //个人信息

    //=====Opal

    OpalSign(20001),              //签到页
    OrderComment(20010),            //发表评论

}
