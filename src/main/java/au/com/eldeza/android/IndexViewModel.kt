/*
 * Loads home-screen data through DataRepository and publishes each piece to its own LiveData.
 * refresh enters the loading state and then calls loadIndex. loadHomeData streams mixed results
 * into one callback, which routes each by runtime type. An IndexEntity is split by applyIndex into
 * banners, icons, articles, topics, theme and modules, and convert regroups more than five icons
 * into two-row pages. menuTagCount and iconCount are left for the view to read back. Errors reach
 * the error LiveData only until txtEntities and icons hold data.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CouponNuEntity
import au.com.eldeza.android.entity.IndexEntity
import au.com.eldeza.android.entity.IndexThemeEntity
import au.com.eldeza.android.entity.ModuleFirstShow
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.WeatherEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XEntityUtil
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.core.net.HttpResult
import io.reactivex.Observable

class IndexViewModel : LoadingViewModel3() {
    /**
     * Resolved on first use by getAppSettings, which only fetchWeather calls.
     */
    private val appSettingsLazy by lazy {
        AppSettings.instance
    }
    private val model = DataRepository()

    val txtEntities = MutableLiveData<List<XTxtEntity>>()
    /**
     * Module passed to loadIndexModule; when it equals the food business type, loadFirstShow skips
     * the loading indicator.
     */
    var moduleId = FoodHomeFragment.foodType
    val firstShow = MutableLiveData<ModuleFirstShow>()
    //首页模块
    val modules = MutableLiveData<List<ModuleFirstShow>>()
    //轮播位
    val topBanners = MutableLiveData<List<XEntity>>()
    val xEntities = MutableLiveData<List<XEntity>>()
    //菜单
    val icons = MutableLiveData<List<XEntity>>()
    val articles = MutableLiveData<List<XEntity>>()
    val centerBanners = MutableLiveData<List<XEntity>>()
    val topics = MutableLiveData<List<XEntity>>()
    val featuredEntity = MutableLiveData<XEntity>()

    val theme = MutableLiveData<IndexThemeEntity?>()
    val keyword = MutableLiveData<String>()
    /**
     * Menu items per row; applyIndex and convert overwrite it, and only this class can set it.
     */
    var menuTagCount = 5
        private set
    /**
     * Raw icon count from the last index response, taken before convert adds padding.
     */
    var iconCount = 5
        private set

    //优惠券
    val coupons = MutableLiveData<List<CouponNuEntity>>()

    //限时折扣
    val timeLimitDiscount = MutableLiveData<TimeLimitDiscountEntity>()

    /**
     * Enters the loading state before requesting, so that loadIndex's onComplete or onError can
     * end it.
     */
    fun refresh(){
        onLoadingStart()
        loadIndex()
    }

    /**
     * A null result leaves the previous discount in place, and errors are only logged, never
     * posted to error.
     */
    fun loadTimeLimitDiscount(businessType: String = BusinessType.None.value.toString()) {
        addDisposable(model.loadSecKillCurrent(businessType, object : RequestCallback<TimeLimitDiscountEntity, Throwable> {
            override fun onSuccess(result: TimeLimitDiscountEntity?) {
                if(null!=result)
                    timeLimitDiscount.postValue(result)
            }

            override fun onError(err: Throwable) {
                logError(this, "errorMsg=" + err.message)
            }
        }))
    }

    /**
     * Returns the repository Observable without subscribing or adding it to this model's
     * disposables, so the caller owns the subscription.
     */
    fun takeCouponPackage(id: String): Observable<HttpResult<String>> {
        return model.takeCouponPackage(id)
    }

    /**
     * Each list field receives a new list, which is empty when that section of the response is
     * missing or empty.
     */
    private fun applyIndex(indexEntity: IndexEntity) {


            keyword.postValue(indexEntity.keyword)
            val banners = ArrayList<XEntity>()
            if (null != indexEntity.top_banner && indexEntity.top_banner.isNotEmpty()) {
                banners.addAll(indexEntity.top_banner)
            }
            topBanners.postValue(banners)

            iconCount = indexEntity.icon.size

            val icons = ArrayList<XEntity>()
            if (null != indexEntity.icon && indexEntity.icon.isNotEmpty()) {
                // More than eight icons give rows of five and six to eight give rows of four, both
                // paged by convert; five or fewer stay in order, with rows of five only at exactly
                // five.
                if (indexEntity.icon.size > 5) {
                    icons.addAll(convert(indexEntity.icon.toList(), if (indexEntity.icon.isEmpty() || indexEntity.icon.size > 8) 5 else 4))
                } else {
                    menuTagCount = if (indexEntity.icon.size == 5) 5 else 4
                    icons.addAll(indexEntity.icon)
                }
            }
            this.icons.postValue(icons)
            val articleList1 = ArrayList<XEntity>()
            if (null != indexEntity.article && indexEntity.article.isNotEmpty()) {
                articleList1.addAll(indexEntity.article)
            }
            articles.postValue(articleList1)
        val centerBannersList = ArrayList<XEntity>()
        if (null != indexEntity.center_banner && indexEntity.center_banner.isNotEmpty()) {
            centerBannersList.addAll(indexEntity.center_banner)
        }
        centerBanners.postValue(centerBannersList)

            val articleList2 = ArrayList<XEntity>()
            if (null != indexEntity.topic && indexEntity.topic.isNotEmpty()) {
                articleList2.addAll(indexEntity.topic)
            }
            topics.postValue(articleList2)

            theme.postValue(indexEntity.theme)
            modules.postValue(indexEntity.module_list ?: listOf())
    }

    // 按两行一页重新排列菜单项，最后一页不足时用空项补齐
    private fun convert(list: List<XEntity>, tagCount: Int): List<XEntity> {
        val arr = ArrayList<XEntity>()
        // Returns before touching menuTagCount, so an empty list keeps the previous row width.
        if (list.isEmpty()) return arr
        // The row width chosen here becomes the one the view reads back.
        menuTagCount = tagCount
        val pageTagCount = menuTagCount * 2
        val pageCount = Math.ceil((list.size.toDouble() / pageTagCount)).toInt()
        for (col in 0 until pageCount) {
            for (i in 0 until menuTagCount) {
                for (row in 0..1) {
                    // Items are emitted one page at a time, column by column, top row then bottom.
                    // For example, 7 items with tagCount 4 give pageTagCount 8 and one page, in
                    // the order 0,4,1,5,2,6,3 plus one empty item, 8 in total.
                    val index = i + row * menuTagCount + col * pageTagCount
                    if (index < list.size) arr.add(list[index])
                    else arr.add(XEntityUtil.buildEmptyXEntity())
                }
            }
        }
        logDebug(this,"convert===menuTagCount=$menuTagCount,size=${arr.size}")
        return arr
    }

    private fun getAppSettings(): AppSettings {
        return appSettingsLazy
    }

    /**
     * With isFromNet false, it emits one empty HttpResult and leaves the stored weather alone.
     * Otherwise the stored weather is set on each result and cleared on error, but only once the
     * caller subscribes.
     */
    fun fetchWeather(isFromNet: Boolean = true): Observable<HttpResult<WeatherEntity>> {
        var observable = Observable.just(HttpResult<WeatherEntity>())
        if(isFromNet){
            observable = model.loadWeather(placeholder)
                .doOnNext {
                    getAppSettings().getWeather().value=it.data
                }
                .doOnError {
                    getAppSettings().getWeather().value=null
                }
        }
        return observable
    }

    /**
     * hideLoading runs only on success; failures go to error and showError instead.
     */
    fun loadFirstShow() {
        if (moduleId != BusinessType.FOOD.value.toString()) {
            showLoading()
        }
        addDisposable(model.loadIndexModule(moduleId, object : RequestCallback<ModuleFirstShow, Throwable> {
            override fun onSuccess(result: ModuleFirstShow?) {
                hideLoading()
                if (null != result) {
                    firstShow.postValue(result)
                }
            }
            override fun onError(err: Throwable) {
                error.postValue(err)
                showError(err)
            }
        }))
    }

    fun loadIndex() {
        // Cleared with value rather than postValue, so it takes effect at once and must be called
        // on the main thread; a featured item reappears only if the response includes one.
        featuredEntity.value = null
        addDisposable(model.loadHomeData(
            placeholder, BusinessType.None.value.toString(),
            object : AdapterCallback<Any?, Throwable> {
                // The repository delivers several result types through this one callback, and each
                // is routed by its runtime type.
                override fun onNext(result: Any?) {
                    if (null == result) return
                    if (result is IndexEntity) {
                        applyIndex(result)
                    } else if (result is TimeLimitDiscountEntity) {
                        timeLimitDiscount.postValue(result)
                    } else if (result is XEntity) {
                        featuredEntity.postValue(result)
                    } else if (result is List<*> && result.isNotEmpty()) {
                        if (result[0] is CouponNuEntity) {
                            val list = ArrayList<CouponNuEntity>()
                            list.addAll(result as List<CouponNuEntity>)
                            coupons.postValue(list)
                        } else if (result[0] is XEntity) {
                            val list = ArrayList<XEntity>()
                            list.addAll(result as List<XEntity>)
                            xEntities.postValue(list)
                        } else if (result[0] is XTxtEntity) {
                            val list = ArrayList<XTxtEntity>()
                            list.addAll(result as List<XTxtEntity>)
                            txtEntities.postValue(list)
                        }
                    }
                }
                // Shows the error only while txtEntities or icons has no value yet; otherwise it
                // ends loading and keeps the data already shown.
                override fun onError(err: Throwable) {
                    if (null == txtEntities.value || null == icons.value) {
                        error.postValue(err)
                        showError(err)
                    } else {
                        onLoadingEnd()
                    }
                }
                override fun onComplete() {
                    onLoadingEnd()
                }
            }
        ))
    }

}
