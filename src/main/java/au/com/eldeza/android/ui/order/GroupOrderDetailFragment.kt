/*
 * Shows a group-buy order: its status, payment countdown, courier, group progress, info rows and
 * goods, with buttons that pay, share, request a refund, add a comment or place a call. loadOrder
 * fetches by orderSn, then bindOrder fills the page from the first entry of
 * viewModel.orderDetailList, using bindGroup for group progress and bindGoods for the goods. A new
 * address returned from another screen goes through updateAddress, first unconfirmed and then,
 * after showAmountDialog, confirmed, and it ends in a payment screen or a reload. The countdown
 * subscription is kept in a field and is cancelled on back, on destroy and before each restart.
 */
package au.com.eldeza.android.ui.order

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.HighlightConfirmDialog

import au.com.eldeza.android.LogListAdapter
import au.com.eldeza.android.MessageDialog

import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderDetailAdapter
import au.com.eldeza.android.OrderInfoItemBinding
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.BaseBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.highlightText
import au.com.eldeza.android.replaceNumberPlaceholder
import au.com.eldeza.android.DateUtils
import au.com.eldeza.android.op1Txt
import au.com.eldeza.android.op2Txt
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.OrderLogEntity
import au.com.eldeza.android.entity.ShareEntity
import au.com.eldeza.android.entity.type.DeliverType
import au.com.eldeza.android.entity.type.OrderStatusType
import au.com.eldeza.android.entity.type.OrderSubStatusType
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import au.com.eldeza.android.Router
import au.com.eldeza.android.toStorePage
import au.com.eldeza.android.toGoodsPage

