/*
 * Wraps the address API calls in Observables that go through io_main and adds side effects to
 * them. The two fetch calls copy each response into the shared address store under the requested
 * type. The delete, search, region and save calls call showLoading when subscribed. Nothing runs
 * until a caller subscribes, so the store update and the loading call happen once per
 * subscription.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.AddressGoogleEntity
import au.com.eldeza.android.entity.AddressRegionEntity
import au.com.eldeza.android.entity.PackageAddressEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable

/**
 * 地址业务逻辑
 */
class AddressRepository : LoadingViewModel() {

    /**
     * 地址仓库
     */
    private val addressStore by lazy { AddressListViewModel.instance }
    /**
     * 接口服务
     */
    private val api by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }

    fun fetchPackageAddresses(type: String): Observable<HttpResult<List<PackageAddressEntity>>> {
        // Flattens the package groups into one list before storing it: two packages holding 2 and
        // 3 addresses give one list of 5, passed to updateAddresses with the type. A null data
        // leaves the store untouched.
        return api.fetchAddressListV2(type).io_main().doOnNext { result ->
            if (result.data != null) {
                val addressLists = result.data!!.map { packageItem -> packageItem.addresses }
                val addresses = mutableListOf<AddressEntity>()
                for (address in addressLists) {
                    addresses.addAll(address)
                }
                addressStore.updateAddresses(addresses, type)
            }
        }
    }

    fun fetchAddresses(type: String): Observable<HttpResult<Array<AddressEntity>>> {
        // Stores the flat array as a list under the same type key that fetchPackageAddresses uses.
        return api.fetchAddressList(type).io_main().doOnNext { result ->
            addressStore.updateAddresses(result.data!!.toList(), type)
        }
    }

    fun removeAddress(addressId: String): Observable<HttpResult<String>> {
        // Only shows loading; the deletion is not applied to the address store here, so the stored
        // list changes only on a later fetch.
        return api.deleteAddress(addressId).io_main().doOnSubscribe {
            showLoading()
        }
    }

    fun searchGoogleAddresses(keyword: String): Observable<HttpResult<Array<AddressGoogleEntity>>> {
        return api.autoCompleteAddress(keyword)
            .io_main().doOnSubscribe { showLoading() }
    }

    /**
     * The request sends only the placeholder field, so it takes no arguments.
     */
    fun fetchAddressRegions(): Observable<HttpResult<Array<AddressRegionEntity>>> = api.fetchAddressAreas(
        placeholder
    ).io_main().doOnSubscribe {
        showLoading()
    }

    /**
     * Logs the returned data on each emission. submitInterData below does the same against the
     * international save endpoint with a different log prefix.
     */
    fun submitData(params: Map<String, String>): Observable<HttpResult<String>> {
        return api.saveAddress(params)
            .io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { logError("data =" + it.data) }
    }


    fun submitInterData(params: Map<String, String>): Observable<HttpResult<String>> {
        return api.saveIntlAddress(params)
            .io_main()
            .doOnSubscribe { showLoading() }
            .doOnNext { logError("dataInter =" + it.data) }
    }
}
