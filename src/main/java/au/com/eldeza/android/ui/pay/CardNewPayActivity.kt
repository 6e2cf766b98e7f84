/*
 * Collects card details, typed into the card input widget or filled from a card.io scan, and posts
 * them to a payment endpoint chosen by the launching intent's "key". The intent also supplies an
 * "info" array of values for that flow, plus flags for pack orders and balance use. Confirm builds
 * the request map and sends it through PayViewModel.payByUrl. handlePayResult then either finishes
 * at once with result code 125 and the bill id, or opens the returned URL and finishes that way on
 * the next onResume.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Consumer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CardNewPayBinding

import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.ui.BrowserActivity
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class CardNewPayActivity : BaseActivity<PayViewModel, CardNewPayBinding>() {

    private var isPack = false
    private var useBalance = false

    /**
     * Read from the "pwd" extra only when useBalance is set; it is sent only on the "order" flow.
     */
    private var payPassword = ""

    /**
     * Filled from the payment response, then returned to the caller under "info".
     */
    private var billId = ""
    /**
     * Set just before a payment page is opened, so the onResume after returning from it finishes
     * the activity.
     */
    private var waitingForBrowserReturn = false

    private fun finishWithBillId() {
        val returnIntent = Intent()
        returnIntent.putExtra("info", billId)
        setResult(125, returnIntent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so the result is delivered once, even if onResume runs again.
        if (waitingForBrowserReturn) {
            waitingForBrowserReturn = false
            finishWithBillId()
        }
    }

    override fun initViewModel(): PayViewModel {
        return createViewModel(PayViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_card_new_pay
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include13)
    }

    override fun initData() {
        binding.include13.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.card2_payment)
        binding.include13.findViewById<TextView>(R.id.tvRight).text = getString(R.string.plain_confirm)
        binding.include13.findViewById<TextView>(R.id.tvRight).setTextColor(
            ContextCompat.getColor(this, R.color.colorWhite))
        binding.include13.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        val path = this.intent.getStringExtra("key")
        val info = this.intent.getStringArrayExtra("info")

        isPack = this.intent.getBooleanExtra("isPack", false)
        useBalance = this.intent.getBooleanExtra("tag_boolean", false)
        if (useBalance) {
            // When "tag_boolean" is true, the caller must pass "pwd", or this throws.
            payPassword = this.intent.getStringExtra("pwd")!!
        }

        binding.include13.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // "key" and "info" are only checked at click time, so a caller that omits them crashes
            // on confirm.
            requestPayment(path!!, info!!)
        }

        binding.cardInputWidget.postalCodeEnabled = false

        binding.scanButton.setOnClickListener {
            // open card.io to scan a card into the input widget
            val scanIntent = Intent(this, CardIOActivity::class.java)

            scanIntent.putExtra(
                CardIOActivity.EXTRA_REQUIRE_EXPIRY,
                true
            )
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
            scanIntent.putExtra(
                CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,
                false
            )

            scanIntent.putExtra("io.card.payment.hideLogo", true)
            scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
            // The result for request code 132 is read back in onActivityResult.
            startActivityForResult(scanIntent, 132)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 132 && data != null) {

            // If the scan was cancelled, there is no parcelable and the widget is left as it was.
            val scanResult: CreditCard =
                data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT) ?: return

            binding.cardInputWidget.setCardNumber(scanResult.cardNumber)
            binding.cardInputWidget.setExpiryDate(
                scanResult.expiryMonth,
                scanResult.expiryYear
            )
            binding.cardInputWidget.setCvcCode(scanResult.cvv)
        }
    }

    private fun requestPayment(path: String, info: Array<String>) {
        val cardParams = binding.cardInputWidget.cardParams
        // A null cardParams means the widget holds no complete card, so nothing is sent.
        if (cardParams == null) {
            viewModel.showToast(getString(R.string.empty))
            return
        }
        val params = cardParams.typeDataParams
        val cardNumber = params["number"].toString()
        val expMonth = params["exp_month"].toString()
        val expYear = "" + params["exp_year"]
        val cardCVC = "" + params["cvc"]
        val map = HashMap<String, String>()
        // Payment method comes from the int extra "tag", defaulting to 4 when absent.
        map.put("payment_method", intent.getIntExtra("tag", 4).toString())
        map.put("number", cardNumber)
        map.put("month", expMonth)
        // Only the last two digits of a four-digit year are sent.
        map.put("year", expYear.substring(2))
        map.put("security_code", cardCVC)
        map.put("remember", if (binding.rb.isChecked) "1" else "0")
        if (isPack) {
            map.put("is_pack", "1")
        }
        if (useBalance) {
            map.put("use_balance", "1")
        }

        // Each flow reads its own positions of info: "order", "h5" and "coupon" need two entries,
        // "recharge" needs one.
        val requestPath: String = when (path) {
            "order" -> {
                map.put("order_sn", info[0])
                map.put("use_opal", info[1])
                if (useBalance && payPassword.isNotEmpty()) {
                    map.put("pay_password", payPassword)
                }
                "pay"
            }
            "h5" -> {
                map.put("order_type", info[0])
                map.put("order_id", info[1])
                "h5Pay"
            }
            "coupon" -> {
                map.put("coupon_id", info[0])
                map.put("num", info[1])
                "couponPay"
            }
            "recharge" -> {
                map.put("amount", info[0])
                "rechargePay"
            }
            else -> ""
        }

        // An unknown flow name sends nothing and shows no message.
        if (requestPath.isEmpty()) {
            return
        }

        val disposable = viewModel.payByUrl(requestPath, map)
            .subscribe(Consumer {
                viewModel.hideLoading()
                // Assumes a successful response always carries data; failures go to showError,
                // which handles the loading state there.
                handlePayResult(it.data!!)
            }, Consumer {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    private fun handlePayResult(data: PayBack) {
        billId = data.bill_id

        // A pay_status of "1" means no further step, so the bill id goes back at once.
        when (data.pay_status) {
            "1" -> finishWithBillId()
            else -> {
                waitingForBrowserReturn = true
                // An android_browser of "1" opens the URL in an external viewer; any other value
                // opens it in BrowserActivity, titled with the intl_pay string.
                when (data.android_browser) {
                    "1" -> {
                        val uri = Uri.parse(data.navigate_url)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    else -> {
                        val bundle = Bundle()
                        bundle.putString("web-url", data.navigate_url)
                        bundle.putString("key", getString(R.string.intl_pay))
                        val intent = Intent(this, BrowserActivity::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
