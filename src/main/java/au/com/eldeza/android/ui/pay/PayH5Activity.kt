/*
 * Runs the payment screen for an "h5" order. It reads the order id, order type and info from the
 * intent extras, then asks PayViewModel for a price preview and shows the price, the description,
 * an optional opal credit row and the list of payment methods. Picking a method or toggling opal
 * sends the preview request again with payment_method and use_opal, so the shown price follows
 * what the user chose. Paying goes through the base class's payByMethod, which leads to
 * startCardPay or payToNet. After a successful payment, onShareResult returns info to the caller.
 * useOpal and the inherited selectedIndex are shared by every request, and orderId and orderType
 * must be set from the intent before any request goes out.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.replaceStringPlaceholder
import au.com.eldeza.android.ActivityPayH5Binding
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayH5Entity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.R
import au.com.eldeza.core.net.HttpResult
import java.util.concurrent.ConcurrentHashMap

class PayH5Activity : PayBaseActivity<PayViewModel, ActivityPayH5Binding>() {

    /**
     * Toggled by the opal row. While it is true, both the preview request and the payment request
     * add use_opal=1.
     */
    private var useOpal = false
    /**
     * Not used for display. onShareResult hands it back unchanged under "key".
     */
    private var info = ""
    private var orderType = ""
    private var orderId = ""

    /**
     * Reads h5Live and payMethodsLive with !!, so it throws unless both already hold values when a
     * request succeeds.
     */
    private fun bindH5Preview() {
        viewModel.hideLoading()
        binding.price.text = "${cUnitCurrency()}${viewModel.h5Live.value!!.payable_price}"
        binding.orderInfo.text = if (viewModel.h5Live.value!!.description.isNullOrEmpty()) "" else viewModel.h5Live.value!!.description

        // The row shows only when limit_opal and opal_amount are both non-empty and neither is
        // exactly "0". A value such as "0.00" fails that check, so it still shows the row.
        if (!viewModel.h5Live.value!!.limit_opal.isNullOrEmpty() && viewModel.h5Live.value!!.limit_opal != "0" &&
            !viewModel.h5Live.value!!.opal_amount.isNullOrEmpty() && viewModel.h5Live.value!!.opal_amount != "0") {
            binding.opalUse.visibility = View.VISIBLE
            // Fills the limit into the info_opal_use placeholder, then adds the currency unit and
            // the amount formatted to 2 decimals.
            binding.opalInfo.text = "${replaceStringPlaceholder(getString(R.string.info_opal_use), viewModel.h5Live.value!!.limit_opal)}${cUnitCurrency()}${viewModel.h5Live.value!!.opal_amount!!.numFormatAfterPoint(2)}"
        } else {
            binding.opalUse.visibility = View.GONE
        }

        binding.recyclerPay.adapter = adapter
        // Marks only the item at selectedIndex. With a negative selectedIndex, no item is marked.
        for (i in 0 until viewModel.payMethodsLive.value!!.size) {
            viewModel.payMethodsLive.value!![i].isSelect = i == selectedIndex
        }
        adapter.setItems(viewModel.payMethodsLive.value!!)
    }

    private fun loadH5Preview() {
        // The first preview sends no payment_method at all. onPayMethodSelected sends "0" when
        // nothing is selected.
        val params = ConcurrentHashMap<String, String>()
        params["order_type"] = orderType
        params["order_id"] = orderId

        viewModel.addDisposable(viewModel.fetchH5PayInfo(params).subscribe(object : Consumer<HttpResult<PayH5Entity>> {
            override fun accept(t: HttpResult<PayH5Entity>) {
                viewModel.hideLoading()
                bindH5Preview()
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                viewModel.showError(t!!)
            }
        }))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_h5
    }

    override fun initViewModel(): PayViewModel {
        return createViewModel(PayViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        binding.opalUse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the opal state: the red tick turns opal on and the black tick turns it
                // off. useOpal changes only inside apply, so a null drawable leaves the state as
                // it was.
                var drawable: Drawable? = null
                val selected: Boolean
                // opal toggle icons: unchecked / checked
                if (useOpal) {
                    drawable = ContextCompat.getDrawable(this@PayH5Activity, R.mipmap.ic_blace_tick)
                    selected = false
                } else {
                    drawable = ContextCompat.getDrawable(this@PayH5Activity, R.mipmap.ic_red_tick)
                    selected = true
                }

                drawable?.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    binding.opalInfo.setCompoundDrawables(null, null, drawable, null)
                    useOpal = selected
                }
                // Sends the preview request again for the current method so the price reflects the
                // new opal choice.
                onPayMethodSelected(selectedIndex)
            }
        })

        binding.btnPay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps do nothing until a method is selected. The balance and whether a pay
                // password exists ("1") come from the last preview.
                if (selectedIndex < 0) return
                viewModel.h5Live.value?.let {
                    payByMethod(it.balance, it.has_pay_password == "1")
                }
            }
        })

        binding.recyclerPay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        loadH5Preview()
    }

    override fun onPayMethodSelected(position: Int) {
        // A negative position sends "0" and keeps selectedIndex. Otherwise the position is stored
        // and the method id is parsed, with negative ids clamped to 0, so "-1" becomes "0" and "3"
        // stays "3". A non-numeric id makes parseInt throw.
        val payMethodStr = if (position < 0) {
            "0"
        } else {
            selectedIndex = position

            var intType = Integer.parseInt((viewModel.payMethodsLive.value!![selectedIndex].id))
            if (intType < 0) intType = 0
            intType.toString()
        }

        val params = ConcurrentHashMap<String, String>()
        params["order_type"] = orderType
        params["order_id"] = orderId
        params["payment_method"] = payMethodStr

        if (useOpal) {
            params["use_opal"] = "1"
        }
        viewModel.addDisposable(viewModel.fetchH5PayInfo(params).subscribe(object : Consumer<HttpResult<PayH5Entity>> {
            override fun accept(t: HttpResult<PayH5Entity>) {
                viewModel.hideLoading()
                bindH5Preview()
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                viewModel.showError(t!!)
            }
        }))
    }

    override fun onResume() {
        super.onResume()
        // When isGPay2Set() is true, the pending flag is cleared and the preview refreshed for the
        // current selection.
        if (isGPay2Set()) {
            setPwdSetupPending(false)
            onPayMethodSelected(selectedIndex)
        }
    }

    override fun initData() {
        super.initData()
        if (intent.hasExtra("order_id")) {
            orderId = intent.getStringExtra("order_id")!!
        }

        // The "key" extra carries the order type, not a key.
        if (intent.hasExtra("key")) {
            orderType = intent.getStringExtra("key")!!
        }

        if (intent.hasExtra("info")) {
            info = intent.getStringExtra("info")!!
        }

        // If either the id or the type is missing, the screen shows a toast and closes before the
        // title and back button are set up.
        if (orderId.isNullOrEmpty() || orderType.isNullOrEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            finish()
            return
        }

        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.payment)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun startCardPay(payMethod: Int, isOvlayPay: String, pwd: String) {
        val bundle = Bundle()
        bundle.putInt("tag", payMethod)
        bundle.putString("key", "h5")
        // The card screen gets the order as a two-element array in the order type, id.
        bundle.putStringArray("info", arrayOf(orderType, orderId))

        val intent = Intent(this@PayH5Activity, CardNewPayActivity::class.java)
        // Setting flags to 0 clears any flags on the new intent.
        intent.flags = 0
        intent.putExtras(bundle)
        startActivityForResult(intent, 119)
    }

    override fun payToNet(
        payMethodInt: Int,
        pwd: String,
        cardId: String,
        isOvlayPay: String
    ) {
        val payMethodStr = payMethodInt.toString()

        val params = ConcurrentHashMap<String, String>()
        params["order_type"] = orderType
        params["order_id"] = orderId
        params["payment_method"] = payMethodStr

        if (useOpal) {
            params["use_opal"] = "1"
        }

        if (pwd.isNotEmpty()) {
            params["pay_password"] = pwd
        }

        if (cardId.isNotEmpty()) {
            params["card_id"] = cardId
        }

        // Stored payParams, when non-empty, replace everything built above. They are merged into
        // stringParams, which is not cleared in this branch, and that map is what gets sent.
        // Otherwise stringParams becomes a copy of this request's params.
        if (payParams?.isNotEmpty() == true) {
            params.clear()
            stringParams.putAll(payParams!!)
            params.putAll(stringParams)
        } else {
            stringParams.clear()
            stringParams.putAll(params)
        }

        viewModel.addDisposable(viewModel.payH5(params).subscribe(object : Consumer<HttpResult<PayBack>> {
            override fun accept(t: HttpResult<PayBack>) {
                viewModel.hideLoading()
                // The !! throws if the result has no data.
                handlePayBack(payMethodInt, t.data!!)
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                // Stored payment params are cleared before the error shows, so the next attempt
                // builds its params fresh.
                clearPayParams()
                viewModel.showError(t!!)
            }
        }))
    }

    override fun onShareResult(payShareEntity: PayShareEntity?) {
        // The share entity is ignored, and the caller gets RESULT_OK with info under "key".
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("key", info) })
        finish()
    }
}
