/*
 * Lets the user choose a new password after SMS verification and submits it through the shared
 * LoginViewModel. The first visible resume reads the sms code, phone and flow key from the
 * arguments and copies the phone into the view model. On submit, both fields must match and be 6
 * to 20 characters long. The password is then sent as an MD5 hex digest with the sms code. When
 * passwordReset emits true, the key decides whether the activity finishes or returns to the login
 * fragment.
 */
package au.com.eldeza.android.ui.account

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ActivityResetPwdBinding
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal

class ResetPasswordFragment : BaseBindingFragment<LoginViewModel, ActivityResetPwdBinding>() {
    private var key: String = ""
    /**
     * Verification code from the "sms_code" argument, sent along with the hashed password; "" if
     * absent.
     */
    private var smsCode: String = ""
    private var phone: String = ""

    override fun getLayoutId(): Int = R.layout.activity_reset_pwd

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java, true)
    }

    override fun setupObservers() {
        binding.etPassword.addTextChangedListener(TextChangeWatcher())
        binding.etPassword2.addTextChangedListener(TextChangeWatcher())

        // Only a true value acts here; false changes nothing on this screen.
        viewModel.passwordReset.observe(
            this,
            Observer<Boolean> {
                if (it) {
                    navigateAfterReset()
                }
            })
    }

    override fun setupViews() {
        binding.include.also {
            it.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
            it.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.resetting_password_title)
        }

        // Sets this fragment as the binding's listener; btnSubmit and mCheck are handled in
        // onClick below.
        binding.setListener(this)
    }

    fun fetchData() {
        readArguments(requireArguments())
        // Done on first resume, so the view model holds the phone before any submit.
        viewModel.mobile = phone
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }

            R.id.btnSubmit -> {
                submitPassword()
            }

            R.id.mCheck -> {
                // The branch follows the current check state: unchecked masks both password
                // fields, checked shows both as plain text.
                if (!binding.mCheck.isChecked) {
                    binding.mCheck.isChecked = false
                    binding.etPassword.transformationMethod =
                        PasswordTransformationMethod
                            .getInstance()

                    binding.etPassword2.transformationMethod =
                        PasswordTransformationMethod
                            .getInstance()
                } else {
                    binding.mCheck.isChecked = true
                    binding.etPassword.transformationMethod =
                        HideReturnsTransformationMethod
                            .getInstance()

                    binding.etPassword2.transformationMethod =
                        HideReturnsTransformationMethod
                            .getInstance()
                }
            }
        }
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        val p1 = binding.etPassword.text.toString()
        val p2 = binding.etPassword2.text.toString()
        if (p1.isNotEmpty()) {
            binding.etPassword.textSizeLarge()
        } else {
            binding.etPassword.textSizeNormal()
        }

        if (p2.isNotEmpty()) {
            binding.etPassword2.textSizeLarge()
        } else {
            binding.etPassword2.textSizeNormal()
        }

        // Submit turns white only when both fields are non-empty; this is visual only, and
        // submitPassword runs either way.
        if (p1.isNotEmpty() && p2.isNotEmpty()) {
            binding.btnSubmit.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.white))
        } else {
            binding.btnSubmit.setTextColor(
                ContextCompat.getColor(
                    requireNonNullContext(),
                    R.color.color_text_dim
                )
            )
        }
    }

    private fun submitPassword() {
        val p1 = binding.etPassword.text.toString()
        val p2 = binding.etPassword2.text.toString()
        // The match is checked before the length, so "abc" against "abd" gets pwd_twice_error even
        // though both are too short.
        if (p1 != p2) {
            viewModel.showToast(getString(R.string.pwd_twice_error))
            return
        }
        // Lengths 6 to 20 inclusive pass; a matching password of 5 or 21 characters gets
        // login_pwd_error.
        if (p1.length !in 6..20) {
            viewModel.showToast(getString(R.string.login_pwd_error))
            return
        }

        // only the hashed password is sent
        val md5pass = HashUtil.md5Hex(p1)
        viewModel.resetPassword(md5pass, smsCode)
    }

    override fun onResume() {
        super.onResume()

        if (!isHidden) {
            // fetchData runs once, on the first resume while shown and not yet marked initialized.
            if (!isInitialized()) {
                setInitialized(true)
                fetchData()
            }
        }

        activity?.let {
            (it as AccountContainActivity).topIncludePad(binding.include)
        }
    }

    fun readArguments(args: Bundle?) {
        // A null bundle keeps the current values, and missing keys read as "".
        args ?: return
        smsCode = args.getString("sms_code", "")
        phone = args.getString("phone", "")
        key = args.getString("key", "")
    }

    private fun navigateAfterReset() {
        viewModel.showToast("Reset Password Success")
        // Any key other than these two only shows the toast and stays on this screen.
        when (key) {
            "password-Back" -> {
                val activity: AccountContainActivity = activity as AccountContainActivity
                activity.finishActivity()
            }

            "password" -> {
                val activity: AccountContainActivity = activity as AccountContainActivity
                activity.switchFragment(this, "LoginFragment", null)
            }


        }
    }


}
