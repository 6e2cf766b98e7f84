package au.com.eldeza.android.ui.personal.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.ActivityWalletBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.numFormatAfterPoint

/**
 * The wallet, opened from the "me" tab: the balance (to the balance screen with recharge and
 * withdraw), the bills, the bank cards and the payment password (set one, or reset it with a
 * code sent to the bound phone).
 */
class WalletActivity : BaseActivity<WalletViewModel, ActivityWalletBinding>() {

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initLayout2(): Int = R.layout.activity_wallet

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.wallet_title)
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        mBinding.walletLayout.setOnClickListener(this)
        mBinding.rBill.setOnClickListener(this)
        mBinding.rBankCard.setOnClickListener(this)
        mBinding.rPwdSet.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        mBinding.txtBalance.text = this.cUnitCurrency() + AccountInfo.getInstance().balance.numFormatAfterPoint(2)
        // the balance moves on the screens opened from here: reloaded on every return
        mViewModel.addDisposable(mViewModel.fetchWallet().subscribe({
            mBinding.txtBalance.text = this.cUnitCurrency() + it.data!!.balance.numFormatAfterPoint(2)
        }, {
            mViewModel.showError(it)
        }))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.walletLayout -> startActivity(Intent(this, BalanceActivity::class.java))
            R.id.rBill -> startActivity(Intent(this, BillActivity::class.java))
            R.id.rBankCard -> startActivity(Intent(this, BankActivity::class.java))
            R.id.rPwdSet -> {
                val session = AccountInfo.getInstance()
                if (session.has_pay_password != "1") {
                    Router.startPayPwd1(this, Bundle().apply { putString("sms_code", "") })
                } else {
                    // a forgotten password: a code to the bound phone, then the new one twice
                    Router.startCheckSmsCode(this, Bundle().apply {
                        putBoolean("sms_usage", false)
                        putString("phone", session.mobile)
                        putString("mobile_code", session.mobile_code)
                        putString("key", "payPwd-Back")
                        putBoolean("check_quick", true)
                    })
                }
            }
        }
    }
}
