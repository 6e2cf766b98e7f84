/*
 * Lets the user enter a card, by typing into cardInputWidget or by scanning it with card.io, and
 * then either binds it through the view model or, in pack mode, hands the card details back to the
 * caller. initData reads the isPack extra and labels the title bar, and initView wires the
 * right-hand title button to one of those two paths. A scan comes back through onActivityResult
 * under request code 132 and fills the widget. After a successful bind, a page is opened under
 * request code 124, and a RESULT_OK from that page is passed on to this activity's own caller.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CardAddBinding
import au.com.eldeza.android.R
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import au.com.eldeza.android.Router

class CardAddActivity : BaseActivity<WalletViewModel, CardAddBinding>() {

    // 是否是 pack 模式，如果是pack模式，点击右上角的时候返回一个 PaymentMethodCreateParams 对象，而不是提交服务器走 addCard 流程
    private var isPack = false

    /**
     * Opens the page by route name through Router with request code 124; onActivityResult watches
     * that code, so a RESULT_OK from this page also closes this activity.
     */
    private fun openSuccessPage() {
        val bundle = Bundle()
        bundle.putString("PFragUrl", "CardBindSuccessFragment")
        Router.startSupportInclude(this, bundle, 124)
    }

    /**
     * When the widget yields no card params, only a toast is shown and nothing is sent.
     */
    private fun submitCard() {
        val cardParams = mBinding.cardInputWidget.cardParams
        if (cardParams != null) {
            val map = cardParams.typeDataParams
            val cardNum = map["number"].toString()
            val expMonth = map["exp_month"].toString()
            // Drops the first two characters of the year, so 2027 is sent as 27.
            val expYear = (map["exp_year"].toString()).substring(2)
            val cvv = map["cvc"].toString()
            // The subscription is registered through addDisposable. On success, loading is hidden
            // before the success page opens; any error goes to showError.
            val disposable = viewModel.bindCommbankCard(cardNum, expMonth, expYear, cvv)
                    .subscribe({
                        viewModel.hideLoading()
                        openSuccessPage()
                    }, {
                        viewModel.showError(it)
                    })
            viewModel.addDisposable(disposable)
        } else {
            viewModel.showToast(getString(R.string.empty))
        }
    }

    /**
     * Asks card.io for expiry and CVV but not postal code. The result comes back under request
     * code 132, which must match the check in onActivityResult.
     */
    private fun scanCard() {
        val bundle = Bundle().apply {
            putBoolean("io.card.payment.requireExpiry", true)
            putBoolean("io.card.payment.requireCVV", true)
            putBoolean("io.card.payment.requirePostalCode", false)
            putBoolean("io.card.payment.hideLogo", true)
            putBoolean("io.card.payment.intentSenderIsPayPal", false)
        }

        val intent = Intent(this, CardIOActivity::class.java).apply {
            flags = 0
            putExtras(bundle)
        }
        startActivityForResult(intent, 132)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include13)
    }

    override fun initLayout(): Int = R.layout.activity_card_add

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initView() {
        // In pack mode, the widget's payment method params go back to the caller under the key
        // extra with result code 133 and the screen closes. Otherwise the card is submitted to the
        // server through submitCard.
        mBinding.include13.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            if (isPack) {
                val pmParams = mBinding.cardInputWidget.paymentMethodCreateParams
                if (pmParams != null) {
                    val intent = Intent()
                    intent.putExtra("key", pmParams)
                    setResult(133, intent)
                    finish()
                } else {
                    viewModel.showToast(getString(R.string.empty))
                }
            } else {
                submitCard()
            }
        }

        // Postal code entry is off, in line with the card.io request, which does not ask for one.
        mBinding.cardInputWidget.postalCodeEnabled = false

        mBinding.v_bg_scan.setOnClickListener {
            scanCard()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scan fills number, expiry and CVV whenever data is present, whatever the result
        // code.
        if (requestCode == 132 && data != null) {
            val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            mBinding.cardInputWidget.setCardNumber(scanResult.cardNumber)
            mBinding.cardInputWidget.setExpiryDate(scanResult.expiryMonth, scanResult.expiryYear)
            mBinding.cardInputWidget.setCvcCode(scanResult.cvv)
        }

        // 这里处理 page Support Include 返回的数据
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initData() {
        // The value changes only when the extra is present, so a missing extra leaves the default
        // false.
        if (intent.hasExtra("isPack")) {
            isPack = intent.getBooleanExtra("isPack", true)
        }
        // 这里修改标题栏
        mBinding.include13.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.card_add_title)
        mBinding.include13.findViewById<TextView>(R.id.tvRight).text = getString(R.string.card_add_plus)
        mBinding.include13.findViewById<TextView>(R.id.tvRight).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        mBinding.include13.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
