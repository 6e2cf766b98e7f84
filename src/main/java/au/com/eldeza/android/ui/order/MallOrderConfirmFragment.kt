/*
 * Shows the order confirmation screen for a single-store mall order: it picks a delivery method
 * and an address, asks the server for an order preview and binds the returned prices, goods and
 * notes to the layout. Loading is a chain: initDeliver picks the first delivery method,
 * selectFirstAddress picks or fetches an address, and requestOrderPreview sends the current
 * choices and calls bindOrderPreview on success. Coupon, exchange code, memo, sender and address
 * screens are all started with request code 114, and onActivityResult tells them apart by result
 * code, updates the matching field and usually requests the preview again. submitOrder sends the
 * same choices plus the store note and sender, then opens payment.
 */
package au.com.eldeza.android.ui.order

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.AddressListViewModel
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.DeliverAdapter

import au.com.eldeza.android.FragmentOrderPreMailBinding
import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.PreOrderGoodAdapter
import au.com.eldeza.android.R

import au.com.eldeza.android.Router
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.entity.DeliverEntity
import au.com.eldeza.android.entity.OrderPreviewEntity
import au.com.eldeza.android.entity.ShopCarGoodsEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.rmbChar
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.StateLayout
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * State lives in private fields (selected indexes, coupon, exchange code, sender), and
 * buildRequestParams turns them into request parameters each time, so a changed field takes effect
 * on the next preview or submit.
 */
class MallOrderConfirmFragment : BaseFragment2<OrderViewModel, FragmentOrderPreMailBinding>() {

    private var cachedParams: HashMap<String, String>? = null
    private var businessId: String? = null

    /**
     * Both indexes use -1 for nothing chosen. deliverIndex points into
     * OrderStore.instance.deliverList and addressIndex into
     * AddressListViewModel.instance.type2Addresses; while either is -1 its parameter is left out
     * of requests.
     */
    private var deliverIndex = -1
    private var addressIndex = -1
    // 链接数据源
    private val goodsList = ArrayList<ShopCarGoodsEntity>()
    private var senderName: String = ""
    private var senderPhone: String = ""

    private var couponDesc = ""
    /**
     * Starts at "-1" rather than empty, so coupon_relation_id=-1 is sent until the coupon screen
     * returns an id.
     */
    private var couponRelationId: String = "-1"
    private var exchangeCode: String = ""

    /**
     * Created on first use and bound to goodsList, which bindOrderPreview clears and refills; the
     * first bind attaches this adapter, later binds pass the list through setItems.
     */
    private val goodsAdapterLazy = lazy {
        PreOrderGoodAdapter(goodsList, hostContext, R.layout.item_pre_order_good,
                OnItemClickListener { _, _, _ ->  })
    }
    /**
     * Takes whatever list OrderStore holds at first access, which happens when the delivery list
     * is first opened; taps go to onDeliverSelected.
     */
    private val deliverAdapterLazy = lazy {
        DeliverAdapter(OrderStore.instance.deliverList.value!!, hostContext, R.layout.item_txt_select,
                OnItemClickListener(::onDeliverSelected))
    }

    override fun retryLoad() {
        super.retryLoad()
        // Retrying repeats the whole loading chain from the delivery method, flagged as a silent
        // load like the first one in initView.
        viewModel.loadingSilently = true
        initDeliver()
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        // do nothing
    }

    override fun clearCache() {
        cachedParams?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_pre_mail
    }

    override fun initView() {
        // The host activity is assumed to be an OrderContainActivity; it is handed the top bar and
        // the status bar height.
        if (activity != null) {
            (activity as OrderContainActivity).onItemClick(binding.topLayout , resources.getDimensionPixelSize(R.dimen.status_bar_height))
        }

        binding.recyclerGoods.layoutManager = LinearLayoutManager(context)

        // recyclerList sits inside listContainer, the delivery method list that deliverLayout
        // shows and botListCancel or a selection hides.
        binding.listContainer.findViewById<RecyclerView>(R.id.recyclerList).layoutManager = LinearLayoutManager(context)
        initStateLayout()
        // The page stays in LOADING until bindOrderPreview sets DISMISS after the first successful
        // preview.
        updateState(StateLayout.PageState.LOADING)

        viewModel.loadingSilently = true
        initDeliver()

    }

