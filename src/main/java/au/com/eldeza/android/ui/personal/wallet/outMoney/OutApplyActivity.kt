/*
 * Runs a cash-out screen where the user enters an amount, sees a server preview of the fee, limits
 * and exchange, picks a payout account and submits. Typing or tapping max marks the preview stale
 * and, after two idle seconds, requestPreview fetches a new one; showPreview stores the result and
 * clears the stale flag. The account comes back from another screen through onActivityResult and
 * is held in accountInfo. Submitting requires a fresh preview, an amount inside the preview's min
 * and max, and account fields that depend on whether the currency is "RMB".
 */
package au.com.eldeza.android.ui.personal.wallet.outMoney

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.OutApplyActivityBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.replaceNumberPlaceholder
import au.com.eldeza.android.replaceNumberPlaceholders
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.limittwo
import au.com.eldeza.android.entity.OutMoneyPreEntity
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import au.com.eldeza.android.Router

class OutApplyActivity : BaseActivity<WalletViewModel, OutApplyActivityBinding>() {

    private var preEntity: OutMoneyPreEntity? = null
    /**
     * Account details as returned by the chooser screen, index 0 and 1 always, 2 and 3 also for
     * non-"RMB" payouts.
     */
    private var accountInfo: Array<String>? = null
    private var currency: String = ""

    // Requests a new preview once the amount input has been idle for a while
    private val messageHandler: Handler by lazy {
        // Message 999 is posted by onAfterTextChanged; it previews the current trimmed amount
        // unless the field is empty.
        Handler(Handler.Callback { message ->
            when (message?.what) {
                999 -> {
                    val amount = binding.etWalletNum.text.toString().trim()
                    if (amount.isNotEmpty()) {
                        requestPreview(amount)
                    }
                }
            }
            return@Callback true
        })
    }
    /**
     * True while the shown preview may not match the typed amount; the submit button refuses to
     * proceed until showPreview resets it.
     */
    private var needsPreview = false

