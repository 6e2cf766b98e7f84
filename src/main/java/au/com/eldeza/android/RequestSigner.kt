package au.com.eldeza.android

import com.google.gson.JsonObject
import android.content.Context
import android.graphics.Point

import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.android.jniex.NDKTools
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate

import com.google.gson.Gson
import com.google.gson.JsonArray

import okhttp3.FormBody
import okhttp3.Request

import java.security.SecureRandom

private val nonceRandom = SecureRandom()

private val latitudeSp =
    PreferenceDelegate<String>(CoreApplication.instance, "latitude", "0")

private val longitudeSp =
    PreferenceDelegate<String>(CoreApplication.instance, "longitude", "0")

private val userSession = AccountInfo.getInstance()
private val timestampSubSp =
    PreferenceDelegate<Long>(CoreApplication.instance, "timestampSubs", 0L)
private val notifySp = PreferenceDelegate<String>(
    CoreApplication.instance,
    "notification_enable",
    ""
)
/**
 * Top-level values are read once, when this file's properties are first initialised. Later changes
 * are not picked up.
 */
private val versionName =
    CoreApplication.instance.packageManager.getPackageInfo(
        CoreApplication.instance.packageName,
        0
    ).versionName
private val languageCode = LanguageTool.getLanguage(CoreApplication.instance)

private val cityIdSp =
    PreferenceDelegate<String>(
        CoreApplication.instance,
        "cityId",
        "4"
    )

private val countrySp =
    PreferenceDelegate<String>(
        CoreApplication.instance, "countryId",
        CountryENType.CountryAU.value.toString()
    )

private val currAddressSp =
    PreferenceDelegate<String>(
        CoreApplication.instance,
        "current_address_id",
        ""
    )

private val currLatSp =
    PreferenceDelegate<String>(
        CoreApplication.instance,
        "current_lat",
        ""
    )

private val currLngSp =
    PreferenceDelegate<String>(
        CoreApplication.instance,
        "current_lng",
        ""
    )

private var latitude by latitudeSp
private var longitude by longitudeSp

private val timestampSub by timestampSubSp
private val notify by notifySp
private var cityIdValueSp by cityIdSp
private var countryIdValueSp by countrySp
private var currAddressId by currAddressSp
private var currLat by currLatSp
private var currLng by currLngSp
val cityId: String
    get() = cityIdValueSp

val countryId: String
    get() = countryIdValueSp

private val currentAddressId: String
    get() = currAddressId

private val currentLat: String
    get() = currLat

private val currentLng: String
    get() = currLng

val latitude3: String
    get() = latitude

val longitude3: String
    get() = longitude

val notify2: String
    get() = notify

val timestampSub3: Long
    get() = timestampSub

// js请求加签
fun Context.signValue(
    list: List<String>? = null,
    map: Map<String, String>? = null
): Triple<List<String>, MutableMap<String, String>, String> {
    // Keeps the digits after "0." of a random double. For example, 0.482913 gives "482913".
    val nonce = nonceRandom.nextDouble().toString().substring(2)
    val mList = mutableListOf<String>()
    val mMap = mutableMapOf<String, String>()
    if (!list.isNullOrEmpty()) {
        mList.addAll(list)
    }
    if (map!=null && !map.isNullOrEmpty()) {
        mMap.putAll(map)
    }
    // The common fields are written after the caller's map, so caller values for any of these keys
    // are overwritten.
    mList.add("token")
    mMap["token"] = userSession.getToken2()
    mList.add("user_id")
    mMap["user_id"] = userSession.getUserId()
    mList.add("apiVersion")
    mMap["apiVersion"] = "20210201"
    mList.add("pkgname")
    mMap["pkgname"] = CoreApplication.instance.packageName
    mList.add("appVersion")
    mMap["appVersion"] = versionName
    mList.add("systemType")
    mMap["systemType"] = "android"
    val point = Point()
    CoreApplication.instance.getWindowService().defaultDisplay.getRealSize(point)
    mList.add("deviceWidth")
    mMap["deviceWidth"] = point.x.toString()
    mList.add("deviceHeight")
    mMap["deviceHeight"] = point.y.toString()
    // Optional fields are left out entirely when empty, so they appear in neither the map nor the
    // signed string.
    if (notify2.isNotEmpty()) {
        mList.add("is_notify")
        mMap["is_notify"] = notify2
    }
    mList.add("lang")
    mMap["lang"] = languageCode
    mList.add("capital_id")
    mMap["capital_id"] = cityId
    mList.add("country_id")
    mMap["country_id"] = countryId
    // Location is sent only when both coordinates differ from the stored default "0".
    if (latitude3 != "0" && longitude3 != "0") {
        mList.add("lat")
        mMap["lat"] = latitude3
        mList.add("lng")
        mMap["lng"] = longitude3
    }
    if (currentAddressId.isNotEmpty()) {
        mList.add("current_address_id")
        mMap["current_address_id"] = currentAddressId
    }
    if (currentLat.isNotEmpty()) {
        mList.add("current_lat")
        mMap["current_lat"] = currentLat
    }
    if (currentLng.isNotEmpty()) {
        mList.add("current_lng")
        mMap["current_lng"] = currentLng
    }
    mList.add("timestamp")
    // Unix seconds shifted by the stored offset. For example, 1700000000 with an offset of -5
    // gives "1699999995".
    mMap["timestamp"] =
        (System.currentTimeMillis() / 1000 + timestampSub3).toString()
    mList.add("nonce")
    mMap["nonce"] = nonce

    // Keys are sorted so the string is independent of insertion order. Keys a=1 and token=x give
    // "&a=1&token=x&". The returned list stays unsorted.
    val sortedMList = mList.sorted()
    val signString = StringBuilder()
    signString.append("&")
    sortedMList.forEach {
        val value = mMap[it]
        signString.append(it)
        signString.append("=")
        signString.append(value)
        signString.append("&")
    }
    var signContent = signString.toString()
    val sign = NDKTools.getFromJNI("uploadName", "uploadValue", signContent)
        .toUpperCase()


    return Triple(mList, mMap, sign)
}

