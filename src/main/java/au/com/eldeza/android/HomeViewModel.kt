/*
 * Wraps the home screen's network calls and holds their results in LiveData lists for the UI. Each
 * fetch method returns the service's Observable after io_main(); some add a doOnNext that copies
 * the response into the matching LiveData, or a doOnSubscribe that shows the loading state.
 * fetchHomeData is the main path: it unpacks one CateIndexEntity into most of the lists, arranges
 * the category icons into pages and parses the raw grid JSON. The lists are created once in init
 * and then cleared and refilled in place, so every fetch writes into the same list objects.
 */
package au.com.eldeza.android

import com.google.gson.JsonObject
import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.ActionTitleGoods
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.CateIndexEntity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.GroupLineEntity
import au.com.eldeza.android.entity.GroupZonesEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.PackageGroup
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.entity.ShopCarStoreEntity
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XEntityUtil
import au.com.eldeza.android.entity.XSimpleGoodEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import io.reactivex.Observable

/**
 * showLoading and hideLoading come from LoadingViewModel and are called here around cart changes
 * and the first merchant page.
 */
class HomeViewModel : LoadingViewModel() {

    /**
     * Built lazily, so the service is created on the first fetch call rather than when the view
     * model is constructed.
     */
    private val apiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }
    val bannerList = MutableLiveData<MutableList<XEntity>>()
    val categoryList = MutableLiveData<MutableList<XEntity>>()
    val iconCount = MutableLiveData<Int>()
    /**
     * Each row holds XEntity items or nested lists, as produced by parseGridRows.
     */
    val gridList = MutableLiveData<MutableList<List<Any>>>()
    val favGoods = MutableLiveData<MutableList<XSimpleGoodEntity>>()
    val nearbyShops = MutableLiveData<MutableList<MerchantEntity>>()
    val groupList = MutableLiveData<MutableList<GroupZonesEntity>>()
    val timeLimitDiscount = MutableLiveData<TimeLimitDiscountEntity?>()
    val goodsTitleList = MutableLiveData<MutableList<ActionTitleGoods>>()
    /**
     * Index 0 holds the recommended shops title and index 1 the recommended goods title, both set
     * by fetchHomeData.
     */
    val recomTitles = arrayOf("", "")
    private val coupons = MutableLiveData<MutableList<CouponEntity>>()
    val recomGoods = MutableLiveData<MutableList<XSimpleGoodEntity>>()
    val recomGoodsTags = MutableLiveData<MutableList<XTxtEntity>>()
    val recomShops = MutableLiveData<MutableList<MerchantEntity>>()
    val recomShopTags = MutableLiveData<MutableList<XTxtEntity>>()
    val tabList = MutableLiveData<MutableList<TitleEntity>>()
    val sortList = MutableLiveData<MutableList<Array<TitleEntity>>>()
    val merchantPageList = MutableLiveData<MutableList<MerchantEntity>>()
    val address = MutableLiveData<String>()
    var keyword = ""
    /**
     * Holds the number of icon columns per page; fetchHomeData and arrangeEntities overwrite it on
     * every home load.
     */
    var pageSize = 5

    /**
     * Every list gets a non-null value here so the doOnNext blocks can use !! and mutate the list
     * in place; changing a list's contents this way does not by itself notify LiveData observers.
     */
    init {
        bannerList.value = ArrayList()
        categoryList.value = ArrayList()
        iconCount.value = 0
        coupons.value = ArrayList()
        gridList.value = ArrayList()
        favGoods.value = ArrayList()
        nearbyShops.value = ArrayList()

        goodsTitleList.value = ArrayList()
        groupList.value = ArrayList()
        timeLimitDiscount.value = null
        recomGoods.value = ArrayList()
        recomGoodsTags.value = ArrayList()
        recomShops.value = ArrayList()
        recomShopTags.value = ArrayList()
        tabList.value = ArrayList()
        sortList.value = ArrayList()
        merchantPageList.value = ArrayList()
        address.value = ""
    }

    fun fetchTimeLimitDiscount(businessType: String = BusinessType.FOOD.value.toString()): Observable<HttpResult<TimeLimitDiscountEntity>> {
        // The LiveData is updated inside the stream, so it changes before the caller's subscriber
        // receives the same item.
        return apiService.fetchCurrentSeckill(businessType).io_main().doOnNext {
            timeLimitDiscount.value = it.data
        }
    }


    fun fetchShopCarStores(map: Map<String, String>): Observable<HttpResult<Array<ShopCarStoreEntity>>> {
        return apiService.fetchCartListByMap(map).io_main()
    }


    fun fetchCurrentAddress(): Observable<HttpResult<AddressEntity>> {
        return apiService.fetchCurrentAddress(commonParams()).io_main().doOnNext {
            // If the response has no data, the !! throws and RxJava routes the exception to the
            // subscriber's onError instead of updating the address.
            address.value = it.data!!.address
        }
    }


    fun fetchMerchants(): Observable<HttpResult<List<MerchantEntity>>> {
        return apiService.fetchRecommendedMerchants(commonParams()).io_main().doOnNext {
            // Replaces the previous shops rather than appending to them.
            nearbyShops.value!!.clear()
            nearbyShops.value!!.addAll(it.data!!)
        }
    }


    fun fetchHomeData(): Observable<HttpResult<CateIndexEntity>> {
        return apiService.fetchFoodIndex(commonParams()).io_main().doOnNext {
            // Same rule as the other handlers: a response without data ends the stream with an
            // error before any list is touched.
            val newCateIndexEntity = it.data!!
            keyword = newCateIndexEntity.keyword

            bannerList.value!!.clear()
            bannerList.value!!.addAll(newCateIndexEntity.banner)

            iconCount.value = newCateIndexEntity.icon.size
            categoryList.value!!.clear()
            // Chooses the icon layout by count: 9 or more icons are paged with 5 columns, 6 to 8
            // with 4 columns, exactly 5 are shown as is with pageSize 5, and 4 or fewer as is with
            // pageSize 4.
            newCateIndexEntity.icon?.let { arr ->
                if (arr.size > 5) {
                    if (arr.isEmpty() || arr.size > 8) {
                        // The isEmpty check cannot be true inside this branch, so only the size
                        // test decides.
                        categoryList.value!!.addAll(arrangeEntities(arr.toList()))
                    } else {
                        categoryList.value!!.addAll(
                            arrangeEntities(
                                arr.toList(),
                                4
                            )
                        )
                    }
                } else {
                    pageSize = if (arr.size == 5) {
                        5
                    } else {
                        4
                    }
                    categoryList.value!!.addAll(arr)
                }
            }


            // The grid arrives as raw JSON arrays and is parsed before the old rows are cleared,
            // so a parse exception leaves the previous grid in place.
            val newList = parseGridRows(newCateIndexEntity.grid)
            gridList.value!!.clear()
            gridList.value!!.addAll(newList)
            favGoods.value!!.clear()
            favGoods.value!!.addAll(newCateIndexEntity.fav_goods_list)


            groupList.value!!.clear()
            groupList.value!!.addAll(newCateIndexEntity.zones)

            // Overwrites any value set by fetchTimeLimitDiscount; whichever response is handled
            // last wins.
            timeLimitDiscount.value = newCateIndexEntity.seckill

            goodsTitleList.value!!.clear()
            goodsTitleList.value!!.addAll(newCateIndexEntity.act_goods_list)

            // A null title from the server is replaced rather than stored in the array.
            recomTitles[0] = newCateIndexEntity.recom_shops_title ?: ""
            recomTitles[1] = newCateIndexEntity.recom_goods_list_title ?: ""
            recomShops.value!!.clear()
            recomShops.value!!.addAll(newCateIndexEntity.recom_shops)

            recomShopTags.value!!.clear()
            // Shop tags are taken from cates and goods tags from activities.
            recomShopTags.value!!.addAll(newCateIndexEntity.cates)

            recomGoods.value!!.clear()
            recomGoods.value!!.addAll(newCateIndexEntity.recom_goods_list)
            recomGoodsTags.value!!.clear()
            recomGoodsTags.value!!.addAll(newCateIndexEntity.activities)

            tabList.value!!.clear()
            tabList.value!!.addAll(newCateIndexEntity.tabs)
            sortList.value!!.clear()
            sortList.value!!.addAll(newCateIndexEntity.sort)
        }
    }

    fun fetchPackageGroups(map: Map<String, String>): Observable<HttpResult<PackageGroup>> {
        return apiService.fetchGroupIndex(map).io_main()
    }

    fun fetchGoods(map: ConcurrentHashMap<String, String>): Observable<HttpResult<Array<GoodsEntity>>> {
        return apiService.fetchSeckillGoods(map).io_main()
    }


    fun fetchPage(page: String): Observable<HttpResult<XEntity>> {
        return apiService.fetchPageAdvert(page).io_main()
    }

    fun setSeckillRemind(secId: String, gid: String): Observable<HttpResult<String>> {
        return apiService.setSeckillRemind(secId, gid).io_main()
    }

    fun fetchSecKillGroups(map: ConcurrentHashMap<String, String>): Observable<HttpResult<Array<TimeLimitDiscountEntity>>> {
        return apiService.fetchSeckillList(map).io_main()
    }

    fun removeCartItems(map: Map<String, String>): Observable<HttpResult<String>> {
        // The loading state is shown when the call is subscribed; this method does not hide it.
        return apiService.removeCartItems(map).io_main().doOnSubscribe {
            showLoading()
        }
    }


    fun fetchGoodsPage(map: Map<String, String>): Observable<HttpResult<Array<XSimpleGoodEntity>>> {
        return apiService.fetchGroupGoodsList(map).io_main()
    }

    // Reorders entries page by page into column order over two rows, padding each page with empty entries.
    private fun arrangeEntities(list: List<XEntity>, columnCount: Int = 5): List<XEntity> {
        val rowCount = 2
        val result = mutableListOf<XEntity>()
        if (list.isEmpty()) return result
        // Records the column count in the field; the local pageSize on the next line is the entry
        // count per page and hides the field inside this method.
        pageSize = columnCount
        val pageSize = columnCount * 2
        // For example 12 entries with 5 columns give 10 per page and ceil(12 / 10) = 2 pages.
        val pageNum = ceil(list.size.toDouble() / pageSize).toInt()
        for (i in 0 until pageNum) {
            for (col in 0 until columnCount) {
                for (r in 0 until rowCount) {
                    // The source is read in row-major order and written column by column; with 7
                    // entries and 4 columns the output is 0, 4, 1, 5, 2, 6, 3 followed by one
                    // empty entry.
                    val index = col + i * pageSize + r * columnCount
                    if (index < list.size) {
                        result.add(list[index])
                    } else {
                        // Padding keeps every page at exactly twice the column count, so 12
                        // entries with 5 columns yield 20 entries.
                        result.add(XEntityUtil.buildEmptyXEntity())

                    }
                }
            }
        }
        return result
    }

    private fun parseGridRows(array: Array<JsonArray>): List<List<Any>> {
        val gson = Gson()
        val result = mutableListOf<List<Any>>()
        // Each JSON row becomes one list, and rows and their items keep the server's order.
        for (row in array) {

            val list = mutableListOf<Any>()
            for (element in row) {
                parseGridItem(element, gson, list)
            }
            // A read-only copy is stored, so the working list cannot reach the result.
            result.add(list.toList())
        }
        return result
    }

    // Objects become XEntity items; nested arrays become nested lists.
    private fun parseGridItem(element: JsonElement, gson: Gson, list: MutableList<Any>) {
        if (element is JsonObject) {
            val entity: XEntity = gson.fromJson(element, XEntity::class.java)
            list.add(entity)
        } else {
            // Anything that is not an object is cast to an array; a JSON primitive or null would
            // throw a ClassCastException here.
            val jsonArray = element as JsonArray
            val subList = mutableListOf<Any>()
            for (child in jsonArray) {
                parseGridItem(child, gson, subList)
            }
            list.add(subList.toList())
        }
    }

    fun fetchRecomGoods(params: ConcurrentHashMap<String, String>): Observable<HttpResult<Array<XSimpleGoodEntity>>> {
        return apiService.fetchFoodGoodsList(params).io_main().doOnNext {
            recomGoods.value!!.clear()
            // Replaces the recommended goods with the new response instead of paging.
            recomGoods.value!!.addAll(it.data!!.toList())
        }
    }

    fun fetchMerchantPage(
        params: ConcurrentHashMap<String, String>,
        refreshRecomShops: Boolean = false
    ): Observable<HttpResult<Array<MerchantEntity>>> {
        return apiService.fetchFoodShopsFiltered(params).io_main().doOnNext {
            // When refreshing recommended shops, the merchant page list is left untouched.
            if (refreshRecomShops) {
                recomShops.value!!.clear()
                recomShops.value!!.addAll(it.data!!.toList())
            } else {
                // Any page other than "1" appends to the existing list; a missing page key or page
                // "1" replaces it.
                if (params.keys.contains("page") && params["page"] != "1") {
                    merchantPageList.value!!.addAll(it.data!!.toList())
                } else {
                    // Loading is hidden only for an explicit first page, not when the page key is
                    // absent.
                    if (params["page"] == "1") {
                        hideLoading()
                    }
                    merchantPageList.value!!.clear()
                    merchantPageList.value!!.addAll(it.data!!.toList())
                }
            }
        }
    }

    fun fetchGroupLine(lineId: String, addressId: String): Observable<HttpResult<GroupLineEntity>> {
        return apiService.fetchLineGroups(lineId, addressId).io_main()
    }

    fun addToCart(map: Map<String, String>): Observable<HttpResult<ShopCarGoodsEntity>> {
        // Shows the loading state on subscribe, like removeCartItems.
        return apiService.addToCart(map).io_main().doOnSubscribe {
            showLoading()
        }
    }

    fun updateCartNum(
        cart_id: String,
        num: String,
        i: Int
    ): Observable<HttpResult<ShopCarGoodsEntity>> {
        // Only cart_id and num reach the service; the loading state is shown on subscribe.
        return apiService.updateCartNum(cart_id, num).io_main().doOnSubscribe {
            showLoading()
        }
    }

}