    override fun initLayout(): Int {
        return R.layout.activity_out_apply
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.dimen_74))
    }

    override fun initView() {
        binding.tCurrency.text = this.cUnitCurrency()
        currency = intent.getStringExtra("key")
        binding.etWalletNum.addTextChangedListener(InputWatcher())
        // The first preview uses the default amount "0" so that limits and rates are shown before
        // anything is typed.
        requestPreview()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 130 is used by both the account chooser and the success screen started from
        // this activity.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK && intent != null) {
            showAccountInfo(intent.getStringArrayExtra("key"))
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.tv_in_info -> {
                if (currency.isEmpty()) {
                    return
                }
                val args = Bundle().apply {
                    putBoolean("tag_boolean", currency == "RMB")
                    putString("PFragUrl", "InfoOutFragment")
                }
                Router.startSupportInclude(this, args, 130)
            }
            R.id.tv_max -> {
                // Does nothing until a preview has loaded, because the max comes from it; the new
                // text still needs its own preview before submitting.
                preEntity?.also {
                    binding.etWalletNum.setText(it.max_cashout_amount)
                    needsPreview = true
                }
            }
            R.id.btn_sign_out -> {
                if (needsPreview) {
                    viewModel.showToast(getString(R.string.info_out_again))
                    return
                }
                val amount = binding.etWalletNum.text.toString().trim()
                if (amount.isEmpty() || currency.isEmpty()) {
                    viewModel.showToast(getString(R.string.info_data_not_complete))
                    return
                }
                // Bounds are compared as BigDecimal, so with a min of 10 and a max of 500 an
                // amount of 600 or 5 is rejected, while 10 and 500 pass.
                if (preEntity == null || BigDecimal(amount) > BigDecimal(preEntity!!.max_cashout_amount)
                    || BigDecimal(amount) < BigDecimal(preEntity!!.min_cashout_amount)) {
                    viewModel.showToast(getString(R.string.out_limit))
                    return
                }

                val param = ConcurrentHashMap<String, String>()
                param["amount"] = amount
                param["currency"] = currency
                val info: Array<String>? = accountInfo
                if (currency != "RMB") {
                    // Non-"RMB" payouts need at least four entries with the third and fourth
                    // filled, which map to bsb and bank_name below.
                    if (info == null || info.size < 4 || info[2].isNullOrEmpty() || info[3].isNullOrEmpty()) {
                        viewModel.showToast(getString(R.string.empty))
                        return
                    }
                    param["account_number"] = info[0]
                    param["account_name"] = info[1]
                    param["bsb"] = info[2]
                    param["bank_name"] = info[3]
                } else {
                    if (info == null || info.size < 2 || info[0].isNullOrEmpty() || info[1].isNullOrEmpty()) {
                        viewModel.showToast(getString(R.string.empty))
                        return
                    }
                    param["account_number"] = info[0]
                    param["account_name"] = info[1]
                }

                // The success path hides loading and opens the confirmation screen; errors go to
                // showError, and the subscription is kept by the view model.
                val disposable = viewModel.submitCashout(param)
                    .doOnSubscribe { viewModel.showLoading() }
                    .subscribe({
                        viewModel.hideLoading()
                        openOkFragment()
                    }, {
                        viewModel.showError(it)
                    })
                viewModel.addDisposable(disposable)
            }
            R.id.iv_back -> finish()
        }
    }

    private fun requestPreview(amount: String = "0") {
        if (currency.isEmpty()) {
            return
        }
        val disposable = viewModel.previewCashout(amount, currency)
            .doOnSubscribe { viewModel.showLoading() }
            .subscribe({
                viewModel.hideLoading()
                // Applies the response only if the field still holds the amount that was sent,
                // with an empty field counting as "0", so a slow reply for "12" is dropped once
                // the user has typed "125".
                if (amount == binding.etWalletNum.text.toString().trim().ifEmpty { "0" }) {
                    showPreview(it.data)
                }
            }, {
                // Clearing the preview makes the submit limit check fail until a later preview
                // succeeds.
                preEntity = null
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    override fun initData() {
        binding.include.findViewById<View>(R.id.vtGradient)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.out_apply)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        binding.clickListener = this
    }

    override fun initViewModel(): WalletViewModel {
        return createViewModel(WalletViewModel::class.java)
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        // Any edit marks the preview stale, and each one cancels the pending 999 message, so
        // typing "1" then "12" half a second apart sends a single request two seconds after the
        // last key.
        limittwo(s)
        needsPreview = true
        messageHandler.removeMessages(999)
        if (binding.etWalletNum.text.toString().trim().isNotEmpty()) {
            messageHandler.sendEmptyMessageDelayed(999, 2000)
        }
    }

    private fun showPreview(entity: OutMoneyPreEntity?) {
        // Stored even when null, which makes the submit check fail; needsPreview stays set in that
        // case.
        preEntity = entity
        if (entity == null) {
            return
        }
        needsPreview = false
        // The rate is shifted two decimal places, so 0.015 is shown as "1.5".
        binding.feeExtra.text = replaceNumberPlaceholder(getString(R.string.trans_outmoney_s_fee_rate),
            BigDecimal(entity.service_fee_rate.toString()).movePointRight(2).toDouble().toString())
        binding.tNumLimit.text = replaceNumberPlaceholders(getString(R.string.can_outmoney),
            arrayOf(entity.max_cashout_amount.numFormatAfterPoint(2), entity.from,
                entity.min_cashout_amount.numFormatAfterPoint(2), entity.from))
        binding.tInfo.text = replaceNumberPlaceholders(getString(R.string.change_rate_out),
            arrayOf(
                entity.exchange_rate.numFormatAfterPoint(2), entity.exchange_amount.numFormatAfterPoint(2),
                entity.to, entity.service_fee.numFormatAfterPoint(2), entity.from
            ))
        // Redraws the account row so it matches the current currency once a preview arrives.
        showAccountInfo(accountInfo)
    }

    private fun showAccountInfo(info: Array<String>?) {
        accountInfo = info
        // With no account chosen, a prompt and icon are shown, and they differ between "RMB" and
        // other currencies.
        if (info == null || info.isEmpty()) {
            binding.ivType.visibility = View.VISIBLE
            if (currency == "RMB") {
                binding.tvType.text = getString(R.string.out_account_cn)
                binding.ivType.setImageResource(R.mipmap.setting_head)
            } else {
                binding.tvType.text = getString(R.string.out_account)
                binding.ivType.setImageResource(R.mipmap.add_dl)
            }
            binding.tTypeInfo.text = getString(R.string.ce_shi)
            return
        }
        // Only the first two entries are displayed; for both currency kinds they are the account
        // number and name sent on submit.
        binding.tvType.text = info[0]
        binding.tTypeInfo.text = info[1]
    }

    private fun openOkFragment() {
        val args = Bundle().apply {
            // Passes the chosen account on to the confirmation screen.
            putStringArray("info", accountInfo)
            putString("PFragUrl", "OutApplyOkFragment")
        }
        Router.startSupportInclude(this, args, 130)
    }

}
