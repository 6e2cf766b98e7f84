/*
 * Holds two coupon lists as LiveData for the whole process, shared through instance. Each list
 * starts as an empty ArrayList, so an observer reading it before any write gets an empty list
 * rather than null.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CouponEntity
import kotlin.LazyThreadSafetyMode

class CouponStore private constructor() {

    private val coupons = MutableLiveData<MutableList<CouponEntity>>()
    private val otherCoupons = MutableLiveData<MutableList<CouponEntity>>()

    init {
        coupons.value = arrayListOf()
        otherCoupons.value = arrayListOf()
    }

    val otherCouponsLive: MutableLiveData<MutableList<CouponEntity>>
        get() = otherCoupons

    val couponsLive: MutableLiveData<MutableList<CouponEntity>>
        get() = coupons

    companion object {

        /**
         * SYNCHRONIZED means concurrent first accesses still create exactly one store.
         */
        private val instanceLazy: kotlin.Lazy<CouponStore> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CouponStore() }

        val instance: CouponStore
            get() = instanceLazy.value
    }
}
