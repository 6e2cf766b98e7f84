/*
 * Provides the member-area network calls, each forwarding to one `ApiService` endpoint and
 * returning its `Observable<HttpResult<…>>` with `io_main()` applied. The service is built once,
 * lazily, through `NetWork.build` with `AppNetConfig`, and every method reaches it through
 * `getApi()`. Some calls pass the caller's map or ids through unchanged, some send the fixed
 * string "MEMBER", and some send `commonParams()`. The class keeps no state beyond the service.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.GoodsEntity
import au.com.eldeza.android.entity.SaleEntity
import au.com.eldeza.android.entity.SignPageEntity
import au.com.eldeza.android.entity.UpgradeEntity
import au.com.eldeza.android.entity.VipAreaEntity
import au.com.eldeza.android.entity.VipIncomeEntity
import au.com.eldeza.android.entity.VipRuleEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable

class VipRepository : LoadingViewModel() {
    /**
     * Kotlin's default `lazy` builds the service on first access, under synchronization, and then
     * reuses that single instance.
     */
    private val apiService: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    /**
     * The caller's parameter map is passed through unchanged. `getGoodsList` and `getSales` work
     * the same way.
     */
    fun getVipIncome(params: HashMap<String, String>): Observable<HttpResult<Array<VipIncomeEntity>>> {
        return getApi().fetchIncomeList(params).io_main()
    }

    fun getGoodsList(params: HashMap<String, String>): Observable<HttpResult<Array<GoodsEntity>>> {
        return getApi().fetchExportGoodsList(params).io_main()
    }

    fun removeFavoriteGoods(goodsId: String): Observable<HttpResult<String>> {
        return getApi().removeFavoriteGoods(goodsId).io_main()
    }

    fun useUpgradePackage(upgradeId: String): Observable<HttpResult<String>> {
        return getApi().useUpgradePackage(upgradeId).io_main()
    }

    /**
     * Both the sign-in page and the sign-in call send the fixed string "MEMBER" rather than caller
     * input.
     */
    fun getSignPage(): Observable<HttpResult<SignPageEntity>> {
        return getApi().fetchSignInPage("MEMBER").io_main()
    }

    fun signIn(): Observable<HttpResult<String>> {
        return getApi().signIn("MEMBER").io_main()
    }

    /**
     * `getUpgrades`, `getVipArea` and `getVipRules` take no arguments and send `commonParams()`
     * instead.
     */
    fun getUpgrades(): Observable<HttpResult<Array<UpgradeEntity>>> {
        return getApi().fetchUpgradePackages(commonParams()).io_main()
    }

    fun getVipArea(): Observable<HttpResult<VipAreaEntity>> {
        return getApi().fetchMemberInfo(commonParams()).io_main()
    }

    fun getVipRules(): Observable<HttpResult<Array<VipRuleEntity>>> {
        return getApi().fetchMemberRules(commonParams()).io_main()
    }

    /**
     * Paging values are passed as strings, exactly as given.
     */
    fun getGoodsPage(page: String, pageSize: String): Observable<HttpResult<Array<GoodsEntity>>> {
        return getApi().fetchFavoriteGoods(page, pageSize).io_main()
    }

    fun addFavoriteGoods(goodsId: String): Observable<HttpResult<String>> {
        return getApi().addFavoriteGoods(goodsId).io_main()
    }

    fun getSales(params: HashMap<String, String>): Observable<HttpResult<Array<SaleEntity>>> {
        return getApi().fetchRankingList(params).io_main()
    }

    /**
     * The first call to any method in this class creates the lazy service here.
     */
    private fun getApi(): ApiService {
        return apiService
    }}
