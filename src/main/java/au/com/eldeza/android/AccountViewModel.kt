package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.BillEntity
import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main

/**
 * Account, profile and wallet requests of the personal screens. Each request is returned as an
 * Observable on io_main for the screen to subscribe; the area code and phone of the SMS steps are
 * kept here between screens.
 */
class AccountViewModel : LoadingViewModel() {

    private val api: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }
    private var mobileCode = ""
    private var phone = ""

    val billList = MutableLiveData<MutableList<BillEntity>>(mutableListOf())
    val cardList = MutableLiveData<MutableList<CreditCardEntity>>(mutableListOf())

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
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun getAreas() = api.fetchMobileCodes(placeholder).io_main().doOnSubscribe { showLoading() }

    fun checkPhone(mobileCode: String, phone: String) =
        api.checkMobileExists(mobileCode, phone).io_main().doOnSubscribe { showLoading() }

    fun sendSmsCode() = api.sendVerifyCode(mobileCode, phone).io_main().doOnSubscribe { showLoading() }

    fun checkSmsCode(smsCode: String) = api.verifyCode(phone, smsCode).io_main().doOnSubscribe { showLoading() }

    fun checkBindCode(smsCode: String) =
        api.bindMobile(mobileCode, phone, smsCode).io_main().doOnSubscribe { showLoading() }

    fun resetPassword(password: String, smsCode: String) =
        api.resetPassword(phone, smsCode, password).io_main().doOnSubscribe { showLoading() }

    fun bindThirdAccount(params: Map<String, String>) =
        api.bindMobileAfterThirdLogin(params).io_main().doOnSubscribe { showLoading() }.doOnNext {
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun fetchSysConfig() = api.fetchSystemConstants(placeholder).io_main().doOnNext {
        AppSettings.instance.setSysContant(it.data!!, true)
    }

    fun updateUserInfo(map: Map<String, String>) = updateAccount(map, true)

    fun updateAccount(map: Map<String, String>, isLoading: Boolean) =
        api.updateUserInfo(map).io_main().doOnSubscribe { if (isLoading) showLoading() }.doOnNext {
            hideLoading()
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun checkVersion() = api.checkUpdate(placeholder).io_main().doOnSubscribe { showLoading() }

    fun feedback(map: Map<String, String>) = api.addFeedback(map).io_main().doOnSubscribe { showLoading() }

    fun applyDriver(map: Map<String, String>) = api.applyDriver(map).io_main().doOnSubscribe { showLoading() }

    fun addCard(cardNum: String, month: String, year: String, security: String) =
        api.bindCommbankCard(cardNum, month, year, security).io_main().doOnSubscribe { showLoading() }

    fun fetchCards(params: Map<String, String>) =
        api.fetchCreditCards(params).io_main().doOnSubscribe { showLoading() }.doOnNext {
            cardList.value!!.clear()
            cardList.value!!.addAll(it.data!!)
        }

    /** Page "1" replaces the list; later pages are appended. */
    fun fetchBills(page: String, pageSize: String = "20") =
        api.fetchBills(page, pageSize).io_main().doOnNext {
            if (page.toInt() == 1) billList.value!!.clear()
            billList.value!!.addAll(it.data!!)
        }

    val wallet get() = api.fetchWallet(placeholder).io_main()

    /** The member (VIP area) information. */
    val repository get() = api.fetchMemberInfo(placeholder).io_main()

    fun preview(amount: String, currency: String) = api.previewCashout(amount, currency).io_main()

    fun submitOutMoney(params: Map<String, String>) = api.submitCashout(params).io_main()

    fun setPayPwdWithPhone(mobileCode: String, mobile: String, smsCode: String, pwdMd5: String) =
        api.bindMobileAndSetPayPassword(mobileCode, mobile, smsCode, pwdMd5).io_main().doOnSubscribe { showLoading() }

    fun setPayPwdWithSms(smsCode: String, pwdMd5: String) =
        api.resetPayPasswordByCode(smsCode, pwdMd5).io_main().doOnSubscribe { showLoading() }.doOnNext {
            AccountInfo.instance.has_pay_password = it.data!!
        }

    fun setPayPwd(pwdMd5: String) =
        api.setPayPassword(pwdMd5).io_main().doOnSubscribe { showLoading() }.doOnNext {
            AccountInfo.instance.has_pay_password = it.data!!
        }

    /** Opal sign-in and records use the "OPAL" source. */
    fun loadTransRecords() = api.fetchOpalRecords(placeholder).io_main()

    fun loadSignPage() = api.fetchSignInPage("OPAL").io_main()

    fun signIn() = api.signIn("OPAL").io_main()

    fun getTaskGroups() = api.fetchTaskList(placeholder).io_main()
}
