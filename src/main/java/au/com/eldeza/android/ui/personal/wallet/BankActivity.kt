/*
 * Lists the user's bank cards and lets them add or unbind one. initView sets the list layout and
 * calls loadCards, which fetches the cards through the view model. On success, showCards attaches
 * the lazily built adapter and refills it from cardList. Adding a card and opening the unbind
 * screen both use the same request code, so an OK result from either flow reloads the list in
 * onActivityResult.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BankCardAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.RecyclerBinding
import au.com.eldeza.android.Router
import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.core.utils.StatusBarUtils
import java.util.concurrent.ConcurrentHashMap

class BankActivity : BaseActivity<WalletViewModel, RecyclerBinding>() {

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_bank

    /**
     * Built on first access from cardList.value!!, so cardList must hold a list by then. showCards
     * is the first place to touch it, and it only runs after a successful fetch.
     */
    private val adapter by lazy {
        BankCardAdapter(mViewModel.cardList.value!!, this, R.layout.item_credit_card, object : OnItemClickListener<CreditCardEntity> {
            override fun onItemClick(view: View?, item: CreditCardEntity, position: Int) {
                // open unbind card
                openCardUnbind(view, item, position)
            }
        })
    }

    override fun initStatusBar() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightStatusBar(false, this)
    }

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        loadCards()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled add or unbind, keeps the current list without a
        // refetch.
        if (requestCode == CREDIT_CARD_UNBINDING && resultCode == Activity.RESULT_OK) {
            loadCards()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.addByCard -> {
                // Passing the shared request code means a finished add is handled like an unbind,
                // and onActivityResult reloads the cards.
                Router.startCardAdd(this, null, CREDIT_CARD_UNBINDING)
            }
        }
    }

    override fun initData() {
        mBinding.include4.findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.ic_back_white)
        mBinding.include4.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.white))
        mBinding.include4.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.bank_cards)

        mBinding.include4.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.setViewModel(this)
    }

    private fun openCardUnbind(view: View?, item: CreditCardEntity, position: Int) {
        // Card fields are packed in the fixed order id, number, card type, icon, so any reader of
        // "info" depends on that order.
        val arr = arrayOf(item.id, item.number, item.card_type, item.icon);
        val bundle = Bundle().apply {
            putStringArray("info", arr)
            putString("PFragUrl", "CardUnBindFragment")
        }
        Router.startSupportInclude(this, bundle, requestCode = CREDIT_CARD_UNBINDING);
    }

    /**
     * Show the loaded bank cards in the list
     */
    private fun showCards() {
        // The lazy property yields the same adapter instance every time, so reassigning it on each
        // reload only rebinds the same object before its items are replaced.
        mBinding.recyclerView.adapter = adapter
        adapter.setItems(mViewModel.cardList.value!!);
    }

    /**
     * Request bank cards from server
     */
    private fun loadCards() {
        // The request map carries a single entry: the view model's placeholder under the key
        // filler.
        val fillerMap = ConcurrentHashMap<String, String>()
        fillerMap["filler"] = mViewModel.placeholder
        mViewModel.addDisposable(mViewModel.fetchCreditCards(fillerMap).subscribe({
            // Only the success path hides the loading indicator here; the error path just calls
            // showError.
            mViewModel.hideLoading()
            showCards()
        }, {
            mViewModel.showError(it)
        }));
    }

    companion object {
        /**
         * Request code shared by the add-card and unbind flows; onActivityResult checks only this
         * value and RESULT_OK.
         */
        private const val CREDIT_CARD_UNBINDING = 124
    }
}
