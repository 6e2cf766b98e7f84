/*
 * Transfers the local opal balance to another user. Typing in the recipient and amount fields
 * restyles the next button against the cached balance. Pressing next copies the values into a
 * confirmation panel. The pay action then either sends the user off to set up a payment password
 * or shows a PIN dialog whose hashed input is submitted. Submission reads the confirmation panel
 * rather than the edit fields, so the next step must run first. pendingPwdCheck links the
 * password-setup detour back to onResume.
 */
package au.com.eldeza.android

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.widget.PwdInputView
import au.com.eldeza.core.net.HttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Registered as the TextWatcher on both etName and etNum, so afterTextChanged re-evaluates both
 * fields whichever one changed.
 */
class TransferFragment : BaseFragment2<WalletViewModel, FragmentTransferBinding>(), TextWatcher {
    // 标识是否需要在 onResume 时重新检查支付密码（例如用户在弹窗选择去设置/找回密码后返回）
    private var pendingPwdCheck: Boolean = false

    /**
     * Hides and empties the confirmation panel that submitTransfer reads from. The editable inputs
     * keep whatever the user typed.
     */
    private fun clearInputsView() {
        binding.secOkLayout.setVisibility(View.GONE)
        binding.tAcOut.setText("")
        binding.tAcIn.setText("")
        binding.tNum.setText("")
        binding.tExtra.setText("")
    }

    /**
     * Starts SMS-code verification for payment-password recovery using the cached mobile and
     * mobile code. It neither dismisses the open PIN dialog nor sets pendingPwdCheck.
     */
    private fun openPwdRecovery() {
        val accountInfo = AccountInfo.getInstance()

        val bundle = Bundle()
        bundle.putBoolean("sms_usage", false)
        bundle.putString("phone", accountInfo.mobile)
        bundle.putString("mobile_code", accountInfo.mobile_code)
        bundle.putString("key", "payPwd-Back")
        bundle.putBoolean("check_quick", true)

        Router.startCheckSmsCode(this, bundle)
    }

