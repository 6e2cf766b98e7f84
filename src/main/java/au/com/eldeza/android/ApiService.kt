/*
 * Declares the app's HTTP API as a Retrofit interface. Each method is bound by its annotations to
 * a relative path, and Retrofit generates the code that encodes the arguments into a request and
 * decodes the reply. Most calls post a form-encoded body, built from named @Field arguments or
 * from a caller-supplied @FieldMap. Every call returns an RxJava Observable, and nothing is sent
 * until a caller subscribes. Two calls upload multipart bodies, and one fetches a URL chosen at
 * call time as a raw body. Several server paths are shared by more than one method, which differ
 * only in the fields they send or the type the reply is decoded into.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.AddressGoogleEntity
import au.com.eldeza.android.entity.AddressRegionEntity
import au.com.eldeza.android.entity.AreaCityEntity
import au.com.eldeza.android.entity.AreaEntity
import au.com.eldeza.android.entity.BillEntity
import au.com.eldeza.android.entity.CateIndexEntity
import au.com.eldeza.android.entity.CityEntity
import au.com.eldeza.android.entity.CommentEntity
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.CouponNuEntity
import au.com.eldeza.android.entity.CouponOrderEntity
import au.com.eldeza.android.entity.CouponSimpleDetailEntity
import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.DeliverTimeEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.GroupLineEntity
import au.com.eldeza.android.entity.IndexEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.ModuleFirstShow
import au.com.eldeza.android.entity.MzChildIndexEntity
import au.com.eldeza.android.entity.OpalRechargeEntity
import au.com.eldeza.android.entity.OpalUserList
import au.com.eldeza.android.entity.OrderActionEntity
import au.com.eldeza.android.entity.OrderCRulerEntity
import au.com.eldeza.android.entity.OrderPackageEntity
import au.com.eldeza.android.entity.OrderPreviewEntity
import au.com.eldeza.android.entity.OutMoneyPreEntity
import au.com.eldeza.android.entity.PackageAddressEntity
import au.com.eldeza.android.entity.PackageGroup
import au.com.eldeza.android.entity.PackageSearch
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayCouponEntity
import au.com.eldeza.android.entity.PayH5Entity
import au.com.eldeza.android.entity.PayOrderEntity
import au.com.eldeza.android.entity.PayRechargeEntity
import au.com.eldeza.android.entity.PayResultEntity
import au.com.eldeza.android.entity.SaleEntity
import au.com.eldeza.android.entity.ShakeRewardEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.PinCreateEntity
import au.com.eldeza.android.entity.PinPackageEntity
import au.com.eldeza.android.entity.SignPageEntity
import au.com.eldeza.android.entity.SimpleGoodInfoEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.entity.TaskGroupEntity
import au.com.eldeza.android.entity.ThirdAccountToEntity
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.TransRecordEntity
import au.com.eldeza.android.entity.UniteDeliverPackageEntity
import au.com.eldeza.android.entity.UpgradeEntity
import au.com.eldeza.android.entity.User
import au.com.eldeza.android.entity.UserInfo
import au.com.eldeza.android.entity.VerCheckEntity
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.VideoComment
import au.com.eldeza.android.entity.VideoLove
import au.com.eldeza.android.entity.VipAreaEntity
import au.com.eldeza.android.entity.VipIncomeEntity
import au.com.eldeza.android.entity.VipRuleEntity
import au.com.eldeza.android.entity.WalletEntity
import au.com.eldeza.android.entity.WeatherEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.core.net.HttpResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {

    /*--------------------------------------------- 系统配置 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Sys/getConstants")
    fun fetchSystemConstants(@Field("filler") filler: String): Observable<HttpResult<SysContant>>

    /**
     * Like fetchSystemConstants, this sends only the filler field; the reply is decoded as
     * VerCheckEntity.
     */
    @FormUrlEncoded
    @POST("Update/check")
    fun checkUpdate(@Field("filler") filler: String): Observable<HttpResult<VerCheckEntity>>

    @GET
    fun downloadFromUrl(@Url url: String): Observable<ResponseBody>

    /**
     * The reply is decoded as a List, while most list endpoints here use Array. Gson fills either
     * kind the same way, so the choice only changes the type callers receive.
     */
    @FormUrlEncoded
    @POST("Sys/getMobileCode")
    fun fetchMobileCodes(@Field("filler") filler: String): Observable<HttpResult<List<AreaEntity>>>

    /*--------------------------------------------- 城市信息 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("City/getList")
    fun fetchCityList(@Field("country_id") countryId: String): Observable<HttpResult<Array<AreaCityEntity>>>

    /**
     * Sends only the filler field and decodes a single CityEntity.
     */
    @FormUrlEncoded
    @POST("city/getClosestCapital")
    fun fetchClosestCapital(@Field("filler") filler: String): Observable<HttpResult<CityEntity>>

    @FormUrlEncoded
    @POST("City/getWeather")
    fun fetchWeather(@Field("filler") filler: String): Observable<HttpResult<WeatherEntity>>

    /*--------------------------------------------- 用户账户 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("User/login")
    fun login(@Field("username") username: String, @Field("password") password: String): Observable<HttpResult<AccountEntity>>

    /**
     * Returns the same AccountEntity type as login, so callers can handle both replies with one
     * code path.
     */
    @FormUrlEncoded
    @POST("User/getUserInfo")
    fun fetchUserInfo(@Field("filler") filler: String): Observable<HttpResult<AccountEntity>>

    @FormUrlEncoded
    @POST("User/register")
    fun registerUser(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountEntity>>

    /**
     * Unlike the pay-password calls, which decode String, this one decodes its result as Int.
     */
    @FormUrlEncoded
    @POST("User/resetPassword")
    fun resetPassword(@Field("mobile") mobile: String, @Field("code") code: String, @Field("password") password: String): Observable<HttpResult<Int>>

    /**
     * Takes a code but no mobile, unlike resetPassword. Only code and pay_password are sent.
     */
    @FormUrlEncoded
    @POST("User/resetPayPassword")
    fun resetPayPasswordByCode(@Field("code") code: String, @Field("pay_password") payPassword: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("User/setPayPassword")
    fun setPayPassword(@Field("pay_password") payPassword: String): Observable<HttpResult<String>>

    /**
     * Only the keys the caller puts in the map reach the server. The reply is decoded as the full
     * AccountEntity, the same type fetchUserInfo returns.
     */
    @FormUrlEncoded
    @POST("User/setUserInfo")
    fun updateUserInfo(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountEntity>>

    /**
     * The reply is decoded as ThirdAccountToEntity, not the AccountEntity returned by login and
     * registerUser.
     */
    @FormUrlEncoded
    @POST("User/thirdLogin")
    fun thirdPartyLogin(@Field("type") type: String, @Field("data") data: String): Observable<HttpResult<ThirdAccountToEntity>>

    /**
     * Of the third-party login calls, this is the one whose reply is decoded as AccountEntity; all
     * its fields come from the map.
     */
    @FormUrlEncoded
    @POST("User/thirdLoginBindMobile")
    fun bindMobileAfterThirdLogin(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountEntity>>

    /**
     * Sends the same mobile_code and mobile pair as sendVerifyCode and bindMobile.
     */
    @FormUrlEncoded
    @POST("User/isMobileExist")
    fun checkMobileExists(@Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("User/bindMobile")
    fun bindMobile(@Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String, @Field("code") code: String): Observable<HttpResult<String>>

    /**
     * Combines bindMobile's three fields with setPayPassword's pay_password in one request.
     */
    @FormUrlEncoded
    @POST("User/bindMobileAndSetPayPassword")
    fun bindMobileAndSetPayPassword(@Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String, @Field("code") code: String, @Field("pay_password") payPassword: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 搜索 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Food/shops")
    fun fetchFoodShopsFiltered(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<MerchantEntity>>>

    /**
     * This is the second of three methods on Food/shops, after fetchFoodShopsFiltered and before
     * fetchFoodShopsDefault. It always sends exactly these four fields as strings, so paging
     * numbers are formatted by the caller; for example, page 2 is sent as "2".
     */
    @FormUrlEncoded
    @POST("Food/shops")
    fun fetchFoodShops(@Field("category_id") categoryId: String, @Field("page") page: String, @Field("page_size") pageSize: String, @Field("sort") sort: String): Observable<HttpResult<Array<MerchantEntity>>>

    /**
     * An empty business_id is still sent, as "business_id=", because only null values are dropped.
     */
    @FormUrlEncoded
    @POST("Goods/search")
    fun searchGoods(@Field("business_id") businessId: String, @Field("keyword") keyword: String, @Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<GoodsEntity>>>

    /**
     * The whole query comes from the map, and the reply is one PackageSearch object rather than an
     * array.
     */
    @FormUrlEncoded
    @POST("Search/search")
    fun searchAll(@FieldMap params: Map<String, String>): Observable<HttpResult<PackageSearch>>

    /**
     * size is passed as a string like the paging fields. All three fields are always present in
     * the body.
     */
    @FormUrlEncoded
    @POST("Search/hotKeywords")
    fun fetchHotKeywords(@Field("capital_id") capitalId: String, @Field("size") size: String, @Field("business_id") businessId: String): Observable<HttpResult<Array<String>>>

    /**
     * Autocomplete keys come entirely from the map; the reply is decoded as an array of XEntity.
     */
    @FormUrlEncoded
    @POST("Search/autoComplete")
    fun autoCompleteSearch(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<XEntity>>>

    @FormUrlEncoded
    @POST("Search/types")
    fun fetchSearchTypes(@Field("filler") filler: String): Observable<HttpResult<Array<XTxtEntity>>>

    /*--------------------------------------------- 首页 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Home/index")
    fun fetchHomeIndex(@Field("filler") filler: String): Observable<HttpResult<IndexEntity>>

    /**
     * Sends only filler and decodes a single XEntity, as fetchMaskAdvert and fetchPageAdvert also
     * do.
     */
    @FormUrlEncoded
    @POST("Advert/getStartAdvert")
    fun fetchStartAdvert(@Field("filler") filler: String): Observable<HttpResult<XEntity>>

    @FormUrlEncoded
    @POST("Advert/getMaskAdvert")
    fun fetchMaskAdvert(@Field("filler") filler: String): Observable<HttpResult<XEntity>>

    /**
     * Sends the page and capital_id fields and decodes an array of XEntity.
     */
    @FormUrlEncoded
    @POST("Advert/menu")
    fun fetchAdvertMenu(@Field("page") page: String, @Field("capital_id") capitalId: String): Observable<HttpResult<Array<XEntity>>>

    /**
     * The reply is decoded as an array of raw Gson JsonArray trees, not typed entities. The
     * converter checks only that each row is a JSON array, so callers must read each row's
     * contents themselves.
     */
    @FormUrlEncoded
    @POST("Advert/grid")
    fun fetchAdvertGrid(@Field("page") page: String, @Field("capital_id") capitalId: String): Observable<HttpResult<Array<JsonArray>>>

    @FormUrlEncoded
    @POST("Advert/mine")
    fun fetchMyAdverts(@Field("filler") filler: String): Observable<HttpResult<Array<XEntity>>>

    /**
     * Sends only page and decodes an array of XEntity.
     */
    @FormUrlEncoded
    @POST("Advert/banner")
    fun fetchBanners(@Field("page") page: String): Observable<HttpResult<Array<XEntity>>>

    @FormUrlEncoded
    @POST("Advert/getPageAdvert")
    fun fetchPageAdvert(@Field("page") page: String): Observable<HttpResult<XEntity>>

    /**
     * Every group filter comes from the map; the reply is decoded as one PackageGroup.
     */
    @FormUrlEncoded
    @POST("Group/index")
    fun fetchGroupIndex(@FieldMap params: Map<String, String>): Observable<HttpResult<PackageGroup>>

    /**
     * Both line_id and address_id are always sent.
     */
    @FormUrlEncoded
    @POST("Group/getLineGroups")
    fun fetchLineGroups(@Field("line_id") lineId: String, @Field("address_id") addressId: String): Observable<HttpResult<GroupLineEntity>>

    @FormUrlEncoded
    @POST("Group/groupGoodsList")
    fun fetchGroupGoodsList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<XSimpleGoodEntity>>>

    /**
     * The reply stays an untyped Gson JsonObject, so field access and type checks happen in the
     * caller.
     */
    @FormUrlEncoded
    @POST("Export/index")
    fun fetchExportIndex(@Field("filler") filler: String): Observable<HttpResult<JsonObject>>

    /**
     * Shares Export/goodsList with fetchCommodityList. This method decodes the items as
     * GoodsEntity, while that one decodes them as Commodity.
     */
    @FormUrlEncoded
    @POST("Export/goodsList")
    fun fetchExportGoodsList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<GoodsEntity>>>

    /**
     * Uses the Export path for a shop; fetchFoodShop decodes the same MerchantWholeEntity type
     * from Food/shop.
     */
    @FormUrlEncoded
    @POST("Export/shop")
    fun fetchShopExport(@Field("business_id") businessId: String): Observable<HttpResult<MerchantWholeEntity>>

    @FormUrlEncoded
    @POST("Export/cateIndex")
    fun fetchCateIndex(@Field("cate_id") cateId: String): Observable<HttpResult<MzChildIndexEntity>>

    /**
     * Decodes one TimeLimitDiscountEntity. fetchSeckillList decodes an array of the same type from
     * map-supplied fields.
     */
    @FormUrlEncoded
    @POST("Seckill/getCurrentSeckill")
    fun fetchCurrentSeckill(@Field("business_type") businessType: String): Observable<HttpResult<TimeLimitDiscountEntity>>

    @FormUrlEncoded
    @POST("Seckill/getSeckillList")
    fun fetchSeckillList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<TimeLimitDiscountEntity>>>

    /**
     * Goods for a seckill are selected only by the map's keys.
     */
    @FormUrlEncoded
    @POST("Seckill/getSeckillGoodsList")
    fun fetchSeckillGoods(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<GoodsEntity>>>

    /**
     * Both seckill_id and goods_id are sent on every call.
     */
    @FormUrlEncoded
    @POST("Seckill/setRemind")
    fun setSeckillRemind(@Field("seckill_id") seckillId: String, @Field("goods_id") goodsId: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 商品信息与商家信息 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Export/favList")
    fun fetchFavoriteCommodities(@Field("page") page: String, @Field("page_size") pageSize: String, @FieldMap params: Map<String, String>): Observable<HttpResult<Array<Commodity>>>

    /**
     * Same path as fetchExportGoodsList, but the items are decoded as Commodity instead of
     * GoodsEntity.
     */
    @FormUrlEncoded
    @POST("Export/goodsList")
    fun fetchCommodityList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<Commodity>>>

    /**
     * One of three calls keyed by goods_id: this one decodes a Commodity, detailContent decodes an
     * array of SimpleGoodInfoEntity, and details decodes a plain String.
     */
    @FormUrlEncoded
    @POST("Goods/detail")
    fun fetchGoodsDetail(@Field("goods_id") goodsId: String): Observable<HttpResult<Commodity>>

    @FormUrlEncoded
    @POST("Goods/detailContent")
    fun fetchGoodsDetailContent(@Field("goods_id") goodsId: String): Observable<HttpResult<Array<SimpleGoodInfoEntity>>>

    /**
     * Goods/details differs from Goods/detail by one letter. Its reply is decoded as a String, not
     * a Commodity.
     */
    @FormUrlEncoded
    @POST("Goods/details")
    fun fetchGoodsDetails(@Field("goods_id") goodsId: String): Observable<HttpResult<String>>

    /**
     * parent_id selects which level of categories is returned.
     */
    @FormUrlEncoded
    @POST("Cate/list")
    fun fetchCategories(@Field("parent_id") parentId: String): Observable<HttpResult<Array<CommodityCategoryEntity>>>

    /*--------------------------------------------- 餐饮相关接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Food/index")
    fun fetchFoodIndex(@Field("filler") filler: String): Observable<HttpResult<CateIndexEntity>>

    /**
     * The third method on Food/shops. It sends only filler, with none of the category or paging
     * fields the other two send.
     */
    @FormUrlEncoded
    @POST("Food/shops")
    fun fetchFoodShopsDefault(@Field("filler") filler: String): Observable<HttpResult<Array<MerchantEntity>>>

    /**
     * has_items and has_skus are string fields, so the caller chooses their exact text.
     */
    @FormUrlEncoded
    @POST("Food/shop")
    fun fetchFoodShop(@Field("business_id") businessId: String, @Field("has_items") hasItems: String, @Field("has_skus") hasSkus: String): Observable<HttpResult<MerchantWholeEntity>>

    /**
     * Every food goods filter comes from the map.
     */
    @FormUrlEncoded
    @POST("Food/goodsList")
    fun fetchFoodGoodsList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<XSimpleGoodEntity>>>

    /*--------------------------------------------- 商品评论 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Comment/add")
    fun addComment(@Field("order_id") orderId: String, @Field("score") score: String, @Field("text") text: String, @Field("images") images: String, @Field("anonymous") anonymous: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Comment/list")
    fun fetchComments(@FieldMap params: Map<String, String>, @Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<CommentEntity>>>

    /*--------------------------------------------- 购物车接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Cart/add")
    fun addToCart(@FieldMap params: Map<String, String>): Observable<HttpResult<ShopCarGoodsEntity>>

    /**
     * The reply is decoded as the updated ShopCarGoodsEntity, so callers can refresh the row from
     * it.
     */
    @FormUrlEncoded
    @POST("Cart/updateNum")
    fun updateCartNum(@Field("cart_id") cartId: String, @Field("num") num: String): Observable<HttpResult<ShopCarGoodsEntity>>

    /**
     * One of three methods on Cart/remove. This one sends only cart_id.
     */
    @FormUrlEncoded
    @POST("Cart/remove")
    fun removeCartItem(@Field("cart_id") cartId: String): Observable<HttpResult<String>>

    /**
     * Same Cart/remove path, but it sends only business_id.
     */
    @FormUrlEncoded
    @POST("Cart/remove")
    fun removeCartItemByBusiness(@Field("business_id") businessId: String): Observable<HttpResult<String>>

    /**
     * Same Cart/remove path, with the fields taken entirely from the map.
     */
    @FormUrlEncoded
    @POST("Cart/remove")
    fun removeCartItems(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Cart/list")
    fun fetchCartList(@Field("filler") filler: String): Observable<HttpResult<Array<ShopCarStoreEntity>>>

    /**
     * Same Cart/list path as fetchCartList, but with map fields instead of filler.
     */
    @FormUrlEncoded
    @POST("Cart/list")
    fun fetchCartListByMap(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<ShopCarStoreEntity>>>

    /**
     * All three fields are always sent, so an empty cart_id or business_id still appears in the
     * body as an empty value.
     */
    @FormUrlEncoded
    @POST("Cart/checked")
    fun setCartChecked(@Field("checked") checked: String, @Field("business_id") businessId: String, @Field("cart_id") cartId: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Cart/repeat")
    fun repeatCart(@Field("order_id") orderId: String): Observable<HttpResult<String>>

    /**
     * The tips are decoded as a single String.
     */
    @FormUrlEncoded
    @POST("Cart/getCartTips")
    fun fetchCartTips(@Field("filler") filler: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 优惠劵接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Coupon/couponList")
    fun fetchCouponList(@Field("business_type") businessType: String, @Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<CouponEntity>>>

    /**
     * Decodes the same CouponSimpleDetailEntity type as fetchUserCouponDetail, but is keyed by
     * coupon_id rather than coupon_relation_id.
     */
    @FormUrlEncoded
    @POST("Coupon/couponDetail")
    fun fetchCouponDetail(@Field("coupon_id") couponId: String): Observable<HttpResult<CouponSimpleDetailEntity>>

    @FormUrlEncoded
    @POST("Coupon/userCouponDetail")
    fun fetchUserCouponDetail(@Field("coupon_relation_id") couponRelationId: String): Observable<HttpResult<CouponSimpleDetailEntity>>

    @FormUrlEncoded
    @POST("Coupon/take")
    fun takeCoupon(@Field("coupon_id") couponId: String): Observable<HttpResult<String>>

    /**
     * Shares Coupon/businessCouponList with fetchBusinessCouponAreas. This method sends
     * business_id and decodes CouponEntity; that one sends map fields and decodes
     * CouponAreaEntity.
     */
    @FormUrlEncoded
    @POST("Coupon/businessCouponList")
    fun fetchBusinessCoupons(@Field("business_id") businessId: String): Observable<HttpResult<Array<CouponEntity>>>

    @FormUrlEncoded
    @POST("Coupon/businessCouponList")
    fun fetchBusinessCouponAreas(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<CouponAreaEntity>>>

    /**
     * The only field sent is scope.
     */
    @FormUrlEncoded
    @POST("Coupon/userCouponList")
    fun fetchUserCoupons(@Field("scope") scope: String): Observable<HttpResult<Array<CouponEntity>>>

    /**
     * Takes the same deliver_type field as fetchDeliverTimes. The reply is one CouponOrderEntity,
     * not a list.
     */
    @FormUrlEncoded
    @POST("Coupon/orderCouponList")
    fun fetchOrderCoupons(@Field("business_id") businessId: String, @Field("deliver_type") deliverType: String): Observable<HttpResult<CouponOrderEntity>>

    @FormUrlEncoded
    @POST("Coupon/exchange")
    fun exchangeCoupon(@Field("code") code: String): Observable<HttpResult<String>>

    /**
     * Decoded as a List of CouponNuEntity; takeCouponPackage then sends a single field named id.
     */
    @FormUrlEncoded
    @POST("Coupon/getCouponPkgList")
    fun fetchCouponPackages(@Field("filler") filler: String): Observable<HttpResult<List<CouponNuEntity>>>

    @FormUrlEncoded
    @POST("Coupon/takeCouponPkg")
    fun takeCouponPackage(@Field("id") id: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Coupon/packCouponList")
    fun fetchPackCoupons(@Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<CouponEntity>>>

    /*--------------------------------------------- 收货地址接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Address/areaList")
    fun fetchAddressAreas(@Field("filler") filler: String): Observable<HttpResult<Array<AddressRegionEntity>>>

    /**
     * Address/list and Address/listV2 take the same type field. They decode different shapes: an
     * array of AddressEntity versus a List of PackageAddressEntity.
     */
    @FormUrlEncoded
    @POST("Address/list")
    fun fetchAddressList(@Field("type") type: String): Observable<HttpResult<Array<AddressEntity>>>

    @FormUrlEncoded
    @POST("Address/listV2")
    fun fetchAddressListV2(@Field("type") type: String): Observable<HttpResult<List<PackageAddressEntity>>>

    @FormUrlEncoded
    @POST("Address/getCurrentAddr")
    fun fetchCurrentAddress(@Field("filler") filler: String): Observable<HttpResult<AddressEntity>>

    /**
     * Only the keyword is sent, and the matches are decoded as AddressGoogleEntity.
     */
    @FormUrlEncoded
    @POST("Address/autoComplete")
    fun autoCompleteAddress(@Field("keyword") keyword: String): Observable<HttpResult<Array<AddressGoogleEntity>>>

    @FormUrlEncoded
    @POST("Address/save")
    fun saveAddress(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /**
     * A separate path from saveAddress; both take their fields from a map and decode a String.
     */
    @FormUrlEncoded
    @POST("Address/saveIntlAddress")
    fun saveIntlAddress(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Address/delete")
    fun deleteAddress(@Field("address_id") addressId: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 订单接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Pin/create")
    fun createPin(@Field("business_id") businessId: String): Observable<HttpResult<PinCreateEntity>>

    /**
     * Like quitPin, cancelPin and placePinOrder, this call is keyed by pin_id, whereas createPin
     * takes only business_id.
     */
    @FormUrlEncoded
    @POST("Pin/info")
    fun fetchPin(@Field("pin_id") pinId: String): Observable<HttpResult<PinPackageEntity>>

    @FormUrlEncoded
    @POST("Pin/quit")
    fun quitPin(@Field("pin_id") pinId: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Pin/cancel")
    fun cancelPin(@Field("pin_id") pinId: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Pin/order")
    fun placePinOrder(@Field("pin_id") pinId: String): Observable<HttpResult<String>>

    /**
     * limit is sent as a string alongside business_id.
     */
    @FormUrlEncoded
    @POST("Order/getDeliverTypes")
    fun fetchDeliverTypes(@Field("business_id") businessId: String, @Field("limit") limit: String): Observable<HttpResult<Array<DeliverEntity>>>

    /**
     * The deliver_type sent here is the same field that fetchOrderCoupons takes.
     */
    @FormUrlEncoded
    @POST("Order/getDeliverTimes")
    fun fetchDeliverTimes(@Field("business_id") businessId: String, @Field("deliver_type") deliverType: String): Observable<HttpResult<Array<DeliverTimeEntity>>>

    /**
     * Uses the same map-of-fields style as submitOrder. The preview decodes an OrderPreviewEntity,
     * while submitOrder decodes only a String.
     */
    @FormUrlEncoded
    @POST("Order/preview")
    fun previewOrder(@FieldMap params: Map<String, String>): Observable<HttpResult<OrderPreviewEntity>>

    @FormUrlEncoded
    @POST("Order/submit")
    fun submitOrder(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /**
     * Keyed by order_sn, as fetchOrder and changeOrderAddress are, while refund and complaint
     * calls use order_id.
     */
    @FormUrlEncoded
    @POST("Order/callDriver")
    fun callDriver(@Field("order_sn") orderSn: String): Observable<HttpResult<String>>

    /**
     * Sends only filler and decodes an array of OrderActionEntity.
     */
    @FormUrlEncoded
    @POST("Order/progress")
    fun fetchOrderProgress(@Field("filler") filler: String): Observable<HttpResult<Array<OrderActionEntity>>>

    @FormUrlEncoded
    @POST("Order/getOrder")
    fun fetchOrder(@Field("order_sn") orderSn: String): Observable<HttpResult<OrderPackageEntity>>

    /**
     * status, page and page_size are all strings and are always sent.
     */
    @FormUrlEncoded
    @POST("Order/list")
    fun fetchOrderList(@Field("status") status: String, @Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<OrderPackageEntity>>>

    @FormUrlEncoded
    @POST("Order/refundReasons")
    fun fetchRefundReasons(@Field("order_id") orderId: String): Observable<HttpResult<Array<String>>>

    @FormUrlEncoded
    @POST("Order/refund")
    fun refundOrder(@Field("order_id") orderId: String, @Field("reason") reason: String, @Field("mobile") mobile: String): Observable<HttpResult<String>>

    /**
     * Its path is under Sys even though it serves address changes on orders; it decodes an
     * OrderCRulerEntity.
     */
    @FormUrlEncoded
    @POST("Sys/getChangeAddrRules")
    fun fetchChangeAddressRules(@Field("filler") filler: String): Observable<HttpResult<OrderCRulerEntity>>

    /**
     * The submit field is sent on every call, with whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("Order/changeAddr")
    fun changeOrderAddress(@Field("order_sn") orderSn: String, @Field("address_id") addressId: String, @Field("submit") submit: String): Observable<HttpResult<String>>

    /**
     * Only the postcode is sent.
     */
    @FormUrlEncoded
    @POST("Order/getCentralDistribution")
    fun fetchCentralDistribution(@Field("postcode") postcode: String): Observable<HttpResult<Array<UniteDeliverPackageEntity>>>

    /*--------------------------------------------- 支付接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Pay/preview")
    fun previewPay(@FieldMap params: Map<String, String>): Observable<HttpResult<PayOrderEntity>>

    /**
     * The preview and pay calls form pairs: previewPay with payOrder, previewCouponPay with
     * payWithCoupon, previewH5Pay with payH5, and the recharge previews with payRecharge. Each
     * preview decodes its own entity type.
     */
    @FormUrlEncoded
    @POST("Pay/couponPreview")
    fun previewCouponPay(@FieldMap params: Map<String, String>): Observable<HttpResult<PayCouponEntity>>

    @FormUrlEncoded
    @POST("Pay/h5PayPreview")
    fun previewH5Pay(@FieldMap params: Map<String, String>): Observable<HttpResult<PayH5Entity>>

    /**
     * Both rechargePreview methods post to the same path: this one sends only filler, while
     * previewRechargeForm sends map fields.
     */
    @FormUrlEncoded
    @POST("Pay/rechargePreview")
    fun previewRecharge(@Field("filler") filler: String): Observable<HttpResult<PayRechargeEntity>>

    @FormUrlEncoded
    @POST("Pay/rechargePreview")
    fun previewRechargeForm(@FieldMap params: Map<String, String>): Observable<HttpResult<PayRechargeEntity>>

    @FormUrlEncoded
    @POST("Pay/{url}")
    fun payByUrl(@Path("url") url: String, @FieldMap params: Map<String, String>): Observable<HttpResult<PayBack>>

    /**
     * Each pay method decodes a PayBack, whatever its path.
     */
    @FormUrlEncoded
    @POST("Pay/pay")
    fun payOrder(@FieldMap params: Map<String, String>): Observable<HttpResult<PayBack>>

    @FormUrlEncoded
    @POST("Pay/couponPay")
    fun payWithCoupon(@FieldMap params: Map<String, String>): Observable<HttpResult<PayBack>>

    @FormUrlEncoded
    @POST("Pay/h5Pay")
    fun payH5(@FieldMap params: Map<String, String>): Observable<HttpResult<PayBack>>

    @FormUrlEncoded
    @POST("Pay/rechargePay")
    fun payRecharge(@FieldMap params: Map<String, String>): Observable<HttpResult<PayBack>>

    /**
     * Both bill_id and ext_data are always sent; the reply is decoded as PayResultEntity.
     */
    @FormUrlEncoded
    @POST("Pay/query")
    fun queryPayResult(@Field("bill_id") billId: String, @Field("ext_data") extData: String): Observable<HttpResult<PayResultEntity>>

    /*--------------------------------------------- 会员接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Member/getMemberInfo")
    fun fetchMemberInfo(@Field("filler") filler: String): Observable<HttpResult<VipAreaEntity>>

    @FormUrlEncoded
    @POST("Member/getMemberRules")
    fun fetchMemberRules(@Field("filler") filler: String): Observable<HttpResult<Array<VipRuleEntity>>>

    /**
     * The income list is filtered only by the map's keys.
     */
    @FormUrlEncoded
    @POST("Member/getIncomeList")
    fun fetchIncomeList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<VipIncomeEntity>>>

    @FormUrlEncoded
    @POST("Member/getFavGoodsList")
    fun fetchFavoriteGoods(@Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<GoodsEntity>>>

    @FormUrlEncoded
    @POST("Member/setFavGoods")
    fun addFavoriteGoods(@Field("goods_id") goodsId: String): Observable<HttpResult<String>>

    /**
     * goods_ids is a single string field, so multiple ids must already be joined by the caller;
     * the separator is not set here.
     */
    @FormUrlEncoded
    @POST("Member/removeFavGoodsList")
    fun removeFavoriteGoods(@Field("goods_ids") goodsIds: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Member/getUpgradePackageList")
    fun fetchUpgradePackages(@Field("filler") filler: String): Observable<HttpResult<Array<UpgradeEntity>>>

    /**
     * package_id is sent as a string.
     */
    @FormUrlEncoded
    @POST("Member/useUpgradePackage")
    fun useUpgradePackage(@Field("package_id") packageId: String): Observable<HttpResult<String>>

    /**
     * The ranking query comes entirely from the map, and each row is decoded as SaleEntity.
     */
    @FormUrlEncoded
    @POST("Member/getRankingList")
    fun fetchRankingList(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<SaleEntity>>>

    /*--------------------------------------------- 视频接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Video/getUserYesList")
    fun fetchUserLikedVideos(@Field("page") page: Int, @Field("page_re") pageRe: Int?): Observable<HttpResult<List<VideoLove>>>

    /**
     * The video calls take Int fields, which Retrofit turns into text. A null pageRe drops page_re
     * from the body, so page = 2, pageRe = null and vId = 5 sends page=2&v_id=5.
     */
    @FormUrlEncoded
    @POST("Video/getVideoMsg")
    fun fetchVideoMessages(@Field("page") page: Int, @Field("page_re") pageRe: Int?, @Field("v_id") vId: Int): Observable<HttpResult<List<VideoComment>>>

    /**
     * HttpResult<Any> leaves the payload untyped, so Gson fills it with generic maps, lists or
     * primitives.
     */
    @FormUrlEncoded
    @POST("Video/delVideo")
    fun deleteVideo(@Field("v_id") vId: Int): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("Video/sendVideoMsg")
    fun sendVideoMessage(@Field("v_id") vId: Int, @Field("msg") msg: String): Observable<HttpResult<Any>>

    /**
     * Same paging pair as fetchUserLikedVideos; page_re is left out whenever pageRe is null.
     */
    @FormUrlEncoded
    @POST("Video/getVideosMsgForUser")
    fun fetchUserVideoMessages(@Field("page") page: Int, @Field("page_re") pageRe: Int?): Observable<HttpResult<List<VideoComment>>>

    @FormUrlEncoded
    @POST("Video/addVideoView")
    fun addVideoView(@Field("v_id") vId: Int): Observable<HttpResult<Any>>

    /**
     * type is an Int field sent alongside v_id.
     */
    @FormUrlEncoded
    @POST("Video/sendYesForMsg")
    fun sendVideoYesMessage(@Field("v_id") vId: Int, @Field("type") type: Int): Observable<HttpResult<Any>>

    /**
     * Same paging pair as fetchFans; both decode a List of User.
     */
    @FormUrlEncoded
    @POST("Video/getFoces")
    fun fetchFocusedUsers(@Field("page") page: Int, @Field("page_re") pageRe: Int?): Observable<HttpResult<List<User>>>

    @FormUrlEncoded
    @POST("Video/getFans")
    fun fetchFans(@Field("page") page: Int, @Field("page_re") pageRe: Int?): Observable<HttpResult<List<User>>>

    /**
     * page_type is always sent, while page_re is optional.
     */
    @FormUrlEncoded
    @POST("Video/getVideos")
    fun fetchVideos(@Field("page") page: Int, @Field("page_re") pageRe: Int?, @Field("page_type") pageType: Int): Observable<HttpResult<List<Video>>>

    @FormUrlEncoded
    @POST("Video/shareVideoToOther")
    fun shareVideoToOther(@Field("v_id") vId: Int): Observable<HttpResult<Any>>

    /**
     * to_user_id is a String here, while v_id in the other video calls is an Int.
     */
    @FormUrlEncoded
    @POST("Video/myPageHome")
    fun fetchMyPageHome(@Field("to_user_id") toUserId: String, @Field("type") type: Int): Observable<HttpResult<UserInfo>>

    /**
     * Sends five fields; only page_re can be dropped, when pageRe is null.
     */
    @FormUrlEncoded
    @POST("Video/myPageHomeList")
    fun fetchMyPageHomeVideos(@Field("page") page: Int, @Field("page_re") pageRe: Int?, @Field("to_user_id") toUserId: String, @Field("type_list") typeList: Int, @Field("type") type: Int): Observable<HttpResult<List<Video>>>

    /**
     * The field name u_aothor_id is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("Video/setFoces")
    fun setFocus(@Field("u_aothor_id") uAothorId: String, @Field("type") type: Int): Observable<HttpResult<Any>>

    /**
     * Sends to_user_id, v_id and quantity; the reply is untyped.
     */
    @FormUrlEncoded
    @POST("Video/sendAb")
    fun sendVideoAb(@Field("to_user_id") toUserId: String, @Field("v_id") vId: Int, @Field("quantity") quantity: Int): Observable<HttpResult<Any>>

    /**
     * length is nullable, and Retrofit omits it when it is null.
     */
    @FormUrlEncoded
    @POST("Video/getOpalHistory")
    fun fetchOpalHistory(@Field("to_user_id") toUserId: String, @Field("length") length: Int?): Observable<HttpResult<OpalUserList>>

    /**
     * A multipart body. The file part is sent as the caller built it, and each map entry becomes
     * one more named part.
     */
    @Multipart
    @POST("Upload/uploadImg")
    fun uploadImage(@Part file: MultipartBody.Part, @PartMap fileParam: Map<String, String>): Observable<HttpResult<String>>

    /**
     * Same multipart shape as uploadImage, posted to a path that begins with lowercase video. The
     * reply is decoded as a String.
     */
    @Multipart
    @POST("video/upVideosV2")
    fun uploadVideos(@Part file: MultipartBody.Part, @PartMap fileParam: Map<String, String>): Observable<HttpResult<String>>

    /*--------------------------------------------- Opal接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Opal/getUserRecords")
    fun fetchOpalRecords(@Field("filler") filler: String): Observable<HttpResult<Array<TransRecordEntity>>>

    /**
     * All transfer fields come from the map; the reply is a String.
     */
    @FormUrlEncoded
    @POST("Opal/transfer")
    fun transferOpal(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /**
     * Sends only filler and decodes an OpalRechargeEntity.
     */
    @FormUrlEncoded
    @POST("Opal/recharge")
    fun requestOpalRecharge(@Field("filler") filler: String): Observable<HttpResult<OpalRechargeEntity>>

    /*--------------------------------------------- 司机端接口 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Driver/apply")
    fun applyDriver(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /**
     * The reply stays an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("Driver/reward")
    fun rewardDriver(@Field("order_sn") orderSn: String, @Field("amount") amount: String): Observable<HttpResult<JsonObject>>

    /*--------------------------------------------- 验证码 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Verifycode/send")
    fun sendVerifyCode(@Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String): Observable<HttpResult<Int>>

    /**
     * Sends mobile and code without the mobile_code that sendVerifyCode sends.
     */
    @FormUrlEncoded
    @POST("Verifycode/verify")
    fun verifyCode(@Field("mobile") mobile: String, @Field("code") code: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 钱包 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("User/getWallet")
    fun fetchWallet(@Field("filler") filler: String): Observable<HttpResult<WalletEntity>>

    /**
     * Paging values are strings, as in the other list calls.
     */
    @FormUrlEncoded
    @POST("Bill/list")
    fun fetchBills(@Field("page") page: String, @Field("page_size") pageSize: String): Observable<HttpResult<Array<BillEntity>>>

    /**
     * amount and currency go as strings, and the preview decodes an OutMoneyPreEntity;
     * submitCashout then takes its fields from a map.
     */
    @FormUrlEncoded
    @POST("Bill/cashoutPreview")
    fun previewCashout(@Field("amount") amount: String, @Field("currency") currency: String): Observable<HttpResult<OutMoneyPreEntity>>

    @FormUrlEncoded
    @POST("Bill/cashoutSubmit")
    fun submitCashout(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /*--------------------------------------------- 信用卡 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("Commbank/cardList")
    fun fetchCreditCards(@FieldMap params: Map<String, String>): Observable<HttpResult<Array<CreditCardEntity>>>

    /**
     * All four card fields are sent as plain form fields.
     */
    @FormUrlEncoded
    @POST("Commbank/bind")
    fun bindCommbankCard(@Field("number") number: String, @Field("month") month: String, @Field("year") year: String, @Field("security_code") securityCode: String): Observable<HttpResult<String>>

    /**
     * Sends both card_id and pay_password.
     */
    @FormUrlEncoded
    @POST("Commbank/unbind")
    fun unbindCommbankCard(@Field("card_id") cardId: String, @Field("pay_password") payPassword: String): Observable<HttpResult<String>>

    /*--------------------------------------------- 杂项 ---------------------------------------------*/

    @FormUrlEncoded
    @POST("feedback/add")
    fun addFeedback(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>

    /**
     * All six fields are always sent, even when empty; images is one string field.
     */
    @FormUrlEncoded
    @POST("Complaint/add")
    fun addComplaint(@Field("order_id") orderId: String, @Field("type") type: String, @Field("content") content: String, @Field("contact_name") contactName: String, @Field("contact_number") contactNumber: String, @Field("images") images: String): Observable<HttpResult<String>>

    /**
     * Sends the same source field as fetchSignInPage, but decodes only a String.
     */
    @FormUrlEncoded
    @POST("Signin/signin")
    fun signIn(@Field("source") source: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Signin/index")
    fun fetchSignInPage(@Field("source") source: String): Observable<HttpResult<SignPageEntity>>

    /**
     * channel and tag are sent as given; the reply is a String.
     */
    @FormUrlEncoded
    @POST("Share/onShare")
    fun shareOnChannel(@Field("channel") channel: String, @Field("tag") tag: String): Observable<HttpResult<String>>

    @FormUrlEncoded
    @POST("Usertask/getTaskList")
    fun fetchTaskList(@Field("filler") filler: String): Observable<HttpResult<Array<TaskGroupEntity>>>

    /**
     * Sends cid and bid and decodes a ShakeRewardEntity.
     */
    @FormUrlEncoded
    @POST("UserPrizeReceiveRecord/receive")
    fun receivePrize(@Field("cid") cid: String, @Field("bid") bid: String): Observable<HttpResult<ShakeRewardEntity>>

    /**
     * type selects the module, and the reply is one ModuleFirstShow.
     */
    @FormUrlEncoded
    @POST("Home/getModuleData")
    fun fetchModuleData(@Field("type") type: String): Observable<HttpResult<ModuleFirstShow>>

    /**
     * Decoded as a List of XTxtEntity, the same item type fetchSearchTypes returns as an Array.
     */
    @FormUrlEncoded
    @POST("Home/getModuleTabs")
    fun fetchModuleTabs(@Field("filler") filler: String): Observable<HttpResult<List<XTxtEntity>>>

    /**
     * Sends only filler and decodes a single XEntity.
     */
    @FormUrlEncoded
    @POST("Home/floatAd")
    fun fetchFloatAd(@Field("filler") filler: String): Observable<HttpResult<XEntity>>

    /**
     * Its path is the lowercase push/inappmessage; the reply is one XEntity.
     */
    @FormUrlEncoded
    @POST("push/inappmessage")
    fun fetchInAppMessage(@Field("filler") filler: String): Observable<HttpResult<XEntity>>

    /**
     * Decodes a List of MerchantEntity from a filler-only request.
     */
    @FormUrlEncoded
    @POST("Recom/cnxh")
    fun fetchRecommendedMerchants(@Field("filler") filler: String): Observable<HttpResult<List<MerchantEntity>>>

    /**
     * Decodes a List of XEntity from a filler-only request.
     */
    @FormUrlEncoded
    @POST("Recom/wnyx")
    fun fetchRecommendations(@Field("filler") filler: String): Observable<HttpResult<List<XEntity>>>
}
