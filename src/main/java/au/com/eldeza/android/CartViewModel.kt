/*
 * Wraps the cart, store, goods, coupon, delivery and comment requests of ApiService as
 * Observables, and on each emitted result writes the returned data into shared state. The current
 * businessType value picks where cart and merchant data go: when it equals BusinessType.MailZh as
 * a string, goodsStore receives it, otherwise merchantStore does. Coupons, comments and delivery
 * options are kept in lists held by LiveData and are replaced or extended in place. Callers must
 * set businessType, and businessId for fetchStoreGoods, before calling, and nothing is stored
 * until the returned Observable is subscribed.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CommentEntity
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.SimpleGoodInfoEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

class CartViewModel : LoadingViewModel() {
    val merchantStore by lazy {
        FoodStoreViewModel.getInstance()
    }
    val goodsStore by lazy {
        MerchantViewModel.instance
    }
    private val apiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    /**
     * Reads the property at call time, after construction has already assigned it, so the
     * declaration order here does not matter.
     */
    fun prefix() = businessPhixo

    private val businessPhixo = "BUSINESS_"

    private val businessTypeLive = MutableLiveData<String>()
    val businessType: MutableLiveData<String> get() = businessTypeLive
    /**
     * Read only by fetchStoreGoods; the other methods that send a business id take it as a
     * parameter that shadows this property.
     */
    var businessId: String = ""
    private val shopCommentsLive = MutableLiveData<List<CommentEntity>>()
    private val goodsCommentsLive = MutableLiveData<List<CommentEntity>>()
    val shopComments: MutableLiveData<List<CommentEntity>> get() = shopCommentsLive
    val goodsComments: MutableLiveData<List<CommentEntity>> get() = goodsCommentsLive

    private val couponsLive = MutableLiveData<List<CouponEntity>>()
    val coupons: MutableLiveData<List<CouponEntity>> get() = couponsLive

    /**
     * Seeding empty lists lets the fetch methods cast the current value and clear or add to it
     * without a null check.
     */
    init {
        businessTypeLive.value = ""
        couponsLive.value = ArrayList()
        shopCommentsLive.value = ArrayList()
        goodsCommentsLive.value = ArrayList()
    }

    /**
     * Chooses the endpoint from businessType: MailZh calls fetchShopExport, Supermarket calls
     * fetchFoodShop with "0","0", and any other value, including the initial empty string, calls
     * fetchFoodShop with "1","0". The result's data is asserted non-null with !! before it reaches
     * a store.
     */
    fun fetchMerchantWhole(businesId: String): Observable<HttpResult<MerchantWholeEntity>> {
        return when (businessType.value) {
            BusinessType.MailZh.value.toString() -> apiService.fetchShopExport(businesId)
            BusinessType.Supermarket.value.toString() -> apiService.fetchFoodShop(businesId, "0", "0")
            else -> apiService.fetchFoodShop(businesId, "1", "0")
        }.io_main().doOnNext { result ->
            if (businessType.value == BusinessType.MailZh.value.toString())
                // The target store is chosen from businessType again when the result arrives, not
                // from the value used to build the request.
                goodsStore.updateMerchant(result.data!!)
            else merchantStore.loadMerchant(result.data!!)
        }
    }

    /**
     * The cart list of the selected store is captured when the method is called, and the result is
     * applied to that list even if businessType changes before the response arrives.
     */
    fun addToCart(goodId: String, skuId: String = "", propertyValueIds: String = "", num: String = "1"): Observable<HttpResult<ShopCarGoodsEntity>> {
        // cart goods of the store that matches the current business type
        val mutableList = (if (businessType.value == BusinessType.MailZh.value.toString()) goodsStore.cartGoods.value!!
        else merchantStore.cartGoods.value!!) as MutableList<ShopCarGoodsEntity>
        return apiService.addToCart(HashMap<String, String>().apply {
            put("goods_id", goodId)
            if (skuId.length > 0) put("sku_id", skuId)
            if (propertyValueIds.length > 0) put("property_value_ids", propertyValueIds)
            // num is sent only when it parses to more than 1: "3" is sent, while "1", "0" and
            // "abc" (which parses to null and falls back to 0) are left out.
            if ((num.toIntOrNull() ?: 0) > 1) put("num", num)
        }).io_main()
        .doOnSubscribe { showLoading() }
        .doOnNext { result ->
            result.data?.also {
                // A returned num other than "1" means the goods may already be in the cart. For
                // example, if an item with id 7 and num 2 is held and the server returns id 7 with
                // num 3, that item is set to 3. Every item with a matching id is updated, and the
                // returned entity is appended only when none matches.
                if (it.num != "1") {
                    var found = false
                    mutableList.forEach {item ->
                        if (item.id == it.id) {
                            item.num = it.num
                            found = true
                        }
                    }
                    if (!found) mutableList.add(it)
                } else mutableList.add(it)
            }
        }
    }

    /**
     * index must still point at the same item in the captured list when the response arrives; only
     * num is copied from the returned entity.
     */
    fun changeCartNum(cartId: String, num: String, index: Int): Observable<HttpResult<ShopCarGoodsEntity>> {
        val mutableList = (if (businessType.value == BusinessType.MailZh.value.toString()) goodsStore.cartGoods.value!!
        else merchantStore.cartGoods.value!!) as MutableList<ShopCarGoodsEntity>
        return apiService.updateCartNum(cartId, num).io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { result ->
                val item = result.data!!
                mutableList[index].num = item.num
            }
    }

    fun fetchCommodity(goodsId: String): Observable<HttpResult<Commodity>> {
        return apiService.fetchGoodsDetail(goodsId).io_main()
    }

    fun fetchGoodsDetails(goodsId: String): Observable<HttpResult<String>> {
        return apiService.fetchGoodsDetails(goodsId).io_main()
    }

    fun fetchSimpleGoodInfo(goodsId: String): Observable<HttpResult<Array<SimpleGoodInfoEntity>>> {
        return apiService.fetchGoodsDetailContent(goodsId).io_main()
    }

    /**
     * Clears the held list and then adds the response's coupons, so it shows only the latest
     * response.
     */
    fun fetchCoupons(businessId: String): Observable<HttpResult<Array<CouponEntity>>> {
        return apiService.fetchBusinessCoupons(businessId).io_main()
            .doOnNext { result ->
                (coupons.value!! as MutableList).clear()
                (coupons.value!! as MutableList).addAll(result.data!!.toList())
            }
    }

    fun claimCoupon(couponId: String): Observable<HttpResult<String>> {
        return apiService.takeCoupon(couponId).io_main()
    }

    /**
     * With the defaults this asks for the first page of 4 items.
     */
    fun fetchCommodities(params: ConcurrentHashMap<String, String>,
                         page: String = "1", pageSize: String = "4"): Observable<HttpResult<Array<Commodity>>> {
        return apiService.fetchFavoriteCommodities(page, pageSize, params).io_main()
    }

    /**
     * type is sent as its decimal string, so the default 0 goes out as "0". The contents of
     * OrderStore's delivery list are replaced with the response.
     */
    fun fetchDeliverOptions(businessId: String, type: Int = 0): Observable<HttpResult<Array<DeliverEntity>>> {
        return apiService.fetchDeliverTypes(businessId, type.toString()).io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { result ->
                hideLoading()
                OrderStore.instance.deliverList.value!!.also {
                    (it as MutableList<DeliverEntity>).clear()
                    (it as MutableList<DeliverEntity>).addAll(result.data!!.toList())
                }
            }
    }

    /**
     * Writes businessId into the caller's map, so the same map carries that key after the call.
     * Page "1" passes false to appendGoods and every other page passes true.
     */
    fun fetchStoreGoods(params: HashMap<String, String>,
                        page: String): Observable<HttpResult<Array<GoodsEntity>>> {
        params["business_id"] = businessId
        return apiService.fetchExportGoodsList(params).io_main()
            .doOnNext { result ->
                hideLoading()
                goodsStore.appendGoods(result.data!!.toMutableList(), page != "1")
            }
    }

    fun fetchShopCarStores(businessId: String): Observable<HttpResult<Array<ShopCarStoreEntity>>> {
        // When the user is not logged in, concatArray with no sources completes at once without
        // emitting, so no request is made and no cart is loaded.
        return if (CoreApplication.instance.isLoggedIn())
            apiService.fetchCartListByMap(
                ConcurrentHashMap<String, String>().apply { put("business_id", businessId) }
            ).io_main().doOnNext { result ->
                if (businessType.value == BusinessType.MailZh.value.toString())
                    goodsStore.loadCart(result.data!!)
                else merchantStore.loadCart(result.data!!)
            }
        else Observable.concatArray()
    }

    fun fetchXPage(page: String): Observable<HttpResult<Array<XEntity>>> {
        return apiService.fetchBanners(page).io_main()
    }

    fun fetchXSimpleGoods(params: Map<String, String>): Observable<HttpResult<Array<XSimpleGoodEntity>>> {
        return apiService.fetchFoodGoodsList(params).io_main()
    }

    /**
     * Shows loading on subscribe; the result is not stored here.
     */
    fun orderAgain(orderId: String): Observable<HttpResult<String>> {
        return apiService.repeatCart(orderId).io_main().doOnSubscribe { showLoading() }
    }

    /**
     * The item at index is removed only when the response data is exactly "1"; any other value
     * leaves the list unchanged.
     */
    fun removeCartItem(cartId: String,
                       index: Int): Observable<HttpResult<String>> {
        val mutableList = (if (businessType.value == BusinessType.MailZh.value.toString()) goodsStore.cartGoods.value!!
        else merchantStore.cartGoods.value!!) as MutableList<ShopCarGoodsEntity>
        return apiService.removeCartItem(cartId).io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { result ->
                if (result.data == "1") {
                    mutableList.removeAt(index)
                }
            }
    }

    /**
     * On a "1" response the whole cart list of the selected store is cleared, whatever businessId
     * was passed.
     */
    fun removeBusinessFromCart(businessId: String
                               ): Observable<HttpResult<String>> {
        val mutableList = (if (businessType.value == BusinessType.MailZh.value.toString()) goodsStore.cartGoods.value!!
        else merchantStore.cartGoods.value!!) as MutableList<ShopCarGoodsEntity>
        return apiService.removeCartItemByBusiness(businessId).io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { result ->
                if (result.data == "1") mutableList.clear()
            }
    }

    /**
     * Loading is shown only for a refresh of page "1". A business_id key takes precedence over
     * goods_id. Page "1" replaces the matching comment list, while later pages append to it. When
     * neither key is present, results are returned but not stored.
     */
    fun loadComments(params: ConcurrentHashMap<String, String>,
                     page: String,
                     pageSize: String = "10",
                     refresh: Boolean = false): Observable<HttpResult<Array<CommentEntity>>> {
        return apiService.fetchComments(params, page, pageSize).io_main()
            .doOnSubscribe { if (page == "1" && refresh) showLoading() }
            .doOnNext { result ->
                if (params.containsKey("business_id")) {
                    if (page == "1") (shopComments.value!! as MutableList).clear()
                    (shopComments.value!! as MutableList).addAll(result.data!!.toList())
                } else if (params.containsKey("goods_id")) {
                    if (page == "1") (goodsComments.value!! as MutableList).clear()
                    (goodsComments.value!! as MutableList).addAll(result.data!!.toList())
                }
            }
    }

    /**
     * Returns the search results without storing them, 20 per page by default.
     */
    fun searchGoods(businessId: String, goodKeyword: String, page: String,
                    pageSize: String = "20"): Observable<HttpResult<Array<GoodsEntity>>> {
        return apiService.searchGoods(businessId, goodKeyword, page, pageSize).io_main()
    }
}
