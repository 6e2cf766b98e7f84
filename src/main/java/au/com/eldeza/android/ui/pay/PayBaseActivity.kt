/*
 * Base checkout screen that sends the chosen pay method to the server through the subclass's
 * payToNet and then runs whichever SDK or web page the server's PayBack reply asks for. Results
 * come back through onActivityResult, SDK callbacks or onResume, and almost all of them end in
 * netResultQuery, which asks the server for the order status and, once it is "1", shows a result
 * dialog with an optional shake reward. payParams is shared with subclasses: SDK tokens or nonces
 * are written into it just before payToNet is called. pendingRequestCode, braintreeRequestCode,
 * stripeClientSecret and stripePaymentMethodId record which flow is in progress, so a returning
 * result reaches the right branch.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ConfirmDialogBuilder
import au.com.eldeza.android.CouponDialog
import au.com.eldeza.android.CreditCardAdapter
import au.com.eldeza.android.DateUtils

import au.com.eldeza.android.GooglePayRequestFactory
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.isNotificationEnabled

import au.com.eldeza.android.PayMethodAdapter
import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.ShakeManager
import au.com.eldeza.android.StripeSuccessTracker
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.registerWXApp
import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.android.entity.DataGooglePay
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayMethodEntity
import au.com.eldeza.android.entity.PayResultEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.entity.type.PayType
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.widget.PwdInputView
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate

import com.alipay.sdk.app.PayTask
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.GooglePayment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.BraintreeListener
import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.GooglePaymentRequest
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.mastercard.gateway.android.sdk.Gateway
import com.mastercard.gateway.android.sdk.GatewayCallback
import com.mastercard.gateway.android.sdk.GatewayGooglePayCallback
import com.mastercard.gateway.android.sdk.GatewayMap
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.model.Token
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import sharepay.paylibrary.b
import sharepay.paylibrary.c
import sharepay.paylibrary.e

/**
 * Implements the Braintree listener interfaces so that a BraintreeFragment created in
 * handlePayBack reports PayPal and Google Pay nonces, cancels and errors straight back to this
 * activity.
 */
