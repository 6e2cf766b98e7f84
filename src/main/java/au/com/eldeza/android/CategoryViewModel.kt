/*
 * Loads categories, merchants and goods through an ApiService built with NetWork.build. It keeps
 * the selected category id in sort and accumulates merchants into storeList. Each load method
 * returns an Observable, so nothing is fetched and storeList is not touched until the caller
 * subscribes.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CommodityCategoryEntity
import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class CategoryViewModel : LoadingViewModel() {

    private val service: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    /**
     * The selected category id, read as the default categoryId of loadMerchantsByCategory; ""
     * after init.
     */
    val sort = MutableLiveData<String>()

    //当前选中品类的商家列表
    val storeList = MutableLiveData<MutableList<MerchantEntity>>()

    //查询页码
    var page = 1
    /**
     * Sent as the page size of loadMerchantsByCategory; 20 merchants per page.
     */
    private var pageSize = 20

    /**
     * storeList starts with an empty list so the storeList.value!! in the load methods never meets
     * null.
     */
    init {
        //默认选中全部
        sort.value = ""
        storeList.value = arrayListOf()
    }

    /**
     * 加载品类列表
     */
     fun loadCategories(parentId: String): Observable<HttpResult<Array<CommodityCategoryEntity>>> {
         // Returns categories under parentId without touching this model's state.
         return service.fetchCategories(parentId).io_main()
    }

    /**
     * 获取当前所有商家列表
     */
    fun loadMerchants(): Observable<HttpResult<Array<MerchantEntity>>> {
        // On subscribe it shows loading. Each result appends its data to the list inside storeList
        // in place; value is not set, so LiveData observers are not told. A null data throws on
        // !!.
        return service.fetchFoodShopsDefault(placeholder).io_main()
            .doOnSubscribe(Consumer { showLoading() })
            .doOnNext(Consumer { result ->
                storeList.value!!.addAll(result.data!!)
            })
    }

    /**
     * 按品类获取商家列表
     */
    fun loadMerchantsByCategory(
        categoryId: String = this.sort.value!!,
        page: String = this.page.toString(),
        pageSize: String = this.pageSize.toString(),
        sort: String = "",
    ): Observable<HttpResult<Array<MerchantEntity>>> {
        // Defaults are read from sort, page and pageSize when called, and page is not changed
        // here. Loading shows only while page is 1, and results append to storeList as in
        // loadMerchants.
        return service.fetchFoodShops(categoryId, page, pageSize, sort).io_main()
            .doOnSubscribe(Consumer { if (this.page == 1) showLoading() }).doOnNext(Consumer { result ->
                storeList.value!!.addAll(result.data!!)
            })
    }

    /**
     * 查找商品
     */
    fun searchGoods(params: HashMap<String, String>): Observable<HttpResult<Array<GoodsEntity>>> {
        // Passes params straight to the goods query with no state change.
        return service.fetchExportGoodsList(params).io_main()
    }
}
