/*
 * Loads the mall home page sections from ApiService and keeps each one in a LiveData list. Each
 * list is created empty in init, then cleared and refilled in place as responses pass through
 * doOnNext. Each load returns the Observable for the caller to subscribe to, and nothing is
 * fetched until then. groupIntoColumns reorders menu icons for a two-row paged grid and also sets
 * columnCount. The brand grid's nested JSON arrays become nested lists of XEntity.
 */
package au.com.eldeza.android

import com.google.gson.JsonObject
import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.Commodity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.SimpleBrandEntity
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.TitleGoods
import au.com.eldeza.android.entity.TitleImgGoods
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XEntityUtil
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
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class MallHomeViewModel : LoadingViewModel() {
    /**
     * Read lazily. Its cityId is the default capital_id and is read each time a call uses the
     * default.
     */
    private val configService: AppSettings by lazy {
        AppSettings.getInstance()
    }
    private val apiService: ApiService by lazy {
        NetWork.build(
            ApiService::class.java,
            AppNetConfig(),
            true
        ) as ApiService
    }
    val bannerList: MutableLiveData<MutableList<XEntity>> = MutableLiveData()

    val menuList: MutableLiveData<MutableList<XEntity>> = MutableLiveData()

    val iconCount = MutableLiveData<Int>()
    private val extraList: MutableLiveData<MutableList<XEntity>> = MutableLiveData()
    val goodsTitleList: MutableLiveData<MutableList<TitleGoods>> = MutableLiveData()
    val couponList: MutableLiveData<MutableList<CouponEntity>> = MutableLiveData()

    private val brandGroups = MutableLiveData<MutableList<List<Any>>>()//品牌列表，支持网格排列，不定行、列

    fun getBrandGroups() = brandGroups

    // 商品列表
    val commodityList: MutableLiveData<MutableList<Commodity>> = MutableLiveData()
    // hotkey
    var keyword = ""
    var columnCount = 5

    var timeLimitDiscount = MutableLiveData<TimeLimitDiscountEntity?>()

    var menuChildList = MutableLiveData<MutableList<XEntity>>()

    var titleImgGoodsList = MutableLiveData<MutableList<TitleImgGoods>>()
    var brandList = MutableLiveData<MutableList<SimpleBrandEntity>>()
    val titleEntityList = MutableLiveData<MutableList<Array<TitleEntity>>>()


    /**
     * Every list starts empty and non-null, which the !! on .value in each loader relies on.
     */
    init {
        bannerList.value = mutableListOf()
        menuList.value = mutableListOf()
        iconCount.value = 0
        extraList.value = mutableListOf()
        goodsTitleList.value = mutableListOf()
        couponList.value = mutableListOf()
        brandGroups.value = mutableListOf()
        commodityList.value = mutableListOf()
        timeLimitDiscount.value = null
        menuChildList.value = mutableListOf()
        titleImgGoodsList.value = mutableListOf()
        brandList.value = mutableListOf()
        titleEntityList.value = mutableListOf()
    }


    /**
     * 商城模式顶部限时活动
     */
    fun loadTimeLimitDiscount(businessType: String = BusinessType.MailZh.value.toString()) =
        apiService.fetchCurrentSeckill(businessType).io_main().doOnNext(Consumer {
            // Set to null whenever the response carries no data.
            timeLimitDiscount.value = it.data
        })


    /**
     * 顶部轮播
     */
    fun loadBanners(page: String = "EXPORT") =
        apiService.fetchBanners(page)
            .io_main()
            .doOnNext(Consumer {
                // Filling the list in place does not notify observers of bannerList; the new items
                // are seen only by reading .value.
                bannerList.value!!.clear()
                it.data?.toList()?.let {
                    bannerList.value!!.addAll(it)
                }
            })

    /**
     * 领优惠券
     */
    fun claimCoupon(couponId: String) =
        apiService.takeCoupon(couponId)
            .io_main()
    /**
     * 菜单
     */
    fun loadMenuIcons(
        capital_id: String = configService.cityId,
        page: String = "EXPORT"
    ) = apiService.fetchAdvertMenu(page, capital_id)
        .io_main()
        .doOnNext(Consumer {
            // Menu layout choice: more than 8 icons use 5 columns and 6 to 8 use 4. Exactly 5
            // icons set 5 columns and fewer set 4; up to 5 icons are added unchanged. A null data
            // list throws here.
            iconCount.value = it.data?.size!!
            menuList.value!!.clear()
            //多于5个时需分而列之
            it.data?.let {
                if (it.size > 5) {
                    if (it.isEmpty() || it.size > 8) {
                        menuList.value!!.addAll(groupIntoColumns(it.toList(), 5))
                    } else {
                        // For example, 7 icons with 4 columns become 8 entries: items 0, 4, 1, 5,
                        // 2, 6, 3 and one empty entry.
                        menuList.value!!.addAll(groupIntoColumns(it.toList(), 4))
                    }
                } else {
                    columnCount = if (it.size == 5) 5 else 4
                    menuList.value!!.addAll(it)
                }
            }
        })

    /**
     * 品牌区
     */
    fun loadBrandGroups(
        capital_id: String = configService.cityId,
        page: String = "EXPORT"
    ) = apiService.fetchAdvertGrid(page, capital_id)
        .io_main()
        .flatMap(Function<HttpResult<Array<JsonArray>>, Observable<List<List<Any>>>> {
            // An exception thrown while flattening fails the returned Observable and never reaches
            // doOnNext.
            Observable.just(flattenRows(it.data!!))
        })
        .doOnNext(Consumer { list ->
            brandGroups.value!!.clear()
            brandGroups.value!!.addAll(list)
            logDebug("length=${brandGroups.value!!.size}")
        })

    /**
     * Loads coupons of the MailZh business type. The list is replaced, not appended, whatever page
     * is requested.
     */
    fun loadCoupons(page: String = "1", pageSize: String = "10") =
        apiService.fetchCouponList(
            BusinessType.MailZh.value.toString(),
            page,
            pageSize
        ).io_main()
            .doOnNext(Consumer {
                couponList.value!!.clear()
                couponList.value!!.addAll(it.data!!.toList())
            })

    /**
     * 商品区 商品列表(猜你喜欢)
     */
    fun loadCommodities(
        withLoading: Boolean = false,
        page: String = "1",
        pageSize: String = "20"
    ) = apiService.fetchFavoriteCommodities(page, pageSize, hashMapOf())
        .io_main()
        .doOnSubscribe(Consumer {
            // The loading indicator is shown only for a first page requested with withLoading,
            // while hideLoading runs on every response.
            if (page == "1" && withLoading) {
                showLoading()
            }
        })
        .doOnNext(Consumer {
            hideLoading()
            // Page "1" replaces the list and any other page appends. A response without data
            // leaves the list untouched.
            it.data?.let { data ->
                if (page == "1") {
                    commodityList.value!!.clear()
                }
                commodityList.value!!.addAll(data.toList())
            }
        })

    fun loadCommoditiesByParams(params: ConcurrentHashMap<String, String>) =
        apiService.fetchCommodityList(params)
            .io_main()
            .doOnNext(Consumer {
                if (it.data != null) {
                    val list: Array<Commodity> = it.data!!
                    // The page key decides whether to replace or append; when the key is missing,
                    // the results are appended.
                    if (params["page"] == "1") {
                        commodityList.value!!.clear()
                    }
                    commodityList.value!!.addAll(list.toList())
                }
            })

    fun loadTitleTabs() =
        apiService.fetchExportIndex(commonParams())
            .io_main()
            .doOnNext(Consumer {
                // tabList is read into TitleGoods and keyword into a plain String from the same
                // JSON object. data must be a JsonObject or the cast throws.
                Gson().let { parser ->
                    val json = it.data!! as JsonObject
                    val array = parser.fromJson(json.get("tabList"), Array<TitleGoods>::class.java)
                    goodsTitleList.value!!.clear()
                    goodsTitleList.value!!.addAll(array)
                    val txt = parser.fromJson(json.get("keyword"), String::class.java)
                    keyword = txt
                }
            })



    // Orders the items column by column, two rows per page, padding the last page with empty entries
    private fun groupIntoColumns(
        list: List<XEntity>,
        cols: Int
    ): MutableList<XEntity> {
        val result = mutableListOf<XEntity>()
        if (list.isEmpty()) return result
        // Records the column count used, so columnCount matches the grouping just built.
        this.columnCount = cols
        val perColNum = 2
        // Each page holds cols * 2 items. For example, 11 items with 5 columns need ceil(11 / 10)
        // = 2 pages and produce 20 entries, 9 of them empty.
        val rowNum = ceil(list.size / (cols * perColNum).toDouble()).toInt()
        for (i in 0 until rowNum) {
            for (p in 0 until cols) {
                for (colNum in 0 until perColNum) {
                    // Within page i, column p takes item p for the top row and p + cols for the
                    // bottom row, both offset by i * cols * 2.
                    val index = (colNum * cols + p) + i * (cols * perColNum)
                    if (index < list.size) {
                        result.add(list[index])
                    } else {
                        result.add(XEntityUtil.buildEmptyXEntity())
                    }
                }
            }
        }
        return result
    }

    /**
     * Turns each row array into a list. For example, a row like [{a}, [{b}, {c}]] becomes [XEntity
     * a, [XEntity b, XEntity c]].
     */
    private fun flattenRows(rows: Array<JsonArray>): List<List<Any>> {
        val parser = Gson()
        val result = mutableListOf<List<Any>>()
        for (r in rows.indices) {
            val rowItems = ArrayList<Any>()
            val rowData = rows[r]
            for (c in 0 until rowData.size()) {
                val element = rowData.get(c)
                collectEntities(element, parser, rowItems)
            }
            result.add(rowItems.toList())
        }
        return result
    }

    private fun collectEntities(
        el: JsonElement,
        parser: Gson,
        list: MutableList<Any>
    ) {
        // Objects become XEntity. Anything else is cast to JsonArray and recursed into, so a
        // primitive or JSON null element throws ClassCastException.
        if (el is JsonObject) {
            parser.fromJson(el, XEntity::class.java)
                .let { list.add(it) }
        } else {
            val jsonArray = el as JsonArray
            val childs = ArrayList<Any>()
            for (i in 0 until jsonArray.size()) {
                val c = jsonArray.get(i)
                collectEntities(c, parser, childs)
            }
            // A nested array becomes one nested list element, which keeps the depth of the JSON.
            list.add(childs.toList())
        }
    }

    /**
     * 获取类目下的 首页头部信息
     */
    fun loadCategoryIndex(cateId: String) =
        apiService.fetchCateIndex(cateId)
            .io_main()
            .doOnNext(Consumer {
                val data = it.data!!
                // Every section of the category header comes from one response. data is required,
                // and each list replaces its previous contents.
                keyword = data.keyword
                bannerList.value!!.clear()
                bannerList.value!!.addAll(data.banners)
                iconCount.value = data.icons.size
                data.icons?.let {
                    // Column choice for category icons: above 5 icons, use 5 columns unless the
                    // count is a multiple of 4 and not of 5 (12 gives 4, 10 gives 5). At 5 or
                    // fewer icons, use 4 columns only for 0 or 4 icons.
                    if (it.size > 5) {
                        if (it.isEmpty() || it.size % 4 != 0 || it.size % 5 == 0) {
                            menuChildList.value!!.addAll(groupIntoColumns(it.toList(), 5))
                        } else {
                            menuChildList.value!!.addAll(groupIntoColumns(it.toList(), 4))
                        }
                    } else {
                        columnCount = if (it.size % 4 == 0) 4 else 5
                        menuChildList.value!!.addAll(it)
                    }
                }
                // menuChildList ends up holding data.icons exactly as received, with no padding
                // entries, and columnCount keeps the value chosen above.
                menuChildList.value!!.clear()
                menuChildList.value!!.addAll(data.icons)
                titleImgGoodsList.value!!.clear()
                titleImgGoodsList.value!!.addAll(data.activities)
                brandList.value!!.clear()
                brandList.value!!.addAll(data.brands)
                titleEntityList.value!!.clear()
                titleEntityList.value!!.addAll(data.sorts)
            })
}
