/*
 * Shows the cash-payment screen for one order. initView reads the order number, and a group id if
 * one is present, from the intent; loadOrder then fetches the order as a cash payment, and
 * refreshOrder fills the price, description and Opal offer from orderLive. Tapping the Opal row
 * flips useOpal and its tick icon, then onPayMethodSelected fetches again with use_opal. Confirm
 * calls payToNet, which sends the same parameters to payOrder. Back, the back icon and
 * onShareResult without a share link all go through goToPayResult.
 */
package au.com.eldeza.android.ui.pay

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.CashPayBinding
import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.ShareManagerActivity
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.Router

/**
 * 现金支付页
 */
class PayCashActivity : PayBaseActivity<PayViewModel, CashPayBinding>() {
    private lateinit var orderSn: String   //订单的交易号
    /**
     * Starts false, and loadOrder sends no use_opal key, so the first fetch is made without it;
     * later fetches and the payment send "1" or "0".
     */
    private var useOpal = false //是否使用Opal支付
    /**
     * Stays empty when the intent has no groupId; goToPayResult treats empty and "0" alike as not
     * a group order.
     */
    private var groupId: String  = ""//拼团id

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initView() {
        mBinding.opalUse.setOnClickListener {
            // The icon is picked from the value before it flips, so turning Opal on shows the red
            // tick and turning it off shows the black one.
            val drawableRight: Drawable? = if (useOpal) {
                ContextCompat.getDrawable(this@PayCashActivity, R.mipmap.ic_blace_tick)
            } else {
                ContextCompat.getDrawable(this@PayCashActivity, R.mipmap.ic_red_tick)
            }

            // useOpal flips only when the drawable loads, but onPayMethodSelected below runs
            // either way.
            if (drawableRight != null) {
                drawableRight.setBounds(
                    0,
                    0,
                    drawableRight.minimumWidth,
                    drawableRight.minimumHeight
                )
                mBinding.opalInfo.setCompoundDrawables(null, null, drawableRight, null)
                useOpal = !useOpal
            }
            // This class's override ignores the index and always requests a cash payment.
            onPayMethodSelected(selectedIndex)
        }
        //点击确认
        mBinding.btnConfirm.setOnClickListener {
            // payTypeValue is used only in the log, so the 0 does not change the request.
            payToNet(0)
        }
        // A missing order_sn throws here; goToPayResult later reads the lateinit orderSn, so it
        // must be set before back can be pressed.
        orderSn = intent.getStringExtra("order_sn")!! //接受一个订单交易号
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId")!!
        }
        loadOrder(orderSn)
    }

    override fun onBackPressed() {
        // Opens the order detail and finishes, then lets the default back handling run.
        goToPayResult()
        super.onBackPressed()
    }

    /**
     *  获取商品的明细数据
     */
    private fun loadOrder(sn: String) {
        // Stored here so that onPayMethodSelected and payToNet can read it with !!.
        mViewModel.orderSnLive.value = sn
        val params = ConcurrentHashMap<String, String>()
        params["order_sn"] = sn
        params["payment_method"] = PayType.CashPay.value.toString()
        val dis = mViewModel.fetchPayOrder(params).subscribe({ refreshOrder() }, { mViewModel.showError(it) })
        mViewModel.addDisposable(dis)
    }

    /**
     * 刷新数据的方法
     */
    private fun refreshOrder() {
        mViewModel.hideLoading()
        //金额
        mBinding.price.text = this@PayCashActivity.cUnitCurrency() + mViewModel.orderLive.value!!.payable_price
        mBinding.orderInfo.text = mViewModel.orderLive.value!!.description
        mBinding.orderSn.text = mViewModel.orderLive.value!!.order_sn
        val opalPayCent = mViewModel.orderLive.value!!.limit_opal
        val opalUse = mViewModel.orderLive.value!!.opal_amount
        // The checks compare strings, so "0.00" counts as nonzero. For example, a limit of "10"
        // with an amount of "2.5" shows the row. The placeholder becomes "10", followed by the
        // currency unit and the amount passed through numFormatAfterPoint(2).
        if (opalPayCent.isNullOrEmpty() || opalPayCent == "0" || opalUse.isNullOrEmpty() || opalUse == "0") {
            mBinding.opalUse.visibility = View.GONE
        } else {
            mBinding.opalUse.visibility = View.VISIBLE
            mBinding.opalInfo.text = replaceStringPlaceholder(
                getString(R.string.info_opal_use),
                opalPayCent
            ) + this@PayCashActivity.cUnitCurrency() + opalUse.numFormatAfterPoint(2)
        }
    }

    override fun initData() {
        // The title and back icon live in the included top bar, so they are looked up by id and
        // not through the binding.
        mBinding.include.findViewById<android.widget.TextView>(R.id.tvTitle).text = getString(R.string.str_cash_pay_str)

        mBinding.include.findViewById<View>(R.id.ivBack).setOnClickListener {
            goToPayResult()
        }
    }

    override fun onPayMethodSelected(index: Int) {
        //获取支付的界面的内容
        val params = ConcurrentHashMap<String, String>()
        params["order_sn"] = mViewModel.orderSnLive.value!!
        params["payment_method"] = PayType.CashPay.value.toString()
        params["use_opal"] = if (useOpal) "1" else "0"
        val dis = mViewModel.fetchPayOrder(params).subscribe({ refreshOrder() }, { mViewModel.showError(it) })
        mViewModel.addDisposable(dis)
    }

    override fun initViewModel(): PayViewModel {
        return createViewModel(PayViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_pay_cash
    }

    override fun startCardPay(
        payTypeValue: Int,
        isOvlayPay: String,
        pwd: String
    ) {

    }

    override fun payToNet(
        payTypeValue: Int,
        pwd: String,
        cardId: String,
        isOvlayPay: String
    ) {
        logDebug(
            this@PayCashActivity,
            "payToNet  payTypeValue=$payTypeValue,cardId=$cardId,isOvlayPay=$isOvlayPay"
        )
        val params = ConcurrentHashMap<String, String>()
        params["order_sn"] = mViewModel.orderSnLive.value!!
        params["payment_method"] = PayType.CashPay.value.toString()
        params["use_opal"] = if (useOpal) "1" else "0"
        // it.data!! throws if the payment response has no data.
        val dis = mViewModel.payOrder(params).subscribe({
            mViewModel.hideLoading()
            handlePayBack(PayType.CashPay.value, it.data!!)
        }, {
            // On failure the pending pay parameters are cleared before the error is shown.
            clearPayParams()
            mViewModel.showError(it)
        })
        mViewModel.addDisposable(dis)
    }

    override fun onShareResult(entity: PayShareEntity?) {
        var isShared = false // 标志位，指示是否已执行分享操作
        // 下单成功，分享
        val appSettings = AppSettings.getInstance()
        // Set on every call, whether or not a share follows.
        appSettings.orderCheckTag = true
        if (entity != null) {
            // Sharing needs a non-null entity with a non-empty url; the image prefers hd_image and
            // falls back to image.
            if (!entity.url.isNullOrEmpty()) {
                // 显示分享
                val url = entity.hd_image
                val image = if (!url.isNullOrEmpty()) {
                    url
                } else {
                    entity.image
                }
                ShareManagerActivity.share(
                    this@PayCashActivity,
                    "4",
                    image,
                    entity.url,
                    entity.title,
                    entity.description,
                    null,
                    104
                )
                isShared = true// 执行了分享操作，设置标志位为 true
            }
        }
        // Without a share, the screen goes straight to the order detail.
        if (!isShared) {// 如果未执行分享操作，则退出当前页面
            goToPayResult()
        }
    }

    private fun goToPayResult() {
        val data = Bundle()
        data.putString("order_sn", orderSn)
        // For example, groupId "0" or "" gives a plain order detail, and "123" also passes the
        // group id.
        val isGroup = groupId.isNotEmpty() && groupId != "0"
        if (isGroup) {
            data.putString("groupId", groupId)
        }
        // 第三个参数使用默认值
        Router.startOrderDetail(this@PayCashActivity, data, isGroup = isGroup)
        // Finishes right after routing, so back from the order detail does not return to this
        // payment screen.
        finish()
    }

}
