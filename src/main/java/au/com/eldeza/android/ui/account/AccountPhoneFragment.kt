/*
 * Collects an area and a mobile number for either registration or a password reset, and the "info"
 * argument picks which. Arguments are read into key and resetFlow, and the shared LoginViewModel
 * loads areas on the first visible resume. The area picker's text arrives through areaTextLive.
 * Tapping Next validates both inputs and calls checkMobile. The smsSent result then either shows a
 * toast or moves on to CheckSmsCodeFragment, with a bundle built from key, the mobile and the area
 * code.
 */
package au.com.eldeza.android.ui.account

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import au.com.eldeza.android.AccountPhoneBinding
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal

class AccountPhoneFragment : BaseBindingFragment<LoginViewModel, AccountPhoneBinding>() {
    /**
     * Flow tag from the "key" argument; it is passed on to the next fragment and decides which
     * extra flag proceedResetSend adds, "" when absent.
     */
    private var key: String = ""
    /**
     * True in the reset flow (argument "info"); it picks the title and inverts how the smsSent
     * result is read.
     */
    private var resetFlow = false

    override fun getLayoutId(): Int = R.layout.activity_retrieve

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java, true)
    }

    override fun setupObservers() {
        binding.etPhone.addTextChangedListener(TextChangeWatcher())

        viewModel.areaTextLive.observe(
            this,
            Observer<String> {
                binding.areaSelect.text = it
            })

        // The two flows read the same Boolean oppositely: a reset proceeds on true and a
        // registration proceeds on false, and each shows a toast in the other case.
        viewModel.smsSent.observe(
            this,
            Observer<Boolean> {
                if (resetFlow) {
                    if (it) {
                        proceedResetSend(viewModel.mobile)
                    } else {
                        viewModel.showToast(getString(R.string.info_phone_not_exist))
                    }
                } else {
                    if (it) {
                        viewModel.showToast(getString(R.string.info_phone_exist))
                    } else {
                        proceedResetSend(viewModel.mobile)
                    }
                }
            })
    }

    override fun setupViews() {
        // Arguments are read here as well as in fetchData, so resetFlow already holds its value
        // when the title is chosen below; a null bundle leaves the defaults.
        readArguments(arguments)
        binding.include.also {
            it.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
            it.findViewById<TextView>(R.id.tvTitle).text =
                if (resetFlow) getString(R.string.enter_mail_title) else getString(R.string.register_title)
        }

        binding.mNext.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)
    }

    fun fetchData() {
        // requireArguments throws if the fragment was created without a bundle, unlike the
        // nullable read in setupViews.
        readArguments(requireArguments())
        viewModel.loadAreas()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }

            R.id.areaSelect -> {
                // The picker is another fragment switched in by the same activity; the chosen text
                // comes back through areaTextLive.
                val activity: AccountContainActivity = activity as AccountContainActivity
                activity.switchFragment(this, "AccountAreaFragment", null)
            }

            R.id.mNext -> {
                val areaText = binding.areaSelect.text.toString()
                if (areaText.isEmpty() || areaText == getString(R.string.default_area_hint)) {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }

                // Text without a space cannot yield an area code, so it is rejected before
                // splitting.
                if (!areaText.contains(" ")) {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }

                // the area code is the last space-separated part of the area text
                if (areaText.isNotEmpty()) {
                    // For "Name 123" the split gives ["Name", "123"], and the area code becomes
                    // "123".
                    val areaSplits = areaText.split(" ")
                    viewModel.areaCode = areaSplits[areaSplits.size - 1]
                } else {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }

                // Text ending in a space, such as "Name ", splits to a last part of "" and is
                // rejected here.
                if (viewModel.areaCode.isNullOrEmpty()) {
                    viewModel.showToast(getString(R.string.info_account_area))
                    return
                }

                val inputMobile = binding.etPhone.text.toString()
                if (inputMobile.isNotEmpty()) {
                    // Lengths 7 to 12 inclusive are accepted; an empty number or one of 6 or 13
                    // characters falls through to the phone_error toast.
                    if (inputMobile.length in 7..12) {
                        viewModel.checkMobile(viewModel.areaCode, inputMobile)
                        return
                    }
                }

                viewModel.showToast(getString(R.string.phone_error))
            }
        }
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        // Non-empty input enlarges the text and turns Next white, and clearing it restores the
        // normal size and dimmed color; only the look changes, Next stays clickable.
        val p1 = binding.etPhone.text.toString()
        if (p1.isNotEmpty()) {
            binding.etPhone.textSizeLarge()
            binding.mNext.setTextColor(
                ContextCompat.getColor(
                    requireNonNullContext(),
                    R.color.white
                )
            )
        } else {
            binding.etPhone.textSizeNormal()
            binding.mNext.setTextColor(
                ContextCompat.getColor(
                    requireNonNullContext(),
                    R.color.color_text_dim
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // fetchData runs once, on the first resume while the fragment is shown and not yet marked
        // initialized; the flag is set before the call.
        if (!isHidden) {
            if (!isInitialized()) {
                setInitialized(true)
                fetchData()
            }
        }

        // The host must be an AccountContainActivity, or this cast throws.
        activity?.let {
            (it as AccountContainActivity).topIncludePad(binding.include)
        }
    }

    fun readArguments(args: Bundle?) {
        args ?: return
        key = args.getString("key", "")
        resetFlow = args.getBoolean("info", false)
    }

    private fun proceedResetSend(phone: String) {
        val bundle = Bundle()
        bundle.putString("key", key)
        // contentEquals is an exact match, so "password" adds check_quick, "phone-BackFrom" adds
        // tag_boolean, and any other key adds neither.
        if (key.contentEquals("password")) {
            bundle.putBoolean("check_quick", true)
        } else if (key.contentEquals("phone-BackFrom")) {
            bundle.putBoolean("tag_boolean", true)
        }
        bundle.putBoolean("sms_usage", false)
        bundle.putString("phone", phone)
        bundle.putString("mobile_code", viewModel.areaCode)
        val activity: AccountContainActivity = activity as AccountContainActivity
        activity.switchFragment(this, "CheckSmsCodeFragment", bundle)
    }


}
