/*
 * Shows a web page in a WebView and connects it to native screens. initData reads the URL from the
 * intent and checks it through ThirdAppUtils; initView then loads it with this activity registered
 * as the JavaScript object "onWebToNative". Messages from the page reach get as JSON, are parsed
 * into XEntity and handled by their type: close, data, pay, share or a generic jump. Replies go
 * back by loading "javascript:onNativeToWeb(...)" URLs after a login returns in onResume or a
 * request-code-128 screen returns in onActivityResult. pendingLoginRefresh and shareTag keep state
 * across those round trips.
 */
package au.com.eldeza.android.ui

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.ActivityBrowserBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel

import au.com.eldeza.android.R
import au.com.eldeza.android.buildjsJson
import au.com.eldeza.android.ThirdAppUtils
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.type.AdvertType
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.shareTxt
import au.com.eldeza.android.ui.pay.PayH5Activity
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp

class BrowserActivity: BaseActivity<LoadingViewModel, ActivityBrowserBinding>() {
    private val logTag = BrowserActivity::class.java.simpleName
    /**
     * Set only in initData; initView and showLoading2 read it, so reading it before initData has
     * assigned it throws.
     */
    private lateinit var netUrl: String

    /**
     * Prefix that makes a PDF link open in an online viewer page instead of loading it directly.
     */
    private val pdfViewerPrefix: String = "https://docs.google.com/viewer?url="
    private val webViewClient by lazy {
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                //PDF 文件通过在线预览打开
                if (s!!.endsWith(".pdf",true)){
                    if (!s.contains(pdfViewerPrefix)){
                        val addHeader = pdfViewerPrefix + s
                        mBinding.browser.loadUrl(addHeader)
                    }
                }
                super.onPageStarted(view, s, bitmap)

            }

            /**
             * Returning true stops the WebView from loading the URL itself. An empty
             * checkThirdAppUrl result closes the activity. A third-party app URL is handed to that
             * app. Any other URL gets the default handling.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                if (s.isNullOrEmpty()){
                    return super.shouldOverrideUrlLoading(view, s)
                }

                s.let {
                    val url2Decode = ThirdAppUtils.checkThirdAppUrl(this@BrowserActivity, "overridUrlLoading", s)
                    if (url2Decode.isNullOrEmpty()){
                        finish()
                        return true
                    }
                    if (ThirdAppUtils.isThirdAppUrl(this@BrowserActivity, s)) {
                        ThirdAppUtils.openThirdApp(this@BrowserActivity, s)
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, s)
                }

            }
        }
    }

    /**
     * Set just before the account screen opens. onResume reads it once, so only a return from that
     * login flow notifies the page.
     */
    private var pendingLoginRefresh = false
    private fun startLoginFlow(){
        pendingLoginRefresh = true
        Router.startAccount(this)
    }

    private var shareTag = ""              //网页传入的分享渠道标记
    /**
     * Only a share started with tag "6" reports success to the page. The message is a JSON object
     * whose only field is the ShareSuccess type.
     */
    private fun notifyShareSuccess(){
        when(shareTag){
            "6"->{
                runOnUiThread {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", AdvertType.ShareSuccess.value.toString())
                    mBinding.browser.loadUrl("javascript:onNativeToWeb(" + jsonObject + ")")
                }
            }

        }
    }

