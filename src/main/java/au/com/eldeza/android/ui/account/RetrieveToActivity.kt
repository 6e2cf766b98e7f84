/*
 * Collects a dialling area and a phone number, then opens CheckSmsCodeActivity with both to
 * continue account recovery by SMS. On start, the first entry of the fetched area list fills
 * areaSelect as "name code", and the area picker can later replace that text. The areaSelect label
 * is the shared state: navigateToSmsCode reads it back and takes the code from its last
 * space-separated piece.
 */
package au.com.eldeza.android.ui.account

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.R
import au.com.eldeza.android.RetrieveToBinding
import au.com.eldeza.android.Router
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.core.utils.ActivityStackManager

class RetrieveToActivity : BaseActivity<AccountViewModel, RetrieveToBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_retrieve_to
    override fun createViewModel(): AccountViewModel = obtainViewModel(AccountViewModel::class.java)
    override fun initData() {

        binding.etPhone.addTextChangedListener(SimpleTextWatcher())
        // Only the first area is shown; a null data list makes the consumer throw
        // NullPointerException instead of leaving the label unset.
        val disposable = viewModel.getAreas().subscribe(Consumer {
            viewModel.hideLoading()
            it.data?.let {
                val area = it[0]
                if (area != null) {
                    binding.areaSelect.text = "${area.name} ${area.mobile_code}"
                }
            } ?: throw NullPointerException()
        }, Consumer {
            viewModel.showError(it)
        })
        // Handing the disposable to the view model keeps the subscription with it rather than with
        // this activity.
        viewModel.addDisposable(disposable)
    }

    override fun initView() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.recovery_method))
        binding.tvNext.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)
        //添加到堆栈中
        ActivityStackManager.getInstance().addActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103 is the request code sent with Router.startAccountContain when the area picker opens; only
        // result 102 carries the area extras.
        if (requestCode == 103) {
            if (data != null) {
                when (resultCode) {
                    102 -> {
                        // The picker sends the area name and code separately and they are joined
                        // with one space, e.g. name "X" and code "61" give "X 61", the format
                        // navigateToSmsCode parses.
                        val regionalSupport = data.getStringExtra("area_support")
                        viewModel.setMobileCode(data.getStringExtra("mobile_code"))
                        binding.areaSelect.text = "$regionalSupport ${viewModel.getMobileCode()}"
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tvNext -> {
                val text = binding.etPhone.text.toString()
                // Accepted lengths are 7 to 12 characters inclusive, so 6 characters shows the
                // toast while 12 goes on.
                if (text.isNullOrEmpty() || text.length < 7 || text.length > 12) {
                    viewModel.showToast(getString(R.string.phone_error))
                } else {
                    navigateToSmsCode(text)
                }
            }
            R.id.ivBack -> finish()
            R.id.areaSelect -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "AccountAreaFragment")
                Router.startAccountContain(this, bundle, 103)
            }
        }
    }

    private fun navigateToSmsCode(phone: String) {
        val area = binding.areaSelect.text.toString()
        // A label without a space, or still showing the select_please prompt, has no code to
        // extract, so the user is asked to choose an area first.
        if (area.isNullOrEmpty() || area == getString(R.string.select_please) || !area.contains(" ")) {
            viewModel.showToast(getString(R.string.info_account_area))
            return
        }
        if (phone.isNotEmpty() && area.isNotEmpty()) {
            // Taking the last piece keeps multi-word names working: "New Area 61" splits into
            // three parts and yields "61".
            val area = area.split(" ")
            viewModel.setMobileCode(area[area.size - 1])
            if (viewModel.getMobileCode().isNullOrEmpty()) {
                viewModel.showToast(getString(R.string.info_account_area))
            } else {
                val bundle = Bundle()
                bundle.putBoolean("key", true)
                bundle.putBoolean("sms_usage", true)
                bundle.putString("phone", phone)
                bundle.putString("mobile_code", viewModel.getMobileCode())
                bundle.putInt("act_pace", 1)
                // Here intent is still the activity's launch intent, because the local intent is
                // only declared below, so tag and info pass through unchanged.
                bundle.putString("tag", intent.getStringExtra("tag"))
                bundle.putString("info", intent.getStringExtra("info"))
                val intent = Intent(this, CheckSmsCodeActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * With any input the field grows and Next turns yellow; when empty both revert, though onClick
     * still validates the number either way.
     */
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        if (binding.etPhone.text.toString().isNotEmpty()) {
            binding.etPhone.textSizeLarge()
            binding.tvNext.setTextColor(ContextCompat.getColor(this, R.color.yellow_color))
        } else {
            binding.etPhone.textSizeNormal()
            binding.tvNext.setTextColor(ContextCompat.getColor(this, R.color.gray_f5))
        }
    }
}
