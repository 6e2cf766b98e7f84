/*
 * Wraps account, profile, wallet and task requests of a lazily built ApiService, each in an
 * io_main Observable that the caller subscribes to. Most requests attach showLoading to
 * subscription, and login, bindThirdAccount, fetchSysConfig and updateAccount copy the response
 * data into AccountInfo or AppSettings as each item arrives. The SMS steps are stateful:
 * sendSmsCode, checkSmsCode, bindMobile and resetPassword read the area code and phone stored
 * through the setters, so the setters must run before those requests are built.
 */
package au.com.eldeza.android

import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

/**
 * Account, profile and wallet requests of the personal screens. Each request is returned as an
 * Observable on io_main for the screen to subscribe; the area code and phone of the SMS steps are
 * kept here between screens.
 */
class AccountViewModel : LoadingViewModel() {

    /**
     * Built on first use and then shared by every request of this view model.
     */
    private val api: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }
    private var mobileCode = ""
    private var phone = ""

    fun getMobileCode(): String = mobileCode

    fun setMobileCode(code: String) {
        mobileCode = code
    }

    fun getPhone(): String = phone

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun login(username: String, password: String) =
        api.login(username, password).io_main().doOnSubscribe { showLoading() }.doOnNext {
            // A response with null data fails the !! with a NullPointerException, so AccountInfo
            // is left unchanged for that item.
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun getAreas() = api.fetchMobileCodes(placeholder).io_main().doOnSubscribe { showLoading() }

    /**
     * Uses its own arguments and leaves the stored area code and phone as they were, so
     * sendSmsCode still needs the setters.
     */
    fun checkPhone(mobileCode: String, phone: String) =
        api.checkMobileExists(mobileCode, phone).io_main().doOnSubscribe { showLoading() }

    /**
     * The stored values are read when this function is called, so the request keeps the area code
     * and phone set at that moment; later setter calls do not change it.
     */
    fun sendSmsCode() = api.sendVerifyCode(mobileCode, phone).io_main().doOnSubscribe { showLoading() }

    /**
     * Only the stored phone goes with the code; neither this nor resetPassword sends the area
     * code.
     */
    fun checkSmsCode(smsCode: String) = api.verifyCode(phone, smsCode).io_main().doOnSubscribe { showLoading() }

    fun bindMobile(smsCode: String) =
        api.bindMobile(mobileCode, phone, smsCode).io_main().doOnSubscribe { showLoading() }

    fun resetPassword(password: String, smsCode: String) =
        api.resetPassword(phone, smsCode, password).io_main().doOnSubscribe { showLoading() }

    fun bindThirdAccount(params: Map<String, String>) =
        api.bindMobileAfterThirdLogin(params).io_main().doOnSubscribe { showLoading() }.doOnNext {
            AccountInfo.instance.updateFrom(it.data!!)
        }

    /**
     * Shows no loading indicator, unlike most requests here.
     */
    fun fetchSysConfig() = api.fetchSystemConstants(placeholder).io_main().doOnNext {
        AppSettings.instance.setSysContant(it.data!!, true)
    }

    fun updateUserInfo(map: Map<String, String>) = updateAccount(map, true)

    /**
     * isLoading only decides whether showLoading runs on subscribe. hideLoading runs on each item
     * either way, before the account is updated.
     */
    fun updateAccount(map: Map<String, String>, isLoading: Boolean) =
        api.updateUserInfo(map).io_main().doOnSubscribe { if (isLoading) showLoading() }.doOnNext {
            hideLoading()
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun checkVersion() = api.checkUpdate(placeholder).io_main().doOnSubscribe { showLoading() }

    fun feedback(map: Map<String, String>) = api.addFeedback(map).io_main().doOnSubscribe { showLoading() }

    fun applyDriver(map: Map<String, String>) = api.applyDriver(map).io_main().doOnSubscribe { showLoading() }

    /** The member (VIP area) information. */
    val repository get() = api.fetchMemberInfo(placeholder).io_main()

    /** Opal sign-in and records use the "OPAL" source. */
    fun loadTransRecords() = api.fetchOpalRecords(placeholder).io_main()

    fun loadSignPage() = api.fetchSignInPage("OPAL").io_main()

    fun signIn() = api.signIn("OPAL").io_main()

    fun getTaskGroups() = api.fetchTaskList(placeholder).io_main()
}
