/*
 * Collects a phone number and a dialing area for a third-party login step, then passes them on to
 * the SMS code page. The view model fills the area field through areaTextLive and loads the area
 * list once, on the first visible resume; tapping the area field switches to the area picker. Next
 * checks the number's length, then submitPhone takes the code from the shown area text and hands
 * phone, code, tag and info to CheckSmsCodeFragment through AccountContainActivity, which must
 * host this page.
 */
package au.com.eldeza.android.ui.account

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import au.com.eldeza.android.RetrieveToBinding
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal

class ThirdLoginPhoneFragment : BaseBindingFragment<LoginViewModel, RetrieveToBinding>() {

    /**
     * tag and info are read from the arguments and passed unchanged to the SMS code page; both
     * stay empty when the bundle lacks them.
     */
    private var tag: String = ""
    private var info: String = ""

    override fun getLayoutId(): Int = R.layout.activity_retrieve_to

    override fun createViewModel(): LoginViewModel = obtainViewModel(LoginViewModel::class.java, true)

    override fun setupObservers() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.login_2)
        binding.tvNext.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)
        binding.etPhone.addTextChangedListener(TextChangeWatcher())
        // Keeps the area field in step with the view model, so submitPhone reads the last picked
        // area from the view.
        viewModel.areaTextLive.observe(this, Observer<String> { binding.areaSelect.text = it })
    }

    override fun setupViews() {
    }

    /**
     * Runs only from onResume, and only the first time the page is resumed while visible;
     * requireArguments throws if the fragment has no arguments.
     */
    protected fun loadData() {
        readArguments(requireArguments())
        viewModel.loadAreas()
    }

    fun readArguments(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        tag = bundle.getString("tag", "")
        info = bundle.getString("info", "")
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack -> activity?.finish()
            R.id.areaSelect -> {
                (activity as AccountContainActivity).switchFragment(this, "AccountAreaFragment", null)
            }
            R.id.tvNext -> {
                val phone = binding.etPhone.text.toString()
                // Accepts 7 to 12 characters: "0412345" (7) passes, while "041234" (6) shows the
                // phone error toast.
                if (phone.isNullOrEmpty() || phone.length < 7 || phone.length > 12) {
                    viewModel.showToast(getString(R.string.phone_error))
                    return
                }
                submitPhone(phone)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Data loads only when the page is visible and not yet initialized, so coming back from
        // the area picker does not reread the arguments or reload areas.
        if (!isHidden) {
            if (!isInitialized()) {
                setInitialized(true)
                loadData()
            }
        }
        // topIncludePad runs on every resume, hidden or not.
        activity?.let {
            (it as AccountContainActivity).topIncludePad(binding.include)
        }
    }

    private fun submitPhone(phone: String) {
        val areaText = binding.areaSelect.text.toString()
        if (areaText.isNullOrEmpty()) {
            viewModel.showToast(getString(R.string.info_account_area))
            return
        }
        // The placeholder label, or any text without a space, counts as no area picked, because
        // the code is taken from after a space.
        if (areaText == getString(R.string.accouht_select_mobile_code) || !areaText.contains(" ")) {
            viewModel.showToast(getString(R.string.info_account_area))
            return
        }
        if (!phone.isNullOrEmpty() && !areaText.isNullOrEmpty()) {
            // The selected area reads "<name> <code>"; the dialing code is the last part
            val texts = areaText.split(" ")
            // "Hong Kong 852" splits into ["Hong", "Kong", "852"], so the code is "852".
            viewModel.areaCode = texts.last()
            // A trailing space leaves an empty last part: "Australia " splits into ["Australia",
            // ""], and this check catches that.
            if (viewModel.areaCode.isNullOrEmpty()) {
                viewModel.showToast(getString(R.string.info_account_area))
                return
            }
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("mobile_code", viewModel.areaCode)
            bundle.putString("key", "loginThird")
            bundle.putBoolean("tag_boolean", true)
            bundle.putString("tag", tag)
            bundle.putString("info", info)
            (activity as AccountContainActivity).switchFragment(this, "CheckSmsCodeFragment", bundle)
        }
    }

    /**
     * Any text gives a larger phone field and a light blue Next label; an empty field goes back to
     * normal size and a black label.
     */
    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        if (binding.etPhone.text.toString().isNullOrEmpty()) {
            binding.etPhone.textSizeNormal()
            binding.tvNext.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.black))
        } else {
            binding.etPhone.textSizeLarge()
            binding.tvNext.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.light_blue))
        }
    }

}
