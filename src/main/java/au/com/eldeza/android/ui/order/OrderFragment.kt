/*
 * Builds the food checkout. initDeliver picks the first delivery way and the first saved address,
 * fetching type-2 addresses first if none are cached, then requestPreview prices the order. A
 * first pricing for a way also loads the first store's delivery times and prices again, and
 * bindPreview then fills the page. Taps on tabs, address, coupon, remark or exchange code change
 * the fields that buildParams reads. Each page is opened with request 114, and its answer comes
 * back through onActivityResult, which prices again or rebinds. submitOrder sends the same params
 * plus each store's remark and time, then goes on to payment.
 */
package au.com.eldeza.android.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AddressListViewModel
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.FragmentOrderPreCateBindingImpl
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderDeliverAdapter
import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.entity.OrderBusinessEntity
import au.com.eldeza.android.entity.type.DeliverType
import au.com.eldeza.android.loadImageWithIcon
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.core.utils.StateLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Food checkout page that OrderContainActivity opens for "OrderPreFoodFragment": the checked food
 * lines priced for a way of delivery (its tabs), the address, the delivery time, coupon and remark,
 * then the order is placed and paid on PayOrderActivity. Adverts on it open through
 * OrderItemClickListener.
 */
class OrderFragment : BaseFragment2<OrderViewModel, FragmentOrderPreCateBindingImpl>() {

    /** Given by the store page's group order; the cart's checkout orders every checked line. */
    private var businessId = ""
    /**
     * Sent as group_id only when non-empty, the same way businessId is sent as business_id.
     */
    private var groupId = ""

    /** Index in OrderStore's delivery ways (the tabs), and in the cached type-2 addresses; -1 for none. */
    private var deliverIndex = -1
    private var addressIndex = -1
    /**
     * Always sent as coupon_relation_id. It stays "-1" until the coupon page answers with result
     * 115.
     */
    private var couponRelationId = "-1"
    /**
     * Shown as the coupon line when the preview has no coupon title of its own.
     */
    private var couponDesc = ""
    /**
     * Sent as exchange_code only when non-empty. It is handed back to the code page as "info" so
     * the current code can be edited.
     */
    private var exchangeCode = ""

    /**
     * The same list instance the adapter was built with; every bind clears and refills it from the
     * preview before setItems.
     */
    private val businesses = mutableListOf<OrderBusinessEntity>()
    /**
     * Built on the first bind and kept, so later binds only switch its delivery type and items.
     */
    private var orderAdapter: OrderDeliverAdapter? = null

