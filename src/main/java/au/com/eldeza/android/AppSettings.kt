/*
 * A process-wide settings holder that keeps some values in memory as LiveData for the UI to
 * observe, and others across launches through PreferenceDelegate properties. Callers get the
 * single object through Holder.instance. Public setters and update methods pass through private
 * write helpers to the delegated properties, and getters read back through matching read helpers.
 * City name lookup draws on both stores: once the in-memory city list is filled, it refreshes the
 * stored name for the current city id. System constants are cached in LiveData and filled on
 * demand from AppConfigStore.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.AreaEntity
import au.com.eldeza.android.entity.CityEntity
import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.entity.WeatherEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor leaves Holder's lazy instance as the only way to get this class, so
 * every caller shares the same LiveData objects and preference keys.
 */
class AppSettings private constructor() {

    private val areaList = MutableLiveData<List<AreaEntity>>()
    private val cityList = MutableLiveData<List<CityEntity>>()
    private val hotKeys = MutableLiveData<List<String>>()
    private val searchTabs = MutableLiveData<List<XTxtEntity>>()
    /**
     * A null value here means nothing is cached, so getSysContant rebuilds the constants from
     * AppConfigStore on its next call.
     */
    private val sysContant = MutableLiveData<SysContant?>()//系统属性

    /**
     * Unlike the other LiveData fields, this one is public and is written directly by outside
     * code.
     */
    val startAdvert = MutableLiveData<XEntity?>()
    private val weather = MutableLiveData<WeatherEntity?>()

    private val maskAdvert = MutableLiveData<XEntity?>()

    private val maskAdvertCityId = MutableLiveData<String?>()

    /**
     * Each delegated property reads or writes its preference key on every access and returns the
     * given default when the key is absent. The stored city id starts as "4", and the stored
     * country id starts as CountryAU's value turned into a string.
     */
    private var cityIdValueSp by PreferenceDelegate(
        CoreApplication.instance,
        "cityId",
        "4"
    )
    private var countryIdValueSp by PreferenceDelegate(
        CoreApplication.instance,
        "countryId",
        CountryENType.CountryAU.value.toString()
    )

    /**
     * "unknow" is a marker value: getCityName treats an English name equal to it as missing.
     */
    private var cityNameValueSp by PreferenceDelegate(CoreApplication.instance, "cityName", "unknow")

    private var cityNameEnValueSp by PreferenceDelegate(
        CoreApplication.instance,
        "cityNameEn",
        "unknow"
    )

    private var startAdvertPath by PreferenceDelegate(
        CoreApplication.instance,
        "startAdvertPath",
        ""
    )
    private var msgId by PreferenceDelegate(
        CoreApplication.instance,
        "msg_in_app",
        ""
    )


    private var notify by PreferenceDelegate(
        CoreApplication.instance,
        "notification_enable",
        ""
    )

    var currAddressId by PreferenceDelegate(
        CoreApplication.instance,
        "current_address_id",
        ""
    )

    var currLat by PreferenceDelegate(
        CoreApplication.instance,
        "current_lat",
        ""
    )

    var currLng by PreferenceDelegate(
        CoreApplication.instance,
        "current_lng",
        ""
    )

    var currAddress by PreferenceDelegate(
        CoreApplication.instance,
        "current_address",
        ""
    )

    var orderCheckTag by PreferenceDelegate(
        CoreApplication.instance,
        "oreder_status_check",
        false
    )



    var accountShowHas by PreferenceDelegate(
        CoreApplication.instance,
        "account_show_has",
        false
    )

    private var topDistance by PreferenceDelegate(CoreApplication.instance, "topDistance", 0)

    private var hostUrl by PreferenceDelegate(CoreApplication.instance, "hostNewUrl", "")

    var indexBgcolor by PreferenceDelegate(
        CoreApplication.instance,
        "IndexFragBGColor",
        ""
    )
    var indexBgcolorLeft by PreferenceDelegate(
        CoreApplication.instance,
        "IndexFragBGColorLeft",
        ""
    )
    var indexBgcolorRight by PreferenceDelegate(
        CoreApplication.instance,
        "IndexFragBGColorRight",
        ""
    )

