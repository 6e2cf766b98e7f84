/*
 * Wraps the account-related ApiService calls (area codes, login, SMS check and send, phone lookup,
 * system constants, registration, password reset and phone binding) behind callback-style methods.
 * Each public method makes one ApiService call, chains io_main(), and subscribes with two private
 * Consumer classes made for that call. The first Consumer hands the payload to onSuccess and the
 * second hands any Throwable to onError. All methods share one ApiService, built on first use, and
 * each returns the subscription's Disposable, which the caller must keep in order to cancel it.
 */
package au.com.eldeza.android

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.AreaEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

/**
 * Each request method starts the call through io_main() and reports to a RequestCallback. The
 * success consumers pass the HttpResult payload on without checking it, and every Throwable from
 * the call goes to onError.
 */
class AccountRepository {
    /**
     * Nothing is built until the first request reads api. Kotlin's default lazy is synchronized,
     * so concurrent first calls still get a single instance made by NetWork.build with a fresh
     * AppNetConfig and the flag true.
     */
    private val apiLazy = lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }
    /**
     * Every later read returns the same cached value, so all request methods go through one
     * service object.
     */
    private val api: ApiService
        get() = apiLazy.value

    /**
     * 获取支持国家/地区列表
     */
    fun supportArea(filler: String, observer: RequestCallback<List<AreaEntity>, Throwable>): Disposable {
        // filler goes to fetchMobileCodes unchanged; disposing the returned Disposable stops
        // delivery to the observer.
        return api.fetchMobileCodes(filler).io_main().subscribe(AreaListConsumer(observer), AreaErrorConsumer(observer))
    }

    /**
     * Gets the whole HttpResult but passes on only its list payload.
     */
    private class AreaListConsumer(private val callback: RequestCallback<List<AreaEntity>, Throwable>) : Consumer<HttpResult<List<AreaEntity>>> {
        override fun accept(result: HttpResult<List<AreaEntity>>) {
            // data is forwarded without checking it, and msg is dropped, so the caller sees only
            // the list.
            callback.onSuccess(result.data)
        }
    }

    /**
     * This and every other error Consumer here only relay the Throwable, so a failed request never
     * reaches onSuccess.
     */
    private class AreaErrorConsumer(private val callback: RequestCallback<List<AreaEntity>, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * @param username Username
     * @param password Password
     */
    fun login(username: String, password: String,
              observer: RequestCallback<AccountEntity, Throwable>): Disposable {
        // username and password go to api.login in the order received, and the reply is an
        // AccountEntity payload.
        return api.login(username, password).io_main()
                .subscribe(LoginConsumer(observer), LoginErrorConsumer(observer))
    }

    private class LoginConsumer(private val callback: RequestCallback<AccountEntity, Throwable>)
        : Consumer<HttpResult<AccountEntity>> {
        override fun accept(result: HttpResult<AccountEntity>) {
            callback.onSuccess(result.data)
        }
    }

    private class LoginErrorConsumer(private val callback: RequestCallback<AccountEntity, Throwable>)
        : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 短信验证码校验
     */
    fun smsCheck(code: String, mobile: String,
                 observer: RequestCallback<String, Throwable>): Disposable {
        // smsCheck takes code before mobile, but verifyCode receives mobile first. Callers must
        // pass arguments in smsCheck's own order, not the API's.
        return api.verifyCode(mobile, code).io_main().subscribe(SmsCheckConsumer(observer), SmsCheckErrorConsumer(observer))
    }

    /**
     * Unlike the plain consumers, this one picks which String reaches onSuccess, so both outcomes
     * arrive through the same callback method.
     */
    private class SmsCheckConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<HttpResult<String>> {
        override fun accept(result: HttpResult<String>) {
            // Kotlin == is null-safe, so a null data falls to the else branch. For example, data
            // "1" gives onSuccess("1"), while data "0" with msg m gives onSuccess(m), so callers
            // tell the cases apart by testing for "1".
            if (result.data == "1") {
                callback.onSuccess(result.data)
            } else {
                callback.onSuccess(result.msg)
            }
        }
    }

    private class SmsCheckErrorConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 发送短信
     */
    fun smsSend(mobile_code: String, mobile: String,
                observer: RequestCallback<Int, Throwable>): Disposable {
        // mobile_code and mobile keep their order when passed to sendVerifyCode.
        return api.sendVerifyCode(mobile_code, mobile).io_main()
                .subscribe(SmsSendConsumer(observer), SmsSendErrorConsumer(observer))
    }

    private class SmsSendConsumer(private val callback: RequestCallback<Int, Throwable>) : Consumer<HttpResult<Int>> {
        override fun accept(t: HttpResult<Int>) {
            // The Int payload is passed on as is, and its meaning is left to the caller.
            callback.onSuccess(t.data)
        }
    }

    private class SmsSendErrorConsumer(private val callback: RequestCallback<Int, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 检测手机号码是否存在
     */
    fun checkPhoneExist(mobile_code: String, mobile: String,
                        observer: RequestCallback<String, Throwable>): Disposable {
        // The reply is a String, but unlike smsCheck and bindPhone, its data is forwarded without
        // the "1" test.
        return api.checkMobileExists(mobile_code, mobile)
                .io_main()
                .subscribe(CheckPhoneConsumer(observer), CheckPhoneErrorConsumer(observer))
    }

    private class CheckPhoneConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<HttpResult<String>> {
        override fun accept(result: HttpResult<String>) {
            callback.onSuccess(result.data)
        }
    }

    private class CheckPhoneErrorConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 全局参数（返回：SysContant）
     */
    fun sysContant(filler: String, observer: RequestCallback<SysContant, Throwable>): Disposable {
        // filler is passed straight through, and the SysContant payload comes back whole.
        return api.fetchSystemConstants(filler).io_main()
                .subscribe(SysContantConsumer(observer), SysContantErrorConsumer(observer))
    }

    private class SysContantConsumer(private val callback: RequestCallback<SysContant, Throwable>)
        : Consumer<HttpResult<SysContant>> {
        override fun accept(result: HttpResult<SysContant>) {
            callback.onSuccess(result.data)
        }
    }

    private class SysContantErrorConsumer(private val callback: RequestCallback<SysContant, Throwable>)
        : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 注册
     */
    fun register(params: HashMap<String, String>, observer: RequestCallback<AccountEntity, Throwable>): Disposable {
        // The caller-built params map is sent as is, so any required keys must already be in it.
        return api.registerUser(params).io_main()
                .subscribe(RegisterConsumer(observer), RegisterErrorConsumer(observer))
    }

    private class RegisterConsumer(private val callback: RequestCallback<AccountEntity, Throwable>) : Consumer<HttpResult<AccountEntity>> {
        override fun accept(result: HttpResult<AccountEntity>) {
            callback.onSuccess(result.data)
        }
    }

    private class RegisterErrorConsumer(private val callback: RequestCallback<AccountEntity, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 重置密码
     */
    fun resetPwd(mobile: String, code: String, pwd: String, observer: RequestCallback<Int, Throwable>): Disposable {
        // mobile, code and pwd reach resetPassword in the same order they are received.
        return api.resetPassword(mobile, code, pwd).io_main()
                .subscribe(ResetPwdConsumer(observer), ResetPwdErrorConsumer(observer))
    }

    private class ResetPwdConsumer(private val callback: RequestCallback<Int, Throwable>) : Consumer<HttpResult<Int>> {
        override fun accept(result: HttpResult<Int>) {
            callback.onSuccess(result.data)
        }
    }

    private class ResetPwdErrorConsumer(private val callback: RequestCallback<Int, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 第三方账号绑定手机号码
     */
    fun thirdBindMobile(map: Map<String, String>, observer: RequestCallback<AccountEntity, Throwable>): Disposable {
        // The map is forwarded untouched; on success the caller gets the AccountEntity payload.
        return api.bindMobileAfterThirdLogin(map).io_main()
                .subscribe(ThirdBindConsumer(observer), ThirdBindErrorConsumer(observer))
    }

    private class ThirdBindConsumer(private val callback: RequestCallback<AccountEntity, Throwable>) : Consumer<HttpResult<AccountEntity>> {
        override fun accept(result: HttpResult<AccountEntity>) {
            callback.onSuccess(result.data)
        }
    }

    private class ThirdBindErrorConsumer(private val callback: RequestCallback<AccountEntity, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 绑定手机号码
     */
    fun bindPhone(mobile_code: String, mobile: String, smsCode: String,
                  observer: RequestCallback<String, Throwable>): Disposable {
        // The three arguments keep their order when passed to bindMobile.
        return api.bindMobile(mobile_code, mobile, smsCode)
                .io_main()
                .subscribe(BindPhoneConsumer(observer), BindPhoneErrorConsumer(observer))
    }

    private class BindPhoneConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<HttpResult<String>> {
        override fun accept(result: HttpResult<String>) {
            // The same rule as SmsCheckConsumer applies: "1" is passed through, and any other
            // data, null included, is replaced by msg.
            if (result.data == "1") {
                callback.onSuccess(result.data)
            } else {
                callback.onSuccess(result.msg)
            }
        }
    }

    /**
     * This relays the Throwable from bindMobile, including failures inside the call chain, to
     * onError.
     */
    private class BindPhoneErrorConsumer(private val callback: RequestCallback<String, Throwable>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }
}