fun Context.signValue(
    request: Request,
    nonce: String
): Triple<FormBody, String, String> {
    val signString = StringBuilder()
    // The request body must be a FormBody. Any other body, or none, fails this cast.
    val formBody = request.body as FormBody
    val list = mutableListOf<String>()
    val map = mutableMapOf<String, String>()
    for (i in 0 until formBody.size) {
        // Fields named "filler" are left out of the signature but stay in the returned body.
        if (formBody.name(i) != "filler") {
            // A repeated field name keeps its last value, but it is listed once per occurrence.
            map[formBody.name(i)] = formBody.value(i)
            list.add(formBody.name(i))
        }
    }
    // Timestamp and nonce are not read from the form. The caller must send the returned timestamp
    // and the nonce it passed in.
    list.add("timestamp")
    list.add("nonce")
    val sortedMList = list.sorted()
    val timeStamp =
        (System.currentTimeMillis() / 1000 + timestampSub3).toString()

    sortedMList.forEach {
        when (it) {
            "timestamp" -> {
                signString.append("&")
                signString.append(it)
                signString.append("=")
                signString.append(timeStamp)
            }
            "nonce" -> {
                signString.append("&")
                signString.append(it)
                signString.append("=")
                signString.append(nonce)
            }
            else -> {
                val value = map[it]
                signString.append("&")
                signString.append(it)
                signString.append("=")
                signString.append(value)
            }
        }
    }
    // The trailing "&" gives the same shape as the other overload, e.g.
    // "&a=1&nonce=n&timestamp=t&".
    signString.append("&")
    var signContent = signString.toString()
    val sign = NDKTools.getFromJNI("requestName", "requestValue", signContent)
        .toUpperCase()
    return Triple(formBody, timeStamp, sign)
}

fun Context.buildjsJson(
    jsData: JsonObject
): JsonObject {
    val jsonKeyList = mutableListOf<String>()
    val jsonMap = mutableMapOf<String, String>()
    val parser = Gson()
    for (v in jsData.entrySet()) {
        jsonKeyList.add(v.key)
        // Arrays are signed as their JSON text.
        if (v.value.isJsonArray) {
            val arr: JsonArray = parser.fromJson(
                v.value,
                JsonArray::class.java
            )
            jsonMap[v.key] = arr.toString()
        } else {
            // Other values must be primitives or null. Null is signed as an empty string.
            val value = parser.fromJson(v.value, String::class.java) ?: ""
            jsonMap[v.key] = value
        }

    }
    val (_, mMap, sign) = signValue(
        jsonKeyList,
        jsonMap
    )
    // Every signed entry is written back as a string property, including the added common fields
    // and former arrays.
    for (item in mMap) {
        jsData.addProperty(item.key, item.value)
    }
    // "sign" is set last, so it replaces any "sign" property already present.
    jsData.addProperty("sign", sign)
    return jsData
}
