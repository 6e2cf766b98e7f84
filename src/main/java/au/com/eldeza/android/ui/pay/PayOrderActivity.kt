/*
 * Screen that loads one order by its order_sn, shows its price, description and a payment
 * countdown, and lets the user pick a payment method and switch opal use on or off. loadOrder
 * stores the order sn in orderSnLive and fetches the order. Each later method or opal change
 * re-fetches a quote through onPayMethodSelected, and refreshViews redraws from the view model's
 * live data. The pay button either pays directly through payByMethod or, when the wallet balance
 * falls short, first shows PayConfirmDialog. Every exit path goes through goToOrderDetail, which
 * stops the countdown and opens the order detail screen.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.AppSettings

import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.PayConfirmDialog
import au.com.eldeza.android.PayMethodAdapter
import au.com.eldeza.android.PayViewModel

import au.com.eldeza.android.Router

import au.com.eldeza.android.ActivityPayOrderBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.android.entity.PayMethodEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.FixPopWindow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class PayOrderActivity : PayBaseActivity<PayViewModel, ActivityPayOrderBinding>() {

    /**
     * Read from the intent in initView, so reading it before initView runs throws; startCardPay
     * and goToOrderDetail use it.
     */
    private lateinit var orderSn: String
    /**
     * Stays empty unless the intent carries "groupId"; goToOrderDetail treats both "" and "0" as
     * no group.
     */
    private var groupId: String = ""
    /**
     * Flipped by the header click and sent as "1" or "0" in quote, payment and card-pay requests.
     */
    private var useOpal: Boolean = false

    /**
     * Holds the countdown subscription so goToOrderDetail and onDestroy can stop it.
     */
    private var timerDisposable: Disposable? = null

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.root)
    }

    override fun initView() {

        // Toggles opal use. The flag only flips when the new icon loads, and the quote is then
        // fetched again for the current selection.
        mBinding.headerLayout.setOnClickListener {
            val drawable: Drawable?
            val opalSelected: Boolean
            if (useOpal) {
                drawable = ContextCompat.getDrawable(this, R.drawable.opal_disabled)
                opalSelected = false
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.opal_enable)
                opalSelected = true
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mBinding.titleTwo.setCompoundDrawables(null, null, drawable, null)
                useOpal = opalSelected
            }

            // If no method is chosen yet, selectedIndex is negative and the quote is requested
            // with payment_method "0".
            onPayMethodSelected(selectedIndex)
        }

        mBinding.titleOne.setOnClickListener {

            // The pay button does nothing until a payment method has been chosen.
            if (selectedIndex < 0) return@setOnClickListener

            //提示付款
            val order = mViewModel.orderLive.value
            if (order != null) {

                val selectedMethod = mViewModel.payMethodsLive.value!![selectedIndex]
                // Negative method ids are treated as 0 before comparing with the wallet type.
                val selectedMethodId = if (selectedMethod.id.toInt() < 0) 0 else selectedMethod.id.toInt()
                // The confirm dialog only appears when the wallet is chosen, the balance is
                // positive and the balance is too small; every other case pays directly.
                if (selectedMethodId == PayType.WALLET.value && order.balance.toDouble() > 0 && isBalanceInsufficient(order.balance)) {

                    val payablePrice = mViewModel.payablePriceLive.value!!
                    // The part the balance does not cover, e.g. payable 50.00 minus balance 20.00
                    // gives 30.00.
                    val useBalanceValue = payablePrice.toBigDecimal().minus(order.balance!!.toBigDecimal())
                        .toString()
                    val useBalance = useBalanceValue.toString().numFormatAfterPoint(2)

                    // The dialog's first action splits the payment with another method, the second
                    // opens recharge, and the third pays with the chosen method as is.
                    PayConfirmDialog(
                        this,
                        {
                            //use balance
                            val payMethodList = mutableListOf<PayMethodEntity>()
                            for (payMethod in mViewModel.payMethodsLive.value!!) {
                                logDebug(this@PayOrderActivity, "payMethodlist" + "=" + payMethod.name + ",sel" + "=" + payMethod.isSelect)
                                // Rows marked selected, which refreshViews sets for the chosen
                                // wallet, are left out, so the second method must differ from it.
                                if (!payMethod.isSelect) payMethodList.add(payMethod)
                            }
                            showPayMethodDialog(
                                payMethodList,
                                order.balance,
                                order.has_pay_password == "1"
                            )
                        },
                        {
                            //recharge deposit
                            startActivity(Intent(this@PayOrderActivity, RechargeActivity::class.java))
                        },
                        {
                            payByMethod(
                                order.balance,
                                order.has_pay_password == "1"
                            )
                        }
                    ).apply {
                        showPrices(this@PayOrderActivity, order.balance!!, useBalance)
                    }
                } else {
                    payByMethod(
                        order.balance,
                        order.has_pay_password == "1"
                    )
                }
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The "!!" throws if the launching intent has no order_sn.
        orderSn = intent.getStringExtra("order_sn")!!

        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId")!!
        }

        loadOrder(orderSn)
    }

    override fun initData() {
        super.initData()
        mBinding.root.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.payment)
        mBinding.root.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            goToOrderDetail()
        }
    }

    /**
     * A negative index leaves selectedIndex unchanged and quotes with method "0". On success,
     * refreshViews(false) updates the selection marks and the list without restarting the
     * countdown.
     */
    override fun onPayMethodSelected(index: Int) {

        val payMethodStr: String
        if (index < 0) {
            payMethodStr = "0"
        } else {
            selectedIndex = index
            val payMethod = mViewModel.payMethodsLive.value!![selectedIndex]
            payMethodStr = (if (payMethod.id.toInt() < 0) 0 else payMethod.id.toInt()).toString()
        }

        val params = ConcurrentHashMap<String, String>()
        // The order sn comes from orderSnLive, which loadOrder filled before any quote can be
        // requested.
        params["order_sn"] = mViewModel.orderSnLive.value!!
        params["payment_method"] = payMethodStr
        params["use_opal"] = if (useOpal) "1" else "0"
        val d = mViewModel.fetchPayOrder(params).subscribe(
            Consumer {
                refreshViews(false)
            },
            Consumer {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(d)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_order
    }

    override fun createViewModel(): PayViewModel {
        return createViewModel(PayViewModel::class.java)
    }

    /**
     * orderSnLive is set before the fetch because onPayMethodSelected and payToNet read it back.
     * On success, refreshViews with its default argument starts the countdown.
     */
    private fun loadOrder(orderSn: String) {

        // Later requests read the order sn back from orderSnLive.
        mViewModel.orderSnLive.value = orderSn
        val params = ConcurrentHashMap<String, String>()
        params["order_sn"] = orderSn
        val d = mViewModel.fetchPayOrder(params).subscribe(
            Consumer {
                refreshViews()
            },
            Consumer {
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(d)
    }

    /**
     * pay_end_time is used as the number of seconds left. With 125, the label shows 02:05 at once,
     * ticks t=0..124 show 125−t down to 00:01, and on completion the button is greyed and
     * disabled.
     */
    private fun startPayCountdown() {

        val seconds = mViewModel.orderLive.value!!.pay_end_time.toLong()
        val countDown = StringBuilder("${seconds % 60}:00")
        // take(seconds) ends the stream after that many ticks. With 0 it completes at once and the
        // order shows as invalid.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(seconds)
            .map(CountdownMapper(countDown, seconds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mBinding.labelThree.text = getString(R.string.tips_order_expired) + "%02d:%02d".format(seconds / 60, seconds % 60) }
            .subscribe(
                Consumer {
                    mBinding.labelThree.text = getString(R.string.tips_order_expired) + it},
                IgnoreErrorConsumer,
                Action {
                    mBinding.labelThree.text = "ORDER INVALID"
                    mBinding.titleOne.setBackgroundResource(R.color.common_background)
                    mBinding.titleOne.isClickable = false
                }
            )
    }

    /**
     * isOrderLoaded is true only after the first load. Later quote refreshes skip the countdown
     * and instead resync the method list.
     */
    private fun refreshViews(isOrderLoaded: Boolean = true) {
        mViewModel.hideLoading()
        mBinding.recyclerView.adapter = adapter
        mBinding.labelFour.text = cUnitCurrency() + mViewModel.orderLive.value!!.payable_price
        mBinding.labelOne.text = mViewModel.orderLive.value!!.description
        mBinding.labelTwo.text = mViewModel.orderLive.value!!.order_sn

        val limitOpal = mViewModel.orderLive.value!!.limit_opal
        val discountOpal = mViewModel.orderLive.value!!.opal_amount
        // The opal header is hidden when limit_opal or opal_amount is null, empty or "0". For
        // example, limit "100" with amount "5" shows it.
        if (limitOpal.isNullOrEmpty() || limitOpal == "0" ||
                discountOpal.isNullOrEmpty() || discountOpal == "0") {
            mBinding.headerLayout.visibility = View.GONE
        } else {
            mBinding.headerLayout.visibility = View.VISIBLE
            mBinding.titleTwo.text = replaceStringPlaceholder(getString(R.string.info_opal_use), limitOpal) +
                    cUnitCurrency() + discountOpal.numFormatAfterPoint(2)
        }
        if (isOrderLoaded) {
            startPayCountdown()
        } else {
            // Marks only the row at selectedIndex as selected before handing the list to the
            // adapter; the use-balance filter in initView relies on these flags.
            for (i in 0 until mViewModel.payMethodsLive.value!!.size) {
                mViewModel.payMethodsLive.value!![i].isSelect = i == selectedIndex
            }
            adapter.setItems(mViewModel.payMethodsLive.value!!)
        }
    }

    /**
     * show pay method dialog for use balance
     */
    private fun showPayMethodDialog(payMethodList: List<PayMethodEntity>, balance: String, has_pay_password: Boolean) {

        // Builds two popups: a full-screen background (-1 by -1) and a payment list of full width
        // and wrapping height. The background is shown first so the list sits above it.
        val payMethodView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_type2, null)
        val ivClose = payMethodView.findViewById<ImageView>(R.id.iv_dialog_close)
        val tvTitle = payMethodView.findViewById<TextView>(R.id.tvTitle)
        val rv = payMethodView.findViewById<RecyclerView>(R.id.rvPayType)
        val llEmpty = payMethodView.findViewById<LinearLayout>(R.id.ll_empty)
        val emptyView = payMethodView.findViewById<View>(R.id.empty_view)
        llEmpty.visibility = View.GONE
        emptyView.visibility = if (payMethodList.isEmpty()) View.VISIBLE else View.GONE
        tvTitle.text = getString(R.string.choosePaymentMethod)

        val bgView = LayoutInflater.from(this).inflate(R.layout.fragment_pop_bg, null)
        val bgPop = PopupWindow(bgView, -1, -1)
        val llPopBg = bgView.findViewById<LinearLayout>(R.id.ll_pop_bg)
        bgPop.isOutsideTouchable = false
        bgPop.isTouchable = true

        val payPop = FixPopWindow(payMethodView, -1, -2)
        rv.addItemDecoration(DrawableDividerDecoration(LinearLayout.VERTICAL,
                resources.getDrawable(R.drawable.shape_divider), resources.getColor(R.color.common_background)))
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // payMethodList is filtered, so the tapped row's position does not match payMethodsLive.
        // The index is found by matching name, and the first match wins.
        rv.adapter = PayMethodAdapter(payMethodList, this, R.layout.item_pay_method,
                OnItemClickListener { view, bean, position ->
                    for (i in 0 until mViewModel.payMethodsLive.value!!.size) {
                        if (mViewModel.payMethodsLive.value!![i].name == bean.name) {
                            payPop.dismiss()
                            bgPop.dismiss()
                            pwdPay("", balance, has_pay_password, "1", i)
                            break
                        }
                    }
                })
        payPop.isOutsideTouchable = true
        bgPop.showAtLocation(mBinding.root, Gravity.NO_GRAVITY, 0, 0)
        payPop.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
        ivClose.setOnClickListener(DismissPopupClickListener(bgPop, payPop))
        llPopBg.setOnClickListener(CancelPopupClickListener(bgPop, payPop))
    }

    /**
     * Opens card payment for this order with request code 119. "tag_boolean" is true only when
     * isOvlayPay is "1", and "info" carries the order sn and the opal flag.
     */
    override fun startCardPay(tag: Int, isOvlayPay: String, pwd: String) {
        val bundle = Bundle()
        bundle.putInt("tag", tag)
        bundle.putString("key", "order")
        bundle.putStringArray("info", arrayOf(orderSn, if (useOpal) "1" else "0"))
        bundle.putBoolean("tag_boolean", isOvlayPay =="1")
        bundle.putString("pwd", pwd)
        val intent = Intent(this, CardNewPayActivity::class.java)
        // Clears any flags so the card screen opens with default launch behaviour.
        intent.flags = 0
        intent.putExtras(bundle)
        startActivityForResult(intent, 119)
    }


    /**
     * Builds the payment request from the current state. When payParams is non-empty, the built
     * map is dropped and the request becomes stringParams merged with payParams. Otherwise the
     * built map is saved into stringParams for later use. A failed request clears the pay
     * parameters and shows the error.
     */
    override fun payToNet(paymentMethod: Int, pwd: String, cardId: String, isOvlayPay: String) {

        val params = ConcurrentHashMap<String, String>()
        params["order_sn"] = mViewModel.orderSnLive.value!!
        params["payment_method"] = paymentMethod.toString()
        params["pay_password"] = pwd
        params["use_balance"] = isOvlayPay
        params["use_opal"] = if (useOpal) "1" else "0"
        if (cardId.isNotEmpty()) {
            params["card_id"] = cardId
        }

        if (!payParams.isNullOrEmpty()) {
            params.clear()
            stringParams.putAll(payParams)
            params.putAll(stringParams)
        } else {
            stringParams.clear()
            stringParams.putAll(params)
        }

        val d = mViewModel.payOrder(params).subscribe(
            Consumer {
                mViewModel.hideLoading()
                handlePayBack(paymentMethod, it.data!!)
            },
            Consumer {
                clearPayParams()
                mViewModel.showError(it)
            })
        mViewModel.addDisposable(d)
    }

    /**
     * goToOrderDetail already finishes the screen; the super call still runs afterwards.
     */
    override fun onBackPressed() {
        goToOrderDetail()
        super.onBackPressed()
    }

    /**
     * Stops the countdown, opens order detail and finishes this screen. isShareOrRefer is true
     * only for a non-empty groupId other than "0", e.g. "12" but not "0".
     */
    private fun goToOrderDetail() {
        timerDisposable?.dispose()
        val bundle = Bundle()
        bundle.putString("order_sn", orderSn)
        val isShareOrRefer = !groupId.isEmpty() && groupId != "0"
        if (isShareOrRefer) {
            bundle.putString("groupId", groupId)
        }
        Router.startOrderDetail(this, bundle, 0, isShareOrRefer)
        finish()
    }

    /**
     * Sets the order check flag before branching. A share URL opens sharing with request code 104
     * and prefers hd_image over image; with no URL, it goes straight to order detail.
     */
    override fun onShareResult(payShare: PayShareEntity?) {
        AppSettings.getInstance().orderCheckTag = true
        if (payShare != null && !payShare.url.isNullOrEmpty()) {
            val imageUrl = if (!payShare.hd_image.isNullOrEmpty()) payShare.hd_image!! else payShare.image
            ShareManagerActivity.share(this, "4", imageUrl, payShare.url, payShare.title, payShare.description, null, 104)
        } else {
            goToOrderDetail()
        }
    }

    /**
     * Returning from sharing (104) leads to order detail. Other results, such as card pay's 119,
     * go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 104) {
            goToOrderDetail()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Once the payment password setup is reported done, the pending flag is cleared and the
        // quote is fetched again for the current method.
        if (isGPay2Set()) {
            setPwdSetupPending(false)
            onPayMethodSelected(selectedIndex)
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer touch the views after the screen is
        // destroyed.
        timerDisposable?.dispose()
        super.onDestroy()
    }

}