    private val goodsAdapter: PreOrderGoodAdapter get() = goodsAdapterLazy.value
    private val deliverAdapter: DeliverAdapter get() = deliverAdapterLazy.value

    override fun initData() {
        binding.setClickHandler(this)

        binding.orderExtra.couponLayout.setOnClickListener(this)
        binding.orderExtra.exchangecode.setOnClickListener(this)
        binding.orderExtra.memoLayout.setOnClickListener(this)

        binding.listContainer.findViewById<TextView>(R.id.botListCancel).setOnClickListener(this)

    }

    override fun readArguments(bundle: Bundle?) {
        if (bundle != null) {
            // A missing key gives "", and buildRequestParams skips an empty businessId.
            businessId = bundle.getString("businessId", "")
        }
    }

    private fun submitOrder() {
        // The businesses JSON carries the store note that the memo screen wrote into the loaded
        // preview; with no preview loaded it is "".
        val jsonBusinesses = buildBusinessesJson()
        val params = buildRequestParams()
        params["params"] = jsonBusinesses
        // 寄件人信息
        params["sender_name"] = senderName.ifEmpty { AccountInfo.instance.nickname }
        params["sender_phone"] = senderPhone.ifEmpty { AccountInfo.instance.mobile }
        val od = viewModel.submitOrderForm(params)
            .doOnSubscribe (Consumer<Disposable> { viewModel.showLoading() })
            .subscribe(Consumer<HttpResult<String>> {
                viewModel.hideLoading()
                val bundle = Bundle()
                // The server's data field is taken as the order number; a null data throws here.
                bundle.putString("order_sn", it.data!!)
                Router.startPayOrder(this, bundle)
                // Finishing the activity after starting payment means Back does not return to this
                // confirmation screen.
                activity?.finish()
            }, Consumer<Throwable> { viewModel.showError(it) })

        viewModel.addDisposable(od)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every screen this fragment opens uses request code 114, so the branch is chosen by
        // resultCode: RESULT_OK from the sender screen, 118 from the address picker, 116 from the
        // order change screen and 115 from the coupon screen.
        if (requestCode == 114 && data != null) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    senderName = data.getStringExtra("key")!!
                    senderPhone = data.getStringExtra("phone")!!
                    binding.tSender.text = senderName.ifEmpty { AccountInfo.instance.nickname }
                }

                118 -> {
                    val selectId = data.getStringArrayExtra("info")!!
                    // The picker returns an id, but requests use an index, so the index is found
                    // by matching ids in type2Addresses. If no id matches, the old index stays; if
                    // several match, the last one wins.
                    viewModel.selectedAddressId.value = selectId[0]
                    // 更新地址index

                    AddressListViewModel.instance.type2Addresses.value!!.forEachIndexed { index, addressEntity ->
                        if (addressEntity.id == selectId[0]) {
                            this.addressIndex = index
                        }
                    }

                    requestOrderPreview()
                }

                116 -> {
                    val changeType = data.getStringExtra("order_change_type")
                    val info = data.getStringExtra("info")
                    when (changeType) {
                        "exchangecode" -> {
                            exchangeCode = info!!

                            binding.orderExtra.exchangeInfo.setText(exchangeCode)
                            // Clearing the hint keeps it from showing once a code has been
                            // entered.
                            binding.orderExtra.exchangeInfo.hint = ""

                            requestOrderPreview()
                        }

                        "extra" -> {
                            // The memo is not sent to the preview endpoint; it is written straight
                            // into the loaded preview's first business and rebound, and
                            // buildBusinessesJson later submits it as that store's note.
                            val p = viewModel.orderPreview.value!!
                            val business = p.businesses[0]
                            business.extratxt = info!!
                            bindOrderPreview()
                        }
                    }


                }