    //收集网页点击事件
    @JavascriptInterface
    operator fun get(params: String) {
        // Called by the page through the bridge, not on the UI thread, so every view change below
        // goes through runOnUiThread. params must be a JSON object, otherwise the cast throws.
        val writeJson: JsonObject  = JsonParser().parse(params) as JsonObject
        // The typed copy drives the checks below. writeJson is kept so raw fields can be read and
        // the message echoed back.
        val xEntity =  Gson().fromJson(writeJson, XEntity::class.java)

        //先找是否为自定义关闭按钮的指令
        if (xEntity.type == AdvertType.CloseBrowser.value.toString()){
            runOnUiThread { finish() }
            return
        }

        // Data request: an empty ext is ignored. With login "1" and no stored user id, the login
        // flow starts and the request is dropped, not queued.
        if (xEntity.type == AdvertType.DataIdentify.value.toString()) {
            if (xEntity.ext.size() == 0){
                return
            }else{
                if (!xEntity.login.isNullOrEmpty() && xEntity.login == "1"){
                    val userID = AccountInfo.instance.user_id
                    if (userID.isNullOrEmpty()) {
                        startLoginFlow()
                        return
                    }
                }
            }
            val ext = xEntity.ext
            //这里需要对原始Json的内容做校正
            buildjsJson(ext)

            // Writes the ext object, after buildjsJson has been called on it, back under "ext",
            // then returns the whole original message to the page.
            writeJson.add("ext", ext)
            runOnUiThread { mBinding.browser.loadUrl("javascript:onNativeToWeb(" + writeJson.toString() + ")") }
            return
        }

        // Pay request: ext must contain order_id, order_type and callback_url as strings. They are
        // passed on as "order_id", "key" and "info".
        if (xEntity.type == AdvertType.PayOp.value.toString()) {
            if (xEntity.ext.size() == 0){
                return
            }
            val ext = xEntity.ext
            //跳转到支付界面
            val bundle = Bundle()
            bundle.putString("order_id", ext["order_id"].asString)
            bundle.putString("key", ext["order_type"].asString)
            bundle.putString("info", ext["callback_url"].asString)
            val payIntent = Intent(this, PayH5Activity::class.java)
            payIntent.flags = 0
            payIntent.putExtras(bundle)
            // The request code is the same 128 that onActivityResult matches.
            startActivityForResult(payIntent, 128)
            return
        }

        // Plain-text share of sub_title and description, with no login check and no result
        // tracking.
        if (xEntity.type == AdvertType.MultiShare.value.toString()) {
            Handler().post {
                this@BrowserActivity.shareTxt(xEntity.sub_title, xEntity.description)
            }
            return
        }

        // Share request: the same login gate as above. image, url, title and description are read
        // from the raw JSON, and path only if present. hd_image replaces image when it is
        // non-empty.
        if (xEntity.type == AdvertType.Share.value.toString()) {
            if (!xEntity.login.isNullOrEmpty() && xEntity.login == "1"){
                val userID = AccountInfo.instance.user_id
                if (userID.isNullOrEmpty()) {
                    startLoginFlow()
                    return
                }
            }

            if (writeJson.has("tag")){
                // Kept in a field because notifyShareSuccess checks it later, after the share
                // screen returns.
                shareTag = writeJson["tag"].asString
            }
            var realPath = ""
            val imgPath = writeJson["image"].asString
            val shareUrl = writeJson["url"].asString
            val shareTitle = writeJson["title"].asString
            val subTitle = writeJson["description"].asString
            if (writeJson.has("path")) {
                realPath = writeJson["path"].asString
            }
            var xImage = imgPath
            if (!xEntity.hd_image.isNullOrEmpty()){
                xImage = xEntity.hd_image	    //原始分享图片大图
            }
            Handler().post {
                // Only tag "6" passes request code 128, so only that share comes back to
                // onActivityResult and can trigger notifyShareSuccess.
                if (shareTag == "6"){
                    ShareManagerActivity.share(this, shareTag, xImage, shareUrl, shareTitle, subTitle, realPath, 128)
                }else{
                    ShareManagerActivity.share(this, shareTag, xImage, shareUrl, shareTitle, subTitle, realPath)
                }

            }
            return
        }

        //其他所有的跳转都放到这里
        runOnUiThread { this@BrowserActivity.exAdvertTurnOp(xEntity) }
    }

    override fun initViewModel(): LoadingViewModel {
        return createViewModel(LoadingViewModel::class.java)
    }

