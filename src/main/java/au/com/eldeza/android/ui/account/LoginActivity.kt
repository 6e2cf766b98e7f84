/*
 * Collects an account name and password, checks their lengths locally, and signs in through
 * AccountViewModel. A successful login then loads the system configuration, and only after that
 * opens MainActivity as a fresh task. One text watcher instance serves both fields, and
 * afterTextChanged rereads both to restyle them. All clicks go to onClick, which branches on view
 * id.
 */
package au.com.eldeza.android.ui.account

import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.BaseActivity

import au.com.eldeza.android.AppLogger
import au.com.eldeza.android.HashUtil
import au.com.eldeza.android.LoginActivityBinding
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.core.net.HttpResult

class LoginActivity : BaseActivity<AccountViewModel, LoginActivityBinding>() {
    override fun getLayoutId(): Int
        = R.layout.activity_login

    override fun initData() {
        // The same watcher instance is attached to both fields, so afterTextChanged below reads
        // both fields again instead of using its argument.
        val textWatcher: TextWatcher = SimpleTextWatcher()
        binding.etAccount.addTextChangedListener(textWatcher)
        binding.etLoginPwd.addTextChangedListener(textWatcher)
    }

    override fun initViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.login)
        binding.setListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tvForgetPwd -> {
                val bundle = Bundle()
                // RetrieveActivity gets act_pace 3 and info true in its extras; setting flags to 0
                // leaves the intent with no launch flags.
                bundle.putInt("act_pace", 3)
                bundle.putBoolean("info", true)
                val intent = Intent(this, RetrieveActivity::class.java)
                intent.flags = 0
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.ivBack -> {
                finish()
            }
            R.id.btnLogin -> {
                // Only the account is trimmed, so spaces around the password count toward its
                // length check and are included in its hash.
                val account: String = binding.etAccount.text.toString().trim()
                val pwd: String = binding.etLoginPwd.text.toString()
                login(account, pwd)
            }

            R.id.ivEye -> {
                // A checked eye masks the password and an unchecked one shows it as plain text;
                // focus then returns to the password field.
                if (binding.ivEye.isChecked) {
                    binding.etLoginPwd.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    binding.etLoginPwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
                binding.etLoginPwd.requestFocus()
            }

        }
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        val inputAccount: String = binding.etAccount.text.toString().trim()
        val inputPwd: String = binding.etLoginPwd.text.toString()
        if (inputAccount.isNotEmpty()) {
            binding.etAccount.textSizeLarge()
        } else {
            binding.etAccount.textSizeNormal()
        }
        if (inputPwd.isNotEmpty()) {
            binding.etLoginPwd.textSizeLarge()
        } else {
            binding.etLoginPwd.textSizeNormal()
        }
        // The login label turns orange only when both fields have content; an account of only
        // spaces trims to empty and keeps it black.
        if (inputAccount.isNotEmpty() && inputPwd.isNotEmpty()) {
            binding.tvLogin.setTextColor(resources.getColor(R.color.jr_macro_colour_orange))
        } else {
            binding.tvLogin.setTextColor(resources.getColor(R.color.common_black))
        }
    }

    override fun createViewModel(): AccountViewModel {
        return obtainViewModel(AccountViewModel::class.java)
    }

    private fun login(inputAccount: String, inputPwd: String) {
        // Both ranges are inclusive: account 5 to 25 characters, password 6 to 20. For example, a
        // 4-character account shows login_name_error and returns before any hash or request.
        if (inputAccount.length < 5 || inputAccount.length > 25) {
            mViewModel.showToast(getString(R.string.login_name_error))
            return
        }
        if (inputPwd.length < 6 || inputPwd.length > 20) {
            mViewModel.showToast(getString(R.string.login_pwd_error))
            return
        }
        // Only the HashUtil.md5Hex result is sent. The raw input is never passed to the request.
        val realPwd = HashUtil.md5Hex(inputPwd)
        val disposable = mViewModel.login(inputAccount, realPwd)
            .subscribe(object : Consumer<HttpResult<AccountEntity>> {
                // The config fetch starts only after login succeeds, and MainActivity opens only
                // if that fetch also succeeds; a fetch error goes to showError.
                override fun accept(t1: HttpResult<AccountEntity>) {
                    val disposable = mViewModel.fetchSysConfig()
                        .subscribe(object : Consumer<HttpResult<SysContant>> {
                            override fun accept(t1: HttpResult<SysContant>) {
                                mViewModel.hideLoading()
                                startMainActivity()
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(t: Throwable) {
                                mViewModel.showError(t)
                            }
                        })
                    mViewModel.addDisposable(disposable)

                }
            }, object : Consumer<Throwable> {
                // A failed login shows the throwable's message as a toast and logs it; the config
                // fetch is never started.
                override fun accept(errMsg: Throwable?) {
                    mViewModel.showToast("" + errMsg?.message)
                    AppLogger.logDebug(this@LoginActivity, "error=errMsg:" + errMsg?.message)
                }
            })
        mViewModel.addDisposable(disposable)
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task first, so Back from MainActivity does
        // not return to this login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }


}
