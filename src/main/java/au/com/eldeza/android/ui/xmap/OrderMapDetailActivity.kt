/*
 * Shows one order's detail page, with a map page in a WebView and native views filled from the
 * first order in the shared OrderStore. initData reads the URL from the intent and checks it, and
 * initView then loads it. initView reads the lateinit netUrl, so initData must assign it before
 * initView runs. Changing the address takes two steps: the picker result calls submitChange(false)
 * to get the fee difference, a confirm dialog shows that fee, and confirming calls
 * submitChange(true). A committed change sets resultChanged, so leaving the page reports RESULT_OK
 * to the caller.
 */
package au.com.eldeza.android.ui.xmap

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.HighlightConfirmDialog
import au.com.eldeza.android.LogListAdapter
import au.com.eldeza.android.MessageDialog
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderMapDetailBinding
import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.ThirdAppUtils
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.op1Txt
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.highlightText
import au.com.eldeza.android.loadImage
import au.com.eldeza.android.entity.JobDriverEntity
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.android.entity.OrderLogEntity
import au.com.eldeza.android.entity.type.OrderStatusType
import au.com.eldeza.android.entity.type.OrderSubStatusType
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.ui.CategoryActivity
import au.com.eldeza.android.ui.SupportContainActivity
import au.com.eldeza.android.ui.order.RefundReqActivity
import au.com.eldeza.android.ui.personal.address.AddressActivity
import au.com.eldeza.android.widget.FixPopWindow
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout

import kotlin.math.abs

/**
 * Acts as the click listener for the binding, so every view wired through mBinding.listener is
 * routed to onClick by view id.
 */
