/*
 * Collects a driver application from a form. The work city is picked in AreaSelectActivity and
 * comes back through onActivityResult. Name, phone, an optional email and a full-time/part-time
 * choice are read from the form. Clicks from the title bar and from the bound views all route into
 * onClick, and the apply button posts the fields to applyDriver.
 */
package au.com.eldeza.android.ui.personal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.AreaSelectActivity
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.DriverInviteBinding
import au.com.eldeza.android.R
import java.util.concurrent.ConcurrentHashMap

class DriverInviteActivity : BaseActivity<AccountViewModel, DriverInviteBinding>() {

    /**
     * Empty until a city is picked, and while it is empty submission is blocked.
     */
    private var cityId = ""

    override fun initLayout2(): Int {
        return R.layout.activity_driver_invite
    }

    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        //设置padding
        topIncludePad(mBinding.include9)
    }

    override fun initView() {}

    override fun initData() {
        with(mBinding.include9) {
            // The back arrow and the binding listener both point at this activity, so onClick
            // handles every button.
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@DriverInviteActivity)
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tv_title_driver)
        }
        mBinding.setListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvWorkCapital -> {
                val bundle = Bundle()
                bundle.putBoolean("info", true)
                // Request code 123 must match the check in onActivityResult, or the picked city is
                // ignored.
                AreaSelectActivity.startForResult(this, bundle, 123)
            }

            R.id.btnApply -> submitApplication()

            R.id.ivBack -> finish()
        }
    }

    private fun submitApplication() {
        val isFull = mBinding.rbFullTime.isChecked
        // A checked full-time button sends "1"; anything else sends "0".
        val jobType = if (isFull) "1" else "0"
        val name = mBinding.etName.text.toString()
        val phone = mBinding.etPhone.text.toString()
        val mail = mBinding.etMail.text.toString()
        // Email is not checked here and is sent even when empty.
        if (cityId.isEmpty() || name.isEmpty() || phone.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        val map = ConcurrentHashMap<String, String>().apply {
            put("work_capital_id", cityId)
            put("job_type", jobType)
            put("name", name)
            put("mobile", phone)
            put("email", mail)
        }
        val disposable = viewModel.applyDriver(map).subscribe({
            viewModel.hideLoading()
            viewModel.showToast(getString(R.string.info_apply_result))
        }, {
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 105 for request 123 counts: "key" carries the city id and "info" its display
        // name.
        if (requestCode == 123 && resultCode == 105) {
            cityId = data!!.getStringExtra("key")
            mBinding.tCity.text = data.getStringExtra("info")
        }
    }

}