    private var bgPath by PreferenceDelegate(
        CoreApplication.instance,
        "IndexFragBGColorPath",
        ""
    )

    //第一次进入购物车，需引导页引导 首次进入（true）
    var guideShopCar by PreferenceDelegate(
        CoreApplication.instance,
        "guide_shopcar",
        true
    )

    //第一次进入订单，需引导页引导 首次进入（true）
    var guideOrder by PreferenceDelegate(
        CoreApplication.instance,
        "guide_order",
        true
    )

    //第一次进入邮箱订单，需引导页引导 首次进入（true）
    var guideEmail by PreferenceDelegate(
        CoreApplication.instance,
        "order_email",
        true
    )



    /**
     * These getters hand out the same MutableLiveData instances held here, so any observer or
     * writer elsewhere shares state with this object.
     */
    val maskAdvertLive: MutableLiveData<XEntity?>
        get() = maskAdvert
    val maskAdvertCityIdLive: MutableLiveData<String?>
        get() = maskAdvertCityId

    /**
     * The value is read again from preferences on each access, so it shows a setCityId call at
     * once.
     */
    val cityId: String
        get() = readCityId()

    fun getCityList(): MutableLiveData<List<CityEntity>> {
        return this.cityList
    }

    /**
     * With a non-empty city list, the method looks for the entry whose id equals the stored city
     * id and overwrites the stored name with that entry's name. It then returns the stored name
     * whatever the language. If no entry matches, the old stored name comes back unchanged. With
     * an empty list, language "en" returns the English name unless it is empty or "unknow". For
     * example, cityNameEn "unknow" gives cityName instead.
     */
    fun getCityName(): String {
        if (this.cityList.value != null && this.cityList.value!!.isNotEmpty()) {
            var i = 0
            val n = this.cityList.value!!.size
            while (i < n) {
                if (this.cityList.value!![i].id == cityId) {
                    writeCityName(this.cityList.value!![i].name)
                    break
                }
                ++i
            }
            return readCityName()
        }
        return when (LanguageTool.getLanguage(CoreApplication.instance)) {
            "en" -> if (readCityNameEn().isNullOrEmpty() || readCityNameEn() == "unknow") readCityName()
            else readCityNameEn()
            else -> readCityName()
        }
    }

    val countryId: String
        get() = readCountryId()

    val currAddressValue: String
        get() = readCurrAddress()

    fun getHotKeys(): MutableLiveData<List<String>> {
        return this.hotKeys
    }

    val msgIdValue: String
        get() = readMsgId()

    val startAdvertPathValue: String
        get() = readStartAdvertPath()

    fun getSearchTabs(): MutableLiveData<List<XTxtEntity>> {
        return this.searchTabs
    }

    /**
     * LiveData.value may only be set on the main thread, so the first call with an empty cache
     * must happen there. The elvis operator builds fresh constants if the value is still null
     * after that.
     */
    fun getSysContant(): SysContant {
        if (sysContant.value == null) sysContant.value =
            AppConfigStore.instance.toSysContant()
        return sysContant.value ?: AppConfigStore.instance.toSysContant()
    }

    fun getWeather(): MutableLiveData<WeatherEntity?> {
        return this.weather
    }

    fun setCityName(cityName: String, cityNameEn: String) {
        writeCityName(cityName)
        // An empty English name is stored as "unknow", so getCityName falls back to the local
        // name.
        writeCityNameEn(if (cityNameEn.isEmpty()) "unknow" else cityNameEn)
    }

    fun setCountryId(countryId: Int) {
        writeCountryId(countryId.toString())
    }

    fun updateCurrLat(lat: String) {
        writeCurrLat(lat)
    }

    fun updateCurrLng(lng: String) {
        writeCurrLng(lng)
    }

