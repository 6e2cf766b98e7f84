/*
 * Collects a country area and phone number for sign-up, asks the server whether the number is
 * taken, and moves on to SMS code verification. initData shows the first area from the server as
 * its name, a space and its mobile code. Picking another area opens a screen with request code
 * 101, and its result rewrites the same text. On register, the code is split back out of that text
 * and stored in AccountViewModel, where navigateToCheckSms reads it. The agreement and protection
 * links open a browser and a support screen.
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
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.R
import au.com.eldeza.android.RegisterActivityBinding
import au.com.eldeza.android.Router
import au.com.eldeza.android.entity.AreaEntity
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.ActivityStackManager

class RegisterActivity : BaseActivity<AccountViewModel, RegisterActivityBinding>() {

    override fun initData() {
        // Only the phone field gets a watcher, so afterTextChanged looks at nothing else.
        binding.etPhone.addTextChangedListener(SimpleTextWatcher())
        val disposable = mViewModel.getAreas()
            .subscribe(object : Consumer<HttpResult<List<AreaEntity>>> {
                override fun accept(t1: HttpResult<List<AreaEntity>>?) {
                    mViewModel.hideLoading()
                    // Only the first area in the returned list is shown; the call relies on data
                    // being present and non-empty, and a null first entry leaves the label
                    // unchanged.
                    val array = t1!!.data
                    val areaEntity = array!![0]
                    if (areaEntity != null) {
                        // This text puts the name, then a space, then mobile_code. The tvRegister
                        // branch later splits it, so the code has to stay the last space-separated
                        // part.
                        binding.areaSelect.text = areaEntity.name + " " + areaEntity.mobile_code
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    mViewModel.showError(t)
                }
            })
        mViewModel.addDisposable(disposable)
    }

    override fun initViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle)
            .setText(getString(R.string.activity_title_register))
        binding.tvRegister.setOnClickListener(this)
        binding.areaSelect.setOnClickListener(this)
        binding.tvUserNote.setOnClickListener(this)
        binding.tvUserProtect.setOnClickListener(this)
        ActivityStackManager.getInstance().addActivity(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 matches the request code given to Router.startAccountContain in the areaSelect branch. Only result
        // code 102 carries the area_support and mobile_code extras read here.
        if (requestCode == 101 && data != null) {
            if (resultCode == 102) {
                val areaName = data.getStringExtra("area_support")
                mViewModel.setMobileCode(data.getStringExtra("mobile_code"))
                // The rebuilt text keeps the same name, space, code shape that the tvRegister
                // branch splits.
                binding.areaSelect.text = areaName + " " + mViewModel.getMobileCode()
            }
        }
    }

    override fun getLayoutId(): Int
        = R.layout.activity_register

    override fun createViewModel(): AccountViewModel {
        return obtainViewModel(AccountViewModel::class.java)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.areaSelect -> {
                val bundle = Bundle()
                // PFragUrl names the fragment that Router.startAccountContain shows. The value 101
                // is the request code that onActivityResult checks.
                bundle.putString("PFragUrl", "AccountAreaFragment")
                Router.startAccountContain(this, bundle, 101)
            }
            R.id.tvRegister -> {
                //注册
                val phone: String = binding.areaSelect.text.toString()
                // Registration is refused in three cases: the area text is empty, it equals the
                // country_code string, or it has no space to separate a code.
                if (phone.isEmpty() ||
                    phone == getString(R.string.country_code)
                    || !phone.contains(" ")
                ) {
                    mViewModel.showToast(getString(R.string.info_account_area))
                    return
                }
                if (phone.isNotEmpty()) {
                    // the mobile code is the last space-separated part of the area text
                    val area = phone.split(" ").toTypedArray()
                    // For example, "North Area 99" splits into three parts and "99" is stored.
                    // Text ending in a space leaves an empty last part, which the next check
                    // rejects.
                    mViewModel.setMobileCode(area[area.size - 1])
                    val mobile_code = mViewModel.getMobileCode()
                    if (mobile_code.isNullOrEmpty()) {
                        mViewModel.showToast(getString(R.string.info_account_area))
                        return
                    }
                    val phoneValue: String = binding.etPhone.text.toString()
                    // Phone numbers of 7 to 12 characters inclusive go to checkPhone with the
                    // stored code; any other length shows phone_error.
                    if (phoneValue.isNotEmpty() && phoneValue.length in 7..12) {
                        val disposable =
                            mViewModel.checkPhone(mobile_code, phoneValue)
                                .subscribe(object : Consumer<HttpResult<String>> {
                                    override fun accept(t: HttpResult<String>?) {
                                        mViewModel.hideLoading()
                                        // A data value of "1" shows the info_phone_exist toast and
                                        // stops; any other value goes on to SMS verification.
                                        if (t!!.data == "1") {
                                            val message = getString(R.string.info_phone_exist)
                                            mViewModel.showToast(message)
                                            return
                                        }
                                        navigateToCheckSms(phoneValue)
                                    }
                                }, object : Consumer<Throwable> {
                                    override fun accept(t: Throwable) {
                                        mViewModel.showError(t)
                                    }
                                })
                        mViewModel.addDisposable(disposable)
                    } else {
                        val message = getString(R.string.phone_error)
                        mViewModel.showToast(message)
                        return
                    }
                }
            }
            R.id.tvUserNote -> {
                // The agreement URL is read from the stored system configuration; when it is null
                // or empty the click does nothing.
                val agreement =
                    AppSettings.instance
                        .getSysContant()
                        .opal_agreement
                if (agreement.isNullOrEmpty()) {
                    return
                }
                val bundle = Bundle()
                // BrowserActivity receives the agreement title under key and the URL under
                // web-url.
                bundle.putString("key", getString(R.string.user_agreement))
                bundle.putString("web-url", agreement)
                val intent = Intent(this, BrowserActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.tvUserProtect -> {
                val bundle = Bundle()
                // This route passes no request code, so, unlike the area branch, nothing comes
                // back through onActivityResult.
                bundle.putString("PFragUrl", "UserProtectFragment")
                Router.startSupportInclude(this, bundle)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        // Any non-empty phone text enlarges the field and colours the register label orange; the 7
        // to 12 length rule is checked only on click.
        if (binding.etPhone.text.toString().isNotEmpty()) {
            binding.etPhone.textSizeLarge()
            binding.tvRegister.setTextColor(
                ContextCompat.getColor(
                    this, R.color.jr_macro_colour_orange
                )
            )
        } else {
            binding.etPhone.textSizeNormal()
            binding.tvRegister.setTextColor(
                ContextCompat.getColor(
                    this, R.color.common_black
                )
            )
        }
    }

    private fun navigateToCheckSms(phone: String) {
        val b = Bundle()
        // The SMS screen receives sms_usage true, the phone text as typed, and the stored mobile
        // code.
        b.putBoolean("sms_usage", true)
        b.putString("phone", phone)
        // The code sent is read at this point, after the tvRegister branch stored the last area
        // part through mViewModel.setMobileCode.
        b.putString("mobile_code", mViewModel.getMobileCode())
        startActivity(
            Intent(
                this,
                CheckSmsCodeActivity::class.java
            ).apply {
                flags = 0
                putExtras(b)
            })
    }
}
