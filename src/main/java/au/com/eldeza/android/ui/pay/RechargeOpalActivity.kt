/*
 * Sells packs of opal coins. The pack list loads in initView, and a tap on a pack or on a way to
 * pay calls onPayMethodSelected, which quotes the pack with fetchRecharge and ticks the chosen
 * way. Submit hands the quote's balance and password flag to payByMethod; payToNet then sends the
 * pack and way to payRecharge and gives the reply to handlePayBack. onShareResult adds the coins
 * to the session, takes the price off the balance for a balance payment, and closes. pack and the
 * inherited selectedIndex are the state these steps share.
 */
package au.com.eldeza.android.ui.pay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.ActivityRechargeOpalBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OpalRecAdapter
import au.com.eldeza.android.PayViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.entity.OpalRecEntity
import au.com.eldeza.android.entity.PayBack
import au.com.eldeza.android.entity.PayRechargeEntity
import au.com.eldeza.android.entity.PayShareEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.core.net.HttpResult
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

/*
 * 充值开珀币界面, opened by Router.startRechargeOpal: a pack of coins (Opal/recharge) is picked,
 * quoted and paid like a recharge (the pack's coins under "opal"); paid, the coins are added and
 * the screen closes back to its caller.
 */
class RechargeOpalActivity : PayBaseActivity<PayViewModel, ActivityRechargeOpalBinding>() {

    /**
     * Null until a pack is tapped; quoting, paying and onShareResult each return early without it.
     */
    private var pack: OpalRecEntity? = null

    private val packAdapter: OpalRecAdapter by lazy {
        OpalRecAdapter(mutableListOf(), this, R.layout.item_opal_recm, object : OnItemClickListener<OpalRecEntity> {
            override fun onItemClick(view: View?, item: OpalRecEntity, position: Int) {
                pack = item
                packAdapter.setSelectedPosition(position)
                // The new pack is quoted again with the way already picked, or with -1 if none is
                // picked yet.
                onPayMethodSelected(selectedIndex)
            }
        })
    }

    override fun initViewModel(): PayViewModel = createViewModel(PayViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_recharge_opal

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        // Packs are laid out three per row.
        binding.recyRec.layoutManager = GridLayoutManager(this, 3)
        binding.recyRec.adapter = packAdapter
        binding.recyclerPay.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The coin count comes from the session and is shown once; it is not refreshed on this
        // screen.
        binding.tHas.text = "${AccountInfo.getInstance().opal}"
        binding.btnSubmit.setOnClickListener {
            val quote = viewModel.rechargeLive.value
            // Submitting needs a pack, a chosen way and a quote in rechargeLive; anything missing
            // shows the pick prompt.
            if (pack != null && selectedIndex >= 0 && quote != null) {
                // The quote's has_pay_password of "1" tells payByMethod that a payment password
                // exists.
                payByMethod(quote.balance, quote.has_pay_password == "1")
            } else {
                viewModel.showToast(getString(R.string.opal_recharge_pick))
            }
        }
        viewModel.fetchOpalRecharge().subscribe(
            Consumer {
                binding.tvTips.text = it.data!!.tips
                packAdapter.setItems(it.data!!.list.toList())
            },
            Consumer { viewModel.showError(it) }
        ).also { viewModel.addDisposable(it) }
    }

    override fun initData() {
        super.initData()
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.opal_title)
    }

    /** Quotes the chosen pack with the way to pay at [position] (none yet: -1). */
    override fun onPayMethodSelected(position: Int) {
        val chosen = pack ?: return
        val params = ConcurrentHashMap<String, String>()
        // At -1 the last selectedIndex is kept and no payment_method is sent.
        if (position > -1) {
            selectedIndex = position
            params["payment_method"] = viewModel.payMethodsLive.value!![position].id
        }
        params["opal"] = chosen.opal
        params["amount"] = chosen.amount
        viewModel.fetchRecharge(params)
            .doOnSubscribe(Consumer { viewModel.showLoading() })
            .subscribe(
                Consumer { it: HttpResult<PayRechargeEntity> ->
                    viewModel.hideLoading()
                    // Kept so that onShareResult can take this price off the balance.
                    viewModel.payablePriceLive.value = it.data!!.payable_price
                    // Only the way at selectedIndex is ticked; every other way is unticked.
                    for (idx in 0 until viewModel.payMethodsLive.value!!.size) {
                        viewModel.payMethodsLive.value!![idx].isSelect = idx == selectedIndex
                    }
                    // The inherited adapter is attached again on each quote before its items are
                    // set.
                    binding.recyclerPay.adapter = adapter
                    adapter.setItems(viewModel.payMethodsLive.value!!)
                },
                Consumer { it: Throwable -> viewModel.showError(it) }
            )
            .also { viewModel.addDisposable(it) }
    }

    override fun startCardPay(payMethod: Int, isOvlayPay: String, pwd: String) {
        // a new card is bound in the wallet's card screen; the pack is then paid with it from the card list
        Router.startCardAdd(this, null, -1)
    }

    override fun payToNet(payMethod: Int, pwd: String, cardId: String, isOvlayPay: String) {
        val chosen = pack ?: return
        val params = ConcurrentHashMap<String, String>()
        params["opal"] = chosen.opal
        params["amount"] = chosen.amount
        params["payment_method"] = payMethod.toString()
        // The password and card id are sent as given, even when empty.
        params["pay_password"] = pwd
        params["card_id"] = cardId
        viewModel.payRecharge(params)
            .doOnSubscribe(Consumer { viewModel.showLoading() })
            .subscribe(
                Consumer { it: HttpResult<PayBack> ->
                    viewModel.hideLoading()
                    handlePayBack(payMethod, it.data!!)
                },
                Consumer { it: Throwable -> viewModel.showError(it) }
            )
            .also { viewModel.addDisposable(it) }
    }

    /** Paid: the session holds the pack's coins (and, paid from the balance, the balance less its price). */
    override fun onShareResult(shareEntity: PayShareEntity?) {
        // Without a pack the screen just closes.
        val chosen = pack ?: return finish()
        val session = AccountInfo.getInstance()
        // The pack's opal string must be numeric; 120 coins in the session and a pack of "50" give
        // 170.
        session.opal = session.opal + chosen.opal.toInt()
        // For the way with id 0, a balance of "100" and a payable price of "25.5" leave "74.50".
        if (getSelectedMethodIdOrNull() == 0) {
            session.balance = BigDecimal(session.balance.numFormatAfterPoint(2))
                .subtract(BigDecimal(viewModel.payablePriceLive.value!!)).toString().numFormatAfterPoint(2)
        }
        finish()
    }

    /**
     * Null when selectedIndex is out of range or the id is not numeric, so the balance step is
     * skipped.
     */
    private fun getSelectedMethodIdOrNull(): Int? =
        viewModel.payMethodsLive.value!!.getOrNull(selectedIndex)?.id?.toIntOrNull()
}
