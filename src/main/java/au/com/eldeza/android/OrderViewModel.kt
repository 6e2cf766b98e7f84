/*
 * Holds order, address, coupon, delivery and preview state as LiveData and turns ApiService calls,
 * wrapped by io_main, into observables whose side effects update that state. Nothing runs until a
 * caller subscribes. On subscribe, a call may show the loading indicator, and doOnNext writes the
 * response into the matching LiveData. Most list fields are cleared and refilled in place rather
 * than given a new value. Call order matters: fetchAddresses sets the selected postcode that
 * fetchUniteDeliverTimes uses by default, and fetchDeliverTimes and fetchUniteDeliverTimes fill
 * the slots that fetchOrderPreviewWithDelivery copies into each business.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.entity.DeliverTimeEntity
import au.com.eldeza.android.entity.MerchantEntity
import au.com.eldeza.android.entity.OrderBusinessEntity
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.OrderPackageEntity
import au.com.eldeza.android.entity.OrderPreviewEntity
import au.com.eldeza.android.entity.UniteDeliverPackageEntity
import au.com.eldeza.android.entity.type.OrderRequestType
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

class OrderViewModel : LoadingViewModel() {
    private val addressStore by lazy { AddressListViewModel.instance }
    private val orderModel by lazy { OrderStore.instance }
    /**
     * Built on first use, with a fresh AppNetConfig.
     */
    private val api: ApiService by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }

    val tabStatus = MutableLiveData<String>().apply { value = "0" }
    val selectedAddressId = MutableLiveData<String>().apply { value = "" }
    val selectedPostcode = MutableLiveData<String>().apply { value = "" }
    val couponId = MutableLiveData<String>().apply { value = "-1" }
    val couponPackList = MutableLiveData<MutableList<CouponEntity>>().apply { value = mutableListOf() }
    val orderPreview = MutableLiveData<OrderPreviewEntity>()
    val deliverTime = MutableLiveData<MutableList<DeliverTimeEntity>>().apply { value = mutableListOf() }
    val uniteDeliverTime = MutableLiveData<MutableList<UniteDeliverPackageEntity>>().apply { value = mutableListOf() }
    val orderType = MutableLiveData<String>().apply { value = OrderRequestType.ALL.value }
    val orderList = MutableLiveData<MutableList<OrderPackageEntity>>().apply { value = mutableListOf() }
    val orderDataList = MutableLiveData<MutableList<OrderEntity>>().apply { value = mutableListOf() }
    val merchants = MutableLiveData<MutableList<MerchantEntity>>().apply { value = mutableListOf() }
    val orderDetailList = MutableLiveData<MutableList<OrderEntity>>().apply { value = mutableListOf() }
    val reasonList = MutableLiveData<MutableList<String>>().apply { value = mutableListOf() }

    /**
     * When true, fetchAddresses, fetchUniteDeliverTimes, fetchDeliverTimes, fetchCoupons and both
     * preview fetches skip showLoading on subscribe; the other calls ignore this flag.
     */
    var loadingSilently: Boolean = false

    /**
     * Hands the whole list for this address type to the shared address store, then selects the
     * first address. An empty list leaves the previous selected id and postcode as they were. A
     * response with null data makes the stream fail at the !! check.
     */
    fun fetchAddresses(addressType: String) = api.fetchAddressList(addressType).io_main()
            .doOnSubscribe {
                if (!loadingSilently) {
                    showLoading()
                }
            }
            .doOnNext {
                // 更新地址列表
                addressStore.updateAddresses(it.data!!.toList(), addressType)
                // 首个地址做为默认选中项
                if (it.data!!.isNotEmpty()) {
                    selectedAddressId.value = it.data!![0].id
                    selectedPostcode.value = it.data!![0].postcode
                }
            }

    /**
     * Only shows loading on subscribe and changes no LiveData; the subscriber handles the
     * response.
     */
    fun callDriver(orderSn: String) = api.callDriver(orderSn).io_main()
        .doOnSubscribe {
            showLoading()
        }


    /**
     * Always requests page "1" with four packages. It replaces orderList with them and flattens
     * every package's orders into orderDataList, so packages holding 3 and 1 orders give 2 and 4
     * entries.
     */
    fun fetchOrderPackages(status: String) = api.fetchOrderList(status, "1", "4").io_main()
        .doOnNext {
            orderList.value!!.clear()
            orderList.value!!.addAll(it.data!!)
            orderDataList.value!!.clear()
            for (i in 0 until it.data!!.size) {
                orderDataList.value!!.addAll(it.data!![i].orders)
            }
        }

    fun fetchRefundReasons(orderId: String) = api.fetchRefundReasons(orderId).io_main()
        .doOnSubscribe {
            showLoading()
        }
        .doOnNext {
            reasonList.value!!.clear()
            reasonList.value!!.addAll(it.data!!)
        }

    /**
     * The default postcode is read when the call is made, so it is "" until fetchAddresses has
     * selected an address.
     */
    fun fetchUniteDeliverTimes(postcode : String = selectedPostcode.value!!) = api.fetchCentralDistribution(postcode).io_main()
            .doOnSubscribe {
                if (!loadingSilently) {
                    showLoading()
                }
            }
            .doOnNext {
                uniteDeliverTime.value!!.clear()
                uniteDeliverTime.value!!.addAll(it.data!!)
            }

    /**
     * Hides the loading indicator when the rules arrive but never shows it; the rules themselves
     * reach only the subscriber.
     */
    fun fetchChangeAddressRules() = api.fetchChangeAddressRules(commonParams()).io_main()
            .doOnNext { hideLoading() }


    fun fetchMerchants() = api.fetchFoodShopsDefault(commonParams()).io_main()
            .doOnNext {
                merchants.value!!.clear()
                // Keeps at most the first five merchants: 8 returned gives 5, and 3 gives 3.
                for (i in 0 until minOf(it.data!!.size, 5)) {
                    merchants.value!!.add(it.data!![i])
                }
            }

    fun fetchDeliverTimes(business_id: String, deliverType: String) = api.fetchDeliverTimes(business_id, deliverType).io_main()
            .doOnSubscribe {
                if (!loadingSilently) {
                    showLoading()
                }
            }
            .doOnNext {
                deliverTime.value!!.clear()
                deliverTime.value!!.addAll(it.data!!)
            }

    /**
     * Each response replaces the whole coupon list, so loading page "2" drops page "1" instead of
     * appending to it.
     */
    fun fetchCoupons(businessType: String = "", page: String = "1", pageSize: String = "10") = api.fetchCouponList(businessType, page, pageSize).io_main()
            .doOnSubscribe {
                if (!loadingSilently) {
                    showLoading()
                }
            }
            .doOnNext {
                couponPackList.value!!.clear()
                couponPackList.value!!.addAll(it.data!!)
            }

    fun fetchOrderPreviewWithDelivery(params: Map<String, String>) = api.previewOrder(params).io_main()
        .doOnSubscribe { if (!loadingSilently) showLoading() }
        .doOnNext {
            // Snapshot of the previous preview's businesses, taken before the new preview replaces
            // it, so their notes can be copied across below.
            var extratxtList = mutableListOf<OrderBusinessEntity>()
            if (orderPreview.value != null) {
                extratxtList.addAll(orderPreview.value!!.businesses)
            }
            orderPreview.value = it.data!!
            for (i in 0 until orderPreview.value!!.businesses.size) {
                // With no deliverTime slots, no business gets a default day, time or phone, even
                // when central distribution is requested.
                if (!deliverTime.value!!.isEmpty()) {
                    // Defaults each business to the first day and that day's first time slot, with
                    // the account's mobile as the contact phone.
                    orderPreview.value!!.businesses[i].deliver_day = deliverTime.value!![0].text
                    orderPreview.value!!.businesses[i].deliver_time = deliverTime.value!![0].children[0]
                    orderPreview.value!!.businesses[i].deliver_phone = AccountInfo.instance.mobile
                    // With central_distribution_id in the request, day and time come from
                    // uniteDeliverTime instead. It must then hold an entry with at least one
                    // child, or the indexing throws.
                    if (params.containsKey("central_distribution_id")) {
                        orderPreview.value!!.businesses[i].deliver_day = uniteDeliverTime.value!![0].text
                        orderPreview.value!!.businesses[i].deliver_time = uniteDeliverTime.value!![0].children[0].text
                    }
                }
            }
            // 商家数量未变时保留已填写的备注
            if (orderPreview.value!!.businesses.size == extratxtList.size) {
                // Notes are copied by position, so a preview whose business count changed, e.g.
                // from 3 to 2, starts with no notes. A missing note becomes "".
                for (i in 0 until extratxtList.size) {
                    orderPreview.value!!.businesses[i].extratxt = extratxtList[i].extratxt ?: ""
                    orderPreview.value!!.businesses[i].cutlerytxt = extratxtList[i].cutlerytxt ?: ""
                }
                extratxtList.clear()
            }
        }

    fun submitCancellation(orderId: String, reason: String, mobile: String) = api.refundOrder(orderId, reason, mobile).io_main()
        .doOnSubscribe { showLoading() }

    /**
     * Submits without a loading indicator and changes no state.
     */
    fun submitOrderForm(params: Map<String, String>) = api.submitOrder(params).io_main()

    /**
     * Page "1" (compared as text) clears both lists first, and later pages append. Page "1" with
     * 10 packages followed by page "2" with 4 leaves 14 packages and all their orders.
     */
    fun fetchOrderPackagesPaged(status: String, page: String = "1", pageSize: String = "10") = api.fetchOrderList(status, page, pageSize).io_main()
            .doOnNext {
                if (page == "1") {
                    orderList.value!!.clear()
                    orderDataList.value!!.clear()
                }
                orderList.value!!.addAll(it.data!!)
                for (i in 0 until it.data!!.size) {
                    orderDataList.value!!.addAll(it.data!![i].orders)
                }

                logDebug(this, "orderlist= orderPackage.size=" + orderList.value!!.size + ",oderGoods.size=" + orderDataList.value!!.size)
            }

    fun rewardDriver(orderSn: String, amount: String) = api.rewardDriver(orderSn, amount).io_main()
            .doOnSubscribe { showLoading() }

    /**
     * Works like fetchOrderPreviewWithDelivery but sets no delivery defaults and carries over only
     * extratxt, not cutlerytxt.
     */
    fun fetchOrderPreview(params: Map<String, String>) = api.previewOrder(params).io_main()
            .doOnSubscribe {
                if (!loadingSilently) {
                    showLoading()
                }
            }
            .doOnNext {
                var extratxtList = mutableListOf<OrderBusinessEntity>()
                if (orderPreview.value != null) {
                    extratxtList.addAll(orderPreview.value!!.businesses)
                }
                orderPreview.value = it.data!!
                if (orderPreview.value!!.businesses.size == extratxtList.size) {
                    for (i in 0 until extratxtList.size) {
                        orderPreview.value!!.businesses[i].extratxt = extratxtList[i].extratxt ?: ""
                    }
                    extratxtList.clear()
                }
            }

    fun orderAgain(order_id: String) = api.repeatCart(order_id).io_main()
            .doOnSubscribe {
                showLoading()
            }

    /**
     * When clearLastDetails is false, orderDetailList is left as it was rather than appended to.
     * Either way, the shared order store's list is set to a copy of the new orders. Loading shows
     * only when showLoadingStatus is true.
     */
    fun fetchOrderDetail(orderSn: String, clearLastDetails : Boolean = true, showLoadingStatus : Boolean = false) = api.fetchOrder(orderSn).io_main()
            .doOnSubscribe { if (showLoadingStatus) {showLoading()} }
            .doOnNext { if (clearLastDetails) { orderDetailList.value!!.clear(); orderDetailList.value!!.addAll(it.data!!.orders)}
                orderModel.orderList.value = it.data!!.orders.toList() }

    fun submitReview(orderId: String, score: String, text: String, images: String, anonymous: String) = api.addComment(orderId, score, text, images, anonymous).io_main()
            .doOnSubscribe { showLoading() }

    fun submitComplaint(orderId: String, type: String, content: String, contactName: String, contactNum: String, images: String) = api.addComplaint(orderId, type, content, contactName, contactNum, images).io_main()
            .doOnSubscribe {
                showLoading()
            }

    fun updateOrderAddress(orderSn: String, addressId: String, isSubmit: String) = api.changeOrderAddress(orderSn, addressId, isSubmit).io_main()
        .doOnSubscribe { showLoading() }
}
