/*
 * Handles password login on an account screen whose host must be AccountContainActivity, because
 * several paths cast activity to it. Both input fields share one TextChangeWatcher, whose
 * callbacks arrive in onAfterTextChanged. There, text size and the login label colour follow
 * whether each field is filled. A tap on btnLogin reads the fields, checks their lengths in login,
 * hashes the password and hands it to LoginViewModel.loginWithPassword. A true value on
 * sysConfigLive instead passes control back to the host with "loginThird".
 */
package au.com.eldeza.android.ui.account

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoginActivityBinding
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal

class AccountLoginFragment : BaseBindingFragment<LoginViewModel, LoginActivityBinding>() {

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java, true)
    }

    override fun setupObservers() {
        val listener = TextChangeWatcher()
        binding.etAccount.addTextChangedListener(listener)
        binding.etLoginPwd.addTextChangedListener(listener)

        // Only a true result acts; false emissions are ignored.
        viewModel.sysConfigLive.observe(this, Observer { result -> if (result) openThirdPartyLogin() })
    }

    override fun setupViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.login_txt)
        binding.setListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            // Switches the host to the retrieve screen, passing info=true and key="password" in
            // the bundle.
            R.id.tvForgetPwd -> {
                val bundle = Bundle()
                bundle.putBoolean("info", true)
                bundle.putString("key", "password")
                val callHost = activity as AccountContainActivity
                callHost.switchFragment(this, "RetrieveFragment", bundle)
            }

            R.id.btnLogin -> {
                // The account is trimmed but the password is taken as typed, so surrounding spaces
                // count toward its length and its hash.
                val area = binding.etAccount.text.toString().trim()
                val pwd = binding.etLoginPwd.text.toString()
                login(area, pwd)
            }

            R.id.ivEye -> {
                // A checked eye masks the password and an unchecked one shows it as plain text;
                // focus is then requested so the password field stays focused after the toggle.
                if (binding.ivEye.isChecked) {
                    binding.etLoginPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    binding.etLoginPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                binding.etLoginPwd.requestFocus()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            val baseActivity: BaseActivity<*, *> = activity as AccountContainActivity
            baseActivity.topIncludePad(binding.include)
        }
    }

    private fun login(mobile: String, pwd: String) {
        // Bounds are inclusive: an account of 5 to 25 characters and a password of 6 to 20 pass.
        // For example, a 4-character account shows login_name_error and returns before the
        // password is checked, so only one toast appears.
        if (mobile.length < 5 || mobile.length > 25) {
            viewModel.showToast(getString(R.string.login_name_error))
            return
        }
        if (pwd.length < 6 || pwd.length > 20) {
            viewModel.showToast(getString(R.string.login_pwd_error))
            return
        }
        // The view model receives the digest from HashUtil.md5Hex rather than the typed password.
        val md5pwd = HashUtil.md5Hex(pwd)
        viewModel.loginWithPassword(mobile, md5pwd)
    }

    private fun openThirdPartyLogin() {
        val callHost = activity as AccountContainActivity
        callHost.onAccountSuccess("loginThird")
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        val email = binding.etAccount.text.toString().trim()
        val pwd = binding.etLoginPwd.text.toString()
        if (email.isNotEmpty()) binding.etAccount.textSizeLarge() else binding.etAccount.textSizeNormal()
        if (pwd.isNotEmpty()) binding.etLoginPwd.textSizeLarge() else binding.etLoginPwd.textSizeNormal()
        // The label turns red only when both the trimmed account and the password are non-empty,
        // and gray otherwise.
        if (email.isNotEmpty() && pwd.isNotEmpty()) binding.tvLogin.setTextColor(resources.getColor(R.color.color_red)) else binding.tvLogin.setTextColor(resources.getColor(R.color.color_gray))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

}
