/*
 * Verifies an SMS code sent to a phone number, then routes to a next screen picked from the intent
 * extras. initData reads the phone and mobile code and requests a code. A successful request
 * starts a 60-second countdown that hides the resend button until the countdown completes or is
 * cancelled. The next button either binds a third-party account and then fetches system config
 * before finishing, or checks the code through bindMobile or checkSmsCode, after which
 * goToNextStep chooses the destination. Network subscriptions are handed to the view model's
 * disposables, while the timer's subscription is held here and disposed in onDestroy.
 */
package au.com.eldeza.android.ui.account

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AccountViewModel

import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.BaseActivity


import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.SmsCodeBinding
import au.com.eldeza.android.textSizeLarge
import au.com.eldeza.android.textSizeNormal
import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.ui.personal.wallet.PayPwd1Activity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.ActivityStackManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class CheckSmsCodeActivity : BaseActivity<AccountViewModel, SmsCodeBinding>() {
    /**
     * Read from the "sms_usage" extra with a default of true; it picks both the title and the
     * branch taken in goToNextStep.
     */
    private var smsUsage = false
    /**
     * Assigned from the input field in verifySmsCode or bindThirdAccount before any path reaches
     * goToNextStep, which forwards it as "sms_code".
     */
    private lateinit var smsCode: String
    /**
     * Keeps its reference after being disposed, so once a timer has started, every later
     * cancelTimer call resets the resend UI again.
     */
    private var timerDisposable: Disposable? = null
    private var fromKey = false // binds a third-party account instead of verifying the code
    /**
     * Stays -1 until initData derives it from the "act_pace" extra.
     */
    private var actPace = -1

    override fun initView() {
        smsUsage = intent.getBooleanExtra("sms_usage", true)
        val userAccount = mBinding.include.findViewById<ImageView>(R.id.ivBack)
        userAccount.setOnClickListener(this)
        val tvTitle = mBinding.include.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = if (smsUsage) getString(R.string.bind_phone) else getString(R.string.verify_phone)
        mBinding.setListener(this)
        ActivityStackManager.getInstance().addActivity(this)
        fromKey = intent.getBooleanExtra("key", false)
    }

    override fun initData() {
        mBinding.etSms.addTextChangedListener(SimpleTextWatcher())
        val phone = intent.getStringExtra("phone")
        viewModel.setPhone(phone!!)
        val code = intent.getStringExtra("mobile_code")
        viewModel.setMobileCode(code!!)
        mBinding.phoneView.setMaskedText(viewModel.getPhone(), smsUsage)

        // Stored one lower than the extra: act_pace 1 gives 0, which marks the final step, and a
        // missing extra gives -2.
        actPace = intent.getIntExtra("act_pace", -1) - 1

        if (actPace === 0) {
            mBinding.mNext.text = getString(R.string.finishs)
        }

        // A code is requested each time the screen is set up, before the user can tap resend.
        requestSmsCode()
    }

    /**
     * Returns to the idle state: the resend button is shown and the countdown text is hidden.
     */
    private fun resetSmsUi() {
        mBinding.reAgain.setVisibility(View.VISIBLE)
        mBinding.smsTimeInfo.setText(R.string.resend)
        mBinding.smsTimeInfo.setVisibility(View.GONE)
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.ivBack -> finish()
            R.id.reAgain -> requestSmsCode()
            R.id.mNext -> {
                // In the third-party flow the code is not checked here; it is sent along with the
                // binding request.
                if (fromKey) {
                    bindThirdAccount()
                    return
                }
                verifySmsCode()
            }
            R.id.clear -> mBinding.etSms.setText("")
        }
    }

    //验证码验证
    private fun verifySmsCode() {
        smsCode = mBinding.etSms.text.toString()

        if (smsCode.isEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            return
        }

        // With act_code 1 the server check is skipped and the entered code goes straight on to
        // PayPwd1Activity.
        if (getIntent().getIntExtra("act_code", -1) == 1) {
            goToNextStep()
            return
        }

        // The final step checks through bindMobile, where success is the string "1". Other
        // steps use checkSmsCode, where success is the string "1" too.
        if (actPace === 0) {
            // Both calls count only the string "1" as success; any other value shows the server's
            // message and leaves the user on this screen.
            var disposable = viewModel.bindMobile(smsCode)
                    .subscribe(Consumer<HttpResult<String>> { stringHttpResult ->
                        if (stringHttpResult.data == "1") {
                            goToNextStep()
                        } else {
                            viewModel.showToast(stringHttpResult.msg)
                        }
                    }, Consumer<Throwable> {
                        viewModel.showError(it as Throwable)
                    })//Api error
            viewModel.addDisposable(disposable)
        } else {
            var disposable = viewModel.checkSmsCode(smsCode)
                    .subscribe(Consumer<HttpResult<String>> { intHttpResult ->
                        if (intHttpResult.data != "1") {
                            viewModel.showToast(intHttpResult.msg)
                        } else {
                            goToNextStep()
                        }
                    }, Consumer<Throwable> {
                        viewModel.showError(it as Throwable)
                    })//Api error
            viewModel.addDisposable(disposable)
        }
    }

    /**
     * Stops the countdown first, so the resend UI is reset before the screen is left or finished.
     */
    private fun goToNextStep() {
        cancelTimer()

        val bundle = Bundle()
        bundle.putString("phone", viewModel.getPhone())
        bundle.putString("sms_code", smsCode)

        if (smsUsage) {
            bundle.putString("mobile_code", viewModel.getMobileCode())
            bundle.putString("PFragUrl", "AccountInfoFragment")
            Router.startAccountContain(this, bundle)
        } else {
            // act_code 0 forwards an empty mobile code, while act_code 1 forwards the stored one;
            // both replace this screen with PayPwd1Activity.
            if (intent.getIntExtra("act_code", -1) == 0) {
                bundle.putString("mobile_code", "")
                val intent = Intent(this, PayPwd1Activity::class.java)
                intent.setFlags(0)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else if (intent.getIntExtra("act_code", -1) == 1) {
                bundle.putString("mobile_code", viewModel.getMobileCode())
                val intent = Intent(this, PayPwd1Activity::class.java)
                intent.setFlags(0)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else if (actPace === 0) {
                viewModel.showToast("Bind Phone Success")
                AccountInfo.instance.mobile_code = viewModel.getMobileCode()
                AccountInfo.instance.mobile = viewModel.getPhone()
                ActivityStackManager.getInstance().finishAll()
                finish()
            } else {
                bundle.putInt("act_pace", actPace)
                val intent = Intent(this, ResetPwdActivity::class.java)
                intent.setFlags(0)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    private fun cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
            resetSmsUi()
        }
    }

    private fun startTimer() {
        // interval emits 0 to 59 and take stops it after 60 ticks, so the mapper shows 60 down to
        // 1 and the completion callback restores the resend button instead of showing 0.
        val total = 60L
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .map(CountdownMapper(total))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    mBinding.reAgain.setVisibility(View.GONE)
                    mBinding.smsTimeInfo.setVisibility(View.VISIBLE)
                })
                .subscribe({
                    mBinding.smsTimeInfo.text = "$it${getString(R.string.s)}"
                }, NoOpErrorConsumer, Action {
                    resetSmsUi()
                })
    }

    /**
     * Both branches finish every tracked activity; MainActivity is started again only if it was
     * found on the stack beforehand.
     */
    private fun finishWithSuccess() {
        viewModel.showToast("success")
        AccountInfo.instance.markRefreshed()
        if (ActivityStackManager.getInstance().findActivity(MainActivity::class.java) == null) {
            ActivityStackManager.getInstance().finishAll()
        } else {
            ActivityStackManager.getInstance().finishAll()
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * The text size and the next-button colour follow whether the code field has any text.
     */
    override fun updateNextButtonState(s: Editable) {
        super.updateNextButtonState(s)
        if (mBinding.etSms.text.toString().length > 0) {
            mBinding.etSms.textSizeLarge()
            mBinding.mNext.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            mBinding.etSms.textSizeNormal()
            mBinding.mNext.setTextColor(ContextCompat.getColor(this, R.color.color_7D7D7D))
        }
    }

    /**
     * Timer errors are swallowed, so a failed countdown leaves the UI as it was.
     */
    private val NoOpErrorConsumer = Consumer<Throwable> { }

    /**
     * A result of 1 starts the countdown; any other value brings the resend button back at once.
     */
    private fun requestSmsCode() {
        val disposable = viewModel.sendSmsCode().subscribe(Consumer<HttpResult<Int>> { result ->
            if (result.data != 1) {
                resetSmsUi()
            } else {
                startTimer()
            }
        }, {
            viewModel.showError(it)
        })
        viewModel.addDisposable(disposable)
    }

    /*
       调用第三方平台绑定手机号接口
    */
    private fun bindThirdAccount() {
        smsCode = mBinding.etSms.text.toString()

        if (smsCode.isEmpty()) {
            viewModel.showToast(getString(R.string.empty))
            return
        }

        // The server receives the phone, mobile code, entered code, and the "tag" and "info"
        // extras as type and third_id.
        val params: MutableMap<String, String> = ConcurrentHashMap()
        params["mobile_code"] = viewModel.getMobileCode()
        params["mobile"] = viewModel.getPhone()
        params["code"] = smsCode
        params["type"] = intent.getStringExtra("tag")
        params["third_id"] = intent.getStringExtra("info")

        // Any delivered result counts as success here; the AccountEntity is not inspected before
        // config is fetched.
        val disposable = viewModel.bindThirdAccount(params).subscribe(Consumer<HttpResult<AccountEntity>> {
            cancelTimer()
            fetchSysConfig()
        }, {
            viewModel.showError(it)
        })//Api error
        viewModel.addDisposable(disposable)
    }

    private fun fetchSysConfig() {
        val disposable = viewModel.fetchSysConfig().subscribe(Consumer<HttpResult<SysContant>> {
            // The loading indicator is hidden only on success, just before the screen stack is
            // closed.
            viewModel.hideLoading()
            finishWithSuccess()
        }, {
            viewModel.showError(it)
        })//Api error
        viewModel.addDisposable(disposable)
    }

    override fun createViewModel(): AccountViewModel {
        return obtainViewModel(AccountViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_sms_code
    }

    override fun onDestroy() {
        // The timer is not registered with the view model, so it is disposed here to stop ticks
        // from reaching the destroyed views.
        timerDisposable?.dispose()
        super.onDestroy()
    }

    // maps the elapsed ticks to the seconds left
    private class CountdownMapper(
            private val total: Long
    ) : Function<Long, Long> {
        override fun apply(o: Long): Long {
            return toRemaining(o)
        }

        /**
         * Turns ticks into seconds left: with total 60, tick 0 gives 60 and tick 59 gives 1.
         */
        fun toRemaining(elapsed: Long): Long {
            return total - elapsed
        }
    }
}
