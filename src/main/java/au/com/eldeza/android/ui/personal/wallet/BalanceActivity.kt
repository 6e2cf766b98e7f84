/*
 * Shows the wallet balance screen. onResume first fills in the balance from the AccountInfo
 * singleton and the currency unit. It then calls loadBalance, and on success showWallet overwrites
 * the balance and decides which action buttons are visible. Clicks on the back, withdraw and
 * recharge views land in onClick, which finishes the screen, routes to a fragment host or opens
 * RechargeActivity.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.ActivityBalanceBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.WalletEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.ui.pay.RechargeActivity
import au.com.eldeza.core.utils.StatusBarUtils

class BalanceActivity : BaseActivity<WalletViewModel, ActivityBalanceBinding>() {

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_balance


    /**
     * Runs on every onResume. The subscription is handed to the view model so it is disposed along
     * with it. A failure only goes to showError, so the screen keeps the cached balance set just
     * before the call.
     */
    private fun loadBalance() {
        mViewModel.addDisposable(
            mViewModel.fetchWallet().subscribe({
                showWallet(it.data)
            }, {
                mViewModel.showError(it)
            })
        )
    }


    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text=getString(R.string.balance)

        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.viewModel = this
    }

    override fun initStatusBar() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightStatusBar(false, this)
        topIncludePad(mBinding.include)
    }


    override fun initView() {

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_Back -> {
                finish()
            }
            R.id.outBill -> {
                val bundle = Bundle()
                // Router is given the fragment to open by name under the PFragUrl key, here the
                // out-coin-type screen.
                bundle.putString("PFragUrl", "OutCoinTypeFragment")
                Router.startSupportInclude(this, bundle)
            }
            R.id.charge -> {
                startActivity(Intent(this, RechargeActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the cached balance at once with two decimal places so the figure is not empty
        // while loadBalance runs; a successful fetch replaces it.
        mBinding.tWalletNum.text = AccountInfo.getInstance().balance.numFormatAfterPoint(2)
        mBinding.tCurrency.text = this.cUnitCurrency()
        loadBalance()
    }


    private fun showWallet(wallet: WalletEntity?) {
        // A null wallet hides the proceeds line and the withdraw button. INVISIBLE keeps their
        // space so the layout does not shift, and the recharge button is left as it was.
        if (wallet == null) {
            mBinding.tOutBill.visibility = View.INVISIBLE
            mBinding.outBill.visibility = View.INVISIBLE
            return
        }
        mBinding.tOutBill.visibility = View.VISIBLE
        mBinding.outBill.visibility = View.VISIBLE
        mBinding.tOutBill.text = "${getString(R.string.proceeds)}：${wallet.can_cashout_amount.numFormatAfterPoint(2)}"
        mBinding.tWalletNum.text=wallet.balance.numFormatAfterPoint(2)
        // Server flags arrive as strings and only the exact string "0" hides a button; for
        // example, recharge "1" shows the charge button and "0" hides it.
        mBinding.charge.visibility = if (wallet.recharge != "0") View.VISIBLE else View.INVISIBLE
        // This must come after the unconditional VISIBLE above, since it can turn the withdraw
        // button back off when withdrawal is "0".
        mBinding.outBill.visibility = if (wallet.withdrawal != "0") View.VISIBLE else View.INVISIBLE

    }



}
