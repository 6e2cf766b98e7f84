/*
 * Drives an order confirmation screen for a group order. It asks the view model for an order
 * preview built from the fragment's current choices, shows the returned addresses, businesses,
 * fees, pay types, coupon and adverts, and then submits the order. The choices live in private
 * fields (group, address, pickup point, coupon, exchange code, pay type), and buildQueryParams
 * turns them into request parameters. Each change the user makes updates a field and then calls
 * loadOrderPreview again. Results from the coupon, receiver and order change screens come back
 * through onActivityResult under request code 114, while per-business notes and cutlery counts
 * stay on the preview's business objects until submission.
 */
package au.com.eldeza.android.ui.order

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.FragmentOrderConfirmBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.PointDeliverAdapter
import au.com.eldeza.android.PreOrderGroupAdapter
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.NavigationBarHelper
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.OrderBusinessEntity
import au.com.eldeza.android.entity.PointDeliver
import au.com.eldeza.android.entity.SiteUtil
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.imchat.ImChatLauncher

import au.com.eldeza.android.loadImage
import au.com.eldeza.android.loadImageWithAvatar

import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.utils.StateLayout
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.exAdvertTurnOp

class OrderConfirmFragment : BaseFragment2<OrderViewModel, FragmentOrderConfirmBinding>() {

    /**
     * Index of the business whose note screen was opened last. The "extra" result in
     * onActivityResult writes the returned note at this index, so it must be set before that
     * screen starts.
     */
    private var businessPosition = 0
    /**
     * Holds the address id, place id, number and formatted address, in that order, for the
     * receiver screen. While it is empty, bindOrderPreview rebuilds the point list on each bind;
     * once it is filled from a delivery address, later binds leave the list alone.
     */
    private var addressFields: MutableList<String> = ArrayList()
    /**
     * Address id read from the arguments; it is sent as address_id and placed first in
     * addressFields.
     */
    private var addressInfo = ""
    private var groupId = ""

    /**
     * Id of the chosen pickup point. It is empty when the delivery entry is chosen, so
     * group_point_id is then left out of the request.
     */
    private var groupPointId = ""
    /**
     * Starts as "-1", which is not empty, so coupon_relation_id is sent with that value until a
     * coupon result replaces it.
     */
    private var couponRelationId = "-1"
    /**
     * Coupon title returned by the coupon screen, shown when the preview carries no coupon of its
     * own.
     */
    private var couponInfoText: String = ""
    private var exchangeCode = ""
    private var payType = ""
    /**
     * Either 0 or 1, picking which of the first two pay types is applied on each bind.
     */
    private var payTypeIndex = 0

    /**
     * Created on first use; a tap on a point goes to selectPoint, which records the choice and
     * reloads the preview.
     */
    private val pointAdapter by lazy {
        PointDeliverAdapter(true, mutableListOf(), hostContext, R.layout.item_group_point, object : OnItemClickListener<PointDeliver> {
            override fun onItemClick(view: View?, item: PointDeliver, position: Int) {
                selectPoint(view, item, position)
            }
        })
    }

    /**
     * Created on first use; a tap inside a business row goes to onBusinessAction with the row's
     * position.
     */
    private val orderAdapter by lazy {
        PreOrderGroupAdapter(mutableListOf(), hostContext, R.layout.item_pre_order_group, object : OnItemClickListener<OrderBusinessEntity> {
            override fun onItemClick(view: View?, item: OrderBusinessEntity, position: Int) {
                onBusinessAction(view, item, position)
            }
        })
    }

    override fun initView() {
        if (this.activity != null) {
            (this.activity as OrderContainActivity).onItemClick(binding.topLayout, this.resources.getDimensionPixelSize(R.dimen.verticalOffset))
        }
        binding.recyclerPoint.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerOrder.layoutManager = LinearLayoutManager(this.context)
        binding.tChange.text = this.hostContext.getString(R.string.point_change)

        // The page starts in the loading state, and loadingSilently stays set until
        // bindOrderPreview clears it and dismisses the state layout.
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)

        viewModel.loadingSilently = true

