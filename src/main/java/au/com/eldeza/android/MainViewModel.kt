/*
 * Wraps the ApiService calls used by the main screen, each passed through io_main. As each
 * response passes through, order actions are also copied into a LiveData list and account data
 * into the AccountInfo singleton.
 */
package au.com.eldeza.android

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.CityEntity
import au.com.eldeza.android.entity.OrderActionEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable

class MainViewModel : LoadingViewModel() {

    /**
     * Built once on first access; api below only reads this.
     */
    private val apiService: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    private val api: ApiService get() = apiService

    private val orderActionList = MutableLiveData<List<OrderActionEntity>>()

    init {
        // An ArrayList is stored so that fetchOrderActions can cast the value to MutableList and
        // refill it in place.
        orderActionList.value = arrayListOf()
    }

    @SuppressLint("CheckResult")
    fun fetchClosestCapital(): Observable<HttpResult<CityEntity>> {
        return api.fetchClosestCapital(placeholder)
            .io_main()
    }

    @SuppressLint("CheckResult")
    fun fetchOrderActions(): Observable<HttpResult<Array<OrderActionEntity>>> {
        return api.fetchOrderProgress(placeholder)
            .io_main()
            .doOnNext { orderActions ->
                orderActionList.value!!.apply {
                    this as MutableList
                    this.clear()
                    // When data is null, the !! throws after the clear, which leaves the list
                    // empty and fails the stream.
                    this.addAll(orderActions.data!!)
                }
            }
    }

    fun getOrderActionList(): MutableLiveData<List<OrderActionEntity>> = orderActionList

    fun fetchInAppMessage(): Observable<HttpResult<XEntity>> = api.fetchInAppMessage(placeholder).io_main()

    fun fetchAccount(): Observable<HttpResult<AccountEntity>> =
        api.fetchUserInfo(placeholder).io_main()
            .doOnNext { account ->
                AccountInfo.getInstance().updateFrom(account.data!!)
            }

}
