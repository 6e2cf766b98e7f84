/*
 * Collects a country area and a phone number to start registration, inside an
 * AccountContainActivity host that swaps between account fragments. On its first visible resume it
 * asks LoginViewModel to load areas, and the chosen area text arrives through areaTextLive into
 * areaSelect. Tapping tvRegister checks the area text and the phone length, stores the extracted
 * code in viewModel.areaCode and calls checkMobile. The answer comes back on smsSentLive: true
 * shows a phone-exists toast and false moves to CheckSmsCodeFragment. A single TextChangeWatcher
 * on the phone field drives the size and colour changes in onAfterTextChanged.
 */
package au.com.eldeza.android.ui.account

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.RegisterActivityBinding
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal

class AccountRegisterFragment : BaseBindingFragment<LoginViewModel, RegisterActivityBinding>() {

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java, true)
    }

    protected fun refreshPhoneState() {
        viewModel.loadAreas()
    }

    override fun setupObservers() {
        val listener = TextChangeWatcher()
        binding.etPhone.addTextChangedListener(listener)
        viewModel.areaTextLive.observe(this, Observer { result -> binding.areaSelect.text = result })

        // A true result means the number is already registered, so the flow stops with a toast;
        // false passes viewModel.mobile on to the SMS step.
        viewModel.smsSentLive.observe(this, Observer { result ->
            if (result) {
                viewModel.showToast(getString(R.string.info_phone_exist))
            } else {
                goToSmsCodeStep(viewModel.mobile)
            }
        })
    }

    override fun setupViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.register)
        binding.tvRegister.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)
        binding.tvUserProtect.setOnClickListener(this)
        binding.tvUserNote.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            R.id.tvUserNote -> {
                // Without a configured agreement URL the tap does nothing; otherwise the page
                // opens with the payment_agreement2 string as its key and -1 as the request code.
                val agreementUrl = AppSettings.instance.getSysContant().opal_agreement
                if (agreementUrl.isNullOrEmpty()) {
                    return
                }
                val params = Bundle()
                params.putString("key", getString(R.string.payment_agreement2))
                params.putString("web-url", agreementUrl)
                Router.startAddress(this, params, -1)
            }

            R.id.areaSelect -> {
                val callHost = activity as AccountContainActivity
                callHost.switchFragment(this, "AccountAreaFragment", null)
            }

            R.id.tvRegister -> {
                val code = binding.areaSelect.text.toString()
                // Rejects empty text, text equal to the s03358 string, and text with no space,
                // since the split below needs a space to separate the code.
                if (code.isEmpty() || code == getString(R.string.s03358) || !code.contains(" ")) {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }
                // The area code is the last space-separated part of the selected area text
                val codeAll =  code.split(" ")
                viewModel.areaCode = codeAll[codeAll.size - 1]

                // Text ending in a space, such as "Australia ", splits into ["Australia", ""],
                // which leaves an empty code that is rejected here.
                if (viewModel.areaCode.isNullOrEmpty()) {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }
                val mobile = binding.etPhone.text.toString()
                // Only the length is checked, 7 to 12 characters inclusive, whether or not they
                // are digits; for example, an 8-digit number goes on to checkMobile.
                if (mobile.isEmpty() || mobile.length < 7 || mobile.length > 12) {
                    viewModel.showToast(getString(R.string.phone_error))
                    return
                }
                viewModel.checkMobile(viewModel.areaCode, mobile)
            }

            R.id.tvUserProtect -> {
                val params = Bundle()
                params.putString("PFragUrl", "UserProtectFragment")
                Router.startPayPwd1(this, params)
            }

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The initialized flag makes the area load run once, on the first resume where the
        // fragment is not hidden.
        if (!isHidden && !isInitialized()) {
            setInitialized(true)
            refreshPhoneState()
        }

        if (activity != null) {
            val baseActivity: BaseActivity<*, *> = activity as AccountContainActivity
            baseActivity.topIncludePad(binding.include)
        }
    }

    private fun goToSmsCodeStep(phoneNumber: String?) {
        val bundle = Bundle()
        // The next fragment receives the phone, the area code stored during the tvRegister checks,
        // key="register" and check_quick=true.
        bundle.putString("phone", phoneNumber)
        bundle.putString("mobile_code", viewModel.areaCode)
        bundle.putString("key", "register")
        bundle.putBoolean("check_quick", true)
        val callHost = activity as AccountContainActivity
        callHost.switchFragment(this, "CheckSmsCodeFragment", bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun onAfterTextChanged(s: Editable) {
        // Non-empty phone text enlarges the field and turns the register label red; an empty field
        // goes back to normal size and gray.
        if (binding.etPhone.text.toString().isNotEmpty()) {
            binding.etPhone.textSizeLarge()
            binding.tvRegister.setTextColor(
                ContextCompat.getColor(
                    requireNonNullContext(),
                    R.color.color_red
                )
            )
        } else {
            binding.etPhone.textSizeNormal()
            binding.tvRegister.setTextColor(
                ContextCompat.getColor(
                    requireNonNullContext(),
                    R.color.color_gray
                )
            )
        }
    }
}