        loadOrderPreview()

    }

    /**
     * Refreshes only the business rows from the current preview, so a cutlery change makes no new
     * request.
     */
    private fun bindOrderBusinesses() {
        orderAdapter.setItems(viewModel.orderPreview.value!!.businesses.toList())
    }

    /**
     * Fills every part of the screen from the preview held in the view model, so a preview must
     * already be loaded. It also sets payType from payTypeIndex, and the next buildQueryParams
     * call reads that value.
     */
    private fun bindOrderPreview() {
        binding.phoneProtectLayout.visibility = View.VISIBLE
        val entity = viewModel.orderPreview.value!!

        val userSession = AccountInfo.getInstance()
        // The session's name and mobile are shown first and are replaced below by the address's
        // name and mobile when an address is present.
        binding.receiverInfo.text = userSession.nickname + " " + userSession.mobile

        if (binding.recyclerPoint.adapter == null) {
            binding.recyclerPoint.adapter = this.pointAdapter
        }

        // Pickup points are those whose is_pickup equals "1". When the group delivers and the
        // preview has an address, a delivery entry built from that address and priced with
        // deliver_price goes first. For example, two pickup points plus delivery give three rows,
        // with delivery at position 0.
        if (entity.group.points != null && addressFields.isEmpty()) {
            val points = entity.group.points!!
            val selfPoints = ArrayList<PointDeliver>()
            for (e in points) {
                if (e.is_pickup == "1") {
                    selfPoints.add(e)
                }
            }
            val pList = selfPoints.toMutableList()
            if (entity.group.is_delivery == "1" && entity.addr != null) {
                val e = entity.addr!!
                addressFields.clear()
                addressFields.add(addressInfo)
                addressFields.add(e.place_id)
                addressFields.add(e.number)
                addressFields.add(e.formatted_address)
                binding.receiverInfo.text = e.name + " " + e.mobile
                val pointDeliver = SiteUtil.buildTransPointDeliver(e)
                pointDeliver.pickup_fee = entity.deliver_price
                pList.add(0, pointDeliver)
            }
            pointAdapter.setItems(pList)
        } else {
            val e = entity.addr!!
            binding.receiverInfo.text = e.name + " " + e.mobile
        }

        if (binding.recyclerOrder.adapter == null) {
            binding.recyclerOrder.adapter = this.orderAdapter
        }
        orderAdapter.setItems(entity.businesses.toList())
        binding.orderExtra.tsTotal.visibility = View.GONE
        binding.orderExtra.tsTotalFee.visibility = View.GONE
        binding.orderExtra.tSportFee.text = hostContext.cUnitCurrency() + entity.deliver_price.numFormatAfterPoint(2)

        // The layout shows two options, so indexes 0 and 1 are read for any non-empty list, and
        // payTypeIndex then picks the one applied.
        val payTypes = viewModel.orderPreview.value!!.pay_types
        if (!payTypes.isNullOrEmpty()) {
            binding.payTypeLayout.visibility = View.VISIBLE
            binding.ivLine.loadImage(payTypes[0].icon)
            binding.ivOffline.loadImage(payTypes[1].icon)
            binding.infoLinePay.text = payTypes[0].name
            binding.tLinePay.text = payTypes[0].currency + " " + payTypes[0].payable_price.numFormatAfterPoint(2)
            binding.infoOfflinePay.text = payTypes[1].name
            binding.tOfflinePay.text = payTypes[1].currency + " " + payTypes[1].payable_price.numFormatAfterPoint(2)

            val typeEntity = payTypes[payTypeIndex]
            binding.payInfo.text = typeEntity.name
            payType = typeEntity.pay_type
        } else {
            // Without pay types the choice is reset, so pay_type is left out of the next request.
            binding.payTypeLayout.visibility = View.GONE
            payTypeIndex = 0
            payType = ""
        }

        showAdverts(viewModel.orderPreview.value!!.adverts)

        binding.orderExtra.cutLayout.visibility = View.GONE
        binding.orderExtra.cutPriceLayout.visibility = View.GONE

        // The delivery coupon discount is shown only when it is neither empty nor the string "0".
        // For example, "5" shows as a minus sign, the currency unit, then 5 formatted to two
        // decimals.
        val coupPrice = viewModel.orderPreview.value!!.deliver_coupon_price
        if (!coupPrice.isNullOrEmpty() && coupPrice != "0") {
            binding.orderExtra.deTransLayout.visibility = View.VISIBLE
            binding.orderExtra.feeDeTrans.text = "-" + hostContext.cUnitCurrency() + coupPrice.numFormatAfterPoint(2)
        } else {
            binding.orderExtra.deTransLayout.visibility = View.GONE
        }
        // A coupon in the preview takes priority, and its id is stored in the view model.
        // Otherwise the title from the coupon screen is used, falling back to the no-coupon text.
        val couponEntity = entity.coupon
        val couponText = if (couponEntity != null) {
            viewModel.couponId.value = couponEntity.id
            couponEntity.title
        } else {
            if (couponInfoText.isNotEmpty()) couponInfoText else this.getString(R.string.detail_no_coupon)
        }
        binding.orderExtra.couponInfo.text = couponText
        binding.orderExtra.couponInfo.hint = ""

        binding.orderExtra.noteLayout.visibility = View.GONE
        binding.goodsPrice.text = hostContext.cUnitCurrency() + entity.total_price.numFormatAfterPoint(2)
        binding.price.text = this.getString(R.string.yingfu) +  hostContext.cUnitCurrency() + entity.total_price.numFormatAfterPoint(2)

        val tipText = entity.tips
        if (tipText.isNullOrEmpty()) {
            binding.tinfo.visibility = View.GONE
        } else {
            binding.tinfo.visibility = View.VISIBLE
            binding.tinfo.text = tipText
        }

        viewModel.loadingSilently = false
        updateState(StateLayout.PageState.DISMISS)
    }

    /**
     * Turns the fragment's choices into request parameters and leaves out each empty one. For
     * example, groupId "g1" with every other field at its start value gives group_id=g1 and
     * coupon_relation_id=-1. The same map serves the preview and, with params added, the
     * submission.
     */
    private fun buildQueryParams(): ConcurrentHashMap<String, String> {
        val map = ConcurrentHashMap<String, String>()
        if (groupId.isNotEmpty()) {
            map["group_id"] = groupId
        }
        if (addressInfo.isNotEmpty()) {
            map["address_id"] = addressInfo
        }
        if (exchangeCode.isNotEmpty()) {
            map["exchange_code"] = exchangeCode
        }
        if (couponRelationId.isNotEmpty()) {
            map["coupon_relation_id"] = couponRelationId
        }
        if (groupPointId.isNotEmpty()) {
            map["group_point_id"] = groupPointId
        }
        if (payType.isNotEmpty()) {
            map["pay_type"] = payType
        }
        return map
    }

    /**
     * Serialises each business as an object with business_id, note and cutlery_num for the submit
     * request. It returns an empty string when no preview is loaded.
     */
    private fun buildBusinessArray(): String {
        val array = JsonArray()
        val gson = Gson()

        if (viewModel.orderPreview.value == null) return ""

        val businesses = viewModel.orderPreview.value!!.businesses
        for (item in businesses.toList()) {
            val obj = JsonObject()
            obj.add("business_id", gson.toJsonTree(item.business_id))
            obj.add("note", gson.toJsonTree(item.extratxt))

            // "-1" when no cutlery count was picked, "0" for the "none" option
            if (item.cutlerytxt.isNullOrEmpty() || item.cutlerytxt == this@OrderConfirmFragment.getString(R.string.item_info_cutlery)) {
                obj.add("cutlery_num", gson.toJsonTree("-1"))
            } else {
                if (item.cutlerytxt == this@OrderConfirmFragment.getString(R.string.cutlery_none)) {
                    obj.add("cutlery_num", gson.toJsonTree("0"))
                } else {
                    // Any other text, such as "3" from the picker, is sent as it stands.
                    obj.add("cutlery_num", gson.toJsonTree(item.cutlerytxt))
                }
            }
            array.add(obj)
        }
        return array.toString()
    }

    /**
     * Requests a preview for the current parameters and redraws the screen on success. On failure
     * both the fragment's error handling and the view model's error display run. The subscription
     * is handed to the view model to be disposed.
     */
    private fun loadOrderPreview() {
        val queryParams = buildQueryParams()
        val jv = viewModel.fetchOrderPreview(queryParams)
                .subscribe({
                    viewModel.hideLoading()
                    bindOrderPreview()

                }, {
                    handleError(it)
                    viewModel.showError(it)
                })

        viewModel.addDisposable(jv)
    }

    /**
     * Requires a selected row in the point list, then sends the query parameters plus the business
     * array under "params".
     */
    private fun submitOrder() {
        if (pointAdapter.getSelectedPosition() < 0) {
            viewModel.showToast(this.getString(R.string.info_group_no_address))
            return
        }
        val params = buildBusinessArray()
        val queryParams = buildQueryParams()
        queryParams["params"] = params
        val jv = viewModel.submitOrderForm(queryParams)
                .doOnSubscribe { viewModel.showLoading() }
                .subscribe({
                    viewModel.hideLoading()
                    val bundle = Bundle()
                    // The response data is read with !!, so it is expected to be present, and is
                    // passed on as order_sn.
                    bundle.putString("order_sn", it.data!!)
                    bundle.putString("groupId", groupId)
                    // The cash pay type opens the cash screen; any other value, including a
                    // missing pay_type, opens the order pay screen. The host activity is finished
                    // after either one starts.
                    if (queryParams.containsKey("pay_type") && queryParams["pay_type"] == PayType.CashPay.value.toString()) {
                        Router.startPayCash(this, bundle)
                    } else {
                        Router.startPayOrder(this, bundle)
                    }
                    this.activity?.finish()
                }, {
                    viewModel.showError(it)
                })

        viewModel.addDisposable(jv)
    }

    override fun initData() {
        binding.setListener(this)

        // These views sit in the included extra layout, so they are wired separately from the
        // binding listener.
        binding.orderExtra.extraLayout.setOnClickListener(this)
        binding.orderExtra.cutleryLayout.setOnClickListener(this)
        binding.orderExtra.noteLayout.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every screen started from this fragment with a result uses request code 114, and results
        // without data are ignored. RESULT_OK reloads as is, 115 carries a coupon id and its text,
        // and 116 carries an exchange code or a note, told apart by order_change_type.
        if (requestCode == 114 && data != null) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    loadOrderPreview()
                }
                115 -> {
                    val couponId: String = data.getStringExtra("couponId")
                    val couponInfo: String = data.getStringExtra("info")
                    this.couponInfoText = couponInfo
                    this.couponRelationId = couponId
                    this.loadOrderPreview()
                }
                116 -> {
                    val infoType = data.getStringExtra("order_change_type")
                    val info = data.getStringExtra("info")
                    when (infoType) {
                        "exchangecode" -> {
                            // The exchange code is a request parameter, so the preview is
                            // reloaded.
                            exchangeCode = info
                            binding.orderExtra.exchangeInfo.text = exchangeCode
                            binding.orderExtra.exchangeInfo.hint = ""
                            this.loadOrderPreview()
                        }
                        "extra" -> {
                            // A note only changes local business data that is sent at submission,
                            // so the screen is rebound without a request.
                            val orderPreview = viewModel.orderPreview.value!!
                            val businesses = orderPreview.businesses
                            val business = businesses[businessPosition]
                            business.extratxt = info
                            this.bindOrderPreview()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        val bundle: Bundle
        when (v.id) {
            R.id.back -> { this.activity?.finish() }
            // The receiver screen gets addressFields together with the name and phone currently
            // shown for the receiver.
            R.id.toggle_address -> {
                bundle = Bundle()
                bundle.putString("PFragUrl", "GroupReceiverFragment")
                bundle.putString("PFragTitle", this.hostContext.getString(R.string.detail_selfpickup))
                bundle.putStringArray("info", addressFields.toTypedArray())
                val receiverFullText = binding.receiverInfo.text.toString().trim()
                val uc = AccountInfo.getInstance()
                // receiverInfo holds "name mobile", so the text before the last space is the name (which
                // may hold spaces) and the text after it the mobile. Without a space, the session's
                // nickname and mobile are used instead.
                bundle.putString("key", if (receiverFullText.isNotEmpty() && receiverFullText.contains(" ")) receiverFullText.substringBeforeLast(" ") else uc.nickname)
                bundle.putString("phone", if (receiverFullText.isNotEmpty() && receiverFullText.contains(" ")) receiverFullText.substringAfterLast(" ") else uc.mobile)
                Router.startSupportInclude(this, bundle, 114)
            }
            R.id.more_txt -> {
                bundle = Bundle()
                // An empty businessId is passed to the coupon screen.
                bundle.putString("businessId", "")
                Router.startCouponSelect(this, bundle, 114)
            }
            R.id.send_address -> {
                bundle = Bundle()
                bundle.putString("order_change_type", "exchangecode")
                bundle.putString("info", exchangeCode)
                Router.startOrderChange(this, bundle, 114)
            }
            R.id.ivadv -> {
                // Acts only when app settings hold the system constants that supply the invitation
                // URL; the request code -1 is passed to the router.
                val sysContant = AppSettings.getInstance().getSysContant()
                if (sysContant != null) {
                    bundle = Bundle()
                    bundle.putString("key", this.getString(R.string.hongbao_share))
                    bundle.putString("web-url", sysContant.invitation_url)
                    Router.startAddress(this, bundle, -1)
                }
            }
            R.id.submit_order -> { this.submitOrder() }
            // The pay type panel is shown here and hidden again by cancel or by a choice in
            // selectPayType.
            R.id.toggle_paytype -> { binding.typePayLayout.visibility = View.VISIBLE }
            R.id.type_cancel -> { binding.typePayLayout.visibility = View.GONE }
            R.id.online_layout -> { selectPayType(0) }
            R.id.offline_layout -> { selectPayType(1) }
            R.id.chat -> {
                ImChatLauncher.showSupportChat(hostContext)
            }
        }
    }

    /**
     * Sets the silent flag again, as initView does, before reloading.
     */
    override fun retryLoad() {
        super.retryLoad()
        viewModel.loadingSilently = true
        loadOrderPreview()
    }

    /**
     * Marks the chosen row, clears the other, stores the index and its pay_type, hides the panel
     * and reloads the preview with the new pay_type. setCompoundDrawables draws with a drawable's
     * existing bounds, so the bounds are set to the minimum size first.
     */
    private fun selectPayType(i: Int) {
        val unpressedDrawable = ContextCompat.getDrawable(hostContext, R.drawable.ic_position_unpressed)
        val pressedDrawable = ContextCompat.getDrawable(hostContext, R.drawable.ic_position_pressed)
        unpressedDrawable!!.setBounds(0, 0, unpressedDrawable.minimumWidth, unpressedDrawable.minimumHeight)
        pressedDrawable!!.setBounds(0, 0, pressedDrawable.minimumWidth, pressedDrawable.minimumHeight)
        if (i == 0) {
            binding.tLinePay.setCompoundDrawables(null,null, pressedDrawable, null)
            binding.tOfflinePay.setCompoundDrawables(null, null, unpressedDrawable, null)
            payTypeIndex = 0
            payType = viewModel.orderPreview.value!!.pay_types[0].pay_type
        } else {
            binding.tLinePay.setCompoundDrawables(null,null, unpressedDrawable, null)
            binding.tOfflinePay.setCompoundDrawables(null, null, pressedDrawable, null)
            payTypeIndex = 1
            payType = viewModel.orderPreview.value!!.pay_types[1].pay_type
        }
        binding.typePayLayout.visibility = View.GONE

        loadOrderPreview()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_pre_group
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
    }

    override fun createViewModel(): OrderViewModel {
        return this.obtainViewModel(OrderViewModel::class.java, true)
    }

    /**
     * groupId comes from "groupId" and addressInfo from "info"; both stay empty when the arguments
     * lack them.
     */
    override fun readArguments(args: Bundle?) {
        args?.let {
            groupId = it.getString("groupId", "")
            addressInfo = it.getString("info", "")
        }
    }

    /**
     * Rebuilds the advert images on every bind, clearing the old views first and hiding the
     * container when the list is null or empty.
     */
    private fun showAdverts(advList:List<XEntity>?) {
        binding.advLayout.removeAllViews()

        if (!advList.isNullOrEmpty()) {
            binding.advLayout.visibility = View.VISIBLE
        } else {
            binding.advLayout.visibility = View.GONE
            return
        }

        // Each image spans the screen width minus a horizontal offset.
        val milliWidth = (NavigationBarHelper.getScreenSize(hostContext).x - resources.getDimension(R.dimen.horizontal_offset_12)).toInt()

        for (item in advList) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            params.width = milliWidth
            params.bottomMargin = resources.getDimension(R.dimen.vertical_offset_9).toInt()
            // keep the advert's aspect ratio when its size is known
            val scale = if (item.height != null && item.width != null) (item.height!!.toDouble() / item.width!!.toDouble()) else resources.getDimension(R.dimen.aspect_ratio_3_2_1).toDouble()
            // For example, an advert of 600 by 300 gives a scale of 0.5, so a width of 1000 pixels
            // gets a height of 500. Without both sizes, the value of the aspect ratio dimension is
            // used as the scale.
            params.height = (scale * milliWidth).toInt()

            val thumbView = ImageView(hostContext)
            thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
            thumbView.loadImageWithAvatar(item.image)

            // A tap passes the advert to exAdvertTurnOp with 0, but only while the host activity
            // is present.
            thumbView.setOnClickListener {
                val activity = this.hostActivity
                if (activity != null) {
                    activity.exAdvertTurnOp(item, 0)
                }
            }
            binding.advLayout.addView(thumbView, params)
        }
    }

    /**
     * The delivery entry clears groupPointId so that no point id is sent, while a pickup point
     * sends its own id. The adapter selection is set before the reload, and submitOrder checks it.
     */
    private fun selectPoint(view: View?, entity: PointDeliver, position: Int) {
        groupPointId = if (entity.is_delivery) "" else entity.id

        // Clears the silent flag before this reload, unlike initView and retryLoad.
        viewModel.loadingSilently = false

        pointAdapter.setSelectedPosition(position)
        loadOrderPreview()
    }

    /**
     * Stores the position first, so that the note result in onActivityResult goes to this
     * business. The note button opens the order change screen, and the cutlery row opens the
     * picker.
     */
    private fun onBusinessAction(view: View?, entity: OrderBusinessEntity, position: Int) {
        businessPosition = position
        when (view?.id) {
            R.id.business_mark -> {
                val bundle = Bundle()
                bundle.putString("order_change_type", "extra")
                Router.startOrderChange(this, bundle, 114)
            }
            R.id.cutlery_layout -> {
                showCutleryPicker(position)
            }
            else ->{}
        }
    }

    /**
     * Shows two popups, a full-screen mask and a bottom list. Picking an item, tapping the mask or
     * pressing cancel dismisses both.
     */
    private fun showCutleryPicker(businessIndex: Int) {
        val bottomView = LayoutInflater.from(context).inflate(R.layout.popup_single_list, null)
        val recyclerCutlery: RecyclerView = bottomView.findViewById(R.id.recycler_cutlery)
        val cancel: TextView = bottomView.findViewById(R.id.cancel)

        // full-screen mask shown behind the bottom list
        val maskView = LayoutInflater.from(context).inflate(R.layout.popup_list_mask, null)
        val maskPopWindow = PopupWindow(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val maskLayout: LinearLayout = maskView.findViewById(R.id.root_layout)
        maskPopWindow.isOutsideTouchable = false
        maskPopWindow.isTouchable = true

        val bottomPopWindow = FixPopWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        recyclerCutlery.layoutManager = LinearLayoutManager(this.context)
        val divider = this.resources.getDrawable(R.drawable.shape_divider)
        val colorBg = ContextCompat.getColor(hostContext, R.color.colorBg)
        recyclerCutlery.addItemDecoration(DrawableDividerDecoration(1, divider, colorBg))

        // Eleven entries: the placeholder text, which buildBusinessArray sends as "-1", then "1"
        // to "10".
        val cutlery:MutableList<String> = ArrayList()
        cutlery.add(this.getString(R.string.item_info_cutlery))
        for (x in 1..10) {
            cutlery.add(x.toString())
        }

        // The picked text is stored on the business at businessIndex, and only the business rows
        // are rebound, with no preview request.
        val cutleryAdapter = OrderActionAdapter(cutlery, hostContext, R.layout.item_refund_reason, object : OnItemClickListener<String> {
            override fun onItemClick(view: View?, item: String, position: Int) {
                val orderPreview = viewModel.orderPreview.value!!
                val businesses = orderPreview.businesses
                val business = businesses[businessIndex]
                business.cutlerytxt = item
                bindOrderBusinesses()
                maskPopWindow.dismiss()
                bottomPopWindow.dismiss()
            }
        })

        recyclerCutlery.adapter = cutleryAdapter

        bottomPopWindow.isOutsideTouchable = true
        // The mask is shown first, covering the root from its top left corner, and the list then
        // opens along the bottom edge.
        maskPopWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
        bottomPopWindow.showAtLocation(binding.root, Gravity.BOTTOM, 0,0)

        maskLayout.setOnClickListener {
            maskPopWindow.dismiss()
            bottomPopWindow.dismiss()
        }
        cancel.setOnClickListener {
            maskPopWindow.dismiss()
            bottomPopWindow.dismiss()
        }
    }
}