    /**
     * Any has_pay_password value other than exactly "1", including null, is treated as no
     * password. The user then gets a two-button prompt instead of the PIN dialog. The prompt's
     * target depends on whether a mobile number is cached.
     */
    private fun checkPayPassword() {
        val accountInfo = AccountInfo.getInstance()

        if (accountInfo.has_pay_password != "1") {
            if (accountInfo.mobile.isNullOrEmpty()) {
                val messageDialog = TwoButtonMessageDialog(hostActivity) {
                    val bundle = Bundle()
                    bundle.putBoolean("info", false)
                    bundle.putString("key", "payPwd")

                    Router.startRetrieve(this, bundle)

                    // Set after navigating away, so that onResume runs this check again when the
                    // user comes back. If the account then reports a password, the PIN dialog
                    // appears.
                    pendingPwdCheck = true
                }

                messageDialog.showMessageWithButton(
                    getString(R.string.info_bind_phone_then_pay_password),
                    getString(R.string.write_pay_pwd)
                )
            } else {
                val messageDialog = TwoButtonMessageDialog(hostActivity) {
                    val bundle = Bundle()
                    bundle.putString("sms_code", "")

                    Router.startPayPwd1(this, bundle)

                    pendingPwdCheck = true
                }

                messageDialog.showMessageWithButton(
                    getString(R.string.info_set_pay_password_first),
                    getString(R.string.write_pay_pwd)
                )
            }

            return  // 未设置支付密码
        }

        accountInfo.has_pay_password = "1"
        val dialog = Dialog(hostActivity, R.style.Common_Input_Pwd_Dialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input_pwd, null)
        val close = contentView.findViewById<ImageView>(R.id.btnClose)
        val pwdInput = contentView.findViewById<PwdInputView>(R.id.viewPwdInput)
        val tvForgetPwd = contentView.findViewById<TextView>(R.id.tvForgetPwd)

        // Assumes the host activity is a FragManagerActivity. The keyboard is hidden before the
        // dialog goes away.
        close.setOnClickListener { v: View? ->
            (activity as FragManagerActivity).hideKeyboard(pwdInput)
            dialog.dismiss()
        }

        tvForgetPwd.setOnClickListener {
            openPwdRecovery()
        }

        // The PIN view passes the entered string, which is MD5-hashed to hex before submitTransfer
        // sees it. The dialog closes as soon as the request starts, not when it completes.
        pwdInput.pwdlistener = { str: String ->
            val md5 = HashUtil.md5Hex(str)
            submitTransfer(md5)
            dialog.dismiss()
        }

        dialog.setContentView(contentView)
        // Outside taps can't dismiss the dialog, so the close button is the intended way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // 稍作延迟后再弹出键盘
        val disposable = Observable.timer(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { l: Long? ->
                (activity as FragManagerActivity)
                    .showKeyboard(pwdInput)
            }

        // Kept by the view model together with its other subscriptions, so the pending keyboard
        // timer can be disposed with them.
        viewModel.addDisposable(disposable)
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    /**
     * With opal 100: input "150" or "abc" turns the button gray and shows a toast. "40" turns it
     * theme-coloured. An empty recipient or amount turns it gray without a toast. The toast
     * repeats on every edit while the amount is invalid. Zero and negative amounts are not
     * rejected here; tvNext rejects them.
     */
    override fun afterTextChanged(editable: Editable?) {
        val targetAddress = binding.etName.getText().toString().trim()
        val quantityStr = binding.etNum.getText().toString().trim()

        if (targetAddress.isNotEmpty() && quantityStr.isNotEmpty()) {
            val quantity = quantityStr.toBigDecimalOrNull()

            if (quantity != null &&
                quantity <= (BigDecimal.valueOf(AccountInfo.getInstance().opal.toLong()))
            ) {
                binding.btnNext.setBackgroundResource(R.drawable.shape_corner35_btn_fillet_theme)
            } else {
                binding.btnNext.setBackgroundResource(R.drawable.shape_corner35_btn_fillet_gray)
                viewModel.showToast(getString(R.string.info_trans_input))
            }
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.shape_corner35_btn_fillet_gray)
        }
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
    }

    override fun initView() {
        val accountInfo = AccountInfo.getInstance()

        // The hint appends the current cached balance to the title text.
        binding.etNum.setHint(getString(R.string.transfer_count_title) + accountInfo.opal)
        binding.etName.addTextChangedListener(this)
        binding.etNum.addTextChangedListener(this)
    }

    override fun initData() {
        // Clicks wired through the binding arrive in onClick below.
        binding.setClickListener(this)

        binding.include.findViewById<View>(R.id.vtGradient)
            .setBackgroundColor(ContextCompat.getColor(hostContext, R.color.bg_theme))
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle)
            .setText(getString(R.string.transfer_title))
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.ivBack -> {
                activity?.finish()
            }

            R.id.btnPayPrivacy -> {
                checkPayPassword()
            }

            R.id.tvMax -> {
                val accountInfo = AccountInfo.getInstance()
                // Filling in the balance fires afterTextChanged through the watcher, which
                // restyles the button.
                binding.etNum.setText(accountInfo.opal.toString())
            }

            R.id.tvCancel -> {
                clearInputsView()
            }

            R.id.tvNext -> {
                val numStr = binding.etNum.getText().toString().trim()
                val num = numStr.toBigDecimalOrNull()

                // With opal 50: "0", "-3" and "50.5" are rejected, while "12.5" and "50" pass.
                // Decimals are allowed as long as they stay within the balance.
                if (num == null || num <= BigDecimal.ZERO ||
                    num > BigDecimal.valueOf(AccountInfo.getInstance().opal.toLong())
                ) {
                    viewModel.showToast(getString(R.string.info_trans_input))
                    return
                }

                val targetAddress = binding.etName.getText().toString().trim()

                if (targetAddress.isNullOrEmpty()) {
                    viewModel.showToast(getString(R.string.empty))
                    return
                }

                // These copies are what submitTransfer sends. Later edits to the input fields have
                // no effect until next is pressed again.
                binding.secOkLayout.setVisibility(View.VISIBLE)
                binding.tDetailInfo.setText(getString(R.string.transfer_title))
                binding.tAcOut.setText(AccountInfo.getInstance().username)
                binding.tAcIn.setText(targetAddress)
                binding.tNum.setText(numStr)
                binding.tExtra.setText(binding.etExtra.getText())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (pendingPwdCheck) {
            // Cleared before re-checking, so one return from the setup screen triggers exactly one
            // check. A further detour sets it again.
            pendingPwdCheck = false
            checkPayPassword()
        }

        // Only called while attached, since the cast and the resources lookup need an activity.
        if (activity != null) {
            (activity as FragManagerActivity).onItemClick(
                binding.include,
                resources.getDimensionPixelSize(R.dimen.dp_50)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trans_bitcon
    }

    override fun createViewModel(): WalletViewModel {
        return this.obtainViewModel(WalletViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    /**
     * Builds the transfer parameters from the confirmation panel. The note key is omitted when the
     * note is blank. Every value is a non-null string, which ConcurrentHashMap requires.
     */
    private fun submitTransfer(payPwd: String) {
        val map = ConcurrentHashMap<String, String>()
        map["to_user"] = binding.tAcIn
            .getText()
            .toString()
            .trim()
        val quantity = binding.tNum
            .getText()
            .toString()
            .trim()
        map["quantity"] = quantity
        val note = binding.tExtra
            .getText()
            .toString()
            .trim()
        if (note.isNotEmpty()) {
            map["note"] = note
        }
        map["pay_password"] = payPwd
        val finalQuantity = quantity
        // doOnSubscribe shows loading before the request is made. The success handler hides it.
        // Errors are passed to showError.
        val disposable = viewModel
            .transferOpal(map)
            .doOnSubscribe(Consumer { d: Disposable ->
                viewModel.showLoading()
            })
            .subscribe(Consumer { result: HttpResult<String> ->
                viewModel.hideLoading()
                viewModel.showToast(getString(R.string.submit_success))


                // The quantity was captured as a string before this point, so clearing tNum here
                // does not affect the deduction below.
                clearInputsView()
                // 扣减本地余额并刷新输入提示
                val mCount = BigDecimal.valueOf(AccountInfo.getInstance().opal.toLong())
                var newMCount = mCount.subtract(finalQuantity.toBigDecimalOrNull())
                // toInt drops any fraction. For example, opal 100 minus "12.5" gives 87.5, which
                // is stored as 87.
                AccountInfo.getInstance().opal = newMCount
                    .toInt()
                // The hint is refreshed so it shows the reduced balance.
                binding.etNum.setHint(getString(R.string.transfer_count_title) + AccountInfo.getInstance().opal)
            }, Consumer<Throwable> { viewModel.showError(it) })
        viewModel.addDisposable(disposable)
    }
}
