package au.com.eldeza.android

import android.content.Intent
import android.graphics.Point
import android.text.TextUtils
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.jpush.JPushHelper
import au.com.eldeza.android.ui.account.AccountActivity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class TokenInterceptor : Interceptor {

    private var token: String by PreferenceDelegate(CoreApplication.getInstance(), "token", "")
    private var uid: String by PreferenceDelegate(CoreApplication.getInstance(), "A_user_id", "")
    private val notify: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "notification_enable",
        ""
    )
    // 定位城市id
    private var cityIdValueSp: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "cityId",
        "4"
    )
    // 定位国家id
    private var countryIdValueSp: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "countryId",
        CountryENType.CountryAU.value.toString()
    )
    private var lang: String = ""

    var latitude: String by PreferenceDelegate(CoreApplication.getInstance(), "latitude", "0")
    var longitude: String by PreferenceDelegate(CoreApplication.getInstance(), "longitude", "0")

    private var currAddressId: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "current_address_id",
        ""
    )
    private var currLat: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "current_lat",
        ""
    )
    private var currLng: String by PreferenceDelegate(
        CoreApplication.getInstance(),
        "current_lng",
        ""
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequst = chain.request()
        // Every request through here must carry a body; a bodyless request throws here. The
        // rebuilt request is always sent as POST, whatever the original method.
        val response = chain.proceed(buildRequest(originalRequst.body!!, originalRequst.newBuilder(), this.token))

        handleResponse(response)
        return response
    }

    private fun handleResponse(response: Response) {
        if (!response.isSuccessful) {
            // 如果请求不成功，不要处理
            return
        }
        val responseBody = response.body!!
        val source = responseBody.source()
        // Buffer the entire body.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer()
        // 不要对很大的内容进行处理
        if (buffer.size > 600) {
            logError(this, "TokenInterceptor buffer.size()>600 return")
            return
        }
        val charset = Charset.forName("UTF-8")
        val responseData = buffer.clone().readString(charset)

        // 转化为json的String数据
        if (responseData.isNullOrEmpty()) {
            return
        }
        // A small body that is not a JSON object with an integer "ret" throws out of intercept.
        val json = JSONObject(responseData)
        val ret = json.getInt("ret")
        // 402 ends the session: stored session data and the push alias are cleared, the chat
        // client is logged out, and the account screen is opened.
        if (ret == 402) {
            AccountInfo.instance
                .clear()

            JPushHelper.clearAlias()
            if (token.isNotEmpty()) {
                ImChatLauncher.logout(CoreApplication.getInstance())
            }

            if (AppSettings.getInstance().isAccountShowHas) {
                // 当前是登陆页面，就不要再每次跳转了
                return
            }
            val intent = Intent(CoreApplication.getInstance().baseContext, AccountActivity::class.java)
            // Required because the activity is started from the application context, not from an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            CoreApplication.getInstance().baseContext.startActivity(intent)

        }
    }

    private fun buildRequest(requestBody: RequestBody, builder: Request.Builder, token: String): Request {
        // Read once per interceptor instance; a later language change is not picked up by this
        // instance.
        if (lang.isEmpty()) {
            lang = LanguageTool.getLanguage(CoreApplication.getInstance())
        }
        if (requestBody is MultipartBody) {
            return builder.post(requestBody).build()
        } else {
            // Any body that is neither multipart nor form data fails this cast.
            requestBody as FormBody
            val builder2 = FormBody.Builder()
            // capital_id and country_id already sent by the caller win over the stored location
            // defaults. Other common keys are always appended, even if the caller already set
            // them.
            var hasCapitalId = false
            var hasCountryId = false
            for (i3 in 0 until requestBody.size) {
                if (TextUtils.equals("capital_id", requestBody.name(i3))) {
                    hasCapitalId = true
                }
                if (TextUtils.equals("country_id", requestBody.name(i3))) {
                    hasCountryId = true
                }
                builder2.add(requestBody.name(i3), requestBody.value(i3))
            }
            builder2.add("token", token)
            builder2.add("user_id", uid)
            builder2.add("apiVersion", "20210201")

            val pkg_name = CoreApplication.getInstance().packageName
            builder2.add("pkgname", pkg_name)

            val appVersion = CoreApplication.getInstance().packageManager.getPackageInfo(CoreApplication.getInstance().packageName, 0).versionName
            builder2.add("appVersion", appVersion)
            builder2.add("systemType", "android")

            val point = Point()
            CoreApplication.getInstance().getWindowService().defaultDisplay.getRealSize(point)
            builder2.add("deviceWidth", point.x.toString())
            builder2.add("deviceHeight", point.y.toString())
            if (notify.isNotEmpty()) {
                builder2.add("is_notify", notify)
            }

            builder2.add("lang", lang)

            // 公共参数
            if (!hasCapitalId) {
                builder2.add("capital_id", cityIdValueSp)
            }
            if (!hasCountryId) {
                builder2.add("country_id", countryIdValueSp)
            }
            // Coordinates are sent only when both differ from the "0" default, so a location that
            // was never stored is left out.
            if ("0" != latitude && "0" != longitude) {
                builder2.add("lat", latitude)
                builder2.add("lng", longitude)
            }


            //用户当前选择的地址
            if (currAddressId.isNotEmpty()) {
                builder2.add("current_address_id", currAddressId)
            }
            if (currLat.isNotEmpty()) {
                builder2.add("current_lat", currLat)
            }
            if (currLng.isNotEmpty()) {
                builder2.add("current_lng", currLng)
            }

            return builder.post(builder2.build()).build()
        }
    }
}
