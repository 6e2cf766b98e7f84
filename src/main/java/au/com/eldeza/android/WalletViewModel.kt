/*
 * Wraps ApiService calls for the wallet screens, each method returning the service's stream passed
 * through io_main. Some calls show loading when subscribed. Some copy results into the three
 * observable lists or into AccountInfo. These side effects run only once the caller subscribes, so
 * nothing happens from calling a method alone.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.BillEntity
import au.com.eldeza.android.entity.CreditCardEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class WalletViewModel : LoadingViewModel() {

    /**
     * The service is built on first use, not when the view model is created.
     */
    private val apiService: ApiService by lazy {
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }
    /**
     * The public properties below return these same objects, so callers can observe and also
     * change them.
     */
    private val billListLiveData: MutableLiveData<MutableList<BillEntity>> = MutableLiveData()
    private val cardListLiveData: MutableLiveData<MutableList<CreditCardEntity>> = MutableLiveData()
    private val advsLiveData: MutableLiveData<MutableList<XEntity>> = MutableLiveData()

    val billList: MutableLiveData<MutableList<BillEntity>>
            get() = billListLiveData

    val cardList: MutableLiveData<MutableList<CreditCardEntity>>
        get() = cardListLiveData

    val advs: MutableLiveData<MutableList<XEntity>>
        get() = advsLiveData


    /**
     * The loaders change these lists in place through value!!, which relies on these initial empty
     * lists.
     */
    init {
        billListLiveData.value = mutableListOf()
        cardListLiveData.value = mutableListOf()
        advsLiveData.value = mutableListOf()
    }


    /**
     * Loading is shown only when isLoading is true; it is hidden only when a response arrives, and
     * a null data throws inside doOnNext.
     */
    fun updateUserInfo(map: Map<String, String>, isLoading : Boolean = true) =
        apiService.updateUserInfo(map).io_main().doOnSubscribe {
           if (isLoading) showLoading()
        }.doOnNext {
            hideLoading()
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun bindMobileAndSetPayPassword(
        mobileCode : String,
        mobile: String,
        smsCode: String,
        pwdMd5: String
    ) =
        apiService.bindMobileAndSetPayPassword(mobileCode, mobile, smsCode, pwdMd5).io_main().doOnSubscribe { showLoading() }

    fun resetPayPasswordByCode(code: String, pwdMd5: String) =
        apiService.resetPayPasswordByCode(code, pwdMd5).io_main().doOnSubscribe { showLoading() }.doOnNext {
            // The returned flag becomes the account's pay password state.
            AccountInfo.instance.has_pay_password = it.data!!
        }

    fun unbindCommbankCard(cardId: String, pwdMd5: String) =
        apiService.unbindCommbankCard(cardId, pwdMd5).io_main().doOnSubscribe { showLoading() }

    fun loadAdverts() =
        apiService.fetchMyAdverts(placeholder).io_main().doOnNext {
            // The list is changed in place without setting value, so observers are not notified by
            // this change.
            advs.value!!.clear()
            advs.value!!.addAll(it.data!!)
        }

    fun fetchOpalRecords() =
        apiService.fetchOpalRecords(placeholder).io_main()

    fun fetchTaskList() =
        apiService.fetchTaskList(placeholder).io_main()

    /**
     * Both sign-in calls always pass the fixed "OPAL" argument.
     */
    fun fetchSignInPage() =
        apiService.fetchSignInPage("OPAL").io_main()

    fun signIn() =
        apiService.signIn("OPAL").io_main()

    fun fetchUserInfo () =
        apiService.fetchUserInfo(placeholder).io_main().doOnNext {
            AccountInfo.instance.updateFrom(it.data!!)
        }

    fun checkUpdate() =
        apiService.checkUpdate(placeholder).io_main().doOnSubscribe { showLoading() }

    fun fetchMemberInfo() =
        apiService.fetchMemberInfo(placeholder).io_main()


    fun fetchWallet() =
        apiService.fetchWallet(placeholder).io_main()

    fun setPayPassword(pwdMd5: String) =
        apiService.setPayPassword(pwdMd5).io_main().doOnSubscribe { showLoading() }.doOnNext {
            AccountInfo.instance.has_pay_password = it.data!!
        }

    fun transferOpal(params: ConcurrentHashMap<String, String>) =
        apiService.transferOpal(params).io_main()

    /**
     * Delegates to uploadImageFile.
     */
    fun uploadFileToServer(file: File) = this.uploadImageFile(file)

    fun applyDriver(map: Map<String, String>) =
        apiService.applyDriver(map).io_main().doOnSubscribe { showLoading() }


    /**
     * page must parse as an integer; "1" clears the list and "2" appends another page of up to 20
     * by default.
     */
    fun fetchBills(page: String, pageSize: String = "20") =
        apiService.fetchBills(page, pageSize).io_main().doOnNext {
            // the first page replaces the list, later pages are appended
            if (page.toInt() == 1)
                billList.value!!.clear()
            billList.value!!.addAll(it.data!!)
        }

    fun previewCashout(amount: String, currency: String) =
            apiService.previewCashout(amount, currency).io_main()

    fun addFeedback(params : ConcurrentHashMap<String, String>) =
        apiService.addFeedback(params).io_main().doOnSubscribe{ showLoading() }

    fun submitCashout(params: ConcurrentHashMap<String, String>) =
        apiService.submitCashout(params).io_main()


    fun fetchCreditCards(params: Map<String, String>) =
            apiService.fetchCreditCards(params).io_main().doOnSubscribe { showLoading() }.doOnNext {
                // Each response replaces the whole card list.
                cardList.value!!.clear()
                cardList.value!!.addAll(it.data!!)
            }

    /**
     * Shows loading while the card is being bound.
     */
    fun bindCommbankCard(
        cardNum: String,
        month: String,
        year: String,
        security: String
    ) =
            apiService.bindCommbankCard(cardNum, month, year, security).io_main().doOnSubscribe { showLoading() }

}
