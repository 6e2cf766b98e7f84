/*
 * Drives the login, registration, SMS-check and area-picker screens. Each action calls
 * showLoading, sends one request through AccountRepository (or, for third-party login, through an
 * ApiService built lazily) and reports the outcome by posting to a MutableLiveData that the UI
 * reads through a matching getter. Password login, registration and third-party mobile binding
 * share one success chain: store the account in AccountInfo, identify the IM user, then run
 * loadSysConfig. The mobile and areaCode fields carry state between calls.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.android.entity.AreaEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.entity.ThirdAccountToEntity
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import java.util.HashMap

class LoginViewModel : LoadingViewModel() {

    private val repository: AccountRepository = AccountRepository()
    /**
     * Built on the first read of api. Only thirdPartyLogin reads api, so the ApiService is never
     * created unless that path runs.
     */
    private val apiLazy = lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true) as ApiService
    }

    /**
     * Both start empty. sendSmsCode, bindPhone, verifyCode and resetPassword fall back to them, so
     * an unset value is sent as an empty string.
     */
    var areaCode = ""
    var mobile = ""

    /**
     * These are written only with postValue, which may be called from any thread and delivers on
     * the main thread. If several posts land before delivery, observers see only the last one.
     */
    private val areas = MutableLiveData<List<AreaEntity>>()
    private val areaText = MutableLiveData<String>()
    private val mobileCheck = MutableLiveData<Boolean>()
    private val sysConfig = MutableLiveData<Boolean>()
    val smsSent = MutableLiveData<Boolean>()
    val passwordReset = MutableLiveData<Boolean>()
    private val loginResult = MutableLiveData<Boolean>()
    private val verifyResult = MutableLiveData<Boolean>()

    private val api: ApiService
        get() = apiLazy.value

    /**
     * Stores the dialling code for later requests and posts the label as name and code joined by a
     * space. For example, name "Australia" and code "+61" give "Australia +61".
     */
    fun updateArea(name: String, code: String) {
        areaCode = code
        areaText.postValue("$name $code")
    }

    /**
     * showLoading and the account update run only when the caller subscribes. Only a response
     * whose data.code is "1" updates AccountInfo and identifies the IM user; other codes pass
     * through to the caller unchanged.
     */
    fun thirdPartyLogin(type: String, data: String): Observable<HttpResult<ThirdAccountToEntity>> {

        return api.thirdPartyLogin(type, data)
                .io_main()
                .doOnSubscribe({
                    showLoading()
                })
                .doOnNext {
                    if (it.data!!.code == "1") {
                        AccountInfo.instance.updateFrom(it.data!!.user)
                        loginIm(it.data!!.user.user_id)
                    }
                }
    }

    @Throws(MethodNotAllowedException::class)
    fun loginIm(uid: String) {
        // The account-returning paths in this class all route through here, and an empty user_id
        // never reaches ImChatLauncher.
        if (uid.length == 0) return
        ImChatLauncher.identifyUser2(CoreApplication.instance, uid)
    }

    /**
     * When WeChat is missing, this hides loading, shows a toast and returns false. Otherwise it
     * returns what sendReq reports; the authorization result does not come back through this
     * method.
     */
    fun loginWithWechat(): Boolean {
        showLoading()

        val wx = WXAPIFactory.createWXAPI(appCore, "", true)
        if (!wx.isWXAppInstalled) {
            hideLoading()
            val msg = appCore.getString(R.string.info_wechat_install)
            showToast(msg)
            return false
        }

        logInfo(this, "to wechat login")

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        return wx.sendReq(req)
    }


    fun loadAreas() {
        showLoading()
        addDisposable(repository.supportArea(placeholder, object : RequestCallback<List<AreaEntity>, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: List<AreaEntity>?) {
                hideLoading()

                // A null or empty list leaves areas, areaCode and areaText untouched. Otherwise
                // the list is copied into a new ArrayList before posting, and the first entry
                // becomes the default area.
                if (maybe != null && maybe.isNotEmpty()) {
                    val localAreas = arrayListOf<AreaEntity>()
                    localAreas.addAll(maybe)
                    areas.postValue(localAreas)

                    val first = maybe[0]
                    updateArea(first.name, first.mobile_code)
                }
            }
        }))
    }

    val areaTextLive: MutableLiveData<String>
        get() = areaText

    val areasLive: MutableLiveData<List<AreaEntity>>
        get() = areas

    val mobileCheckLive: MutableLiveData<Boolean>
        get() = mobileCheck

    val smsSentLive: MutableLiveData<Boolean>
        get() = smsSent

    val passwordResetLive: MutableLiveData<Boolean>
        get() = passwordReset

    val loginLive: MutableLiveData<Boolean>
        get() = loginResult

    val verifyLive: MutableLiveData<Boolean>
        get() = verifyResult

    val sysConfigLive: MutableLiveData<Boolean>
        get() = sysConfig

    /**
     * Also ends each account login path. There the success branch skips hideLoading, so loading
     * stays up until this request's onSuccess hides it. Posting true or false to sysConfigLive is
     * the last signal of that flow.
     */
    fun loadSysConfig() {

        showLoading()
        addDisposable(repository.sysContant(placeholder, object : RequestCallback<SysContant, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: SysContant?) {
                hideLoading()
                if (maybe != null) {
                    AppSettings.instance.setSysContant(maybe, true)
                    sysConfig.postValue(true)
                } else {
                    sysConfig.postValue(false)
                }
            }
        }))
    }

    fun checkMobile(mobileCode: String, mobile: String) {

        showLoading()
        this.mobile = mobile

        addDisposable(repository.checkPhoneExist(mobileCode, mobile, object : RequestCallback<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: String?) {
                hideLoading()
                // Only the exact string "1" counts as success. A null reply or any other string
                // posts false.
                if (maybe != null && maybe == "1") {
                    smsSent.postValue(true)
                } else {
                    smsSent.postValue(false)
                }
            }
        }))
    }

    fun verifyCode(code: String, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.smsCheck(code, mobile, object : RequestCallback<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: String?) {
                hideLoading()

                if (maybe != null && maybe == "1") {
                    verifyResult.postValue(true)
                } else {
                    // A reply other than "1" is shown as a toast. A null reply posts false with no
                    // toast.
                    maybe?.let { showToast(it) }
                    verifyResult.postValue(false)
                }
            }
        }))
    }

    fun register(params: HashMap<String, String>) {

        showLoading()
        addDisposable(repository.register(params, object : RequestCallback<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: AccountEntity?) {
                // A non-null account runs the shared success chain. A null account only hides
                // loading and posts nothing.
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                } else {
                    hideLoading()
                }
            }
        }))
    }

    /**
     * The outcome shows on sysConfigLive, not loginLive: a successful login ends only with
     * loadSysConfig's post.
     */
    fun loginWithPassword(username: String, password: String) {

        showLoading()
        addDisposable(repository.login(username, password, object : RequestCallback<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: AccountEntity?) {
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                } else {
                    hideLoading()
                }
            }
        }))
    }

    fun bindThirdLoginMobile(map: Map<String, String>) {

        showLoading()
        addDisposable(repository.thirdBindMobile(map, object : RequestCallback<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: AccountEntity?) {
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                } else {
                    hideLoading()
                }
            }
        }))
    }

    /**
     * Arguments reach resetPwd in the order mobile, code, pwd. A reply of 1 posts true; anything
     * else, including null, posts false.
     */
    fun resetPassword(pwd: String, code: String, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.resetPwd(mobile, code, pwd, object : RequestCallback<Int, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: Int?) {
                hideLoading()
                if (maybe != null && maybe == 1) {
                    passwordReset.postValue(true)
                } else {
                    passwordReset.postValue(false)
                }
            }
        }))
    }

    /**
     * With no arguments this uses the stored areaCode and mobile. The result goes to loginResult
     * (loginLive), and only a reply of 1 maps to true.
     */
    fun sendSmsCode(mobileCode: String = this.areaCode, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.smsSend(mobileCode, mobile, object : RequestCallback<Int, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: Int?) {

                hideLoading()
                if (maybe != null && maybe == 1) {
                    loginResult.postValue(true)
                } else {
                    loginResult.postValue(false)
                }
            }
        }))
    }

    /**
     * Defaults to the stored areaCode and mobile, so updateArea or loadAreas and checkMobile must
     * run first. A reply other than "1" is shown as a toast and posts false to mobileCheck.
     */
    fun bindPhone(smsCode: String, mobile_code: String = this.areaCode, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.bindPhone(mobile_code, mobile, smsCode, object : RequestCallback<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onSuccess(maybe: String?) {
                hideLoading()
                if (maybe != null && maybe == "1") {
                    mobileCheck.postValue(true)
                } else {
                    maybe?.let { showToast(it) }
                    mobileCheck.postValue(false)
                }
            }
        }))
    }
}
