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
import java.util.HashMap

class LoginViewModel : LoadingViewModel() {

    private val repository: AccountRepository = AccountRepository()
    private val apiLazy = lazy {
        NetWork.build(ApiService::class.java, HttpConfig(), true) as ApiService
    }

    private var areaCode = ""
    private var mobile = ""

    private val areas = MutableLiveData<List<AreaEntity>>()
    private val areaText = MutableLiveData<String>()
    private val mobileCheck = MutableLiveData<Boolean>()
    private val sysConfig = MutableLiveData<Boolean>()
    private val smsSent = MutableLiveData<Boolean>()
    private val passwordReset = MutableLiveData<Boolean>()
    private val loginResult = MutableLiveData<Boolean>()
    private val verifyResult = MutableLiveData<Boolean>()

    private val api: ApiService
        get() = apiLazy.value

    fun updateArea(name: String, code: String) {
        areaCode = code
        areaText.postValue("$name $code")
    }

    fun thirdPartyLogin(type: String, data: String): Observable<HttpResult<ThirdAccountToEntity>> {

        return api.thirdPartyLogin(type, data)
                .io_main()
                .doOnSubscribe({
                    showLoading()
                })
                .doOnNext {
                    if (it.getData()!!.code == "1") {
                        AccountInfo.instance.updateFrom(it.getData()!!.user)
                        loginIm(it.getData()!!.user.user_id)
                    }
                }
    }

    @Throws(MethodNotAllowedException::class)
    fun loginIm(uid: String) {
        if (uid.length == 0) return
        ImChatLauncher.login(CoreApplication.instance, uid)
    }

    fun loginWithWechat(): Boolean {
        showLoading()

        val wx = WXAPIFactory.createWXAPI(appCore, "", true)
        if (!wx.isWXAppInstalled) {
            hideLoading()
            val msg = appCore.getString(R.string.info_wechat_install)
            showToast(msg)
            return false
        }

        L(this, "to wechat login")

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        return wx.sendReq(req)
    }


    fun loadAreas() {
        showLoading()
        addDisposable(repository.supportArea(placeholder, object : ResultCallback2<List<AreaEntity>, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: List<AreaEntity>?) {
                hideLoading()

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

    fun getAreaCode(): String {
        return areaCode
    }

    fun getAreaTextLive(): MutableLiveData<String> {
        return areaText
    }

    fun getAreasLive(): MutableLiveData<List<AreaEntity>> {
        return areas
    }

    fun getMobileCheckLive(): MutableLiveData<Boolean> {
        return mobileCheck
    }

    fun getMobile(): String {
        return this.mobile
    }

    fun getSmsSentLive(): MutableLiveData<Boolean> {
        return smsSent
    }

    fun getPasswordResetLive(): MutableLiveData<Boolean> {
        return passwordReset
    }

    fun getLoginLive(): MutableLiveData<Boolean> {
        return loginResult
    }

    fun getVerifyLive(): MutableLiveData<Boolean> {
        return verifyResult
    }

    fun getSysConfigLive(): MutableLiveData<Boolean> {
        return sysConfig
    }

    fun loadSysConfig() {

        showLoading()
        addDisposable(repository.sysContant(placeholder, object : ResultCallback2<SysContant, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: SysContant?) {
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

        addDisposable(repository.checkPhoneExist(mobileCode, mobile, object : ResultCallback2<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: String?) {
                hideLoading()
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
        addDisposable(repository.smsCheck(code, mobile, object : ResultCallback2<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: String?) {
                hideLoading()

                if (maybe != null && maybe == "1") {
                    verifyResult.postValue(true)
                } else {
                    showToast(maybe!!)
                    verifyResult.postValue(false)
                }
            }
        }))
    }

    fun loginWithParams(params: HashMap<String, String>) {

        showLoading()
        addDisposable(repository.register(params, object : ResultCallback2<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: AccountEntity?) {
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                }
            }
        }))
    }

    fun loginWithPassword(username: String, password: String) {

        showLoading()
        addDisposable(repository.login(username, password, object : ResultCallback2<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: AccountEntity?) {
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                }
            }
        }))
    }

    fun loginWithMap(map: Map<String, String>) {

        showLoading()
        addDisposable(repository.thirdBindMobile(map, object : ResultCallback2<AccountEntity, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: AccountEntity?) {
                if (maybe != null) {
                    AccountInfo.instance.updateFrom(maybe)
                    loginIm(maybe.user_id)
                    loadSysConfig()
                }
            }
        }))
    }

    fun resetPassword(pwd: String, code: String, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.resetPwd(mobile, code, pwd, object : ResultCallback2<Int, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: Int?) {
                hideLoading()
                if (maybe != null && maybe == 1) {
                    passwordReset.postValue(true)
                } else {
                    passwordReset.postValue(false)
                }
            }
        }))
    }

    fun sendSmsCode(mobileCode: String = this.areaCode, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.smsSend(mobileCode, mobile, object : ResultCallback2<Int, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: Int?) {

                hideLoading()
                if (maybe != null && maybe == 1) {
                    loginResult.postValue(true)
                } else {
                    loginResult.postValue(false)
                }
            }
        }))
    }

    fun setAreaCode(areaCode: String){
        this.areaCode = areaCode
    }

    fun setMobile(mobile: String){
        this.mobile = mobile
    }

    fun verifySmsCode(smsCode: String, mobile_code: String = this.areaCode, mobile: String = this.mobile) {

        showLoading()
        addDisposable(repository.bindPhone(mobile_code, mobile, smsCode, object : ResultCallback2<String, Throwable> {
            override fun onError(ex: Throwable) {
                showError(ex)
            }

            override fun onResult(maybe: String?) {
                hideLoading()
                if (maybe != null && maybe == "1") {
                    mobileCheck.postValue(true)
                } else {
                    showToast(maybe!!)
                    mobileCheck.postValue(false)
                }
            }
        }))
    }
}
