/*
 * Keeps the app's server-supplied configuration (links, hotline, sale-count flag and third-party
 * login flags) in PreferenceDelegate-backed properties behind one shared instance. applyConfig
 * copies a SysContant into those properties, and toSysContant rebuilds a SysContant from the
 * currently stored values or each key's default.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.SysContant
import au.com.eldeza.android.entity.ThirdLoginTag
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate

class AppConfigStore private constructor() {

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers share one instance; the
         * private constructor makes this the only way to get one.
         */
        val instance: AppConfigStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfigStore() }
    }

    /**
     * Each property reads and writes through PreferenceDelegate under the quoted key, with the
     * third argument as its default.
     */
    private var customer_hotline by PreferenceDelegate(CoreApplication.instance, "customer_hotline", "")
    private var business_cooperation by PreferenceDelegate(CoreApplication.instance, "business_cooperation", "")
    private var about_us by PreferenceDelegate(CoreApplication.instance, "about_us", "")
    private var user_agreement by PreferenceDelegate(CoreApplication.instance, "user_agreement", "")
    private var user_privacy_policy by PreferenceDelegate(CoreApplication.instance, "user_privacy_policy", "")
    private var opal_agreement by PreferenceDelegate(CoreApplication.instance, "opal_agreement", "")
    private var user_report by PreferenceDelegate(CoreApplication.instance, "user_report", "")
    private var goods_categories_url by PreferenceDelegate(CoreApplication.instance, "goods_categories_url", "")
    private var download by PreferenceDelegate(CoreApplication.instance, "download", "")
    private var invitation_url by PreferenceDelegate(CoreApplication.instance, "invitation_url", "")
    private var video by PreferenceDelegate(CoreApplication.instance, "video", "")
    private var member_centre by PreferenceDelegate(CoreApplication.instance, "member_centre", "")
    /**
     * Defaults to "0" rather than an empty string, and applyConfig falls back to the same "0" when
     * the server value is null.
     */
    private var show_sale_count by PreferenceDelegate(CoreApplication.instance, "show_sale_count", "0")

    private var tl_facebook by PreferenceDelegate(CoreApplication.instance, "TL_facebook", "1")
    private var tl_google by PreferenceDelegate(CoreApplication.instance, "TL_google", "1")
    private var tl_wechat by PreferenceDelegate(CoreApplication.instance, "TL_wechat", "1")
    private var tl_qq by PreferenceDelegate(CoreApplication.instance, "TL_qq", "1")

    /**
     * Null fields are written as the matching default rather than skipped, so a field missing from
     * a later config clears what an earlier one stored.
     */
    fun applyConfig(sysContant: SysContant) {
        customer_hotline = sysContant.customer_hotline ?: ""
        business_cooperation = sysContant.business_cooperation ?: ""
        about_us = sysContant.about_us ?: ""
        user_agreement = sysContant.user_agreement ?: ""
        opal_agreement = sysContant.opal_agreement ?: ""
        user_privacy_policy = sysContant.user_privacy_policy ?: ""
        user_report = sysContant.user_report ?: ""
        goods_categories_url = sysContant.goods_categories_url ?: ""
        download = sysContant.download ?: ""
        invitation_url = sysContant.invitation_url ?: ""
        video = sysContant.video ?: ""
        show_sale_count = sysContant.show_sale_count ?: "0"
        member_centre = sysContant.member_centre ?: ""

        // The login flags change only when third_login is present; if it is null, earlier flags
        // stay. A null or empty flag becomes "1", so fb = "" stores "1" while fb = "0" stores "0".
        sysContant.third_login?.let {
            tl_facebook = if (it.fb.isNullOrEmpty()) "1" else it.fb
            tl_google = if (it.gg.isNullOrEmpty()) "1" else it.gg
            tl_wechat = if (it.wx.isNullOrEmpty()) "1" else it.wx
            tl_qq = if (it.qq.isNullOrEmpty()) "1" else it.qq
        }
    }

    /**
     * Arguments are positional, so their order must follow SysContant's constructor parameters.
     */
    fun toSysContant(): SysContant = SysContant(
        customer_hotline,
        business_cooperation,
        about_us,
        user_agreement,
        opal_agreement,
        user_privacy_policy,
        user_report,
        goods_categories_url,
        download,
        invitation_url,
        show_sale_count,
        member_centre,
        ThirdLoginTag(tl_facebook, tl_google, tl_wechat, tl_qq),
        video
    )
}