    fun updateHostUrl(host: String) {
        writeHostUrl(host)
    }

    fun updateMsgId(msgId: String) {
        writeMsgId(msgId)
    }

    val bgPathValue: String
        get() = readBgPath()

    fun setBgPath(path: String, isUrl: Boolean = false) {
        // An empty path returns early, which keeps the previously stored path.
        if (path.isEmpty()) return
        writeBgPath(path)
    }

    fun updateCurrAddress(address: String) {
        writeCurrAddress(address)
    }

    fun setCityId(cityId: Int) {
        writeCityId(cityId.toString())
    }

    /**
     * hidden = true clears the cache instead of storing sys. AppConfigStore receives sys in both
     * cases, so the next getSysContant rebuilds its constants from that config.
     */
    fun setSysContant(sys: SysContant, hidden: Boolean) {
        sysContant.value = if (hidden) null else sys
        AppConfigStore.instance.applyConfig(sys)
    }

    fun updateCurrAddressId(addressId: String) {
        writeCurrAddressId(addressId)
    }

    fun setNotify(b: Boolean) {
        // Stored as the strings "1" or "0". The default "" tells apart a setting that was never
        // written.
        writeNotify(if (b) "1" else "0")
    }

    fun updateStartAdvertPath(path: String) {
        writeStartAdvertPath(path)
    }

    private fun readCityNameEn(): String {
        return cityNameEnValueSp
    }

    private fun readCityName(): String {
        return cityNameValueSp
    }

    private fun readCountryId(): String {
        return countryIdValueSp
    }

    private fun readCurrAddress(): String {
        return currAddress
    }

    private fun readMsgId(): String {
        return msgId
    }

    private fun readStartAdvertPath(): String {
        return startAdvertPath
    }

    private fun writeBgPath(bgPath: String) {
        this.bgPath = bgPath
    }

    private fun writeCityId(cityId: String) {
        cityIdValueSp = cityId
    }

    private fun writeCityNameEn(cityNameEn: String) {
        cityNameEnValueSp = cityNameEn
    }

    private fun writeCityName(cityName: String) {
        cityNameValueSp = cityName
    }

    private fun writeCountryId(countryId: String) {
        countryIdValueSp = countryId
    }

    private fun writeCurrAddress(currAddress: String) {
        this.currAddress = currAddress
    }

    private fun writeCurrAddressId(currAddressId: String) {
        this.currAddressId = currAddressId
    }

    private fun writeCurrLat(currLat: String) {
        this.currLat = currLat
    }

    private fun writeCurrLng(currLng: String) {
        this.currLng = currLng
    }

    private fun writeHostUrl(hostUrl: String) {
        this.hostUrl = hostUrl
    }

    private fun writeMsgId(msgId: String) {
        this.msgId = msgId
    }

    private fun writeNotify(notify: String) {
        this.notify = notify
    }

    private fun writeStartAdvertPath(path: String) {
        startAdvertPath = path
    }

    private fun readBgPath(): String {
        return bgPath
    }

    private fun readCityId(): String {
        return cityIdValueSp
    }


    /**
     * SYNCHRONIZED lazy creates the instance once, even if several threads ask for it first at the
     * same time. The getter is exposed to Java as instance(), and getInstance() returns the same
     * object.
     */
    companion object Holder {
        @get:JvmName("instance")
        val instance: AppSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppSettings() }

        fun getInstance(): AppSettings = instance
    }

    /**
     * This block runs inside the lazy initializer after all properties above are set up. Because
     * it sets LiveData.value, the first access to instance must come from the main thread. The
     * lists start empty rather than null, so observers and getCityName's null check see an empty
     * list before any data loads.
     */
    init {
        areaList.value = ArrayList()
        cityList.value = ArrayList()
        hotKeys.value = ArrayList()
        searchTabs.value = ArrayList()
        startAdvert.value = null
        weather.value = null
        maskAdvert.value = null
        maskAdvertCityId.value = null
    }
}
