/*
 * Wraps the payment API calls in Observables and caches each response's data in LiveData for
 * screens to observe. Preview calls fill the order, recharge, H5 or coupon data, together with
 * payablePriceLive and the shared payMethodsList. Pay calls store the returned bill_id in
 * billIdLive, which can then be passed to queryPayResult. Most calls show loading when subscribed.
 * The LiveData updates run in doOnNext, so nothing changes until a caller subscribes and a
 * response arrives.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData

import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.android.entity.OpalRechargeEntity
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayCouponEntity
import au.com.eldeza.android.entity.PayH5Entity
import au.com.eldeza.android.entity.PayMethodEntity
import au.com.eldeza.android.entity.PayOrderEntity
import au.com.eldeza.android.entity.PayRechargeEntity
import au.com.eldeza.android.entity.PayResultEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class PayViewModel : LoadingViewModel() {

    /**
     * The ApiService is built once, on first access through service, not when the view model is
     * created.
     */
    private val serviceLazy: Lazy<ApiService> = lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true) as ApiService
    }

    val orderSnLive = MutableLiveData<String>()
    val orderLive = MutableLiveData<PayOrderEntity>()
    val rechargeLive = MutableLiveData<PayRechargeEntity>()
    val couponLive = MutableLiveData<PayCouponEntity>()
    val h5Live = MutableLiveData<PayH5Entity>()
    val payMethodsList = MutableLiveData<MutableList<PayMethodEntity>>()
    /**
     * Returns the same LiveData object as payMethodsList.
     */
    val payMethodsLive get() = payMethodsList
    val billIdLive = MutableLiveData<String>()
    var payablePriceLive = MutableLiveData<String>()

    /**
     * Seeding the values keeps the value!! reads below from failing. payMethodsList starts as an
     * empty list that later calls refill.
     */
    init {
        orderSnLive.value = ""
        payMethodsList.value = arrayListOf()
        billIdLive.value = ""
        payablePriceLive.value = ""
    }

    private val service: ApiService get() = serviceLazy.value

    fun payRecharge(map: Map<String, String>): Observable<HttpResult<PayBack>> {
        return service.payRecharge(map).io_main().doOnNext(Consumer {
            // data!! throws when the response has no data, and RxJava passes that exception to the
            // subscriber's onError.
            billIdLive.value = it.data!!.bill_id
        })
    }

    fun fetchOpalRecharge(): Observable<HttpResult<OpalRechargeEntity>>
        = service.requestOpalRecharge(placeholder).io_main()

    fun fetchRecharge(map: Map<String, String>): Observable<HttpResult<PayRechargeEntity>> {
        return service.previewRechargeForm(map).io_main().doOnNext(Consumer {
            rechargeLive.value = it.data!!
            // The same list instance is cleared and refilled rather than replaced, so any holder
            // of payMethodsList.value sees the new payment methods.
            payMethodsList.value!!.clear()
            payMethodsList.value!!.addAll(it.data!!.payment_methods)
        })
    }

    fun fetchRechargeOrder(): Observable<HttpResult<PayRechargeEntity>> {
        // Loading is shown when the subscription starts. payRecharge, fetchRecharge and
        // fetchOpalRecharge do not show it.
        return service.previewRecharge(placeholder).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            rechargeLive.value = it.data!!
            payMethodsList.value!!.clear()
            payMethodsList.value!!.addAll(it.data!!.payment_methods)
        })
    }

    fun fetchCreditCards(
        map: Map<String, String>
    ): Observable<HttpResult<Array<CreditCardEntity>>> {
        return service.fetchCreditCards(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        })
    }

    fun payOrder(map: Map<String, String>): Observable<HttpResult<PayBack>> {
        return service.payOrder(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            billIdLive.value = it.data!!.bill_id
        })
    }

    /**
     * Stores the order preview and its payable price, and replaces the payment methods with those
     * this order offers.
     */
    fun fetchPayOrder(map: Map<String, String>): Observable<HttpResult<PayOrderEntity>> {
        return service.previewPay(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            orderLive.value = it.data!!
            payablePriceLive.value = it.data!!.payable_price
            payMethodsList.value!!.clear()
            payMethodsList.value!!.addAll(it.data!!.payment_methods)
        })
    }

    /**
     * Same flow as fetchPayOrder, but stores the H5 preview in h5Live.
     */
    fun fetchH5PayInfo(map: Map<String, String>): Observable<HttpResult<PayH5Entity>> {
        return service.previewH5Pay(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            h5Live.value = it.data!!
            payablePriceLive.value = it.data!!.payable_price
            payMethodsList.value!!.clear()
            payMethodsList.value!!.addAll(it.data!!.payment_methods)
        })
    }

    fun payH5(map: Map<String, String>): Observable<HttpResult<PayBack>> {
        return service.payH5(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            billIdLive.value = it.data!!.bill_id
        })
    }

    /**
     * 获取优惠券抵扣信息
     */
    fun fetchCouponPayInfo(map: Map<String, String>): Observable<HttpResult<PayCouponEntity>> {
        // Stores the coupon preview. Like the other previews, it overwrites payablePriceLive and
        // the shared payment methods.
        return service.previewCouponPay(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            couponLive.value = it.data!!
            payablePriceLive.value = it.data!!.payable_price
            payMethodsList.value!!.clear()
            payMethodsList.value!!.addAll(it.data!!.payment_methods)
        })
    }

    fun payCoupon(map: Map<String, String>): Observable<HttpResult<PayBack>> {
        return service.payWithCoupon(map).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer {
            billIdLive.value = it.data!!.bill_id
        })
    }

    /**
     * Only shows loading. The result is not cached in any LiveData and goes to the subscriber
     * alone.
     */
    fun queryPayResult(billId: String, extData: String): Observable<HttpResult<PayResultEntity>> {
        return service.queryPayResult(billId, extData).io_main().doOnSubscribe(Consumer {
            showLoading()
        })
    }

    fun payByUrl(
        path: String, params: HashMap<String, String>
    ): Observable<HttpResult<PayBack>> {
        // Calls the endpoint at path. Unlike the other pay calls, it leaves billIdLive unchanged.
        return service.payByUrl(path, params).io_main().doOnSubscribe(Consumer {
            showLoading()
        }).doOnNext(Consumer { })
    }

}
