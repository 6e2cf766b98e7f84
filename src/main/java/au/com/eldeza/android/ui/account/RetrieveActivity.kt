/*
 * Collects an area code and phone number to start either password recovery or, when the "info"
 * extra is true, a user-info lookup. On start it loads the area list and shows the first entry as
 * "name code"; picking another area goes through a routed fragment and returns in
 * onActivityResult. checkPhone parses the code back out of that label, validates the number and
 * asks the view model about it; depending on mode and reply it opens CheckSmsCodeActivity with the
 * phone, the code and either act_pace or act_code.
 */
package au.com.eldeza.android.ui.account

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.AccountPhoneBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.core.utils.ActivityStackManager

class RetrieveActivity :
    BaseActivity<AccountViewModel, AccountPhoneBinding>() {

    /**
     * Set in initViews from the "info" extra; it picks the title and how checkPhone reads the
     * server reply.
     */
    private var infoMode: Boolean = false

    private var actPace = 0

    override fun getLayoutId() = R.layout.activity_retrieve

    override fun createViewModel() = obtainViewModel(AccountViewModel::class.java)

    override fun initData() {
        binding.etPhone.addTextChangedListener(SimpleTextWatcher())
        // Shifted down by one: the default 0 becomes -1, and act_pace 2 becomes 1, the value
        // forwarded to the SMS screen.
        actPace = intent.getIntExtra("act_pace", 0) - 1
        val disposable = viewModel.getAreas()
            .subscribe({
                viewModel.hideLoading()
                // Only the first entry of the returned list is shown; its "name code" format is
                // what checkPhone later splits on spaces.
                val firstArea = it.data!![0]
                firstArea?.let {
                    binding.areaSelect.text = "${it.name} ${it.mobile_code}"
                }
            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }


    @SuppressLint("SetTextI18n")
    override fun initViews() {
        infoMode = intent.getBooleanExtra("info", false)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text =
            if (infoMode) getString(R.string.get_user_info)
            else getString(R.string.forgot_password)

        binding.mNext.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)

        // Registered with ActivityStackManager, whose finishAll runs after a successful
        // reset.
        ActivityStackManager.getInstance().addActivity(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103 matches the request code passed to Router in onClick; only result code 102 with data
        // updates the code and the label.
        if (requestCode == 103) {
            if (data != null && resultCode == 102) {
                val areaName = data.getStringExtra("area_support")
                viewModel.setMobileCode(data.getStringExtra("mobile_code")!!)
                binding.areaSelect.text = "$areaName ${viewModel.getMobileCode()}"
            }
        }
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.areaSelect -> {
                val arguments = Bundle()
                arguments.putString("PFragUrl", "AccountAreaFragment")
                Router.startAccountContain(this, arguments, 103)
            }
            R.id.mNext -> checkPhone()
            R.id.ivBack -> finish()
        }
    }

    private fun checkPhone() {
        val areaName = binding.areaSelect.text.toString()
        // A space is required because the code is taken from the last space-separated token of the
        // label.
        if (areaName.isEmpty() || areaName == getString(R.string.select_area) || !areaName.contains(" ")) {
            viewModel.showToast(getString(R.string.info_account_area))
            return
        }
        val pos = areaName.split(" ")
        if (pos.isEmpty()) {
            viewModel.showToast(getString(R.string.info_account_area))
            return
        } else {
            // The last token is used, so a label such as "Area Name 99" yields "99" even when the
            // area name has several words.
            viewModel.setMobileCode(pos.last())
            if (viewModel.getMobileCode().isNullOrEmpty()) {
                viewModel.showToast(getString(R.string.info_account_area))
                return
            }
        }

        val phone = binding.etPhone.text.toString()
        // Accepts 7 to 12 characters inclusive; 6 or 13 show the phone error.
        if (phone.isEmpty() || phone.length < 7 || phone.length > 12) {
            viewModel.showToast(getString(R.string.phone_error))
            return
        }

        val disposable =
            viewModel.checkPhone(viewModel.getMobileCode(), phone).subscribe({
                viewModel.hideLoading()
                // The two modes invert the test: info mode proceeds only when data is "1",
                // recovery proceeds on any other value.
                if (infoMode) {
                    if (it.data == "1") {
                        navigateToCheckSms(phone)
                    } else {
                        viewModel.showToast(getString(R.string.info_phone_not_exist))
                    }
                } else {
                    if (it.data != "1") {
                        navigateToCheckSms(phone)
                    } else {
                        viewModel.showToast(getString(R.string.info_phone_exist))
                    }
                }
            }, {
                viewModel.showError(it)
            })

        viewModel.addDisposable(disposable)
    }


    private fun navigateToCheckSms(phone: String) {
        // Read before the local val below, which shadows the activity's intent from that point on.
        val act_code = intent.getIntExtra("act_code", -1)
        val intent = Intent(this, CheckSmsCodeActivity::class.java)
        // Sets the new intent's flags to zero.
        intent.setFlags(0)
        val args = Bundle()
        // Only one of the two extras is forwarded: act_code when the launching intent carried one,
        // otherwise the shifted act_pace.
        if (act_code == -1) {
            args.putInt("act_pace", actPace)
        } else {
            args.putInt("act_code", act_code)
        }

        // Always sent as false from this screen.
        args.putBoolean("sms_usage", false)
        args.putString("phone", phone)
        args.putString("mobile_code", viewModel.getMobileCode())
        intent.putExtras(args)
        startActivity(intent)
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        val p = binding.etPhone.text.toString()
        if (p.isNotEmpty()) {
            binding.etPhone.textSizeLarge()
            // The next button turns white once a number has been typed and reverts when the field
            // is emptied.
            binding.mNext.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.etPhone.textSizeNormal()
            binding.mNext.setTextColor(resources.getColor(R.color.color_text))
        }
    }

}
