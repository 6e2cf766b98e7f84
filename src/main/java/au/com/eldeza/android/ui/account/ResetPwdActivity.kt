/*
 * Lets the user set a new password after SMS verification. It takes the phone, SMS code and a pace
 * value from the launching intent, requires both entries to match and be 6 to 20 characters, then
 * sends the MD5 hex of the password with the SMS code through the view model. Typing resizes the
 * fields and recolours the submit button. A reply whose data is 1 clears the activity stack.
 */
package au.com.eldeza.android.ui.account

import android.content.Intent
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.ActivityResetPwdBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.R
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.core.utils.ActivityStackManager

class ResetPwdActivity :
    BaseActivity<AccountViewModel, ActivityResetPwdBinding>() {

    /**
     * Set only in initData from the "sms_code" extra and read only when submitting, so initData
     * must run before any submit.
     */
    private lateinit var smsCode: String
    private var actPace = -1

    override fun initData() {
        val watcher = SimpleTextWatcher()
        binding.etPassword.addTextChangedListener(watcher)
        binding.etPassword2.addTextChangedListener(watcher)
        // The !! makes a launch without a "phone" extra throw here rather than later.
        viewModel.setPhone(intent.getStringExtra("phone")!!)
        smsCode = intent.getStringExtra("sms_code")!!
        // Shifted down by one: act_pace 1 becomes 0, which onResetSucceeded treats as the case
        // that opens no login screen; a missing extra gives -2.
        actPace = intent.getIntExtra("act_pace", -1) - 1
    }

    override fun initViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.reset_pwd)

        binding.setListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnSubmit -> submitNewPassword()
            R.id.mCheck -> {
                // toggles visibility of both password fields
                if (!binding.mCheck.isChecked) {
                    // The box has already flipped when the click arrives, so each branch acts on
                    // the new state.
                    binding.mCheck.isChecked = false
                    // The password method masks the characters; the HideReturns method in the
                    // other branch shows them as plain text.
                    binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.etPassword2.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    binding.mCheck.isChecked = true
                    binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.etPassword2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            }
            R.id.ivBack -> finish()
        }
    }

    private fun submitNewPassword(){
        val password = binding.etPassword.text.toString()
        val password2 = binding.etPassword2.text.toString()
        // Mismatch is checked first, so two unequal entries get the mismatch toast even when their
        // length is also out of range.
        if (password != password2) {
            viewModel.showToast(getString(R.string.pwd_twice_error))
            return
        }
        // Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
        if (password.length < 6 || password.length > 20) {
            viewModel.showToast(getString(R.string.login_pwd_error))
            return
        }
        val newPassword = HashUtil.md5Hex(password)
        val disposable = viewModel.resetPassword(newPassword, smsCode)
            .subscribe({
                // Any data value other than 1 is ignored without a message; only a failed call
                // reaches showError.
                if(it.data == 1){
                    onResetSucceeded()
                }
            }, {
                viewModel.showError(it)
            })
        // Handing the subscription to the view model lets it be disposed with the view model.
        viewModel.addDisposable(disposable)
    }

    private fun onResetSucceeded(){
        viewModel.showToast("Reset Password Success")
        // Pace 0 only closes the stacked screens and this one; any other value launches
        // LoginActivity first so it is started before finishAll and finish remove the rest.
        if(actPace == 0){
            ActivityStackManager.getInstance().finishAll()
            finish()
        }else {
            startActivity(Intent(this, LoginActivity::class.java))
            ActivityStackManager.getInstance().finishAll()
            finish()
        }
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        val password = binding.etPassword.text.toString()
        val password2 = binding.etPassword2.text.toString()

        if (password.isNotEmpty()) {
            binding.etPassword.textSizeLarge()
        } else {
            binding.etPassword.textSizeNormal()
        }

        if (password2.isNotEmpty()) {
            binding.etPassword2.textSizeLarge()
        } else {
            binding.etPassword2.textSizeNormal()
        }

        // The button turns white only once both fields hold text.
        if (password.isNotEmpty() && password2.isNotEmpty()) {
            binding.btnSubmit.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            binding.btnSubmit.setTextColor(ContextCompat.getColor(this, R.color.color_text))
        }
    }

    override fun getLayoutId() = R.layout.activity_reset_pwd

    override fun createViewModel() = obtainViewModel(AccountViewModel::class.java)

}
