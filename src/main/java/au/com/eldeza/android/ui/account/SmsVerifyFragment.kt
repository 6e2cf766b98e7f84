/*
 * Screen for entering an SMS verification code, then routing to the next account step chosen by
 * the key argument. On first visible resume, initContent reads the arguments into fields and the
 * view model and requests a code. loginLive then either starts a 60-second resend countdown or
 * shows the resend option. Pressing next submits either a third-party bind request or the code,
 * and the key decides whether to verify, bind the phone or move straight on. navigateNext cancels
 * the countdown and hands phone and code onward, and a true sysConfigLive ends the flow through
 * onAccountSuccess.
 */
package au.com.eldeza.android.ui.account

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import au.com.eldeza.android.LoginViewModel

import au.com.eldeza.android.R

import au.com.eldeza.android.Router

import au.com.eldeza.android.SmsCodeBinding
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class SmsVerifyFragment : BaseBindingFragment<LoginViewModel, SmsCodeBinding>() {
    /**
     * Selects the flow. It is compared against fixed strings in onClick, submitCode and
     * navigateNext, and a value matching none of them takes no branch.
     */
    private var key: String = ""
    private var phone: String = ""
    private var mobileCode: String = ""
    private var quickLogin: Boolean = false
    private var smsUsage: Boolean = true
    private var showNext: Boolean = false
    private var tag: String = ""
    private var info: String = ""
    private lateinit var smsCode: String

    /**
     * Kept so navigateNext and sysConfigLive can stop the countdown early, and disposed in
     * onDestroy.
     */
    private var countdownDisposable: Disposable? = null

    // Turns the elapsed tick count into the seconds remaining
    private class CountdownMapper(private val ref: Ref.LongRef) : Function<Long, Long> {
        /**
         * Example: with ref at 60, interval ticks 0, 1, …, 59 map to 60, 59, …, 1, so the last
         * number shown is 1 before completion.
         */
        override fun apply(seconds: Long): Long = ref.element - seconds
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) = Unit
    }

    /**
     * Runs when the countdown completes, when it is cancelled, and when loginLive reports false.
     * The timer text is reset and hidden, and the resend view is shown.
     */
    private fun showResendState() {
        binding.smsTimeInfo.text = getString(R.string.verify_get_msg)
        binding.smsTimeInfo.visibility = View.GONE
        binding.reAgain.visibility = View.VISIBLE
    }

    private fun cancelCountdown() {
        // Acts whenever a countdown was ever started, even one already completed or disposed,
        // because the field is not cleared here.
        countdownDisposable?.let {
            it.dispose()
            showResendState()
        }
    }

    // Counts down 60 seconds before the code can be requested again
    private fun startCountdown() {
        // The limit sits in a LongRef so that take and CountdownMapper read the same number.
        val ref = Ref.LongRef()
        ref.element = 60
        // Emits once per second for 60 ticks and maps each tick to seconds remaining, updating
        // views on the main thread. Errors are ignored, and completion restores the resend view.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(ref.element)
            .map(CountdownMapper(ref))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(jv: Disposable) {
                    // Runs at subscription, a second before the first tick, so the resend view
                    // disappears at once.
                    binding.reAgain.visibility = View.GONE
                    binding.smsTimeInfo.visibility = View.VISIBLE
                }
            })
            .subscribe(object : Consumer<Long> {
                override fun accept(l: Long) {
                    // Shows the remaining seconds followed by the verify_again text.
                    binding.smsTimeInfo.text = l.toString() + ("" + getString(R.string.verify_again))
                }
            }, NoOpErrorConsumer, object : Action {
                override fun run() {
                    showResendState()
                }
            })
    }

    private fun requestSms() {
        viewModel.sendSmsCode()
    }

    private fun submitCode() {
        // Stored in the field so navigateNext can forward it. Empty input only shows a toast.
        smsCode = binding.etSms.text.toString()
        if (smsCode.isEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            return
        }

        if (quickLogin) {
            // Removing earlier observers first keeps repeated presses from stacking callbacks that
            // would each call navigateNext.
            viewModel.verifyLive.removeObservers(this)
            viewModel.verifyLive.observe(this, object : androidx.lifecycle.Observer<Boolean> {
                override fun onChanged(checkOk: Boolean) {
                    if (checkOk) {
                        navigateNext()
                    }
                }
            })
            viewModel.verifyCode(smsCode)
        } else {
            // Without quick login, only phone-BackFrom and payPwd act here. Any other key does
            // nothing on this path.
            when (key) {
                "phone-BackFrom" -> {
                    viewModel.mobileCheckLive.removeObservers(this)
                    viewModel.mobileCheckLive.observe(this, object : androidx.lifecycle.Observer<Boolean> {
                        override fun onChanged(bindOk: Boolean) {
                            if (bindOk) {
                                navigateNext()
                            }
                        }
                    })
                    // The outcome arrives through mobileCheckLive, observed just above.
                    viewModel.bindPhone(smsCode)
                }
                "payPwd" -> {
                    navigateNext()
                }
            }
        }
    }

    private fun navigateNext() {
        cancelCountdown()
        val next = Bundle()
        next.putString("phone", viewModel.mobile)
        next.putString("sms_code", smsCode)
        // Each branch adds what its destination reads. For example, register forwards phone,
        // sms_code and mobile_code to AccountInfoFragment, while payPwd-Back sends an empty
        // mobile_code.
        when (key) {
            "register" -> {
                next.putString("mobile_code", viewModel.areaCode)
                (activity as AccountContainActivity).switchFragment(this, "AccountInfoFragment", next)
            }
            "password" -> {
                next.putString("key", "password")
                (activity as AccountContainActivity).switchFragment(this, "ResetPwdFragment", next)
            }
            "password-Back" -> {
                next.putString("key", "password-Back")
                (activity as AccountContainActivity).switchFragment(this, "ResetPwdFragment", next)
            }
            "payPwd" -> {
                next.putString("mobile_code", viewModel.areaCode)
                Router.startPayPwd1(this, next)
                (activity as AccountContainActivity).finishActivity()
            }
            "payPwd-Back" -> {
                next.putString("mobile_code", "")
                Router.startPayPwd1(this, next)
                (activity as AccountContainActivity).finishActivity()
            }
            "phone-BackFrom" -> {
                viewModel.showToast("Bind Phone Success")
                // Writes the newly bound number into the shared account record before closing the
                // activity.
                AccountInfo.instance.mobile_code = viewModel.areaCode
                AccountInfo.instance.mobile = viewModel.mobile
                (activity as AccountContainActivity).finishActivity()
            }
        }
    }

    private fun finishWithSuccess() {
        viewModel.showToast("success")
        (activity as AccountContainActivity).onAccountSuccess(key)
    }

    private fun submitThirdLogin() {
        smsCode = binding.etSms.text.toString()
        if (smsCode.isEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            return
        }
        // Bind request fields: area code, phone and entered code, plus the tag and info arguments
        // as type and third_id.
        val params = ConcurrentHashMap<String, String>()
        params["mobile_code"] = viewModel.areaCode
        params["mobile"] = viewModel.mobile
        params["code"] = smsCode
        params["type"] = tag
        params["third_id"] = info
        viewModel.bindThirdLoginMobile(params)
    }

    override fun setupObservers() {
        // Called once per setup from onActivityCreated. The watcher drives the input styling in
        // onAfterTextChanged.
        binding.etSms.addTextChangedListener(TextChangeWatcher())
        // A true value cancels any running countdown and reports success for the current key.
        viewModel.sysConfigLive.observe(this, object : androidx.lifecycle.Observer<Boolean> {
            override fun onChanged(sysOk: Boolean) {
                if (sysOk) {
                    cancelCountdown()
                    finishWithSuccess()
                }
            }
        })
        // True starts the 60-second countdown. False shows the resend option straight away.
        viewModel.loginLive.observe(this, object : androidx.lifecycle.Observer<Boolean> {
            override fun onChanged(sendOk: Boolean) {
                if (sendOk) {
                    startCountdown()
                } else {
                    showResendState()
                }
            }
        })
    }

    override fun setupViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        // Layout clicks bound to this listener arrive in onClick below.
        binding.setListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.reAgain -> requestSms()
            R.id.ivBack -> {
                activity?.finish()
            }
            R.id.clear -> {
                binding.etSms.setText("")
            }
            R.id.mNext -> {
                // loginThird sends the third-party bind request. Every other key goes through
                // submitCode.
                if (key == "loginThird") {
                    submitThirdLogin()
                } else {
                    submitCode()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads content only once per binding, and not while hidden. A hidden fragment loads on
        // its first resume while visible.
        if (!isHidden && !isInitialized()) {
            setInitialized(true)
            initContent()
        }
        if (activity != null) {
            (activity as AccountContainActivity).topIncludePad(binding.include)
        }
    }

    override fun onDestroy() {
        // Stops the timer so it no longer writes to the binding after the fragment is destroyed.
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDestroy()
    }

    fun readArguments(bundle: Bundle?) {
        if (bundle == null) return
        // Missing keys fall back to defaults: empty strings, quick login and the next label off,
        // and sms_usage on.
        phone = bundle.getString("phone", "")
        mobileCode = bundle.getString("mobile_code", "")
        key = bundle.getString("key", "")
        quickLogin = bundle.getBoolean("check_quick", false)
        smsUsage = bundle.getBoolean("sms_usage", true)
        showNext = bundle.getBoolean("tag_boolean", false)
        tag = bundle.getString("tag", "")
        info = bundle.getString("info", "")
    }

    override fun getLayoutId(): Int = R.layout.activity_check_sms_code

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java)
    }

    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        binding.etSms.apply {
            // Non-empty input enlarges the text and uses the form_white color on next. Clearing it
            // restores the normal size and the hint color.
            if (text.toString().isNotEmpty()) {
                textSizeLarge()
                binding.mNext.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.form_white))
            } else {
                textSizeNormal()
                binding.mNext.setTextColor(ContextCompat.getColor(requireNonNullContext(), R.color.form_text_hint_color))
            }
        }
    }

    protected fun initContent() {
        // requireArguments throws when the fragment has no arguments. Phone and area code reach
        // the view model before the code request below.
        readArguments(requireArguments())
        viewModel.mobile = phone
        viewModel.areaCode = mobileCode
        binding.include.findViewById<TextView>(R.id.tvTitle).text = if (smsUsage) {
            getString(R.string.verify_login)
        } else {
            getString(R.string.verify_update_phone)
        }
        // smsUsage picks the title above and is also passed as the masking flag.
        binding.phoneView.setMaskedText(viewModel.mobile, smsUsage)
        if (showNext) {
            binding.mNext.text = getString(R.string.config_next)
        }
        // Each first load sends a code immediately, without waiting for the resend button.
        requestSms()
    }
}