                115 -> {
                    val couponId = data.getStringExtra("couponId")
                    val couponDesc = data.getStringExtra("info")
                    // The description is kept so couponInfo can still show it when the next
                    // preview returns no coupon object.
                    this.couponDesc = couponDesc!!
                    this.couponRelationId = couponId!!

                    requestOrderPreview()

                }
            }
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.goPayBtn -> {
                submitOrder()
            }

            R.id.backButton2 -> {
                activity?.finish()
            }

            R.id.deliverLayout -> {
                binding.listContainer.visibility = View.VISIBLE
                val recyclerList = binding.listContainer.findViewById<RecyclerView>(R.id.recyclerList)
                // The first time, the adapter is only attached. On later openings the saved
                // deliverIndex is highlighted again, since the list may have been closed with
                // Cancel after a different row was tapped.
                if (recyclerList.adapter == null) {
                    recyclerList.adapter = deliverAdapter
                } else {
                    deliverAdapter.setSelectedPosition(deliverIndex)
                }
            }

            R.id.botListCancel -> {
                binding.listContainer.visibility = View.GONE
            }

            R.id.addressGroup -> {
                openAddressPicker()
            }

            R.id.couponLayout -> {
                val bundle = Bundle()
                bundle.putString("businessId", businessId)
                if (deliverIndex >= 0) {
                    // The selected delivery type goes to the coupon screen under "key"; with no
                    // method chosen it is left out.
                    bundle.putString("key", OrderStore.instance.deliverList.value!![deliverIndex].type)
                }
                Router.startCouponSelect(this, bundle, 114)

            }


            R.id.onChatClick -> {

                ImChatLauncher.showSupportChat(hostContext)
            }

            R.id.memoLayout -> {
                val bundle = Bundle()
                bundle.putString("order_change_type", "extra")
                Router.startOrderChange(this, bundle, 114)
            }

            R.id.whatsapp -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "MailSenderFragment")
                bundle.putString("PFragTitle", getString(R.string.add_sender))
                // The sender screen starts with the current sender or, if none is set, the account
                // nickname and mobile.
                bundle.putString("key", senderName.ifEmpty {  AccountInfo.instance.nickname })
                bundle.putString("phone", senderPhone.ifEmpty {  AccountInfo.instance.mobile })
                Router.startSupportInclude(this, bundle, 114)
            }




            R.id.exchangecode -> {
                val bundle = Bundle()
                bundle.putString("order_change_type", "exchangecode")
                bundle.putString("info", exchangeCode)
                Router.startOrderChange(this, bundle, 114)

            }
        }
    }

    // 创建订单请求参数
    private fun buildBusinessesJson(): String {
        val businesses = JsonArray()
        val parser = Gson()
        // Returns "" when no preview has loaded yet, and the request then gets params="".
        if (viewModel.orderPreview.value == null) return ""
        val p = viewModel.orderPreview.value!!
        val businessList = p.businesses.toList()

        // 只提交第一个店铺
        for (i in 0 until 1) {
            // The loop runs once, for index 0, so only the first store is sent: for example
            // [{"business_id":"12","note":"gift"}], with values run through Gson's toJsonTree.
            val item = JsonObject()
            val business = businessList[i]
            item.add("business_id", parser.toJsonTree(business.business_id))
            item.add("note", parser.toJsonTree(business.extratxt))
            businesses.add(item)
        }
        return businesses.toString()
    }

    private fun buildRequestParams(): ConcurrentHashMap<String, String> {
        val requestParams = ConcurrentHashMap<String, String>()
        // Each choice is added only when set. For example, with deliverIndex 0, addressIndex -1,
        // no exchange code and no coupon chosen, the map holds business_id (if given),
        // deliver_type of the first method and coupon_relation_id=-1.
        if (businessId.isNullOrEmpty().not()) {
            requestParams["business_id"] = businessId!!
        }
        if (deliverIndex >= 0) {
            requestParams["deliver_type"] = OrderStore.instance.deliverList.value!![deliverIndex].type!!
        }
        if (addressIndex >= 0) {
            requestParams["address_id"] = AddressListViewModel.instance.type2Addresses.value!![addressIndex].id
        }

        if (exchangeCode.length > 0) {
            requestParams["exchange_code"] = exchangeCode
        }

        if (couponRelationId.length > 0) {
            requestParams["coupon_relation_id"] = couponRelationId
        }


        return requestParams
    }

    private fun initDeliver() {

        // An empty delivery list ends the screen, because bindOrderPreview and buildRequestParams
        // need a valid deliverIndex.
        val deliverList = OrderStore.instance.deliverList.value!!
        if (deliverList.isEmpty().not()) {
            deliverIndex = 0
            selectFirstAddress()
        } else {
            viewModel.showToast("No common deliver method!")
            activity?.finish()
        }
    }

    private fun loadAddresses(key: String) {
        val od = viewModel.fetchAddresses(key)
            .subscribe(Consumer<HttpResult<Array<AddressEntity>>> {
                val list = it.data!!
                // When the fetched list is empty, addressIndex stays -1, the preview is still
                // requested without address_id, and bindOrderPreview shows the no-address state.
                if (list.isNotEmpty()) {
                    addressIndex = 0
                }

                requestOrderPreview()
            },
                Consumer<Throwable> { t: Throwable ->
                    handleError(t)
                    viewModel.showError(t)
                })
        viewModel.addDisposable(od)

    }

    private fun selectFirstAddress() {
        // Addresses already held in type2Addresses are reused; only an empty cache triggers a
        // fetch with key "2", the same key the address picker gets.
        if (AddressListViewModel.instance.type2Addresses.value!!.isEmpty()) {
            loadAddresses("2")
        } else {
            this.addressIndex = 0
            requestOrderPreview()
        }


    }

    private fun requestOrderPreview() {
        val requestParams = buildRequestParams()
        val od = viewModel.fetchOrderPreview(requestParams)
            .subscribe(Consumer<HttpResult<OrderPreviewEntity>> {
                viewModel.hideLoading()
                // Binding reads viewModel.orderPreview rather than this response object, so it
                // shows whatever preview that LiveData currently holds.
                bindOrderPreview()
            }, Consumer<Throwable> {
                handleError(it)
                viewModel.showError(it)
            })

        viewModel.addDisposable(od)

    }

    private fun bindOrderPreview() {
        val p = viewModel.orderPreview.value!!
        // 地址
        val addr = p.addr

        // With no address, the receiver title shows a prompt and the address, phone and both info
        // rows are hidden.
        if (addr == null) {
            binding.tReceiver.text = getString(R.string.title_address)
            binding.tReceiver.hint = getString(R.string.address_not_set)
            binding.tInfo.visibility = View.GONE
            binding.tInfo2.visibility = View.GONE
            binding.recBtn.text = getString(R.string.empty_address_tips)
            binding.recAddressLayout.visibility = View.GONE
            binding.recPhoneLayout.visibility = View.GONE
        } else {
            binding.tReceiver.text = addr.name
            binding.tReceiver.hint =  getString(R.string.title_address)
            binding.tInfo.visibility = View.VISIBLE
            val idImgL = addr.id_card_photos?.size ?: 0
            // tInfo2 shows while fewer than two ID card photos are on file: with null or 1 photo
            // it is visible, with 2 or more it is hidden.
            binding.tInfo2.visibility = if ( idImgL < 2 ) View.VISIBLE else View.GONE
            binding.recAddressLayout.visibility = View.VISIBLE
            binding.recPhoneLayout.visibility = View.VISIBLE
            binding.tReceiverAddress.text = addr.formatted_address
            binding.tReceiverPhone.text = addr.mobile
            binding.recBtn.text = getString(R.string.title_city)
        }

        // add senduser
        binding.tSender.text = senderName.ifEmpty { AccountInfo.instance.nickname }

        // 配送方式
        binding.tDeliver.text = OrderStore.instance.deliverList.value!![deliverIndex].title
        // 商家
        val business = p.businesses[0]
        // 图片
        setImageOrPlaceholder(binding.imgStore, business.thumb)

        binding.storeName.text = business.name
        // 商品
        goodsList.clear()
        // The adapter shares goodsList, so clearing before addAll keeps items from the previous
        // preview out of the list.
        goodsList.addAll(business.cartList)
        if (binding.recyclerGoods.adapter != null) {
            goodsAdapter.setItems(goodsList)
        } else {
            binding.recyclerGoods.adapter = goodsAdapter
        }

        binding.orderExtra.tsTotalFee.text =  hostContext.cUnitCurrency() + business.goods_price.numFormatAfterPoint(2)

        binding.orderExtra.tSportFee.text = hostContext.cUnitCurrency() + p.deliver_price.numFormatAfterPoint(2)

        // 商城优惠
        val platform_coupon_price = business.platform_coupon_price
        // The row hides on null, empty or the literal "0"; the amount is shown as received, with a
        // minus sign and currency prefix.
        if (platform_coupon_price.isNullOrEmpty().not() && business.platform_coupon_price != "0") {
            binding.orderExtra.cutLayout.visibility = View.VISIBLE
            binding.orderExtra.dePlatformPrice.text =
                "-" + hostContext.cUnitCurrency() + business.platform_coupon_price
        } else {
            binding.orderExtra.cutLayout.visibility = View.GONE
        }

        // 店铺优惠
        val store_coupon_price = business.business_coupon_price
        if (store_coupon_price.isNullOrEmpty().not() && business.business_coupon_price != "0") {
            binding.orderExtra.cutPriceLayout.visibility = View.VISIBLE
            binding.orderExtra.deMerchantPrice.text =
                "-" + hostContext.cUnitCurrency() + business.business_coupon_price
        } else {
            binding.orderExtra.cutPriceLayout.visibility = View.GONE
        }


        // 运费优惠
        val delivery_coupon_price = p.deliver_coupon_price
        // Unlike the two store-level discounts above, this preview-level delivery discount goes
        // through numFormatAfterPoint(2) before display.
        if (delivery_coupon_price.isNullOrEmpty().not() && delivery_coupon_price != "0") {
            binding.orderExtra.deTransLayout.visibility = View.VISIBLE
            binding.orderExtra.feeDeTrans.text =
                "-" + hostContext.cUnitCurrency() + delivery_coupon_price.numFormatAfterPoint(2)
        } else {
            binding.orderExtra.deTransLayout.visibility = View.GONE
        }

        // 选中的优惠卷id
        val coupon = p.coupon
        binding.orderExtra.couponInfo.text = if (coupon != null) {
            // Binding also records the coupon the server applied in viewModel.couponId. When the
            // preview has no coupon, the text falls back to the description last returned by the
            // coupon screen, then to the select prompt.
            viewModel.couponId.value = coupon.id
            coupon.title
        } else {
            if (couponDesc.length > 0) couponDesc
            else getString(R.string.coupon_select)
        }

        binding.orderExtra.couponInfo.hint = ""

        // 赠言
        val business_note = business.extratxt

        // A null or empty note shows the memo hint; otherwise the note is shown as text.
        binding.orderExtra.extraInfo.text = if (business_note.isNullOrEmpty()) getString(R.string.order_form_memo_hint)
        else business.extratxt + ""

        // 总计
        binding.goodsPrice.text = hostContext.cUnitCurrency() + p.total_price.numFormatAfterPoint(2)
        binding.price.text = getString(R.string.pay) + hostContext.cUnitCurrency() + p.total_price.numFormatAfterPoint(2)

        val tips = p.tips

        // Both the tips row and the RMB row appear only when the preview has a non-empty value for
        // them.
        if (tips.isNullOrEmpty()) {
            binding.tinfo.visibility = View.GONE
        } else {
            binding.tinfo.visibility = View.VISIBLE
            binding.tinfo.text = tips
        }

        val rmb_price = p.rmb_price

        if (rmb_price.isNullOrEmpty()) {
            binding.trmb.visibility = View.GONE
        } else {
            binding.trmb.text = getString(R.string.buy_order_rmb_price) + hostContext.rmbChar() + rmb_price
            binding.trmb.visibility = View.VISIBLE
        }


        // Clears the silent-loading flag set in initView and retryLoad before the first load, and
        // takes down the loading state.
        viewModel.loadingSilently = false
        updateState(StateLayout.PageState.DISMISS)

    }

    private fun openAddressPicker() {
        val bundle = Bundle()
        // The picker gets the current address id, or "" when none is selected, plus key "2"; its
        // choice comes back as result code 118.
        bundle.putBoolean("tag_boolean", true)
        bundle.putString("info",
            if (addressIndex >= 0) {
                AddressListViewModel.instance.type2Addresses.value!![addressIndex].id
            } else {
                ""
            })
        bundle.putString("key", "2")
        Router.startAddress(this,  bundle, 114)

    }

    /**
     * The view and entity arguments are not used; the position alone selects the method from
     * OrderStore's list, which the adapter shows.
     */
    private fun onDeliverSelected(view: View?, entity: DeliverEntity, position: Int) {
        deliverAdapter.setSelectedPosition(position)
        // The index and the highlight change here, and a new preview is requested so the delivery
        // title, fee and total follow the new deliver_type.
        deliverIndex = position
        binding.listContainer.visibility = View.GONE
        requestOrderPreview()
    }


    override fun createViewModel(): OrderViewModel {
        return obtainViewModel(OrderViewModel::class.java, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any cached parameters whenever the view is destroyed.
        clearCache()
    }

}
