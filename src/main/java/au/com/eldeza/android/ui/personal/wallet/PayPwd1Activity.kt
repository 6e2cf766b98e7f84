/*
 * Sets the payment password by asking for the same digits twice in etPwd and then sending the
 * hashed value to one of three view model calls. handlePwdInput keeps the first entry in firstPwd
 * and compares the second entry against it. A mismatch empties firstPwd, so the next entry starts
 * over. submitPwd picks the call from the sms_code, mobile_code and phone extras and the account's
 * has_pay_password flag. Every success path runs finishWithSuccess, which clears the stored values
 * and closes the screen.
 */
package au.com.eldeza.android.ui.personal.wallet

import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.PayPwd1Binding
import au.com.eldeza.android.R
import au.com.eldeza.android.AccountInfo

class PayPwd1Activity : BaseActivity<WalletViewModel, PayPwd1Binding>() {

    /**
     * A null or empty value means the next input is taken as the first entry.
     */
    private var firstPwd: String? = null
    private var smsCode: String? = null

    /**
     * Example: 123456 followed by 123456 submits; 123456 followed by 654321 shows the mismatch
     * toast and goes back to asking for a first entry.
     */
    private fun handlePwdInput(pwd: String) {
        if (firstPwd.isNullOrEmpty()) {
            firstPwd = pwd
            mBinding.include6.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.page_title_pay_pwd_enter)
            mBinding.etPwd.clearText()
            viewModel.showToast(getString(R.string.page_title_pay_pwd_enter))
        } else {
            if (pwd == firstPwd) {
                submitPwd()
            } else {
                mBinding.etPwd.clearText()
                firstPwd = ""
                mBinding.include6.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.pay_pass_2)
                viewModel.showToast(getString(R.string.info_pay_pwd_show))
            }
        }
    }

    private fun submitPwd() {
        // 设置支付密码
        val code = HashUtil.md5Hex(firstPwd!!)

        val mobile_code = intent.getStringExtra("mobile_code")
        val mobile_phone = intent.getStringExtra("phone")

        // Branch order matters. Binding the mobile wins when the SMS code, mobile_code and phone
        // are all present. Otherwise, an SMS code together with has_pay_password equal to "1"
        // resets the existing password, and any other case sets a new one.
        val disposable = if (!smsCode.isNullOrEmpty() && !mobile_code.isNullOrEmpty() && !mobile_phone.isNullOrEmpty()) {
            viewModel.bindMobileAndSetPayPassword(mobile_code, mobile_phone, smsCode!!, code)
                    .subscribe({
                        finishWithSuccess()
                    }, {
                        viewModel.showError(it)
                    })
        } else {
            if (!smsCode.isNullOrEmpty() && AccountInfo.getInstance().has_pay_password == "1") {
                viewModel.resetPayPasswordByCode(smsCode!!, code)
                        .subscribe({
                            finishWithSuccess()
                        }, {
                            viewModel.showError(it)
                        })
            } else {
                viewModel.setPayPassword(code)
                        .subscribe({
                            finishWithSuccess()
                        }, {
                            viewModel.showError(it)
                        })
            }
        }
        viewModel.addDisposable(disposable)
    }

    override fun initLayout(): Int = R.layout.activity_pay_pwd1

    override fun initViewModel(): WalletViewModel = createViewModel(WalletViewModel::class.java)

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include6)
    }

    override fun initView() {
        // The keyboard opens at once, and each value that etPwd passes to pwdlistener goes to
        // handlePwdInput.
        showKeyboard(mBinding.etPwd)
        mBinding.etPwd.pwdlistener = { handlePwdInput(it) }
    }

    override fun initData() {
        // A missing sms_code extra leaves smsCode null, which rules out both code-based branches
        // in submitPwd.
        smsCode = intent.getStringExtra("sms_code")

        mBinding.include6.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        mBinding.include6.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.pay_pass_2)
    }

    private fun clearPwds() {
        firstPwd = ""
        smsCode = ""
    }

    private fun finishWithSuccess() {
        clearPwds()
        viewModel.hideLoading()
        viewModel.showToast("success")
        finish()
    }
}