    /**
     * Missing keys or missing arguments leave businessId and groupId as "".
     */
    override fun readArguments(args: Bundle?) {
        arguments = args
        businessId = args?.getString("businessId", "") ?: ""
        groupId = args?.getString("groupId", "") ?: ""
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_pre_cate

    override fun createViewModel(): OrderViewModel = obtainViewModel(OrderViewModel::class.java, true)

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {}

    override fun initView() {
        binding.recyclerOrder.layoutManager = LinearLayoutManager(context)
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        // Stays true until a preview is bound or a way is picked by hand; both set it back to
        // false.
        viewModel.loadingSilently = true
        initDeliver()
    }

    override fun initData() {
        binding.setModel(this)
        binding.orderExtra.couponLayout.setOnClickListener(this)
        binding.orderExtra.exchangecode.setOnClickListener(this)
        binding.orderExtra.memoLayout.setOnClickListener(this)
    }

    /**
     * A retry reruns the whole chain from the delivery ways, so the way goes back to the first
     * one.
     */
    override fun retryLoad() {
        super.retryLoad()
        viewModel.loadingSilently = true
        initDeliver()
    }

    /** The first way of delivery the cart offers is chosen; without any the order can't be placed. */
    private fun initDeliver() {
        // The delivery list's LiveData must already hold a value here, or the !! throws.
        val ways = OrderStore.instance.deliverList.value!!
        if (ways.isEmpty()) {
            viewModel.showToast("No common deliver method!")
            activity?.finish()
            return
        }
        // Set before any call to deliverType(), which indexes the list with it.
        deliverIndex = 0
        if (AddressListViewModel.instance.type2Addresses.value!!.isEmpty()) {
            viewModel.addDisposable(viewModel.fetchAddresses("2").subscribe({
                // With no saved address the index is left as it was, -1 on a first load, and
                // buildParams then sends no address_id.
                if (it.data!!.isNotEmpty()) addressIndex = 0
                requestPreview()
            }, { handleError(it); viewModel.showError(it) }))
        } else {
            addressIndex = 0
            requestPreview()
        }
    }

    /**
     * Needs initDeliver to have set deliverIndex; at -1 the lookup throws.
     */
    private fun deliverType(): String = OrderStore.instance.deliverList.value!![deliverIndex].type

    /**
     * A fresh map for each request. With no businessId, group "g1", way type "1", address id "a9",
     * no code and no coupon, it holds group_id=g1, deliver_type=1, address_id=a9 and
     * coupon_relation_id=-1.
     */
    private fun buildParams(): ConcurrentHashMap<String, String> {
        val params = ConcurrentHashMap<String, String>()
        if (businessId.isNotEmpty()) params["business_id"] = businessId
        if (groupId.isNotEmpty()) params["group_id"] = groupId
        params["deliver_type"] = deliverType()
        if (addressIndex >= 0) params["address_id"] = AddressListViewModel.instance.type2Addresses.value!![addressIndex].id
        if (exchangeCode.isNotEmpty()) params["exchange_code"] = exchangeCode
        params["coupon_relation_id"] = couponRelationId
        return params
    }

    /**
     * Prices the order; the first time for a way of delivery, the first store's delivery times are
     * fetched and the order priced again, so each store gets the first time as its default.
     */
    private fun requestPreview() {
        viewModel.addDisposable(viewModel.fetchOrderPreviewWithDelivery(buildParams()).subscribe({
            viewModel.hideLoading()
            // An empty time list takes the loadDeliverTimes path; selectDeliver clears the list so
            // that a new way takes it again.
            if (viewModel.deliverTime.value!!.isEmpty()) loadDeliverTimes() else bindPreview()
        }, { handleError(it); viewModel.showError(it) }))
    }

    private fun loadDeliverTimes() {
        // The preview must list at least one store, or this indexing throws.
        val first = viewModel.orderPreview.value!!.businesses[0]
        viewModel.addDisposable(viewModel.fetchDeliverTimes(first.business_id, deliverType()).subscribe({
            viewModel.hideLoading()
            // If the list is still empty after the fetch, the page binds without pricing again;
            // otherwise it prices again, and that preview finds the list filled and binds.
            if (viewModel.deliverTime.value!!.isEmpty()) bindPreview() else requestPreview()
        }, { handleError(it); viewModel.showError(it) }))
    }

    private fun bindPreview() {
        val p = viewModel.orderPreview.value!!
        val currency = hostContext.cUnitCurrency()
        bindDeliverTabs()
        val addr = p.addr
        // With no address on the preview, the receiver lines show the not-set and empty-address
        // texts.
        if (addr == null) {
            binding.receiverName.text = getString(R.string.address_not_set)
            binding.receiverPhone.text = ""
            binding.unitAddress.text = getString(R.string.empty_address_tips)
        } else {
            binding.receiverName.text = addr.name
            binding.receiverPhone.text = addr.mobile
            binding.unitAddress.text = addr.formatted_address
        }
        val first = p.businesses[0]
        setImageOrPlaceholder(binding.imgStore, first.thumb)
        binding.storeName.text = first.name
        binding.storeAddress.text = first.address
        // the time the first store delivers (or has the order ready for pick-up)
        val self = deliverType().toInt() == DeliverType.Self.value
        binding.tTimeinfo.text = getString(if (self) R.string.pickup_time else R.string.deliver_time)
        // trim drops the space when one part is empty, so a day "" and time "12:00" show as
        // "12:00".
        binding.tTime.text = "${first.deliver_day} ${first.deliver_time}".trim()
        binding.deliverTimeLayout.visibility = if (first.deliver_time.isEmpty()) View.GONE else View.VISIBLE

        businesses.clear()
        businesses.addAll(p.businesses)
        // The adapter is created and attached to the list only on the first bind.
        val adapter = orderAdapter ?: OrderDeliverAdapter(businesses, deliverType(), hostContext,
                R.layout.item_pre_order_deliver_self, OnItemClickListener { _, _, _ -> }).also {
            orderAdapter = it
            binding.recyclerOrder.adapter = it
        }
        // Set on every bind because the chosen way may have changed since the adapter was built.
        adapter.setDeliverType(deliverType())
        adapter.setItems(businesses)

        val extra = binding.orderExtra
        extra.tsTotalFee.text = currency + p.goods_price.numFormatAfterPoint(2)
        extra.tSportFee.text = currency + p.deliver_price.numFormatAfterPoint(2)
        extra.cutLayout.visibility = View.GONE
        extra.cutPriceLayout.visibility = View.GONE
        // Only the literal "0" or an empty value hides the row; "2.5" shows as "-" + currency +
        // "2.50".
        if (!p.deliver_coupon_price.isNullOrEmpty() && p.deliver_coupon_price != "0") {
            extra.deTransLayout.visibility = View.VISIBLE
            extra.feeDeTrans.text = "-" + currency + p.deliver_coupon_price.numFormatAfterPoint(2)
        } else {
            extra.deTransLayout.visibility = View.GONE
        }
        // The preview's coupon title wins, then the coupon picked on the coupon page, then the
        // pick prompt.
        extra.couponInfo.text = p.coupon?.title ?: couponDesc.ifEmpty { getString(R.string.coupon_select) }
        // Only the first store's remark is shown.
        extra.extraInfo.text = first.extratxt.ifEmpty { getString(R.string.order_form_memo_hint) }

        binding.price.text = getString(R.string.pay) + currency + p.total_price.numFormatAfterPoint(2)
        binding.deFee.text = getString(R.string.free_delivery_fee) + currency + p.deliver_price.numFormatAfterPoint(2)
        binding.tinfo.visibility = if (p.tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tinfo.text = p.tips
        showAdverts(p)

        viewModel.loadingSilently = false
        updateState(StateLayout.PageState.DISMISS)
    }

    /** One tab per way of delivery (at most three), the chosen one ticked. */
    private fun bindDeliverTabs() {
        val ways = OrderStore.instance.deliverList.value!!
        val tabs = listOf(
                Triple(binding.deliverType1, binding.t1, binding.imgTick1),
                Triple(binding.deliverType2, binding.t2, binding.imgTick2),
                Triple(binding.deliverType3, binding.t3, binding.imgTick3))
        val discounts = listOf(binding.t1feeOp, binding.t2feeOp, binding.t3feeOp)
        // Ways past the third get no tab, and tabs past the number of ways are hidden; with two
        // ways, the third tab is GONE.
        tabs.forEachIndexed { i, (tab, title, tick) ->
            tab.visibility = if (i < ways.size) View.VISIBLE else View.GONE
            if (i < ways.size) {
                title.text = ways[i].title
                discounts[i].text = ways[i].discount
                // INVISIBLE rather than GONE, so the tab keeps its size when unticked.
                tick.visibility = if (i == deliverIndex) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun showAdverts(p: au.com.eldeza.android.entity.OrderPreviewEntity) {
        // Cleared on each bind so that repeated previews do not stack adverts.
        binding.advLayout.removeAllViews()
        p.adverts.orEmpty().forEachIndexed { i, advert ->
            val image = ImageView(hostContext)
            image.loadImageWithIcon(advert.image)
            // The listener gets the advert, this fragment and the advert's index.
            image.setOnClickListener(OrderItemClickListener(advert, this, i))
            binding.advLayout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun selectDeliver(index: Int) {
        // Tapping the tab already chosen does nothing. Otherwise the cached times are cleared, so
        // the new way fetches its own times before binding.
        if (index == deliverIndex) return
        deliverIndex = index
        viewModel.deliverTime.value!!.clear()
        viewModel.loadingSilently = false
        requestPreview()
    }

    /** Each store's remark and its delivery time go with the order. */
    private fun businessesJson(): String {
        val array = JsonArray()
        viewModel.orderPreview.value!!.businesses.forEach {
            val item = JsonObject()
            item.addProperty("business_id", it.business_id)
            item.addProperty("note", it.extratxt)
            item.addProperty("deliver_day", it.deliver_day)
            item.addProperty("deliver_time", it.deliver_time)
            array.add(item)
        }
        return array.toString()
    }

    private fun submitOrder() {
        // Nothing is sent until a preview has been loaded.
        if (viewModel.orderPreview.value == null) return
        val params = buildParams()
        // Added on top of the pricing params so the order matches what was priced.
        params["params"] = businessesJson()
        viewModel.addDisposable(viewModel.submitOrderForm(params)
                .doOnSubscribe { viewModel.showLoading() }
                .subscribe({
                    viewModel.hideLoading()
                    val bundle = Bundle()
                    bundle.putString("order_sn", it.data!!)
                    Router.startPayOrder(this, bundle)
                    // The checkout closes once payment starts, so back from payment does not
                    // return to it.
                    activity?.finish()
                }, { viewModel.showError(it) }))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backButton2 -> activity?.finish()
            R.id.deliverType1 -> selectDeliver(0)
            R.id.deliverType2 -> selectDeliver(1)
            R.id.deliverType3 -> selectDeliver(2)
            R.id.goPayBtn -> submitOrder()
            R.id.addressGroup -> {
                val bundle = Bundle()
                bundle.putBoolean("tag_boolean", true)
                // The current address id goes out as "info", or "" when none is chosen.
                bundle.putString("info", if (addressIndex >= 0) AddressListViewModel.instance.type2Addresses.value!![addressIndex].id else "")
                bundle.putString("key", "2")
                Router.startAddress(this, bundle, 114)
            }
            R.id.couponLayout -> {
                val bundle = Bundle()
                bundle.putString("businessId", businessId)
                // The coupon page gets the chosen way's type as "key".
                bundle.putString("key", deliverType())
                Router.startCouponSelect(this, bundle, 114)
            }
            R.id.memoLayout -> {
                val bundle = Bundle()
                bundle.putString("order_change_type", "extra")
                Router.startOrderChange(this, bundle, 114)
            }
            R.id.exchangecode -> {
                val bundle = Bundle()
                bundle.putString("order_change_type", "exchangecode")
                bundle.putString("info", exchangeCode)
                Router.startOrderChange(this, bundle, 114)
            }
        }
    }

    /** Every page is opened with 114; the result code says which answered: 118 address, 116 remark or code, 115 coupon. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests, and answers without data, are ignored.
        if (requestCode != 114 || data == null) return
        when (resultCode) {
            118 -> {
                // The first element of "info" is the address id; if it is not in the cache, the
                // index becomes -1 and no address_id is sent.
                val id = data.getStringArrayExtra("info")!![0]
                addressIndex = AddressListViewModel.instance.type2Addresses.value!!.indexOfFirst { it.id == id }
                requestPreview()
            }
            116 -> {
                val info = data.getStringExtra("info")!!
                // Result 116 is shared by the remark and code pages, which are told apart by
                // order_change_type.
                if (data.getStringExtra("order_change_type") == "exchangecode") {
                    exchangeCode = info
                    requestPreview()
                } else {
                    // The remark is kept on the first store's entry and shown without pricing
                    // again; submitOrder sends it through businessesJson.
                    viewModel.orderPreview.value!!.businesses[0].extratxt = info
                    bindPreview()
                }
            }
            115 -> {
                couponRelationId = data.getStringExtra("couponId")!!
                couponDesc = data.getStringExtra("info")!!
                requestPreview()
            }
        }
    }
}
