package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.PinCreateEntity
import au.com.eldeza.android.entity.PinMemberEntity
import au.com.eldeza.android.entity.PinPackageEntity
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

/**
 * State and calls of a shared ("pin") order: the created pin with its share data, the pin's
 * package (shop, total) and its members.
 */
class PinViewModel : LoadingViewModel() {

    private val service: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    val pinCreate = MutableLiveData<PinCreateEntity>()
    val pinPackage = MutableLiveData<PinPackageEntity>()
    val pinMemberList = MutableLiveData<MutableList<PinMemberEntity>>()

    fun createPin(businessId: String) = service.createPin(businessId).io_main()
        .doOnSubscribe { showLoading() }
        .doOnNext { pinCreate.value = it.data }

    // Called by the ten-second poll too, so no loading dialog is shown here.
    fun fetchPin(pinId: String) = service.fetchPin(pinId).io_main()
        .doOnNext {
            pinPackage.value = it.data
            pinMemberList.value = it.data?.members?.toMutableList() ?: mutableListOf()
        }

    fun checkDelivery(businessId: String) = service.fetchDeliverTypes(businessId, "0").io_main()

    fun placeOrder(pinId: String) = service.placePinOrder(pinId).io_main().doOnSubscribe { showLoading() }

    fun quitPin(pinId: String) = service.quitPin(pinId).io_main().doOnSubscribe { showLoading() }

    fun cancelPin(pinId: String) = service.cancelPin(pinId).io_main().doOnSubscribe { showLoading() }
}
