/*
 * Wraps coupon, banner and merchant network calls. Each call returns an Observable with io_main
 * threading applied. Side effects in doOnSubscribe and doOnNext update loading state or the
 * LiveData lists, and they run only once the caller subscribes. The lists are mutated in place,
 * which does not notify LiveData observers; merchant is the only field set through postValue.
 * pageNumber starts at 1 and supplies the page for fetchUserCoupons.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CouponAreaEntity
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.CouponOrderEntity
import au.com.eldeza.android.entity.CouponSimpleDetailEntity
import au.com.eldeza.android.entity.MerchantWholeEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable

class CouponViewModel : LoadingViewModel() {

    /**
     * Resolved on first use. Holds the shared lists that fetchOrderCoupons fills.
     */
    private val couponStore by lazy {
        CouponStore.instance
    }

    private val api by lazy {
        // The service is built on first use rather than when the view model is created.
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }


    val pageNumber: MutableLiveData<Int> = MutableLiveData()
    val coupons: MutableLiveData<MutableList<CouponEntity>> = MutableLiveData()

    val areas: MutableLiveData<MutableList<CouponAreaEntity>> = MutableLiveData()

    val banners: MutableLiveData<MutableList<XEntity>> = MutableLiveData()

    val merchant: MutableLiveData<MerchantWholeEntity> = MutableLiveData()

    /**
     * Starting every list as an empty list lets the callbacks use value!! without a null value.
     */
    init {
        pageNumber.value = 1
        coupons.value = mutableListOf()
        areas.value = mutableListOf()
        banners.value = mutableListOf()
    }

    fun loadBanners(page: String = "COUPON"): Observable<HttpResult<Array<XEntity>>> {
        return api.fetchBanners(page)
            .io_main().doOnNext {
                // Each response replaces the banners. Null data leaves the list empty.
                banners.value!!.clear()
                if (null != it.data) {
                    banners.value!!.addAll(it.data!!.toList())
                }
            }
    }

    fun getCouponDetail(couponId: String): Observable<HttpResult<CouponSimpleDetailEntity>> {
        return api.fetchCouponDetail(couponId)
            .io_main()
    }

    fun redeemCoupon(code: String): Observable<HttpResult<String>> {
        return api.exchangeCoupon(code)
            .io_main().doOnSubscribe {
                showLoading()
            }.doOnNext {
                hideLoading()
            }
    }

    fun loadMerchant(business_id: String): Observable<HttpResult<MerchantWholeEntity>> {
        return api.fetchFoodShop(business_id, "0", "0")
            .io_main().doOnNext {
                // postValue delivers to observers on the main thread on a later pass, and null
                // data is posted as it is.
                merchant.postValue(it.data)
            }
    }

    fun getCouponRelationDetail(couponRelationId: String): Observable<HttpResult<CouponSimpleDetailEntity>> {
        return api.fetchUserCouponDetail(couponRelationId)
            .io_main()
    }

    fun takeCoupon(couponId: String): Observable<HttpResult<String>> {
        return api.takeCoupon(couponId)
            .io_main().doOnSubscribe {
                showLoading()
            }
    }

    fun fetchUserCoupons(): Observable<HttpResult<Array<CouponEntity>>> {
        // The current page number is sent as text, for example 1 becomes "1".
        return api.fetchUserCoupons(pageNumber.value.toString())
            .io_main().doOnSubscribe {
                showLoading()
            }.doOnNext {
                hideLoading()

                // The list holds only the latest page; earlier pages are not kept.
                coupons.value!!.clear()
                coupons.value!!.addAll(it.data!!.toList())
            }
    }

    fun fetchOrderCoupons(business_id: String, deliverType: String): Observable<HttpResult<CouponOrderEntity>> {
        return api.fetchOrderCoupons(business_id, deliverType)
            .io_main().doOnSubscribe {
                showLoading()
            }.doOnNext {
                // Splits the response into the shared store: usable coupons go to couponsLive and
                // unusable ones to otherCouponsLive, each replacing the old contents.
                couponStore.couponsLive.value!!.clear()
                couponStore.couponsLive.value!!.addAll(it.data!!.usable)
                couponStore.otherCouponsLive.value!!.clear()
                couponStore.otherCouponsLive.value!!.addAll(it.data!!.unusable)
            }
    }

    fun loadCouponAreas(map: Map<String, String>): Observable<HttpResult<Array<CouponAreaEntity>>> {
        return api.fetchBusinessCouponAreas(map)
            .io_main().doOnNext {
                // Page "1" starts over and later pages append. For example, page 1 with 10 areas
                // and then page 2 with 10 gives 20; asking for page 1 again gives 10.
                if (map["page"] == "1") {
                    areas.value!!.clear()
                }
                areas.value!!.addAll(it.data!!.toList())
            }
    }
}
