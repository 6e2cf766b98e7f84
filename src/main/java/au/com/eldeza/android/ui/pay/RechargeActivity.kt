/*
 * Runs a recharge screen: the user types an amount or taps a promotion, picks a payment method,
 * and the server quotes the payable price, fee and promotions before payment starts. Every
 * successful quote request, whether the initial order fetch, a keyboard-hide requote or a method
 * or promotion change, ends in bindQuote, which reads the quote from viewModel.rechargeLive rather
 * than from the response. Edits set inputChanged, so submit then sets pendingRefresh and requotes,
 * and bindQuote opens the pay dialog only after the fresh quote arrives. Payment sends the stored
 * amount, and onShareResult adds that amount to the cached account balance before closing.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ChargeRecordAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.RechargeBinding

import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.ChargeRecEntity
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayRechargeEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.limittwo
import au.com.eldeza.android.logError
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.KeyboardUtil
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

class RechargeActivity : PayBaseActivity<PayViewModel, RechargeBinding>() {

    /**
     * Amount text last sent for a quote or submit; startCardPay, payToNet and onShareResult all
     * read it, so it must be current before the pay dialog opens.
     */
    private var amount = ""
    /**
     * Payable price with the currency prefix removed, filled only by readFeeValue.
     */
    private var feeValue = ""

    /**
     * Set by submit when a requote must come first; bindQuote opens the dialog and clears it, and
     * a failed quote in onPayMethodSelected also clears it so a later quote does not open the
     * dialog.
     */
    private var pendingRefresh = false
    private var inputChanged = false
    private var keyboardVisible = false
    /**
     * Set just before a promotion writes into the amount field, so onAfterTextChanged keeps that
     * promotion highlighted; reset after every edit.
     */
    private var recSelected = false

    private val recAdapter: ChargeRecordAdapter by lazy {
        ChargeRecordAdapter(mutableListOf(), this, R.layout.item_charge_recm, object : OnItemClickListener<ChargeRecEntity> {
            override fun onItemClick(view: View?, item: ChargeRecEntity, position: Int) {
                onRechargeItemClick(view, item, position)
            }
        })
    }

    private fun loadInitialQuote() {
        // Initial order fetch: success binds the quote, while failure hides loading and shows the
        // error message as a toast.
        val d = viewModel.fetchRechargeOrder().subscribe(
            Consumer { it: HttpResult<PayRechargeEntity> ->
                bindQuote()
            },
            Consumer { it: Throwable ->
                viewModel.hideLoading()
                viewModel.showToast(it.message.toString())
            }
        )
        viewModel.addDisposable(d)
    }

    private fun requoteOnKeyboardHidden() {
        KeyboardUtil.setStateListener(this, object : KeyboardUtil.KeyboardStateListener {
            override fun onKeyboardShown(keyBoardHeight: Int) {
                // Tracked so that only a hide following a show triggers a requote.
                keyboardVisible = true
            }

            override fun onKeyboardHidden(keyBoardHeight: Int) {
                // Refresh the quote once the user closes the keyboard after typing
                if (keyboardVisible) {
                    keyboardVisible = false
                    requestQuote()
                }
            }
        })
    }

    private fun requestQuote() {
        // No request is made without a selected method or with a blank trimmed amount.
        if (selectedIndex < 0) {
            return
        }
        amount = binding.rechargeValue.text.toString().trim()
        if (amount.isEmpty()) {
            return
        }
        val live = viewModel.payMethodsLive.value
        val method = live!![selectedIndex]

        // Reassigned from the untrimmed text, so the request carries the field as typed.
        amount = binding.rechargeValue.text.toString()
        // Negative method ids are sent as 0, e.g. id -1 gives "0".
        val methodIdValue = if (method.id.toInt() < 0) 0 else method.id.toInt()

        val params = ConcurrentHashMap<String, String>()
        params["amount"] = amount
        params["payment_method"] = methodIdValue.toString()
        val d = viewModel.fetchRecharge(params).subscribe(
            Consumer { it: HttpResult<PayRechargeEntity> ->
                bindQuote()
            },
            Consumer { it: Throwable ->
                logError(this@RechargeActivity, "refreshActual error msg=" + it.message)
            }
        )
        viewModel.addDisposable(d)
    }

    private fun readFeeValue() {
        // The fee text starts with the currency symbol; keep only the number
        val fee = binding.payFee.text.toString()
        // With a one-character currency prefix, "$12.50" becomes "12.50".
        val currencyLen = this.cUnitCurrency(false).length
        val total = fee.length
        feeValue = fee.substring(currencyLen, total)
    }

    private fun bindQuote() {
        val entity = viewModel.rechargeLive.value

        // The adapter and its items are set only on the first quote with promotions, so later
        // quotes do not replace the promotion list; tRealNum is updated only in this branch.
        if (!entity!!.promotions.isNullOrEmpty()) {
            binding.recLayout.visibility = View.VISIBLE
            if (binding.recyRec.adapter == null) {
                binding.recyRec.adapter = getPromotionAdapter()
                getPromotionAdapter().setItems(entity.promotions)
            }
            binding.tRealNum.text = getString(R.string.real_payment) +
                    this.cUnitCurrency(false) + entity.received_amount
        } else {
            binding.recLayout.visibility = View.GONE
        }

        binding.feeExtra.text = replaceStringPlaceholder(
            getString(R.string.info_recharge_extra), " " + this.cUnitCurrency(false) + entity.counter_price
        )
        binding.payFee.text = this.cUnitCurrency(false) + entity.payable_price
        binding.tPay.text = getString(R.string.waiting_payment) + " " +
                this.cUnitCurrency(false) + entity.payable_price

        binding.recyclerPay.adapter = adapter
        // Marks only the method at selectedIndex as selected; with selectedIndex -1 none is
        // marked.
        for (idx in 0 until viewModel.payMethodsLive.value!!.size) {
            viewModel.payMethodsLive.value!![idx].isSelect = idx == selectedIndex
        }
        adapter.setItems(viewModel.payMethodsLive.value!!)

        // A submit that came after editing asked for a fresh quote first. The pay dialog opens
        // only once that quote has arrived. readFeeValue runs after payFee was rewritten above, so
        // feeValue matches the new quote.
        if (pendingRefresh) {
            pendingRefresh = false
            viewModel.hideLoading()
            readFeeValue()
            showPayDialog(entity)
        } else {
            viewModel.hideLoading()
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        binding.recyclerPay.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyRec.layoutManager = GridLayoutManager(this, 3)

        binding.rechargeValue.addTextChangedListener(InputWatcher())

        // Cached account balance shown with two decimals.
        binding.tHas.text = AccountInfo.getInstance().balance.numFormatAfterPoint(2)
        binding.tCurrency.text = this.cUnitCurrency(false)

        binding.btnSubmit.setOnClickListener {
            val value = binding.rechargeValue.text.toString()
            readFeeValue()

            // Submit needs a non-empty amount, a chosen method and a fee that parses to a number
            // not below zero; otherwise a hint toast is shown.
            if (value.isNotEmpty() && selectedIndex >= 0
                && feeValue.isNotEmpty() && !(feeValue.toDouble() < 0)
            ) {
                // If the amount was edited since the last quote, re-quote first. bindQuote
                // then opens the dialog because pendingRefresh is set.
                if (inputChanged) {
                    inputChanged = false
                    pendingRefresh = true
                    onPayMethodSelected(selectedIndex)
                } else {
                    // No edit since the last quote, so the stored quote is used directly.
                    amount = value
                    showPayDialog(viewModel.rechargeLive.value)
                }
            } else {
                viewModel.showToast(getString(R.string.info_recharge_show))
            }
        }

        loadInitialQuote()
    }

    override fun onResume() {
        super.onResume()
        // When isGPay2Set reports true, the pending flag is cleared and the quote is fetched again
        // for the current method.
        if (isGPay2Set()) {
            setPwdSetupPending(false)
            onPayMethodSelected(selectedIndex)
        }
    }

    override fun initData() {
        super.initData()
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.recharge)
        requoteOnKeyboardHidden()
    }

    override fun initViewModel(): PayViewModel = createViewModel(PayViewModel::class.java)

    override fun initLayout2() = R.layout.activity_recharge

    override fun onPayMethodSelected(position: Int) {
        amount = binding.rechargeValue.text.toString()
        val params = ConcurrentHashMap<String, String>()
        // A position of -1 sends no payment_method and leaves selectedIndex unchanged.
        if (position > -1) {
            selectedIndex = position
            val method = viewModel.payMethodsLive.value!![selectedIndex]
            val methodIdValue = if (method.id.toInt() < 0) 0 else method.id.toInt()
            params["payment_method"] = methodIdValue.toString()
        }
        params["amount"] = amount
        // Loading is shown on subscribe; bindQuote hides it on success.
        viewModel.fetchRecharge(params)
            .doOnSubscribe(Consumer {
                viewModel.showLoading()
            })
            .subscribe(
                Consumer { it: HttpResult<PayRechargeEntity> ->
                    bindQuote()
                },
                Consumer { it: Throwable ->
                    pendingRefresh = false
                    viewModel.showError(it)
                }
            )
            .also { viewModel.addDisposable(it) }
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        limittwo(s)
        // Every edit is recorded, so submit asks for a fresh quote before the dialog opens.
        inputChanged = true
        // A manual edit clears the promotion highlight, while the edit made by a promotion click
        // keeps it.
        if (!recSelected) {
            getPromotionAdapter().clearSelection()
        }
        recSelected = false
    }

    private fun showPayDialog(result: PayRechargeEntity?) {
        if (result != null) {
            // has_pay_password is compared as the string "1" to give the flag passed on.
            payByMethod(result.balance, result.has_pay_password == "1")
        }
    }

    private fun onRechargeItemClick(view: View?, entity: ChargeRecEntity, position: Int) {
        // A promotion with an empty amount_c is rejected with a toast.
        if (entity.amount_c.length > 0) {
            recSelected = true
            getPromotionAdapter().setSelectedPosition(position)
            // setText runs onAfterTextChanged with recSelected true, which keeps the highlight but
            // sets inputChanged, so a later submit still requotes.
            binding.rechargeValue.setText(entity.amount_c)
            onPayMethodSelected(selectedIndex)
        } else {
            viewModel.showToast("data error")
        }
    }

    override fun startCardPay(payMethod: Int, isOvlayPay: String, pwd: String) {
        val bundle = Bundle()
        bundle.putInt("tag", payMethod)
        bundle.putString("key", "recharge")
        // The amount goes as a one-element array under "info"; the card screen is started with
        // request code 119.
        bundle.putStringArray("info", arrayOf(amount))

        val intent = Intent(this, CardNewPayActivity::class.java)
        intent.flags = 0
        intent.putExtras(bundle)
        startActivityForResult(intent, 119)
    }

    override fun payToNet(payMethod: Int, pwd: String, cardId: String, isOvlayPay: String) {
        val params = ConcurrentHashMap<String, String>()
        params.put("amount", amount)
        params.put("payment_method", payMethod.toString())
        params.put("pay_password", pwd)
        params.put("card_id", cardId)

        // When payParams holds values, they replace the fields built above and are merged into
        // stringParams; otherwise stringParams is replaced by these fields.
        if (!payParams.isNullOrEmpty()) {
            params.clear()
            stringParams.putAll(payParams)
            params.putAll(stringParams)
        } else {
            stringParams.clear()
            stringParams.putAll(params)
        }

        viewModel.payRecharge(params)
            .doOnSubscribe(Consumer {
                viewModel.showLoading()
            })
            .subscribe(
                Consumer { it: HttpResult<PayBack> ->
                    viewModel.hideLoading()
                    // The response data is asserted non-null before handlePayBack.
                    handlePayBack(payMethod, it.data!!)
                },
                Consumer { it: Throwable ->
                    clearPayParams()
                    viewModel.showError(it)
                }
            )
            .also { viewModel.addDisposable(it) }
    }

    override fun onShareResult(order: PayShareEntity?) {
        // Adds the paid amount to the cached balance in BigDecimal, e.g. "10.00" plus "5.5" gives
        // "15.50", then closes the screen.
        var balance = BigDecimal(AccountInfo.getInstance().balance.numFormatAfterPoint(2))
        balance = balance.add(BigDecimal(amount))
        AccountInfo.getInstance().balance = balance.toString().numFormatAfterPoint(2)
        finish()
    }

    /**
     * Returns the lazily built promotion adapter, creating it on first call.
     */
    private fun getPromotionAdapter() = recAdapter
}