open class GroupOrderDetailFragment :
    BaseFragment2<OrderViewModel, BaseBinding>() {

    /**
     * Order number from the arguments; it may carry a suffix after "_", which updateAddress
     * strips.
     */
    private var orderSn = ""
    private var groupId = ""
    /**
     * The adapter is created on first use, once hostContext is available, and reused for every
     * bind; its clicks go to handleItemClick.
     */
    private val orderAdapterLazy = lazy {
        OrderDetailAdapter(emptyList(), hostContext, R.layout.item_order_detail_group,
            object : OnItemClickListener<OrderEntity> {
            override fun onItemClick(view: View?, item: OrderEntity, position: Int) {
                handleItemClick(view, item, position)
            }
        })
    }

    /**
     * Order id sent with address updates and put in the payment bundle. Only updateAddress sets
     * it, so it stays empty until an address change.
     */
    private var orderId = ""
    /**
     * Shown at the top of the amount dialog and compared with the address returned from the
     * address screen, so an unchanged address sends no update.
     */
    private var formattedAddress = ""
    /**
     * Holds the running countdown so that cancelCountdown can stop it.
     */
    private var countdownDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.fragment_order_detail

    override fun createViewModel(): OrderViewModel = obtainViewModel(OrderViewModel::class.java, true)


    /**
     * Handles the server's answer to an address change. When confirmed, a positive amount opens
     * payment, cash or online according to pay_type, and zero or below reloads the order with
     * loading shown. When not yet confirmed, the amount goes to showAmountDialog for the user to
     * accept. result must parse as a number.
     */
    private fun handleConfirmResult(isConfirm: Boolean, result: String) {
        if (isConfirm) {
            // For example, "12.5" opens payment, while "0" or "-3" reloads the order.
            if (result.toDouble() > 0) { // 跳去支付
                viewModel.hideLoading()
                val bundle = Bundle().apply {
                    putString("order_sn", orderId)
                    putString("groupId", groupId)
                }
                if (viewModel.orderDetailList.value!![0].pay_type == PayType.CashPay.value.toString()) { // 现金支付
                    Router.startPayCash(this@GroupOrderDetailFragment, bundle)
                } else {
                    Router.startPayOrder(this@GroupOrderDetailFragment, bundle)
                }
            } else {
                loadOrder(true)
            }

        } else {
            viewModel.hideLoading()
            showAmountDialog(result)
        }
    }

    /**
     * Do-nothing callbacks for the dialog slots where no action is wanted.
     */
    private object NoOpCallbackOne : () -> Unit {
        override fun invoke() {
        }
    }

    private object NoOpCallbackTwo : () -> Unit {
        override fun invoke() {
        }
    }

    private object NoOpCallbackThree : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * "0" is sent first, and its result goes to showAmountDialog; "1" is sent after the user
     * accepts, and its result leads to payment or a reload. The selected address id must already
     * be set in onActivityResult.
     */
    private fun updateAddress(needConfirm: Boolean) {
        // "1234_2" gives "1234"; a number without "_" is used as it is.
        orderId = if (orderSn.contains("_")) orderSn.split("_")[0] else orderSn
        val confirmFlag = if (needConfirm) "1" else "0"
        val disposable = viewModel.updateOrderAddress(orderId,
            viewModel.selectedAddressId.value!!, confirmFlag)
            .subscribe({
                handleConfirmResult(needConfirm, it.data!!)
            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    /**
     * Builds the confirm dialog from the amount's sign. Positive adds the extra-amount line and
     * the pay label, negative adds the other difference line and the Enter label, and zero shows
     * only the address with Enter. The absolute value is shown: "-4.5" gives the currency unit
     * followed by "4.5", and "4.5" is highlighted in color_buy.
     */
    private fun showAmountDialog(result: String) {
        val confirmValue = result.toDouble()
        val absValue = abs(confirmValue)
        var msgParams = ""
        val desc = arrayOf("", "")

        when {
            confirmValue > 0 -> {
                desc[0] = getString(R.string.submit_order_extra_desc_4) +
                        "${hostContext.cUnitCurrency()}$absValue"
                desc[1] = getString(R.string.info_oc_pay)
                msgParams = absValue.toString()
            }
            confirmValue < 0 -> {
                desc[0] = getString(R.string.submit_order_extra_desc_1) +
                        "${hostContext.cUnitCurrency()}$absValue"
                desc[1] = getString(R.string.enter)
                msgParams = absValue.toString()
            }
            else -> {
                desc[1] = getString(R.string.enter)
            }
        }

        // msgParams is the substring to highlight; it stays empty when the amount is zero.
        val content = highlightText("$formattedAddress\n" + desc[0],
            msgParams, ContextCompat.getColor(hostContext, R.color.color_buy)
        )

        // Accepting sends the update again with confirmation; the other two callbacks do nothing.
        HighlightConfirmDialog(hostActivity, {
                    updateAddress(true)
            }, NoOpCallbackOne, NoOpCallbackTwo)
            .showConfirm(getString(R.string.info_oc_changed),
                content, desc[1], getString(R.string.info_oc_cancel), true)
    }

    /**
     * initView and retryLoad pass false, since the state layout already shows loading; reloads
     * after an action result or a confirmed address change pass true.
     */
    private fun loadOrder(needShowLoading: Boolean) {
        val disposable =
            viewModel.fetchOrderDetail(orderSn, true, needShowLoading)
                .subscribe({
                    viewModel.hideLoading()
                    val orderModel = it.data!!
                    // bindOrder reads viewModel.orderDetailList rather than this response, so that
                    // list must already hold the fetched order. Only is_reward is taken from the
                    // response.
                    bindOrder(orderModel.is_reward)
                }, {
                    handleError(it)
                    viewModel.showError(it)
                })
        viewModel.addDisposable(disposable)
    }

    /**
     * A missing key leaves that field empty; a null bundle leaves both fields unchanged.
     */
    override fun readArguments(arguments: Bundle?) {
        arguments?.let {
            orderSn = it.getString("order_sn", "")
            groupId = it.getString("groupId", "")
        }
    }

    private fun cancelCountdown() {
        countdownDisposable?.dispose()
    }

    /**
     * Each info row is a new order_info_item binding with no parent; the caller adds its root to
     * llInfoParent.
     */
    private fun inflateInfoBinding(): OrderInfoItemBinding {
        return DataBindingUtil.inflate<OrderInfoItemBinding>(LayoutInflater.from(hostContext),
            R.layout.order_info_item, null, false)
    }

    /**
     * The parameter is is_reward from the response. When courier info exists, "1" hides the
     * courier phone icon and shows opReward.
     */
    private fun bindOrder(_orderManualConfirm: String) {
        val orderModels = viewModel.orderDetailList.value!!
        // An empty list shows the error state before any view is touched.
        if (orderModels.isEmpty()) {
            updateState(StateLayout.PageState.ERROR)
            return
        }

        // 订单号
        binding.odersn.text = orderSn
        // ORs the underline into the existing paint flags rather than replacing them.
        binding.odersn.paintFlags = binding.odersn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val orderModel = viewModel.orderDetailList.value!![0]
        formattedAddress = orderModel.formatted_address
        // An order without group data stops in the error state here, after the order number and
        // formattedAddress have been set.
        if (!bindGroup(orderModel)) {
            updateState(StateLayout.PageState.ERROR)
            return
        }
        val deliverType = orderModel.deliver_type.toInt()

        // 订单状态
        binding.statusInfo.text = orderModel.status_text
        // 状态提示
        binding.tvStatusInfo.text = orderModel.status_tips
        binding.tvStatusInfo.visibility =
            if (orderModel.status_tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 倒计时参数
        val waitTime = orderModel.pay_end_time
        // pay_end_time must be a whole number of seconds written as digits; anything else hides
        // the countdown. "900" starts a 15 minute countdown.
        if (waitTime.isNullOrEmpty() || waitTime.toLongOrNull() == null) {
            binding.tvCountDown.visibility = View.GONE
        } else {
            binding.tvCountDown.visibility = View.VISIBLE
            startCountdown(waitTime.toLong())
        }

        // 配送员信息
        binding.deliverLayout.visibility = View.VISIBLE
        val deliveryModel = orderModel.job_driver_info
        if (deliveryModel == null && orderModel.job_url.isNullOrEmpty()) {
            binding.deliverLayout.visibility = View.GONE
        } else if (deliveryModel != null) {
            setImageOrPlaceholder(binding.deliverIv, deliveryModel.avatar)
            binding.deliverName.text = deliveryModel.nickname
            if (deliveryModel.call == "0") {
                binding.ivTel.visibility = View.INVISIBLE
            } else {
                binding.ivTel.visibility = View.VISIBLE
            }

            if (_orderManualConfirm == "1") {
                binding.ivTel.visibility = View.INVISIBLE
                binding.opReward.visibility = View.VISIBLE
            }
        } else {
            // Reached when there is no courier info but there is a job link; both the job block
            // and the courier block are hidden.
            binding.jobLayout.visibility = View.GONE
            binding.deliverLayout.visibility = View.GONE
        }

        // 按钮状态
        binding.ivPhoneProtect.visibility = View.VISIBLE
        val orderStatus = orderModel.status.toIntOrNull()
        val subStatus = orderModel.sub_status.toIntOrNull()
        // The enum lookups index the enums by position, so only status 0..4 and sub_status 0..15
        // are looked up. Anything else, non-numbers included, falls back to the cancel and
        // logistics labels.
        if (orderStatus != null && orderStatus in 0..4 && subStatus != null && subStatus in 0..15) {
            val parentStatusType = OrderStatusType.values()[orderModel.status.toInt()]
            val childStatusType = OrderSubStatusType.values()[orderModel.sub_status.toInt()]
            binding.op1.text = hostContext.op1Txt(parentStatusType,
                childStatusType)
            binding.op2.text = hostContext.op2Txt(parentStatusType,
                childStatusType, orderModel)
        } else {
            binding.op1.text = getString(R.string.order_op_cancel)
            binding.op2.text = getString(R.string.logistics)
        }

        val btnLeftStr = binding.op1.text.toString().trim()
        val btnRightStr = binding.op2.text.toString().trim()

        // Button labels double as state, because onClick dispatches on the shown text. Every left
        // label other than cancel_order or item_request_back becomes Share here, and renaming either string resource
        // changes which action a tap runs.
        if (btnLeftStr != getString(R.string.cancel_order) && btnLeftStr != getString(R.string.item_request_back)) {
            binding.op1.text = getString(R.string.Share)
            // Sub-status 2 or 3 hides the share button.
            if (subStatus != null && (subStatus == 2 || subStatus == 3)) {
                binding.op1.visibility = View.GONE
            } else {
                binding.op1.visibility = View.VISIBLE
            }
        }

        // Only the pay, rate and comment labels leave the right button visible; INVISIBLE keeps
        // the button's space in the layout.
        if (btnRightStr == getString(R.string.go_to_pay) || btnRightStr == getString(R.string.go_add_rate) || btnRightStr == getString(R.string.order_button_comment)) {
            // 去支付与发表评价
            binding.op2.visibility = View.VISIBLE
        } else {
            binding.op2.visibility = View.INVISIBLE
        }

        // 添加订单详情
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The row height comes from order_detail_item_height and replaces WRAP_CONTENT.
        layoutParams.height = hostContext.resources.getDimension(R.dimen.order_detail_item_height).toInt()

        // Rows are cleared first, so a reload does not add a second set.
        binding.llInfoParent.removeAllViews()
        // Self pickup and no-delivery orders show the pickup time and the receiver phone, then the
        // rows from addInfoRows. Other orders show the delivery type, the addInfoRows rows, and
        // then the shipped and start times when these are set.
        if (deliverType == DeliverType.Self.value || deliverType == DeliverType.NoDistribution.value) { // 自提订单
            binding.newBtnLayout.visibility = View.GONE
            val inflateInflate = inflateInfoBinding()

            inflateInflate.oTitle.text = getString(R.string.pickup_time)
            inflateInflate.oInfo.text = DateUtils
                .formatDateTime(orderModel.deliver_start_time.plus("000").toLong())
            binding.llInfoParent.addView(inflateInflate.root, layoutParams)

            val inflateReceiverName = inflateInfoBinding()
            inflateReceiverName.oTitle.text = getString(R.string.deliver_to)
            inflateReceiverName.oInfo.text = orderModel.receiver_phone
            binding.llInfoParent.addView(inflateReceiverName.root, layoutParams)

            addInfoRows(orderModel, layoutParams)
        } else { // 送货上门
            binding.newBtnLayout.visibility = View.GONE

            val inflateDeliverType = inflateInfoBinding()
            inflateDeliverType.oTitle.text = getString(R.string.deliver_type)
            inflateDeliverType.oInfo.text = orderModel.deliver_type_text
            binding.llInfoParent.addView(inflateDeliverType.root, layoutParams)
            addInfoRows(orderModel, layoutParams)

            // Empty or "0" means no shipped time, so the row is left out.
            if (!orderModel.shipped_time.isNullOrEmpty() && orderModel.shipped_time != "0") {
                val inflateShipTime = inflateInfoBinding()
                inflateShipTime.oTitle.text = getString(R.string.shipped_time)
                inflateShipTime.oInfo.text = DateUtils
                    .formatDateTime(orderModel.shipped_time.plus("000").toLong())
                binding.llInfoParent.addView(inflateShipTime.root, layoutParams)
            }

            if (!orderModel.deliver_start_time.isNullOrEmpty() && orderModel.deliver_start_time != "0") {
                val inflateSuccessTime = inflateInfoBinding()
                // A group order, whose group_id is neither empty nor "0", labels this row as the
                // group success time.
                inflateSuccessTime.oTitle.text = getString(if (orderModel.group_id.isNullOrEmpty() || orderModel.group_id == "0") R.string.deliver_time else R.string.group_suc_time)
                inflateSuccessTime.oInfo.text = DateUtils
                    .formatDateTime(orderModel.deliver_start_time.plus("000").toLong())
                binding.llInfoParent.addView(inflateSuccessTime.root, layoutParams)
            }

        }

        // 配送方式相关
        binding.t1.text = getString(R.string.order_products_title)
        binding.t2.text = getString(R.string.order_deliver_type_title)
        binding.tDeliver.text = orderModel.deliver_type_text
        binding.t3.text = getString(R.string.order_deliver_time_title)
        // formatDeliverTime gives an empty string when there is no start time.
        binding.tdTime.text = formatDeliverTime(orderModel)

        // 收货人信息
        binding.tDes.text = getString(R.string.receiver_title)
        binding.receiverAddress.text = orderModel.receiver_address
        binding.receiverInfo.text = "${orderModel.receiver_name} ${orderModel.receiver_phone}"

        // 绑定商品
        bindGoods(viewModel.orderDetailList.value!!)

        updateState(StateLayout.PageState.DISMISS)
    }

    /**
     * The group-buy line's part of the page: its start or end time, the portions still needed, or
     * the pickup/delivery address and time. False when the order has no group data.
     */
    protected open fun bindGroup(orderModel: OrderEntity): Boolean {
        val groupModel = orderModel.group
        // Returning false sends bindOrder to the error state.
        if (groupModel == null) return false

        val deliverType = orderModel.deliver_type.toInt()
        val orderCount = groupModel.order_count.toInt()
        val minCount = groupModel.min_num.toInt()
        // A positive shortfall is shown in the needed-count text, e.g. order_count 3 and min_num
        // 5 gives "2". Zero or below shows the address and time block instead.
        val num = minCount - orderCount

        // 订单状态文本
        when (groupModel.status) {
            "0" -> { // 显示开团时间
                // Status "0" shows only the start time; the needed count and the address block are
                // hidden.
                binding.needMoreLayout.visibility = View.VISIBLE
                binding.selfLayout.visibility = View.GONE
                binding.tNeed.visibility = View.GONE

                binding.tEndDate
                    .text = getString(R.string.order_start_time) +
                        DateUtils.formatDateTime(groupModel.start_time.plus("000").toLong())
            }
            "1" -> { // 显示所需份数或地址，以及结束时间
                // Status "1" shows the end time, together with either the shortfall or, once the
                // minimum is met, the address and time. For a self-pickup order these are the
                // store address and the pickup time.
                binding.needMoreLayout.visibility = View.VISIBLE
                if (num > 0) {
                    binding.selfLayout.visibility = View.GONE
                    binding.tNeed.visibility = View.VISIBLE
                    binding.tNeed.text = replaceNumberPlaceholder(
                        getString(R.string.num_need),
                        num.toString()
                    )
                } else {
                    binding.tNeed.visibility = View.GONE
                    binding.selfLayout.visibility = View.VISIBLE
                    if (deliverType == DeliverType.Self.value) {
                        binding.selfAddress.text = "${getString(R.string.order_store_addr)}${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                        binding.selfTime.text = "${getString(R.string.self_take_time)}${formatDeliverTime(orderModel)}"
                    } else {
                        binding.selfAddress.text = "${getString(R.string.order_deliver_address)}${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                        binding.selfTime.text = "${getString(R.string.deliver_time)}${formatDeliverTime(orderModel)}"
                    }
                }
                binding.tEndDate
                    .text = getString(R.string.order_end_time) +
                        DateUtils.formatDateTime(groupModel.end_time.plus("000").toLong())
            }
            "3" -> { // 配送订单显示配送地址,送货时间,自取订单显示自提地址,自取时间
                // Status "3" hides the progress block and shows only the address and time.
                binding.needMoreLayout.visibility = View.GONE
                binding.selfLayout.visibility = View.VISIBLE
                if (deliverType == DeliverType.Self.value) { // 自提
                    binding.selfAddress.text = getString(R.string.order_store_addr) +
                            "${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                    binding.selfTime.text = getString(R.string.self_take_time) + formatDeliverTime(orderModel)
                } else {
                    binding.selfAddress.text = getString(R.string.order_deliver_address) +
                            "${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                    binding.selfTime.text = getString(R.string.deliver_time) + formatDeliverTime(orderModel)
                }
            }
            else -> { // 其他状态显示地址与时间
                // Any other status shows the address and time and leaves needMoreLayout and tNeed
                // as they were.
                binding.selfLayout.visibility = View.VISIBLE
                if (deliverType == DeliverType.Self.value) { // 自提
                    binding.selfAddress.text = getString(R.string.order_store_addr) +
                            "${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                    binding.selfTime.text = getString(R.string.self_take_time) + formatDeliverTime(orderModel)
                } else {
                    binding.selfAddress.text = getString(R.string.order_deliver_address) +
                            "${orderModel.formatted_address} ${orderModel.receiver_address_number}"
                    binding.selfTime.text = getString(R.string.deliver_time) + formatDeliverTime(orderModel)
                }
            }
        }
        return true
    }

    /**
     * Gives "start~end", where start has the date and time and end has the time only; an empty or
     * "0" start gives "".
     */
    private fun formatDeliverTime(orderModel: OrderEntity): String {
        if (orderModel.deliver_start_time.isNullOrEmpty() || orderModel.deliver_start_time == "0") return ""
        return "${DateUtils.formatDateTime(orderModel.deliver_start_time.plus("000").toLong())}~" +
                "${DateUtils.formatTime(orderModel.deliver_end_time.plus("000").toLong())}"
    }

    /**
     * Adds a row only when its value is set: pay type when not empty, and the created and paid
     * times when not empty and not "0".
     */
    private fun addInfoRows(orderModel: OrderEntity, layoutParams: ViewGroup.LayoutParams) {
        if (!orderModel.pay_type.isNullOrEmpty()) {
            val inflatePayType = inflateInfoBinding()
            inflatePayType.oTitle.text = getString(R.string.pay_type)
            inflatePayType.oInfo.text = orderModel.pay_type_text
            binding.llInfoParent.addView(inflatePayType.root, layoutParams)
        }

        if (!orderModel.create_time.isNullOrEmpty() && orderModel.create_time != "0") {
            val inflateCreateTime = inflateInfoBinding()
            inflateCreateTime.oTitle.text = getString(R.string.created_time)
            inflateCreateTime.oInfo.text = DateUtils
                .formatDateTime(orderModel.create_time.plus("000").toLong())
            binding.llInfoParent.addView(inflateCreateTime.root, layoutParams)
        }

        if (!orderModel.paid_time.isNullOrEmpty() && orderModel.paid_time != "0") {
            val inflatePayTime = inflateInfoBinding()
            inflatePayTime.oTitle.text = getString(R.string.pay_time)
            inflatePayTime.oInfo.text = DateUtils
                .formatDateTime(orderModel.paid_time.plus("000").toLong())
            binding.llInfoParent.addView(inflatePayTime.root, layoutParams)
        }
    }

    private fun getOrderAdapter(): OrderDetailAdapter = orderAdapterLazy.value

    /**
     * The adapter is attached once, and later calls only replace its items; subclasses may
     * override this.
     */
    protected open fun bindGoods(orders: List<OrderEntity>) {
        if (binding.recycler.adapter == null) {
            // 绑定适配器
            binding.recycler.adapter = getOrderAdapter()
        }
        getOrderAdapter().setItems(orders)
    }

    override fun initView() {
        if (activity != null) {
            val orderActivity = (activity as OrderContainActivity)
            orderActivity.onItemClick(binding.includeTop, resources.getDimensionPixelSize(R.dimen.middle_item_height))
            // 初始化statusBar
            StatusBarUtils.setLightStatusBar(true, orderActivity)
        }

        binding.recycler.layoutManager = LinearLayoutManager(hostContext)

        // Only "zh-cn" gets the Chinese reject image; every other language gets the default one.
        when (LanguageTool.getLanguage(context)) {
            "zh-cn" -> {
                binding.ivPhoneProtect.setImageResource(R.drawable.order_img_reject_cn)
            }
            else -> {
                binding.ivPhoneProtect.setImageResource(R.drawable.order_img_reject)
            }
        }

        initStateLayout()

        updateState(StateLayout.PageState.LOADING)
        loadOrder(false)

    }

    override fun initData() {
        binding.setPresenter(this)
    }

    /**
     * btn_left and btn_right_ act on the text bindOrder last put on op1 and op2.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.back -> {
                // The countdown is stopped before the activity finishes.
                cancelCountdown()
                activity?.finish()
            }
            R.id.iv_wechat -> ImChatLauncher.showSupportChat(hostContext, orderSn)
            // Puts the driver's mobile on the activity and asks for call permission, then calls
            // callDriver and shows any tips it returns in a message dialog.
            R.id.btn_right -> {
                // 拨打电话
                (activity as OrderContainActivity).phone = viewModel.orderDetailList.value!![0].job_driver_info.mobile

                (activity as OrderContainActivity).requestCallPermission()

                viewModel.callDriver(orderSn)
                    .subscribe({
                        viewModel.hideLoading()
                        val tips = it.data
                        if (null != tips && tips.isNotEmpty()) {
                            MessageDialog(hostActivity, NoOpCallbackThree).setMessage(tips)
                        }
                    }, {
                        viewModel.showError(it)
                    })
                    .also {
                        viewModel.addDisposable(it)
                    }
            }
            R.id.btn_left -> {
                val bundle = Bundle()
                when (binding.op1.text.toString()) {
                    getString(R.string.Share) -> {
                        // Sharing needs both group and share data; if either is missing, the tap
                        // does nothing.
                        viewModel.orderDetailList.value!![0].group?.let { group ->
                            group.share?.let { shareOrder(it) }
                        }
                    }
                    getString(R.string.cancel_order), getString(R.string.item_request_back) -> {
                        bundle.putString("order_id", viewModel.orderDetailList.value!![0].order_id)
                        // Request code 121 brings the result back to onActivityResult.
                        Router.startRefundReq(this, bundle, 121)
                    }
                }
            }
            R.id.btn_right_ -> {
                val bundle = Bundle()
                when (binding.op2.text.toString()) {
                    getString(R.string.go_to_pay) -> {
                        bundle.putString("order_sn", orderSn)
                        bundle.putString("groupId", groupId)
                        if (viewModel.orderDetailList.value!![0].pay_type == PayType.CashPay.value.toString()) { // 现金支付
                            Router.startPayCash(this, bundle)
                        } else {
                            Router.startPayOrder(this, bundle)
                        }
                    }
                    getString(R.string.go_add_rate), getString(R.string.order_button_comment) -> {
                        bundle.putString("order_sn", viewModel.orderDetailList.value!![0].order_sn)
                        bundle.putString("order_id", viewModel.orderDetailList.value!![0].order_id)
                        bundle.putInt("key", 0)
                        Router.startCommentAdd(this, bundle, 121)
                    }
                }
            }
            R.id.get_coupon -> {
                // With an empty list nothing happens; a missing courier gives empty strings for
                // name and avatar.
                val orderModels = viewModel.orderDetailList.value!!
                if (orderModels.isEmpty()) return
                val orderModel = viewModel.orderDetailList.value!![0]
                val bundle = Bundle()
                val deliveryModel = orderModel.job_driver_info
                bundle.putString("key", deliveryModel?.nickname ?: "")
                bundle.putString("info", deliveryModel?.avatar ?: "")
                bundle.putString("order_sn", orderSn)
                Router.startDriver(this, bundle)
            }
            R.id.order_log -> showLogPopup(viewModel.orderDetailList.value!![0])
        }
    }

    override fun onDestroy() {
        cancelCountdown()
        super.onDestroy()
    }

    override fun retryLoad() {
        super.retryLoad()
        loadOrder(false)
    }

    /**
     * For request 121, RESULT_OK reloads with loading shown. Result 118 carries an address array,
     * where index 0 is the id and index 3 is the formatted address. An unchanged address stops
     * before any update, and a new one starts the unconfirmed updateAddress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            121 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        loadOrder(true)
                    }
                    118 -> {
                        if (data == null) return
                        val addressInfo = data.getStringArrayExtra("info")
                        viewModel.selectedAddressId.value = addressInfo[0]
                        if (formattedAddress == addressInfo[3]) return
                        formattedAddress = addressInfo[3]
                        updateAddress(false)
                    }

                }
            }
        }
    }

    /**
     * Cancels any earlier countdown, then emits totalTime ticks, one a second. Each tick is mapped
     * through CountdownMapper and shown on the main thread; on completion "Invalid Order" is
     * shown, and errors go to IgnoreErrorConsumer. For example, totalTime 125 shows "02:05" at
     * subscribe time.
     */
    private fun startCountdown(totalTime: Long) {
        cancelCountdown()
        val builder = StringBuilder("${totalTime % 60}:00")
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(totalTime)
            .map(CountdownMapper(builder, totalTime))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer {
                // totalTime as minutes and seconds is shown at subscribe time, until the first tick
                // arrives one second later.
                binding.tvCountDown.text = getString(R.string.order_wait_pay_prefix) + "%02d:%02d".format(totalTime / 60, totalTime % 60)
            }).subscribe(Consumer {
                binding.tvCountDown.text = getString(R.string.order_wait_pay_prefix) + it
            }, IgnoreErrorConsumer, Action { showInvalidOrder() })
    }

    private fun showInvalidOrder() {
        binding.tvCountDown.text = "Invalid Order"
    }

    /**
     * The store area opens the store page, and the call button uses the business service phone. A
     * product row opens that goods entry, with position indexing item.goods.
     */
    protected fun handleItemClick(view: View?, item: OrderEntity, position: Int) {
        when (view?.id) {
            R.id.ll_shop_inner, R.id.store_name -> {
                val bizBundle = Bundle().apply {
                    putString("businessId", item.business_id)
                }
                this.toStorePage(bizBundle, item.business.type)
            }

            R.id.btn_shop_call -> {
                (activity as OrderContainActivity).phone = item.business.service_phone
                (activity as OrderContainActivity).requestCallPermission()
            }

            R.id.product_layout -> {
                val goodsBundle = Bundle()
                goodsBundle.putString("goodsId", item.goods[position].goods_id)
                this.toGoodsPage(goodsBundle, item.business.type)
            }
        }
    }

    /**
     * Shows two popups: a full-screen background from order_log_background and the log list at the
     * bottom. The close button or a tap on the background dismisses both, and both are added to
     * the activity's popupWindows list.
     */
    private fun showLogPopup(orderModel: OrderEntity) {
        val logs = orderModel.logs

        val popupView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_logs, null)
        val btnClose = popupView.findViewById<ImageView>(R.id.close)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerview)
        val transView =
            LayoutInflater.from(hostContext).inflate(R.layout.order_log_background, null)
        val popup = PopupWindow(transView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        val screenContent = transView.findViewById<LinearLayout>(R.id.log_bg)
        popup.isOutsideTouchable = false
        popup.isTouchable = true

        val logPopup = FixPopWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL,
            false)
        recyclerView.adapter = LogListAdapter(logs.toList(), hostContext, R.layout.item_order_log,
            object : OnItemClickListener<OrderLogEntity> {
            override fun onItemClick(view: View?, item: OrderLogEntity, position: Int) {

            }

        })
        logPopup.isOutsideTouchable = true
        popup.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
        logPopup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        btnClose.setOnClickListener(PopupDismissClickListener(popup, logPopup))
        screenContent.setOnClickListener(PopupDismissSecondaryListener(popup, logPopup))
        val container = (activity as OrderContainActivity)
        container.popupWindows.add(logPopup)
        container.popupWindows.add(popup)
    }

    /**
     * Dismisses both popups; set on the close button.
     */
    private class PopupDismissClickListener(
        private val popup: PopupWindow,
        private val logPopup: FixPopWindow
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            popup.dismiss()
            logPopup.dismiss()
        }

    }

    /**
     * Dismisses both popups; set on the background.
     */
    private class PopupDismissSecondaryListener(
        private val popup: PopupWindow,
        private val logPopup: FixPopWindow
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            popup.dismiss()
            logPopup.dismiss()
        }

    }

    private fun shareOrder(share: ShareEntity) {
        val url = share.url
        var image = ""

        // The high-resolution image is used when it is set; otherwise the plain image is used.
        if (!share.hd_image.isNullOrEmpty()) {
            image = share.hd_image
        } else {
            image = share.image
        }

        ShareManagerActivity.share(hostActivity,
            "", image, url, share.title, share.description, share.path)
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
    }

}