class OrderMapDetailActivity : BaseActivity<OrderViewModel, OrderMapDetailBinding>(),
    NonNullClickListener {

    /**
     * Assigned only by bindOrder from the first stored order; submitChange and the op2 call-driver
     * request read it, and it throws if read before assignment.
     */
    private lateinit var orderSn: String

    /**
     * Assigned in initData, possibly rewritten by ThirdAppUtils, then loaded by initView and again
     * by showLoading2.
     */
    private lateinit var netUrl: String

    private var orderRepo: OrderStore? = null

    /**
     * Set once an address change is committed; back navigation turns it into RESULT_OK so the
     * caller knows the order changed.
     */
    private var resultChanged = false

    /**
     * Payment type passed in through the "info" extra; empty when the extra is absent, which sends
     * the extra-fee payment to startPayOrder.
     */
    private var payType = ""

    /**
     * Created on first use and reused; the only custom behaviour is clearing the loading state
     * when a page finishes.
     */
    private val webViewClientLazy by lazy {
        object : WebViewClient() {

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Ends the LOADING state that initData set when it started loading the page.
                onStateChanged(StateLayout.PageState.DISMISS)
            }
        }
    }

    private val webViewClient: WebViewClient get() = webViewClientLazy

    /**
     * Collects the windows shown by showLogPopup so back and close can dismiss any still showing.
     */
    private val popupWindows = ArrayList<PopupWindow>()

    /**
     * Order number without any "_" suffix, kept so handleAddressChangeResult can pass it to the
     * payment screens.
     */
    private var baseOrderSn: String = ""

    /**
     * Address text of the current order, used to skip picker results that select the same address
     * again and as the first line of the fee dialog.
     */
    private var address: String = ""

    override fun initLayout2(): Int {
        return R.layout.activity_order_map_detail
    }

    /**
     * Runs in two phases with one request: isTrue = false sends "0" to get the fee difference for
     * the picked address, and isTrue = true sends "1" to commit it. For example, orderSn "A123_2"
     * is sent as "A123".
     */
    private fun submitChange(isTrue: Boolean) {
        baseOrderSn = if (orderSn.contains("_")) {
            orderSn.split("_")[0]
        } else orderSn
        val isChangeAddress = if (isTrue) {
            "1"
        } else "0"
        // selectedAddressId must already hold a value; onActivityResult sets it before the first
        // call.
        val disposable = mViewModel.updateOrderAddress(baseOrderSn, mViewModel.selectedAddressId.value!!, isChangeAddress)
            .subscribe({
                handleAddressChangeResult(isTrue, it.data!!)
            }, {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(disposable)
    }


    /**
     * Fills the header, status, action button and driver section from the first order in the
     * store, or shows the error state when the list is empty.
     */
    private fun bindOrder() {
        orderRepo = OrderStore.instance
        val orderList = orderRepo!!.orderList.value
        if (orderList!!.isEmpty()) {
            onStateChanged(StateLayout.PageState.ERROR)
            return
        }

        val order = orderList[0]
        orderSn = order.order_sn
        address = order.formatted_address
        mBinding.tOrderSn.text = orderSn
        mBinding.tOrderSn.paintFlags = mBinding.tOrderSn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.height = dpToPx(30)
        mBinding.tvStatus.text = getString(R.string.presenter_tx_tips4) + order.status_text
        // Takes the description of the first log entry, so the order must have at least one log.
        mBinding.tvStatusInfo.text = order.logs[0].description

        // A status or sub-status that is not a number, or is outside these ranges, is treated as
        // -1 and falls back to the op_text_17 label. For example, status "7" or "abc" gives that
        // label, and onClick then opens CategoryActivity.
        if ((order.status.toIntOrNull() ?: -1) !in 0..4 || (order.sub_status.toIntOrNull() ?: -1) !in 0..15) {
            mBinding.op1.text = getString(R.string.op_text_17)
        } else {
            val orderStatus = OrderStatusType.values()[order.status.toInt()]
            val orderSubStatus = OrderSubStatusType.values()[order.sub_status.toInt()]
            mBinding.op1.text = this.op1Txt(orderStatus, orderSubStatus)
        }


        // INVISIBLE rather than GONE keeps the layout space when the log button is hidden.
        mBinding.op3.visibility = if (order.change_addr == "1") View.VISIBLE else View.INVISIBLE

        val jobDriverEntity: JobDriverEntity = order.job_driver_info
        loadImage(mBinding.deliverIv, jobDriverEntity.avatar)
        mBinding.deliverName.text = jobDriverEntity.nickname
        // A call flag of "0" hides the phone icon; any other value shows it.
        if (jobDriverEntity.call == ("0")) {
            mBinding.ivTel.visibility = View.INVISIBLE
        } else {
            mBinding.ivTel.visibility = View.VISIBLE
        }

    }


    private fun dismissPopups() {
        popupWindows.forEach {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Opens the address list with the current selection under request code 131; the chosen address
     * returns through onActivityResult with result code 118.
     */
    private fun startAddressPicker() {
        val bundle = Bundle()
        bundle.putBoolean("tag_boolean", true)
        bundle.putString("info", mViewModel.selectedAddressId.value!!)
        bundle.putString("key", "1")
        val intent = Intent(this, AddressActivity::class.java)
        intent.flags = 0
        intent.putExtras(bundle)
        startActivityForResult(intent, 131)
    }

    @SuppressLint("JavascriptInterface")
    override fun initView() {
        // Loads an empty URL before the settings change, and the real page is loaded only after
        // the cache is cleared.
        mBinding.browser.loadUrl("")
        mBinding.browser.webViewClient = webViewClient
        mBinding.browser.settings.apply {
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(true)
            builtInZoomControls = true
            setAppCacheEnabled(false)
            allowContentAccess = true
            allowFileAccess = false
            domStorageEnabled = true
        }
        mBinding.browser.clearCache(true)
        // Exposes this activity to page scripts under the name "onWebToNative".
        mBinding.browser.addJavascriptInterface(this, "onWebToNative")
        mBinding.browser.loadUrl(netUrl)

        val language = LanguageTool.getLanguage(this)
        if (language != "zh-cn") {
            mBinding.ivPhoneProtect.setImageResource(R.mipmap.button_tel_protection_english)
        } else {
            mBinding.ivPhoneProtect.setImageResource(R.mipmap.button_tel_protection_chinese)
        }
        bindOrder()
    }


    /**
     * Request code 131 is shared with the refund screen, but only result code 118 is handled here.
     * The extra holds an array whose element 0 is the address id and element 3 the address text.
     * If the text matches the current address, no request is sent; otherwise the fee query runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 131 && resultCode == 118) {
            if (data == null) {
                return
            }
            val content = data.getStringArrayExtra("info")!!
            mViewModel.selectedAddressId.value = content[0]
            val currentAddress = content[3]
            if (address == currentAddress) {
                return
            }
            address = content[3]
            submitChange(false)
        }
    }

    /**
     * With a committed change, the result is set and finish is called before the default back
     * handling.
     */
    override fun onBackPressed() {
        dismissPopups()
        if (resultChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_contact -> {
                // Stores the driver's mobile number in the inherited phone field, then asks for
                // call permission, which uses that number.
                val order = orderRepo!!.orderList.value!![0]
                if (order.job_driver_info != null) {
                    phone = order.job_driver_info!!.mobile
                    requestCallPermission()
                }
            }
            R.id.back -> {
                dismissPopups()
                if (resultChanged) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }

            R.id.op3 -> {
                val order = orderRepo!!.orderList.value!![0]
                showLogPopup(order)
            }
            R.id.op1 -> {
                val op1Text = mBinding.op1.text.toString()
                val bundle = Bundle()
                // The action depends on the label bindOrder set: the fallback label opens
                // categories, and the op_text_7 label opens a refund request for this order.
                if (op1Text == getString(R.string.op_text_17)) {
                    bundle.putString("categoryId", "")
                    bundle.putString("info", getString(R.string.op_text_17))
                    val intent = Intent(this, CategoryActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (op1Text == getString(R.string.op_text_7)) {
                    val order = orderRepo!!.orderList.value!![0]
                    bundle.putString("order_id", order.order_id)
                    val intent = Intent(this, RefundReqActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 131)
                }
            }
            R.id.op2 -> {
                // Asks the server to reach the driver; a non-empty text in the reply is shown in a
                // message dialog, and an empty reply only hides the loading.
                mViewModel.callDriver(orderSn)
                    .subscribe({
                        mViewModel.hideLoading()
                        val content = it.data
                        if (!content.isNullOrEmpty()) {
                            val dialog = MessageDialog(this) {
                            }
                            dialog.setMessage(content)
                        }
                    }, {
                        mViewModel.showError(it)
                    })
                    .also {
                        mViewModel.addDisposable(it)
                    }
            }
            // Shows the address-change rules with the rule phrase highlighted; agreeing opens the
            // address picker, and the inline link opens the support page.
            R.id.favor_address_tv -> {
                val hint = getString(R.string.info_oc_text)
                val key = getString(R.string.info_oc_rule)
                val message = highlightText(
                    hint,
                    key,
                    resources.getColor(R.color.highlight_color), true
                )

                val confirmDialog = HighlightConfirmDialog(this, operation = {
                    startAddressPicker()
                }, cancelOp = {

                }, contextLink = {
                    startActivity(Intent(this, SupportContainActivity::class.java))
                })
                confirmDialog.showMessage(
                    message,
                    getString(R.string.info_oc_agree)
                )
            }
        }
    }

    override fun onDestroy() {
        mViewModel.hideLoading()
        super.onDestroy()
    }

    override fun initData() {
        // The "web-url" extra is required; the "key" extra is passed as the title when the URL is
        // checked.
        netUrl = intent.getStringExtra("web-url")!!
        val title = intent.getStringExtra("key")
        if (intent.hasExtra("info")) {
            payType = intent.getStringExtra("info")!!
        }
        mBinding.listener = this
        netUrl = ThirdAppUtils.checkThirdAppUrl(this, title, netUrl)
        // An empty URL after the check closes the page; otherwise the state layout shows loading
        // until onPageFinished.
        if (netUrl.isNullOrEmpty()) {
            finish()
        } else {
            showStateLayout()
            onStateChanged(StateLayout.PageState.LOADING)
        }

        // The top back icon clears the page by loading an empty URL before closing, and sets no
        // result.
        mBinding.ivBack.setOnClickListener(View.OnClickListener { v: View? ->
            mViewModel.hideLoading()
            mBinding.browser.loadUrl("")
            finish()
        })
        mBinding.ivPhoneProtect.visibility = View.VISIBLE
    }

    /**
     * Reloads the map page whenever the base class shows its loading state.
     */
    override fun showLoading2() {
        super.showLoading2()
        mBinding.browser.loadUrl(netUrl)
    }


    /**
     * Parses the fee difference returned by the query. For example, "4.5" gives the add-fee text
     * plus currency and "4.5" with the pay button, and "-4.5" gives the reduce-fee text with "4.5"
     * and the enter button. Zero shows only the address with the enter button. Confirming commits
     * the change through submitChange(true).
     */
    private fun showChangeDialog(changeFee: String) {
        val changeVal = changeFee.toDouble()
        val absChangeVal = abs(changeVal)
        var payText = ""
        val messageAndButton = arrayOf("", "")
        if (changeVal > 0) {
            messageAndButton[0] = getString(R.string.dialog_add_fee) + this.cUnitCurrency() + absChangeVal
            messageAndButton[1] = getString(R.string.info_oc_pay)
            payText = absChangeVal.toString()
        } else if (changeVal < 0) {
            messageAndButton[0] = getString(R.string.dialog_reduce_fee) + this.cUnitCurrency() + absChangeVal

            messageAndButton[1] = getString(R.string.enter)
            payText = absChangeVal.toString()
        } else {
            messageAndButton[1] = getString(R.string.enter)
        }
        val fee = address + "\n" + messageAndButton[0]
        val message = highlightText(
            fee,
            payText,
            resources.getColor(R.color.highlight_color)
        )

        val confirmDialog = HighlightConfirmDialog(this, operation = {
            submitChange(true)
        }, cancelOp = {

        }, contextLink = {

        })
        confirmDialog.showConfirm(
            getString(R.string.info_oc_changed),
            message,
            messageAndButton[1],
            getString(R.string.info_oc_cancel),
            true
        )
    }


    override fun initViewModel(): OrderViewModel {
        return createViewModel(OrderViewModel::class.java)
    }


    /**
     * Shows a full-screen backdrop first and then the log list as a bottom sheet above it. The
     * close icon and a tap on the backdrop each dismiss both windows.
     */
    private fun showLogPopup(order: OrderEntity) {
        val orderLogs = order.logs
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_logs, null)
        val im = view.findViewById<ImageView>(R.id.close)
        val contentRecycler: RecyclerView = view.findViewById(R.id.recyclerview)


        val parentView = LayoutInflater.from(this).inflate(R.layout.order_log_background, null)
        val popupWindow = PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val log_bg = parentView.findViewById<LinearLayout>(R.id.log_bg)
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        val popupWindow2 = FixPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        contentRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = LogListAdapter(orderLogs.toList(), this, R.layout.item_order_log, object : OnItemClickListener<OrderLogEntity> {
            override fun onItemClick(v: View?, item: OrderLogEntity, index: Int) {

            }
        })
        contentRecycler.adapter = adapter

        popupWindow2.isOutsideTouchable = true
        popupWindow.showAtLocation(mBinding.root, Gravity.NO_GRAVITY, 0, 0)
        popupWindow2.showAtLocation(mBinding.root, Gravity.BOTTOM, 0, 0)
        im.setOnClickListener {
            popupWindow.dismiss()
            popupWindow2.dismiss()
        }

        log_bg.setOnClickListener {
            popupWindow.dismiss()
            popupWindow2.dismiss()
        }

        // Both windows are recorded so dismissPopups can close them on back.
        popupWindows.add(popupWindow2)
        popupWindows.add(popupWindow)

    }


    /**
     * After a commit (isTrue), marks the result changed and, for a positive fee, opens payment for
     * baseOrderSn. For example, "2.0" with payType equal to the cash-pay value opens the cash
     * payment screen, and any other payType opens the order payment screen. A zero or negative fee
     * opens nothing. After a query, it shows the fee dialog instead.
     */
    private fun handleAddressChangeResult(isTrue: Boolean, changeFee: String) {
        if (isTrue) {
            resultChanged = true
            mViewModel.hideLoading()
            val changeVal = changeFee.toDouble()
            if (changeVal > 0) {
                val bundle = Bundle()
                bundle.putString("order_sn", baseOrderSn)
                if (payType.isNotEmpty() && payType == PayType.CashPay.value.toString()) {
                    Router.startPayCash(this, bundle)
                } else {
                    Router.startPayOrder(this, bundle)
                }
            }
        } else {
            mViewModel.hideLoading()
            showChangeDialog(changeFee)
        }
    }

}