    /**
     * Reloads the current netUrl after the base class shows its loading state.
     */
    override fun showLoading2() {
        super.showLoading2()
        mBinding.browser.loadUrl(netUrl)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_browser
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include11)
    }

    override fun initView() {
        // Clears whatever page the view holds before the clients and settings are applied and
        // netUrl is loaded.
        mBinding.browser.loadUrl("")
        mBinding.browser.webViewClient = webViewClient
        mBinding.browser.webChromeClient = object : WebChromeClient() {
            // At 100 the bar is filled and hidden. Any lower value shows it again, so a new load
            // restarts the indicator.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    mBinding.progressBar.progress = newProgress
                    mBinding.progressBar.visibility = View.INVISIBLE
                } else {
                    if (mBinding.progressBar.visibility == View.INVISIBLE) {
                        mBinding.progressBar.visibility = View.VISIBLE
                    }
                    mBinding.progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        mBinding.browser.settings.defaultTextEncodingName = "UTF-8"

        val userAgent = mBinding.browser.settings.userAgentString
        // The appended marker lets pages tell they are running inside this app.
        mBinding.browser.settings.userAgentString =  userAgent + "; /eldeza/android"
        val webSetting: WebSettings = mBinding.browser.settings
        // JavaScript must be on for the "onWebToNative" bridge and the onNativeToWeb calls to
        // work.
        webSetting.javaScriptEnabled = true
        webSetting.setAllowFileAccessFromFileURLs(false)
        webSetting.setAllowUniversalAccessFromFileURLs(false)
        // No-cache mode plus clearCache(true) below make every page fetch fresh content.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.setSupportZoom(false)                           //禁止缩放
        webSetting.builtInZoomControls = true                     //要出现缩放按钮，必须设置该值为true
        webSetting.setAppCacheEnabled(false)                       //缓存
        webSetting.setAllowContentAccess(true)
        webSetting.setAllowFileAccess(true)
        webSetting.domStorageEnabled = true
        webSetting.blockNetworkImage = false //不禁止网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mBinding.browser.clearCache(true)
        // The page calls onWebToNative.get(json), which lands in get above.
        mBinding.browser.addJavascriptInterface(this, "onWebToNative")
        mBinding.browser.loadUrl(netUrl)
        logDebug(this, "load netUrl=$netUrl")
    }

    /**
     * Both the pay screen and the tag-"6" share use code 128. A result with data loads its "key"
     * extra as the next URL. A RESULT_OK without data is treated as a finished share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 128 && resultCode == Activity.RESULT_OK){
            if (null != data) {
                val key = data.getStringExtra("key")		//又一次跳转
                mBinding.browser.loadUrl(key)
                return
            }
            notifyShareSuccess()
        }
    }

    override fun onDestroy() {
        // Dismisses the loading state before the activity is torn down.
        viewModel.hideLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so the page hears at most once per login flow. A cancelled
        // login leaves user_id empty and sends nothing.
        if (pendingLoginRefresh) {
            pendingLoginRefresh = false
            val userID = AccountInfo.instance.user_id
            if (!userID.isNullOrEmpty()) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("type", AdvertType.LoginSuccess.value.toString())
                mBinding.browser.loadUrl("javascript:onNativeToWeb(" + jsonObject + ")")
            }
        }
    }
    
    override fun initData() {
        // A missing "web-url" becomes "". checkThirdAppUrl, given the "key" extra, may rewrite the
        // URL, and an empty result closes the activity. Setup below still runs, since finish does
        // not return.
        netUrl = intent.getStringExtra("web-url")?:""
        logDebug(this, "netUrl=$netUrl")
        val key = intent.getStringExtra("key")
        netUrl = ThirdAppUtils.checkThirdAppUrl(this, key, netUrl)
        if (netUrl.isEmpty()) {
            finish()
        } else {
            mBinding.progressBar.progress = 0
            mBinding.progressBar.visibility = View.VISIBLE
        }
        // Back button: hides the loading state, blanks the page, then closes the activity.
        mBinding.include11.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            viewModel.hideLoading()
            mBinding.browser.loadUrl("")
            finish()
        }
        // The "key" extra passed to checkThirdAppUrl is also shown as the title.
        mBinding.include11.findViewById<TextView>(R.id.tvTitle).text = key
    }

}