abstract class PayBaseActivity<T : PayViewModel, VB : ViewDataBinding>
    : BaseActivity<T, VB>(), PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener, BraintreeListener {

    protected val stringParams = ConcurrentHashMap<String, String>()
    /**
     * Cleared and then filled with native_pay_token or braintree_nonce right before payToNet is
     * called, so the subclass can pick up the SDK result.
     */
    protected val payParams = ConcurrentHashMap<String, String>()
    /**
     * Index into mViewModel.payMethodsList, with -1 meaning nothing is chosen. getSelectedMethodId
     * indexes the list with it, so it must point at a real row before payByMethod, pwdPay or
     * showCreditCards ask for the method.
     */
    protected var selectedIndex = -1
    /**
     * Set to true once the user is sent to set up a pay password, and read back through
     * isGPay2Set.
     */
    private var pwdSetupPending = false
    /**
     * True while this class's result dialog is up. onRewardStart and dismissAllDialogs clear it
     * before dismissing, so the dismiss listener then skips its onShareResult(null) call.
     */
    private var dialogShowing = false
    /**
     * Copied from notify_alert == "1" on each result response. While it is true, the result dialog
     * waits for the notification check in checkSettingsAndPay or for the settings screen (request
     * 119) to return.
     */
    private var waitingSettings = false
    /**
     * Last result whose status was "1". Every showPayResultDialog caller dereferences it with !!,
     * so those paths may only run after fetchPayResult has stored it.
     */
    private var payResult: PayResultEntity? = null
    /**
     * Set when openUrlPay launches a page. onResume consumes it once and starts a result query.
     */
    private var browserReturned = false
    /**
     * Subscription of the 3-second interval from netResultQuery. fetchPayResult disposes it at the
     * start of each query, so each netResultQuery(queryNow = true) call leads to one delayed
     * query.
     */
    private var queryDisposable: Disposable? = null
    private var alipayDisposable: Disposable? = null
    /**
     * Set by stopResultQuery after a successful status. While it is true, fetchPayResult returns
     * without querying, until netResultQuery clears it again.
     */
    private var queryPaused = false
    /**
     * Marks which flow owns the next activity result: 2216 is set before the gateway Google Pay
     * request and 2217 before a Stripe payment. onActivityResult checks it before looking at the
     * request code, and -1 means no flow.
     */
    private var pendingRequestCode = -1
    /**
     * Saved card id chosen in pwdPay while Stripe is selected. handlePayBack uses it once to
     * confirm directly and then clears it.
     */
    private var stripePaymentMethodId = ""
    /**
     * Client secret kept while the card-add screen is open. While it is non-empty,
     * onActivityResult sends 2217 results to confirmStripeResult rather than to Stripe's
     * onPaymentResult.
     */
    private var stripeClientSecret = ""
    /**
     * Token from the gateway Google Pay flow. It is sent as native_pay_token only after
     * payWithGateway's session update succeeds, and it is cleared when the server reports the
     * payment done.
     */
    private var googlePayToken = ""
    /**
     * Session, API version and merchant id that googlePayCallback needs. It is set before
     * Gateway.requestGooglePayData, and the callback dereferences it with !!.
     */
    private var googlePayData: DataGooglePay? = null
    private var resultDialog: Dialog? = null
    /**
     * Set to 2219 only for the PayPal flow, so onPaymentMethodNonceCreated sends the nonce as
     * braintree_nonce with PAYPAL. Any other nonce is treated as a Google Pay token.
     */
    private var braintreeRequestCode = -1
    /**
     * Created once by initSharePayClient and reused by the Sarawak flow and by
     * cancelSharePayClient.
     */
    private var sharePayClient: c? = null
    private var stripe: Stripe? = null
    /**
     * Created on first use with the public key from the first PayPal or braintree Google Pay
     * reply, then reused for later requests until releaseBraintree drops it.
     */
    private var braintreeClient: BraintreeFragment? = null
    /**
     * Request code for the Stripe-typed Google Pay sheet, resolved through AutoResolveHelper and
     * handled in onActivityResult.
     */
    private val googlePayRequestCode = 2218
    /**
     * Request code used to start the iPay88 checkout. Any result that carries data for it starts a
     * result query.
     */
    private val ipay88RequestCode = 2220
    /**
     * Stored through PreferenceDelegate under "WXPAYRESULT". It is set to true when the WeChat pay
     * request is sent, and onResume reads and resets it to start a query.
     */
    private var wxpayresult: Boolean by PreferenceDelegate(CoreApplication.instance, "WXPAYRESULT", false)
    /**
     * Holds each result dialog shown, so dismissAllDialogs can close any still showing when the
     * activity is destroyed.
     */
    private val openDialogs = ArrayList<Dialog?>()

    /**
     * Callback given to the Sarawak pay client. A code of 1 only shows a "Not Install" toast, and
     * every other code starts an immediate result query.
     */
    private val sharePayCallback = object : e {
        override fun a(baseCallbackBean: b) {
            when (baseCallbackBean.a()) {
                1 -> mViewModel.showToast("Not Install")
                4096 -> netResultQuery(queryNow = true)
                else -> netResultQuery(queryNow = true)
            }
        }
    }

    /**
     * Receives the Google Pay data for the gateway flow when onActivityResult passes a 2216 result
     * to Gateway.handleGooglePayResult. The token is read from
     * paymentMethodData.tokenizationData.token, remembered in googlePayToken and attached to the
     * gateway session. payToNet is only called once payWithGateway succeeds.
     */
    private val googlePayCallback = object : GatewayGooglePayCallback {
        override fun onReceivedPaymentData(paymentInformation: JSONObject?) {
            val info = paymentInformation!!.getJSONObject("paymentMethodData")

            val tokenizationData = info.getJSONObject("tokenizationData")
            val token = tokenizationData.getString("token")
            mViewModel.showLoading()
            googlePayToken = token.toString()

            val request = GatewayMap()
            // Attaches the wallet token to the gateway session as the device payment token of the
            // card source of funds.
            request.set("sourceOfFunds.provided.card.devicePayment.paymentToken", token)
            payWithGateway(googlePayData!!.session, googlePayData!!.api_version, googlePayData!!.merchant_id, request)
        }

        // Errors and cancels only show a toast and leave loading and params as they are.
        override fun onGooglePayError(status: Status?) {
            mViewModel.showToast("googlePayCallback onGooglePayError  status=" + status)
        }

        override fun onGooglePayCancelled() {
            mViewModel.showToast("googlePayCallback onGooglePayCancelled Cancel")
        }
    }

    /**
     * Built on first access from payMethodsList, which must already be loaded because of the !!.
     * Row clicks go through onPayMethodClick, so a click on the already selected row does nothing.
     */
    protected val adapter by lazy {
        PayMethodAdapter(mViewModel.payMethodsList.value!!, this, R.layout.item_pay_method,
                object : OnItemClickListener<PayMethodEntity> {
                    override fun onItemClick(itemView: View?, item: PayMethodEntity, position: Int) {
                        onPayMethodClick(itemView, item, position)
                    }
                })
    }

    /**
     * Creates the Sarawak client up front; initSharePayClient does nothing if it already exists.
     */
    override fun initData() {
        initSharePayClient()
    }

    /**
     * Order matters. A return from the settings screen (119) first shows the waiting result
     * dialog. Flows marked in pendingRequestCode come next, before super, so they can consume the
     * result. After that the Stripe Google Pay, iPay88 and extras-based results are handled by
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (waitingSettings && requestCode == 119) {
            waitingSettings = false
            showPayResultDialog(payResult!!)
        }

        // With a client secret still set, this is the card-add screen returning. Otherwise it is
        // the authentication result of stripe.confirmPayment.
        if (pendingRequestCode == 2217) {
            if (stripeClientSecret.isNotEmpty()) {
                confirmStripeResult(requestCode, resultCode, data)
            } else {
                // Cleared before the callback runs, so a later unrelated result does not come back
                // into this branch.
                pendingRequestCode = -1
                stripe?.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
                    override fun onSuccess(result: PaymentIntentResult) {
                        val intent = result.intent
                        if (intent.status == StripeIntent.Status.Succeeded) {
                            val tracker = StripeSuccessTracker()
                            tracker.begin()
                            tracker.finish()
                            // Old tokens are dropped before polling, so a later payToNet does not
                            // send them again.
                            clearPayParams()
                            netResultQuery(queryNow = true)
                        } else {
                            mViewModel.showToast("stripe.onPaymentResult payment failed exception=" + (intent.lastPaymentError?.message
                                    ?: ""))
                        }
                    }

                    override fun onError(e: Exception) {
                        mViewModel.showToast("stripe.onPaymentResult payment failed exception=" + e.message)
                    }
                })
            }
            // Every result while 2217 is pending ends here, whatever its request code, and never
            // reaches super or the branches below.
            return
        }

        if (pendingRequestCode == 2216) {
            pendingRequestCode = -1
            // A true return ends handling here. Otherwise the result falls through to the general
            // branches below, with the gateway flow already reset to -1.
            if (Gateway.handleGooglePayResult(requestCode, resultCode, data, googlePayCallback)) {
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googlePayRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The token under paymentMethodData.tokenizationData.token is itself a JSON
                    // string. Token.fromJson turns it into a Stripe token, whose id is sent as
                    // native_pay_token.
                    val paymentData = PaymentData.getFromIntent(data!!)
                    val data = paymentData!!.toJson()
                    if (data != null) {
                        val jsonData = JSONObject(data)
                        val paymentMethodData = jsonData["paymentMethodData"]
                        val tokenizationData = (paymentMethodData as JSONObject)["tokenizationData"]
                        val token = (tokenizationData as JSONObject)["token"]
                        val stripeToken = Token.fromJson(JSONObject(token.toString()))
                        if (stripeToken != null) {
                            clearPayParams()
                            payParams["native_pay_token"] = stripeToken.id
                            payToNet(PayType.GooglePay.value)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    mViewModel.showToast("Stripe googlePay cancel")
                }
                // AutoResolveHelper.RESULT_ERROR has the value 1; the status it carries is shown
                // in a toast.
                1 -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    mViewModel.showToast("Stripe googlePay error status=" + status)
                }
            }
        } else if (requestCode == ipay88RequestCode) {
            // Any data returned from the iPay88 checkout starts a query. The server status, not
            // the returned extras, decides the outcome.
            if (data != null) {
                netResultQuery(queryNow = true)
            }
        } else if (data != null) {
            // Other results that carry data: a "result_data" extra always starts a query. Without
            // it, a "pay_result" of "fail" or "cancel" shows the matching WeChat text, and any
            // other value is ignored.
            var result = data.extras?.getString("pay_result")
            if (data.hasExtra("result_data")) {
                val result = data.extras?.getString("result_data")
                netResultQuery(queryNow = true)
            } else {
                when {
                    result.equals("fail", ignoreCase = true) -> mViewModel.showToast(getString(R.string.wechat_pay_fail))
                    result.equals("cancel", ignoreCase = true) -> mViewModel.showToast(getString(R.string.wechat_pay_cancel))
                }
            }
        }
    }

    /**
     * Releases in order: the Alipay worker, the Braintree listener, the dialogs and shake, and the
     * Sarawak client, all before super.onDestroy.
     */
    override fun onDestroy() {
        alipayDisposable?.dispose()
        releaseBraintree()
        dismissAllDialogs()
        cancelSharePayClient()
        super.onDestroy()
    }

    /**
     * Subclass sends the order with the given method to the server. Callers clear and fill
     * payParams just before calling it. discountIds defaults to "0", and payByMethod passes its
     * isOvlayPay value in that place.
     */
    abstract fun payToNet(method: Int, pswText: String = "", cardId: String = "", discountIds: String = "0")

    /**
     * Braintree delivers nonces for both PayPal and Google Pay here. braintreeRequestCode decides
     * which: 2219 (set by the PayPal branch of handlePayBack) sends braintree_nonce with PAYPAL
     * and resets the code, and anything else sends native_pay_token with GooglePay.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce?) {
        clearPayParams()
        if (braintreeRequestCode == 2219) {
            braintreeRequestCode = -1
            payParams["braintree_nonce"] = paymentMethodNonce!!.nonce
            payToNet(PayType.PAYPAL.value)
        } else {
            payParams["native_pay_token"] = paymentMethodNonce!!.nonce
            payToNet(PayType.GooglePay.value)
        }
    }

    protected fun clearPayParams() {
        payParams.clear()
    }

    /**
     * Called from the add-card row of showCreditCards for every selected method other than Stripe.
     */
    abstract fun startCardPay(id: Int, amount: String, pswText: String)
    /**
     * Braintree errors and cancels end the flow here by hiding loading and showing the message; no
     * query is started.
     */
    override fun onError(error: Exception?) {
        mViewModel.hideLoading()
        mViewModel.showToast("BraintreePay onPaymentMethodNonceCreated  error=(${error?.message})")
    }

    override fun onCancel(requestCode: Int) {
        mViewModel.hideLoading()
        mViewModel.showToast("BraintreePay onCancel  requestCode=" + requestCode)
    }

    /**
     * Insufficient when the balance is empty or exactly "0", when no payable price is known, or
     * when the price is larger. Example: balance "50.00", price "80" gives 80 > 50.00, so true. A
     * balance of "0.00" is not caught by the "0" test and goes to the BigDecimal compare instead.
     */
    open fun isBalanceInsufficient(balance: String): Boolean {
        return (balance.isEmpty() || balance == "0") || mViewModel.payablePriceLive.value.isNullOrEmpty()
                || BigDecimal(mViewModel.payablePriceLive.value!!) > BigDecimal(balance)
    }

    /**
     * Routes by the selected method. WALLET checks the balance and either offers recharge or goes
     * to pwdPay. CREDIT_CARD and Stripe fetch saved cards, each with its own filter, and show the
     * card picker. Every other method calls payToNet at once, with pwd as the password and
     * isOvlayPay as discountIds.
     */
    protected fun payByMethod(balance: String = "0", shakeCheck: Boolean = false, isOvlayPay: String = "0", pwd: String = "") {
        val methodId = getSelectedMethodId()
        if (methodId == PayType.WALLET.value) {
            if (isBalanceInsufficient(balance)) {
                TwoButtonMessageDialog(this) {
                    startActivity(Intent(this, RechargeActivity::class.java))
                }.showMessageWithButton(getString(R.string.info_wallet_short), getString(R.string.write_recharge))
            } else {
                // The wallet path always calls pwdPay with payMethod -1 and no card id, so after
                // the password is entered payToNet is sent with WALLET.
                pwdPay("", balance, shakeCheck, "0", -1)
            }
        } else if (methodId == PayType.CREDIT_CARD.value) {
            // Local map that shadows the payParams field. It is only the query for the card list
            // and does not touch what payToNet later reads.
            val payParams = ConcurrentHashMap<String, String>()
            payParams["filler"] = mViewModel.placeholder
            val disposable = mViewModel.fetchCreditCards(payParams).subscribe({
                mViewModel.hideLoading()
                val creditCardEntities = it.data!!
                showCreditCards(creditCardEntities.toList(), balance, shakeCheck, isOvlayPay, pwd)
            }, {
                mViewModel.showError(it)
            })
            mViewModel.addDisposable(disposable)
        } else if (methodId == PayType.Stripe.value) {
            val payParams = ConcurrentHashMap<String, String>()
            payParams["type"] = "stripe"
            val disposable = mViewModel.fetchCreditCards(payParams).subscribe({
                mViewModel.hideLoading()
                val creditCardEntities = it.data!!
                showCreditCards(creditCardEntities.toList(), balance, shakeCheck, isOvlayPay, pwd)
            }, {
                mViewModel.showError(it)
            })
            mViewModel.addDisposable(disposable)
        } else {
            payToNet(methodId, pwd, "", isOvlayPay)
        }
    }

    /**
     * Handler passed to the iPay88 checkout intent. Of its overrides, only c has a body: it shows
     * errDesc as a centred long toast through the application context, because the handler holds
     * no activity reference.
     */
    class Ipay88Callback : com.ipay.d, Serializable {
        override fun b(transId: String?, refNo: String?, amount: String?, remark: String?, errDesc: String?) {
        }

        override fun c(transId: String?, refNo: String?, amount: String?, remark: String?, errDesc: String?) {
            val toast = Toast.makeText(CoreApplication.instance, errDesc.toString(), Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        override fun a(transId: String?, refNo: String?, amount: String?, remark: String?, errDesc: String?) {
        }

        override fun a(transId: String?, refNo: String?, amount: String?, remark: String?) {
        }

    }

    /**
     * Builds up to four lines in fixed order (order number, id, create time, finish time) and
     * skips any field that is empty. A finish_time of "0" is also skipped. The dialog's own button
     * and its dismiss listener both lead to onShareResult(null). Shake detection starts only after
     * the dialog is shown.
     */
    private fun showPayResultDialog(resultEntity: PayResultEntity) {
        val resultList = ArrayList<String>()
        for (i in 0..3) {
            when (i) {
                0 -> {
                    if (resultEntity.order_sn.isNullOrEmpty()) {
                    } else {
                        resultList.add(getString(R.string.pay_order_sn) + resultEntity.order_sn)
                    }
                }
                1 -> {
                    if (resultEntity.id.isNullOrEmpty()) {
                    } else {
                        resultList.add(getString(R.string.pay_id) + resultEntity.id)
                    }
                }
                2 -> {
                    if (resultEntity.create_time.isNullOrEmpty()) {
                    } else {
                        // Times are read as seconds and "000" is appended to get milliseconds,
                        // e.g. "1600000000" becomes 1600000000000 before DateUtils formats it.
                        resultList.add(getString(R.string.pay_create_time) + DateUtils.formatDateTime(("${resultEntity.create_time}000").toLong()))
                    }
                }
                3 -> {
                    if (resultEntity.finish_time == "0" || resultEntity.finish_time.isNullOrEmpty()) {
                    } else {
                        resultList.add(getString(R.string.pay_finish_time) + DateUtils.formatDateTime(("${resultEntity.finish_time}000").toLong()))
                    }
                }
            }
        }
        // Only an exact "zh-cn" language value makes the dialog use its Chinese layout.
        val isChinese = LanguageTool.getLanguage(this) == "zh-cn"
        resultDialog = CouponDialog(this) {
            ShakeManager.stopDetection()
            onShareResult(null)
        }.show(this, resultList, resultEntity.amount, resultEntity.shake != null, isChinese)
        openDialogs.add(resultDialog!!)
        setDialogShowing(true)
        // Fires on any dismissal. The dialogShowing check keeps dismissals started by
        // onRewardStart or dismissAllDialogs from calling onShareResult a second time.
        resultDialog?.setOnDismissListener {
            ShakeManager.stopDetection()
            if (dialogShowing) {
                onShareResult(null)
            }
        }
        startShake(resultEntity)
    }

    private fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
    }

    /**
     * Shows the result at once if no notification prompt is due or notifications are already on.
     * Otherwise it asks first: the confirm action opens this app's system settings with request
     * 119, and onActivityResult then shows the dialog. The other action shows it directly.
     */
    open fun checkSettingsAndPay() {
        if (!waitingSettings || isNotificationEnabled()) {
            waitingSettings = false
            showPayResultDialog(payResult!!)
        } else {
            ConfirmDialogBuilder(this,
                    {
                        val appIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:$packageName"))
                        startActivityForResult(appIntent, 119)
                    },
                    {
                        waitingSettings = false
                        showPayResultDialog(payResult!!)
                    }).showWithOkButton(getString(R.string.info_notify), getString(R.string.write_pay_pwd))
        }
    }

    /**
     * Wires ShakeManager events to the view model and to onShareResult. onRewardStart clears
     * dialogShowing before dismissing the result dialog, so the hand-over to the reward does not
     * count as the user closing the dialog.
     */
    private fun startShake(resultEntity: PayResultEntity) {
        ShakeManager.start(this, resultEntity.shake)
        ShakeManager.setListener(object : ShakeManager.ShakeListener {
            override fun onError(e: Throwable?) {
                mViewModel.showError(e!!)
            }

            override fun onRewardLoaded() {
                mViewModel.hideLoading()
            }

            override fun onRequestStart() {
                mViewModel.showLoading()
            }

            override fun onDismissed() {
                onShareResult(null)
            }

            override fun onMessage(msg: String) {
                mViewModel.showToast(msg)
            }

            override fun onRewardStart() {
                setDialogShowing(false)
                resultDialog?.dismiss()
            }

            override fun onShare(entity: PayShareEntity?) {
                onShareResult(entity)
            }
        })
    }

    private fun initSharePayClient() {
        if (sharePayClient == null) {
            sharePayClient = sharepay.paylibrary.d.a(this)
        }
    }

    /**
     * Called with null when the result dialog or shake view closes, and with the share data when
     * ShakeManager reports a share.
     */
    abstract fun onShareResult(shareEntity: PayShareEntity?)

    /**
     * When shake is false, no password dialog is shown: the user is sent to set up a pay password,
     * through startPayPwd1 if a mobile is on file and through startRetrieve otherwise, and
     * pwdSetupPending is set. When shake is true, a PIN dialog is shown and the input is hashed
     * with HashUtil.md5Hex before it is used.
     */
    protected fun pwdPay(cardId: String = "", balance: String = "0", shake: Boolean = false, isOvlayPay: String = "0", payMethod: Int = -1) {
        val session = AccountInfo.getInstance()
        if (!shake) {
            if (!session.mobile.isNullOrEmpty()) {
                TwoButtonMessageDialog(this) {
                    val bundle = Bundle().apply {
                        putString("sms_code", "")
                    }
                    Router.startPayPwd1(this, bundle)
                    setPwdSetupPending(true)
                }.showMessageWithButton(getString(R.string.info_write_pay_password_setting), getString(R.string.write_pay_pwd))
            } else {
                TwoButtonMessageDialog(this) {
                    val bundle = Bundle().apply {
                        putBoolean("info", false)
                        putString("key", "payPwd")
                    }
                    Router.startRetrieve(this, bundle)
                    setPwdSetupPending(true)
                }.showMessageWithButton(getString(R.string.info_write_phone_and_pay_password), getString(R.string.write_pay_pwd))
            }
            return
        } else {
            // Written on the shared AccountInfo instance, so the change is seen by every other
            // reader of that session object.
            session.has_pay_password = "1"
            val dialog = Dialog(this, R.style.Dialog_Transparent)
            val contentView = LayoutInflater.from(this).inflate(R.layout.popup_pwd_dialog_layout, null)
            val closeIv = contentView.findViewById<ImageView>(R.id.id_close_iv)
            val etPwd = contentView.findViewById<PwdInputView>(R.id.priceEditTv)
            val forgetPswTv = contentView.findViewById<TextView>(R.id.id_forget_psw_tv)
            closeIv.setOnClickListener {
                hideKeyboard(etPwd)
                dialog.dismiss() }
            forgetPswTv.setOnClickListener { openPwdVerification() }
            // Runs with the entered text. A payMethod other than -1 is used as a new selectedIndex
            // and re-enters payByMethod with "1" as isOvlayPay. Without a card id it pays from
            // WALLET. With a card id it pays with the selected method, and for Stripe it also
            // records the card as stripePaymentMethodId for handlePayBack.
            etPwd.pwdlistener = {
                val psw = HashUtil.md5Hex(it)
                if (payMethod != -1) {
                        selectedIndex = payMethod
                        payByMethod(balance, shake, "1", psw)
                } else {
                    if (cardId.isEmpty()) {
                        payToNet(PayType.WALLET.value, psw, "", isOvlayPay)
                    } else {
                        val method = getSelectedMethodId()
                        if (method == PayType.Stripe.value && cardId.isNotEmpty()) stripePaymentMethodId = cardId
                        payToNet(method, psw, cardId, isOvlayPay)
                    }
                }
                dialog.dismiss()
            }
            dialog.setContentView(contentView)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // Keyboard is requested 200 ms after show() and run on the main thread. The timer is
            // added to the view model's disposables.
            val disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        showKeyboard(etPwd)
                    }
            mViewModel.addDisposable(disposable)
        }
    }

    protected fun setPwdSetupPending(value: Boolean) {
        pwdSetupPending = value
    }

    /**
     * Reports pwdSetupPending as it stands.
     */
    protected fun isGPay2Set(): Boolean {
        return pwdSetupPending
    }

    /**
     * Card picker. Its height is (1.9 + card count) item heights, e.g. 3 cards give 4.9 rows. With
     * no cards it wraps its content and hides the top line. Picking a card goes to pwdPay with
     * that card's id. The add-card row calls startCardPay, or for Stripe calls payToNet without a
     * card, so handlePayBack opens the card-add screen because no saved Stripe card id is set.
     */
    private fun showCreditCards(creditCardEntities: List<CreditCardEntity>, amount: String, shakeCheck: Boolean, discountIds: String,
                                pswText: String) {
        val dialog = Dialog(this, R.style.Dialog_Transparent)
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_cards_dialog_layout, null)

        val cancelBtn = contentView.findViewById<ImageView>(R.id.cancel_btn)
        val recyclerCard = contentView.findViewById<RecyclerView>(R.id.card_list)
        val addCardLayout = contentView.findViewById<LinearLayout>(R.id.id_add_card_layout)
        val lineTop = contentView.findViewById<View>(R.id.id_space_line)
        val cLayout = contentView.findViewById<LinearLayout>(R.id.layout)
        val layoutPrams = cLayout.layoutParams
        if (creditCardEntities.isEmpty()) {
            layoutPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lineTop.visibility = View.GONE
        } else {
            lineTop.visibility = View.VISIBLE
            layoutPrams.height = ((1.9 + creditCardEntities.size) * resources.getDimension(R.dimen.collectionItem_height_banner)).toInt()
        }
        cLayout.layoutParams = layoutPrams
        val divider = resources.getDrawable(R.drawable.shape_divider)
        val color = resources.getColor(R.color.bg)
        recyclerCard.addItemDecoration(DrawableDividerDecoration(1, divider, color))
        val layoutManager = LinearLayoutManager(this)
        recyclerCard.layoutManager = layoutManager
        val adapter = CreditCardAdapter(creditCardEntities.toMutableList(), this, R.layout.item_card_txt, object : OnItemClickListener<CreditCardEntity> {
            override fun onItemClick(itemView: View?, item: CreditCardEntity, position: Int) {
                dialog.dismiss()
                // discountIds is passed on in the isOvlayPay place of pwdPay, which in turn passes
                // it on to payToNet.
                pwdPay(item.id, amount, shakeCheck, discountIds, -1)
            }
        })
        recyclerCard.adapter = adapter
        addCardLayout.setOnClickListener {
            dialog.dismiss()
            val method = getSelectedMethodId()
            if (method != PayType.Stripe.value) startCardPay(method, discountIds, pswText) else payToNet(method, pswText, "", discountIds)
        }

        cancelBtn.setOnClickListener(DismissClickListener(dialog))

        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Parses the id string of the selected row and turns any negative id into 0. A non-numeric id
     * or a selectedIndex outside the list makes this throw.
     */
    private fun getSelectedMethodId(): Int {
        val methodId = Integer.parseInt(mViewModel.payMethodsList.value!![selectedIndex].id)
        if (methodId < 0) return 0 else return methodId
    }

    /**
     * Called only when a row other than the current selectedIndex is clicked.
     */
    abstract fun onPayMethodSelected(position: Int)

    /**
     * Skipped while queryPaused. An empty billId falls back to billIdLive, which must then be set.
     * Each response hides loading, cancels the Sarawak client and updates waitingSettings from
     * notify_alert. Only status "1" stops polling, stores payResult and moves on to
     * handlePayResult.
     */
    private fun fetchPayResult(billId: String?, code2: String) {
        if (queryPaused) {
            return
        }
        // Disposes any pending interval, so this query is the only one in flight from
        // netResultQuery.
        queryDisposable?.dispose()
        val sn = if (billId.isNullOrEmpty()) {
            mViewModel.billIdLive.value!!
        } else {
            billId
        }
        val disposable = mViewModel.queryPayResult(sn, code2).subscribe({
            mViewModel.hideLoading()
            cancelSharePayClient()
            waitingSettings = it.data!!.notify_alert == "1"
            if (it.data!!.status == "1") {
                stopResultQuery()
                payResult = it.data!!
                handlePayResult()
            }
        }, {
            mViewModel.hideLoading()
        })
        mViewModel.addDisposable(disposable)
    }

    private fun onPayMethodClick(view: View?, item: PayMethodEntity, position: Int) {
        if (selectedIndex == position) return else onPayMethodSelected(position)
    }

    /**
     * Clears queryPaused so a new flow can query after an earlier success. With queryNow the
     * loader shows and the query runs after the first 3-second tick; without it the query runs at
     * once. The default empty billId makes fetchPayResult use billIdLive.
     */
    private fun netResultQuery(billId: String = "", code2: String = "", queryNow: Boolean = false) {
        queryPaused = false
        if (queryNow) {
            mViewModel.showLoading()
            // polls the pay result every 3 seconds until a query starts or the result arrives
            queryDisposable = Observable.interval(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        fetchPayResult(billId, code2)
                    }, {
                        mViewModel.hideLoading()
                    })
        } else {
            fetchPayResult(billId, code2)
        }
    }

    /**
     * Pauses first, so a tick already on its way to fetchPayResult returns without querying.
     */
    private fun stopResultQuery() {
        queryPaused = true
        if (queryDisposable != null) {
            if (!queryDisposable!!.isDisposed()) {
                queryDisposable!!.dispose()
            }
        }
    }

    /**
     * Goes through the notification check when notify_alert asked for it; otherwise shows the
     * result right away.
     */
    private fun handlePayResult() {
        if (waitingSettings) {
            checkSettingsAndPay()
        } else {
            showPayResultDialog(payResult!!)
        }
    }

    /**
     * "Forgot password" path: opens SMS-code verification for the stored mobile and code, with key
     * "payPwd-Back".
     */
    private fun openPwdVerification() {
        val session = AccountInfo.getInstance()
        val bundle = Bundle().apply {
            putBoolean("sms_usage", false)
            putString("phone", session.mobile)
            putString("mobile_code", session.mobile_code)
            putString("key", "payPwd-Back")
            putBoolean("check_quick", true)
        }
        Router.startCheckSmsCode(this, bundle)
    }

    /** call this method when pay method is stripe */
    private fun confirmStripeResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result 133 for request 119 carries the new card's PaymentMethodCreateParams under "key".
        // It is confirmed against the saved secret with setup_future_usage off_session. The secret
        // is cleared so the following authentication result, still under 2217, goes to
        // stripe.onPaymentResult. Any other 119 result ends the Stripe flow. Results with other
        // request codes are ignored while the secret is set.
        if (requestCode == 119 && resultCode == 133) {
            val params: PaymentMethodCreateParams = data!!.getParcelableExtra("key")
            val confirmParams = ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(params, stripeClientSecret, null, false, mapOf("setup_future_usage" to "off_session"))
            stripeClientSecret = ""
            stripe?.confirmPayment(this, confirmParams)
        } else if (requestCode == 119) {
            pendingRequestCode = -1
            stripeClientSecret = ""
        }
    }

    /**
     * Attaches the Google Pay token to the server-provided session in the Asia Pacific region.
     * Only after the session update succeeds is googlePayToken sent as native_pay_token.
     */
    private fun payWithGateway(session: String, apiVersion: String, merchantId: String, request: GatewayMap) {
        val gateway = Gateway()
        gateway.setMerchantId(merchantId)
        gateway.setRegion(Gateway.Region.ASIA_PACIFIC)

        gateway.updateSession(session, apiVersion, request, object : GatewayCallback {
            override fun onSuccess(response: GatewayMap?) {
                clearPayParams()
                payParams["native_pay_token"] = googlePayToken
                payToNet(PayType.GooglePay.value)
            }

            override fun onError(throwable: Throwable?) {
                mViewModel.showToast("PayBaseAct,GatewayCallback onError  throwable=" + throwable)
            }
        })
    }

    /**
     * browserReturned is set before the launch, so the next onResume starts a query. An isBrowser
     * of "1" opens the URL in an external viewer; any other value loads it in BrowserActivity with
     * the "my order" title.
     */
    private fun openUrlPay(orderId: Int, url: String, isBrowser: String) {
        AppLogger.log(this, "urlPay=" + url)
        browserReturned = true
        if (isBrowser == "1") {
            val cf = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, cf))
        } else {
            val bun = Bundle()
            bun.putString("web-url", url)
            bun.putString("key", getString(R.string.my_order))
            val actIntent = Intent(this, BrowserActivity::class.java)
            actIntent.flags = 0
            actIntent.putExtras(bun)
            startActivity(actIntent)
        }
    }

    /**
     * Called after every result response and on destroy, and does nothing if no client was
     * created.
     */
    private fun cancelSharePayClient() {
        if (sharePayClient != null) {
            sharePayClient!!.a()
        }
    }

    /**
     * Clears dialogShowing first, so the dismiss listeners fired here do not call onShareResult.
     */
    private fun dismissAllDialogs() {
        setDialogShowing(false)
        ShakeManager.dismiss()
        for (dialog in openDialogs) {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Hides loading and detaches this activity from the Braintree client. The next flow then
     * creates a new client.
     */
    private fun releaseBraintree() {
        mViewModel.hideLoading()
        if (this.braintreeClient != null) {
            this.braintreeClient?.removeListener(this)
            this.braintreeClient = null
        }
    }

    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Acts on the server's reply to payToNet for method id. Each branch either starts polling
     * because the server already finished, hands off to an SDK whose result returns through a
     * callback, onActivityResult or onResume, or falls back to navigate_url through openUrlPay.
     * Ids without a branch also open the URL, while Braintree does nothing.
     */
    protected fun handlePayBack(id: Int, back: PayBack) {
        if (id == PayType.WALLET.value) {
            // Wallet payments are settled by the server, so polling starts only when
            // wallet_pay_status is "1".
            if (back.wallet_pay_status == "1") {
                netResultQuery(queryNow = true)
            }
        } else if (id == PayType.PAYPAL.value) {
            // A pay_status of "1" means the server already finished. Otherwise paypal_params start
            // a one-time Braintree PayPal payment whose nonce arrives in
            // onPaymentMethodNonceCreated as braintree_nonce. Without those params the URL is
            // opened.
            if (back.pay_status == "1") {
                clearPayParams()
                netResultQuery(queryNow = true)
            } else {
                if (back.paypal_params != null) {
                    val payPal = back.paypal_params
                    mViewModel.showLoading()
                    braintreeRequestCode = 2219
                    val publicKey = payPal.public_key
                    if (braintreeClient == null) {
                        braintreeClient = BraintreeFragment.newInstance(this, publicKey)
                        braintreeClient!!.addListener(this)
                    }
                    val payPalRequest = PayPalRequest(payPal.price)
                    payPalRequest.currencyCode(payPal.currency)
                    payPalRequest.intent("authorize")
                    PayPal.requestOneTimePayment(braintreeClient, payPalRequest)
                } else {
                    openUrlPay(PayType.PAYPAL.value, back.navigate_url, back.android_browser)
                }
            }
        } else if (id == PayType.ALIPAY.value) {
            if (back.alipay_params != null) {
                // PayTask.payV2 blocks while the Alipay flow runs, so it is run on the io
                // scheduler and the result map is read on the main thread. Either resultStatus
                // starts a query, and the server status decides the outcome.
                alipayDisposable = Observable.create(ObservableOnSubscribe<Map<String, String>> {
                    val alipay = PayTask(this)
                    val info = alipay.payV2(back.alipay_params, true)
                    it.onNext(info)
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val payResult = it["resultStatus"]
                            val resultInfo = it["result"]
                            if (payResult == "9000") {
                                netResultQuery(queryNow = true)
                            } else {
                                netResultQuery(queryNow = true)
                            }
                        }, {
                            mViewModel.showToast(it.message.toString())
                        })
            } else {
                openUrlPay(PayType.ALIPAY.value, back.navigate_url, back.android_browser)
            }
        } else if (id == PayType.WECHAT.value) {
            if (back.wechat_params != null) {
                // Stops with a toast when the WeChat app is not installed. Otherwise the PayReq is
                // built field by field from the server's wechat_params, and a successful send sets
                // wxpayresult so the next onResume starts a query.
                registerWXApp("YOUR_WECHAT_APP_ID")
                val wechat = back.wechat_params
                val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
                if (!api.isWXAppInstalled) {
                    val result = getString(R.string.info_wechat_install)
                    mViewModel.showToast(result)
                    return
                }

                val req = PayReq()
                req.appId = wechat.appid
                req.prepayId = wechat.prepayid
                req.partnerId = wechat.partnerid
                req.packageValue = wechat.wxpackage
                req.nonceStr = wechat.noncestr
                req.timeStamp = wechat.timestamp
                req.sign = wechat.sign
                val isSendSuccess = api.sendReq(req)
                if (isSendSuccess) wxpayresult = true
            } else {
                openUrlPay(PayType.WECHAT.value, back.navigate_url, back.android_browser)
            }
        } else if (id == PayType.POLI.value) {
            openUrlPay(PayType.POLI.value, back.navigate_url, back.android_browser)
        } else if (id == PayType.CREDIT_CARD.value) {
            openUrlPay(PayType.CREDIT_CARD.value, back.navigate_url, back.android_browser)
        } else if (id == PayType.UNION.value) {
            // With a UnionPay tn the UnionPay SDK is started on it; without one, the URL is
            // opened.
            val tn = back.unionpay_tn
            if (tn.isNullOrEmpty()) {
                openUrlPay(PayType.UNION.value, back.navigate_url, back.android_browser)
            } else {
                UPPayAssistEx.startPay(this, null, null, tn, "00")
            }
        } else if (id == PayType.IPAY88.value) {
            // Fills the iPay88 payment object from the server's ipay88_params and starts its
            // checkout for ipay88RequestCode, with an Ipay88Callback passed along.
            if (back.ipay88_params != null) {
                val ipay88Params = back.ipay88_params
                val ipayObj = com.ipay.b()
                ipayObj.f(ipay88Params.merchantKey)
                ipayObj.e(ipay88Params.merchantCode)
                ipayObj.g(ipay88Params.paymentId)
                ipayObj.d(ipay88Params.currency)
                ipayObj.i(ipay88Params.refNo)
                ipayObj.b(ipay88Params.amount)
                ipayObj.h(ipay88Params.prodDesc)
                ipayObj.m(ipay88Params.userName)
                ipayObj.l(ipay88Params.userEmail)
                ipayObj.k(ipay88Params.userContact)
                ipayObj.j(ipay88Params.country)
                ipayObj.c(ipay88Params.backend_post_url)
                val checkoutIntent = com.ipay.a.a().a(ipayObj, this, Ipay88Callback(), 0)
                startActivityForResult(checkoutIntent, ipay88RequestCode)
            } else {
                openUrlPay(PayType.IPAY88.value, back.navigate_url, back.android_browser)
            }
        } else if (id == PayType.Braintree.value) {

        } else if (id == PayType.GooglePay.value) {
            // A pay_status of "1" means the server already accepted the token, so stale token data
            // is cleared and polling starts.
            if (back.pay_status == "1") {
                googlePayToken = ""
                clearPayParams()
                netResultQuery(queryNow = true)
                return
            }
            val native_params = back.native_params
            val type = native_params.type
            // The braintree type goes through Braintree's Google Pay. Its nonce comes back in
            // onPaymentMethodNonceCreated and, because braintreeRequestCode is not 2219, is sent
            // as native_pay_token.
            if (type == "braintree") {
                val public_key = native_params.data.public_key
                val transactionInfo = TransactionInfo.newBuilder()
                        .setCurrencyCode(native_params.currency)
                        .setTotalPrice(native_params.amount)
                        .setTotalPriceStatus(3)
                        .build()
                val googlePaymentRequest = GooglePaymentRequest()
                googlePaymentRequest.transactionInfo(transactionInfo)
                googlePaymentRequest.billingAddressRequired(true)
                googlePaymentRequest.googleMerchantId(native_params.google_merchant_id)
                if (braintreeClient == null) {
                    braintreeClient = BraintreeFragment.newInstance(this, public_key)
                    braintreeClient!!.addListener(this)
                }

                GooglePayment.isReadyToPay(braintreeClient, object : BraintreeResponseListener<Boolean> {
                    override fun onResponse(isReady: Boolean?) {
                        GooglePayment.requestPayment(braintreeClient, googlePaymentRequest)
                    }
                })
            } else {
                // Other types use the Wallet client directly and build the sheet only after
                // isReadyToPay succeeds. "stripe" resolves the sheet with googlePayRequestCode and
                // is handled in onActivityResult. "commbank" stores googlePayData, marks
                // pendingRequestCode 2216 and lets Gateway request the data, which then reaches
                // googlePayCallback. Any other type does nothing.
                val walletOptions = Wallet.WalletOptions.Builder()
                        .setEnvironment(1)
                        .build()
                val paymentsClient = Wallet.getPaymentsClient(this, walletOptions)
                val readyToPayRequest = IsReadyToPayRequest.fromJson(GooglePayRequestFactory.isReadyToPayRequest().toString())
                if (readyToPayRequest != null) {
                    val task = paymentsClient.isReadyToPay(readyToPayRequest)
                    task.addOnCompleteListener(this, object : OnCompleteListener<Boolean> {
                        override fun onComplete(completedTask: Task<Boolean>) {
                            if (completedTask.isSuccessful()) {
                                val params = ConcurrentHashMap<String, String>()
                                params["googlePayMerchantName"] = "Example Store"
                                when (type) {
                                    "stripe" -> {
                                        params["googlePayTypeKey"] = native_params.data.public_key
                                        // The amount is passed through numFormatAfterPoint(2)
                                        // before it goes into the request.
                                        val dataRequest = GooglePayRequestFactory.paymentDataRequest(native_params.amount.numFormatAfterPoint(2),
                                                native_params.currency, native_params.country_code, params, type)
                                        val requestLog = "googlePay  dataRequest=" + dataRequest + ", type=" + type
                                        if (dataRequest != null) {
                                            val request = PaymentDataRequest.fromJson(dataRequest.toString())
                                            if (request != null) {
                                                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this@PayBaseActivity, googlePayRequestCode)
                                            }
                                        }
                                    }
                                    "commbank" -> {
                                        params["googlePayMerchantId"] = native_params.data.merchant_id
                                        val dataRequest = GooglePayRequestFactory.paymentDataRequest(native_params.amount.numFormatAfterPoint(2),
                                                native_params.currency, native_params.country_code, params, type)
                                        val requestLog = "googlePay  dataRequest=" + dataRequest + ", type=" + type
                                        googlePayData = native_params.data
                                        if (dataRequest != null && googlePayData != null) {
                                            val request = PaymentDataRequest.fromJson(dataRequest.toString())
                                            if (request != null) {
                                                pendingRequestCode = 2216
                                                Gateway.requestGooglePayData(paymentsClient, request, this@PayBaseActivity)
                                            }
                                        }
                                    }
                                    else ->{
                                    }
                                }
                            } else {
                                mViewModel.showToast("google pay isReadyToPay failed:" + task.getException())
                            }
                        }
                    })
                }
            }
        } else if (id == PayType.Stripe.value) {
            // stripe payment
            val uiCustomization = PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                    .setLabelCustomization(PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder()
                            .setTextFontSize(12)
                            .build())
                    .build()
            val stripe3ds2Config = PaymentAuthConfig.Stripe3ds2Config.Builder()
                    .setTimeout(5)
                    .setUiCustomization(uiCustomization)
                    .build()
            val paymentAuthConfig = PaymentAuthConfig.Builder()
                    .set3ds2Config(stripe3ds2Config)
                    .build()
            // Sets up 3DS2 with 12-point labels and a timeout of 5, then configures Stripe with
            // the key from the server. pendingRequestCode is set to 2217 before either path, so
            // onActivityResult routes the result to the Stripe branch.
            PaymentAuthConfig.init(paymentAuthConfig)
            val pk = back.stripe_params.public_key
            val clientSecret = back.stripe_params.client_secret
            pendingRequestCode = 2217
            PaymentConfiguration.init(applicationContext, pk)
            stripe = Stripe(applicationContext, PaymentConfiguration.getInstance(applicationContext).publishableKey)
            // A card saved through pwdPay is confirmed at once and the id is cleared. Otherwise
            // the secret is kept and the card-add screen opens with 119, and confirmStripeResult
            // handles its result.
            if (stripePaymentMethodId.isNotEmpty()) {
                val paramsCpId = ConfirmPaymentIntentParams.createWithPaymentMethodId(stripePaymentMethodId, clientSecret, null, false, mapOf("setup_future_usage" to "off_session"))
                stripePaymentMethodId = ""
                stripe?.confirmPayment(this, paramsCpId)
            } else {
                stripeClientSecret = clientSecret
                val bundle = Bundle().apply { putBoolean("isPack", true) }
                Router.startCardAdd(this, bundle, 119)
            }
        } else if (id == PayType.Sarawak.value) {
            // With a Sarawak tn, the shared client is created if needed and started with
            // sharePayCallback; without one, the URL is opened.
            var tn = back.sarawak_tn
            if (tn.isNullOrEmpty()) {
                openUrlPay(PayType.Sarawak.value, back.navigate_url, back.android_browser)
            } else {
                initSharePayClient()
                sharePayClient!!.a(tn, sharePayCallback)
            }
        } else {
            openUrlPay(id, back.navigate_url, back.android_browser)
        }
    }

    /**
     * Requests whose code equals ShakeManager.getIntervalMs() go to ShakeManager; all others go to
     * super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == ShakeManager.getIntervalMs()) {
            ShakeManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Runs when the user comes back from WeChat or a URL page. The WeChat flag is checked first,
     * and because of the else-if a single resume starts at most one query.
     */
    override fun onResume() {
        super.onResume()
        if (wxpayresult) {
            wxpayresult = false
            netResultQuery(queryNow = true)
        } else if (browserReturned) {
            browserReturned = false
            netResultQuery(queryNow = true)
        }
    }
}
